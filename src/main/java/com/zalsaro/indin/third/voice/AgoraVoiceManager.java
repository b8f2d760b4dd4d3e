/*
 * Wraps one Agora RtcEngine for a voice call. initVoiceCall creates the engine and relays its
 * events to a VoiceCallback, and joinChannel builds a channel key from the user id and joins. The
 * remaining methods leave the channel, mute, or switch the speaker. initVoiceCall must run first:
 * until it succeeds mRtcEngine is null, and the join, leave, mute and speaker methods do nothing.
 */
package com.zalsaro.indin.third.voice;

import androidx.annotation.NonNull;

import android.content.Context;
import android.text.TextUtils;

import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.third.voice.dynamickeyutil.DynamicKey4;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.Random;

public class AgoraVoiceManager {
    public RtcEngine mRtcEngine;
    /**
     * Set to true on each successful channel join.
     */
    public boolean mAudioHangUpFlag;

    public static AgoraVoiceManager newInstance() {
        return new AgoraVoiceManager();
    }

    public void destory() {
        // Calls the static RtcEngine.destroy, which does not go through this object's mRtcEngine
        // field and leaves that field set.
        RtcEngine.destroy();
    }

    public AgoraVoiceManager initVoiceCall(Context context, @NonNull VoiceCallback callback) {
        try {
            mRtcEngine = RtcEngine.create(context, "YOUR_AGORA_APP_ID", new IRtcEngineEventHandler() {

                @Override
                public void onError(int err) {
                    callback.onError(err);
                }

                @Override
                public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                    mAudioHangUpFlag = true;
                   // Local audio is unmuted on every successful join, so a mute set through
                   // setMute before joining does not carry into the channel.
                   mRtcEngine.muteLocalAudioStream(false);
                    callback.onJoinChannelSuccess(channel);
                }

                @Override
                public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
                    callback.onRejoinedSuccess(channel);
                }

                @Override
                public void onLeaveChannel(RtcStats state) {
                    callback.onLeaveChannel(state.totalDuration);
                }

                @Override
                public void onRtcStats(RtcStats stats) {
                    // Reports the user count from each stats update as a heartbeat.
                    callback.onHeartBeating(stats.users);
                }

                @Override
                public void onUserOffline(int uid, int reason) {
                    callback.onUserOffline(reason);
                }

                @Override
                public void onConnectionLost() {
                   // Leaves the channel first, then tells the callback that the connection was
                   // lost.
                   mRtcEngine.leaveChannel();
                    callback.onConnectLost();
                }

                @Override
                public void onConnectionInterrupted() {
                    callback.onConnectionInterrupted();
                }

                @Override
                public void onUserJoined(int uid, int elapsed) {

                    callback.onUserJoined();
                }
            });

            mRtcEngine.setChannelProfile(0);
            // With false, audio goes to the earpiece by default until setHandsFree turns the
            // speaker on.
            mRtcEngine.setDefaultAudioRoutetoSpeakerphone(false);
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are reported as ERR_NOT_INITIALIZED and the manager is still returned, so
            // callers must rely on the callback rather than the return value.
            callback.onError(IRtcEngineEventHandler.ErrorCode.ERR_NOT_INITIALIZED);
        }
        return this;
    }

    public void joinChannel(String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        // The timestamp in whole seconds and a random salt go into the key together with the app
        // credentials, the channel and the user id.
        int ts = (int) (System.currentTimeMillis() / 1000);
        int r = new Random().nextInt();
        long uid = UserData.getInstance().getUserId();
        String key = "";
        try {
            key = DynamicKey4.generateMediaChannelKey("YOUR_AGORA_APP_ID", "YOUR_AGORA_APP_CERTIFICATE", channelId, ts, r, uid, 0);
        }catch (Exception e){
            e.printStackTrace();
        }
        // A failed key build leaves the key empty, so the join is skipped without anything being
        // reported to the callback.
        if (!TextUtils.isEmpty(key) && mRtcEngine != null) {
            // The same user id used to build the key is passed as the uid, narrowed to int.
            mRtcEngine.joinChannel(key, channelId, "", (int) uid);
        }
    }

    public void leaveChannelRtc() {
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
    }

    /**
     * 是否开启免提
     */
    public void setHandsFree(boolean enable) {
        if (mRtcEngine != null) {
            mRtcEngine.setEnableSpeakerphone(enable);
        }
    }

    /**
     * 设置静音
     */
    public void setMute(boolean mute){
        if (mRtcEngine != null) {
            mRtcEngine.muteLocalAudioStream(mute);
        }
    }
}
