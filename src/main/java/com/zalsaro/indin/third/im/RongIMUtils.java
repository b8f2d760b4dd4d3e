/*
 * Wraps the IM kit for the app. connect() runs the one-time init() only when UserData holds an IM
 * token, so the kit is never set up for a user without one. After a successful connect it pushes
 * the user's own profile into the kit and posts the unread count. The listeners installed by
 * init() call back into the static helpers here: isSystemId, refreshUserInfo and
 * refreshUnreadCount. The query and send helpers turn the kit's result callbacks into the app's
 * Callback, passing on an error code's message text or null.
 */
package com.zalsaro.indin.third.im;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.configs.FreeChatUtil;
import com.zalsaro.indin.configs.OperationConfig;
import com.zalsaro.indin.configs.StampToChatUtil;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.RongUserInfoBean;
import com.zalsaro.indin.events.RefreshUnreadMessageCountEvent;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.datamodel.entity.VideoCallEndMessage;
import com.zalsaro.indin.module.live.BaseManager;
import com.zalsaro.indin.module.live.PrivateMsgManager;
import com.zalsaro.indin.net.ApiObserver;
import com.zalsaro.indin.third.im.policy.MessageUtil;
import com.zalsaro.indin.third.im.policy.SpecialMessageUtil;
import com.zalsaro.indin.third.im.provider.CustomizeMessageItemProvider;
import com.zalsaro.indin.third.im.provider.IMGCustomizeMessageItemProvider;
import com.zalsaro.indin.third.im.provider.IMGMessage;
import com.zalsaro.indin.third.im.provider.MyPrivateConversationProvider;
import com.zalsaro.indin.third.im.provider.MyRichContentMessageItemProvider;
import com.zalsaro.indin.third.im.provider.MyTextMessageItemProvider;
import com.zalsaro.indin.third.im.provider.MyVideoCustomizeMessageItemProvider;
import com.zalsaro.indin.third.im.provider.MyVideoMessage;
import com.zalsaro.indin.utils.GoogleTranslateUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;
import io.rong.message.TextMessage;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * IM entry points of the app: connection with the token kept in UserData, private chats, user info and the
 * message queries the screens need. The first connect sets up the kit (message types, item providers, click
 * listeners, the user-info provider that fills the kit's cache from the backend, the receive listener that hands
 * commands, scripted messages and extras to their handlers, and the send listener that takes a stamp where chat
 * costs one and counts free-chat messages).
 */
public final class RongIMUtils {
    @NotNull
    public static final RongIMUtils INSTANCE = new RongIMUtils();
    /**
     * Read and written only inside the synchronized init(), so two connects racing on first use
     * register everything once. It is never reset, so logout() followed by connect() keeps the
     * first registrations.
     */
    private static boolean isInit;

    private RongIMUtils() {
    }

