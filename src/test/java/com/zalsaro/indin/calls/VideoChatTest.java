package com.zalsaro.indin.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cysaro.plugin.body.service.HeartBeatService;
import com.cysaro.plugin.body.ui.video1to1.VideoChatViewActivity;
import com.zalsaro.indin.R;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.UserData;

import io.agora.rtc.RtcEngine;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The 1-to-1 video chat: joins the channel, counts the call time, beats while joined, hangs up. */
@RunWith(RobolectricTestRunner.class)
public class VideoChatTest {

    @Before
    public void setUp() {
        UserData.Companion.getInstance().clear();
        TestBackend.get();
    }

    @Test
    public void theVideoChatJoinsCountsBeatsAndHangsUp() {
        TestBackend.signIn("9190000201", "Ravi", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoChatViewActivity.class)
                .putExtra(VideoChatViewActivity.EXTRA_USER_ID, "77").putExtra(VideoChatViewActivity.EXTRA_NICKNAME, "Anjali")
                .putExtra(VideoChatViewActivity.EXTRA_LIVE_ID, "room77");
        VideoChatViewActivity screen = Robolectric.buildActivity(VideoChatViewActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        assertEquals(1, RtcEngine.usersIn("room77").size());
        assertEquals("00:03", ((TextView) screen.findViewById(R.id.video_chat_time)).getText().toString());
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());

        screen.findViewById(R.id.video_chat_hang_up).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(0, RtcEngine.usersIn("room77").size());
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
    }

    @Test
    public void thePaidCallHeartbeatReachesTheServerWhileBound() {
        backend.Store.User me = TestBackend.signIn("9190000202", "Ravi", 1);
        TestBackend.get().addCoins(me.id, 70);
        com.zalsaro.indin.third.live.LiveHostBridge.login();
        TestBackend.waitFor(() -> app.live.core.HostCommUtils.getInstance().getUserSs() != null);
        long interval = HeartBeatService.heartBeatInterval;
        HeartBeatService.heartBeatInterval = 50;
        try {
            HeartBeatService service = Robolectric.buildService(HeartBeatService.class).create().get();
            Intent bind = new Intent().putExtra("anchorId", "77").putExtra("callId", "call-77");
            service.onBind(bind);
            TestBackend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                    .anyMatch(i -> "heart_beat_success".equals(i.getAction()) && i.getStringExtra("result").contains("70")));
            assertEquals("call-77", TestBackend.get().records("broadcast/spectator/spectatorHeartbeat").get(0).get("callId").getAsString());
            service.onUnbind(bind);
        } finally {
            HeartBeatService.heartBeatInterval = interval;
        }
    }
}
