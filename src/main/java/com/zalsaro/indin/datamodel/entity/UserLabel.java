package com.zalsaro.indin.datamodel.entity;

import java.io.Serializable;

/**
 * A label on a user's profile (UserInfoBean.label).
 */
public class UserLabel implements Serializable {
    public String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