    /**
     * Static synchronized, so it locks on the class object; isInit is set before any registration
     * runs.
     */
    private static synchronized void init() {
        if (isInit) {
            return;
        }
        isInit = true;
        // The kit is initialised with the application context before any message type, template or
        // listener is registered on it.
        RongIM.init(App.context);
        // Registers the app's own content classes, so messages of these types are built as these
        // classes rather than left unknown.
        RongIM.registerMessageType(IMGMessage.class);
        RongIM.registerMessageType(MyVideoMessage.class);
        RongIM.registerMessageType(VideoCallEndMessage.class);
        RongIM.registerMessageTemplate(new MyTextMessageItemProvider());
        RongIM.registerMessageTemplate(new MyRichContentMessageItemProvider());
        RongIM.registerMessageTemplate(new CustomizeMessageItemProvider());
        RongIM.registerMessageTemplate(new IMGCustomizeMessageItemProvider());
        RongIM.registerMessageTemplate(new MyVideoCustomizeMessageItemProvider());
        RongIM.registerMessageTemplate(new MyPrivateConversationProvider());
        RongIM.setConversationClickListener(new MyConversationClickListener());
        RongIM.setConversationListBehaviorListener(new MyConversationListBehaviorListener());
        // Gives no answer at once (returns null) and asks the backend instead; on success
        // refreshUserInfo writes name and head URL into the kit's cache with no extra. On failure
        // nothing is written.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            public UserInfo getUserInfo(final String userId) {
                DataManager.Companion.remoteRepository().getRongUserInfo(userId).subscribe(new ApiObserver<RongUserInfoBean>(null, 0) {
                    public void doOnSuccess(@NotNull RongUserInfoBean data, @Nullable String msg) {
                        refreshUserInfo(userId, data.getName(), data.getHead_url(), null);
                    }
                });
                return null;
            }
        }, true);
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            // The order matters. Command messages go only to CommandMessageUtil and stop there.
            // Every other message reaches PrivateMsgManager first. A special message then ends
            // handling before extras and the badge. Only ordinary messages get their extra handled
            // and an unread count posted with the sender's id.
            public boolean onReceived(@NotNull Message message, int left) {
                MessageContent content = message.getContent();
                if (content instanceof CommandMessage) {
                    CommandMessageUtil.handleCommandMessage(message, (CommandMessage) content);
                    return true;
                }
                PrivateMsgManager.getInstance().onReceived(message, left);
                if (SpecialMessageUtil.handleSpecialMessage(message, left)) {
                    return true;
                }
                // The flag tells manageExtra whether the sender is a system account, e.g. "10001"
                // gives false and "42" gives true.
                MessageUtil.manageExtra(message, isSystemId(message.getSenderUserId()));
                refreshUnreadCount(message.getSenderUserId());
                return false;
            }
        });
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
            public Message onSend(@NotNull Message message) {
                // Only for targets where chatting consumes a stamp; a null from StampToChatUtil
                // leaves the original message to be sent.
                if (OperationConfig.isConsumeStamp(message.getTargetId())) {
                    Message stamped = StampToChatUtil.getStampChatMessage(message);
                    if (stamped != null) {
                        return stamped;
                    }
                }
                return message;
            }

            public boolean onSent(@NotNull Message message, @Nullable RongIM.SentMessageErrorCode errorCode) {
                // Runs for every sent message whatever errorCode holds; the free-chat counting
                // rules live in FreeChatUtil.
                FreeChatUtil.countFreeChatMessage(message);
                return false;
            }
        });
    }

    /**
     * With no token it returns before init(), so nothing is registered and no connection is tried.
     */
    public static void connect() {
        String token = UserData.Companion.getInstance().getRctoken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        init();
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            public void onSuccess(@Nullable String userId) {
                // Stores the IM user id first, so the profile refresh below and later readers of
                // UserData see the id the kit assigned.
                UserData.Companion.getInstance().setRcUseId(userId);
                UserData user = UserData.Companion.getInstance();
                // The extra carries the user's translation country code as built by
                // GoogleTranslateUtil, together with the local name and avatar.
                RongIMUtils.refreshUserInfo(userId, user.getName(), user.getHeadUrl(),
                        GoogleTranslateUtil.getUserExtra(user.getTranslateCountryCode()));
                refreshUnreadCount();
            }

            // Failures are only dropped here; a later checkAndConnect() tries connect() again
            // because the status is still not CONNECTED.
            public void onError(@Nullable RongIMClient.ErrorCode errorCode) {
            }

            public void onTokenIncorrect() {
            }
        });
    }

    /**
     * Connects unless already connected; when connected, posts the unread count again (screens call this on resume).
     */
    public static void checkAndConnect() {
        // Any status other than CONNECTED, including a connect still under way, calls connect()
        // again.
        if (RongIMClient.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            connect();
        } else {
            refreshUnreadCount();
        }
    }

    public static void logout() {
        RongIM.getInstance().logout();
    }

    /**
     * Ids of real users are numbers above 10000 and anchors' ids ("a" and the anchor id); anything else (service
     * and system accounts, empty ids) is a system id.
     */
    public static boolean isSystemId(@Nullable String id) {
        // Anchor ids are checked first, so an id that isLiveUser accepts is never a system id,
        // even a non-numeric one.
        if (BaseManager.getInstance().isLiveUser(id)) {
            return false;
        }
        // Traces: "" gives true, "abc" gives true, "10000" gives true and "10001" gives false.
        if (TextUtils.isEmpty(id) || !TextUtils.isDigitsOnly(id)) {
            return true;
        }
        try {
            // A digit string too long for a long, such as twenty digits, throws here and so counts
            // as a system id.
            return Long.parseLong(id) <= 10000L;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    public static void startConversation(@Nullable Context context, @NotNull Conversation.ConversationType type, @Nullable String targetId, @Nullable String title) {
        // A null context or empty target id opens nothing, with no error reported.
        if (context == null || TextUtils.isEmpty(targetId)) {
            return;
        }
        RongIM.getInstance().startConversation(context, type, targetId, title);
    }

    public static void refreshUserInfo(@Nullable String userId, @Nullable String name, @Nullable String headUrl, @Nullable String extra) {
        // An empty user id is skipped, since the kit cache is keyed by it.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // A null head URL becomes an empty Uri rather than a null one.
        UserInfo userInfo = new UserInfo(userId, name, Uri.parse(headUrl != null ? headUrl : ""));
        userInfo.setExtra(extra);
        RongIM.getInstance().refreshUserInfoCache(userInfo);
    }

    public static void setConversationToTop(@NotNull Conversation.ConversationType type, @NotNull String targetId) {
        RongIM.getInstance().setConversationToTop(type, targetId, true, null);
    }

    /**
     * The latest count messages of the private chat with targetId, newest first.
     */
    public static void getLastestMsg(@Nullable String targetId, int count, @Nullable final Callback<List<? extends Message>> callback) {
        // Always the PRIVATE conversation type; count is passed on unchanged and a null callback
        // simply drops the result.
        RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, targetId, count, new RongIMClient.ResultCallback<List<Message>>() {
            public void onSuccess(@Nullable List<Message> messages) {
                if (callback != null) {
                    callback.onSuccess(messages);
                }
            }

            public void onError(@Nullable RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode != null ? errorCode.getMessage() : null);
                }
            }
        });
    }

    public static void getTotalUnreadMsgCount(@Nullable final Callback<Integer> callback) {
        // Counts across all conversations the kit holds; with a null callback the result is
        // dropped.
        RongIM.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            public void onSuccess(@Nullable Integer count) {
                if (callback != null) {
                    callback.onSuccess(count);
                }
            }

            public void onError(@Nullable RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode != null ? errorCode.getMessage() : null);
                }
            }
        });
    }

    /**
     * Posts the total unread count for the home badge.
     */
    public static void refreshUnreadCount() {
        refreshUnreadCount(null);
    }

    /**
     * Posts the total unread count for the home badge, with the sender of the message that just arrived.
     */
    public static void refreshUnreadCount(@Nullable final String senderUserId) {
        getTotalUnreadMsgCount(new Callback<Integer>() {
            public void onSuccess(@Nullable Integer count) {
                // The event names this class as its source; a null count is posted as 0.
                RefreshUnreadMessageCountEvent event = new RefreshUnreadMessageCountEvent(RongIMUtils.class.getName());
                event.setCount(count != null ? count : 0);
                // Null when the refresh comes from connect() or checkAndConnect() rather than from
                // a received message.
                event.setSendUserId(senderUserId);
                RxBus.getInstance().post(event);
            }

            public void onFail(@Nullable String msg) {
            }
        });
    }

    /**
     * Sends a text with its extra to a private chat; the callback gets the id of the sent message.
     */
    public static void sendTextMessage(@Nullable String targetId, @Nullable String content, @Nullable String extra, @Nullable final Callback<Integer> callback) {
        TextMessage textMessage = TextMessage.obtain(content);
        // The extra rides on the text content itself, so the receive listener's
        // MessageUtil.manageExtra can read it on the other side.
        textMessage.setExtra(extra);
        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, textMessage);
        // The two nulls are the push content and push data, so the kit's defaults are used for
        // them.
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            public void onAttached(@Nullable Message message) {
            }

            public void onSuccess(@Nullable Message message) {
                if (callback != null) {
                    // Passes the message id the kit gave the sent message, or null when no message
                    // came back.
                    callback.onSuccess(message != null ? message.getMessageId() : null);
                }
            }

            public void onError(@Nullable Message message, @Nullable RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode != null ? errorCode.getMessage() : null);
                }
            }
        });
    }

    /**
     * Bridges the kit's callbacks: onSuccess gets the result as the kit returned it, and onFail
     * gets the error code's message or null.
     */
    public interface Callback<T> {
        void onSuccess(@Nullable T data);

        void onFail(@Nullable String msg);
    }
}
