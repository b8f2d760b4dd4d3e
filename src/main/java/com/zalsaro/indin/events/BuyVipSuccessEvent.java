/*
 * Payload-free event whose only state is the tag handed to BaseEvent.
 */
package com.zalsaro.indin.events;

import androidx.annotation.NonNull;

/**
 * <pre>
 *     desc   : 购买VIP成功事件
 * </pre>
 */
public class BuyVipSuccessEvent extends BaseEvent {

    public BuyVipSuccessEvent(@NonNull String tag) {
        super(tag);
    }

}
