/*
 * Event carrying a SecretBean, which stays null until set after construction through the public
 * field or setSecretBean.
 */
package com.zalsaro.indin.events;

import androidx.annotation.NonNull;

import com.zalsaro.indin.datamodel.entity.SecretBean;

/**
 * <pre>
 *     desc   : 用户私密信息事件
 * </pre>
 */
public class UserSecretEvent extends BaseEvent {

    public SecretBean secretBean;

    public UserSecretEvent(@NonNull String tag) {
        super(tag);
    }

    public SecretBean getSecretBean() {
        return secretBean;
    }

    public void setSecretBean(SecretBean secretBean) {
        this.secretBean = secretBean;
    }

}
