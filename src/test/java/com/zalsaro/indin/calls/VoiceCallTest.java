/*
 * Covers the voice call in both directions between the app and a second party that the test plays
 * itself: an RTM client logged in under the other user's account handles invitations, and a
 * separate AgoraVoiceManager joins the channel. The outgoing path logs in through the screen,
 * opens the chat, and receives a hello and a VIP push over IM so the app comes online on RTM, then
 * taps call and confirms. The incoming path has the test's client send the invitation. Timers run
 * on the main looper, or, in the countdown test, on an RxJava TestScheduler installed as the
 * computation scheduler and reset after each test.
 */
package com.zalsaro.indin.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.zalsaro.indin.R;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.configs.ConfigReposity;
import com.zalsaro.indin.configs.JsonUtils;
import com.zalsaro.indin.module.recharge.RechargeCoinActivity;
import com.zalsaro.indin.third.voice.SingleVoiceInfo;
import com.zalsaro.indin.module.gift.GiftPopupWindow;
import com.zalsaro.indin.module.message.conversation.MyConversationActivity;
import com.zalsaro.indin.module.voice.VoiceCallActivity;
import com.zalsaro.indin.module.voice.VoiceCallPresenter;
import com.zalsaro.indin.third.im.RongIMUtils;
import com.zalsaro.indin.third.voice.AgoraRtmClientManager;
import com.zalsaro.indin.third.voice.AgoraUtil;
import com.zalsaro.indin.third.voice.AgoraVoiceManager;
import com.zalsaro.indin.third.voice.VoiceCallback;

import backend.Backend;
import backend.Store;

import com.google.gson.JsonObject;

import io.agora.rtc.RtcEngine;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The voice call: started from the chat, answered by the other side through its own RTM client. */
@RunWith(RobolectricTestRunner.class)
public class VoiceCallTest {
    /**
     * Set before each test; its stored users and named records are how server-side effects are
     * checked.
     */
    private Backend backend;

