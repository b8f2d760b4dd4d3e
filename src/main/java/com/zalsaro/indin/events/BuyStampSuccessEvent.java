/*
 * Event with no data beyond the tag it passes to BaseEvent.
 */
package com.zalsaro.indin.events;

import androidx.annotation.NonNull;

/**
 * <pre>
 *     desc   : 购买印章成功事件
 * </pre>
 */
public class BuyStampSuccessEvent extends BaseEvent {

    public BuyStampSuccessEvent(@NonNull String tag) {
        super(tag);
    }

}
