/*
 * Robolectric tests of the call path into an anchor's live room, run against the in-process
 * TestBackend, whose users, live rooms and recorded requests the assertions read. Each test starts
 * from a cleared UserData session, and the heartbeat interval is put back after each test because
 * it is a static field shared by every service. A test signs users in through LiveSession and
 * marks an anchor live with room "R" plus the anchor id. It then drives a screen or service and
 * waits on started activities, broadcast intents or backend records. The beats helper binds a
 * HeartBeatService and gathers its heart_beat broadcasts.
 */
package com.zalsaro.indin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.plugin.call.CallManager;

import com.cysaro.plugin.body.service.HeartBeatService;
import com.cysaro.plugin.body.ui.videodating.GiftActivity;
import com.cysaro.plugin.body.ui.video1to1.VideoChatViewActivity;
import com.zalsaro.indin.R;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.module.approch.ApprochActivity;
import com.zalsaro.indin.module.live.PrivateMsgManager;
import com.zalsaro.indin.module.message.conversation.MyConversationActivity;

import backend.Backend;
import backend.Store;

import io.agora.rtc.RtcEngine;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Calls into an anchor's room: the chat's video button looks the anchor up, the call beats and ends on no balance, IM messages reach the part. */
@RunWith(RobolectricTestRunner.class)
public class RoomCallTest {

    /** The app's beat interval; tests shorten it, and a service left by one test must not beat fast in the next. */
    private static final long BEAT_INTERVAL = HeartBeatService.heartBeatInterval;

    @Before
    public void noSession() {
        // Clearing the shared session singleton keeps a user signed in by an earlier test out of
        // this one.
        UserData.Companion.getInstance().clear();
    }

    @After
    public void appBeatInterval() {
        HeartBeatService.heartBeatInterval = BEAT_INTERVAL;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void theChatsVideoButtonCallsTheAnchorsRoomOrOpensNearbyForAnUnknownId() {
        Store.User me = LiveSession.signIn("9110000701", "Om", 1);
        LiveSession.vipWithCoins(me.id, 2000);
        Store.User anchor = LiveSession.anchor("9110000702", "Zoya");
        // setLive ties the anchor to room "R" plus its id, and the started call intent is expected
        // to carry exactly that id.
        TestBackend.get().setLive(anchor.id, "R" + anchor.id);

        // The conversation target is "a" plus the anchor id, which the video button is expected to
        // resolve back to this anchor.
        MyConversationActivity chat = LiveSession.chatWith("a" + anchor.anchorId);
        chat.findViewById(R.id.iv_video).performClick();
        // The lookup runs asynchronously, so the test polls until an activity start is queued
        // before reading it.
        TestBackend.waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent call = TestBackend.started(VideoChatViewActivity.class);
        assertEquals("R" + anchor.id, call.getStringExtra(VideoChatViewActivity.EXTRA_LIVE_ID));
        assertEquals(String.valueOf(anchor.id), call.getStringExtra(VideoChatViewActivity.EXTRA_USER_ID));
        assertEquals("Zoya", call.getStringExtra(VideoChatViewActivity.EXTRA_NICKNAME));

        // "a-none" matches no anchor, so the button is expected to open ApprochActivity instead of
        // a call.
        MyConversationActivity unknown = LiveSession.chatWith("a-none");
        unknown.findViewById(R.id.iv_video).performClick();
        TestBackend.waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertTrue(TestBackend.started(ApprochActivity.class) != null);
    }

    /**
     * Builds the service with an intent naming the anchor and callId "c" plus the anchor id, binds
     * it, then polls until at least count heart_beat actions are seen. The list is rebuilt on each
     * poll because getBroadcastIntents returns the whole history. Clearing that history at the end
     * means that a later call asking for 1 beat can't be satisfied by beats left from an earlier
     * call.
     */
    private static List<String> beats(String anchorId, int count) {
        Intent bind = new Intent().putExtra("anchorId", anchorId).putExtra("callId", "c" + anchorId);
        HeartBeatService service = Robolectric.buildService(HeartBeatService.class, bind).create().get();
        // Building the service only runs onCreate, so onBind is called by hand; the beats are
        // expected only while the service is bound.
        service.onBind(bind);
        List<String> actions = new ArrayList<>();
        TestBackend.waitFor(() -> {
            actions.clear();
            for (Intent i : shadowOf(app()).getBroadcastIntents()) {
                if (i.getAction() != null && i.getAction().startsWith("heart_beat")) actions.add(i.getAction());
            }
            return actions.size() >= count;
        });
        service.onUnbind(bind);
        shadowOf(app()).clearBroadcastIntents();
        return actions;
    }

    @Test
    public void theCallBeatsWhileBoundAndStopsWhenTheBalanceIsSpent() {
        Backend backend = TestBackend.get();
        Store.User me = LiveSession.signIn("9110000703", "Jai", 1);
        Store.User anchor = LiveSession.anchor("9110000704", "Rhea");
        backend.setLive(anchor.id, "R" + anchor.id);
        // A 50 ms beat lets two beats arrive within waitFor; the @After method restores the app's
        // value.
        HeartBeatService.heartBeatInterval = 50;

        // With 30 coins on the account, both beats are expected to succeed, and get(1) is the
        // action of the second beat.
        TestBackend.addCoins(me.id, 30);
        assertEquals("heart_beat_success", beats(String.valueOf(anchor.id), 2).get(1));
        // The cached balance still reads 30.0 after two successful beats, within 0.001.
        assertEquals(30.0, UserData.getInstance().getFcoin(), 0.001);
        // The backend recorded a heartbeat request carrying the same callId that beats put in the
        // bind intent.
        assertTrue(backend.records("broadcast/spectator/spectatorHeartbeat").stream()
                .anyMatch(r -> r.get("callId").getAsString().equals("c" + anchor.id)));

        // A freshly signed-in user with no coins added makes the next beat answer
        // heart_beat_no_money.
        LiveSession.signIn("9110000705", "Dev", 1);
        List<String> spent = beats(String.valueOf(anchor.id), 1);
        assertEquals("heart_beat_no_money", spent.get(0));
    }

    @Test
    public void theVideoChatEndsWhenTheHeartbeatSaysTheBalanceIsSpent() {
        // This user gets no coins, so the first beat reports that the balance is spent.
        LiveSession.signIn("9110000708", "Kunal", 1);
        Store.User anchor = LiveSession.anchor("9110000709", "Isha");
        TestBackend.get().setLive(anchor.id, "R" + anchor.id);
        HeartBeatService.heartBeatInterval = 50;
        Intent call = new Intent(app(), VideoChatViewActivity.class).putExtra(VideoChatViewActivity.EXTRA_USER_ID, String.valueOf(anchor.id))
                .putExtra(VideoChatViewActivity.EXTRA_LIVE_ID, "R" + anchor.id);
        // Idling the main looper after setup lets queued work run, so the viewer has joined the
        // RTC room before usersIn is counted.
        VideoChatViewActivity screen = Robolectric.buildActivity(VideoChatViewActivity.class, call).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, RtcEngine.usersIn("R" + anchor.id).size());

        // The beat comes from a separately bound service, and the open screen is expected to react
        // to it by finishing and leaving the room, which drops the count to 0.
        assertEquals("heart_beat_no_money", beats(String.valueOf(anchor.id), 1).get(0));
        TestBackend.waitFor(screen::isFinishing);
        assertEquals(0, RtcEngine.usersIn("R" + anchor.id).size());
    }

