package com.zalsaro.indin.datamodel.entity;

/**
 * Answer of a gift sent: the sender's coin balance after the gift.
 */
public class SendGiftBean extends BaseBean {
    public double user_fcoin;

    public double getUser_fcoin() {
        return user_fcoin;
    }

    public void setUser_fcoin(double user_fcoin) {
        this.user_fcoin = user_fcoin;
    }
}
