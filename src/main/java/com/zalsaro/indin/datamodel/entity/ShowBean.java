/*
 * A plain mutable record of an int id and three strings, including imgUrl and url. likesTimes is
 * kept as text, so any count inside it must be parsed by the caller.
 */
package com.zalsaro.indin.datamodel.entity;

public class ShowBean {
    public int id;
    public String likesTimes;
    public String imgUrl;
    public String url;



    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLikesTimes() {
        return likesTimes;
    }

    public String getUrl() {
        return url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLikesTimes(String likesTimes) {
        this.likesTimes = likesTimes;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
