// Stand-in for the Agora RTC SDK's engine (the served full-sdk 3.4.0 cannot load its native engine
// on this JVM): create, join and leave a channel, mute, speaker and channel profile. Channels live
// in a registry of this process; the handler callbacks are posted to the main looper as they happen:
// joined, user joined, user offline, left.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RtcEngine {
    public static final int USER_OFFLINE_QUIT = 0;

    private static final Map<String, Map<Integer, RtcEngine>> CHANNELS = new HashMap<>();
    private static RtcEngine sInstance;

    private final IRtcEngineEventHandler handler;
    /**
     * Callbacks are posted to the main looper here, whereas the Agora SDK fires its handler
     * callbacks on a thread of its own.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private String channel;
    private int uid;
    private long joinedAt;
    private int channelProfile;
    private boolean speakerphone;
    private boolean defaultToSpeaker;
    private boolean localAudioMuted;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || appId == null || appId.isEmpty() || handler == null) {
            throw new Exception("invalid argument");
        }
        sInstance = new RtcEngine(handler);
        return sInstance;
    }

    public static synchronized void destroy() {
        if (sInstance != null) {
            sInstance.leaveChannel();
            sInstance = null;
        }
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean speaker) {
        defaultToSpeaker = speaker;
        speakerphone = speaker;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public int getChannelProfile() {
        return channelProfile;
    }

    public String getChannel() {
        return channel;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        // A null or empty token gives -2 in this stub, while the Agora SDK accepts a null token
        // for a project without an app certificate.
        if (token == null || token.isEmpty() || channelName == null || channelName.isEmpty()) {
            return -2;
        }
        List<Integer> present;
        synchronized (RtcEngine.class) {
            if (channel != null) {
                return -17;
            }
            Map<Integer, RtcEngine> members = CHANNELS.get(channelName);
            if (members == null) {
                members = new LinkedHashMap<>();
                CHANNELS.put(channelName, members);
            }
            channel = channelName;
            // A uid of 0 stays 0 here, while the Agora SDK assigns a uid itself and reports it in
            // onJoinChannelSuccess.
            uid = optionalUid;
            joinedAt = SystemClock.elapsedRealtime();
            present = new ArrayList<>(members.keySet());
            for (RtcEngine other : members.values()) {
                other.post(() -> other.handler.onUserJoined(optionalUid, 0));
            }
            members.put(optionalUid, this);
        }
        post(() -> handler.onJoinChannelSuccess(channelName, optionalUid, 0));
        for (int id : present) {
            post(() -> handler.onUserJoined(id, 0));
        }
        return 0;
    }

    public int leaveChannel() {
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        synchronized (RtcEngine.class) {
            if (channel == null) {
                return 0;
            }
            Map<Integer, RtcEngine> members = CHANNELS.get(channel);
            if (members != null) {
                members.remove(uid);
                for (RtcEngine other : members.values()) {
                    int gone = uid;
                    other.post(() -> other.handler.onUserOffline(gone, USER_OFFLINE_QUIT));
                }
                stats.users = members.size() + 1;
                if (members.isEmpty()) {
                    CHANNELS.remove(channel);
                }
            }
            stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
            channel = null;
        }
        post(() -> handler.onLeaveChannel(stats));
        return 0;
    }

    /** Uids in the channel now, for the callers of this process. */
    public static synchronized List<Integer> usersIn(String channelName) {
        Map<Integer, RtcEngine> members = CHANNELS.get(channelName);
        return members == null ? new ArrayList<>() : new ArrayList<>(members.keySet());
    }

    private void post(Runnable r) {
        main.post(r);
    }
}
