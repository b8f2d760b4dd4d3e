package com.zalsaro.indin.events;

import androidx.annotation.NonNull;

/**
 * <pre>
 *     desc   : 事件基类, tag 记录发送方
 * </pre>
 */
public class BaseEvent {

    public String tag;

    public BaseEvent(@NonNull String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
