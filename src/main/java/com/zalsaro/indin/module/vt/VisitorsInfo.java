package com.zalsaro.indin.module.vt;

import com.zalsaro.indin.datamodel.entity.BaseBean;

import java.util.List;

/**
 * Answer of visitorInfoFun: the users who visited the current user's profile.
 */
public class VisitorsInfo extends BaseBean {
    public List<VisitorBean> list;

    public List<VisitorBean> getList() {
        return list;
    }

    public void setList(List<VisitorBean> list) {
        this.list = list;
    }
}
