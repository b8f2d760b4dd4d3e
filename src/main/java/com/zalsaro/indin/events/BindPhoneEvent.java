/*
 * Payload-free event; subscribers pick it out by class and by its tag.
 */
package com.zalsaro.indin.events;

import androidx.annotation.NonNull;

/**
 * <pre>
 *     desc   : 绑定手机号事件
 * </pre>
 */
public class BindPhoneEvent extends BaseEvent {

    public BindPhoneEvent(@NonNull String tag) {
        super(tag);
    }

}
