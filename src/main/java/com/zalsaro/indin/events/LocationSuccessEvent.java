/*
 * Payload-free event; subscribers match it by class and BaseEvent tag.
 */
package com.zalsaro.indin.events;

import androidx.annotation.NonNull;

/**
 * <pre>
 *     desc   : 定位成功事件
 * </pre>
 */
public class LocationSuccessEvent extends BaseEvent {

    public LocationSuccessEvent(@NonNull String tag) {
        super(tag);
    }

}
