/*
 * Holds a user profile payload as a tree of plain serializable objects: the outer bean groups a
 * nested user record, a latest-post record, a gift summary, a last-date record, three int fields
 * and several lists. Every nested class here is static and implements Serializable, so the whole
 * graph can be written with Java serialization as long as the list elements can be too. Each field
 * is public and also has a getter and setter that only read or assign it, so code may use either
 * path and both see the same value. No method here validates, copies or derives anything: unset
 * object and list fields stay null and unset numeric fields stay zero.
 */
package com.zalsaro.indin.datamodel.entity;

import java.io.Serializable;
import java.util.List;

public class UserInfoBean extends BaseBean implements Serializable {

    /**
     * Null until assigned; nothing here creates a default UserBean, so callers reading user.name
     * or similar must check user for null first.
     */
    public UserBean user;
    public DynamicBean dynamic;
    public GiftBean gift;
    public LastDateBean last_date;
    /**
     * Plain int with no range check; a value never assigned reads as 0, which looks the same as an
     * explicit 0 from the source, and the same holds for is_storepraise and is_black.
     */
    public int is_follow;
    public int is_storepraise;
    public int is_black;
    /**
     * The list fields keep whatever List reference was assigned, so an absent list reads as null
     * rather than empty and callers must null-check before iterating.
     */
    public List<ShowBean> shows;
    public List<LikeFeedBean> feeds;
    /**
     * Declared with a wildcard element type, so elements can only be read as Object; for Java
     * serialization to succeed every element placed here must itself implement Serializable,
     * otherwise writing the bean throws NotSerializableException.
     */
    public List<?> equipment;
    public List<PicBean> pic;
    public List<UserLabel> label;
    public List<SecretBean> secret;

    /**
     * The getters return the stored reference itself, not a copy, so mutating a returned list or
     * nested bean also changes this object.
     */
    public DynamicBean getDynamic() {
        return dynamic;
    }

    public List<?> getEquipment() {
        return equipment;
    }

    public List<LikeFeedBean> getFeeds() {
        return feeds;
    }

    public GiftBean getGift() {
        return gift;
    }

