package com.zalsaro.indin.events;

import O0000OoO.O00000Oo.O000O0oO_2;

/**
 * <pre>
 *     desc   : 刷新财产事件
 * </pre>
 */
public class RefreshedMoneyEvent extends BaseEvent {

    /**
     * Carries nothing beyond the tag handed to BaseEvent.
     */
    public RefreshedMoneyEvent(@O000O0oO_2 String tag) {
        super(tag);
    }

}
