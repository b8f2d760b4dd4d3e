/*
 * Holds one snapshot of account and feature settings as plain mutable data: an outer bean with
 * thirteen top-level values, eleven of which point to static nested beans that group related
 * settings, plus a city string and an integer threshold. No method computes anything. Every getter
 * returns its field and every setter overwrites it, so the public fields and the accessors are two
 * routes to the same storage and can be mixed freely. Construction fills nothing in: nested
 * references start null, numbers start at zero and booleans start false until a setter or a direct
 * field write supplies them. Callers therefore control the order in which values are filled and
 * must null-check a group before reading inside it.
 */
package com.zalsaro.indin.datamodel.entity;

/**
 * Declares no constructor, so instances come from the default no-argument constructor, and any
 * state beyond these fields comes from BaseBean. Because the fields are public and non-final,
 * anyone holding a reference can change any value at any time, and nothing here checks a value as
 * it is stored.
 */
public class MyDataConfigBean extends BaseBean {

    /**
     * Stays null until assigned, and a missing group is never replaced by an empty UserinfoBean,
     * so code that reads worth or VIP values must check this reference first or risk a
     * NullPointerException.
     */
    public UserinfoBean userinfo;
    public FinanceBean finance;
    /**
     * Points to a TalkConfigBean. talk_data further down points to a TalkDataBean with the same
     * five fields, but the two are separate types, so one cannot be assigned to the other and each
     * must be filled on its own.
     */
    public TalkConfigBean talk_config;
    /**
     * Kept exactly as given, with no trimming, case folding or check against a list. An empty
     * string and null are different states, and this class treats neither one specially.
     */
    public String ym_city;
    public DateConfigBean date_config;
    /**
     * Paired with channel_data below. Both nested types declare the same sixteen fields, yet each
     * reference is set independently, so the two can hold different values and nothing here keeps
     * them in step.
     */
    public ChannelConfigBean channel_config;
    public ChannelDataBean channel_data;
    public PresentConfigBean present_config;
    /**
     * The only primitive and the only camel-case name among the top-level fields. If it is never
     * set it reads as 0, which cannot be told apart from an explicit zero, because no flag records
     * whether it was assigned.
     */
    public int fcoinThreshold;
    public DateinfoConfigBean dateinfo_config;
    public HelloConfigBean hello_config;
    public TalkDataBean talk_data;
    public AddrdateConfigBean addrdate_config;


    /**
     * Returns the live nested object, not a copy, so a change made through the returned
     * UserinfoBean is visible to every other holder of this bean.
     */
    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    /**
     * Stores the reference exactly as passed, with no copy and no null check, so passing null
     * clears the whole user-info group and later reads through it will fail.
     */
    public void setUserinfo(UserinfoBean userinfo) {
        this.userinfo = userinfo;
    }

    public FinanceBean getFinance() {
        return finance;
    }

    public void setFinance(FinanceBean finance) {
        this.finance = finance;
    }

    /**
     * The underscore in the accessor name carries into the JavaBeans property name. Introspection
     * derives "talk_config" from getTalk_config, which matches the field name, while
     * getFcoinThreshold yields "fcoinThreshold".
     */
    public TalkConfigBean getTalk_config() {
        return talk_config;
    }

    public void setTalk_config(TalkConfigBean talk_config) {
        this.talk_config = talk_config;
    }

    public String getYm_city() {
        return ym_city;
    }

    public void setYm_city(String ym_city) {
        this.ym_city = ym_city;
    }

    /**
     * Returns the shared DateConfigBean, whose counters and limits are only stored values. Reading
     * it does not refresh or recount anything.
     */
    public DateConfigBean getDate_config() {
        return date_config;
    }

    public void setDate_config(DateConfigBean date_config) {
        this.date_config = date_config;
    }

    public ChannelConfigBean getChannel_config() {
        return channel_config;
    }

    public void setChannel_config(ChannelConfigBean channel_config) {
        this.channel_config = channel_config;
    }

    public ChannelDataBean getChannel_data() {
        return channel_data;
    }

    public void setChannel_data(ChannelDataBean channel_data) {
        this.channel_data = channel_data;
    }

    public PresentConfigBean getPresent_config() {
        return present_config;
    }

