package com.zalsaro.indin.datamodel.entity;

import java.util.List;

/**
 * Answer of userShowInfo: one page of a user's shows.
 */
public class LikeShowVo extends BaseBean {
    public List<LikeShowBean> list;

    public List<LikeShowBean> getList() {
        return list;
    }

    public void setList(List<LikeShowBean> list) {
        this.list = list;
    }
}
