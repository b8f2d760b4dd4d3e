/*
 * Event carrying a target id and a new title, both null until set through the public fields or
 * setters. Neither value is checked, so subscribers must handle nulls.
 */
package com.zalsaro.indin.events;

import androidx.annotation.NonNull;

/**
 * <pre>
 *     desc   : 刷新对话界面标题
 * </pre>
 */
public class ResetConversationTitleEvent extends BaseEvent {

    public String targetId;
    public String title;

    public ResetConversationTitleEvent(@NonNull String tag) {
        super(tag);
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTitle() {
        return title;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
