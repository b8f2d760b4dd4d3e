/*
 * A Serializable holder that pairs a list of SecretBean items with an int position and a boolean
 * flag.
 */
package com.zalsaro.indin.datamodel.entity;

import java.io.Serializable;
import java.util.List;

public class ShowPhotoVo implements Serializable {
    public List<SecretBean> list;
    public int position;
    public boolean isSecret;

    /**
     * The flag is exposed as the bean property secret: setSecret writes the isSecret field and
     * isSecret reads it.
     */
    public void setSecret(boolean secret) {
        isSecret = secret;
    }

    public void setList(List<SecretBean> list) {
        this.list = list;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<SecretBean> getList() {
        return list;
    }

    public int getPosition() {
        return position;
    }

    public boolean isSecret() {
        return isSecret;
    }
}
