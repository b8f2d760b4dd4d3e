package com.zalsaro.indin.events;

import O0000OoO.O00000Oo.O000O0oO_2;

/**
 * <pre>
 *     desc   : 绑定手机号事件
 * </pre>
 */
public class BindPhoneEvent extends BaseEvent {

    /**
     * Carries nothing beyond the tag handed to BaseEvent.
     */
    public BindPhoneEvent(@O000O0oO_2 String tag) {
        super(tag);
    }

}
