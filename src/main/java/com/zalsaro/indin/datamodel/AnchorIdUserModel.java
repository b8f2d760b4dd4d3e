/*
 * Holds three string identifiers, anchor_id, live_id and user_id, in a BaseBean subclass. The
 * fields are public, so the getters and setters are only one of two equal ways to read or change
 * them.
 */
package com.zalsaro.indin.datamodel;

import com.zalsaro.indin.datamodel.entity.BaseBean;

public class AnchorIdUserModel extends BaseBean {
    public String anchor_id;
    public String live_id;
    public String user_id;

    public String getAnchor_id() {
        return anchor_id;
    }

    public String getLive_id() {
        return live_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAnchor_id(String anchor_id) {
        this.anchor_id = anchor_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
