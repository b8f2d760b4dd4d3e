/*
 * Event carrying an unread count, the sender's id and a type code; count and type read as 0 and
 * the sender id as null until set.
 */
package com.zalsaro.indin.events;

import androidx.annotation.NonNull;

/**
 * <pre>
 *     desc   : 刷新未读消息数量
 * </pre>
 */
public class RefreshUnreadMessageCountEvent extends BaseEvent {

    public int count;
    public String mSendUserId;//发送该消息的ID
    /**
     * No getter or setter exists for type, so it is read and written directly.
     */
    public int type = 0;

    public RefreshUnreadMessageCountEvent(@NonNull String tag) {
        super(tag);
    }

    public int getCount() {
        return count;
    }

    public String getSendUserId() {
        return mSendUserId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSendUserId(String id){
        mSendUserId = id;
    }


}