    @Test
    public void aCallLeftInStorageIsReportedWhenAPartScreenOpens() {
        LiveSession.signIn("9110000706", "Raj", 1);
        Store.User anchor = LiveSession.anchor("9110000707", "Mira");
        // Leaves a pending call under "video_mark" as a JSON array of one-key objects for the
        // anchor id, callId k9 and join "12"; opening a part screen is expected to report it.
        CallManager.getInstance().getPluginApi().putString("video_mark",
                "[{\"anchorId\":\"" + anchor.id + "\"},{\"callId\":\"k9\"},{\"join\":\"12\"}]");
        Intent intent = new Intent().putExtra("rcId", "a" + anchor.id).putExtra("thumb", "").putExtra("nickname", "").putExtra("callId", "k9");
        Robolectric.buildActivity(GiftActivity.class, intent).setup();
        // The report must carry callId k9, event "10" and the anchor id; it is polled because it
        // is sent asynchronously.
        TestBackend.waitFor(() -> TestBackend.get().records("spectator/video/reportCallEvent.do").stream()
                .anyMatch(r -> r.get("callId").getAsString().equals("k9") && r.get("event").getAsString().equals("10")
                        && r.get("anchorId").getAsString().equals(String.valueOf(anchor.id))));
    }

    @Test
    public void imMessagesReachThePartsChatroomListenerByConversationType() {
        List<Message> chatroom = new ArrayList<>();
        // The listener is removed at the end so the singleton doesn't hold it into later tests.
        PrivateMsgManager.getInstance().addReceiveChatroomMsgNotify(chatroom::add);
        Message inRoom = Message.obtain("R1", Conversation.ConversationType.CHATROOM, TextMessage.obtain("hi room"));
        Message direct = Message.obtain("u1", Conversation.ConversationType.PRIVATE, TextMessage.obtain("hi"));
        // onReceived returns false for both conversation types, and only the CHATROOM message
        // reaches the chatroom listener.
        assertFalse(PrivateMsgManager.getInstance().onReceived(inRoom, 0));
        assertFalse(PrivateMsgManager.getInstance().onReceived(direct, 0));
        assertEquals(1, chatroom.size());
        assertEquals(inRoom, chatroom.get(0));
        PrivateMsgManager.getInstance().removeReceiveChatroomMsgNotify();
    }
}
