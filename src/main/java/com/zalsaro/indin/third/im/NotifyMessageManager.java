/*
 * Lazily created singleton that holds at most one NotifyMessage listener. Each method forwards to
 * that listener and does nothing while none is set. A new listener set through setNotifyMessage
 * replaces the previous one, so only the last registered receiver gets calls.
 */
package com.zalsaro.indin.third.im;

import com.zalsaro.indin.datamodel.entity.User;

public class NotifyMessageManager {

    public static NotifyMessageManager notifyMessageManager;
    public NotifyMessage listener;

    public static NotifyMessageManager getInstance() {
        if (notifyMessageManager == null) {
            notifyMessageManager = new NotifyMessageManager();
        }
        return notifyMessageManager;
    }

    /**
     * Forwards to update; method names here do not always match the interface, as
     * sendNotifyMessage forwards to notice.
     */
    public void ManagerUpdate(String msg) {
        if (listener != null) {
            listener.update(msg);
        }
    }

    public void queryQAMessage() {
        if (listener != null) {
            listener.queryQAMessage();
        }
    }

    public void vcDialBack(User user) {
        if (listener != null) {
            listener.vcDialBack(user);
        }
    }

    public void refreshTitle(String msg) {
        if (listener != null) {
            listener.refreshTitle(msg);
        }
    }

    public void sendNotifyMessage(String msg) {
        if (listener != null) {
            listener.notice(msg);
        }
    }

    /**
     * Passing null stops all forwarding until another listener is set.
     */
    public void setNotifyMessage(NotifyMessage listener) {
        this.listener = listener;
    }
}
