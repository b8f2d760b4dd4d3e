package app.billing.data.model;

import O0000o.O000O00o.O000000o.O0000OOo.PayTagBean;

import java.io.Serializable;

/**
 * One purchasable product of the VIP price list (filled by Gson from the server's "payTag"); the
 * fields the payment dialogs read come from PayTagBean.
 */
public class PayTag extends PayTagBean implements Serializable {
    public int type;
    public String country;
    public String descr;
    public String text5;
    public String price_text;
    public int recommend;
}
