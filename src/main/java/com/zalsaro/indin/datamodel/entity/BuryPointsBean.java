package com.zalsaro.indin.datamodel.entity;

/**
 * Answer of the bury-points host. It does not use the ret/msg envelope: code 200 means the batch
 * was taken.
 */
public class BuryPointsBean {
    public int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
