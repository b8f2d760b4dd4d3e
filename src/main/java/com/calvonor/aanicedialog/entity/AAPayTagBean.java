package com.calvonor.aanicedialog.entity;

import dialog.common.core.model.PaymentProduct;

/**
 * A VIP plan as the server sends it: the shown product plus its id, rated prices (text3, a JSON
 * object of strings), currency code (text4), subscription flag and store product name.
 */
public class AAPayTagBean extends PaymentProduct {
    public long id;
    public String text3;
    public String text4;
    public int isSubscribe;
    public String gpname;

    public long getId() {
        return id;
    }

    public String getText3() {
        return text3;
    }

    public String getText4() {
        return text4;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public String getGpname() {
        return gpname;
    }
}
