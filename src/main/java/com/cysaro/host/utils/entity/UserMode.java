/*
 * Holds a user's profile and token values as plain strings with getters and setters; only the id
 * getter changes what it returns.
 */
package com.cysaro.host.utils.entity;

import android.text.TextUtils;

public class UserMode {

    public String id;
    public String diamonds;
    public String nickname;
    public String avatar;
    public String token;
    public String level;
    public String ss;
    public String rank;
    public String ry_id;

    public String getAvatar() {
        return avatar;
    }

    public String getDiamonds() {
        return diamonds;
    }

    public String getId() {
        // A null or empty id is replaced by "0" and stored back into the field, so after the first
        // call both getId and the public id field read "0" rather than null.
        if (TextUtils.isEmpty(id)){
            id = "0";
        }
        return id;
    }

    public String getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRank() {
        return rank;
    }

    /**
     * The Rc accessors read and write the ry_id field; no field carries their name.
     */
    public String getRcId() {
        return ry_id;
    }

    public String getSs() {
        return ss;
    }

    public String getToken() {
        return token;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDiamonds(String diamonds) {
        this.diamonds = diamonds;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
    public void setRcId(String ry_id) {
        this.ry_id = ry_id;
    }
    public void setSs(String ss) {
        this.ss = ss;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
