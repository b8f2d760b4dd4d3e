/*
 * Carries a list of PayWayListVo entries, alongside whatever BaseBean holds, through a public
 * field and plain accessors.
 */
package com.zalsaro.indin.datamodel.entity;

import java.util.List;

public class ShareBean extends BaseBean {
    public List<PayWayListVo> payway;

    public void setPayway(List<PayWayListVo> payway) {
        this.payway = payway;
    }

    public List<PayWayListVo> getPayway() {
        return payway;
    }
}
