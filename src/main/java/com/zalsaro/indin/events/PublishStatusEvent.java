/*
 * Payload-free event whose only state is the tag handed to BaseEvent.
 */
package com.zalsaro.indin.events;

import androidx.annotation.NonNull;

/**
 * <pre>
 *     desc   : 发布状态事件
 * </pre>
 */
public class PublishStatusEvent extends BaseEvent {

    public PublishStatusEvent(@NonNull String tag) {
        super(tag);
    }

}
