/*
 * Event carrying payment-notification details: a data change type, an order number and an integer
 * pay type, all set after construction through the public fields or setters.
 */
package com.zalsaro.indin.events;

import androidx.annotation.NonNull;

/**
 * <pre>
 *     desc   : 支付通知事件
 * </pre>
 */
public class PayNotificationEvent extends BaseEvent {

    public String dataChangeType;
    public String orderNo;
    /**
     * Defaults to 0 when never set, so an unset pay type cannot be told apart from a pay type of
     * 0.
     */
    public int payType;

    public PayNotificationEvent(@NonNull String tag) {
        super(tag);
    }

    public String getDataChangeType() {
        return dataChangeType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getPayType() {
        return payType;
    }

    public void setDataChangeType(String dataChangeType) {
        this.dataChangeType = dataChangeType;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
