/*
 * Event with no data of its own beyond the tag given to BaseEvent.
 */
package com.zalsaro.indin.events;

import androidx.annotation.NonNull;

/**
 * <pre>
 *     desc   : 登录成功事件
 * </pre>
 */
public class LoginSuccessEvent extends BaseEvent {

    public LoginSuccessEvent(@NonNull String tag) {
        super(tag);
    }

}
