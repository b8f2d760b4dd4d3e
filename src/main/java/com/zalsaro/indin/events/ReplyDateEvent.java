/*
 * Event carrying a long date id, set after construction through the public field or setDateId; an
 * unset id reads as 0.
 */
package com.zalsaro.indin.events;

import androidx.annotation.NonNull;

/**
 * <pre>
 *     desc   : 回复约会事件
 * </pre>
 */
public class ReplyDateEvent extends BaseEvent {

    public long dateId;

    public ReplyDateEvent(@NonNull String tag) {
        super(tag);
    }

    public long getDateId() {
        return dateId;
    }

    public void setDateId(long dateId) {
        this.dateId = dateId;
    }

}
