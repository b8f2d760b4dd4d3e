package com.zalsaro.indin.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zalsaro.indin.R;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.datamodel.entity.CallUserInfo;
import com.zalsaro.indin.module.voice.VoiceCallActivity;
import com.zalsaro.indin.module.voice.VoiceCallPresenter;
import com.zalsaro.indin.third.voice.AgoraRtmClientManager;
import com.zalsaro.indin.third.voice.AgoraVoiceManager;
import com.zalsaro.indin.third.voice.SingleVoiceInfo;
import com.zalsaro.indin.third.voice.VoiceCallback;

import backend.Store;

import io.agora.rtc.RtcEngine;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The voice call screen: the app's user calls, the other side answers through its own RTM client. */
@RunWith(RobolectricTestRunner.class)
public class VoiceCallTest {

    @Before
    public void setUp() {
        UserData.Companion.getInstance().clear();
        TestBackend.get();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void theCalleeAcceptsTheCallerMutesAndHangsUp() throws Exception {
        TestBackend.signIn("9190000101", "Ravi", 1);
        Store.User girl = TestBackend.get().addUser("9190000102", "secret", "Meera", 2);
        String channel = "voice-" + girl.id;
        AgoraRtmClientManager.getInstance().initRtmClient(app());
        AgoraRtmClientManager.getInstance().loginRtmClient("token", "a" + UserData.Companion.getInstance().getUserId());

        // the other side: its own RTM client, logged in as the callee, answers what it receives
        AtomicReference<RemoteInvitation> received = new AtomicReference<>();
        RtmClient callee = RtmClient.createInstance(app(), "YOUR_AGORA_APP_ID", new RtmClientListener() {
            public void onConnectionStateChanged(int state, int reason) { }
            public void onMessageReceived(RtmMessage message, String peerId) { }
            public void onTokenExpired() { }
            public void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus) { }
        });
        callee.getRtmCallManager().setEventListener(new RtmCallEventListener() {
            public void onLocalInvitationReceivedByPeer(LocalInvitation invitation) { }
            public void onLocalInvitationAccepted(LocalInvitation invitation, String response) { }
            public void onLocalInvitationRefused(LocalInvitation invitation, String response) { }
            public void onLocalInvitationCanceled(LocalInvitation invitation) { }
            public void onLocalInvitationFailure(LocalInvitation invitation, int errorCode) { }
            public void onRemoteInvitationReceived(RemoteInvitation invitation) { received.set(invitation); }
            public void onRemoteInvitationAccepted(RemoteInvitation invitation) { }
            public void onRemoteInvitationRefused(RemoteInvitation invitation) { }
            public void onRemoteInvitationCanceled(RemoteInvitation invitation) { }
            public void onRemoteInvitationFailure(RemoteInvitation invitation, int errorCode) { }
        });
        callee.login("token", "a" + girl.id, null);

        // the call as a profile page starts it
        CallUserInfo user = new CallUserInfo();
        user.setId(girl.id);
        user.setName("Meera");
        user.setSex(2);
        SingleVoiceInfo info = new SingleVoiceInfo();
        info.setActiveCallAccount("a" + UserData.Companion.getInstance().getUserId());
        info.setCalledAccount("a" + girl.id);
        info.setChannelID(channel);
        info.setDirection(SingleVoiceInfo.Derection.CALL_OUT.getValue());
        info.setTalKType(SingleVoiceInfo.Type.VOICE.getValue());
        Intent intent = new Intent(app(), VoiceCallActivity.class).putExtra(VoiceCallActivity.KEY_VOICE_INFO, info)
                .putExtra(VoiceCallActivity.KEY_USER_INFO, user).putExtra(VoiceCallActivity.KEY_IS_AUTO, 0);
        VoiceCallActivity screen = Robolectric.buildActivity(VoiceCallActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> received.get() != null);
        assertEquals(channel, received.get().getChannelId());
        assertTrue(received.get().getContent().contains("Ravi"));
        assertEquals(View.GONE, screen.findViewById(R.id.layout_mute).getVisibility());

        // the callee accepts and joins the channel; the caller joins too
        List<String> calleeEvents = new java.util.ArrayList<>();
        callee.getRtmCallManager().acceptRemoteInvitation(received.get(), null);
        shadowOf(Looper.getMainLooper()).idle();
        long me = UserData.Companion.getInstance().getUserId();
        UserData.Companion.getInstance().setUserId(girl.id); // the callee's uid in the channel
        AgoraVoiceManager.newInstance().initVoiceCall(app(), new VoiceCallback() {
            public void onUserJoined() { }
            public void onUserOffline(int reason) { calleeEvents.add("offline " + reason); }
            public void onJoinChannelSuccess(String channelId) { }
            public void onRejoinedSuccess(String channelId) { }
            public void onError(int error) { }
            public void onHeartBeating(int users) { }
            public void onConnectLost() { }
            public void onConnectionInterrupted() { }
            public void onLeaveChannel(int duration) { }
        }).joinChannel(channel);
        UserData.Companion.getInstance().setUserId(me);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_mute).getVisibility());
        assertEquals(2, RtcEngine.usersIn(channel).size());

        screen.findViewById(R.id.layout_mute).performClick();
        assertTrue(appEngine(screen).isLocalAudioMuted());

        screen.findViewById(R.id.layout_hang_up).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals("offline 0", calleeEvents.get(calleeEvents.size() - 1));
    }

    private static RtcEngine appEngine(VoiceCallActivity screen) throws Exception {
        java.lang.reflect.Field field = VoiceCallPresenter.class.getDeclaredField("voiceManager");
        field.setAccessible(true);
        return ((AgoraVoiceManager) field.get(screen.getMPresenter())).mRtcEngine;
    }
}
