/*
 * Covers the call features driven by IM commands and by the voice engine. Commands are passed
 * straight to CommandMessageUtil as if they had been received, and the activity each one starts is
 * built from its captured intent. Timers advance by idling the main looper for a set number of
 * seconds, and a sound ends when the test fires the completion listener of the most recently
 * created shadow media player. The voice test runs two AgoraVoiceManager instances in one channel,
 * switching the UserData id so that they join as different users.
 */
package com.zalsaro.indin.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.VideoView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.module.approch.ApprochActivity;
import com.zalsaro.indin.module.home.MainTActivity;
import com.zalsaro.indin.module.membercenter.OpenVipActivity;
import com.zalsaro.indin.module.video.CamCallActivity;
import com.zalsaro.indin.module.video.GuideVideoActivity;
import com.zalsaro.indin.third.im.CommandMessageUtil;
import com.zalsaro.indin.third.voice.AgoraVoiceManager;
import com.zalsaro.indin.third.voice.VoiceCallback;
import com.zalsaro.indin.utils.VideoUtils;

import backend.Store;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Calls: the fake incoming video call, the guide-video teaser, the live match, the voice call and the 1-to-1 video chat. */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {

    @Before
    public void setUp() {
        UserData.Companion.getInstance().clear();
        TestBackend.get();
        // the assets' sounds play for a minute on the shadow player; a test ends one with the last player's completion
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> lastPlayer = shadow);
    }

    /**
     * Overwritten each time a player is created, so it points to whichever sound started last.
     */
    private static ShadowMediaPlayer lastPlayer;

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }


    /** The IM command `name` from `from`, handled as the IM receiver hands it on. */
    private static void command(Store.User from, String name, String data) {
        // Message.obtain only names the conversation target; the sender id is set next so the
        // handler can tell who the command came from.
        Message message = Message.obtain(String.valueOf(from.id), Conversation.ConversationType.PRIVATE, CommandMessage.obtain(name, data));
        message.setSenderUserId(String.valueOf(from.id));
        CommandMessageUtil.handleCommandMessage(message, CommandMessage.obtain(name, data));
    }

    private static void idleFor(int seconds) {
        // Moves the main looper's clock forward by the given seconds, running every task that
        // falls due; this is how the call and play timers are driven.
        ShadowLooper.idleMainLooper(seconds, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void theFakeVideoCallRingsRefusesWithFeedbackAndHangsUpByItself() {
        TestBackend.signIn("9190000001", "Ravi", 1);
        Store.User caller = TestBackend.get().addUser("9190000002", "secret", "Meera", 2);
        Robolectric.buildActivity(MainTActivity.class).setup();
        // A call_time of 20 is what the second half relies on: the screen is still open after 19
        // seconds and has hung up by 22.
        String call = "{\"user_id\":\"" + caller.id + "\",\"nickname\":\"Meera\",\"call_type\":1,\"call_time\":20}";

        command(caller, "AtQAVideo", call);
        // TestBackend.started returns the intent of the screen the command opened, which is then
        // built so its views can be clicked.
        Intent open = TestBackend.started(CamCallActivity.class);
        org.robolectric.android.controller.ActivityController<CamCallActivity> first =
                Robolectric.buildActivity(CamCallActivity.class, open).setup();
        CamCallActivity screen = first.get();
        assertEquals("Meera", ((TextView) screen.findViewById(R.id.yh_message_video_call_header_title)).getText().toString());

        screen.findViewById(R.id.yh_conversation_video_call_refuse_tv).performClick();
        assertEquals(screen.getString(R.string.video_call_refuse_tips), ShadowToast.getTextOfLatestToast());
        // The refusal is also reported to the backend under this record name; waiting for it makes
        // sure the report arrived.
        TestBackend.waitFor(() -> !TestBackend.get().records("refusedVideoSayhello").isEmpty());
        // Refusing only starts a sound; the screen stays open until that sound completes.
        assertFalse(screen.isFinishing());
        lastPlayer.invokeCompletionListener(); // cancel.mp3 ends
        assertTrue(screen.isFinishing());
        // The first screen is destroyed before the second command, so only one call screen is
        // alive.
        first.pause().stop().destroy();

        // unanswered: the call hangs up after call_time with the other side's refusal
        command(caller, "AtQAVideo", call);
        screen = Robolectric.buildActivity(CamCallActivity.class, TestBackend.started(CamCallActivity.class)).setup().get();
        // 19 seconds is still inside the 20-second call_time; the 3 further seconds below pass it.
        idleFor(19);
        assertFalse(screen.isFinishing());
        idleFor(3);
        assertEquals(screen.getString(R.string.video_call_other_refuse_tips), ShadowToast.getTextOfLatestToast());
        lastPlayer.invokeCompletionListener();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void answeringTheFakeVideoCallNeedsVip() {
        TestBackend.signIn("9190000003", "Ravi", 1);
        Store.User caller = TestBackend.get().addUser("9190000004", "secret", "Meera", 2);
        Robolectric.buildActivity(MainTActivity.class).setup();
        // No call_time is given here, because the test only taps answer; for this user that opens
        // the VIP screen and leaves the call screen open.
        command(caller, "AtQAVideo", "{\"user_id\":\"" + caller.id + "\",\"nickname\":\"Meera\",\"call_type\":1}");
        CamCallActivity screen = Robolectric.buildActivity(CamCallActivity.class, TestBackend.started(CamCallActivity.class)).setup().get();

        screen.findViewById(R.id.yh_conversation_video_call_receive_tv).performClick();
        assertNotNull(TestBackend.started(OpenVipActivity.class));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theGuideVideoPlaysItsTimeThenAsksForVip() {
        TestBackend.signIn("9190000005", "Ravi", 1);
        Store.User girl = TestBackend.get().addUser("9190000006", "secret", "Pooja", 2);
        Robolectric.buildActivity(MainTActivity.class).setup();
        // A palyTime of 3 is straddled by the checks below: there is no dialog after 2 seconds,
        // and there is one after 4.
        command(girl, "AtGuideVideoPush", "{\"userName\":\"Pooja\",\"userAge\":\"23\",\"palyTime\":3,\"videoUrl\":\""
                + TestBackend.get().baseUrl() + "files/none.mp4\"}");
        GuideVideoActivity screen = Robolectric.buildActivity(GuideVideoActivity.class, TestBackend.started(GuideVideoActivity.class)).setup().get();
        assertEquals("Pooja", ((TextView) screen.findViewById(R.id.videoName)).getText().toString());

        VideoView video = screen.findViewById(R.id.videoView);
        // Firing the shadow's prepared listener with a null player stands for the video becoming
        // ready, which starts the play-time count.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        idleFor(2);
        assertEquals(null, screen.getSupportFragmentManager().findFragmentByTag("vipDialog"));
        idleFor(2);
        androidx.fragment.app.DialogFragment dialog =
                (androidx.fragment.app.DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("vipDialog");
        assertNotNull(dialog);
        dialog.getDialog().findViewById(R.id.tv_positive).performClick();
        // Confirming the dialog writes a recordingUser record before the VIP screen opens and the
        // teaser finishes.
        TestBackend.waitFor(() -> !TestBackend.get().records("recordingUser").isEmpty());
        assertNotNull(TestBackend.started(OpenVipActivity.class));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theLiveMatchShowsTheMatchedUser() {
        TestBackend.signIn("9190000007", "Ravi", 1);
        Store.User live = TestBackend.get().addUser("9190000008", "secret", "Anjali", 2);
        // Marks the stored user live in a room, so the approach screen's match has someone to
        // find.
        TestBackend.get().setLive(live.id, "room" + live.id);
        ApprochActivity screen = Robolectric.buildActivity(ApprochActivity.class).setup().get();

        // The match dialog appears asynchronously, after the screen's request returns.
        TestBackend.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("matchDialog") != null);
        androidx.fragment.app.DialogFragment dialog =
                (androidx.fragment.app.DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("matchDialog");
        dialog.getDialog().findViewById(R.id.tv_confirm).performClick();
        TextView name = screen.findViewById(R.id.tv_name);
        // The matched user's name is shown once the dialog is confirmed.
        TestBackend.waitFor(() -> "Anjali".equals(name.getText().toString()));
    }

    @Test
    public void theVideoCallClickIsReportedToTheServer() {
        Store.User me = TestBackend.signIn("9190000009", "Ravi", 1);
        VideoUtils.callClick("1", "10077", "");
        // The report's JSON body carries the signed-in id as a string; matching on it picks this
        // test's record out of any earlier ones.
        TestBackend.waitFor(() -> TestBackend.get().records("call/buried/point").stream()
                .anyMatch(r -> r.get("jsonData").getAsString().contains("\"userId\":\"" + me.id + "\"")));
    }

    @Test
    public void twoCallersMeetInTheVoiceChannelMuteAndHangUp() {
        List<String> caller = new ArrayList<>();
        List<String> callee = new ArrayList<>();
        // Each manager is set up and joined while UserData holds its own id, so the two enter the
        // channel as different users.
        UserData.Companion.getInstance().setUserId(9191L);
        AgoraVoiceManager first = AgoraVoiceManager.newInstance().initVoiceCall(app(), events(caller));
        first.joinChannel("voice-9191");
        UserData.Companion.getInstance().setUserId(9192L);
        AgoraVoiceManager second = AgoraVoiceManager.newInstance().initVoiceCall(app(), events(callee));
        second.joinChannel("voice-9191");
        // Engine callbacks are posted to the main looper; idling delivers them before the lists
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Each side sees its own join followed by the other's arrival.
        assertEquals(List.of("joined voice-9191", "user joined"), caller);
        assertEquals(List.of("joined voice-9191", "user joined"), callee);

        second.setMute(true);
        second.setHandsFree(true);
        assertTrue(second.mRtcEngine.isLocalAudioMuted());
        assertTrue(second.mRtcEngine.isSpeakerphoneEnabled());

        // After leaving, the second side gets its own leave callback, and the first sees it go
        // offline with reason 0.
        second.leaveChannelRtc();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("left", callee.get(callee.size() - 1));
        assertEquals("offline 0", caller.get(caller.size() - 1));
        // The first side also leaves, so the channel is empty for later tests.
        first.leaveChannelRtc();
    }

    /**
     * Turns only the callbacks these tests check into short strings in the given list; the others
     * do nothing.
     */
    private static VoiceCallback events(List<String> into) {
        return new VoiceCallback() {
            public void onUserJoined() { into.add("user joined"); }
            public void onUserOffline(int reason) { into.add("offline " + reason); }
            public void onJoinChannelSuccess(String channelId) { into.add("joined " + channelId); }
            public void onRejoinedSuccess(String channelId) { }
            public void onError(int error) { into.add("error " + error); }
            public void onHeartBeating(int users) { }
            public void onConnectLost() { }
            public void onConnectionInterrupted() { }
            public void onLeaveChannel(int duration) { into.add("left"); }
        };
    }
}
