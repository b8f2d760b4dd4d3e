/*
 * Holds one page of a user's moments as Gson fills it from snake_case keys. Each page has the list
 * json and a has_next flag. Each moment is a DynamicBean with its text, pictures, counts, comments
 * and author. MomentsDetailBean reuses DynamicBean on its own for a single moment. None of the
 * classes here computes or checks a value, so a key missing from the answer leaves its field at
 * the Java default.
 */
package com.zalsaro.indin.datamodel.entity;

import java.util.List;

/**
 * Answer of dynamicMyself: one page of a user's moments (json) and whether more follow.
 */
public class MyStatusBean extends BaseBean {
    /**
     * Null, not empty, when the answer has no json key, so check it before iterating.
     */
    public List<DynamicBean> json;
    /**
     * False when the key is missing, so an incomplete answer reads as the last page.
     */
    public boolean has_next;

    public List<DynamicBean> getJson() {
        return json;
    }

    public void setJson(List<DynamicBean> json) {
        this.json = json;
    }

    public boolean isHas_next() {
        return has_next;
    }

    public void setHas_next(boolean has_next) {
        this.has_next = has_next;
    }

    /**
     * One moment. The field names equal the JSON keys, which is how Gson binds them without
     * SerializedName annotations.
     */
    public static class DynamicBean {
        public long dynamic_id;
        /**
         * 0: the picture is img; 1 (and -1 in the user's own list): the first of img_file_list.
         */
        public int dynamic_type;
        public String content;
        public String img;
        /**
         * Each element wraps one img_url, while img is a single string. The two carry pictures for
         * different dynamic_type values.
         */
        public List<ImgFileListBean> img_file_list;
        /**
         * Kept as the text the server sends. This file never parses it, so any date formatting
         * happens where it is shown.
         */
        public String create_time;
        /**
         * zan_no and comment_no are counts as sent. Nothing here ties comment_no to the size of
         * comments.
         */
        public int zan_no;
        public int comment_no;
        public boolean is_zan;
        /**
         * The comments sent with the moment. Each CommentBean carries its own flat author fields
         * rather than a UserBean.
         */
        public List<CommentBean> comments;
        /**
         * The moment's author. It is a separate type from CommentBean's author fields, and adds
         * age, sex and distance.
         */
        public UserBean user;

        public long getDynamic_id() {
            return dynamic_id;
        }

        public void setDynamic_id(long dynamic_id) {
            this.dynamic_id = dynamic_id;
        }

        public int getDynamic_type() {
            return dynamic_type;
        }

        public void setDynamic_type(int dynamic_type) {
            this.dynamic_type = dynamic_type;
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

        public List<ImgFileListBean> getImg_file_list() {
            return img_file_list;
        }

        public void setImg_file_list(List<ImgFileListBean> img_file_list) {
            this.img_file_list = img_file_list;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getZan_no() {
            return zan_no;
        }

        public void setZan_no(int zan_no) {
            this.zan_no = zan_no;
        }

        public int getComment_no() {
            return comment_no;
        }

        public void setComment_no(int comment_no) {
            this.comment_no = comment_no;
        }

        public boolean isIs_zan() {
            return is_zan;
        }

        public void setIs_zan(boolean is_zan) {
            this.is_zan = is_zan;
        }

        public List<CommentBean> getComments() {
            return comments;
        }

        public void setComments(List<CommentBean> comments) {
            this.comments = comments;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * Wraps one picture address, so that img_file_list mirrors a JSON array of objects that
         * each hold an img_url key.
         */
        public static class ImgFileListBean {
            public String img_url;

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }
        }

        /**
         * A comment with its author copied in flat: user_id, name and head_url sit beside the text
         * and its time.
         */
        public static class CommentBean {
            public long user_id;
            public String name;
            public String head_url;
            public String content;
            public String create_time;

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

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }
        }

        /**
         * The author of a moment. A missing age or sex reads as 0, and a missing user_id as 0.
         */
        public static class UserBean {
            public long user_id;
            public String name;
            public String head_url;
            public int age;
            public int sex;
            /**
             * Distance in metres, as text.
             */
            public String distance;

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

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }
        }
    }
}
