/*
 * Connects the host app to the video-dating part by implementing HostBridge, whose calls reach the
 * host's user data, recharge and VIP screens, and RongIM messaging. init builds one bridge and
 * hands it to HostCommUtils and to the default EventBus. The part then calls that same instance,
 * and ActivityHolder events arrive at its @Subscribe method. The static login pushes the signed-in
 * host user into the part and should run after init has set the bridge. The only mutable state is
 * the unread count, which RongIM callbacks write and getUnreadMsgCount reads.
 */
package com.zalsaro.indin.third.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import app.live.core.HostBridge;
import app.live.core.HostCommUtils;
import app.live.message.ActivityHolder;
import app.login.LoginTask;
import app.plugin.call.CallManager;
import app.util.LiveCloseListener;

import com.cysaro.host.utils.entity.HotBean;
import com.cysaro.host.utils.entity.UserMode;
import com.cysaro.plugin.body.ui.BaseActivity;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.basic.AppInfo;
import com.zalsaro.indin.basic.LoginHelper;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.module.im.IMUserSpaceActivity;
import com.zalsaro.indin.module.live.BaseManager;
import com.zalsaro.indin.module.live.VideoGiftActivity;
import com.zalsaro.indin.module.membercenter.OpenVipActivity;
import com.zalsaro.indin.module.recharge.RechargeCoinActivity;
import com.zalsaro.indin.third.im.RongIMUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.Map;

/**
 * The host app's side of the video-dating part: its session, coins, VIP, IM and screens, handed to
 * the part through HostCommUtils at start-up.
 */
public class LiveHostBridge implements HostBridge {
    private static final String TAG = "LiveHostBridge";

    /** Starts the part's runtime and hands it this bridge (App.onCreate). */
    public static void init(App app) {
        // The part's call runtime is set up first; then the same bridge instance is set on
        // HostCommUtils and registered on EventBus, so direct calls and posted events reach one
        // object.
        CallManager.getInstance().init(app);
        LiveHostBridge bridge = new LiveHostBridge();
        HostCommUtils.getInstance().setHostBridge(bridge);
        // Without this registration the @Subscribe method onActivityHeld would never receive
        // ActivityHolder events.
        EventBus.getDefault().register(bridge);
    }

    /** A part's screen hands itself over: remembered as the last one, and given recharge when it asked. */
    @Subscribe
    public void onActivityHeld(ActivityHolder holder) {
        // Every held screen becomes BaseManager's last activity. Recharge opens only for a
        // BaseActivity whose mIsRecharging flag is set, with type 1.
        BaseManager.getInstance().setLastActivity(holder.getActivity());
        if (holder.getActivity() instanceof BaseActivity && ((BaseActivity) holder.getActivity()).mIsRecharging) {
            openRechargeActivity(holder.getActivity(), 1);
        }
    }

    /** Logs the signed-in host user into the part, which gives it its session and user mode. */
    public static void login() {
        UserData user = UserData.getInstance();
        // With no signed-in host user, nothing is sent to the part.
        if (!UserData.isLogin()) {
            return;
        }
        // The part's user id is the host user id as a decimal string. A null head url is parsed as
        // an empty string so Uri.parse never gets null.
        HostCommUtils.getInstance().setUserInfo(new UserInfo(String.valueOf(user.getUserId()), user.getName(),
                Uri.parse(user.getHeadUrl() == null ? "" : user.getHeadUrl())));
        // The login sends the same string id, the host token and the device imei.
        new LoginTask(null).login(String.valueOf(user.getUserId()), user.getToken(), App.phoneInfo.imei);
    }

    private LiveCloseListener liveCloseListener;

    /** Last unread message count the IM reported; refreshed on each request. */
    private volatile int unreadMsgCount;

    @Override
    public void LogOut() {
        LoginHelper.onLogout();
    }

    @Override
    public void addEventHandler(Handler vh) {
        // The contains check keeps each handler in the shared HANDLERS list at most once, so
        // repeated adds do not duplicate event delivery.
        if (!HostCommUtils.HANDLERS.contains(vh)) {
            HostCommUtils.HANDLERS.add(vh);
        }
    }

    @Override
    public void removeEventHandler(Handler handler) {
        HostCommUtils.HANDLERS.remove(handler);
    }

    @Override
    public void checkSignalingAlive(int screen_id) {
        Log.d(TAG, "checkSignalingAlive " + screen_id);
    }

    @Override
    public void sendSignature(int screen_id, Map<String, Object> info) {
        Log.d(TAG, "sendSignature " + screen_id + " " + info);
    }

    @Override
    public void connectRongIM(Context context) {
        RongIMUtils.checkAndConnect();
    }

    /** The host sells coins on its recharge screen; an order of the part is paid there. */
    @Override
    public void doPay(String poid, int type, Handler handler, Activity v) {
        // Whatever the order id and type, the payment opens the coin recharge screen from the
        // given activity.
        RechargeCoinActivity.start(v);
    }

