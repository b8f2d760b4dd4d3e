/*
 * Carries one live-room listing entry and uses two separate JSON formats. parserJson reads server
 * keys such as nickname, logo and ry_id into the fields. getJsonString and parserJsonString use
 * Gson, which maps the public field names themselves (mNickName, mRoomId and so on). Text produced
 * by getJsonString therefore round-trips through parserJsonString but not through parserJson.
 */
package com.cysaro.host.utils.entity;

import com.google.gson.Gson;

import org.json.JSONObject;

public class HotBean {
    public String mNickName;
    public String  mRoomId;
    public String mCity;
    public String mLogoPath;
    public String mLiveUrl;
    public int mViewerShip,mAge,mLiveState;
    public String mUserId,mCharm,mRcId;

    /**
     * A new Gson instance is built on each call; nothing is cached between conversions.
     */
    public static String getJsonString(HotBean data){
        Gson gson=new Gson();
        return gson.toJson(data).toString();
    }
    public static HotBean parserJsonString(String msg){
        Gson gson=new Gson();
        return gson.fromJson(msg,HotBean.class);
    }
    public int getAge() {
        return mAge;
    }

    public String getCity() {
        return mCity;
    }

    public int getLiveState() {
        return mLiveState;
    }

    public String getLiveUrl() {
        return mLiveUrl;
    }

    public String getLogoPath() {
        return mLogoPath;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getRoomId() {
        return mRoomId;
    }

    public String getUserId() {
        return mUserId;
    }

    public int getViewerShip() {
        return mViewerShip;
    }

    /**
     * Both mRoomId and mLiveUrl are filled from the same "url" key, so they hold the same value
     * after this call. Missing keys give "" for strings and 0 for ints, replacing whatever the
     * fields held before; for example, an entry without "live" yields live state 0.
     */
    public void parserJson(JSONObject jb){
        setRoomId(jb.optString("url"));
        setNickName(jb.optString("nickname"));
        setCity(jb.optString("city"));
        setLogoPath(jb.optString("logo"));
        setLiveState(jb.optInt("live"));
        setLiveUrl(jb.optString("url"));
        setViewerShip(jb.optInt("count"));
        setAge(jb.optInt("age"));
        setUserId(jb.optString("id"));
        setmCharm(jb.optString("charm"));
        setmRcId(jb.optString("ry_id"));
    }

    public void setAge(int mAge) {
        this.mAge = mAge;
    }

    public void setCity(String mCity) {
        this.mCity = mCity;
    }

    public void setLiveState(int mLiveState) {
        this.mLiveState = mLiveState;
    }

    public void setLiveUrl(String mLiveUrl) {
        this.mLiveUrl = mLiveUrl;
    }

    public void setLogoPath(String mLogoPath) {
        this.mLogoPath = mLogoPath;
    }

    public void setNickName(String mNickName) {
        this.mNickName = mNickName;
    }

    public void setRoomId(String mRoomId) {
        this.mRoomId = mRoomId;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public void setViewerShip(int mViewerShip) {
        this.mViewerShip = mViewerShip;
    }
    public String getmCharm() {
        return mCharm;
    }

    public String getmRcId() {
        return mRcId;
    }

    public void setmCharm(String mCharm) {
        this.mCharm = mCharm;
    }

    public void setmRcId(String mRcId) {
        this.mRcId = mRcId;
    }
}
