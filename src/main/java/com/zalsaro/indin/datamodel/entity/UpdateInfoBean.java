/*
 * Pairs a nested UserBean profile with an rctoken string and an untyped equipment list, alongside
 * BaseBean's fields. UserBean is a flat record of profile strings, ints and two doubles with plain
 * accessors. Nothing here validates or derives values, so whatever is set is returned unchanged,
 * and every field stays at its Java default until assigned.
 */
package com.zalsaro.indin.datamodel.entity;

import java.util.List;

/*更新用户信息返回*/
public class UpdateInfoBean extends BaseBean {

    /**
     * Null until set; getUser does not create a UserBean on demand.
     */
    public UserBean user;
    public String rctoken;
    /**
     * Declared List<?>, so setEquipment accepts a list of any element type and getEquipment hands
     * elements back only as Object; callers must cast them to whatever type they stored.
     */
    public List<?> equipment;



    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public String getRctoken() {
        return rctoken;
    }

    public void setRctoken(String rctoken) {
        this.rctoken = rctoken;
    }

    public List<?> getEquipment() {
        return equipment;
    }

    public void setEquipment(List<?> equipment) {
        this.equipment = equipment;
    }

    public static class UserBean {
        /**
         * name : 名字
         * head_url : 头像
         * sex :性别：0 未知 1 男 2 女
         * signature的 个性签名
         * birthday：生日
         * job：工作
         * hobby：爱好
         * date_address:约会地点
         */

        public String name;
        /**
         * head_url and head_url_src are independent fields; setting one leaves the other
         * untouched.
         */
        public String head_url;
        public String head_url_src;
        /**
         * An unset sex reads as 0, which matches the unknown value listed above.
         */
        public int sex;
        public String signature;
        /**
         * coin and Fcoin are separate doubles whose names differ only in the case of the first
         * letter. getCoin and setCoin use coin, while getFcoin and setFcoin use Fcoin.
         */
        public double coin;
        public double Fcoin;
        public String birthday;
        public String job;
        public String hobby;
        public String date_address;
        public int vip_level;
        public String vip_endtime;
        /**
         * An int here, while User.userId is a Long, so copying that id in needs an explicit
         * narrowing from long to int.
         */
        public int user_id;
        public int age;
        public int worth_level;

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getHobby() {
            return hobby;
        }

        public void setHobby(String hobby) {
            this.hobby = hobby;
        }

        public String getDate_address() {
            return date_address;
        }

        public void setDate_address(String date_address) {
            this.date_address = date_address;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public double getCoin() {
            return coin;
        }

        public void setCoin(double coin) {
            this.coin = coin;
        }
        public double getFcoin() {
            return Fcoin;
        }

        /**
         * The parameter is named coin, but the value is stored into Fcoin; the coin field is left
         * untouched.
         */
        public void setFcoin(double coin) {
            this.Fcoin = coin;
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

        public String getHead_url_src() {
            return head_url_src;
        }

        public void setHead_url_src(String head_url_src) {
            this.head_url_src = head_url_src;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public int getVip_level() {
            return vip_level;
        }

        public void setVip_level(int vip_level) {
            this.vip_level = vip_level;
        }

        public String getVip_endtime() {
            return vip_endtime;
        }

        public void setVip_endtime(String vip_endtime) {
            this.vip_endtime = vip_endtime;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getWorth_level() {
            return worth_level;
        }

        public void setWorth_level(int worth_level) {
            this.worth_level = worth_level;
        }
    }


}