    public void setPresent_config(PresentConfigBean present_config) {
        this.present_config = present_config;
    }

    /**
     * Returns the raw int with no conversion. Any comparison against the double balances in
     * FinanceBean widens this value to double at the caller, for example 50 becomes 50.0.
     */
    public int getFcoinThreshold() {
        return fcoinThreshold;
    }

    /**
     * Accepts any int, including negative numbers, because no range check is applied before the
     * value is stored.
     */
    public void setFcoinThreshold(int fcoinThreshold) {
        this.fcoinThreshold = fcoinThreshold;
    }

    public DateinfoConfigBean getDateinfo_config() {
        return dateinfo_config;
    }

    public void setDateinfo_config(DateinfoConfigBean dateinfo_config) {
        this.dateinfo_config = dateinfo_config;
    }

    public HelloConfigBean getHello_config() {
        return hello_config;
    }

    public void setHello_config(HelloConfigBean hello_config) {
        this.hello_config = hello_config;
    }

    public TalkDataBean getTalk_data() {
        return talk_data;
    }

    public void setTalk_data(TalkDataBean talk_data) {
        this.talk_data = talk_data;
    }

    public AddrdateConfigBean getAddrdate_config() {
        return addrdate_config;
    }

    public void setAddrdate_config(AddrdateConfigBean addrdate_config) {
        this.addrdate_config = addrdate_config;
    }

    /**
     * Declared static, so it can be created and filled without an outer MyDataConfigBean, then
     * attached through setUserinfo or by assigning the userinfo field.
     */
    public static class UserinfoBean {
        /**
         * A long, unlike the int worth_level beside it, so it can hold values past the int range
         * of about 2.1 billion. Narrowing it to int at a caller can silently wrap.
         */
        public long worth;
        public int worth_level;
        /**
         * Kept as text. Any time comparison needs the caller to parse it, and the field is null
         * when it was never supplied.
         */
        public String vip_endtime;
        public int vip_level;

        public long getWorth() {
            return worth;
        }

        public void setWorth(long worth) {
            this.worth = worth;
        }

        public int getWorth_level() {
            return worth_level;
        }

        public void setWorth_level(int worth_level) {
            this.worth_level = worth_level;
        }

        public String getVip_endtime() {
            return vip_endtime;
        }

        public void setVip_endtime(String vip_endtime) {
            this.vip_endtime = vip_endtime;
        }

        public int getVip_level() {
            return vip_level;
        }

        public void setVip_level(int vip_level) {
            this.vip_level = vip_level;
        }
    }

    /**
     * Holds fcoin and coin as binary floating-point doubles, so decimal amounts such as 0.1 are
     * not stored exactly. Summing ten additions of 0.1 gives 0.9999999999999999, so exact equality
     * checks on these fields can fail. stamp is an int count.
     */
    public static class FinanceBean {
        public double fcoin;
        /**
         * An int, unlike the two double balances, so it only holds whole numbers. A caller that
         * divides by it must handle 0 itself, because nothing here prevents a zero value.
         */
        public int stamp;
        public double coin;

        public double getFcoin() {
            return fcoin;
        }

        public void setFcoin(double fcoin) {
            this.fcoin = fcoin;
        }

        public int getStamp() {
            return stamp;
        }

        public void setStamp(int stamp) {
            this.stamp = stamp;
        }

        public double getCoin() {
            return coin;
        }

        public void setCoin(double coin) {
            this.coin = coin;
        }
    }

    /**
     * Five independent settings with no cross-field rules. audio_talk_pay_timeunit and
     * audio_talk_pay_fcoin are separate ints, and any per-unit cost built from them, such as
     * dividing one by the other, is computed by the caller, which must guard against a zero unit.
     */
    public static class TalkConfigBean {
        public int audio_talk_pay_timeunit;
        public int audio_talk_pay_fcoin;
        public int audio_talk_buyvip_give_fcoin;
        public int audio_talk_review;
        /**
         * A plain String that is null until set. It has no link to any other field in this bean.
         */
        public String agora_account;

        public int getAudio_talk_pay_timeunit() {
            return audio_talk_pay_timeunit;
        }

