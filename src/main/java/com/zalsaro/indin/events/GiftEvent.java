/*
 * Event with no payload; only its class and tag identify it.
 */
package com.zalsaro.indin.events;

import androidx.annotation.NonNull;

/**
 * <pre>
 *     desc   : 送礼
 * </pre>
 */
public class GiftEvent extends BaseEvent {

    public GiftEvent(@NonNull String tag) {
        super(tag);
    }

}
