/*
 * Bundles a channel name, an integer state and two account strings in a BaseBean subclass, exposed
 * both as public fields and through plain getters and setters.
 */
package com.zalsaro.indin.datamodel.entity;

public class AgoraStateBean extends BaseBean {
    public String getAgora_channel() {
        return agora_channel;
    }

    public String getAgora_person_account() {
        return agora_person_account;
    }

    public int getAgora_state() {
        return agora_state;
    }

    public String getAgora_user_account() {
        return agora_user_account;
    }

    public String agora_channel;
    /**
     * As a primitive int, agora_state reads 0 when it was never set, so 0 cannot be told apart
     * from a missing value.
     */
    public int agora_state;
    public String agora_user_account;
    public String agora_person_account;

    public void setAgora_channel(String agora_channel) {
        this.agora_channel = agora_channel;
    }

    public void setAgora_state(int agora_state) {
        this.agora_state = agora_state;
    }

    public void setAgora_user_account(String agora_user_account) {
        this.agora_user_account = agora_user_account;
    }

    public void setAgora_person_account(String agora_person_account) {
        this.agora_person_account = agora_person_account;
    }
}
