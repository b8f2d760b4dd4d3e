package com.zalsaro.indin.events;

import O0000OoO.O00000Oo.O000O0oO_2;

/**
 * <pre>
 *     desc   : 定位成功事件
 * </pre>
 */
public class LocationSuccessEvent extends BaseEvent {

    /**
     * Carries nothing beyond the tag handed to BaseEvent.
     */
    public LocationSuccessEvent(@O000O0oO_2 String tag) {
        super(tag);
    }

}