        public void setAudio_talk_pay_timeunit(int audio_talk_pay_timeunit) {
            this.audio_talk_pay_timeunit = audio_talk_pay_timeunit;
        }

        public int getAudio_talk_pay_fcoin() {
            return audio_talk_pay_fcoin;
        }

        public void setAudio_talk_pay_fcoin(int audio_talk_pay_fcoin) {
            this.audio_talk_pay_fcoin = audio_talk_pay_fcoin;
        }

        public int getAudio_talk_buyvip_give_fcoin() {
            return audio_talk_buyvip_give_fcoin;
        }

        public void setAudio_talk_buyvip_give_fcoin(int audio_talk_buyvip_give_fcoin) {
            this.audio_talk_buyvip_give_fcoin = audio_talk_buyvip_give_fcoin;
        }

        public int getAudio_talk_review() {
            return audio_talk_review;
        }

        public void setAudio_talk_review(int audio_talk_review) {
            this.audio_talk_review = audio_talk_review;
        }

        public String getAgora_account() {
            return agora_account;
        }

        public void setAgora_account(String agora_account) {
            this.agora_account = agora_account;
        }
    }

    /**
     * Groups per-day counters (the _num_today fields) with matching caps (the _limit_today fields)
     * and three price ints. Nothing here enforces num not exceeding limit or resets the counts.
     * For example, published_num_today 3 with publish_limit_today 3 is simply two stored numbers,
     * and any "limit reached" decision is made by the caller comparing them.
     */
    public static class DateConfigBean {
        /**
         * Shares this name and its handwrite_relationship_limit partner with fields in
         * ChannelConfigBean and ChannelDataBean. The three copies are separate storage, so setting
         * one leaves the other two unchanged.
         */
        public int handwrite_relationship_num;
        public int handwrite_relationship_limit;
        /**
         * One of three price fields, along with invitated_privilege_price and
         * agree_privilege_price. All are ints, so fractional prices cannot be represented here.
         */
        public int publish_privilege_price;
        public int invitated_limit_today;
        public int published_num_today;
        public int freetochat_num_today;
        public int freetochat_limit_today;
        /**
         * Counts against invitated_limit_today, which is declared earlier in the field list. The
         * two are matched only by name, not by any structure or check in this class.
         */
        public int invitated_num_today;
        public int freetoagree_limit_today;
        public int publish_limit_today;
        public int freetoagree_num_today;
        public int invitated_privilege_price;
        public int agree_privilege_price;

        public int getHandwrite_relationship_num() {
            return handwrite_relationship_num;
        }

        public void setHandwrite_relationship_num(int handwrite_relationship_num) {
            this.handwrite_relationship_num = handwrite_relationship_num;
        }

        public int getHandwrite_relationship_limit() {
            return handwrite_relationship_limit;
        }

        public void setHandwrite_relationship_limit(int handwrite_relationship_limit) {
            this.handwrite_relationship_limit = handwrite_relationship_limit;
        }

        public int getPublish_privilege_price() {
            return publish_privilege_price;
        }

        public void setPublish_privilege_price(int publish_privilege_price) {
            this.publish_privilege_price = publish_privilege_price;
        }

        public int getInvitated_limit_today() {
            return invitated_limit_today;
        }

        public void setInvitated_limit_today(int invitated_limit_today) {
            this.invitated_limit_today = invitated_limit_today;
        }

        public int getPublished_num_today() {
            return published_num_today;
        }

        public void setPublished_num_today(int published_num_today) {
            this.published_num_today = published_num_today;
        }

        public int getFreetochat_num_today() {
            return freetochat_num_today;
        }

        public void setFreetochat_num_today(int freetochat_num_today) {
            this.freetochat_num_today = freetochat_num_today;
        }

        public int getFreetochat_limit_today() {
            return freetochat_limit_today;
        }

        public void setFreetochat_limit_today(int freetochat_limit_today) {
            this.freetochat_limit_today = freetochat_limit_today;
        }

        public int getInvitated_num_today() {
            return invitated_num_today;
        }

        public void setInvitated_num_today(int invitated_num_today) {
            this.invitated_num_today = invitated_num_today;
        }

