/*
 * Holds one media item's identifiers and URLs. It can be filled through its setters, from a
 * camelCase JSON object through the JSONObject constructor, or from snake_case JSON through
 * fillFromJson, and it moves between Android components as a Parcelable. Parceling carries only
 * picId, smallUrl, url and type, so sortOrder, thumbnail, path and size come back at their initial
 * values after a round trip through CREATOR.
 */
package com.cysaro.host.utils;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ImageData implements Parcelable {

    public static Creator<ImageData> getCreator() {
        return CREATOR;
    }
    /**
     * Every string starts non-null, so getters return "" or "0" until something overwrites them;
     * the Parcel constructor can still store null if null was written.
     */
    public String picId = "";
    public String smallUrl = "";    // 缩略图URL
    public String url = "";
    public String type = "0";

    public String sortOrder = "0";
    public String thumbnail = "0";
    public String path = "0";

    public void setPath(String path){
        this.path = path;
    }

    public void setThumbnail(String thumbnail){
        this.thumbnail = thumbnail;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUrl(String url){
        this.url = url;
    }

    public void setSortOrder(String sortOrder){
        this.sortOrder = sortOrder;
    }

    public long size = 0;
    public  void setPicId(String picid){
        this.picId = picid;
    }
    public  void setType(String type){
        this.type = type;
    }
    public void setSmallUrl(String smallUrl){
        this.smallUrl = smallUrl;
    }
    public String getPath(){
        return path;
    }
    public String getUrl(){
        return url;
    }

    public long getSize(){
        return size;
    }

    public String getPlayUrl(){return url;}

    public String getMediaUrl(){return url;}

    public String getSmallUrl(){return smallUrl;}

    public String getPicId(){return picId;}

    public String getType(){return type;}

    public ImageData() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one side without the other shifts
     * every later field.
     */
    public ImageData(Parcel in) {
        picId = in.readString();
        smallUrl = in.readString();
        url = in.readString();
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(picId);
        dest.writeString(smallUrl);
        dest.writeString(url);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reached only from the JSONObject constructor; optString yields "" for a missing key, so an
     * absent "type" replaces the "0" default with "".
     */
    private void fillFromCamelJson(JSONObject json){
        picId = json.optString("picId");
        smallUrl = json.optString("smallUrl");
        url = json.optString("url");
        type = json.optString("type");
    }

    /**
     * Differs from the camelCase reader only in the pic_id and small_url keys, while url and type
     * use the same key in both formats; it is public so an existing instance can be refilled.
     */
    public void fillFromJson(JSONObject json){
        picId = json.optString("pic_id");
        smallUrl = json.optString("small_url");
        url = json.optString("url");
        type = json.optString("type");
    }

    public ImageData(JSONObject json){
        fillFromCamelJson(json);
    }

    public static final Parcelable.Creator<ImageData> CREATOR = new Parcelable.Creator<ImageData>() {
        @Override
        public ImageData[] newArray(int size) {
            return new ImageData[size];
        }

        @Override
        public ImageData createFromParcel(Parcel source) {
            return new ImageData(source);
        }
    };
}
