/*
 * Covers assorted app pieces: password rules, the PhoneInfo filled at app start, a PackableEx
 * round trip through ByteBuf, inserting IM messages and reading them back, audio and sound players
 * over shadowed media, a GIF surface view drawing through a custom Movie shadow, the progress
 * spinner helper, and a drawable cache and thread pool. Work posted to the main looper runs only
 * when a test idles it, so each test idles before asserting on callbacks. The constant GIF bytes
 * are used only by the surface view test, through ShadowGifMovie.
 */
package com.zalsaro.indin.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View.MeasureSpec;

import app.gif.GifDecoder;
import app.gif.GifSource;
import app.live.core.SoundPlayer;
import com.cysaro.plugin.body.views.GifSurfaceView;
import com.google.android.gms.internal.base.zak;
import com.google.android.gms.internal.base.zao;
import com.zalsaro.indin.R;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.basic.Constants;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.third.im.RongIMUtils;
import com.zalsaro.indin.utils.AudioPlayer;
import com.zalsaro.indin.utils.BaseViewHelper;
import com.zalsaro.indin.utils.ByteBuf;
import com.zalsaro.indin.utils.CheckDataUtils;
import com.zalsaro.indin.utils.PackableEx;
import com.zalsaro.indin.utils.PhoneInfo;
import com.zalsaro.indin.utils.SpUtils;
import com.zalsaro.indin.utils.YBRongCloudUtils;

import io.rong.imlib.MessageStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import pl.droidsonroids.gif.GifInfoHandle;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Data rules and codecs, device info, IM inserts, audio, GIF surface, progress spinner, the drawable cache and pool. */
@RunWith(RobolectricTestRunner.class)
public class MediaAndDataTest {

    @Test
    public void passwordsAreSixToSixteenLettersDigitsOrUnderscores() {
        // Six characters is the lower bound and sixteen the upper, so five or seventeen fail, as
        // does a hyphen, which is not a letter, digit or underscore.
        assertTrue(CheckDataUtils.checkPwd("abc_12"));
        assertTrue(CheckDataUtils.checkPwd("A234567890123456"));
        assertFalse(CheckDataUtils.checkPwd("abc12"));
        assertFalse(CheckDataUtils.checkPwd("A2345678901234567"));
        assertFalse(CheckDataUtils.checkPwd("abc-123"));
    }

