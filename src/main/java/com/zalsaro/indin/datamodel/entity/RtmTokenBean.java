package com.zalsaro.indin.datamodel.entity;

/**
 * Answer of getRtmToken: the token for the RTM login.
 */
public class RtmTokenBean extends BaseBean {
    public String rtmToken;

    public String getRtmToken() {
        return rtmToken;
    }

    public void setRtmToken(String rtmToken) {
        this.rtmToken = rtmToken;
    }
}
