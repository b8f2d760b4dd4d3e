/*
 * Declares the callbacks for voice channel events: users joining or going offline, join and rejoin
 * results, errors, heartbeats, connection loss and leaving.
 */
package com.zalsaro.indin.third.voice;

public interface VoiceCallback {
    void onUserJoined();

    void onUserOffline(int uid);

    void onJoinChannelSuccess(String channelId);

    void onRejoinedSuccess(String ecode);

    void onError(int error);

    void onHeartBeating(int uid);

    void onConnectLost();

    void onConnectionInterrupted();

    void onLeaveChannel(int cause);
}
