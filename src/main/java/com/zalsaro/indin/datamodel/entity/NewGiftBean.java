package com.zalsaro.indin.datamodel.entity;

import java.util.List;

/**
 * Answer of getGiftList and queryMyGiftList: the gifts, in the item shape the gift adapters show.
 */
public class NewGiftBean extends BaseBean {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        public List<GiftBean.PresentListBean> gifts;

        public List<GiftBean.PresentListBean> getGifts() {
            return gifts;
        }

        public void setGifts(List<GiftBean.PresentListBean> gifts) {
            this.gifts = gifts;
        }
    }
}
