/*
 * Event without payload; only its class and the tag passed to BaseEvent distinguish it.
 */
package com.zalsaro.indin.events;

import androidx.annotation.NonNull;

/**
 * <pre>
 *     desc   : 刷新消息列表
 * </pre>
 */
public class RefreshConversationListEvent extends BaseEvent {

    public RefreshConversationListEvent(@NonNull String tag) {
        super(tag);
    }

}
