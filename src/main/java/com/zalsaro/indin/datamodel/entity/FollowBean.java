/*
 * Represents one page of a person list: a page number, a has_next flag and a list of PersonsBean
 * entries. Each entry has an id, name, sex, age, vip and worth levels, a signature, a head image
 * URL and a follow_status code. All fields are public and also have plain getters and setters.
 */
package com.zalsaro.indin.datamodel.entity;

import java.util.List;

public class FollowBean extends BaseBean {

    public int page;
    /**
     * The boolean field is named has_next, so the is-prefixed getter becomes isHas_next().
     */
    public boolean has_next;
    /**
     * persons starts as null, not as an empty list.
     */
    public List<PersonsBean> persons;

    public int getPage() {
        return page;
    }

    public List<PersonsBean> getPersons() {
        return persons;
    }

    public boolean isHas_next() {
        return has_next;
    }

    public void setHas_next(boolean has_next) {
        this.has_next = has_next;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPersons(List<PersonsBean> persons) {
        this.persons = persons;
    }

    public static class PersonsBean {

        /**
         * user_id is a long here, while AnchorIdUserModel holds user_id as a String, so moving
         * values between the two needs conversion.
         */
        public long user_id;
        public String name;
        public int sex;
        public int vip_level;
        public int worth_level;
        public String signature;
        /**
         * follow_status is an int code that this class does not define; FollowStatusBean carries a
         * field of the same name on its own.
         */
        public int follow_status;
        public int age;
        public String head_url;

        public int getAge() {
            return age;
        }

        public int getFollow_status() {
            return follow_status;
        }

        public String getHead_url() {
            return head_url;
        }

        public String getName() {
            return name;
        }

        public int getSex() {
            return sex;
        }

        public String getSignature() {
            return signature;
        }

        public long getUser_id() {
            return user_id;
        }

        public int getVip_level() {
            return vip_level;
        }

        public int getWorth_level() {
            return worth_level;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setFollow_status(int follow_status) {
            this.follow_status = follow_status;
        }

        public void setHead_url(String head_url) {
            this.head_url = head_url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setUser_id(long user_id) {
            this.user_id = user_id;
        }

        public void setVip_level(int vip_level) {
            this.vip_level = vip_level;
        }

        public void setWorth_level(int worth_level) {
            this.worth_level = worth_level;
        }
    }
}
