/*
 * Holds the id, name and avatar url returned for one user. The snake_case field names match the
 * JSON keys, so no annotations are needed, and a missing user_id reads as 0.
 */
package com.zalsaro.indin.datamodel.entity;

/**
 * Answer of getRongUserInfo: the profile shown for an IM user id.
 */
public class RongUserInfoBean extends BaseBean {
    public long user_id;
    public String name;
    public String head_url;

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }
}
