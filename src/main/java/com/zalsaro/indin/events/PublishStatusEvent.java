package com.zalsaro.indin.events;

import O0000OoO.O00000Oo.O000O0oO_2;

/**
 * <pre>
 *     desc   : 发布状态事件
 * </pre>
 */
public class PublishStatusEvent extends BaseEvent {

    /**
     * Carries nothing beyond the tag handed to BaseEvent.
     */
    public PublishStatusEvent(@O000O0oO_2 String tag) {
        super(tag);
    }

}
