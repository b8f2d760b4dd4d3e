/*
 * Payload-free event; only its class and BaseEvent tag carry meaning to subscribers.
 */
package com.zalsaro.indin.events;

import androidx.annotation.NonNull;

/**
 * <pre>
 *     desc   : 个人信息变化事件
 * </pre>
 */
public class UserInfoChangeEvent extends BaseEvent {

    public UserInfoChangeEvent(@NonNull String tag) {
        super(tag);
    }

}