    public int getIs_black() {
        return is_black;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public int getIs_storepraise() {
        return is_storepraise;
    }

    public List<UserLabel> getLabel() {
        return label;
    }

    public LastDateBean getLast_date() {
        return last_date;
    }

    public List<PicBean> getPic() {
        return pic;
    }

    public List<SecretBean> getSecret() {
        return secret;
    }

    public List<ShowBean> getShows() {
        return shows;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * The setters store the argument as given, with no copy and no null check; a list passed in
     * stays shared with the caller, and later changes by the caller show through here.
     */
    public void setDynamic(DynamicBean dynamic) {
        this.dynamic = dynamic;
    }

    public void setEquipment(List<?> equipment) {
        this.equipment = equipment;
    }

    public void setFeeds(List<LikeFeedBean> feeds) {
        this.feeds = feeds;
    }

    public void setGift(GiftBean gift) {
        this.gift = gift;
    }

    public void setIs_black(int is_black) {
        this.is_black = is_black;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public void setIs_storepraise(int is_storepraise) {
        this.is_storepraise = is_storepraise;
    }

    public void setLabel(List<UserLabel> label) {
        this.label = label;
    }

    public void setLast_date(LastDateBean last_date) {
        this.last_date = last_date;
    }

    public void setPic(List<PicBean> pic) {
        this.pic = pic;
    }

    public void setSecret(List<SecretBean> secret) {
        this.secret = secret;
    }

    public void setShows(List<ShowBean> shows) {
        this.shows = shows;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Flat profile record for one user; numeric fields default to 0 and string fields to null,
     * except hello_step, isAnchor and anchorId, which have initialisers.
     */
    public static class UserBean implements Serializable {

        /**
         * Held as a long, so ids above the int limit of 2147483647 are kept intact; setUser_id
         * also takes a long, so nothing narrows the value on the way in.
         */
        public long user_id;
        public String name;
        public String head_url;
        public int sex;
        public String signature;
        public int age;
        public String birthday;
        public String city;
        /**
         * Stored as a double, with no unit conversion or rounding anywhere in this class.
         */
        public double distance;
        public String hobby;
        public String job;
        public String loc_city;
        public String loc_province;
        public String online_time;
        public int online_type;
        public String province;
        public int temperament;
        public int height;
        public int weight;
        public int vip_level;
        public int worth_level;
        /**
         * Initialised to 1 rather than 0, so a bean created with new and never assigned this field
         * returns 1 from getHello_step.
         */
        public int hello_step = 1;
        /**
         * Starts at 2, so a freshly constructed bean returns 2 from getIsAnchor until setIsAnchor
         * is called.
         */
        public int isAnchor = 2;
        /**
         * Starts as a non-null string, so getAnchorId returns non-null on a fresh bean;
         * setAnchorId(null) can still make it null.
         */
        public String anchorId = "";
        public int follows_no;
        public int fans_no;
        public String head_url_src;
        public int emotional_state;
        public String emotional_status;
        public int personaldata_audit;
        public int headimg_audit;
        /**
         * date_id and date_replygift_id are int while date_reply_id is long; their accessors keep
         * the same widths, so copying date_reply_id into either int field needs an explicit
         * narrowing cast.
         */
        public int date_id;
        public long date_reply_id;
        public int date_replygift_id;
        public String date_address;
        public int credit;
        public int praiseScore;
        public int isrbt;

        /**
         * None of the accessors below has side effects, so the order in which they are called does
         * not matter.
         */
        public int getAge() {
            return age;
        }

        public String getAnchorId() {
            return anchorId;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCity() {
            return city;
        }

        public int getCredit() {
            return credit;
        }

        public String getDate_address() {
            return date_address;
        }

        public int getDate_id() {
            return date_id;
        }

        public long getDate_reply_id() {
            return date_reply_id;
        }

        public int getDate_replygift_id() {
            return date_replygift_id;
        }

        public double getDistance() {
            return distance;
        }

        public int getEmotional_state() {
            return emotional_state;
        }

        public String getEmotional_status() {
            return emotional_status;
        }

        public int getFans_no() {
            return fans_no;
        }

        public int getFollows_no() {
            return follows_no;
        }

        public String getHead_url() {
            return head_url;
        }

        public String getHead_url_src() {
            return head_url_src;
        }

        public int getHeadimg_audit() {
            return headimg_audit;
        }

        public int getHeight() {
            return height;
        }

        public int getHello_step() {
            return hello_step;
        }

        public String getHobby() {
            return hobby;
        }

        public int getIsAnchor() {
            return isAnchor;
        }

        public int getIsrbt() {
            return isrbt;
        }

        public String getJob() {
            return job;
        }

        public String getLoc_city() {
            return loc_city;
        }

        public String getLoc_province() {
            return loc_province;
        }

        public String getName() {
            return name;
        }

        public String getOnline_time() {
            return online_time;
        }

        public int getOnline_type() {
            return online_type;
        }

        public int getPersonaldata_audit() {
            return personaldata_audit;
        }

        public int getPraiseScore() {
            return praiseScore;
        }

        public String getProvince() {
            return province;
        }

        public int getSex() {
            return sex;
        }

        public String getSignature() {
            return signature;
        }

        public int getTemperament() {
            return temperament;
        }

        public long getUser_id() {
            return user_id;
        }

        public int getVip_level() {
            return vip_level;
        }

        public int getWeight() {
            return weight;
        }

        public int getWorth_level() {
            return worth_level;
        }

        /**
         * The setters accept any value, including negative numbers for the int fields and null for
         * the strings.
         */
        public void setAge(int age) {
            this.age = age;
        }

        public void setAnchorId(String anchorId) {
            this.anchorId = anchorId;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCredit(int credit) {
            this.credit = credit;
        }

        public void setDate_address(String date_address) {
            this.date_address = date_address;
        }

        public void setDate_id(int date_id) {
            this.date_id = date_id;
        }

        public void setDate_reply_id(long date_reply_id) {
            this.date_reply_id = date_reply_id;
        }

        public void setDate_replygift_id(int date_replygift_id) {
            this.date_replygift_id = date_replygift_id;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public void setEmotional_state(int emotional_state) {
            this.emotional_state = emotional_state;
        }

        public void setEmotional_status(String emotional_status) {
            this.emotional_status = emotional_status;
        }

        public void setFans_no(int fans_no) {
            this.fans_no = fans_no;
        }

        public void setFollows_no(int follows_no) {
            this.follows_no = follows_no;
        }

        public void setHead_url(String head_url) {
            this.head_url = head_url;
        }

        public void setHead_url_src(String head_url_src) {
            this.head_url_src = head_url_src;
        }

        public void setHeadimg_audit(int headimg_audit) {
            this.headimg_audit = headimg_audit;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setHello_step(int hello_step) {
            this.hello_step = hello_step;
        }

        public void setHobby(String hobby) {
            this.hobby = hobby;
        }

        public void setIsAnchor(int isAnchor) {
            this.isAnchor = isAnchor;
        }

        public void setIsrbt(int isrbt) {
            this.isrbt = isrbt;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public void setLoc_city(String loc_city) {
            this.loc_city = loc_city;
        }

        public void setLoc_province(String loc_province) {
            this.loc_province = loc_province;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOnline_time(String online_time) {
            this.online_time = online_time;
        }

        public void setOnline_type(int online_type) {
            this.online_type = online_type;
        }

        public void setPersonaldata_audit(int personaldata_audit) {
            this.personaldata_audit = personaldata_audit;
        }

        public void setPraiseScore(int praiseScore) {
            this.praiseScore = praiseScore;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setTemperament(int temperament) {
            this.temperament = temperament;
        }

        public void setUser_id(long user_id) {
            this.user_id = user_id;
        }

        public void setVip_level(int vip_level) {
            this.vip_level = vip_level;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public void setWorth_level(int worth_level) {
            this.worth_level = worth_level;
        }
    }

    /**
     * Four independent strings; content and content_replace sit side by side, but nothing here
     * keeps them in step, so setting one leaves the other unchanged.
     */
    public static class DynamicBean implements Serializable{

        /**
         * Kept as a raw String with no parsing, so its format is whatever the producer supplied.
         */
        public String time;
        public String content;
        public String content_replace;
        public String img;

        public String getContent() {
            return content;
        }

        public String getContent_replace() {
            return content_replace;
        }

        public String getImg() {
            return img;
        }

        public String getTime() {
            return time;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContent_replace(String content_replace) {
            this.content_replace = content_replace;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * gift_no and gift_img are set independently and nothing ties gift_no to gift_img.size(), so
     * they can disagree, for example gift_no 5 alongside a list of three strings.
     */
    public static class GiftBean implements Serializable{

        public int gift_no;
        public List<String> gift_img;

        public List<String> getGift_img() {
            return gift_img;
        }

        public int getGift_no() {
            return gift_no;
        }

        public void setGift_img(List<String> gift_img) {
            this.gift_img = gift_img;
        }

        public void setGift_no(int gift_no) {
            this.gift_no = gift_no;
        }
    }

    /**
     * datetime and date_type are held as unparsed strings, while date_no_all, is_limit and
     * pay_type are ints that read 0 when never set.
     */
    public static class LastDateBean implements Serializable{

        public int date_no_all;
        public String address;
        public String theme;
        public String datetime;
        public String date_type;
        public int is_limit;
        public int pay_type;

        public String getAddress() {
            return address;
        }

        public int getDate_no_all() {
            return date_no_all;
        }

        public String getDate_type() {
            return date_type;
        }

        public String getDatetime() {
            return datetime;
        }

        public int getIs_limit() {
            return is_limit;
        }

        public int getPay_type() {
            return pay_type;
        }

        public String getTheme() {
            return theme;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setDate_no_all(int date_no_all) {
            this.date_no_all = date_no_all;
        }

        public void setDate_type(String date_type) {
            this.date_type = date_type;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public void setIs_limit(int is_limit) {
            this.is_limit = is_limit;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }
    }

    /**
     * img_url and img_s_url are two independent strings per picture; neither setter derives one
     * from the other.
     */
    public static class PicBean implements Serializable{

        /**
         * Plain int; no range of values is enforced here.
         */
        public int type;
        public String img_url;
        public String img_s_url;

        public String getImg_s_url() {
            return img_s_url;
        }

        public String getImg_url() {
            return img_url;
        }

        public int getType() {
            return type;
        }

        public void setImg_s_url(String img_s_url) {
            this.img_s_url = img_s_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
