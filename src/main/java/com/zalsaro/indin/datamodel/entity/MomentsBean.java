/*
 * Maps the moments feed answer: a list of posts, each with text, up to two images and a short
 * author profile. The list is null, not empty, when the answer omits it, so callers must check it
 * before iterating.
 */
package com.zalsaro.indin.datamodel.entity;

import java.util.List;

/**
 * Answer of homeDynamic: one page of the moments feed.
 */
public class MomentsBean extends BaseBean {
    public List<DynamicBean> dynamic;

    public List<DynamicBean> getDynamic() {
        return dynamic;
    }

    public void setDynamic(List<DynamicBean> dynamic) {
        this.dynamic = dynamic;
    }

    public static class DynamicBean {
        /**
         * Has a getter but no setter, so it is the one post field that code cannot change through
         * accessors.
         */
        public long dynamic_id;
        public String content;
        public String img;
        /**
         * A second image slot beside img; either one may be null.
         */
        public String img2;
        public UserBean user;

        public long getDynamic_id() {
            return dynamic_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getImg2() {
            return img2;
        }

        public void setImg2(String img2) {
            this.img2 = img2;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * A separate, smaller profile type than LoginBean.UserBean, and not Serializable, so
         * unlike that type it cannot be put in an Intent extra as a Serializable.
         */
        public static class UserBean {
            /**
             * user_id and sex can only be read through accessors, while name, city, head_url and
             * hello_step also have setters.
             */
            public long user_id;
            public int sex;
            public String name;
            public String city;
            public String head_url;
            /**
             * 0 once the current user has greeted this user.
             */
            public int hello_step;

            public long getUser_id() {
                return user_id;
            }

            public int getSex() {
                return sex;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getHead_url() {
                return head_url;
            }

            public void setHead_url(String head_url) {
                this.head_url = head_url;
            }

            public int getHello_step() {
                return hello_step;
            }

            public void setHello_step(int hello_step) {
                this.hello_step = hello_step;
            }
        }
    }
}
