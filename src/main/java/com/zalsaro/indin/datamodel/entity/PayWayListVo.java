/*
 * Holds one payment channel, with getters and setters and no logic. The numeric fields are boxed
 * Integer, so a key absent from the JSON leaves null rather than 0.
 */
package com.zalsaro.indin.datamodel.entity;

/**
 * One payment channel offered by shareContent (ShareBean.payway).
 */
public class PayWayListVo {
    public String payWay;
    public String name;
    public String icon;
    /**
     * Unboxing payType, wayToPay or unifiedChannel into an int throws NullPointerException when
     * the value is null, so check for null first.
     */
    public Integer payType;
    public Integer wayToPay;
    public Integer unifiedChannel;

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public Integer getWayToPay() {
        return wayToPay;
    }

    public void setWayToPay(Integer wayToPay) {
        this.wayToPay = wayToPay;
    }

    public Integer getUnifiedChannel() {
        return unifiedChannel;
    }

    public void setUnifiedChannel(Integer unifiedChannel) {
        this.unifiedChannel = unifiedChannel;
    }
}
