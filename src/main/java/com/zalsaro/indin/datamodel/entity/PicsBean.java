/*
 * Holds one page of photo urls in pic, and the pic_has_next flag that tells whether another page
 * exists. Gson leaves pic null and the flag false when their keys are missing.
 */
package com.zalsaro.indin.datamodel.entity;

import java.util.List;

/**
 * Answer of myPhotoAndVideo: one page of a user's photos.
 */
public class PicsBean extends BaseBean {
    public List<PicBean> pic;
    public boolean pic_has_next;

    public List<PicBean> getPic() {
        return pic;
    }

    public void setPic(List<PicBean> pic) {
        this.pic = pic;
    }

    public boolean isPic_has_next() {
        return pic_has_next;
    }

    public void setPic_has_next(boolean pic_has_next) {
        this.pic_has_next = pic_has_next;
    }

    /**
     * Each picture is a JSON object with a url key. MyAdapter loads that url.
     */
    public static class PicBean {
        public String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
