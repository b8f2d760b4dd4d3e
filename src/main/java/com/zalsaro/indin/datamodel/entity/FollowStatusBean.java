/*
 * Wraps a single int follow_status, which is 0 until set, in a BaseBean subclass with a getter and
 * setter.
 */
package com.zalsaro.indin.datamodel.entity;

public class FollowStatusBean extends BaseBean {

    public int follow_status;


    public int getFollow_status() {
        return follow_status;
    }


    public void setFollow_status(int follow_status) {
        this.follow_status = follow_status;
    }

}
