/*
 * Adds four agora_ fields and an fcoin count to what BaseBean carries. Each is public and mirrored
 * by a plain getter and setter that perform no checks.
 */
package com.zalsaro.indin.datamodel.entity;

public class TalkBean extends BaseBean {
    public String agora_channel;
    public String agora_user_account;
    public String agora_person_account;
    /**
     * agora_operation and fcoin are primitive ints, so they read 0 when never assigned, while the
     * three agora_ strings read null.
     */
    public int agora_operation;

    public int fcoin;

    public void setAgora_channel(String agora_channel) {
        this.agora_channel = agora_channel;
    }

    public void setAgora_operation(int agora_operation) {
        this.agora_operation = agora_operation;
    }

    public void setAgora_user_account(String agora_user_account) {
        this.agora_user_account = agora_user_account;
    }

    public void setAgora_person_account(String agora_person_account) {
        this.agora_person_account = agora_person_account;
    }
    public void setFcoin(int fcoin) {
        this.fcoin = fcoin;
    }






    public int getAgora_operation() {
        return agora_operation;
    }

    public String getAgora_channel() {
        return agora_channel;
    }

    public String getAgora_user_account() {
        return agora_user_account;
    }

    public String getAgora_person_account() {
        return agora_person_account;
    }

    public int getFcoin() {
        return fcoin;
    }

}