    @Override
    public String getAPKChannel() {
        return AppInfo.getChannel();
    }

    @Override
    public LiveCloseListener getLiveCloseListener() {
        return liveCloseListener;
    }

    @Override
    public int getPayCode(int type) {
        // Type 2 maps to 2; every other value, including 0 or negatives, maps to 1.
        return type == 2 ? 2 : 1;
    }

    @Override
    public String getString(int id) {
        return App.context.getString(id);
    }

    @Override
    public String getToken() {
        return UserData.getInstance().getToken();
    }

    @Override
    public int getUnreadMsgCount() {
        // The RongIM query is asynchronous. Its callback stores the total in the volatile field,
        // and this call returns whatever an earlier callback stored (0 before the first). A null
        // total becomes 0, and an error leaves the previous value.
        RongIM.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer n) {
                unreadMsgCount = n == null ? 0 : n;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        return unreadMsgCount;
    }

    @Override
    public double getUserCoins() {
        return UserData.getInstance().getFcoin();
    }

    @Override
    public void setUserCoins(double coins) {
        UserData.getInstance().setFcoin(coins);
    }

    @Override
    public void insertRongMessage(String targetId, TextMessage msg, String extra, String name) {
        // The extra is attached first so it is stored with the message. The message is then
        // written into the private conversation as an outgoing, already-sent message, so it
        // appears in history.
        msg.setExtra(extra);
        RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, targetId, Message.SentStatus.SENT, msg, null);
    }

    @Override
    public boolean isRechargeSuccess() {
        return UserData.getInstance().isBuyCoinSuccess();
    }

    @Override
    public boolean isVip() {
        return UserData.isVip();
    }

    @Override
    public void joinChatRoom(String id, int count, RongIMClient.OperationCallback imCallBack) {
        Log.d(TAG, "joinChatRoom " + id);
    }

    @Override
    public void quitChatRoom(RongIMClient.OperationCallback imCallBack) {
        Log.d(TAG, "quitChatRoom");
    }

    @Override
    public void liveOut() {
        // Leaving live clears HostCommUtils' active flag; livein sets it again.
        HostCommUtils.getInstance().setActive(false);
    }

    @Override
    public void livein() {
        HostCommUtils.getInstance().setActive(true);
    }

    @Override
    public void onEvent(int type, String... data) {
        Log.d(TAG, "onEvent " + type);
    }

    @Override
    public void openConversationWindow(Bundle bd) {
        // The bundle must carry "targetId" and "name"; the conversation is private.
        RongIMUtils.startConversation(App.context, Conversation.ConversationType.PRIVATE, bd.getString("targetId"), bd.getString("name"));
    }

    @Override
    public void openPresentDialog(Activity v, Bundle bd) {
        v.startActivity(new Intent(v, VideoGiftActivity.class).putExtras(bd));
    }

    @Override
    public void openRechargeActivity(Activity from, int type) {
        RechargeCoinActivity.start(from);
    }

    @Override
    public void openVideoPayActivity(Activity fromVideo, Bundle data) {
        RechargeCoinActivity.start(fromVideo);
    }

    @Override
    public void openUserInfoActivity(Bundle bd) {
        // Because the start comes from the application context, FLAG_ACTIVITY_NEW_TASK is
        // required. The bundle travels whole under the "data" extra, while openPresentDialog
        // copies its bundle into the extras.
        App.context.startActivity(new Intent(App.context, IMUserSpaceActivity.class).putExtra("data", bd)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void openVipActivity(Activity from) {
        OpenVipActivity.start(from);
    }

    @Override
    public void registerMessageType(Class<? extends MessageContent> messageContentClass) {
        RongIM.registerMessageType(messageContentClass);
    }

    @Override
    public void sendErrorMsg() {
        Log.e(TAG, "error reported by the video-dating part");
    }

    /** A text of the part names its receiver as "targetId" in its extra JSON. */
    @Override
    public void sendMessage(MessageContent messageContent) {
        try {
            // The content must be a TextMessage whose extra JSON has "targetId"; for example,
            // {"targetId":"42"} sends a private message to 42. A non-text content or a missing key
            // throws, the catch below only logs, and nothing is sent.
            String targetId = new JSONObject(((TextMessage) messageContent).getExtra()).getString("targetId");
            RongIM.getInstance().sendMessage(Message.obtain(targetId, Conversation.ConversationType.PRIVATE, messageContent), null, null, null);
        } catch (Exception e) {
            Log.e(TAG, "sendMessage", e);
        }
    }

    @Override
    public void sendPluginLoginResult(int code, long userId) {
        Log.d(TAG, "plugin login " + code + " " + userId);
    }

    @Override
    public void sendUserModel(UserMode user) {
        Log.d(TAG, "user mode " + user);
    }

    @Override
    public void startLiveActivity(HotBean bean) {
        Log.d(TAG, "startLiveActivity " + bean);
    }

    @Override
    public void startSearchActivity() {
        Log.d(TAG, "startSearchActivity");
    }
}