        public int getFreetoagree_limit_today() {
            return freetoagree_limit_today;
        }

        public void setFreetoagree_limit_today(int freetoagree_limit_today) {
            this.freetoagree_limit_today = freetoagree_limit_today;
        }

        public int getPublish_limit_today() {
            return publish_limit_today;
        }

        public void setPublish_limit_today(int publish_limit_today) {
            this.publish_limit_today = publish_limit_today;
        }

        public int getFreetoagree_num_today() {
            return freetoagree_num_today;
        }

        public void setFreetoagree_num_today(int freetoagree_num_today) {
            this.freetoagree_num_today = freetoagree_num_today;
        }

        public int getInvitated_privilege_price() {
            return invitated_privilege_price;
        }

        public void setInvitated_privilege_price(int invitated_privilege_price) {
            this.invitated_privilege_price = invitated_privilege_price;
        }

        public int getAgree_privilege_price() {
            return agree_privilege_price;
        }

        public void setAgree_privilege_price(int agree_privilege_price) {
            this.agree_privilege_price = agree_privilege_price;
        }
    }

    /**
     * Mixes int settings with boolean switches. Where a setting is an int, its meaning for values
     * other than 0 and 1 is decided by the caller, not here. All sixteen fields are independent,
     * and none constrains another.
     */
    public static class ChannelConfigBean {
        public int beforevip_myfcoin_buy;
        public int beforevip_intercept_vip_setting;
        public int bookstore_redeemcode_switch;
        /**
         * Stored as a String even though it sits among numeric settings, so arithmetic on it needs
         * a parse by the caller, and a null or non-numeric value must be handled there.
         */
        public String stamp_unitprice;
        public int beforevip_buyfcoin_setting;
        public int stamp_enter;
        /**
         * Like every boolean in this bean, it reads as false until set, so "never supplied" and
         * "explicitly off" look the same.
         */
        public boolean open_new_strategy;
        public boolean newplan_recall_strategy;
        public int beforevip_buyfcoin_window;
        public boolean content_audit;
        public boolean hidden_vipservice_entrance;
        public int handwrite_relationship_num;
        public int handwrite_relationship_limit;
        public boolean vip_open_h5_date_list;
        public int usestamp_chat;
        public boolean voice_novipservice_strategy;

        public int getBeforevip_myfcoin_buy() {
            return beforevip_myfcoin_buy;
        }

        public void setBeforevip_myfcoin_buy(int beforevip_myfcoin_buy) {
            this.beforevip_myfcoin_buy = beforevip_myfcoin_buy;
        }

        public int getBeforevip_intercept_vip_setting() {
            return beforevip_intercept_vip_setting;
        }

        public void setBeforevip_intercept_vip_setting(int beforevip_intercept_vip_setting) {
            this.beforevip_intercept_vip_setting = beforevip_intercept_vip_setting;
        }

        public int getBookstore_redeemcode_switch() {
            return bookstore_redeemcode_switch;
        }

        public void setBookstore_redeemcode_switch(int bookstore_redeemcode_switch) {
            this.bookstore_redeemcode_switch = bookstore_redeemcode_switch;
        }

        public String getStamp_unitprice() {
            return stamp_unitprice;
        }

        public void setStamp_unitprice(String stamp_unitprice) {
            this.stamp_unitprice = stamp_unitprice;
        }

        public int getBeforevip_buyfcoin_setting() {
            return beforevip_buyfcoin_setting;
        }

        public void setBeforevip_buyfcoin_setting(int beforevip_buyfcoin_setting) {
            this.beforevip_buyfcoin_setting = beforevip_buyfcoin_setting;
        }

        public int getStamp_enter() {
            return stamp_enter;
        }

        public void setStamp_enter(int stamp_enter) {
            this.stamp_enter = stamp_enter;
        }

        /**
         * Boolean accessors use the "is" prefix, so JavaBeans introspection exposes
         * "open_new_strategy" as a readable property. The int fields use "get" instead.
         */
        public boolean isOpen_new_strategy() {
            return open_new_strategy;
        }

        public void setOpen_new_strategy(boolean open_new_strategy) {
            this.open_new_strategy = open_new_strategy;
        }

