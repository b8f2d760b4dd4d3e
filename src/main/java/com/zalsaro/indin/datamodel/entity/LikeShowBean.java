/*
 * Holds one shown item with video paths, counters and profile values, and defines equality by id
 * alone. Two instances with the same id are equal even if every other field differs. hashCode is
 * also derived from id only, which keeps it consistent with equals, so hash-based collections
 * treat such instances as a single entry.
 */
package com.zalsaro.indin.datamodel.entity;

import common.annotation.MethodTrace;

public class LikeShowBean {
    public long id;
    public long userId;
    public String videoShotIMG;
    public String videoFile;
    public int likesTimes; //点赞数
    public int viewTimes; //浏览数
    public int isVIP;
    public int isLike ;
    public int sex;
    public String uploadTime;
    public String signature;
    public int userlevel;
    public String usernickname;
    public String userrealname;
    public String head_url;
    public String head_url_src;
    public String city;
    public int age;

    /**
     * A null argument returns false before any cast. Otherwise obj is cast to LikeShowBean and
     * only the two id values are compared.
     */
    @Override
    public boolean equals(@MethodTrace Object obj) {
        if(obj == null ){
            return  false;
        } else {
            return ((LikeShowBean) obj).id == id ;
        }
    }

    /**
     * Folds the 64-bit id into 32 bits by XOR-ing its high half into its low half, which is the
     * same result Long.hashCode gives. For example, id 4294967298 (2^32 + 2) XOR 1 is 4294967299,
     * whose low 32 bits are 3.
     */
    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getIsVIP() {
        return isVIP;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setIsVIP(int isVIP) {
        this.isVIP = isVIP;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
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
     * The int argument is widened to the long userId, so larger ids can only be written by direct
     * field assignment.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Changing id changes both equals and hashCode. An instance whose id changes while it sits in
     * a HashSet or serves as a HashMap key can no longer be found by lookup.
     */
    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public String getVideoShotIMG() {
        return videoShotIMG;
    }

    public void setVideoShotIMG(String videoShotIMG) {
        this.videoShotIMG = videoShotIMG;
    }

    public String getVideoFile() {
        return videoFile;
    }

    public void setVideoFile(String videoFile) {
        this.videoFile = videoFile;
    }

    public int getLikesTimes() {
        return likesTimes;
    }

    public void setLikesTimes(int likesTimes) {
        this.likesTimes = likesTimes;
    }

    public int getViewTimes() {
        return viewTimes;
    }

    public void setViewTimes(int viewTimes) {
        this.viewTimes = viewTimes;
    }
}
