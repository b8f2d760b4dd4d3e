/*
 * Holds the session tokens and the user profile returned by an auth call, on top of the ret/msg
 * envelope inherited from BaseBean.
 */
package com.zalsaro.indin.datamodel.entity;

import java.io.Serializable;

/**
 * Answer of login, newRegist and thirdCheckOthusert. A registration fills userReginfo, a login
 * fills userLoginInfo (LoginHelper.saveUserInfo reads whichever is set).
 */
public class LoginBean extends BaseBean {
    /**
     * Both token fields are plain strings and are null when the answer omits them; nothing here
     * checks that either is non-empty.
     */
    public String token;
    public String rctoken;
    public UserBean userReginfo;
    public UserBean userLoginInfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRctoken() {
        return rctoken;
    }

    public void setRctoken(String rctoken) {
        this.rctoken = rctoken;
    }

    public UserBean getUserReginfo() {
        return userReginfo;
    }

    public void setUserReginfo(UserBean userReginfo) {
        this.userReginfo = userReginfo;
    }

    public UserBean getUserLoginInfo() {
        return userLoginInfo;
    }

    public void setUserLoginInfo(UserBean userLoginInfo) {
        this.userLoginInfo = userLoginInfo;
    }

    /**
     * Must be Serializable because LoginBean is, through BaseBean; serialising a LoginBean with a
     * profile set would otherwise throw NotSerializableException.
     */
    public static class UserBean implements Serializable {
        /**
         * This id is a long, unlike the string ids of MatchLiveUserBean, so ids from the two
         * answers must be converted before they are compared.
         */
        public long user_id;
        public String name;
        public String head_url;
        /**
         * Also primitive, so a missing level reads as 0.
         */
        public int vip_level;
        public String country;
        /**
         * Primitive, so an answer without a location leaves 0.0 here rather than null; a position
         * of 0.0, 0.0 cannot then be told apart from a real one.
         */
        public double latitude;
        public double longitude;
        public String city;
        public int sex;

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

        public String getHead_url() {
            return head_url;
        }

        public void setHead_url(String head_url) {
            this.head_url = head_url;
        }

        public int getVip_level() {
            return vip_level;
        }

        public void setVip_level(int vip_level) {
            this.vip_level = vip_level;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }
    }
}
