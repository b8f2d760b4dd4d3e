/*
 * Acts as the single shared link between the live module and its host app. Most instance methods
 * forward to the HostBridge given to setHostBridge and, while none is set, do nothing or usually
 * return a neutral value such as an empty string, 0, false or null; a few forward instead to the
 * ModuleListener given to setPluginHandler. init must run once, with an Application context,
 * before file paths, getDataManager or the avatar loader are used: it records the server config,
 * builds AppComponents, registers HTTP response parsers and sets up image loading under external
 * storage. The static sendToHandlers overloads broadcast Android Messages to every Handler in
 * HANDLERS.
 */
package app.live.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cysaro.host.utils.entity.HotBean;
import com.cysaro.host.utils.entity.UserMode;
import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import net.rentarex.api.ApiRequest;
import app.util.LiveCloseListener;
import app.util.PreferenceUtils;
import app.util.StringUtils2;
import app.net.request.ByteArrayResponseParser;
import app.net.request.HttpClientManager;
import app.live.plugin.core.util.http.ResponseParser;
import app.net.parse.ParserConfig;
import app.net.http.OkHttpRequester;
import app.image.ImageLoader2;
import app.image.ImageLoaderConfig;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class HostCommUtils {
    public static final String TAG = "HostCommUtils";
    /**
     * Lower bound used by setLifecycleState: any state at or above this value marks the instance
     * active.
     */
    public static final int CODE_ZERO_A = 0;
    public static final int CODE_ONE_A = 1;
    public static final int CODE_ONE_B = 1;
    public static final int CODE_ZERO_B = 0;
    public static final int CODE_TWO = 2;
    public static final int CODE_THREE = 3;
    public static final int CODE_ONE_C = 1;
    public static final int CODE_MINUS_ONE = -1;
    /**
     * No method in this class adds to or removes from this list; each Handler in it receives every
     * sendToHandlers broadcast.
     */
    public static ArrayList<Handler> HANDLERS = new ArrayList<>();
    public static final String SEND_GIFT_FAIL = "send_gift_fail";
    public static final String SEND_GIFT_NO_MONEY = "send_gift_no_money";
    /**
     * Preference file name and keys that setSrvConfig uses to keep the server address and file
     * across launches.
     */
    public static final String NET_CONFIG_PREF = "netconfig";
    public static final String SRV_IP_KEY = "srv_ip";
    public static final String SRV_VER_KEY = "srv_ver";
    public static final String SRV_FILE_KEY = "srv_file";
    public static final String VERSION = "1.0";
    public static final String SEND_GIFT_SUCCESS = "send_gift_success";
    public static final int CODE_FOUR = 4;
    public static final int CODE_ZERO_C = 0;
    /**
     * Created when the class loads, so getInstance returns the same object on every call.
     */
    public static final HostCommUtils INSTANCE = new HostCommUtils();

    public static HostCommUtils getInstance() {
        return INSTANCE;
    }

    public ImageLoader2 avatarLoader;
    public Context context;
    public ModuleListener pluginHandler;
    public AppComponents dataManager;
    public HostBridge hostBridge;
    public UserInfo userInfo;
    public UserMode userMode;
    /**
     * Written both by setActive and by setLifecycleState, so the later of the two calls decides
     * the value.
     */
    public boolean active = false;

    public void setActive(boolean active) {
        this.active = active;
    }

    public void openUserInfo(Bundle bd) {
        if (null != hostBridge) {
            hostBridge.openUserInfoActivity(bd);
        }
    }

    public void setHostBridge(HostBridge hostBridge) {
        this.hostBridge = hostBridge;
    }

    public Context getContext() {
        return context;
    }

    public String filePath = "";
    public String avatarPath = "";
    public String srvIp = "";
    public String srvVersion = "";
    public boolean enabled = true;
    public String extraInfo = "";
    public String srvFile = "";
    public MessageFilter messageFilter;
    /**
     * Set only by setPluginHandler, and set even when that call passes null; nothing here clears
     * it.
     */
    public boolean ready = false;

    public long startTime = 0;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setPluginHandler(ModuleListener pluginHandler) {
        this.pluginHandler = pluginHandler;
        ready = true;
    }


    public UserInfo getUserInfo() {
        return userInfo;
    }

    public boolean isEnabled() {
        return enabled;
    }


    public ImageLoader2 getAvatarLoader() {
        return avatarLoader;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void disable() {
        this.enabled = false;
    }

    public void enable() {
        this.enabled = true;
    }

    public void handleBundle(Bundle bd) {

    }

    /**
     * Returns an empty string rather than null while no user mode is stored, so callers such as
     * getSession can use the result directly.
     */
    public String getUserSs() {
        if (null != userMode) {
            return userMode.getSs();
        }
        return "";
    }


    public LiveCloseListener getLiveCloseListener() {
        if (null != hostBridge) {
            return hostBridge.getLiveCloseListener();
        }
        return null;
    }


    /**
     * dataManager is assigned only in init, so calling this earlier throws a NullPointerException;
     * saveUserMode goes through here as well.
     */
    public PreferenceStore getDataManager() {
        return this.dataManager.getPreferences();
    }


    public String getToken() {
        if (null != hostBridge) {
            return hostBridge.getToken();
        }
        return "";
    }


    public String getSrvIp() {
        return srvIp;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public int getUnreadMsgCount() {
        if (null != hostBridge) {
            return hostBridge.getUnreadMsgCount();
        }
        return 0;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getSrvFile() {
        return srvFile;
    }

    public UserMode getUserMode() {
        return userMode;
    }

    public String getSrvVersion() {
        return srvVersion;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isVip() {
        if (null != hostBridge) {
            return hostBridge.isVip();
        }
        return false;
    }

    public boolean isRechargeSuccess() {
        if (null != hostBridge) {
            return hostBridge.isRechargeSuccess();
        }
        return false;
    }

    public void liveOut() {
        if (null != hostBridge) {
            hostBridge.liveOut();
        }
    }

    public void liveIn() {
        if (null != hostBridge) {
            hostBridge.livein();
        }
    }

    /**
     * Passes whatever user mode is stored, which is null until setUserMode has been called.
     */
    public void sendUserMode() {
        if (null != hostBridge) {
            hostBridge.sendUserModel(userMode);
        }
    }


    public void startSearch() {
        if (null != hostBridge) {
            hostBridge.startSearchActivity();
        }
    }


    public void logOut() {
        if (null != hostBridge) {
            hostBridge.LogOut();
        }
    }

    public void sendErrorMsg() {
        if (null != hostBridge) {
            hostBridge.sendErrorMsg();
        }
    }

    public void onEvent(int type, String... data) {
        if (null != hostBridge) {
            hostBridge.onEvent(type, data);
        }
    }

    /**
     * A fresh pooled Message is obtained for each handler because one Message instance can be
     * queued only once; with an empty list nothing is sent.
     */
    public static void sendToHandlers(int what) {
        for (Handler handler : HANDLERS) {
            Message m = Message.obtain();
            m.what = what;
            handler.sendMessage(m);
        }
    }

    public static void sendToHandlers(int what, Object o) {
        for (Handler handler : HANDLERS) {
            Message m = Message.obtain();
            m.what = what;
            m.obj = o;
            handler.sendMessage(m);
        }
    }

    public static void sendToHandlers(int what, int arg1, int arg2, Object o) {
        for (Handler handler : HANDLERS) {
            Message m = Message.obtain();
            m.what = what;
            m.arg1 = arg1;
            m.arg2 = arg2;
            m.obj = o;
            handler.sendMessage(m);
        }
    }


    // Parent of the external files directory, falling back to the external cache directory's parent.
    private String resolveDataRoot(Application app) {
        File externalDir = app.getExternalFilesDir(null);
        if (externalDir != null) {
            return externalDir.getParent();
        }
        File cacheDir = app.getExternalCacheDir();
        if (cacheDir != null) {
            return cacheDir.getParent();
        }
        return "";
    }

    /**
     * The context check lets only the first call take effect: later calls return at once even with
     * a different server address, so later address changes must go through setSrvConfig. The
     * context must be an Application, because it is cast to one for AppComponents and
     * resolveDataRoot.
     */
    public void init(Context context, String ip, String version, String file) {
        if (this.context != null) {
            return;
        }
        this.context = context;
        // Preferences are initialized before setSrvConfig, which reads and writes them.
        PreferenceUtils.init(context);
        setSrvConfig(ip, version, file);
        dataManager = new AppComponents((Application) context);
        // The HTTP client is configured before the avatar loader below, which takes its
        // OkHttpClient from this engine's tag.
        HttpClientManager.getInstance().init(new ParserConfig.Builder()
                .setHttpClient(new OkHttpRequester())
                .addParser("ResultJsonString", new ResponseParser())
                .addParser("ResultByteArray", new ByteArrayResponseParser())
                .build());
        String dataRoot = resolveDataRoot((Application) context);
        // The format call yields its argument unchanged, so filePath is the data root plus a
        // separator: root "/d" gives filePath "/d/" and avatarPath "/d/avatar/". If
        // resolveDataRoot finds no external directory, filePath is just the separator.
        filePath = String.format("%s", dataRoot + File.separator);
        avatarPath = filePath + "avatar/";
        avatarLoader = ImageLoader2.getInstance();
        // The loader reuses the shared HTTP client, is named with filePath, caches under
        // avatarPath, and its callback hands each URL it receives to
        // MediaDownloader.downloadImage.
        avatarLoader.init(dataManager.getApplication(), new ImageLoaderConfig.Builder().httpClient((OkHttpClient) HttpClientManager.getInstance().getEngine().getTag()).name(filePath).cacheDir(avatarPath).callback(url -> MediaDownloader.getInstance().downloadImage(url)).build());
    }

    public String getString(int id) {
        if (null != hostBridge) {
            return hostBridge.getString(id);
        }
        return "";
    }

    public void removeEventHandler(Handler eventHandler) {
        if (null != hostBridge) {
            hostBridge.removeEventHandler(eventHandler);
        }
    }


    /**
     * Installed through setMessageFilter and given each RongIM message passed to filterMessage.
     */
    public interface MessageFilter {

        boolean filterMessage(io.rong.imlib.model.Message message);

    }

    /**
     * Without a bridge a local fallback applies: type 2 returns 2 and any other type returns 1, so
     * type 0 yields 1.
     */
    public int getPayCode(int type) {
        if (null != hostBridge) {
            return hostBridge.getPayCode(type);
        }
        if (type != 2) {
            return 1;
        }
        return 2;
    }

    public void openVideoPay(Activity activity, Bundle bd) {
        if (null != hostBridge) {
            hostBridge.openVideoPayActivity(activity, bd);
        }
    }

    public void setExtraInfo(String s) {
        extraInfo = s;
    }

    public double getUserCoins() {
        if (null != hostBridge) {
            return hostBridge.getUserCoins();
        }
        return 0;
    }


    public void startLive(HotBean bean) {
        if (null != hostBridge) {
            hostBridge.startLiveActivity(bean);
        }
    }

    public void openConversation(Bundle bd) {
        if (null != hostBridge) {
            hostBridge.openConversationWindow(bd);
        }
    }


    public void connectRongIM(Context context) {
        if (null != hostBridge) {
            hostBridge.connectRongIM(context);
        }
    }

    public void registerMessageType(Class<? extends MessageContent> messageContentClass) {
        if (null != hostBridge) {
            hostBridge.registerMessageType(messageContentClass);
        }
    }

    public void joinChatRoom(String chatRoomId, int defMessageCount, RongIMClient.OperationCallback callback) {
        if (null != hostBridge) {
            hostBridge.joinChatRoom(chatRoomId, defMessageCount, callback);
        }
    }

    public void quitChatRoom(RongIMClient.OperationCallback callback) {
        if (null != hostBridge) {
            hostBridge.quitChatRoom(callback);
        }
    }

    public void sendMessage(MessageContent messageContent) {
        if (null != hostBridge) {
            hostBridge.sendMessage(messageContent);
        }
    }

    public void insertRongMessage(String targetId, TextMessage msg, String extra, String name) {
        if (null != hostBridge) {
            hostBridge.insertRongMessage(targetId, msg, extra, name);
        }
    }


    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserMode(UserMode user) {
        this.userMode = user;
    }

    // A stored server address wins while none is set yet; an unchanged address leaves the config untouched.
    public void setSrvConfig(String ip, String version, String file) {
        String pref = PreferenceUtils.getString2(NET_CONFIG_PREF, SRV_IP_KEY, "");
        if (!StringUtils2.isEmpty(pref) && StringUtils2.isEmpty(srvIp)) {
            srvIp = pref;
        } else {
            if (pref.equals(ip)) {
                return;
            }
            srvIp = ip;
        }
        srvVersion = version;
        PreferenceUtils.putString(NET_CONFIG_PREF, SRV_IP_KEY, srvIp);
        srvFile = file;
        PreferenceUtils.putString(NET_CONFIG_PREF, SRV_FILE_KEY, file);
    }

    public void setMessageFilter(MessageFilter messageFilter) {
        this.messageFilter = messageFilter;
    }

    public void filterMessage(io.rong.imlib.model.Message message) {
        // With no filter installed the message is passed to nothing.
        if (messageFilter != null) {
            messageFilter.filterMessage(message);
        }
    }

    public void addEventHandler(Handler handler) {
        if (null != hostBridge) {
            hostBridge.addEventHandler(handler);
        }
    }

    public void sendSignature(int roomId, Map<String, Object> signatureData) {
        if (null != hostBridge) {
            hostBridge.sendSignature(roomId, signatureData);
        }
    }

    public void checkSignalingAlive(int roomId) {
        if (null != hostBridge) {
            hostBridge.checkSignalingAlive(roomId);
        }
    }

    public String getApkChannel() {
        if (null != hostBridge) {
            return hostBridge.getAPKChannel();
        }
        return "";
    }

    public void doPay(String orderId, int payType, Handler handler, Activity act) {
        if (null != hostBridge) {
            hostBridge.doPay(orderId, payType, handler, act);
        }
    }

    public void sendPluginLoginResult(int code, long coin) {
        if (null != hostBridge) {
            hostBridge.sendPluginLoginResult(code, coin);
        }
    }

    public void openRecharge(Activity act, int code) {
        if (null != hostBridge) {
            hostBridge.openRechargeActivity(act, code);
        }
    }

    public void openPresentDialog(Activity act, Bundle bd) {
        if (null != hostBridge) {
            hostBridge.openPresentDialog(act, bd);
        }
    }

    /**
     * Routes the request to the plugin handler's onEvent, not to the host bridge; before
     * setPluginHandler it does nothing.
     */
    public void setLiveCloseListener(ApiRequest api) {
        if (null != pluginHandler) {
            pluginHandler.onEvent(api);
        }
    }

    public void sendIntent(Intent intent) {
        if (null != pluginHandler) {
            pluginHandler.onIntent(intent);
        }
    }

    public void setUserCoins(double coins) {
        if (null != hostBridge) {
            hostBridge.setUserCoins(coins);
        }
    }

    public void sendPluginData(String msg, String payload) {
        if (null != pluginHandler) {
            pluginHandler.onMessagePair(msg, payload);
        }
    }

    public void initPlugin(Application app) {
        if (null != pluginHandler) {
            pluginHandler.onAppCreate(app);
        }
    }

    public void openVip(Activity activity) {
        if (null != hostBridge) {
            hostBridge.openVipActivity(activity);
        }
    }

    public void sendPluginMessage(String msg) {
        if (null != pluginHandler) {
            pluginHandler.onMessage(msg);
        }
    }

    /**
     * Holds the last value given to setLifecycleState and starts at CODE_MINUS_ONE, below the
     * active threshold.
     */
    public int lifecycleState = CODE_MINUS_ONE;
    public String targetUserId = "";

    public String getChannel() {
        return getApkChannel();
    }

    public String getSession() {
        return getUserSs();
    }

    public void saveUserMode() {
        // Serializes the current user mode with Gson and stores it under the key "user_mode"; with
        // no user mode nothing is written.
        if (null != userMode) {
            getDataManager().putString2("user_mode", new Gson().toJson(userMode));
        }
    }

    /**
     * Example: state -1 makes the instance inactive, while 0 or 3 makes it active; setActive runs
     * on every change.
     */
    public void setLifecycleState(int state) {
        lifecycleState = state;
        setActive(state >= CODE_ZERO_A);
    }

    public void setTargetUserId(String userId) {
        targetUserId = userId;
    }

    public void setTarget(String userId) {
        setTargetUserId(userId);
    }

    /**
     * Restores per-call values to defaults while leaving server config, user data, target id and
     * lifecycle state as they are.
     */
    public void reset() {
        enable();
        extraInfo = "";
        startTime = 0;
    }

    public void prepareCall() {
        reset();
    }

    /**
     * prepare and prepareCall both end in reset, so they have the same effect.
     */
    public void prepare() {
        prepareCall();
    }

    /**
     * startCall and callAnchor both forward to startLive and do nothing while no bridge is set.
     */
    public void startCall(HotBean bean) {
        startLive(bean);
    }

    public void callAnchor(HotBean bean) {
        startLive(bean);
    }
}
