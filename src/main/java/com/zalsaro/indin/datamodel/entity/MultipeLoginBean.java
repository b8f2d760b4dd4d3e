package com.zalsaro.indin.datamodel.entity;

/**
 * One login option of the multiple-login list. imageFlag picks the icon: 1 Facebook, 2 phone,
 * 3 email, 4 Google.
 */
public class MultipeLoginBean {
    public Integer imageFlag;

    public Integer getImageFlag() {
        return imageFlag;
    }

    public void setImageFlag(Integer imageFlag) {
        this.imageFlag = imageFlag;
    }
}
