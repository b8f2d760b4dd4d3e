/*
 * Event with no payload; subscribers select it by class through RxBus.register.
 */
package com.zalsaro.indin.events;

import androidx.annotation.NonNull;

/**
 * <pre>
 *     desc   : 超过聊天限制事件
 * </pre>
 */
public class OverChatLimitEvent extends BaseEvent {

    public OverChatLimitEvent(@NonNull String tag) {
        super(tag);
    }

}
