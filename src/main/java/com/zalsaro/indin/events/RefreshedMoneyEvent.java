/*
 * Event with no payload; subscribers select it by class through RxBus.register.
 */
package com.zalsaro.indin.events;

import androidx.annotation.NonNull;

/**
 * <pre>
 *     desc   : 刷新财产事件
 * </pre>
 */
public class RefreshedMoneyEvent extends BaseEvent {

    public RefreshedMoneyEvent(@NonNull String tag) {
        super(tag);
    }

}
