// Stand-in for the Agora RTC SDK's event handler (the served full-sdk 3.4.0 cannot load its native
// engine on this JVM): the callbacks the app overrides, fired by the stand-in RtcEngine.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    public static class ErrorCode {
        public static final int ERR_NOT_INITIALIZED = 7;
    }

    public static class RtcStats {
        public int totalDuration;
        public int users;
    }

    public void onError(int err) {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onRtcStats(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onConnectionLost() {
    }

    public void onConnectionInterrupted() {
    }
}
