/*
 * Holds the match result as plain strings, the user id included; each field is null when the
 * answer omits it, so callers must check userId and roomId before using them.
 */
package com.zalsaro.indin.datamodel.entity;

/**
 * Answer of matchLiveUser on the live host: the matched user, opened by ApprochActivity through
 * PendingVideoUtils.jumpToVideo.
 */
public class MatchLiveUserBean extends BaseBean {
    public String userId;
    public String nickname;
    public String imgUrl;
    public String roomId;
    /**
     * Kept as a string apart from userId; the two are separate ids, and neither is derived from
     * the other here.
     */
    public String rcId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRcId() {
        return rcId;
    }

    public void setRcId(String rcId) {
        this.rcId = rcId;
    }
}
