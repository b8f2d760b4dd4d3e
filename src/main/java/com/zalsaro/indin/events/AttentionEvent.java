package com.zalsaro.indin.events;

import O0000OoO.O00000Oo.O000O0oO_2;

/**
 * <pre>
 *     desc   : 关注用户事件
 * </pre>
 */
public class AttentionEvent extends BaseEvent {

    /**
     * Carries nothing beyond the tag handed to BaseEvent.
     */
    public AttentionEvent(@O000O0oO_2 String tag) {
        super(tag);
    }

}
