/*
 * Static overloads that forward to RongIM.getInstance() to insert incoming or outgoing messages
 * into a conversation. Each wrapper takes the message content before the status, while the
 * forwarded call expects the status before the content, so every overload reorders its arguments.
 * Overloads that omit a received status build one from 0. The one outgoing overload without a
 * status uses SentStatus.RECEIVED. Overloads without a callback pass null, so their result is not
 * reported back. Callers choose an overload by whether they need a custom status, an explicit sent
 * time or a result callback.
 */
package com.zalsaro.indin.utils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class YBRongCloudUtils {
    public static void insertIncomingMessage(Conversation.ConversationType conversationType, String targetId, String senderUserId, MessageContent content, Message.ReceivedStatus receivedStatus, RongIMClient.ResultCallback<Message> callback) {
        // Status and content swap places here relative to this method's own parameter list.
        RongIM.getInstance().insertIncomingMessage(conversationType, targetId, senderUserId, receivedStatus, content, callback);
    }

    public static void insertOutgoingMessage(Conversation.ConversationType conversationType, String targetId, MessageContent content) {
        // Short form with a fixed RECEIVED sent status, no sent time and no result callback.
        RongIM.getInstance().insertOutgoingMessage(conversationType, targetId, Message.SentStatus.RECEIVED, content, null);
    }

    public static void insertIncomingMessage(Conversation.ConversationType conversationType, String targetId, String senderUserId, MessageContent content) {
        // Fills in a ReceivedStatus built from 0 and passes a null callback.
        RongIM.getInstance().insertIncomingMessage(conversationType, targetId, senderUserId, new Message.ReceivedStatus(0), content, null);
    }

    public static void insertOutgoingMessage(Conversation.ConversationType conversationType, String targetId, Message.SentStatus sentStatus, MessageContent content, RongIMClient.ResultCallback<Message> callback) {
        RongIM.getInstance().insertOutgoingMessage(conversationType, targetId, sentStatus, content, callback);
    }

    public static void insertIncomingMessage(Conversation.ConversationType conversationType, String targetId, String senderUserId, MessageContent content, RongIMClient.ResultCallback<Message> callback) {
        RongIM.getInstance().insertIncomingMessage(conversationType, targetId, senderUserId, new Message.ReceivedStatus(0), content, callback);
    }

    public static void insertOutgoingMessage(Conversation.ConversationType conversationType, String targetId, MessageContent content, Message.SentStatus sentStatus, long sentTime, RongIMClient.ResultCallback<Message> callback) {
        // Forwards the caller's sentTime, placed after the content as RongIM's overload expects.
        RongIM.getInstance().insertOutgoingMessage(conversationType, targetId, sentStatus, content, sentTime, callback);
    }

    public static void insertIncomingMessage(Conversation.ConversationType conversationType, String targetId, String senderUserId, MessageContent content, Message.ReceivedStatus receivedStatus, long sentTime, RongIMClient.ResultCallback<Message> callback) {
        RongIM.getInstance().insertIncomingMessage(conversationType, targetId, senderUserId, receivedStatus, content, sentTime, callback);
    }

    public static void insertIncomingMessage(Conversation.ConversationType conversationType, String targetId, String senderUserId, MessageContent content, long sentTime, RongIMClient.ResultCallback<Message> callback) {
        // Same default status as the shorter incoming overloads, but with an explicit sent time
        // and callback.
        RongIM.getInstance().insertIncomingMessage(conversationType, targetId, senderUserId, new Message.ReceivedStatus(0), content, sentTime, callback);
    }
}
