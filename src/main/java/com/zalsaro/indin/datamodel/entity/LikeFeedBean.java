/*
 * Holds one feed item: user profile values, audio details, an imgs list of ImgsBean with full and
 * small image strings, and an AudioPlayer reference. All methods only get or set one public field.
 * The player field is marked transient, so any serialization that honours the modifier leaves it
 * out. An instance restored that way has a null player until setPlayer is called.
 */
package com.zalsaro.indin.datamodel.entity;

import com.zalsaro.indin.utils.AudioPlayer;

import java.util.List;

public class LikeFeedBean extends BaseBean {

    public int age;
    /**
     * audioLength is a String and duration is an int. They are stored separately, and nothing here
     * derives one from the other.
     */
    public String audioLength;
    public String audioUrl;
    public String city;
    /**
     * Nothing here ties curPlaySecond to player. It changes only through setCurPlaySecond or
     * direct assignment.
     */
    public int curPlaySecond;
    public String des;
    public int duration;
    public String head_url;
    public String head_url_src;
    public int id;
    public int isVIP;
    public int sex;
    public String signature;
    public long userId;
    public int userlevel;
    public String usernickname;
    public String userrealname;
    public List<ImgsBean> imgs;
    public transient AudioPlayer player;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(String audioLength) {
        this.audioLength = audioLength;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCurPlaySecond() {
        return curPlaySecond;
    }

    public void setCurPlaySecond(int curPlaySecond) {
        this.curPlaySecond = curPlaySecond;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsVIP() {
        return isVIP;
    }

    public void setIsVIP(int isVIP) {
        this.isVIP = isVIP;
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

    public long getUserId() {
        return userId;
    }

    /**
     * The int argument is widened to the long field, so only values within the int range can be
     * set through this method. Direct assignment to userId accepts any long.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserlevel() {
        return userlevel;
    }

    public void setUserlevel(int userlevel) {
        this.userlevel = userlevel;
    }

    public String getUsernickname() {
        return usernickname;
    }

    public void setUsernickname(String usernickname) {
        this.usernickname = usernickname;
    }

    public String getUserrealname() {
        return userrealname;
    }

    public void setUserrealname(String userrealname) {
        this.userrealname = userrealname;
    }

    public List<ImgsBean> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImgsBean> imgs) {
        this.imgs = imgs;
    }

    public AudioPlayer getPlayer() {
        return player;
    }

    public void setPlayer(AudioPlayer player) {
        this.player = player;
    }

    /**
     * img and smallImg are independent strings. Neither is derived from the other, and either may
     * be null.
     */
    public static class ImgsBean {

        public String img;
        public String smallImg;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getSmallImg() {
            return smallImg;
        }

        public void setSmallImg(String smallImg) {
            this.smallImg = smallImg;
        }
    }
}
