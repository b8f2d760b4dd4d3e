/*
 * Event carrying a target id, a message id and a MessageExtra, all filled in after construction
 * through the public fields or setters; nothing is validated, so target id and extra may be null.
 */
package com.zalsaro.indin.events;

import androidx.annotation.NonNull;

import com.zalsaro.indin.third.im.policy.MessageExtra;

/**
 * <pre>
 *     desc   : 刷新聊天界面底部
 * </pre>
 */
public class RefreshConversationBottomEvent extends BaseEvent {

    /**
     * Primitive int, so a message id that was never set reads as 0 rather than null.
     */
    public int messageId;
    public String targetId;
    public MessageExtra messageExtra;

    public RefreshConversationBottomEvent(@NonNull String tag) {
        super(tag);
    }

    public MessageExtra getMessageExtra() {
        return messageExtra;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setMessageExtra(MessageExtra messageExtra) {
        this.messageExtra = messageExtra;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
