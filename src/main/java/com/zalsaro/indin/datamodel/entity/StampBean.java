/*
 * Groups two lists of stamp records and a free-text stamp_detail string, alongside whatever
 * BaseBean carries. StampConfigListBean and StampCfListBean share the same price, country,
 * moneysymbol and time fields. StampCfListBean adds gpname and widens id to long. Neither nested
 * class computes anything: each field is public and also reachable through a matching getter and
 * setter, so values written either way land in the same state.
 */
package com.zalsaro.indin.datamodel.entity;

import java.util.List;

public class StampBean extends BaseBean {
    /**
     * Null until it is set, because no empty list is created by default; callers that iterate it
     * must check for null first.
     */
    public List<StampConfigListBean> stamp_config_list;
    /**
     * Also null until set, and held independently of stamp_config_list; neither list is derived
     * from the other.
     */
    public List<StampCfListBean> stamp_cf_list;

    /**
     * These accessors sit above the stamp_detail field they use. Java resolves fields by name
     * whatever the declaration order, so moving the field changes nothing.
     */
    public String getStamp_detail() {
        return stamp_detail;
    }

    public void setStamp_detail(String stamp_detail) {
        this.stamp_detail = stamp_detail;
    }

    public String stamp_detail;

    public void setStamp_config_list(List<StampConfigListBean> stamp_config_list) {
        this.stamp_config_list = stamp_config_list;
    }

    public void setStamp_cf_list(List<StampCfListBean> stamp_cf_list) {
        this.stamp_cf_list = stamp_cf_list;
    }

    public List<StampConfigListBean> getStamp_config_list() {
        return stamp_config_list;
    }

    public List<StampCfListBean> getStamp_cf_list() {
        return stamp_cf_list;
    }

    /**
     * 邮票充值列表
     */
    public static class StampConfigListBean {

        /**
         * Every field here starts at Java's default until it is assigned: null for strings and 0
         * for ints. An unset recharge_type or is_program therefore reads as 0 and cannot be told
         * apart from an explicit 0.
         */
        public String company;
        /**
         * Held as text while stamp and rmb are int, so any arithmetic that mixes them needs the
         * caller to parse this string first.
         */
        public String aft_tax_price;
        public int stamp;
        public int rmb;
        public String mark;
        public int recharge_type;
        public int is_program;
        public String country;
        public String moneysymbol;
        /**
         * An int id here, whereas StampCfListBean uses long. Copying an id from that class into
         * this one needs a narrowing cast, which drops the high 32 bits of values above
         * Integer.MAX_VALUE.
         */
        public int id;
        public int is_vip_price;
        /**
         * Kept as a raw string; this class neither parses nor checks it.
         */
        public String creatrtime;

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getAft_tax_price() {
            return aft_tax_price;
        }

        public void setAft_tax_price(String aft_tax_price) {
            this.aft_tax_price = aft_tax_price;
        }

        public int getStamp() {
            return stamp;
        }

        public void setStamp(int stamp) {
            this.stamp = stamp;
        }

        public int getRmb() {
            return rmb;
        }

        public void setRmb(int rmb) {
            this.rmb = rmb;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public int getRecharge_type() {
            return recharge_type;
        }

        public void setRecharge_type(int recharge_type) {
            this.recharge_type = recharge_type;
        }

        public int getIs_program() {
            return is_program;
        }

        public void setIs_program(int is_program) {
            this.is_program = is_program;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getMoneysymbol() {
            return moneysymbol;
        }

        public void setMoneysymbol(String moneysymbol) {
            this.moneysymbol = moneysymbol;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIs_vip_price() {
            return is_vip_price;
        }

        public void setIs_vip_price(int is_vip_price) {
            this.is_vip_price = is_vip_price;
        }

        public String getCreatrtime() {
            return creatrtime;
        }

        public void setCreatrtime(String creatrtime) {
            this.creatrtime = creatrtime;
        }
    }

    /**
     * 邮票消费日志列表
     */
    public static class StampCfListBean {

        public String company;
        public String aft_tax_price;
        /**
         * gpname is the only field StampCfListBean has that StampConfigListBean lacks. The two
         * classes share no common parent, so code handling both must read the shared fields from
         * each type separately.
         */
        public String gpname;
        public int stamp;
        public int rmb;
        public String mark;
        public int recharge_type;
        public int is_program;
        public String country;
        public String moneysymbol;
        /**
         * A long here, so ids in this list can exceed the int range that StampConfigListBean.id
         * allows.
         */
        public long id;
        public int is_vip_price;
        public String creatrtime;

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getAft_tax_price() {
            return aft_tax_price;
        }

        public void setAft_tax_price(String aft_tax_price) {
            this.aft_tax_price = aft_tax_price;
        }

        public String getGpname() {
            return gpname;
        }

        public void setGpname(String gpname) {
            this.gpname = gpname;
        }

        public int getStamp() {
            return stamp;
        }

        public void setStamp(int stamp) {
            this.stamp = stamp;
        }

        public int getRmb() {
            return rmb;
        }

        public void setRmb(int rmb) {
            this.rmb = rmb;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public int getRecharge_type() {
            return recharge_type;
        }

        public void setRecharge_type(int recharge_type) {
            this.recharge_type = recharge_type;
        }

        public int getIs_program() {
            return is_program;
        }

        public void setIs_program(int is_program) {
            this.is_program = is_program;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getMoneysymbol() {
            return moneysymbol;
        }

        public void setMoneysymbol(String moneysymbol) {
            this.moneysymbol = moneysymbol;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getIs_vip_price() {
            return is_vip_price;
        }

        public void setIs_vip_price(int is_vip_price) {
            this.is_vip_price = is_vip_price;
        }

        public String getCreatrtime() {
            return creatrtime;
        }

        public void setCreatrtime(String creatrtime) {
            this.creatrtime = creatrtime;
        }
    }
}
