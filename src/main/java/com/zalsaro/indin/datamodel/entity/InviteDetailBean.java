/*
 * Carries one detail record in date_detail, with its nested SponsorBean, plus a has_next flag, a
 * comments list of CommentsBean and an untyped reply_person list. Each method only reads or
 * assigns a single public field, so accessors and direct field access are interchangeable and call
 * order does not matter. Nothing is validated: unset objects and lists stay null and unset numbers
 * stay 0. The rest of the state comes from BaseBean.
 */
package com.zalsaro.indin.datamodel.entity;

import java.util.List;

public class InviteDetailBean extends BaseBean {

    /**
     * Null until assigned. All detail data, including the sponsor, is reached through it, so when
     * it is missing none of the nested values are available.
     */
    public DateDetailBean date_detail;
    public boolean has_next;
    /**
     * Held by reference: the getter hands back the same list the setter received.
     */
    public List<CommentsBean> comments;
    /**
     * As a List<?>, its elements come back as Object. The element type depends on whatever fills
     * the list.
     */
    public List<?> reply_person;

    public DateDetailBean getDate_detail() {
        return date_detail;
    }

    public void setDate_detail(DateDetailBean date_detail) {
        this.date_detail = date_detail;
    }

    public boolean isHas_next() {
        return has_next;
    }

    public void setHas_next(boolean has_next) {
        this.has_next = has_next;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    public List<?> getReply_person() {
        return reply_person;
    }

    public void setReply_person(List<?> reply_person) {
        this.reply_person = reply_person;
    }

    public static class CommentsBean {
    }

    /**
     * Shares many field names with InvitationBean.JsonBean, but neither class extends anything
     * besides Object, so values must be copied between them field by field. Fields found only here
     * include number, reply_worth, date_audit, is_delete, needpay, date_type_id, date_status and
     * my_reply_id.
     */
    public static class DateDetailBean {

        public String address;
        public String theme;
        public int read_no;
        /**
         * datetime and create_at are plain strings. No parsing happens here, so any text or null
         * is stored.
         */
        public String datetime;
        public double distance;
        /**
         * is_limit, by_car, is_delete, needpay and is_reply are ints, not booleans, so any int is
         * stored as given and unset ones read 0.
         */
        public int is_limit;
        public int coin;
        public int by_car;
        public int pay_type;
        /**
         * number and reply_worth are plain ints with no range check.
         */
        public int number;
        public int reply_worth;
        public String create_at;
        public String date_type;
        public int comment_no;

        public SponsorBean sponsor;
        public int date_audit;
        /**
         * An int here but a long in InvitationBean.JsonBean. A cast keeps only the low 32 bits, so
         * for example (int) 4294967297L gives 1.
         */
        public int date_id;
        public int is_delete;
        public int needpay;
        /**
         * date_type_id is an int and date_type is a String. The two are set independently, and
         * nothing keeps them consistent.
         */
        public int date_type_id;
        public int date_status;
        public int is_reply;
        /**
         * my_reply_id reads 0 when never set, so 0 cannot be told apart from an unset value.
         */
        public int my_reply_id;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTheme() {
            return theme;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }

        public int getRead_no() {
            return read_no;
        }

        public void setRead_no(int read_no) {
            this.read_no = read_no;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public int getIs_limit() {
            return is_limit;
        }

        public void setIs_limit(int is_limit) {
            this.is_limit = is_limit;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public int getBy_car() {
            return by_car;
        }

        public void setBy_car(int by_car) {
            this.by_car = by_car;
        }

        public int getPay_type() {
            return pay_type;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getReply_worth() {
            return reply_worth;
        }

        public void setReply_worth(int reply_worth) {
            this.reply_worth = reply_worth;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public String getDate_type() {
            return date_type;
        }

        public void setDate_type(String date_type) {
            this.date_type = date_type;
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

        public int getDate_audit() {
            return date_audit;
        }

        public void setDate_audit(int date_audit) {
            this.date_audit = date_audit;
        }

        public int getDate_id() {
            return date_id;
        }

        public void setDate_id(int date_id) {
            this.date_id = date_id;
        }

        public int getIs_delete() {
            return is_delete;
        }

        public void setIs_delete(int is_delete) {
            this.is_delete = is_delete;
        }

        public int getNeedpay() {
            return needpay;
        }

        public void setNeedpay(int needpay) {
            this.needpay = needpay;
        }

        public int getDate_type_id() {
            return date_type_id;
        }

        public void setDate_type_id(int date_type_id) {
            this.date_type_id = date_type_id;
        }

        public int getDate_status() {
            return date_status;
        }

        public void setDate_status(int date_status) {
            this.date_status = date_status;
        }

        public int getIs_reply() {
            return is_reply;
        }

        public void setIs_reply(int is_reply) {
            this.is_reply = is_reply;
        }

        public int getMy_reply_id() {
            return my_reply_id;
        }

        public void setMy_reply_id(int my_reply_id) {
            this.my_reply_id = my_reply_id;
        }

        /**
         * Has online_type, city and province but no head_url_source or badge. A SponsorBean from
         * InvitationBean cannot be assigned here, so its values must be copied one by one.
         */
        public static class SponsorBean {
            public String name;
            public long user_id;
            public String head_url;
            public int sex;
            public int age;
            public int credit;
            public int temperament;
            public int worth_level;
            public int vip_level;
            /**
             * online_type is an int stored as given, with no range check.
             */
            public int online_type;
            public String city;
            public String province;
            public int isrbt;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public long getUser_id() {
                return user_id;
            }

            public void setUser_id(long user_id) {
                this.user_id = user_id;
            }

            public String getHead_url() {
                return head_url;
            }

            public void setHead_url(String head_url) {
                this.head_url = head_url;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public int getCredit() {
                return credit;
            }

            public void setCredit(int credit) {
                this.credit = credit;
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

            public int getOnline_type() {
                return online_type;
            }

            public void setOnline_type(int online_type) {
                this.online_type = online_type;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public int getIsrbt() {
                return isrbt;
            }

            public void setIsrbt(int isrbt) {
                this.isrbt = isrbt;
            }
        }
    }
}
