// Stand-in for the IM SDK's io.rong.imlib.RongIMClient (not served by any registry): connection, sending, receiving and
// the local message store, all in this process (MessageStore holds one mailbox per user id).
package io.rong.imlib;

import android.content.Context;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps connection, sending, delivery and the message store inside this process and runs every
 * callback before the call returns, whereas the real client works through a server and reports
 * most results asynchronously.
 */
public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private static Context context;
    private static OnReceiveMessageListener receiveMessageListener;

    private volatile String currentUserId;
    private volatile ConnectionStatusListener.ConnectionStatus connectionStatus = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;

    static {
        registerMessageType(TextMessage.class);
        registerMessageType(ImageMessage.class);
        registerMessageType(VoiceMessage.class);
        registerMessageType(RichContentMessage.class);
        registerMessageType(CommandMessage.class);
        registerMessageType(InformationNotificationMessage.class);
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag != null) {
            synchronized (messageTypes) {
                messageTypes.put(tag.value(), type);
            }
        }
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    /** Rebuilds a payload from its type name and bytes through the registered type's byte[] constructor. */
    public static MessageContent decode(String objectName, byte[] data) {
        Class<? extends MessageContent> type;
        synchronized (messageTypes) {
            type = messageTypes.get(objectName);
        }
        if (type == null || data == null) {
            return null;
        }
        try {
            Constructor<? extends MessageContent> constructor = type.getDeclaredConstructor(byte[].class);
            constructor.setAccessible(true);
            return constructor.newInstance((Object) data);
        } catch (Exception e) {
            return null;
        }
    }

    /** The copy a receiver gets: the content goes through encode() and the type's byte[] constructor. */
    private static MessageContent transfer(MessageContent content) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        MessageContent copy = tag == null ? null : decode(tag.value(), content.encode());
        if (copy == null) {
            copy = content;
        }
        copy.setUserInfo(content.getUserInfo());
        return copy;
    }

    /**
     * Here the token is only looked up in MessageStore, while the real client checks it with the
     * server. onSuccess runs first, then messages queued while this user was away are dispatched
     * with left counting down: three pending messages get 2, 1, 0.
     */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        String userId = MessageStore.getInstance().userIdForToken(token);
        if (userId == null) {
            INSTANCE.connectionStatus = ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT;
            if (callback != null) {
                callback.onTokenIncorrect();
            }
            return INSTANCE;
        }
        INSTANCE.currentUserId = userId;
        INSTANCE.connectionStatus = ConnectionStatusListener.ConnectionStatus.CONNECTED;
        if (callback != null) {
            callback.onSuccess(userId);
        }
        List<Message> pending = MessageStore.getInstance().drain(userId);
        for (int i = 0; i < pending.size(); i++) {
            INSTANCE.dispatch(pending.get(i), pending.size() - 1 - i);
        }
        return INSTANCE;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return connectionStatus;
    }

    public void disconnect() {
        currentUserId = null;
        connectionStatus = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    }

    /**
     * The real logout also stops push delivery, which disconnect keeps; here both do the same.
     */
    public void logout() {
        disconnect();
    }

    private void dispatch(Message message, int left) {
        OnReceiveMessageListener listener = receiveMessageListener;
        if (listener != null) {
            listener.onReceived(message, left);
        }
    }

    private static <T> void fail(ResultCallback<T> callback, ErrorCode code) {
        if (callback != null) {
            callback.onError(code);
        }
    }

    private static <T> void succeed(ResultCallback<T> callback, T value) {
        if (callback != null) {
            callback.onSuccess(value);
        }
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        String sender = currentUserId;
        if (message == null || message.getContent() == null || message.getTargetId() == null || message.getConversationType() == null) {
            if (callback != null) {
                callback.onError(message, ErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        message.setSenderUserId(sender);
        message.setMessageDirection(Message.MessageDirection.SEND);
        // Sent time and UId are made locally here, not assigned by a server.
        message.setSentTime(System.currentTimeMillis());
        message.setUId(UUID.randomUUID().toString());
        boolean persisted = (MessageStore.flagOf(message.getContent()) & MessageTag.ISPERSISTED) != 0;
        if (sender == null) {
            message.setSentStatus(Message.SentStatus.FAILED);
            if (callback != null) {
                callback.onError(message, ErrorCode.NOT_CONNECTED);
            }
            return;
        }
        message.setSentStatus(Message.SentStatus.SENDING);
        if (persisted) {
            Message stored = MessageStore.getInstance().insert(sender, message);
            message.setMessageId(stored.getMessageId());
        }
        if (callback != null) {
            callback.onAttached(message);
        }
        // Sending ends at once with SENT, with no network step that could fail or delay it.
        message.setSentStatus(Message.SentStatus.SENT);
        if (persisted) {
            MessageStore.getInstance().setSentStatus(sender, message.getMessageId(), Message.SentStatus.SENT);
        }
        deliver(sender, message);
        if (callback != null) {
            callback.onSuccess(message);
        }
    }

    /** Hands the message to its receiver's mailbox; a private chat's receiver is its target id. */
    private void deliver(String sender, Message sent) {
        String receiver = sent.getTargetId();
        Conversation.ConversationType type = sent.getConversationType();
        // Only private and customer-service messages reach a receiver, and messages to oneself go
        // nowhere; the real service also delivers group, discussion and chatroom messages to their
        // members.
        if (receiver.equals(sender) || (type != Conversation.ConversationType.PRIVATE && type != Conversation.ConversationType.CUSTOMER_SERVICE)) {
            return;
        }
        Message in = new Message();
        in.setConversationType(type);
        in.setTargetId(sender);
        in.setSenderUserId(sender);
        in.setMessageDirection(Message.MessageDirection.RECEIVE);
        in.setSentStatus(Message.SentStatus.SENT);
        in.setReceivedStatus(new Message.ReceivedStatus(0));
        in.setSentTime(sent.getSentTime());
        in.setReceivedTime(System.currentTimeMillis());
        in.setUId(sent.getUId());
        in.setContent(transfer(sent.getContent()));
        if ((MessageStore.flagOf(in.getContent()) & MessageTag.ISPERSISTED) != 0) {
            in = MessageStore.getInstance().insert(receiver, in);
        }
        if (receiver.equals(currentUserId)) {
            dispatch(in, 0);
        } else {
            MessageStore.getInstance().queue(receiver, in);
        }
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId, Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime, ResultCallback<Message> callback) {
        String owner = currentUserId;
        if (owner == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(senderUserId);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSentStatus(Message.SentStatus.SENT);
        message.setReceivedStatus(receivedStatus == null ? new Message.ReceivedStatus(0) : new Message.ReceivedStatus(receivedStatus.getFlag()));
        message.setSentTime(sentTime);
        succeed(callback, MessageStore.getInstance().insert(owner, message));
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus, MessageContent content, long sentTime, ResultCallback<Message> callback) {
        String owner = currentUserId;
        if (owner == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(owner);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentStatus(sentStatus);
        message.setReceivedStatus(new Message.ReceivedStatus(0));
        message.setSentTime(sentTime);
        succeed(callback, MessageStore.getInstance().insert(owner, message));
    }

    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count, ResultCallback<List<Message>> callback) {
        getHistoryMessages(type, targetId, -1, count, callback);
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count, ResultCallback<List<Message>> callback) {
        String owner = currentUserId;
        if (owner == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        succeed(callback, MessageStore.getInstance().history(owner, type, targetId, oldestMessageId, count));
    }

    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus status, ResultCallback<Boolean> callback) {
        String owner = currentUserId;
        if (owner == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
        } else if (MessageStore.getInstance().setReceivedStatus(owner, messageId, status)) {
            succeed(callback, true);
        } else {
            fail(callback, ErrorCode.MESSAGE_NOT_FOUND);
        }
    }

    public void setMessageSentStatus(Message message, ResultCallback<Boolean> callback) {
        String owner = currentUserId;
        if (owner == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
        } else if (MessageStore.getInstance().setSentStatus(owner, message.getMessageId(), message.getSentStatus())) {
            succeed(callback, true);
        } else {
            fail(callback, ErrorCode.MESSAGE_NOT_FOUND);
        }
    }

    public void setMessageExtra(int messageId, String extra, ResultCallback<Boolean> callback) {
        String owner = currentUserId;
        if (owner == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
        } else if (MessageStore.getInstance().setExtra(owner, messageId, extra)) {
            succeed(callback, true);
        } else {
            fail(callback, ErrorCode.MESSAGE_NOT_FOUND);
        }
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        String owner = currentUserId;
        if (owner == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        MessageStore.getInstance().delete(owner, messageIds);
        succeed(callback, true);
    }

    /** Replaces the message, on both sides, with a notice carrying pushContent. */
    public void recallMessage(Message message, String pushContent, ResultCallback<Message> callback) {
        String owner = currentUserId;
        if (owner == null || message.getUId() == null) {
            fail(callback, owner == null ? ErrorCode.NOT_CONNECTED : ErrorCode.PARAMETER_ERROR);
            return;
        }
        // The real client turns a recalled message into a recall notification; this stub stores an
        // information notice with pushContent instead, in the owner's store and the other side's.
        InformationNotificationMessage notice = InformationNotificationMessage.obtain(pushContent);
        MessageStore.getInstance().replaceContentByUId(owner, message.getUId(), notice);
        String other = message.getMessageDirection() == Message.MessageDirection.SEND ? message.getTargetId() : message.getSenderUserId();
        if (other != null && !other.equals(owner)) {
            MessageStore.getInstance().replaceContentByUId(other, message.getUId(), InformationNotificationMessage.obtain(pushContent));
        }
        Message recalled = message.copy();
        recalled.setContent(notice);
        succeed(callback, recalled);
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        String owner = currentUserId;
        if (owner == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        succeed(callback, MessageStore.getInstance().conversations(owner));
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        String owner = currentUserId;
        if (owner == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        succeed(callback, MessageStore.getInstance().unreadCount(owner));
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, ResultCallback<Boolean> callback) {
        String owner = currentUserId;
        if (owner == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        MessageStore.getInstance().setTop(owner, type, targetId, isTop);
        succeed(callback, true);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        String owner = currentUserId;
        if (owner == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        MessageStore.getInstance().clearUnread(owner, type, targetId);
        succeed(callback, true);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        String owner = currentUserId;
        if (owner == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        MessageStore.getInstance().removeConversation(owner, type, targetId);
        succeed(callback, true);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        /** left: how many more messages of the same batch follow this one. */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        /**
         * The real enum has more states, such as connecting, network unavailable and kicked
         * offline; this stub only ever sets these three.
         */
        enum ConnectionStatus {
            CONNECTED,
            DISCONNECTED,
            TOKEN_INCORRECT
        }
    }

    /**
     * The real error codes are many more and carry other numbers; these five are the only ones
     * this stub reports.
     */
    public enum ErrorCode {
        UNKNOWN(-1, "unknown error"),
        NOT_CONNECTED(1, "not connected"),
        TOKEN_INCORRECT(2, "token incorrect"),
        PARAMETER_ERROR(3, "parameter error"),
        MESSAGE_NOT_FOUND(4, "message not found");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }
}