        public boolean isNewplan_recall_strategy() {
            return newplan_recall_strategy;
        }

        public void setNewplan_recall_strategy(boolean newplan_recall_strategy) {
            this.newplan_recall_strategy = newplan_recall_strategy;
        }

        public int getBeforevip_buyfcoin_window() {
            return beforevip_buyfcoin_window;
        }

        public void setBeforevip_buyfcoin_window(int beforevip_buyfcoin_window) {
            this.beforevip_buyfcoin_window = beforevip_buyfcoin_window;
        }

        public boolean isContent_audit() {
            return content_audit;
        }

        public void setContent_audit(boolean content_audit) {
            this.content_audit = content_audit;
        }

        public boolean isHidden_vipservice_entrance() {
            return hidden_vipservice_entrance;
        }

        public void setHidden_vipservice_entrance(boolean hidden_vipservice_entrance) {
            this.hidden_vipservice_entrance = hidden_vipservice_entrance;
        }

        public int getHandwrite_relationship_num() {
            return handwrite_relationship_num;
        }

        public void setHandwrite_relationship_num(int handwrite_relationship_num) {
            this.handwrite_relationship_num = handwrite_relationship_num;
        }

        /**
         * Returns this bean's own copy of the limit, which is separate from
         * DateConfigBean.handwrite_relationship_limit.
         */
        public int getHandwrite_relationship_limit() {
            return handwrite_relationship_limit;
        }

        public void setHandwrite_relationship_limit(int handwrite_relationship_limit) {
            this.handwrite_relationship_limit = handwrite_relationship_limit;
        }

        public boolean isVip_open_h5_date_list() {
            return vip_open_h5_date_list;
        }

        public void setVip_open_h5_date_list(boolean vip_open_h5_date_list) {
            this.vip_open_h5_date_list = vip_open_h5_date_list;
        }

        public int getUsestamp_chat() {
            return usestamp_chat;
        }

        public void setUsestamp_chat(int usestamp_chat) {
            this.usestamp_chat = usestamp_chat;
        }

        public boolean isVoice_novipservice_strategy() {
            return voice_novipservice_strategy;
        }

        public void setVoice_novipservice_strategy(boolean voice_novipservice_strategy) {
            this.voice_novipservice_strategy = voice_novipservice_strategy;
        }
    }

    /**
     * Has exactly the same field names and types as ChannelConfigBean but is an unrelated class.
     * Moving values between the two means copying all sixteen fields one by one, and a field added
     * to one type is not added to the other.
     */
    public static class ChannelDataBean {
        public int beforevip_myfcoin_buy;
        public int beforevip_intercept_vip_setting;
        public int bookstore_redeemcode_switch;
        public String stamp_unitprice;
        public int beforevip_buyfcoin_setting;
        public int stamp_enter;
        public boolean open_new_strategy;
        public boolean newplan_recall_strategy;
        public int beforevip_buyfcoin_window;
        public boolean content_audit;
        public boolean hidden_vipservice_entrance;
        public int handwrite_relationship_num;
        public int handwrite_relationship_limit;
        public boolean vip_open_h5_date_list;
        public int usestamp_chat;
        public boolean voice_novipservice_strategy;

        public int getBeforevip_myfcoin_buy() {
            return beforevip_myfcoin_buy;
        }

        public void setBeforevip_myfcoin_buy(int beforevip_myfcoin_buy) {
            this.beforevip_myfcoin_buy = beforevip_myfcoin_buy;
        }

        public int getBeforevip_intercept_vip_setting() {
            return beforevip_intercept_vip_setting;
        }

        public void setBeforevip_intercept_vip_setting(int beforevip_intercept_vip_setting) {
            this.beforevip_intercept_vip_setting = beforevip_intercept_vip_setting;
        }

        public int getBookstore_redeemcode_switch() {
            return bookstore_redeemcode_switch;
        }

        public void setBookstore_redeemcode_switch(int bookstore_redeemcode_switch) {
            this.bookstore_redeemcode_switch = bookstore_redeemcode_switch;
        }

        /**
         * Like its twin in ChannelConfigBean, it returns unparsed text. The two values can differ
         * because they are stored in separate objects.
         */
        public String getStamp_unitprice() {
            return stamp_unitprice;
        }

