package com.zalsaro.indin.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.zalsaro.indin.R;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.module.login_center.CamLoginActivity;
import com.zalsaro.indin.module.message.conversation.MyConversationActivity;
import com.zalsaro.indin.module.voice.VoiceCallActivity;
import com.zalsaro.indin.module.voice.VoiceCallPresenter;
import com.zalsaro.indin.third.im.RongIMUtils;
import com.zalsaro.indin.third.voice.AgoraRtmClientManager;
import com.zalsaro.indin.third.voice.AgoraUtil;
import com.zalsaro.indin.third.voice.AgoraVoiceManager;
import com.zalsaro.indin.third.voice.RtmConnectionState;
import com.zalsaro.indin.third.voice.VoiceCallback;

import backend.Backend;
import backend.Store;

import io.agora.rtc.RtcEngine;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;
import io.rong.imkit.RongIM;
import io.rong.imlib.MessageStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The voice call: started from the chat, answered by the other side through its own RTM client. */
@RunWith(RobolectricTestRunner.class)
public class VoiceCallTest {
    private Backend backend;

    @Before
    public void setUp() {
        UserData.Companion.getInstance().clear();
        backend = TestBackend.get();
        if (AgoraRtmClientManager.INSTANCE != null) {
            AgoraRtmClientManager.INSTANCE.logout(); // a previous test's RTM login
            AgoraRtmClientManager.INSTANCE = null;
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A stored VIP user with coins, logged in through the login screen. */
    private Store.User vipLogIn(String phone, String name, double coins) {
        Store.User me = backend.addUser(phone, "secret", name, 1);
        backend.setVip(me.id, 1);
        backend.addCoins(me.id, coins);
        MessageStore.getInstance().registerToken(me.rcToken, String.valueOf(me.id));
        CamLoginActivity login = Robolectric.buildActivity(CamLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText("secret");
        login.findViewById(R.id.tv_login).performClick();
        TestBackend.waitFor(login::isFinishing);
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // drop the screens the login opened
        }
        return me;
    }

    /** The next started activity whose class is the given one (others are skipped). */
    private static Intent started(Class<?> type) {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : app().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
            if (name.equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * Received through the IM stand-in: a hello from `from` (with its user info, as its app sets at connect) and the
     * VIPSuccess pay push from a system account; the app gets both at its next connect.
     */
    private static void receiveHelloAndVipPush(Store.User from, long myId) {
        MessageStore.getInstance().registerToken(from.rcToken, String.valueOf(from.id));
        RongIMClient.connect(from.rcToken, null);
        RongIMUtils.refreshUserInfo(String.valueOf(from.id), from.name, "http://img.example/h.jpg", null);
        send(myId, TextMessage.obtain("hello"));
        MessageStore.getInstance().registerToken("system-token", "1000");
        RongIMClient.connect("system-token", null);
        TextMessage push = TextMessage.obtain("VIP");
        push.setExtra("{\"dataChangeType\":\"VIPSuccess\",\"VIPTime\":\"2099-01-01\",\"giveFcoin\":\"0\"}");
        send(myId, push);
        RongIMUtils.connect();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void send(long to, TextMessage content) {
        RongIM.getInstance().sendMessage(Message.obtain(String.valueOf(to), Conversation.ConversationType.PRIVATE, content), null, null, null);
    }

    /** An RTM client of the other side, logged in as account; received collects its invitations, events its answers. */
    private static RtmClient peer(String account, List<RemoteInvitation> received, List<String> events) throws Exception {
        RtmClient client = RtmClient.createInstance(app(), "YOUR_AGORA_APP_ID", new RtmClientListener() {
            public void onConnectionStateChanged(int state, int reason) { }
            public void onMessageReceived(RtmMessage message, String peerId) { }
            public void onTokenExpired() { }
            public void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus) { }
        });
        client.getRtmCallManager().setEventListener(new RtmCallEventListener() {
            public void onLocalInvitationReceivedByPeer(LocalInvitation invitation) { }
            public void onLocalInvitationAccepted(LocalInvitation invitation, String response) { events.add("accepted"); }
            public void onLocalInvitationRefused(LocalInvitation invitation, String response) { events.add("refused"); }
            public void onLocalInvitationCanceled(LocalInvitation invitation) { }
            public void onLocalInvitationFailure(LocalInvitation invitation, int errorCode) { }
            public void onRemoteInvitationReceived(RemoteInvitation invitation) { received.add(invitation); }
            public void onRemoteInvitationAccepted(RemoteInvitation invitation) { }
            public void onRemoteInvitationRefused(RemoteInvitation invitation) { }
            public void onRemoteInvitationCanceled(RemoteInvitation invitation) { }
            public void onRemoteInvitationFailure(RemoteInvitation invitation, int errorCode) { }
        });
        client.login("token", account, null);
        return client;
    }

    /** The other side joins the channel with its own engine (as user id `uid`); events collects what it sees. */
    private static void peerJoins(long uid, String channel, List<String> events) {
        long me = UserData.Companion.getInstance().getUserId();
        UserData.Companion.getInstance().setUserId(uid);
        AgoraVoiceManager.newInstance().initVoiceCall(app(), new VoiceCallback() {
            public void onUserJoined() { }
            public void onUserOffline(int reason) { events.add("offline " + reason); }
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
    }

    private static void confirm(FragmentActivity screen, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        dialog.getDialog().findViewById(R.id.tv_positive).performClick();
    }

    @Test
    public void aVipCallsFromTheChatTheCalleeAcceptsTheCallerMutesAndHangsUp() throws Exception {
        Store.User me = vipLogIn("9190000101", "Ravi", 5000);
        Store.User girl = backend.addUser("9190000102", "secret", "Meera", 2);
        RongIMUtils.startConversation(app(), Conversation.ConversationType.PRIVATE, String.valueOf(girl.id), "Meera");
        MyConversationActivity chat = Robolectric.buildActivity(MyConversationActivity.class, started(MyConversationActivity.class)).setup().get();

        // the pay push logs the VIP into RTM through the app's own path
        receiveHelloAndVipPush(girl, me.id);
        TestBackend.waitFor(AgoraUtil::isOnline);

        List<RemoteInvitation> received = new ArrayList<>();
        List<String> calleeEvents = new ArrayList<>();
        RtmClient callee = peer(String.valueOf(girl.id), received, calleeEvents);

        chat.findViewById(R.id.iv_call).performClick();
        confirm(chat, "voiceCallConfirmDialog");
        Intent call = null;
        for (long end = System.currentTimeMillis() + 30_000; call == null && System.currentTimeMillis() < end; ) {
            TestBackend.waitFor(() -> true);
            call = started(VoiceCallActivity.class);
        }
        assertNotNull(call);
        VoiceCallActivity screen = Robolectric.buildActivity(VoiceCallActivity.class, call).setup().get();
        TestBackend.waitFor(() -> !received.isEmpty());
        RemoteInvitation invitation = received.get(0);
        assertEquals(AgoraUtil.getTalkAccount(), invitation.getCallerId());
        assertTrue(invitation.getContent().contains("Ravi"));
        assertEquals(View.GONE, screen.findViewById(R.id.layout_mute).getVisibility());

        callee.getRtmCallManager().acceptRemoteInvitation(invitation, null);
        peerJoins(girl.id, invitation.getChannelId(), calleeEvents);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_mute).getVisibility());
        assertEquals(2, RtcEngine.usersIn(invitation.getChannelId()).size());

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
