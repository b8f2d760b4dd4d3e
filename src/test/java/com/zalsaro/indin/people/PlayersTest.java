/*
 * Robolectric tests of the app's two full-screen video activities, both driven by
 * ShadowMediaPlayer with media registered under fake local URLs and durations. The first test runs
 * FullScreenVideoActivity through its lifecycle and checks that the GSYVideoManager player state
 * follows pause and resume, and that the player is released once the activity is destroyed. The
 * second test starts CommonVideoPlayActivity through its static start helper and checks that its
 * boolean flag decides whether the screen closes when playback ends.
 */
package com.zalsaro.indin.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zalsaro.indin.R;
import com.zalsaro.indin.module.message.CommonVideoPlayActivity;
import com.zalsaro.indin.module.video.gsy_video.FullScreenVideoActivity;
import com.zalsaro.indin.widget.SampleCoverVideo;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The full-screen players on the player stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

    /**
     * Registers a duration for the URL with ShadowMediaPlayer so a player given that URL can
     * prepare and later complete; without it the shadow player has no media info for the source.
     */
    private static void media(String url, int durationMs) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    @Test
    public void theFullScreenPlayerPlaysPausesWithTheScreenAndReleasesOnLeaving() {
        // 5000 ms is longer than the test ever lets the main looper run, so playback never
        // completes and the state stays PLAYING until paused.
        media("http://127.0.0.1/full.mp4", 5000);
        Intent intent = new Intent().putExtra(FullScreenVideoActivity.IMAGE, "http://127.0.0.1/full.jpg")
                .putExtra(FullScreenVideoActivity.VIDEO, "http://127.0.0.1/full.mp4");
        ActivityController<FullScreenVideoActivity> c = Robolectric.buildActivity(FullScreenVideoActivity.class, intent).setup();
        // Runs the posted work that prepares and starts the player; the state assertions below
        // need it.
        shadowOf(Looper.getMainLooper()).idle();
        SampleCoverVideo player = c.get().findViewById(R.id.videoPlayer);
        // The manager's current player must be this very view, which the final null check depends
        // on.
        assertSame(player, GSYVideoManager.instance().getCurrentPlayer());
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
        c.pause();
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PAUSE, player.getCurrentState());
        c.resume();
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
        // The back button alone must finish the activity.
        player.getBackButton().performClick();
        assertTrue(c.get().isFinishing());
        // The release happens during teardown, so the full pause, stop and destroy sequence has to
        // run before the manager's current player is cleared.
        c.pause().stop().destroy();
        assertNull(GSYVideoManager.instance().getCurrentPlayer());
    }

    @Test
    public void theChatVideoPlayerLeavesAtTheEndOnlyWhenAskedTo() {
        // A 1000 ms clip, so the two-second idles below run past its end and the completion
        // handling fires.
        media("http://127.0.0.1/chat.mp4", 1000);
        android.app.Activity app = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        CommonVideoPlayActivity.start(app, "http://127.0.0.1/chat.jpg", "http://127.0.0.1/chat.mp4", true);
        // start only queues an intent on the launching activity; the activity is built from that
        // intent so the extras reach it as they would on a device.
        Intent intent = shadowOf(app).getNextStartedActivity();
        CommonVideoPlayActivity a = Robolectric.buildActivity(CommonVideoPlayActivity.class, intent).setup().get();
        // Advances the main looper past the clip's end; with the flag true the activity finishes
        // on completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(a.isFinishing());

        CommonVideoPlayActivity.start(app, "http://127.0.0.1/chat.jpg", "http://127.0.0.1/chat.mp4", false);
        // Same clip, flag false: completion must leave the activity open.
        CommonVideoPlayActivity b = Robolectric.buildActivity(CommonVideoPlayActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(!b.isFinishing());
    }
}
