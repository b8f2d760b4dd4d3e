package com.zalsaro.indin.events;

import O0000OoO.O00000Oo.O000O0oO_2;

/**
 * <pre>
 *     desc   : 回复约会事件
 * </pre>
 */
public class ReplyDateEvent extends BaseEvent {

    public long dateId;

    /**
     * dateId stays 0 until setDateId is called.
     */
    public ReplyDateEvent(@O000O0oO_2 String tag) {
        super(tag);
    }

    public long getDateId() {
        return dateId;
    }

    public void setDateId(long dateId) {
        this.dateId = dateId;
    }

}
