package com.zalsaro.indin.events;

import O0000OoO.O00000Oo.O000O0oO_2;

/**
 * <pre>
 *     desc   : 刷新消息列表
 * </pre>
 */
public class RefreshConversationListEvent extends BaseEvent {

    /**
     * Carries nothing beyond the tag handed to BaseEvent.
     */
    public RefreshConversationListEvent(@O000O0oO_2 String tag) {
        super(tag);
    }

}
