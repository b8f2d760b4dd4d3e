package com.zalsaro.indin.events;

import O0000OoO.O00000Oo.O000O0oO_2;

/**
 * <pre>
 *     desc   : 登录成功事件
 * </pre>
 */
public class LoginSuccessEvent extends BaseEvent {

    /**
     * Carries nothing beyond the tag handed to BaseEvent.
     */
    public LoginSuccessEvent(@O000O0oO_2 String tag) {
        super(tag);
    }

}
