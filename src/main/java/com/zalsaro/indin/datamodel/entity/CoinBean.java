/*
 * Holds fcoin_detail, rechargemoney_limit and a pay_tag list of PayTag entries in a BaseBean
 * subclass, each a public field with a plain getter and setter. The nested PayTagBean is a
 * separate holder for one priced entry. Its fields match JSON keys by name, except msgX, which
 * @SerializedName binds to the key msg.
 */
package com.zalsaro.indin.datamodel.entity;

import O0000o.O000O00o.O000000o.O0000OOo.PayTag;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoinBean extends BaseBean {

    public String fcoin_detail;
    /**
     * As an int, rechargemoney_limit is 0 whenever it was never set.
     */
    public int rechargemoney_limit;
    /**
     * pay_tag starts as null, not as an empty list, so code that iterates it needs a null check
     * first.
     */
    public List<PayTag>  pay_tag;

    public String getFcoin_detail() {
        return fcoin_detail;
    }

    public List<PayTag> getPay_tag() {
        return pay_tag;
    }

    public int getRechargemoney_limit() {
        return rechargemoney_limit;
    }

    public void setFcoin_detail(String fcoin_detail) {
        this.fcoin_detail = fcoin_detail;
    }

    public void setPay_tag(List<PayTag> pay_tag) {
        this.pay_tag = pay_tag;
    }

    public void setRechargemoney_limit(int rechargemoney_limit) {
        this.rechargemoney_limit = rechargemoney_limit;
    }

    /**
     * A static nested class, so it can be created without a CoinBean instance.
     */
    public static class PayTagBean {

        public String company;
        public long id;
        public int price;
        public String gpname;
        public String moneysymbol;
        public int text2;
        /**
         * aft_tax_price is a String while price is an int, so the two cannot be compared or added
         * without parsing.
         */
        public String aft_tax_price;
        /**
         * The Java field is msgX, but Gson reads and writes it under the key msg.
         */
        @SerializedName("msg")
        public String msgX;
        /**
         * is_before_vip is a String, not a boolean, so checks on it are text comparisons.
         */
        public String is_before_vip;

        public String getAft_tax_price() {
            return aft_tax_price;
        }

        public String getCompany() {
            return company;
        }

        public String getGpname() {
            return gpname;
        }

        public long getId() {
            return id;
        }

        public String getIs_before_vip() {
            return is_before_vip;
        }

        public String getMoneysymbol() {
            return moneysymbol;
        }

        public String getMsgX() {
            return msgX;
        }

        public int getPrice() {
            return price;
        }

        public int getText2() {
            return text2;
        }

        public void setAft_tax_price(String aft_tax_price) {
            this.aft_tax_price = aft_tax_price;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setGpname(String gpname) {
            this.gpname = gpname;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setIs_before_vip(String is_before_vip) {
            this.is_before_vip = is_before_vip;
        }

        public void setMoneysymbol(String moneysymbol) {
            this.moneysymbol = moneysymbol;
        }

        public void setMsgX(String msgX) {
            this.msgX = msgX;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setText2(int text2) {
            this.text2 = text2;
        }
    }
}
