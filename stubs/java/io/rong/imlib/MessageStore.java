// Part of the IM SDK stand-in (io.rong.*, not served by any registry): the in-process message store and token table,
// one mailbox per user id, shared by every client in the process.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MessageStore {

    public interface Observer {
        void onChanged(String ownerId);
    }

    private static final MessageStore INSTANCE = new MessageStore();

    private static final Comparator<Message> OLDEST_FIRST = new Comparator<Message>() {
        @Override
        public int compare(Message a, Message b) {
            if (a.getSentTime() != b.getSentTime()) {
                return a.getSentTime() < b.getSentTime() ? -1 : 1;
            }
            return Integer.compare(a.getMessageId(), b.getMessageId());
        }
    };

    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, List<Message>> boxes = new HashMap<>();
    private final Map<String, Set<String>> topConversations = new HashMap<>();
    private final Map<String, Set<String>> removedConversations = new HashMap<>();
    private final Map<String, List<Message>> undelivered = new HashMap<>();
    private final List<Observer> observers = new CopyOnWriteArrayList<>();
    private int nextMessageId = 1;

    private MessageStore() {
    }

    public static MessageStore getInstance() {
        return INSTANCE;
    }

    /** Called by the side that issues IM tokens, so that connect(token) knows whose token it is. */
    public synchronized void registerToken(String token, String userId) {
        tokens.put(token, userId);
    }

    public synchronized String userIdForToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    public void addObserver(Observer observer) {
        observers.add(observer);
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    public void changed(String ownerId) {
        for (Observer observer : observers) {
            observer.onChanged(ownerId);
        }
    }

    static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }

    static int flagOf(MessageContent content) {
        if (content == null) {
            return MessageTag.NONE;
        }
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? MessageTag.ISCOUNTED : tag.flag();
    }

    private static boolean isUnread(Message m) {
        return m.getMessageDirection() == Message.MessageDirection.RECEIVE
                && (m.getReceivedStatus() == null || !m.getReceivedStatus().isRead())
                && (flagOf(m.getContent()) & 2) == 2;
    }

    private List<Message> box(String ownerId) {
        List<Message> box = boxes.get(ownerId);
        if (box == null) {
            box = new ArrayList<>();
            boxes.put(ownerId, box);
        }
        return box;
    }

    private static Set<String> set(Map<String, Set<String>> map, String ownerId) {
        Set<String> set = map.get(ownerId);
        if (set == null) {
            set = new HashSet<>();
            map.put(ownerId, set);
        }
        return set;
    }

    private Message find(String ownerId, int messageId) {
        for (Message m : box(ownerId)) {
            if (m.getMessageId() == messageId) {
                return m;
            }
        }
        return null;
    }

    /** Stores a copy under a new id and returns another copy carrying that id. */
    public Message insert(String ownerId, Message message) {
        Message stored;
        synchronized (this) {
            stored = message.copy();
            stored.setMessageId(nextMessageId++);
            if (stored.getReceivedTime() == 0) {
                stored.setReceivedTime(System.currentTimeMillis());
            }
            box(ownerId).add(stored);
            set(removedConversations, ownerId).remove(key(stored.getConversationType(), stored.getTargetId()));
            stored = stored.copy();
        }
        changed(ownerId);
        return stored;
    }

    public synchronized Message get(String ownerId, int messageId) {
        Message m = find(ownerId, messageId);
        return m == null ? null : m.copy();
    }

    /** Messages of one conversation, newest first, older than beforeMessageId (any when it is -1). */
    public synchronized List<Message> history(String ownerId, Conversation.ConversationType type, String targetId, int beforeMessageId, int count) {
        List<Message> all = new ArrayList<>();
        for (Message m : box(ownerId)) {
            if (m.getConversationType() == type && m.getTargetId() != null && m.getTargetId().equals(targetId)) {
                all.add(m);
            }
        }
        Collections.sort(all, Collections.reverseOrder(OLDEST_FIRST));
        Message before = beforeMessageId > 0 ? find(ownerId, beforeMessageId) : null;
        List<Message> result = new ArrayList<>();
        for (Message m : all) {
            if (before != null && OLDEST_FIRST.compare(m, before) >= 0) {
                continue;
            }
            if (result.size() >= count) {
                break;
            }
            result.add(m.copy());
        }
        return result;
    }

    public boolean setExtra(String ownerId, int messageId, String extra) {
        synchronized (this) {
            Message m = find(ownerId, messageId);
            if (m == null) {
                return false;
            }
            m.setExtra(extra);
        }
        changed(ownerId);
        return true;
    }

    public boolean setSentStatus(String ownerId, int messageId, Message.SentStatus status) {
        synchronized (this) {
            Message m = find(ownerId, messageId);
            if (m == null) {
                return false;
            }
            m.setSentStatus(status);
        }
        changed(ownerId);
        return true;
    }

    public boolean setReceivedStatus(String ownerId, int messageId, Message.ReceivedStatus status) {
        synchronized (this) {
            Message m = find(ownerId, messageId);
            if (m == null) {
                return false;
            }
            m.setReceivedStatus(new Message.ReceivedStatus(status == null ? 0 : status.getFlag()));
        }
        changed(ownerId);
        return true;
    }

    /** Replaces the content of the message with the given UId (the same message in every mailbox). */
    public void replaceContentByUId(String ownerId, String uid, MessageContent content) {
        boolean found = false;
        synchronized (this) {
            for (Message m : box(ownerId)) {
                if (uid != null && uid.equals(m.getUId())) {
                    m.setContent(content);
                    found = true;
                }
            }
        }
        if (found) {
            changed(ownerId);
        }
    }

    public void delete(String ownerId, int[] messageIds) {
        synchronized (this) {
            List<Message> box = box(ownerId);
            for (int id : messageIds) {
                Message m = find(ownerId, id);
                if (m != null) {
                    box.remove(m);
                }
            }
        }
        changed(ownerId);
    }

    public void clearUnread(String ownerId, Conversation.ConversationType type, String targetId) {
        boolean cleared = false;
        synchronized (this) {
            for (Message m : box(ownerId)) {
                if (m.getConversationType() == type && targetId != null && targetId.equals(m.getTargetId()) && isUnread(m)) {
                    Message.ReceivedStatus status = new Message.ReceivedStatus(m.getReceivedStatus() == null ? 0 : m.getReceivedStatus().getFlag());
                    status.setRead();
                    m.setReceivedStatus(status);
                    cleared = true;
                }
            }
        }
        if (cleared) {
            changed(ownerId);
        }
    }

    public void setTop(String ownerId, Conversation.ConversationType type, String targetId, boolean top) {
        synchronized (this) {
            if (top) {
                set(topConversations, ownerId).add(key(type, targetId));
            } else {
                set(topConversations, ownerId).remove(key(type, targetId));
            }
        }
        changed(ownerId);
    }

    /** Takes the conversation off the list; its messages stay and it comes back with the next message. */
    public void removeConversation(String ownerId, Conversation.ConversationType type, String targetId) {
        synchronized (this) {
            set(removedConversations, ownerId).add(key(type, targetId));
        }
        changed(ownerId);
    }

    public synchronized int unreadCount(String ownerId) {
        int count = 0;
        Set<String> removed = set(removedConversations, ownerId);
        for (Message m : box(ownerId)) {
            if (isUnread(m) && !removed.contains(key(m.getConversationType(), m.getTargetId()))) {
                count++;
            }
        }
        return count;
    }

    /** Conversations, top ones first, then by their latest message, newest first. */
    public synchronized List<Conversation> conversations(String ownerId) {
        Map<String, Message> latest = new LinkedHashMap<>();
        Map<String, Integer> unread = new HashMap<>();
        Set<String> removed = set(removedConversations, ownerId);
        for (Message m : box(ownerId)) {
            String key = key(m.getConversationType(), m.getTargetId());
            if (removed.contains(key)) {
                continue;
            }
            Message last = latest.get(key);
            if (last == null || OLDEST_FIRST.compare(m, last) > 0) {
                latest.put(key, m);
            }
            if (isUnread(m)) {
                Integer n = unread.get(key);
                unread.put(key, n == null ? 1 : n + 1);
            }
        }
        Set<String> tops = set(topConversations, ownerId);
        List<Conversation> result = new ArrayList<>();
        for (Map.Entry<String, Message> entry : latest.entrySet()) {
            Message m = entry.getValue();
            Integer n = unread.get(entry.getKey());
            result.add(new Conversation(m.getConversationType(), m.getTargetId(), n == null ? 0 : n, tops.contains(entry.getKey()), m.copy()));
        }
        Collections.sort(result, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        return result;
    }

    /** Holds a message for a user who is not connected in this process; handed over at their next connect. */
    public synchronized void queue(String userId, Message message) {
        List<Message> list = undelivered.get(userId);
        if (list == null) {
            list = new ArrayList<>();
            undelivered.put(userId, list);
        }
        list.add(message.copy());
    }

    public synchronized List<Message> drain(String userId) {
        List<Message> list = undelivered.remove(userId);
        return list == null ? new ArrayList<Message>() : list;
    }
}
