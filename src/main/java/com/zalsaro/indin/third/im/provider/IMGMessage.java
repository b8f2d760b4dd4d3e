/*
 * A custom message type tagged "HB:IMG" that carries one image URL. encode writes it as UTF-8 JSON
 * {"imgUrl": url}, and the byte-array constructor reads the same key back. The Parcel form holds
 * only the URL string, so writeToParcel and CREATOR must stay in the same order.
 */
package com.zalsaro.indin.third.im.provider;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "HB:IMG", flag = 3)
public class IMGMessage extends MessageContent {

    public String content;

    public String getContent() {
        return this.content;
    }

    public IMGMessage() {
        super();
    }

    /**
     * 将对象转换为byte数组
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // With a null content, org.json's put removes the key instead of storing null, so the
            // encoded JSON has no "imgUrl".
            jsonObj.put("imgUrl", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Null is returned only if UTF-8 encoding throws, which the Java platform does not do
        // because UTF-8 is always supported.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 给对象内的值赋值
     */
    public IMGMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // A missing "imgUrl" leaves content null; malformed JSON is printed and also leaves it
            // null.
            if (jsonObj.has("imgUrl")) {
                this.content = jsonObj.optString("imgUrl");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将对象的值关联到一个Parcel
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
    }

    /**
     * 读取接口，目的是要从Parcel中构造一个实现了Parcelable的类的实例处理。因为实现类在这里还是不可知的，所以需要用到模板的方式，继承类名通过模板参数传入
     * 为了能够实现模板参数的传入，这里定义Creator嵌入内
     */

    public static final Parcelable.Creator<IMGMessage> CREATOR = new Parcelable.Creator<IMGMessage>() {
        @Override
        public IMGMessage createFromParcel(Parcel source) {

            IMGMessage imgMessage = new IMGMessage();
            // Reads back the single string written by writeToParcel, which gives the same URL.
            imgMessage.content = source.readString();
            return imgMessage;
        }

        @Override
        public IMGMessage[] newArray(int size) {
            return new IMGMessage[size];
        }
    };
}
