/*
 * Event with no payload; subscribers select it by class through RxBus.register.
 */
package com.zalsaro.indin.events;

import androidx.annotation.NonNull;

/**
 * <pre>
 *     desc   : 购买金币成功事件
 * </pre>
 */
public class BuyCoinSuccessEvent extends BaseEvent {

    public BuyCoinSuccessEvent(@NonNull String tag) {
        super(tag);
    }

}
