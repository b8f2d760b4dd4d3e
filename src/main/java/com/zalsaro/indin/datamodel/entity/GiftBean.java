/*
 * Holds an is_enable flag and a present_list of PresentListBean items. Each item has an id, a
 * type, an image URL, an f_coin amount, a name and an isSelector flag. The public fields are
 * mirrored by getters and setters.
 */
package com.zalsaro.indin.datamodel.entity;

import java.util.List;

public class GiftBean extends BaseBean {

    /**
     * Because the field is named is_enable, its is-prefixed getter doubles the prefix as
     * isIs_enable().
     */
    public boolean is_enable;
    public List<PresentListBean> present_list;

    public List<PresentListBean> getPresent_list() {
        return present_list;
    }

    public boolean isIs_enable() {
        return is_enable;
    }

    public void setIs_enable(boolean is_enable) {
        this.is_enable = is_enable;
    }

    public void setPresent_list(List<PresentListBean> present_list) {
        this.present_list = present_list;
    }

    public static class PresentListBean {

        public int id;
        public int type;
        public String img_url;
        public int f_coin;
        public String name;
        /**
         * The field isSelector has the accessors isSelector() and setSelector(boolean), but Gson
         * works on fields and so still uses isSelector as the key.
         */
        public boolean isSelector;

        public int getF_coin() {
            return f_coin;
        }

        public int getId() {
            return id;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public boolean isSelector() {
            return isSelector;
        }

        public void setF_coin(int f_coin) {
            this.f_coin = f_coin;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelector(boolean selector) {
            isSelector = selector;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
