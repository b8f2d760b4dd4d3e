package com.zalsaro.indin.events;

import O0000OoO.O00000Oo.O000O0oO_2;

/**
 * <pre>
 *     desc   : 超过聊天限制事件
 * </pre>
 */
public class OverChatLimitEvent extends BaseEvent {

    /**
     * Carries nothing beyond the tag handed to BaseEvent.
     */
    public OverChatLimitEvent(@O000O0oO_2 String tag) {
        super(tag);
    }

}
