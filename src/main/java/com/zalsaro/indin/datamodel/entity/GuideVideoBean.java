/*
 * Carries a user's age, name, avatar, id, gender and signature as strings, plus a video URL, a
 * video image URL and a long palyTime. It is a Parcelable, so writeToParcel and the Parcel
 * constructor, which is reached through CREATOR, must handle the nine fields in one shared order.
 */
package com.zalsaro.indin.datamodel.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 引导界面数据
 */

public class GuideVideoBean implements Parcelable {

    /**
     * userAge is a String, not a number, so sorting or arithmetic on it needs parsing first.
     */
    public String userAge;
    public String userName;
    public String userAvatar;
    public String userId;
    public String userGender;
    public String  signature;
    public String videoUrl;
    public String  videoImgUrl;
    /**
     * palyTime is the only primitive field, so it reads 0 when unset while the string fields read
     * null.
     */
    public long  palyTime;

    public long getPalyTime() {
        return palyTime;
    }

    public String getSignature() {
        return signature;
    }

    public String getUserAge() {
        return userAge;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getVideoImgUrl() {
        return videoImgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setPalyTime(long palyTime) {
        this.palyTime = palyTime;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUserAge(String userAge) {
        this.userAge = userAge;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVideoImgUrl(String videoImgUrl) {
        this.videoImgUrl = videoImgUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Reads the eight strings in the order writeToParcel writes them, then the long; moving
     * readLong ahead of the strings would misread every value after it. Parcel's string read and
     * write accept null, so unset strings survive the round trip.
     */
    public GuideVideoBean(Parcel in) {
        userAge = in.readString();
        userName = in.readString();
        userAvatar = in.readString();
        userId = in.readString();
        userGender = in.readString();
        signature = in.readString();
        videoUrl = in.readString();
        videoImgUrl = in.readString();
        palyTime = in.readLong();
    }

    public GuideVideoBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userAge);
        dest.writeString(userName);
        dest.writeString(userAvatar);
        dest.writeString(userId);
        dest.writeString(userGender);
        dest.writeString(signature);
        dest.writeString(videoUrl);
        dest.writeString(videoImgUrl);
        dest.writeLong(palyTime);
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds GuideVideoBean
     * objects from a Parcel.
     */
    public static final Creator<GuideVideoBean> CREATOR = new Creator<GuideVideoBean>() {
        @Override
        public GuideVideoBean createFromParcel(Parcel in) {
            return new GuideVideoBean(in);
        }

        @Override
        public GuideVideoBean[] newArray(int size) {
            return new GuideVideoBean[size];
        }
    };
}
