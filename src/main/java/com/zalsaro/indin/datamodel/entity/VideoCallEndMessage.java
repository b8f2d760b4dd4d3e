/*
 * Carries a single content string as a custom Rong IM message. The byte-array constructor parses
 * UTF-8 JSON into the field, encode turns the field back into UTF-8 JSON bytes, and the Parcelable
 * pair writes and reads the same one field when the message is passed between Android components.
 */
package com.zalsaro.indin.datamodel.entity;

import app.media.util.DebugLog;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：自定义视频通话结束消息
 */

@MessageTag(value = "s:videoCallEnd", flag = 3)
public class VideoCallEndMessage extends MessageContent {

    public String content;

    /**
     * JSON errors are caught and printed, so a malformed payload leaves content null instead of
     * throwing out of the constructor.
     */
    public VideoCallEndMessage(byte[] data) {

        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
            DebugLog.error("json ","message_content ===== "+jsonStr);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {

            JSONObject jsonObject = new JSONObject(jsonStr);

            // A payload without the key, such as {}, leaves content null.
            if (jsonObject.has("content")){
                content = jsonObject.optString("content");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    public VideoCallEndMessage(){


    }


    /**
     * 将消息属性封装成 json 串
     * @return
     */
    @Override
    public byte[] encode() {

        JSONObject jsonObject = new JSONObject();

        try {

            // In Android's org.json, putting a null value removes the key, so a null content
            // encodes as {} and decodes back to null.
            jsonObject.put("content",content);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reached only if UTF-8 is unavailable, which every Java platform is required to support.
        return  null;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel reads back exactly this one string, so any field added later must be
        // written here and read there in the same order.
        dest.writeString(content);


    }


    public static final Parcelable.Creator<VideoCallEndMessage> CREATOR = new Parcelable.Creator<VideoCallEndMessage>() {

        @Override
        public VideoCallEndMessage createFromParcel(Parcel source) {

            VideoCallEndMessage message = new VideoCallEndMessage();
            message.content = source.readString();
            return message;
        }

        @Override
        public VideoCallEndMessage[] newArray(int size) {
            return new VideoCallEndMessage[size];
        }
    };
}
