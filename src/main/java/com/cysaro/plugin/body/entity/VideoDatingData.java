/*
 * Describes one video-dating session between an anchor and a spectator, with room, billing and
 * viewer-count values. It can be built empty and filled through setters, built from a JSON object
 * whose keys match the field names, or rebuilt from a Parcel through CREATOR. The Parcel
 * constructor and writeToParcel must move the same seventeen fields in the same order, and that
 * order is not the declaration order. The JSON path and the field initializers disagree on one
 * default, so a missing key can give a different value than a freshly built empty object.
 */
package com.cysaro.plugin.body.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoDatingData implements Parcelable {

    /**
     * liveId and defaultSilvers have no initializer and start at 0, as Java does for int fields.
     */
    public int liveId;          //直播间id
    public int defaultSilvers;  //默认扣费速度
    public long broadcastRoomId = 0;       //房间连接id	type:long
    public String broadcastRoomName = "";    //房间名称
    public String anchorId = "";
    public String anchorNickname = "";//主播昵称
    public String anchorAvatar = "";//主播头像
    public String anchorMiniAvatar = "";//主播头像miniAvatar
    public int anchorSex = 0;//主播性别
    public int anchorStatus = 0;//主播视频状态
    public String spectatorNickname = "";//观众昵称
    public String spectatorId = "";//观众id
    public String spectatorAvatar = "";//观众头像
    public String spectatorMiniAvatar = "";//观众头像miniAvatar
    /**
     * -1 is the only initial value here that differs from what fillFromJson yields for a missing
     * key, which is 0.
     */
    public int spectatorSex = -1;//观众性别
    public int secondTime = 0;//已计费秒数
    public int lookers = 0;//围观人数
    public long getBroadcastRoomId() {
        return broadcastRoomId;
    }

    public void setBroadcastRoomId(long broadcastRoomId) {
        this.broadcastRoomId = broadcastRoomId;
    }

    public String getSpectatorAvatar() {
        return spectatorAvatar;
    }

    public void setSpectatorAvatar(String spectatorAvatar) {
        this.spectatorAvatar = spectatorAvatar;
    }

    public String getSpectatorId() {
        return spectatorId;
    }

    public void setSpectatorId(String spectatorId) {
        this.spectatorId = spectatorId;
    }

    public int getDefaultSilvers() {
        return defaultSilvers;
    }

    public void setDefaultSilvers(int defaultSilvers) {
        this.defaultSilvers = defaultSilvers;
    }

    public String getSpectatorNickname() {
        return spectatorNickname;
    }

    public void setSpectatorNickname(String spectatorNickname) {
        this.spectatorNickname = spectatorNickname;
    }

    public int getAnchorSex() {
        return anchorSex;
    }

    public void setAnchorSex(int anchorSex) {
        this.anchorSex = anchorSex;
    }

    public int getSecondTime() {
        return secondTime;
    }

    public void setSecondTime(int secondTime) {
        this.secondTime = secondTime;
    }

    public int getSpectatorSex() {
        return spectatorSex;
    }

    public void setSpectatorSex(int spectatorSex) {
        this.spectatorSex = spectatorSex;
    }

    /**
     * @return 直播间id
     * */
    public int getLiveId(){
        return liveId;
    }

    public void setLiveId(int liveId){
        this.liveId =liveId;
    }

    public void setAnchorAvatar(String anchorAvatar) {
        this.anchorAvatar = anchorAvatar;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public void setAnchorNickname(String anchorNickname) {
        this.anchorNickname = anchorNickname;
    }

    public void setAnchorMiniAvatar(String anchorMiniAvatar) {
        this.anchorMiniAvatar = anchorMiniAvatar;
    }

    public void setBroadcastRoomName(String broadcastRoomName) {
        this.broadcastRoomName = broadcastRoomName;
    }

    public void setAnchorStatus(int anchorStatus) {
        this.anchorStatus = anchorStatus;
    }

    public void setSpectatorMiniAvatar(String spectatorMiniAvatar) {
        this.spectatorMiniAvatar = spectatorMiniAvatar;
    }

    public void setLookers(int lookers) {
        this.lookers = lookers;
    }

    public String getBroadcastRoomName() {
        return broadcastRoomName;
    }
    //主播昵称
    public String getAnchorNickname() {
        return anchorNickname;
    }
//主播头像
    public String getAnchorAvatar() {
        return anchorAvatar;
    }
//主播头像miniavatar
    public String getAnchorMiniAvatar() {
        return anchorMiniAvatar;
    }
//观众头像
    public String getSpectatorMiniAvatar() {
        return spectatorMiniAvatar;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public int getAnchorStatus() {
        return anchorStatus;
    }

    /**
     * Leaves every field at its initializer, including spectatorSex at -1.
     */
    public VideoDatingData(){}

    /**
     * Strings come back exactly as written, so a null stored through a setter survives the round
     * trip as null.
     */
    public VideoDatingData(Parcel in) {
        liveId = in.readInt();
        defaultSilvers = in.readInt();

        broadcastRoomId = in.readLong();
        broadcastRoomName = in.readString();
        anchorId = in.readString();
        // spectatorId sits between anchorId and anchorNickname here and in writeToParcel, unlike
        // its place among the fields; keep that position when editing either method.
        spectatorId = in.readString();
        anchorNickname = in.readString();
        anchorAvatar = in.readString();
        anchorMiniAvatar = in.readString();
        anchorSex = in.readInt();
        lookers = in.readInt();
        anchorStatus = in.readInt();
        spectatorNickname = in.readString();
        spectatorAvatar = in.readString();
        spectatorMiniAvatar = in.readString();
        spectatorSex = in.readInt();
        secondTime = in.readInt();

    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances; both
     * methods only delegate to the Parcel constructor or allocate an empty array.
     */
    public static final Creator<VideoDatingData> CREATOR = new Creator<VideoDatingData>() {
        @Override
        public VideoDatingData createFromParcel(Parcel in) {
            return new VideoDatingData(in);
        }

        @Override
        public VideoDatingData[] newArray(int size) {
            return new VideoDatingData[size];
        }
    };

    public int getLookers() {
        return lookers;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads
        dest.writeInt(liveId);
        dest.writeInt(defaultSilvers);
        dest.writeLong(broadcastRoomId);
        dest.writeString(broadcastRoomName);
        dest.writeString(anchorId);
        dest.writeString(spectatorId);
        dest.writeString(anchorNickname);
        dest.writeString(anchorAvatar);
        dest.writeString(anchorMiniAvatar);
        dest.writeInt(anchorSex);
        dest.writeInt(lookers);
        dest.writeInt(anchorStatus);
        dest.writeString(spectatorNickname);
        dest.writeString(spectatorAvatar);
        dest.writeString(spectatorMiniAvatar);
        dest.writeInt(spectatorSex);
        dest.writeInt(secondTime);
    }

    /**
     * 0 reports that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The opt getters return 0 or "" for a missing or non-numeric key instead of throwing, so a
     * partial object still yields an instance; for example {"liveId":5} gives liveId 5,
     * spectatorSex 0 and every string "".
     */
    private void fillFromJson(JSONObject json) throws JSONException {
        broadcastRoomId = json.optLong("broadcastRoomId");
        anchorId = json.optString("anchorId");
        liveId = json.optInt("liveId");
        defaultSilvers = json.optInt("defaultSilvers");
        spectatorId = json.optString("spectatorId");
        broadcastRoomName = json.optString("broadcastRoomName");
        anchorNickname = json.optString("anchorNickname");
        anchorAvatar = json.optString("anchorAvatar");
        anchorMiniAvatar = json.optString("anchorMiniAvatar");
        anchorSex = json.optInt("anchorSex");
        lookers = json.optInt("lookers");
        anchorStatus = json.optInt("anchorStatus");
        spectatorNickname = json.optString("spectatorNickname");
        spectatorAvatar = json.optString("spectatorAvatar");
        spectatorMiniAvatar = json.optString("spectatorMiniAvatar");
        spectatorSex = json.optInt("spectatorSex");
        secondTime = json.optInt("secondTime");
    }

    /**
     * fillFromJson overwrites every field, so the initializers matter only for objects built
     * without JSON.
     */
    public VideoDatingData(JSONObject json) throws JSONException{
        fillFromJson(json);
    }
}
