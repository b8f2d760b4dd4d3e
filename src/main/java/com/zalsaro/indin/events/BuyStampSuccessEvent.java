package com.zalsaro.indin.events;

import O0000OoO.O00000Oo.O000O0oO_2;

/**
 * <pre>
 *     desc   : 购买印章成功事件
 * </pre>
 */
public class BuyStampSuccessEvent extends BaseEvent {

    /**
     * Carries nothing beyond the tag handed to BaseEvent.
     */
    public BuyStampSuccessEvent(@O000O0oO_2 String tag) {
        super(tag);
    }

}
