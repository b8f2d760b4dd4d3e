package com.zalsaro.indin.datamodel.entity;

import java.io.Serializable;

/**
 * Common envelope of every app API response: ret "0" means success, "-100" a token error (see
 * net.ApiObserver); msg carries the server's message.
 */
public class BaseBean implements Serializable {
    public String ret;
    public String msg;

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
