/*
 * Holds one purchasable tag: its id, price, tab label and display texts, a type code, a VIP
 * description and a phone-bill recharge flag, exposed both as public fields and through bean
 * getters and setters. Being Serializable, it can travel through Java serialization, for example
 * as an Intent extra.
 */
package com.zalsaro.indin.module.pay;

import java.io.Serializable;

public class PayTag implements Serializable {
    public long id;
    public String msg; // 提示用户的文本信息
    public String price; // 价格
    /**
     * A Boolean wrapper, so an unset value stays null, which is distinct from false; the getter
     * returns it unchanged.
     */
    public Boolean return_phone_bill; // 是否为充话费订单
    public String tab; // tab标签
    public String text;
    /**
     * Also a wrapper type, so it is null until set, and the getter does not substitute a default.
     */
    public Integer type;
    public String vipDetailDesc; // VIP详情描述

    public long getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public String getPrice() {
        return price;
    }

    public Boolean getReturn_phone_bill() {
        return return_phone_bill;
    }

    public String getTab() {
        return tab;
    }

    public String getText() {
        return text;
    }

    public Integer getType() {
        return type;
    }

    public String getVipDetailDesc() {
        return vipDetailDesc;
    }


    public void setId(long id) {
        this.id = id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setReturn_phone_bill(Boolean return_phone_bill) {
        this.return_phone_bill = return_phone_bill;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setVipDetailDesc(String vipDetailDesc) {
        this.vipDetailDesc = vipDetailDesc;
    }
}
