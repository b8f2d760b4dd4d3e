/*
 * Wraps one VideoPicBean under video_pic. The VideoPicBean holds a file name, a type, three URLs
 * (url, img_url, img_small_url), a width and a height. All fields are public and mirrored by
 * getters and setters.
 */
package com.zalsaro.indin.datamodel.entity;

public class ImageBean extends BaseBean {

    /**
     * video_pic is null until set, so calling getVideo_pic().getUrl() on an unset ImageBean throws
     * NullPointerException.
     */
    public VideoPicBean video_pic;

    public VideoPicBean getVideo_pic() {
        return video_pic;
    }

    public void setVideo_pic(VideoPicBean video_pic) {
        this.video_pic = video_pic;
    }

    public static class VideoPicBean {

        public String file_name;
        /**
         * height and width are doubles, so an int parameter needs a cast, which truncates; for
         * example, (int) 1080.7 gives 1080.
         */
        public double height;
        public String img_small_url;
        public String img_url;
        public int type;
        public String url;
        public double width;

        public String getFile_name() {
            return file_name;
        }

        public double getHeight() {
            return height;
        }

        public String getImg_small_url() {
            return img_small_url;
        }

        public String getImg_url() {
            return img_url;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public double getWidth() {
            return width;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public void setHeight(double height) {
            this.height = height;
        }

        public void setImg_small_url(String img_small_url) {
            this.img_small_url = img_small_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(double width) {
            this.width = width;
        }
    }
}