    @Before
    public void setUp() {
        UserData.Companion.getInstance().clear();
        backend = TestBackend.get();
        // The RTM manager is a static singleton; logging it out and dropping it gives each test a
        // fresh RTM login.
        if (AgoraRtmClientManager.INSTANCE != null) {
            AgoraRtmClientManager.INSTANCE.logout(); // a previous test's RTM login
            AgoraRtmClientManager.INSTANCE = null;
        }
        // Gives every shadow media player a length so the ringing sounds can be prepared and
        // played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // Audio recording and storage are granted up front, so the call screens do not stop at
        // permission requests.
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A stored VIP user with coins, logged in through the login screen. */
    private Store.User vipLogIn(String phone, String name, double coins) {
        // VIP status and coins are set on the backend before logging in, so the session loaded at
        // login already holds them. The IM token is registered so that the app can later connect
        // as this user.
        Store.User me = backend.addUser(phone, "secret", name, 1);
        TestBackend.setVip(me.id, 1);
        TestBackend.addCoins(me.id, coins);
        MessageStore.getInstance().registerToken(me.rcToken, String.valueOf(me.id));
        TestBackend.logInThroughScreen(phone);
        return me;
    }


    /**
     * Received through the IM stand-in: a hello from `from` and the VIPSuccess pay push from a system account; the app
     * gets both at its next connect.
     */
    private static void receiveHelloAndVipPush(Store.User from, long myId) {
        // Messages go out as whichever account IM is connected as, so the hello is sent while
        // connected as the other user and the push while connected under a system token for user
        // 1000.
        MessageStore.getInstance().registerToken(from.rcToken, String.valueOf(from.id));
        RongIMClient.connect(from.rcToken, null);
        send(myId, TextMessage.obtain("hello"));
        MessageStore.getInstance().registerToken("system-token", "1000");
        RongIMClient.connect("system-token", null);
        TextMessage push = TextMessage.obtain("VIP");
        push.setExtra("{\"dataChangeType\":\"VIPSuccess\",\"VIPTime\":\"2099-01-01\",\"giveFcoin\":\"0\"}");
        send(myId, push);
        // Reconnecting last as the app's own user delivers both waiting messages; idling lets the
        // app handle them.
        RongIMUtils.connect();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void send(long to, TextMessage content) {
        // Sent with null callbacks; the sender is whatever account the IM client is connected as
        // at that moment.
        RongIM.getInstance().sendMessage(Message.obtain(String.valueOf(to), Conversation.ConversationType.PRIVATE, content), null, null, null);
    }

    /** An RTM client of the other side, logged in as account; received collects its invitations, events its answers. */
    private static RtmClient peer(String account, List<RemoteInvitation> received, List<String> events) throws Exception {
        // The client listener does nothing; only the call manager's events matter here.
        RtmClient client = RtmClient.createInstance(app(), "YOUR_AGORA_APP_ID", new RtmClientListener() {
            public void onConnectionStateChanged(int state, int reason) { }
            public void onMessageReceived(RtmMessage message, String peerId) { }
            public void onTokenExpired() { }
            public void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus) { }
        });
        client.getRtmCallManager().setEventListener(new RtmCallEventListener() {
            public void onLocalInvitationReceivedByPeer(LocalInvitation invitation) { }
            // Only the accept and refuse answers to invitations this client sends are recorded,
            // and only received invitations are kept; every other event is ignored.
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
        // Logging in under the given account lets invitations addressed to that account reach this
        // client.
        client.login("token", account, null);
        return client;
    }

    /** The other side joins the channel with its own engine (as user id `uid`); events collects what it sees. */
    private static void peerJoins(long uid, String channel, List<String> events) {
        // The other side's manager is set up while UserData holds uid. The app's own id is then
        // put back, so the rest of the test still acts as the app's user.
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
        // Delivers the join callbacks before the caller checks who is in the channel.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm(FragmentActivity screen, String tag) {
        // Idles first so that a dialog shown through a posted transaction is attached before it is
        // looked up; the tag serves as the assertion message.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        dialog.getDialog().findViewById(R.id.tv_positive).performClick();
    }

    /** A call made from the chat: the app's screen, the invitation the callee's client received, the callee's client. */
    private static final class Call {
        VoiceCallActivity screen;
        RemoteInvitation invitation;
        RtmClient callee;
        Store.User girl;
        final List<String> calleeEvents = new ArrayList<>();
    }

    /** A VIP with coins opens the chat with another stored user, is logged into RTM by the pay push, and taps the call icon. */
    private Call callFromChat(String myPhone, String girlPhone, double coins, int pricePerMinute) throws Exception {
        Store.User me = vipLogIn(myPhone, "Ravi", coins);
        Call c = new Call();
        c.girl = backend.addUser(girlPhone, "secret", "Meera", 2);
        // Starts the chat activity through IM; its captured intent is then built into the screen
        // used below.
        RongIMUtils.startConversation(app(), Conversation.ConversationType.PRIVATE, String.valueOf(c.girl.id), "Meera");
        MyConversationActivity chat = Robolectric.buildActivity(MyConversationActivity.class, TestBackend.started(MyConversationActivity.class)).setup().get();
        receiveHelloAndVipPush(c.girl, me.id);
        // Waits until the VIP push has brought the app online on RTM, since the call goes out
        // through that client.
        TestBackend.waitFor(AgoraUtil::isOnline);
        List<RemoteInvitation> received = new ArrayList<>();
        // The peer logs in as AgoID_ plus the other user's id, the account whose invitation the
        // wait further down requires.
        c.callee = peer("AgoID_" + c.girl.id, received, c.calleeEvents);

        AgoraUtil.setAudioTalkPayFcoin(pricePerMinute);
        AgoraUtil.setAudioTalkPayTimeUnit(1);
        chat.findViewById(R.id.iv_call).performClick();
        confirm(chat, "voiceCallConfirmDialog");
        // A one-element array lets the lambda keep the intent it found.
        Intent[] call = new Intent[1];
        TestBackend.waitFor(() -> (call[0] = TestBackend.started(VoiceCallActivity.class)) != null);
        c.screen = Robolectric.buildActivity(VoiceCallActivity.class, call[0]).setup().get();
        TestBackend.waitFor(() -> !received.isEmpty());
        // The first invitation the callee received is the app's call.
        c.invitation = received.get(0);
        return c;
    }

    /** The callee accepts and joins the channel. */
    private static void accept(Call c) {
        c.callee.getRtmCallManager().acceptRemoteInvitation(c.invitation, null);
        peerJoins(c.girl.id, c.invitation.getChannelId(), c.calleeEvents);
    }

    @Test
    public void aVipCallsFromTheChatTheCalleeAcceptsTheCallerMutesAndHangsUp() throws Exception {
        Call c = callFromChat("9190000101", "9190000102", 5000, 0);
        // The invitation's caller id is the app's own RTM account, and its content carries the
        // caller's name.
        assertEquals(AgoraUtil.getTalkAccount(), c.invitation.getCallerId());
        assertTrue(c.invitation.getContent().contains("Ravi"));
        // The mute control stays hidden until the callee has joined.
        assertEquals(View.GONE, c.screen.findViewById(R.id.layout_mute).getVisibility());

        accept(c);
        assertEquals(View.VISIBLE, c.screen.findViewById(R.id.layout_mute).getVisibility());
        // The app and the callee are now both in the channel named by the invitation.
        assertEquals(2, RtcEngine.usersIn(c.invitation.getChannelId()).size());

        c.screen.findViewById(R.id.layout_mute).performClick();
        // The engine is read from the presenter to check that the click really muted the local
        // audio.
        assertTrue(appEngine(c.screen).isLocalAudioMuted());
        c.screen.findViewById(R.id.layout_hang_up).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(c.screen.isFinishing());
        // The callee sees the app leave with reason 0.
        assertEquals("offline 0", c.calleeEvents.get(c.calleeEvents.size() - 1));
    }

    @Test
    public void aCallIsReportedWhenItConnectsAndWhenItEndsWithItsDuration() throws Exception {
        Call c = callFromChat("9190000141", "9190000142", 5000, 0);
        // Counting from the records already present keeps earlier tests' reports out of the
        // indexes used below.
        int before = backend.records("agoraState").size();
        accept(c);
        TestBackend.waitFor(() -> backend.records("agoraState").size() == before + 1);
        JsonObject connected = backend.records("agoraState").get(before);
        // The report sent on connect has state 1 and no duration.
        assertEquals(1, connected.get("agora_state").getAsInt());
        assertFalse(connected.has("agora_duration"));

        // 65 seconds pass on the main looper before hanging up; the end report then carries state
        // 4 and 65 as its duration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        c.screen.findViewById(R.id.layout_hang_up).performClick();
        TestBackend.waitFor(() -> backend.records("agoraState").size() == before + 2);
        JsonObject ended = backend.records("agoraState").get(before + 1);
        assertEquals(4, ended.get("agora_state").getAsInt());
        assertEquals(65, ended.get("agora_duration").getAsInt());
    }

    @Test
    public void anIncomingCallNeedsCoinsToAcceptAndARefusalIsToldAndNoted() throws Exception {
        // This user has 0 coins, so accepting at first only brings up the recharge dialog.
        Store.User me = vipLogIn("9190000111", "Ravi", 0);
        Store.User girl = backend.addUser("9190000112", "secret", "Meera", 2);
        receiveHelloAndVipPush(girl, me.id);
        TestBackend.waitFor(AgoraUtil::isOnline);
        List<String> callerEvents = new ArrayList<>();
        RtmClient caller = peer("AgoID_" + girl.id, new ArrayList<>(), callerEvents);
        // the content a calling app builds: the caller as user, the called as virtual
        String content = JsonUtils.createCallAgoraJson(SingleVoiceInfo.Type.VOICE.getValue(), girl.id, "Meera", 2, 22, "", "Pune",
                me.id, "Ravi", 1, 25, "", "Pune", 0);

        // Each invitation uses its own channel, so who joined the second call can be checked on
        // its own.
        ActivityController<VoiceCallActivity> first = invite(caller, "call-a", content);
        first.get().findViewById(R.id.layout_accept).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting without coins opens the recharge dialog and leaves the call waiting.
        assertNotNull(first.get().getSupportFragmentManager().findFragmentByTag("rechargeCoinDialog"));
        first.get().findViewById(R.id.layout_refuse).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The caller's client got a refusal and no acceptance.
        assertEquals(List.of("refused"), callerEvents);
        assertTrue(first.get().isFinishing());
        // the screen takes the virtual side (here the called user) as its user: the note goes to that conversation
        List<Message> noted = MessageStore.getInstance().history(String.valueOf(me.id), Conversation.ConversationType.PRIVATE, String.valueOf(me.id), -1, 10);
        assertEquals(app().getString(R.string.chat_single_call_reject_call), ((TextMessage) noted.get(0).getContent()).getContent());
        // The first screen is destroyed before the second invitation opens another.
        first.destroy();

        TestBackend.addCoins(me.id, 100);
        // refreshMoney reloads the balance from the backend; the wait confirms that UserData now
        // holds 100.
        ConfigReposity.Companion.getInstance().refreshMoney();
        TestBackend.waitFor(() -> UserData.Companion.getInstance().getFcoin() == 100);
        ActivityController<VoiceCallActivity> second = invite(caller, "call-b", content);
        second.get().findViewById(R.id.layout_accept).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("refused", "accepted"), callerEvents);
        // Only the app joins call-b, since the test's caller never joins a channel.
        assertEquals(1, RtcEngine.usersIn("call-b").size());
        // Hangs up so the app leaves the channel.
        second.get().findViewById(R.id.layout_hang_up).performClick();
    }

    /** The caller's client invites the app's RTM account; the app opens the incoming screen. */
    private static ActivityController<VoiceCallActivity> invite(RtmClient caller, String channel, String content) {
        // Invites the account the app is logged into on RTM; the app then starts the incoming
        // screen, whose captured intent is built and returned.
        LocalInvitation invitation = caller.getRtmCallManager().createLocalInvitation(AgoraUtil.getTalkAccount());
        invitation.setChannelId(channel);
        invitation.setContent(content);
        caller.getRtmCallManager().sendLocalInvitation(invitation, null);
        Intent open = TestBackend.started(VoiceCallActivity.class);
        assertNotNull(open);
        return Robolectric.buildActivity(VoiceCallActivity.class, open).setup();
    }

    @Test
    public void theWaitCountsDownThirtySecondsAndTheBalanceCountsDownDuringTheCall() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Installed before the call starts, so the app's Rx timers created from here on run on
        // this clock; realClock undoes it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        Call c = callFromChat("9190000121", "9190000122", 40, 20);
        View hangUp = c.screen.findViewById(R.id.layout_hang_up);
        // Hang up is disabled at the start of the wait and becomes enabled after 10 seconds.
        assertFalse(hangUp.isEnabled());
        tick(clock, 9);
        assertFalse(hangUp.isEnabled());
        tick(clock, 1);
        assertTrue(hangUp.isEnabled());
        // With no answer, 30 seconds in all (9 + 1 + 20) end the call.
        tick(clock, 20);
        assertTrue(c.screen.isFinishing());

        // 40 coins at 20 a minute last two minutes; the last minute counts down, then the recharge screen opens
        Call d = callFromChat("9190000123", "9190000124", 40, 20);
        accept(d);
        TextView countDown = d.screen.findViewById(R.id.tv_voice_count_down);
        // The countdown shows exactly at the one-minute mark: hidden after 59 seconds, visible at
        // 60.
        tick(clock, 59);
        assertEquals(View.GONE, countDown.getVisibility());
        tick(clock, 1);
        assertEquals(View.VISIBLE, countDown.getVisibility());
        // 60 more seconds use up the rest of the 40 coins, which ends the call.
        tick(clock, 60);
        assertTrue(d.screen.isFinishing());
        assertNotNull(TestBackend.started(RechargeCoinActivity.class));
    }

    /**
     * Advances the Rx clock, then idles the main looper so that work handed to the main thread
     * runs too.
     */
    private static void tick(TestScheduler clock, int seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void realClock() {
        // Restores RxJava's default schedulers so that the TestScheduler does not carry over into
        // later tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void aGiftInTheCallIsPaidRecordedAndToldAndNeedsTheCoins() throws Exception {
        // A 30-coin gift against a 50-coin balance: one send leaves 20, and a second send cannot
        // be paid.
        Store.Gift rose = backend.addGift(9101, "Rose", 30, "http://img.example/rose.png");
        Call c = callFromChat("9190000131", "9190000132", 50, 0);
        accept(c);
        c.screen.findViewById(R.id.iv_gift).performClick();
        // The gift popup loads asynchronously; waiting until it shows makes its adapter data
        // available.
        TestBackend.waitFor(() -> c.screen.getGiftPop() != null && c.screen.getGiftPop().isShow());
        GiftPopupWindow pop = c.screen.getGiftPop();
        // The gift is found by name, because its place in the list depends on whatever else the
        // backend holds.
        for (int i = 0; i < pop.adapter.getData().size(); i++) {
            if ("Rose".equals(pop.adapter.getData().get(i).getName())) {
                c.screen.onGiftItemClickListener(i, pop.adapter); // what the gift row's click hands on
            }
        }
        pop.tv_send.performClick();
        // 50 minus 30 is 20; reaching that balance confirms the send was paid.
        TestBackend.waitFor(() -> UserData.Companion.getInstance().getFcoin() == 20);
        assertEquals("20", pop.mTv_coin_balance.getText().toString());
        Store.SentGift sent = backend.sentGifts().get(backend.sentGifts().size() - 1);
        assertEquals(rose.id, sent.giftId);
        assertEquals(c.girl.id, sent.toUserId);
        // The backend debited the sender by the same amount.
        assertEquals(20.0, backend.user(sent.fromUserId).fcoin, 0);
        TestBackend.waitFor(() -> app().getString(R.string.conversation_item_you_send).equals(ShadowToast.getTextOfLatestToast()));
        List<Message> sentMessages = MessageStore.getInstance().history(String.valueOf(sent.fromUserId), Conversation.ConversationType.PRIVATE,
                String.valueOf(c.girl.id), -1, 1);
        // The gift is noted in the chat as a text message whose extra names the gift.
        assertTrue(((TextMessage) sentMessages.get(0).getContent()).getExtra().contains("\"presentName\":\"Rose\""));

        // 20 coins cannot pay for a 30-coin gift, so the second send opens the recharge dialog.
        pop.tv_send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(c.screen.getSupportFragmentManager().findFragmentByTag("rechargeCoinDialog"));
    }

    private static RtcEngine appEngine(VoiceCallActivity screen) throws Exception {
        // The manager is a private field of the presenter and is read by reflection; its engine is
        // what the mute check looks at.
        java.lang.reflect.Field field = VoiceCallPresenter.class.getDeclaredField("voiceManager");
        field.setAccessible(true);
        return ((AgoraVoiceManager) field.get(screen.getMPresenter())).mRtcEngine;
    }
}
