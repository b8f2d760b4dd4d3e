/*
 * Message content registered under tag MY:VIDEO that carries a cover or text value, a video URL
 * and a duration. encode and the byte[] constructor map these three fields to and from a UTF-8
 * JSON object with keys content, sightUrl and duration. writeToParcel, the Parcel constructor and
 * CREATOR move the same fields through a Parcel.
 */
package com.zalsaro.indin.third.im.provider;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "MY:VIDEO", flag = 3)
public class MyVideoMessage extends MessageContent {

    public String content;//内容


    public String getSightUrl() {
        return sightUrl;
    }

    public String sightUrl;//视频url


    public int getDuration() {
        return duration;
    }

    public String getContent() {
        return content;
    }


    public int duration;//时长

    public MyVideoMessage() {
    }

    public MyVideoMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Fields are read only when content is present; otherwise they stay null and 0.
            // Invalid JSON is printed and leaves the same defaults.
            if (jsonObject.has("content")) {
                content = jsonObject.optString("content");
                sightUrl = jsonObject.optString("sightUrl");
                // optInt gives 0 when duration is missing or is not a number.
                duration = jsonObject.optInt("duration");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json's put removes the key for a null value, so a message encoded with null
            // content decodes with all three fields unset.
            jsonObject.put("content", content);
            jsonObject.put("sightUrl", sightUrl);
            jsonObject.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when UTF-8 encoding throws.
        return null;
    }

    public MyVideoMessage(Parcel in) {
        // The read order must match writeToParcel: content, then sightUrl, then duration.
        content = ParcelUtils.readFromParcel(in);
        sightUrl = ParcelUtils.readFromParcel(in);
        duration = ParcelUtils.readIntFromParcel(in);
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, sightUrl);
        ParcelUtils.writeToParcel(dest, duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MyVideoMessage> CREATOR = new Creator<MyVideoMessage>() {

        @Override
        public MyVideoMessage createFromParcel(Parcel source) {
            return new MyVideoMessage(source);
        }

        @Override
        public MyVideoMessage[] newArray(int size) {
            return new MyVideoMessage[size];
        }
    };
}