        public void setStamp_unitprice(String stamp_unitprice) {
            this.stamp_unitprice = stamp_unitprice;
        }

        public int getBeforevip_buyfcoin_setting() {
            return beforevip_buyfcoin_setting;
        }

        public void setBeforevip_buyfcoin_setting(int beforevip_buyfcoin_setting) {
            this.beforevip_buyfcoin_setting = beforevip_buyfcoin_setting;
        }

        public int getStamp_enter() {
            return stamp_enter;
        }

        public void setStamp_enter(int stamp_enter) {
            this.stamp_enter = stamp_enter;
        }

        public boolean isOpen_new_strategy() {
            return open_new_strategy;
        }

        public void setOpen_new_strategy(boolean open_new_strategy) {
            this.open_new_strategy = open_new_strategy;
        }

        public boolean isNewplan_recall_strategy() {
            return newplan_recall_strategy;
        }

        public void setNewplan_recall_strategy(boolean newplan_recall_strategy) {
            this.newplan_recall_strategy = newplan_recall_strategy;
        }

        public int getBeforevip_buyfcoin_window() {
            return beforevip_buyfcoin_window;
        }

        public void setBeforevip_buyfcoin_window(int beforevip_buyfcoin_window) {
            this.beforevip_buyfcoin_window = beforevip_buyfcoin_window;
        }

        public boolean isContent_audit() {
            return content_audit;
        }

        public void setContent_audit(boolean content_audit) {
            this.content_audit = content_audit;
        }

        public boolean isHidden_vipservice_entrance() {
            return hidden_vipservice_entrance;
        }

        public void setHidden_vipservice_entrance(boolean hidden_vipservice_entrance) {
            this.hidden_vipservice_entrance = hidden_vipservice_entrance;
        }

        public int getHandwrite_relationship_num() {
            return handwrite_relationship_num;
        }

        public void setHandwrite_relationship_num(int handwrite_relationship_num) {
            this.handwrite_relationship_num = handwrite_relationship_num;
        }

        public int getHandwrite_relationship_limit() {
            return handwrite_relationship_limit;
        }

        public void setHandwrite_relationship_limit(int handwrite_relationship_limit) {
            this.handwrite_relationship_limit = handwrite_relationship_limit;
        }

        public boolean isVip_open_h5_date_list() {
            return vip_open_h5_date_list;
        }

        public void setVip_open_h5_date_list(boolean vip_open_h5_date_list) {
            this.vip_open_h5_date_list = vip_open_h5_date_list;
        }

        public int getUsestamp_chat() {
            return usestamp_chat;
        }

        public void setUsestamp_chat(int usestamp_chat) {
            this.usestamp_chat = usestamp_chat;
        }

        public boolean isVoice_novipservice_strategy() {
            return voice_novipservice_strategy;
        }

        public void setVoice_novipservice_strategy(boolean voice_novipservice_strategy) {
            this.voice_novipservice_strategy = voice_novipservice_strategy;
        }
    }

    /**
     * A one-field group. The outer present_config reference can be null even when this setting
     * would otherwise be zero, so callers must tell those two states apart.
     */
    public static class PresentConfigBean {
        /**
         * An int rather than a boolean, so any nonzero value is stored as given. How 0, 1 or other
         * numbers are read is decided by the code that consumes this field.
         */
        public int present_is_close;

        public int getPresent_is_close() {
            return present_is_close;
        }

        public void setPresent_is_close(int present_is_close) {
            this.present_is_close = present_is_close;
        }
    }

    /**
     * Three independent Strings with no format rule or relation enforced between them. Each is
     * null until supplied.
     */
    public static class DateinfoConfigBean {
        public String date_charge_vip;
        public String date_agree;
        public String date_answer;

        public String getDate_charge_vip() {
            return date_charge_vip;
        }

        public void setDate_charge_vip(String date_charge_vip) {
            this.date_charge_vip = date_charge_vip;
        }

        public String getDate_agree() {
            return date_agree;
        }

        public void setDate_agree(String date_agree) {
            this.date_agree = date_agree;
        }

        public String getDate_answer() {
            return date_answer;
        }

