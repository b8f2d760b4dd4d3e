package com.zalsaro.indin.datamodel.entity;

/**
 * Answer of checkOrderStat and checkInAppOrderStat: stat 1 means the order is paid.
 */
public class OrderStateBean extends BaseBean {
    public int stat;

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }
}
