/*
 * Holds a pricing payload made of serializable lists: payment options as PayTag entries,
 * coin-priced options, a list of text entries, each with an id and a username, and a list of
 * privilege descriptions. Apart from PayTag, each list holds one of the nested static classes
 * below. Every accessor only reads or assigns its field, so fields and accessors are
 * interchangeable, and lists are returned and stored by reference, never copied. PayTagBean and
 * PayTagCoinBean share most of their fields but hold the price differently: a boxed Double in one,
 * a primitive int in the other.
 */
package com.zalsaro.indin.datamodel.entity;

import app.billing.data.model.PayTag;

import java.io.Serializable;
import java.util.List;

/**
 * Unset lists read as null, not empty, so callers must null-check before iterating.
 */
public class VipPricesBean extends BaseBean implements Serializable  {

    public List<ReturnPhoneBillNameListBean> return_phone_bill_name_list;
    /**
     * Element type comes from the billing package rather than the nested PayTagBean below; for
     * Java serialization every element must itself be serializable.
     */
    public List<PayTag> payTag;
    public List<PayTagCoinBean> pay_tag_coin;
    public List<VipPrivilegesBean> vip_privileges;

    /**
     * Returns the stored list itself, so adding to or removing from it changes this bean.
     */
    public List<PayTag> getPayTag() {
        return payTag;
    }

    public List<PayTagCoinBean> getPay_tag_coin() {
        return pay_tag_coin;
    }

    public List<ReturnPhoneBillNameListBean> getReturn_phone_bill_name_list() {
        return return_phone_bill_name_list;
    }

    public List<VipPrivilegesBean> getVip_privileges() {
        return vip_privileges;
    }

    /**
     * Stores the caller's list without copying, so later changes to it by the caller show through
     * here.
     */
    public void setPayTag(List<PayTag> payTag) {
        this.payTag = payTag;
    }

    public void setPay_tag_coin(List<PayTagCoinBean> pay_tag_coin) {
        this.pay_tag_coin = pay_tag_coin;
    }

    public void setReturn_phone_bill_name_list(List<ReturnPhoneBillNameListBean> return_phone_bill_name_list) {
        this.return_phone_bill_name_list = return_phone_bill_name_list;
    }

    public void setVip_privileges(List<VipPrivilegesBean> vip_privileges) {
        this.vip_privileges = vip_privileges;
    }

    /**
     * Three independent fields; id is an int here, unlike the long ids of the two pay tag classes.
     */
    public static class  ReturnPhoneBillNameListBean implements  Serializable{

        public int id;
        public String username;
        public String content;

        public String getContent() {
            return content;
        }

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * A single option record; its int fields read 0 until set, and the two fields declared with
     * initialisers further down start non-null or at an explicit value.
     */
    public static class PayTagBean implements Serializable{

        public int type;
        /**
         * Held as a long, so ids above 2147483647 are kept; setId takes a long as well.
         */
        public long id;
        public String country;
        public String descr;
        public String text;
        /**
         * Boxed Double, so it is null when never set; getPrice_rmb then returns null, and
         * auto-unboxing that into a double throws NullPointerException.
         */
        public Double price_rmb;
        /**
         * Stored separately from price_rmb and moneysymbol and never derived from them here, so a
         * caller must set all three for them to agree.
         */
        public String price_text;
        public String moneysymbol;
        public int return_phone_bill;
        public String return_phone_bill_tips;
        public String return_phone_bill_tips2;
        public int recommend;
        public int isfree;
        public int isgive;
        public String text5;
        public String text2;
        public String text3;
        public String text4;

        /**
         * The explicit 0 matches the int default; its getter and setter sit apart from the others
         * but behave the same way.
         */
        public int isSubscribe = 0;

        public void setIsSubscribe(int isSubscribe) {
            this.isSubscribe = isSubscribe;
        }

        /**
         * Starts as a non-null string, so getGpname returns non-null unless setGpname(null) is
         * called.
         */
        public String gpname = "";

        public String getGpname() {
            return gpname;
        }

        public void setGpname(String gpname) {
            this.gpname = gpname;
        }



        public int getIsSubscribe() {
            return isSubscribe;
        }

        public String getCountry() {
            return country;
        }

        public String getDescr() {
            return descr;
        }

        public long getId() {
            return id;
        }

        public int getIsfree() {
            return isfree;
        }

        public int getIsgive() {
            return isgive;
        }

        public String getMoneysymbol() {
            return moneysymbol;
        }

        public Double getPrice_rmb() {
            return price_rmb;
        }

        public String getPrice_text() {
            return price_text;
        }

        public int getRecommend() {
            return recommend;
        }

        public int getReturn_phone_bill() {
            return return_phone_bill;
        }

        public String getReturn_phone_bill_tips() {
            return return_phone_bill_tips;
        }

        public String getReturn_phone_bill_tips2() {
            return return_phone_bill_tips2;
        }

        public String getText() {
            return text;
        }

        public String getText2() {
            return text2;
        }

        public String getText3() {
            return text3;
        }

        public String getText4() {
            return text4;
        }

        public String getText5() {
            return text5;
        }