    @Test
    public void appStartFillsPhoneInfoFromTheDevice() {
        // Reads the PhoneInfo built at app start and compares it with the current display metrics
        // and the device id saved in shared preferences.
        PhoneInfo info = App.Companion.getPhoneInfo();
        DisplayMetrics metrics = App.context.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels, info.screenW);
        assertEquals(metrics.heightPixels, info.screenH);
        assertEquals(metrics.density, info.density, 0f);
        // With a null default, an unset id is expected to leave imei null too, which assertEquals
        // accepts.
        assertEquals(SpUtils.getString(App.context, Constants.KEY_DEVICE_ID, null), info.imei);
        info = new PhoneInfo();
        info.density = 2.75f;
        // At density 2.75, 10 becomes 27.5, and the expected 28 shows the half is rounded up, not
        // truncated to 27.
        assertEquals(28, info.getDensityInt(10));
    }

    /** A record encoded as the Packable contract asks. */
    static final class Pair implements PackableEx {
        int id;
        long time;

        /**
         * Writes the int and then the long straight into the ByteBuf's underlying buffer;
         * unmarshal must read them in the same order, or every value after the first shifts.
         */
        public ByteBuf marshal(ByteBuf out) {
            out.buffer.putInt(id).putLong(time);
            return out;
        }

        public void unmarshal(ByteBuf in) {
            id = in.buffer.getInt();
            time = in.buffer.getLong();
        }
    }

    @Test
    public void packablesReadBackWhatTheyWriteLittleEndian() {
        Pair out = new Pair();
        out.id = 0x01020304;
        out.time = 1_700_000_000_123L;
        ByteBuf buf = out.marshal(new ByteBuf());
        // 0x01020304 written little-endian puts its low byte, 4, first.
        assertEquals(4, buf.buffer.array()[0]);
        // flip sets the limit to the 12 bytes written (4 for the int, 8 for the long) and the
        // position back to 0, so unmarshal reads from the start.
        buf.buffer.flip();
        Pair in = new Pair();
        in.unmarshal(buf);
        assertEquals(out.id, in.id);
        assertEquals(out.time, in.time);
    }

    @Test
    public void imInsertsLandInTheConversationAsGiven() {
        // Clears any user left signed in by earlier tests before signing in through the test
        // backend.
        UserData.Companion.getInstance().clear();
        backend.Store.User me = TestBackend.signIn("9120000701", "Anu", 2);
        // The user's IM token is registered with the message store under the user's id and stored
        // in UserData before connect is called.
        MessageStore.getInstance().registerToken(me.rcToken, String.valueOf(me.id));
        UserData.Companion.getInstance().setRctoken(me.rcToken);
        RongIMUtils.connect();
        // Idling the main looper runs the connect callbacks posted to it.
        shadowOf(Looper.getMainLooper()).idle();
        // The incoming message comes from 777 in the private conversation with 777, with received
        // status 1 and sent time 5000; the outgoing one has sent time 6000, and the loop tells
        // them apart by direction.
        YBRongCloudUtils.insertIncomingMessage(Conversation.ConversationType.PRIVATE, "777", "777",
                TextMessage.obtain("hi"), new Message.ReceivedStatus(1), 5000L, null);
        YBRongCloudUtils.insertOutgoingMessage(Conversation.ConversationType.PRIVATE, "777", TextMessage.obtain("yo"),
                Message.SentStatus.SENT, 6000L, null);
        List<Message> history = new ArrayList<>();
        // The result is delivered through the main looper, so history stays empty until the next
        // idle.
        RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, "777", 10, new RongIMClient.ResultCallback<List<Message>>() {
            public void onSuccess(List<Message> messages) { history.addAll(messages); }
            public void onError(RongIMClient.ErrorCode code) { }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, history.size());
        for (Message m : history) {
            boolean in = m.getMessageDirection() == Message.MessageDirection.RECEIVE;
            assertEquals(in ? "hi" : "yo", ((TextMessage) m.getContent()).getContent());
            assertEquals(in ? 5000L : 6000L, m.getSentTime());
            // An outgoing message's sender is the signed-in user's id, and status 1 on the
            // incoming one is expected to read back as read.
            assertEquals(in ? "777" : String.valueOf(me.id), m.getSenderUserId());
            if (in) {
                assertTrue(m.getReceivedStatus().isRead());
            }
        }
    }

    @Test
    public void audioPlayerPreparesPlaysAndReportsCompletion() {
        // The URL is never fetched: ShadowMediaPlayer serves the registered info, an 800 ms track
        // with no preparation delay.
        String url = "http://127.0.0.1/voice/greeting.aac";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(800, 0));
        AudioPlayer player = new AudioPlayer();
        List<Boolean> completedSeen = new ArrayList<>();
        player.setPlayListener(new AudioPlayer.PlayListener() {
            // Playback starts as soon as preparation ends, so a single idle reaches the playing
            // state.
            public void onPrepared(MediaPlayer mp) { player.play(); }
            // Records isCompletion at the moment the callback runs, so the test checks the player
            // already counts itself complete.
            public void onCompletion(MediaPlayer mp) { completedSeen.add(player.isCompletion()); }
        });
        player.prepareAudio(url);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPrepared());
        assertTrue(player.isPlaying());
        // Idling one second passes the 800 ms track, so completion fires exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of(true), completedSeen);
        assertFalse(player.isPlaying());
    }

    @Test
    public void soundPlayerPlaysTheRingUntilReleased() {
        // The pool's load finish is signalled by hand through its shadow, after which the ring is
        // expected to have been played.
        SoundPlayer.playSound(App.context, R.raw.ring);
        shadowOf(SoundPlayer.pool).notifyResourceLoaded(R.raw.ring, true);
        assertTrue(shadowOf(SoundPlayer.pool).wasResourcePlayed(R.raw.ring));
        // release is expected to set the static pool back to null.
        SoundPlayer.release();
        assertNull(SoundPlayer.pool);
    }

    /** Movie's decoder is native and absent here: this one decodes through app.gif.GifDecoder. */
    @Implements(Movie.class)
    public static class ShadowGifMovie {
        /**
         * Each Movie gets its own shadow instance, so decoder and time are kept per movie.
         */
        GifDecoder gif;
        /**
         * Playback time in milliseconds, stored by setTime and used by draw to pick the frame.
         */
        int time;

        @Implementation
        protected static Movie decodeStream(InputStream in) {
            // Movie's constructor takes a long, so callConstructor builds one without any native
            // decode, and Shadow.extract returns this shadow for it.
            Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
            try {
                // The stream is read fully into memory so the source can build a handle from the
                // bytes whenever asked.
                byte[] bytes = in.readAllBytes();
                ((ShadowGifMovie) Shadow.extract(movie)).gif = new GifDecoder(new GifSource() {
                    public GifInfoHandle createHandle() throws IOException { return new GifInfoHandle(bytes); }
                });
            } catch (IOException e) {
                // decodeStream declares no checked exception, so a read failure is rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
            return movie;
        }

        @Implementation protected int width() { return gif.getWidth(); }
        @Implementation protected int height() { return gif.getHeight(); }
        @Implementation protected int duration() { return (int) gif.getDuration(); }

        @Implementation
        protected boolean setTime(int time) {
            this.time = time;
            return true;
        }

        @Implementation
        protected void draw(Canvas canvas, float x, float y) {
            // Each draw renders the frame for the stored time into a new bitmap at the GIF's own
            // size and paints it at x, y.
            Bitmap frame = Bitmap.createBitmap(gif.getWidth(), gif.getHeight(), Bitmap.Config.ARGB_8888);
            gif.renderFrameAt(time, frame);
            canvas.drawBitmap(frame, x, y, null);
        }
    }

    /** 2x1 pixels, two frames of 100 ms: black-white, then white-black. */
    private static final byte[] GIF = {'G', 'I', 'F', '8', '9', 'a', 2, 0, 1, 0, (byte) 0x80, 0, 0,
            0, 0, 0, (byte) 255, (byte) 255, (byte) 255,
            0x21, (byte) 0xF9, 4, 0, 10, 0, 0, 0, 0x2C, 0, 0, 0, 0, 2, 0, 1, 0, 0, 2, 2, 0x44, 0x0A, 0,
            0x21, (byte) 0xF9, 4, 0, 10, 0, 0, 0, 0x2C, 0, 0, 0, 0, 2, 0, 1, 0, 0, 2, 2, 0x0C, 0x0A, 0,
            0x3B};

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = ShadowGifMovie.class)
    public void gifSurfaceViewSizesToTheZoomedGifAndDrawsItsFrames() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getCacheDir(), "two.gif");
        Files.write(file.toPath(), GIF);
        // 20 by 10 is the 2 by 1 GIF scaled by the zoom of 10.
        Bitmap surface = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        GifSurfaceView view = new GifSurfaceView(activity, null);
        // Replacing the holder makes lockCanvas draw into the test bitmap, so its pixels can be
        // read back.
        view.surfaceHolder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                return new Canvas(surface);
            }
        };
        view.setNet(true);
        view.setPath(file.toURI().toString());
        view.setZoom(10);
        // UNSPECIFIED specs leave the size to the view, expected to be the GIF size times the
        // zoom: 2 × 10 by 1 × 10.
        int any = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(any, any);
        assertEquals(20, view.getMeasuredWidth());
        assertEquals(10, view.getMeasuredHeight());
        // The first idle runs the first drawing pass: pixel (2,5) lies in the left 10-pixel
        // column, black on frame 0, and (17,5) in the right column, white.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.BLACK, surface.getPixel(2, 5));
        assertEquals(Color.WHITE, surface.getPixel(17, 5));
        // Each 30 ms pass shows the frame at the real wall clock modulo the 200 ms duration.
        long end = System.currentTimeMillis() + 5000;
        // Sleeping 10 ms lets real time move between passes, and the 5-second cap stops a view
        // that never changes frame from hanging the test.
        while (surface.getPixel(2, 5) == Color.BLACK && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        }
        assertEquals(Color.WHITE, surface.getPixel(2, 5));
        assertEquals(Color.BLACK, surface.getPixel(17, 5));
        // Destroying the surface is expected to remove the pending frame runnable from the view's
        // handler.
        view.surfaceDestroyed(view.surfaceHolder);
        assertFalse(view.handler.hasCallbacks(view.frameRunnable));
    }

    @Test
    public void progressHelperKeepsOneSpinnerOnScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseViewHelper helper = new BaseViewHelper(activity);
        // A second showProgressHud is expected to dismiss the first spinner and show a new one, so
        // only one is on screen.
        helper.showProgressHud();
        hud.progress.view.ProgressHud first = helper.progressHUD;
        helper.showProgressHud();
        assertFalse(first.isShowing());
        assertTrue(helper.progressHUD.isShowing());
        helper.dismissProgressHud();
        assertFalse(helper.progressHUD.isShowing());
    }

    @Test
    public void drawableCacheKeepsTenAndThePoolRunsOnTwoFactoryThreads() throws Exception {
        // Eleven puts with distinct keys: the first key is expected to be gone and the size to
        // stay at 10, so the cache evicts its oldest entry once it holds ten.
        zak cache = new zak();
        ColorDrawable first = new ColorDrawable(Color.RED);
        cache.put("k0", first);
        for (int i = 1; i <= 10; i++) {
            cache.put("k" + i, new ColorDrawable(Color.BLUE));
        }
        assertNull(cache.get("k0"));
        assertEquals(10, cache.size());

        Set<String> threads = ConcurrentHashMap.newKeySet();
        // zaa is given 8, a thread factory and 0, and the expected core size is 2; the factory
        // names each thread from the set's current size.
        ExecutorService pool = new zao().zaa(8, r -> new Thread(r, "gms-" + threads.size()), 0);
        assertEquals(2, ((ThreadPoolExecutor) pool).getCorePoolSize());
        // Waiting up to 5 seconds on one task, then checking its thread name, shows the pool's
        // threads come from the supplied factory.
        pool.submit(() -> threads.add(Thread.currentThread().getName())).get(5, TimeUnit.SECONDS);
        assertTrue(threads.iterator().next().startsWith("gms-"));
        pool.shutdown();
    }
}
