package com.zalsaro.indin.datamodel.entity;

/**
 * Answer of strategy: the review strategy status for a location.
 */
public class StrategyBean extends BaseBean {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        public int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
