/*
 * Event with no payload of its own; it only hands its tag to BaseEvent.
 */
package com.zalsaro.indin.events;

import androidx.annotation.NonNull;

/**
 * <pre>
 *     desc   : 关注用户事件
 * </pre>
 */
public class AttentionEvent extends BaseEvent {

    public AttentionEvent(@NonNull String tag) {
        super(tag);
    }

}
