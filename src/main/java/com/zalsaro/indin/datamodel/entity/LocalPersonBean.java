/*
 * Carries a list of PersonsBean entries together with a time_mark int and a has_next flag. Each
 * entry holds profile values, a distance, status ints and anchor details. Each method only reads
 * or assigns one public field, so call order does not matter and nothing is validated. Lists and
 * strings stay null and numbers stay 0 until set.
 */
package com.zalsaro.indin.datamodel.entity;

import java.util.List;

public class LocalPersonBean extends BaseBean {

    /**
     * time_mark is an int kept as given, and it reads 0 when unset.
     */
    public int time_mark;
    public boolean has_next;
    /**
     * Returned by reference: the getter gives back the same list the setter received, and it is
     * null if never set.
     */
    public List<PersonsBean> persons;

    public int getTime_mark() {
        return time_mark;
    }

    public void setTime_mark(int time_mark) {
        this.time_mark = time_mark;
    }

    public boolean isHas_next() {
        return has_next;
    }

    public void setHas_next(boolean has_next) {
        this.has_next = has_next;
    }

    public List<PersonsBean> getPersons() {
        return persons;
    }

    public void setPersons(List<PersonsBean> persons) {
        this.persons = persons;
    }

    public static class PersonsBean {

        /**
         * isAnchor is an int and anchorId is a String. Nothing keeps the two consistent, so a
         * record can have either one without the other.
         */
        public int isAnchor;
        public long user_id;
        public String name;
        public int sex;
        public int age;
        public String signature;
        public String countryName;
        /**
         * Stored as given, with no unit conversion or rounding applied here.
         */
        public double distance;
        public int temperament;
        public int worth_level;
        public int vip_level;
        public int isrbt;
        /**
         * A long, as in InvitationBean.JsonBean.date_id.
         */
        public long date_id;
        /**
         * contact_status and hello_status are plain ints with no range check, and unset ones read
         * 0.
         */
        public int contact_status;
        public int hello_status;
        public String head_url;
        public String head_url_source;
        public String countryIcon;
        public String anchorId;
        /**
         * An int stored as given. InviteDetailBean's SponsorBean has a field with the same name,
         * but it is a separate type.
         */
        public int online_type;

        /**
         * Returns the raw int field. Its matching setter is setAnchor, not setIsAnchor, so this
         * pair does not follow the get/set naming the other fields use.
         */
        public int isAnchor() {
            return isAnchor;
        }

        public void setAnchor(int anchor) {
            isAnchor = anchor;
        }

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

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getCountryName() {
            return countryName;
        }

        public void setCountryName(String countName) {
            this.countryName = countName;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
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

        public int getIsrbt() {
            return isrbt;
        }

        public void setIsrbt(int isrbt) {
            this.isrbt = isrbt;
        }

        public long getDate_id() {
            return date_id;
        }

        public void setDate_id(long date_id) {
            this.date_id = date_id;
        }

        public int getContact_status() {
            return contact_status;
        }

        public void setContact_status(int contact_status) {
            this.contact_status = contact_status;
        }

        public int getHello_status() {
            return hello_status;
        }

        public void setHello_status(int hello_status) {
            this.hello_status = hello_status;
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

        public String getCountryIcon() {
            return countryIcon;
        }

        public void setCountryIcon(String countryIcon) {
            this.countryIcon = countryIcon;
        }

        public String getAnchorId() {
            return anchorId;
        }

        public void setAnchorId(String anchorId) {
            this.anchorId = anchorId;
        }

        public int getOnline_type() {
            return online_type;
        }

        public void setOnline_type(int online_type) {
            this.online_type = online_type;
        }
    }
}
