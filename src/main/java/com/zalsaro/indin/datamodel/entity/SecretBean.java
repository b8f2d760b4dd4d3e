package com.zalsaro.indin.datamodel.entity;

import java.io.Serializable;

/**
 * A private photo or video of a user. It travels inside ShowPhotoVo (an intent extra) and
 * UserSecretEvent, so it is Serializable.
 */
public class SecretBean implements Serializable {
    public long id;
    /**
     * 1 once unlocked for the current user.
     */
    public int isUnlock;
    public String price;
    public String url;
    public String smallUrl;
    public String videoUrl;
    /**
     * 1 marks a photo; the viewer offers the video player for other types.
     */
    public int type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIsUnlock() {
        return isUnlock;
    }

    public void setIsUnlock(int isUnlock) {
        this.isUnlock = isUnlock;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