        public void setDate_answer(String date_answer) {
            this.date_answer = date_answer;
        }
    }

    /**
     * Pairs two text fields with one int switch. The switch does not clear or protect the text
     * fields, so hello_gift_str keeps its value whatever hello_gift_switch holds.
     */
    public static class HelloConfigBean {
        public String hello_gift_str;
        /**
         * An int switch, like present_is_close and bookstore_redeemcode_switch. Its default of 0
         * applies whenever it is never set.
         */
        public int hello_gift_switch;
        public String hello_charge_vip;

        public String getHello_gift_str() {
            return hello_gift_str;
        }

        public void setHello_gift_str(String hello_gift_str) {
            this.hello_gift_str = hello_gift_str;
        }

        public int getHello_gift_switch() {
            return hello_gift_switch;
        }

        public void setHello_gift_switch(int hello_gift_switch) {
            this.hello_gift_switch = hello_gift_switch;
        }

        public String getHello_charge_vip() {
            return hello_charge_vip;
        }

        public void setHello_charge_vip(String hello_charge_vip) {
            this.hello_charge_vip = hello_charge_vip;
        }
    }

    /**
     * Field-for-field the same as TalkConfigBean but a distinct type, held in talk_data rather
     * than talk_config. The two groups are filled and read separately, and neither falls back to
     * the other when null.
     */
    public static class TalkDataBean {
        public int audio_talk_pay_timeunit;
        public int audio_talk_pay_fcoin;
        public int audio_talk_buyvip_give_fcoin;
        public int audio_talk_review;
        public String agora_account;

        /**
         * Returns the int as stored, 0 when unset. A caller dividing by it must guard that case,
         * because nothing here does.
         */
        public int getAudio_talk_pay_timeunit() {
            return audio_talk_pay_timeunit;
        }

        public void setAudio_talk_pay_timeunit(int audio_talk_pay_timeunit) {
            this.audio_talk_pay_timeunit = audio_talk_pay_timeunit;
        }

        public int getAudio_talk_pay_fcoin() {
            return audio_talk_pay_fcoin;
        }

        public void setAudio_talk_pay_fcoin(int audio_talk_pay_fcoin) {
            this.audio_talk_pay_fcoin = audio_talk_pay_fcoin;
        }

        public int getAudio_talk_buyvip_give_fcoin() {
            return audio_talk_buyvip_give_fcoin;
        }

        public void setAudio_talk_buyvip_give_fcoin(int audio_talk_buyvip_give_fcoin) {
            this.audio_talk_buyvip_give_fcoin = audio_talk_buyvip_give_fcoin;
        }

        public int getAudio_talk_review() {
            return audio_talk_review;
        }

        public void setAudio_talk_review(int audio_talk_review) {
            this.audio_talk_review = audio_talk_review;
        }

        public String getAgora_account() {
            return agora_account;
        }

        public void setAgora_account(String agora_account) {
            this.agora_account = agora_account;
        }
    }

    /**
     * Three Strings grouped only by their shared prefix. No method here combines or checks them.
     */
    public static class AddrdateConfigBean {
        /**
         * Stored as given, null until set. Its siblings addrdate_over_ui and addrdate_charge_vip
         * are set independently of it.
         */
        public String addrdate_ui_sendmsg;
        public String addrdate_over_ui;
        public String addrdate_charge_vip;

        public String getAddrdate_ui_sendmsg() {
            return addrdate_ui_sendmsg;
        }

        public void setAddrdate_ui_sendmsg(String addrdate_ui_sendmsg) {
            this.addrdate_ui_sendmsg = addrdate_ui_sendmsg;
        }

        public String getAddrdate_over_ui() {
            return addrdate_over_ui;
        }

        public void setAddrdate_over_ui(String addrdate_over_ui) {
            this.addrdate_over_ui = addrdate_over_ui;
        }

        public String getAddrdate_charge_vip() {
            return addrdate_charge_vip;
        }

        /**
         * Overwrites the previous value with no check. Passing null leaves the field null, and
         * later reads return null rather than an empty string.
         */
        public void setAddrdate_charge_vip(String addrdate_charge_vip) {
            this.addrdate_charge_vip = addrdate_charge_vip;
        }
    }
}
