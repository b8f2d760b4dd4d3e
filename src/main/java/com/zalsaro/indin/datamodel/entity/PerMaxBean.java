package com.zalsaro.indin.datamodel.entity;

/**
 * Answer of the dLocal, Tappay and Pagsmile order calls: the page that takes the payment.
 */
public class PerMaxBean extends BaseBean {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        public String payOrderUrl;

        public String getPayOrderUrl() {
            return payOrderUrl;
        }

        public void setPayOrderUrl(String payOrderUrl) {
            this.payOrderUrl = payOrderUrl;
        }
    }
}
