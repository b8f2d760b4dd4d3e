/*
 * Singleton that routes each incoming IM message by conversation type. Private messages go to the
 * private listener and chatroom messages to the chatroom listener, with each slot holding at most
 * one listener. Every message, whatever its type, is then passed to HostCommUtils.filterMessage,
 * and the method always returns false.
 */
package com.zalsaro.indin.module.live;

import app.live.core.HostCommUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class PrivateMsgManager {
    public static final String TAG = "PrivateMsgManager";
    /**
     * Created eagerly when the class loads. getInstance returns this one object.
     */
    public static final PrivateMsgManager ourInstance = new PrivateMsgManager();
    /**
     * Single slot: adding a listener replaces any earlier one.
     */
    public ReceiveChatroomMsgNotify receiveChatroomMsgNotify = null;
    /**
     * Set by assigning this public field directly. Private messages go nowhere while it is null.
     */
    public ReceivePrivateMsgNotify receivePrivateMsgNotify = null;

    public static PrivateMsgManager getInstance() {
        return ourInstance;
    }

    public void addReceiveChatroomMsgNotify(ReceiveChatroomMsgNotify n) {
        receiveChatroomMsgNotify = n;
    }

    public boolean onReceived(Message message, int i) {
        Conversation.ConversationType messageType = message.getConversationType();

        if (messageType == Conversation.ConversationType.PRIVATE) {
            message.getContent().getUserInfo();
            if (receivePrivateMsgNotify != null) {
                receivePrivateMsgNotify.receivedPrivateMessage(message);
            }
        } else if (messageType == Conversation.ConversationType.CHATROOM) {
            // Reading the field once into a local means the null check and the call use the same
            // listener even if removeReceiveChatroomMsgNotify clears it in between.
            ReceiveChatroomMsgNotify chatroomNotify = receiveChatroomMsgNotify;
            if (chatroomNotify != null) {
                chatroomNotify.receivedChatroomMessage(message);
            }
        }
        // Runs after any listener call, for private, chatroom and all other conversation types
        // alike.
        HostCommUtils.getInstance().filterMessage(message);
        return false;
    }

    /**
     * Clears whichever chatroom listener is present, not only the caller's own.
     */
    public void removeReceiveChatroomMsgNotify() {
        receiveChatroomMsgNotify = null;
    }

    public interface ReceiveChatroomMsgNotify {
        void receivedChatroomMessage(Message message);
    }

    public interface ReceivePrivateMsgNotify {
        void receivedPrivateMessage(Message message);
    }
}
