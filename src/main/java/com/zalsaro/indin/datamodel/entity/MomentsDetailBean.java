package com.zalsaro.indin.datamodel.entity;

/**
 * Answer of dynamicDetail: one moment with its comments.
 */
public class MomentsDetailBean extends BaseBean {
    public MyStatusBean.DynamicBean dynamic;

    public MyStatusBean.DynamicBean getDynamic() {
        return dynamic;
    }

    public void setDynamic(MyStatusBean.DynamicBean dynamic) {
        this.dynamic = dynamic;
    }
}
