package com.zalsaro.indin.events;

import O0000OoO.O00000Oo.O000O0oO_2;

/**
 * <pre>
 *     desc   : 个人信息变化事件
 * </pre>
 */
public class UserInfoChangeEvent extends BaseEvent {

    /**
     * Carries nothing beyond the tag handed to BaseEvent.
     */
    public UserInfoChangeEvent(@O000O0oO_2 String tag) {
        super(tag);
    }

}
