/*
 * Static helpers that keep voice-call settings, such as the RTM token, call price and time unit,
 * in shared preferences through SpUtils under the key constants below. They also create the RTM
 * client through AgoraRtmClientManager only for VIP users.
 */
package com.zalsaro.indin.third.voice;

import android.content.Context;
import android.util.Log;

import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.configs.ConfigReposity;
import com.zalsaro.indin.configs.OperationConfig;
import com.zalsaro.indin.utils.SpUtils;

public class AgoraUtil {
    //声网 Rtmtoken 码 用于登录 rtm
    public static final String KEY_IS_AGORA_RTMTOKEN = "KEY_IS_AGORA_RTMTOKEN";
    //语音通话计费单价
    public static final String KEY_IS_AUDIO_TALK_PAY_FCOIN = "audio_talk_pay_fcoin";
    //语音通话计费时长单位
    public static final String KEY_IS_TALK_PAY_TIME_UNIT = "audio_talk_pay_timeunit";
    //是否开启声网
    public static final String KEY_IS_OPEN_AGORA = "isOpenAgora";
    //通话账号
    public static final String KEY_IS_TALK_ACCOUNT = "talk_account";

    public static boolean isOpenAgora() {
        // Returns true without reading the preference that setOpenAgora writes.
        return true;
    }

    public static String getAgoraRtmToken() {
        return SpUtils.getString(App.context, KEY_IS_AGORA_RTMTOKEN, null);
    }

    public static int getAudioTalkPayFcoin() {
        // Defaults to 1000 when no price has been stored; the time unit below defaults to 0.
        return SpUtils.getInt(App.context, KEY_IS_AUDIO_TALK_PAY_FCOIN, 1000);
    }

    public static int getAudioTalkPayTimeUnit() {
        return SpUtils.getInt(App.context, KEY_IS_TALK_PAY_TIME_UNIT, 0);
    }

    public static String getTalkAccount() {
        // Built from the current user id; for example, id 42 gives "AgoID_42".
        return "AgoID_"+ UserData.getInstance().getUserId();
    }

    public static void init(Context context) {
        // Needs both the remote config switch and VIP status; note that it reads OperationConfig,
        // not isOpenAgora above.
        boolean agoraAvailable = OperationConfig.isOpenAgora() && UserData.isVip();
        if (agoraAvailable) {
            AgoraRtmClientManager.getInstance().initRtmClient(context);
        }
    }

    /**
     * RTM 连接状态为已连接时视为在线
     */
    public static boolean isOnline() {
        // True only when the last state reported by the client listener is 3, connected; before
        // any report the stored state is 1, so this returns false.
        return AgoraRtmClientManager.getInstance().getRtmConnectionState() == RtmConnectionState.CONNECTION_STATE_CONNECTED;
    }

    public static void login() {
        if (UserData.isVip()) {
            boolean isInit = false;
            try {
                // Creates the client if needed; if creation throws and there is still no client,
                // the method stops before requesting a token.
                isInit = AgoraRtmClientManager.getInstance().isInit();
                if (!isInit)
                    AgoraRtmClientManager.getInstance().initRtmClient(App.context);
            } catch (Exception e) {
                Log.e("Rtm init", "login: RTM client init failed", e);
                if (!AgoraRtmClientManager.getInstance().isInit()) return;
            }

            // Asks ConfigReposity for an RTM token; the log below only shows whether a token was
            // already stored, not the outcome of this request.
            ConfigReposity.Companion.getInstance().getRtmToken();
            Log.e("Rtm token", "login: " + (AgoraUtil.getAgoraRtmToken() != null));
        }
    }

    public static void setAgoraRtmToken(String agoraRtmToken) {
        SpUtils.putString(App.context, KEY_IS_AGORA_RTMTOKEN, agoraRtmToken);
    }

    public static void setAudioTalkPayFcoin(int fcoin) {
        SpUtils.putInt(App.context, KEY_IS_AUDIO_TALK_PAY_FCOIN, fcoin);
    }

    public static void setAudioTalkPayTimeUnit(int timeUnit) {
        SpUtils.putInt(App.context, KEY_IS_TALK_PAY_TIME_UNIT, timeUnit);
    }

    public static void setOpenAgora(boolean flag) {
        SpUtils.putBoolean(App.context, KEY_IS_OPEN_AGORA, flag);
    }

    public static void setTalkAccount(String account) {
        SpUtils.putString(App.context, KEY_IS_TALK_ACCOUNT, account);
    }
}
