/*
 * Wraps a list of LikeFeedBean items in a BaseBean subclass; the list is null until set and is
 * returned by reference.
 */
package com.zalsaro.indin.datamodel.entity;

import java.util.List;

public class LikeFeedVo extends BaseBean{
    public List<LikeFeedBean> list;

    public List<LikeFeedBean> getList() {
        return list;
    }

    public void setList(List<LikeFeedBean> list) {
        this.list = list;
    }
}
