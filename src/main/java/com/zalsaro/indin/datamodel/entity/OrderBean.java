package com.zalsaro.indin.datamodel.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of buyVip: the trade number of the order created (key out_trade_no, as in DokyBean).
 */
public class OrderBean extends BaseBean {
    @SerializedName("out_trade_no")
    public String outTradeNo;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }
}
