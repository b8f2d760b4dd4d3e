package com.zalsaro.indin.datamodel.entity;

/**
 * Answer of refreshMoney: the user's coin (fcoin) and stamp balances.
 */
public class MoneyBean extends BaseBean {
    public double fcoin;
    public double stamp;

    public double getFcoin() {
        return fcoin;
    }

    public void setFcoin(double fcoin) {
        this.fcoin = fcoin;
    }

    public double getStamp() {
        return stamp;
    }

    public void setStamp(double stamp) {
        this.stamp = stamp;
    }
}
