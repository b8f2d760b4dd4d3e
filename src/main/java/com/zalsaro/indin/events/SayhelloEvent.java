package com.zalsaro.indin.events;

import androidx.annotation.NonNull;

/**
 * <pre>
 *     desc   : 打招呼事件
 * </pre>
 */
public class SayhelloEvent extends BaseEvent {

    public long userId;

    /**
     * userId stays 0 until setUserId is called.
     */
    public SayhelloEvent(@NonNull String tag) {
        super(tag);
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
