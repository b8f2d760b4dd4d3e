/*
 * Carries one batch of entries. The json list holds JsonBean items, each with an optional nested
 * SponsorBean, next to the has_next, last_id and page values and an untyped themepush list. Each
 * method only reads or assigns one field, and every field is public, so data passes through
 * unchanged and direct field access does the same thing as the accessors. Nothing checks nulls,
 * ranges or call order. A new instance holds false, zeros and null lists until something fills it,
 * and it also inherits whatever BaseBean declares.
 */
package com.zalsaro.indin.datamodel.entity;

import java.util.List;

public class InvitationBean extends BaseBean {

    /**
     * has_next and the ints below read false and 0 when never set, so an unset value cannot be
     * told apart from a real false or 0.
     */
    public boolean has_next;
    public int last_id;
    public int page;
    /**
     * Null until assigned, so code that loops over it must handle null as well as an empty list.
     * The getter returns the same list reference the setter stored, so changes made through it
     * show up in this object.
     */
    public List<JsonBean> json;
    /**
     * Declared as List<?>, so elements can only be read as Object and only null can be added
     * through this type. The actual element type depends on whatever fills it.
     */
    public List<?> themepush;

    /**
     * Under JavaBeans naming, isHas_next and setHas_next form the boolean property has_next, which
     * matches the field name.
     */
    public boolean isHas_next() {
        return has_next;
    }

    public void setHas_next(boolean has_next) {
        this.has_next = has_next;
    }

    public int getLast_id() {
        return last_id;
    }

    public void setLast_id(int last_id) {
        this.last_id = last_id;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<JsonBean> getJson() {
        return json;
    }

    public void setJson(List<JsonBean> json) {
        this.json = json;
    }

    public List<?> getThemepush() {
        return themepush;
    }

    public void setThemepush(List<?> themepush) {
        this.themepush = themepush;
    }

    /**
     * One entry of the json list. Counters such as read_no, reply_no and comment_no, and int flags
     * such as has_video, is_limit, is_reply and by_car, have no range check, so any int, including
     * a negative one, is stored as given.
     */
    public static class JsonBean {

        /**
         * date_id is a long here but an int in InviteDetailBean.DateDetailBean, so moving a value
         * from here to there needs an explicit cast.
         */
        public long date_id;
        public String img_url;
        public int status;
        public int has_video;
        public String date_type;
        public int pay_type;
        public int is_limit;
        /**
         * create_at and datetime are kept as raw strings. Nothing here parses or checks them, so
         * any text or null is accepted.
         */
        public String create_at;
        public int theme_id;
        public int is_reply;
        public String theme;
        /**
         * distance is a double, and an unset value reads as 0.0.
         */
        public double distance;
        public String address;
        public int read_no;
        public int coin;
        public int reply_no;
        public int by_car;
        public String datetime;
        public int comment_no;

        /**
         * Null unless assigned. getSponsor returns it as is, so callers must check for null before
         * reading sponsor fields.
         */
        public SponsorBean sponsor;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getHas_video() {
            return has_video;
        }

        public void setHas_video(int has_video) {
            this.has_video = has_video;
        }

        public String getDate_type() {
            return date_type;
        }

        public void setDate_type(String date_type) {
            this.date_type = date_type;
        }

        public int getPay_type() {
            return pay_type;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public int getIs_limit() {
            return is_limit;
        }

        public void setIs_limit(int is_limit) {
            this.is_limit = is_limit;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public int getTheme_id() {
            return theme_id;
        }

        public void setTheme_id(int theme_id) {
            this.theme_id = theme_id;
        }

        public int getIs_reply() {
            return is_reply;
        }

        public void setIs_reply(int is_reply) {
            this.is_reply = is_reply;
        }

        public String getTheme() {
            return theme;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getRead_no() {
            return read_no;
        }

        public void setRead_no(int read_no) {
            this.read_no = read_no;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public int getReply_no() {
            return reply_no;
        }

        public void setReply_no(int reply_no) {
            this.reply_no = reply_no;
        }

        public int getBy_car() {
            return by_car;
        }

        public void setBy_car(int by_car) {
            this.by_car = by_car;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public int getComment_no() {
            return comment_no;
        }

        public void setComment_no(int comment_no) {
            this.comment_no = comment_no;
        }

        public SponsorBean getSponsor() {
            return sponsor;
        }

        public void setSponsor(SponsorBean sponsor) {
            this.sponsor = sponsor;
        }

        public long getDate_id() {
            return date_id;
        }

        public void setDate_id(long date_id) {
            this.date_id = date_id;
        }

        /**
         * Nested in JsonBean, so it is a different type from
         * InviteDetailBean.DateDetailBean.SponsorBean even though the two share most field names.
         * This one has head_url_source and badge; the other has online_type, city and province
         * instead.
         */
        public static class SponsorBean {
            public long user_id;
            public String name;
            public int isrbt;
            public int age;
            public int sex;
            public int temperament;
            public int worth_level;
            public int vip_level;
            public String head_url;
            public String head_url_source;
            public int credit;
            /**
             * Untyped like themepush, so elements come back only as Object.
             */
            public List<?> badge;

            public long getUser_id() {
                return user_id;
            }

            public void setUser_id(long user_id) {
                this.user_id = user_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getIsrbt() {
                return isrbt;
            }

            public void setIsrbt(int isrbt) {
                this.isrbt = isrbt;
            }

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public int getTemperament() {
                return temperament;
            }

            public void setTemperament(int temperament) {
                this.temperament = temperament;
            }

            public int getWorth_level() {
                return worth_level;
            }

            public void setWorth_level(int worth_level) {
                this.worth_level = worth_level;
            }

            public int getVip_level() {
                return vip_level;
            }

            public void setVip_level(int vip_level) {
                this.vip_level = vip_level;
            }

            public String getHead_url() {
                return head_url;
            }

            public void setHead_url(String head_url) {
                this.head_url = head_url;
            }

            public String getHead_url_source() {
                return head_url_source;
            }

            public void setHead_url_source(String head_url_source) {
                this.head_url_source = head_url_source;
            }

            public int getCredit() {
                return credit;
            }

            public void setCredit(int credit) {
                this.credit = credit;
            }

            public List<?> getBadge() {
                return badge;
            }

            public void setBadge(List<?> badge) {
                this.badge = badge;
            }
        }
    }
}
