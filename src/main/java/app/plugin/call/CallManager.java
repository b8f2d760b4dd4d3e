/*
 * Process-wide singleton that, once init has run, holds the plugin's application context, its host
 * link and a persisted log of call diagnostics called video marks. addVideoMark uses each MARK_
 * constant both to choose a case and as an index into markNames, appends a labelled entry to an
 * in-memory list, and rewrites the whole list as a JSON array under markKey after every call.
 * getVideoMarks and reportPendingCall later read that stored array back; reportPendingCall relies
 * on the anchorId and callId entries that engine-init marks place first. It also offers device and
 * network info helpers, an IM send helper, and a warning dialog whose confirm button calls the
 * registered WarningCallback. Access to the mark list is synchronized in addVideoMark and
 * resetVideoMarks.
 */
package app.plugin.call;

import androidx.annotation.NonNull;

import app.live.core.HostCommUtils;
import app.live.core.ModuleListener;
import app.live.core.SafeParser;
import app.util.StringUtils2;
import app.util.DensityUtil2;
import app.plugin.config.AppConfig;
import app.live.spectator.view.SpectatorEntry;
import app.spectator.call.SpectatorCallClient;
import app.media.util.DebugLog;
import app.live.prefs.PrefsStore;
import net.rentarex.api.ApiRequest;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cysaro.plugin.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.io.File;
import java.lang.reflect.Method;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CallManager implements ModuleListener {
    public static String TAG = "BaseManager";

    /**
     * Each MARK_ value is also the index of its label in markNames, which init fills in this same
     * order, so a new mark needs a new constant and a name appended at the matching position.
     */
    public static final int MARK_VER = 0;                      //ver
    public static final int MARK_CALL = 1;                     //call
    public static final int MARK_RECEIVE = 2;                     //receive
    public static final int MARK_OTHER_RECEIVE = 3;                     //other_receive
    public static final int MARK_CANCEL = 4;                     //cancel
    public static final int MARK_REFUSE = 5;                     //refuse
    public static final int MARK_REFUSE_BUSY = 6;                     //refuse_busy
    public static final int MARK_ACCEPT = 7;                        //accept
    public static final int MARK_SELF_JOIN = 8;                     //self_join
    public static final int MARK_OTHER_JOIN = 9;                     //other_join
    public static final int MARK_FIRST_FRAMES = 10;                     //first_frames
    public static final int MARK_NO_STREAMING = 11;                     //no_streaming
    public static final int MARK_SELF_HANGUP = 12;                     //self_hangup
    public static final int MARK_NO_RESPONSE_60S = 13;                     //60s_no_response
    public static final int MARK_HEARTBEAT_FAIL = 14;                     //heartbeat_fail
    public static final int MARK_CONNECTION = 15;                     //connection
    public static final int MARK_NET_SELF = 16;                     //net_self_
    public static final int MARK_NET_OTHER = 17;                     //net_other
    public static final int MARK_NO_SIGNAL = 18;                     //no_signal
    public static final int MARK_TRY_JOIN_CHANNEL = 19;                     //try_join_channel
    public static final int MARK_ENGINE_NOT_INIT = 20;                     //engine_not_init
    public static final int MARK_WARNING_OR_BAN = 21;                    //warning_or_ban
    public static final int MARK_SEND_CONNECT = 22;                    //send_connect
    public static final int MARK_LEAVE_CHANNEL = 23;                    //leave_channel
    public static final int MARK_ENGINE_INIT = 24;                    //engine_init
    public static final int MARK_HEARTBEAT_SUCCESS = 25;                    //heartbeat_success
    public static final int MARK_ENGINE_INIT_FAIL = 26;                    //engine_init_fail
    public static final int MARK_INVITE_FAIL = 27;                    //invite_fail
    public static final int MARK_ENGINE_CALLBACK_ERROR = 28;                    //engine_callback_error
    public static final int MARK_ENGINE_CALLBACK_WARNING = 29;                    //engine_callback_warning
    public static final int MARK_SEND_HEARTBEAT = 30;                    //send_heartbeat

    /**
     * Set in init: true when the running application's package name differs from
     * AppConfig.PACKAGE_NAME.
     */
    public boolean pluginMode;
    public HostCommUtils hostCommUtils;
    public Method hostMethod;
    public static boolean initialized = false;
    public WarningCallback warningCallback;

    /**
     * Preference key under which uploadVideoMarks stores the JSON array that getVideoMarks,
     * resetVideoMarks and reportPendingCall read or clear.
     */
    public final String markKey = "video_mark";
    public String ringName = "ring0.mp3";
    public static String ringDirectory;

    /**
     * Values returned by getNetworkType2 and turned into labels by getNetworkName.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    public static final int NETWORK_OTHER = 5;

    /**
     * Start of the current call in epoch milliseconds, set by call and receive marks; most other
     * marks store the current time minus this, so while it is 0 they record the raw current time.
     */
    public long videoMarkTime;

    /**
     * Evaluated once when the class loads: the external storage root followed by an agora
     * directory, with a trailing separator.
     */
    public static final String AGORA_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "agora" + File.separator;

    public List<String> markNames = new ArrayList<>();

    /**
     * In-memory marks in insertion order; each entry becomes a single-key JSON object when
     * persisted.
     */
    public List<SpectatorEntry> videoMarks = new ArrayList<>();

    public OnCloseListener closeListener;

    public static String videoMarkCache = "";

    /**
     * Returns NETWORK_NONE if there is no connectivity service or no available active network,
     * NETWORK_WIFI if the Wi-Fi info is connected or still connecting, and otherwise a mobile
     * generation derived from the telephony network type.
     */
    public static int getNetworkType2(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return NETWORK_NONE;
        } else {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isAvailable()) {
                // Wi-Fi is checked first, so a device with both Wi-Fi and mobile data reports
                // NETWORK_WIFI.
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(1);
                if (wifiInfo != null) {
                    NetworkInfo.State state = wifiInfo.getState();
                    if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                        return NETWORK_WIFI;
                    }
                }

                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Raw telephony type codes are grouped into 2G, 3G and 4G buckets; any code not
                // listed, including 0, falls to NETWORK_OTHER.
                switch (telephonyManager.getNetworkType()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        return NETWORK_2G;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        return NETWORK_3G;
                    case 13:
                        return NETWORK_4G;
                    default:
                        return NETWORK_OTHER;
                }
            } else {
                return NETWORK_NONE;
            }
        }
    }

    @SuppressLint("MissingPermission")
    public static String getImsi(Context ctx) {
        String imsi = null;
        if (ctx != null) {
            try {
                TelephonyManager mTelephonyMgr = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

                if (mTelephonyMgr != null) {
                    imsi = mTelephonyMgr.getSubscriberId();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (StringUtils2.isEmpty(imsi)) {
            imsi = "";
        }
        DebugLog.error(TAG, "IMSI === " + imsi);
        return imsi;
    }

    /**
     * Returns the instance that SingletonHolder creates when it is first accessed.
     */
    public static CallManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public void setRingName(String name) {
        ringName = name;
    }

    /**
     * Puts a comma after every ABI in the device list, so two ABIs give for example
     * "arm64-v8a,armeabi-v7a," with a trailing comma; below Lollipop it uses the two legacy fields
     * instead.
     */
    public String getCpuAbi() {

        String[] abis;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            abis = Build.SUPPORTED_ABIS;
        } else {
            abis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        }

        StringBuilder sb = new StringBuilder();
        for (String abi : abis) {
            sb.append(abi);
            sb.append(',');
        }
        return sb.toString();
    }

    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Usable only after init, which is where pluginContext is created.
     */
    public Context getContext() {
        return pluginContext.getApplication();
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public PluginContext pluginContext;
    public static class SingletonHolder{
        public static CallManager INSTANCE = new CallManager();
        public static CallManager getInstance(){
            return INSTANCE;
        }
    }

    /**
     * Looks up the HostCommUtils singleton on first use and returns the cached reference
     * afterwards.
     */
    public HostCommUtils getHostCommUtils(){
        if (hostCommUtils != null){
            return hostCommUtils;
        }

        hostCommUtils = HostCommUtils.getInstance();
        DebugLog.error("qwm","BaseManager getHostCommUtils: " + hostCommUtils);
        return hostCommUtils;
    }

    /**
     * Runs once: a non-null pluginContext means init has already happened and the call returns at
     * once, so markNames is never filled twice.
     */
    public void init(@NonNull Application application) {
        if (pluginContext != null) return;

        // These names must stay in MARK_ constant order because addVideoMark indexes this list
        // with the mark type; names ending in an underscore are the ones to which addVideoMark
        // appends msg1 or a result suffix.
        markNames.add("ver");
        markNames.add("call");
        markNames.add("receive");
        markNames.add("other_receive");
        markNames.add("cancel");
        markNames.add("refuse");
        markNames.add("refuse_busy");
        markNames.add("accept");
        markNames.add("self_join_");
        markNames.add("other_join");
        markNames.add("first_frames");
        markNames.add("no_streaming_");
        markNames.add("self_hangup");
        markNames.add("60s_no_response");
        markNames.add("heartbeat_fail_");
        markNames.add("connection_");
        markNames.add("net_self_");
        markNames.add("net_other_");
        markNames.add("no_signal");
        markNames.add("try_join_channel");
        markNames.add("engine_not_init");
        markNames.add("warning_or_ban");
        markNames.add("send_connect");
        markNames.add("leave_channel_");
        markNames.add("engine_init");
        markNames.add("heartbeat_success");
        markNames.add("engine_init_fail_");
        markNames.add("invite_fail");
        markNames.add("engine_callback_error_");
        markNames.add("engine_callback_warning_");
        markNames.add("send_heartbeat");
        this.pluginMode = !application.getApplicationInfo().packageName.equals(AppConfig.PACKAGE_NAME);
        pluginContext = new PluginContext(application);
        // Re-initializes the host link with the server values it already holds, then registers
        // this manager as its plugin handler.
        HostCommUtils.getInstance().init(application, HostCommUtils.getInstance().getSrvIp(), HostCommUtils.getInstance().getSrvVersion(), HostCommUtils.getInstance().getSrvFile());
        CallManager.getInstance().getHostCommUtils().setPluginHandler(this);
        HostCommUtils.getInstance().setExtraInfo("");

        getHostCommUtils().setSrvConfig("live-server.example", "1.2", "yuehui");
    }

    @Override
    public void onEvent(ApiRequest request) {

    }

    @Override
    public void onIntent(Intent intent) {

    }

    @Override
    public void onMessage(String s) {

    }

    public boolean isPluginMode(){
        return this.pluginMode;
    }

    public CallManager() {
    }

    public String getModel() {
        return Build.MODEL;
    }

    /**
     * Returns null instead of throwing when init has not yet created pluginContext, so the mark
     * methods below, which use the result directly, require init to have run.
     */
    public PrefsStore getPluginApi() {
        try {
            return pluginContext.getPluginApi();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onAppCreate(Application application) {

    }

    public String getRingName() {
        return ringName;
    }

    /**
     * Expects a TextMessage whose extra field is a JSON object with a targetId and sends it to
     * that user's private conversation. A wrong content type, a missing or malformed extra, or any
     * other exception is printed and the message is dropped; send results are ignored.
     */
    public void sendImMessage(MessageContent msg) {
        try {
            TextMessage message = (TextMessage) msg;
            JSONObject jsonObject = new JSONObject(message.getExtra());
            String targetId = jsonObject.getString("targetId");
            Message myMessage = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, message);
            myMessage.setContent(message);

            RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onSuccess(Message message) {

                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored marks without their anchorId and callId entries. It returns an empty
     * string when nothing is stored, the array has two or fewer entries, nothing is left after
     * filtering, or parsing fails. For example,
     * [{"anchorId":"a"},{"callId":"c"},{"engine_initc":"…"}] yields [{"engine_initc":"…"}].
     */
    public String getVideoMarks() {
        try {
            String cache = getPluginApi().getString(markKey, "");
            JSONArray marks = new JSONArray(cache);
            JSONArray newMarks = new JSONArray();
            int length = marks.length();
            if (length > 2) {
                for (int i = 0; i < length; i++) {
                    // The test runs on each object's whole text, so an entry whose key or value
                    // contains either word is also dropped.
                    if (!marks.getJSONObject(i).toString().contains("anchorId") && !marks.getJSONObject(i).toString().contains("callId")) {
                        newMarks.put(marks.getJSONObject(i));
                    }
                }
                return newMarks.length() > 0 ? newMarks.toString() : "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable t) {

        }

        return "";
    }


    /**
     * Ends the current call log both in memory and in preferences; needs init because it writes
     * through getPluginApi.
     */
    public synchronized void resetVideoMarks() {
        videoMarkTime = 0L;
        videoMarks.clear();
        getPluginApi().putString(markKey, "");
    }

    /**
     * Serializes every entry as a one-key object in list order and overwrites the stored array; it
     * is called from addVideoMark while that method's lock is held.
     */
    private void uploadVideoMarks() {
        JSONArray array = new JSONArray();
        try {
            for (SpectatorEntry entry : videoMarks) {
                JSONObject obj = new JSONObject();
                obj.put(entry.getLabel(), entry.getValue());
                array.put(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty list writes nothing, so the previously stored array stays as it was.
        if (array.length() > 0) {
            getPluginApi().putString(markKey, array.toString());
        }
    }

    public void clearWarningCallback() {
        warningCallback = null;
    }

    /**
     * Maps the result of getNetworkType2 to a display label; NETWORK_OTHER and any unexpected
     * value keep the default label.
     */
    public String getNetworkName(Context ctx) {
        String result = "手机流量";
        int type = getNetworkType2(ctx);
        switch (type) {
            case NETWORK_NONE:
                result = "无网络";
                break;
            case NETWORK_WIFI:
                result = "WIFI";
                break;
            case NETWORK_2G:
                result = "2G";
                break;
            case NETWORK_3G:
                result = "3G";
                break;
            case NETWORK_4G:
                result = "4G";
                break;
            default:
                result = "手机流量";
        }
        return result;
    }

    /**
     * Returns the MD5 digest of the bytes as a 32-character hex string.
     */
    private String md5(byte[] b) throws NoSuchAlgorithmException {
        java.security.MessageDigest md;
        md = java.security.MessageDigest.getInstance("MD5");
        md.update(b);
        return toHex(md.digest());
    }

    /**
     * Writes each byte as two lowercase hex digits, masking with 0xff so negative bytes read as 0
     * to 255; for example, byte -1 gives "ff" and byte 10 gives "0a". Null input gives null.
     */
    private String toHex(byte[] buffer) {
        if (buffer == null)
            return null;
        StringBuilder builder = new StringBuilder(buffer.length * 2);
        for (int i = 0; i < buffer.length; ++i) {
            String x = Integer.toString(buffer[i] & 0xff, 16);
            if (x.length() == 1) {
                x = '0' + x;
            }
            builder.append(x);
        }
        return builder.toString();
    }

    @SuppressLint("MissingPermission")
    public static String getImei(Context ctx) {
        String imei = null;
        if (ctx != null) {
            try {
                TelephonyManager mTelephonyMgr = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

                if (mTelephonyMgr != null) {
                    imei = mTelephonyMgr.getDeviceId();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (StringUtils2.isEmpty(imei)) {
            imei = "";
        }
        DebugLog.error(TAG, "IMEI === " + imei);
        return imei;
    }

    /**
     * Does nothing when no listener is registered.
     */
    public void notifyClose() {
        if (null != closeListener) {
            closeListener.onClose();
        }
    }

    public interface WarningCallback {
        void onConfirm();
    }

    public interface OnCloseListener {
        void onClose();
    }

    /**
     * Shows a fixed-size dialog with the given text that a touch outside does not dismiss; its
     * button is the only path that runs warningCallback.
     */
    public void showWarningDialog(Context ctx, String content) {
        AlertDialog dialog = new AlertDialog.Builder(ctx).create();
        dialog.setCanceledOnTouchOutside(false);
        View v = LayoutInflater.from(ctx).inflate(R.layout.layout_dialog_warning_ban, null);
        TextView text = v.findViewById(R.id.dialog_warning_content);
        text.setText(content);
        // The dialog is dismissed first. The callback is read at click time, so whichever one
        // onEvent has registered at that moment is called, and a cleared callback is skipped.
        v.findViewById(R.id.dialog_warning_btn).setOnClickListener(vv -> {
            dialog.dismiss();
            WarningCallback callback = warningCallback;
            if (callback != null) {
                callback.onConfirm();
            }
        });
        // Sets the window to 305 by 230 dp, converted to pixels.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = DensityUtil2.dip2px(ctx, 305);
        params.height = DensityUtil2.dip2px(ctx, 230);
        dialog.getWindow().setAttributes(params);
        dialog.show();
        // The content view is set after show because AlertDialog installs its own layout the first
        // time it is shown, which would replace a view set earlier.
        dialog.getWindow().setContentView(v);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }


    /**
     * This overload of onEvent only registers the callback that the warning dialog's button calls.
     */
    public void onEvent(WarningCallback callback) {
        warningCallback = callback;
    }

    public void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void clearCloseListener() {
        this.closeListener = null;
    }

    /**
     * Appends one diagnostic entry for the given MARK_ type and then persists the whole list; type
     * must be a valid index into markNames (0 to 30), or the label lookup throws.
     */
    public synchronized void addVideoMark(int type, String msg1, String msg2) {
        Log.e("morgan", "come here to add video mark");
        long time = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        switch (type) {
            // Call and receive marks start a new timing base and record wall-clock time instead of
            // an offset.
            case MARK_CALL:
            case MARK_RECEIVE:
                videoMarkTime = time;
                String cs = sdf.format(new Date(videoMarkTime));
                videoMarks.add(new SpectatorEntry(markNames.get(type), cs));
                break;
            case MARK_OTHER_RECEIVE:
            case MARK_REFUSE:
            case MARK_REFUSE_BUSY:
            case MARK_ACCEPT:
                // A non-empty msg1 marks a mismatch: accept with msg1 "x" and msg2 "y" gets the
                // label "accept_not_match_x_y". The value is the milliseconds since the call
                // started, for example "3500" after 3.5 s.
                if (StringUtils2.isEmpty(msg1)) {
                    videoMarks.add(new SpectatorEntry(markNames.get(type), "" + (time - videoMarkTime)));
                } else {
                    videoMarks.add(new SpectatorEntry(markNames.get(type) + "_not_match_" + msg1 + "_" + msg2, "" + (time - videoMarkTime)));
                }
                break;
            case MARK_NO_STREAMING:
            case MARK_SELF_JOIN:
            case MARK_OTHER_JOIN:
            case MARK_HEARTBEAT_FAIL:
            case MARK_CONNECTION:
            case MARK_LEAVE_CHANNEL:
            case MARK_ENGINE_CALLBACK_ERROR:
            case MARK_ENGINE_CALLBACK_WARNING:
                    String label = markNames.get(type);
                // For connection results, msg1 "0" gives "connection_success" and any other value,
                // for example "-1", gives "connection_fail_-1".
                if (MARK_CONNECTION == type) {
                    if (TextUtils.equals(msg1, "0")) {
                        videoMarks.add(new SpectatorEntry(label + "success", "" + (time - videoMarkTime)));
                    } else {
                        videoMarks.add(new SpectatorEntry(label + "fail_" + msg1, "" + (time - videoMarkTime)));
                    }
                } else {
                    // The other types here append msg1 to the label, so heartbeat_fail_ with "3"
                    // gives "heartbeat_fail_3"; a null msg1 is appended as "null".
                    videoMarks.add(new SpectatorEntry(label + msg1, "" + (time - videoMarkTime)));
                }
                break;
            case MARK_NET_SELF:
            case MARK_NET_OTHER:
                // network marks are counters: an existing entry is replaced in place with count + 1
                String netLabel = markNames.get(type) + msg1;
                int index = -1;
                // If several entries match, the last index found is the one updated.
                for (int i = 0, count = videoMarks.size(); i < count; i++) {
                    if (videoMarks.get(i).getLabel().equals(netLabel)) {
                        index = i;
                    }
                }
                if (index >= 0) {
                    SpectatorEntry old = videoMarks.get(index);
                    videoMarks.remove(index);
                    SpectatorEntry entry = new SpectatorEntry();
                    entry.setLabel(netLabel);
                    // The old value, parsed through SafeParser.parseIntOr with 0 as the fallback,
                    // plus one becomes the new count; the entry goes back at the same index, so
                    // the order of the marks is kept.
                    int countV = SafeParser.parseIntOr(old.getValue(), 0);
                    entry.setValue(countV + 1 + "");
                    Log.e("morgan", "add net mark (" + netLabel + "," + (countV + 1) + ")");
                    videoMarks.add(index, entry);
                } else {
                    videoMarks.add(new SpectatorEntry(netLabel, "1"));
                }
                break;
            case MARK_ENGINE_INIT:
            case MARK_ENGINE_INIT_FAIL:
                // Engine init starts a fresh log: the list is emptied, then anchorId (msg2) and
                // callId (msg1) are placed at indexes 0 and 1. reportPendingCall checks for this
                // layout and getVideoMarks filters it out.
                if (!videoMarks.isEmpty()) {
                    videoMarks.clear();
                }
                videoMarks.add(new SpectatorEntry("anchorId", msg2));
                videoMarks.add(new SpectatorEntry("callId", msg1));
                videoMarks.add(new SpectatorEntry(markNames.get(type) + msg1, sdf.format(new Date(time))));
                break;
            default:
                // The remaining types record only the elapsed milliseconds under their plain name.
                videoMarks.add(new SpectatorEntry(markNames.get(type), "" + (System.currentTimeMillis() - videoMarkTime)));
                break;
        }
        // Persisting after every mark keeps the stored copy current, so reportPendingCall can read
        // it later.
        uploadVideoMarks();
    }

    /**
     * Reads the persisted marks and reports an event for the call they describe. It returns
     * silently unless there are more than two entries, with a non-empty anchorId first and a
     * non-empty callId second.
     */
    public void reportPendingCall(){
        try {
            String cache = getPluginApi().getString(markKey, "");
            if(StringUtils2.isEmpty(cache))return;
            JSONArray marks = new JSONArray(cache);
            if(marks.length()<=2){
                return;
            }
            if(!marks.getJSONObject(0).has("anchorId")||!marks.getJSONObject(1).has("callId")){
                return;
            }
            String anchorId = marks.getJSONObject(0).optString("anchorId");
            String callId = marks.getJSONObject(1).optString("callId");
            if(StringUtils2.isEmpty(anchorId)||StringUtils2.isEmpty(callId)){
                return;
            }

            // If the stored text contains the quoted token "call" anywhere, such as the key of a
            // call mark, event 2 is reported with extra empty and zero arguments; otherwise event
            // 10 is reported.
            if(cache.contains("\"call\"")){
                new SpectatorCallClient(null).reportEvent(2, anchorId, callId, "", 0L, "");
            }else{
                new SpectatorCallClient(null).reportEvent(10, anchorId, callId, 0L,"");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessagePair(String anchorId, String callId) {
        // Reports event 8 for the given anchor and call IDs through a new SpectatorCallClient.
        new SpectatorCallClient(null).reportEvent(8, anchorId, callId, 0L, "");
    }
}
