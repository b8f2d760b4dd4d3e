package com.zalsaro.indin.events;

import O0000OoO.O00000Oo.O000O0oO_2;

/**
 * <pre>
 *     desc   : 送礼
 * </pre>
 */
public class GiftEvent extends BaseEvent {

    /**
     * Carries nothing beyond the tag handed to BaseEvent.
     */
    public GiftEvent(@O000O0oO_2 String tag) {
        super(tag);
    }

}
