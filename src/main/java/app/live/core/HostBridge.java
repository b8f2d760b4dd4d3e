/*
 * Declares the services a host application supplies to the live module: account state and login,
 * payment and recharge, opening host screens, RongIM connection, chat rooms and messages,
 * signaling checks, and registering Handlers for events. HostCommUtils keeps one implementation
 * and forwards its own calls to it. The two static helpers write debug-level log lines.
 */
package app.live.core;

import common.annotation.MethodTrace;

import app.util.LiveCloseListener;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.cysaro.host.utils.entity.HotBean;
import com.cysaro.host.utils.entity.UserMode;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.Map;

public interface HostBridge {


    void LogOut();

    void addEventHandler(Handler vh);

    void checkSignalingAlive(int screen_id);

    void connectRongIM(Context context);

    void doPay(String poid, int type, @MethodTrace Handler handler, Activity v);

    String getAPKChannel();

    LiveCloseListener getLiveCloseListener();

    /**
     * When no bridge is set, HostCommUtils does not call this and uses its own result instead: 2
     * for type 2 and 1 for any other type.
     */
    int getPayCode(int type);

    String getString(int id);

    String getToken();

    int getUnreadMsgCount();

    double getUserCoins();

    void insertRongMessage(String targetId, TextMessage msg, String extra, String name);

    boolean isRechargeSuccess();

    boolean isVip();

    void joinChatRoom(String id, int count, RongIMClient.OperationCallback imCallBack);

    void liveOut();

    void livein();

    /**
     * The varargs let callers pass any number of string arguments; passing none delivers an empty
     * array.
     */
    void onEvent(int type, String... data);

    void openConversationWindow(Bundle bd);

    void openPresentDialog(Activity v, Bundle bd);

    void openRechargeActivity(Activity from, int type);

    void openUserInfoActivity(Bundle bd);

    void openVideoPayActivity(Activity fromVideo, Bundle data);

    void openVipActivity(Activity from);

    void quitChatRoom(RongIMClient.OperationCallback imCallBack);

    void registerMessageType(Class<? extends MessageContent> messageContentClass);

    void removeEventHandler(Handler handler);

    void sendErrorMsg();

    void sendMessage(MessageContent messageContent);

    void sendPluginLoginResult(int code, long userId);

    void sendSignature(int screen_id, Map<String, Object> info);

    void sendUserModel(UserMode user);

    void setUserCoins(double coins);

    void startLiveActivity(HotBean bean);

    void startSearchActivity();

    static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    static void logObject(Object object) {
        // String.valueOf turns a null argument into the text "null", so logging a null object does
        // not throw.
        Log.d("HostBridge", String.valueOf(object));
    }

}