        public int getType() {
            return type;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setDescr(String descr) {
            this.descr = descr;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setIsfree(int isfree) {
            this.isfree = isfree;
        }

        public void setIsgive(int isgive) {
            this.isgive = isgive;
        }

        public void setMoneysymbol(String moneysymbol) {
            this.moneysymbol = moneysymbol;
        }

        /**
         * Accepts null, which puts the price back in the unset state described at the field.
         */
        public void setPrice_rmb(Double price_rmb) {
            this.price_rmb = price_rmb;
        }

        public void setPrice_text(String price_text) {
            this.price_text = price_text;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
        }

        public void setReturn_phone_bill(int return_phone_bill) {
            this.return_phone_bill = return_phone_bill;
        }

        public void setReturn_phone_bill_tips(String return_phone_bill_tips) {
            this.return_phone_bill_tips = return_phone_bill_tips;
        }

        public void setReturn_phone_bill_tips2(String return_phone_bill_tips2) {
            this.return_phone_bill_tips2 = return_phone_bill_tips2;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setText2(String text2) {
            this.text2 = text2;
        }

        public void setText3(String text3) {
            this.text3 = text3;
        }

        public void setText4(String text4) {
            this.text4 = text4;
        }

        public void setText5(String text5) {
            this.text5 = text5;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Has the same fields as PayTagBean minus isSubscribe and gpname, with price_Hcoin as a
     * primitive int in place of price_rmb; the price can therefore never be null and reads 0 on a
     * fresh bean.
     */
    public static class PayTagCoinBean implements Serializable {

        public int type;
        public long id;
        public String country;
        public String descr;
        public String text;
        /**
         * Capped by the int range at 2147483647; setPrice_Hcoin takes an int, so larger amounts
         * cannot be stored.
         */
        public int price_Hcoin;
        /**
         * Not derived from price_Hcoin or moneysymbol anywhere here, so all three have to be set
         * consistently by whoever fills the bean.
         */
        public String price_text;
        public String moneysymbol;
        public int return_phone_bill;
        public String return_phone_bill_tips;
        public String return_phone_bill_tips2;
        public int recommend;
        public int isfree;
        public int isgive;
        public String text5;
        public String text2;
        public String text3;
        public String text4;

        public String getCountry() {
            return country;
        }

        public String getDescr() {
            return descr;
        }

        public long getId() {
            return id;
        }

        public int getIsfree() {
            return isfree;
        }

        public int getIsgive() {
            return isgive;
        }

        public String getMoneysymbol() {
            return moneysymbol;
        }

        public int getPrice_Hcoin() {
            return price_Hcoin;
        }

        public String getPrice_text() {
            return price_text;
        }

        public int getRecommend() {
            return recommend;
        }

        public int getReturn_phone_bill() {
            return return_phone_bill;
        }

        public String getReturn_phone_bill_tips() {
            return return_phone_bill_tips;
        }

        public String getReturn_phone_bill_tips2() {
            return return_phone_bill_tips2;
        }

        public String getText() {
            return text;
        }

        public String getText2() {
            return text2;
        }

        public String getText3() {
            return text3;
        }

        public String getText4() {
            return text4;
        }

        public String getText5() {
            return text5;
        }

        public int getType() {
            return type;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setDescr(String descr) {
            this.descr = descr;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setIsfree(int isfree) {
            this.isfree = isfree;
        }

        public void setIsgive(int isgive) {
            this.isgive = isgive;
        }

        public void setMoneysymbol(String moneysymbol) {
            this.moneysymbol = moneysymbol;
        }

        public void setPrice_Hcoin(int price_Hcoin) {
            this.price_Hcoin = price_Hcoin;
        }

        public void setPrice_text(String price_text) {
            this.price_text = price_text;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
        }

        public void setReturn_phone_bill(int return_phone_bill) {
            this.return_phone_bill = return_phone_bill;
        }

        public void setReturn_phone_bill_tips(String return_phone_bill_tips) {
            this.return_phone_bill_tips = return_phone_bill_tips;
        }

        public void setReturn_phone_bill_tips2(String return_phone_bill_tips2) {
            this.return_phone_bill_tips2 = return_phone_bill_tips2;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setText2(String text2) {
            this.text2 = text2;
        }

        public void setText3(String text3) {
            this.text3 = text3;
        }

        public void setText4(String text4) {
            this.text4 = text4;
        }

        public void setText5(String text5) {
            this.text5 = text5;
        }

        public void setType(int type) {
            this.type = type;
        }
    }


    /**
     * img and ios_img are separate strings with no link between them, and content is a list of
     * strings that reads as null when unset.
     */
    public static class VipPrivilegesBean implements Serializable{

        public String title;
        public String img;
        public String ios_img;
        public List<String> content;

        public List<String> getContent() {
            return content;
        }

        public String getImg() {
            return img;
        }

        public String getIos_img() {
            return ios_img;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Keeps the caller's list reference, so the caller and this bean share one list
         * afterwards.
         */
        public void setContent(List<String> content) {
            this.content = content;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setIos_img(String ios_img) {
            this.ios_img = ios_img;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
