/*
 * Runs a one-to-one video call screen. onCreate reads the call data from the extras written by
 * start, shows the name, registers for HeartBeatService's three failure broadcasts and joins the
 * RTC channel named by liveId. When the join succeeds, rtcHandler starts the one-second timer and
 * binds HeartBeatService with the anchor and call ids. hangUp and onDestroy both stop the timer
 * and unbind, with heartBeatBound making the unbind run at most once; only onDestroy unregisters
 * the receiver and destroys the engine.
 */
package com.cysaro.plugin.body.ui.video1to1;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.TextView;

import com.cysaro.plugin.body.service.HeartBeatService;
import com.cysaro.plugin.body.ui.BaseActivity;
import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.third.voice.dynamickeyutil.DynamicKey4;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.Locale;
import java.util.Random;

public class VideoChatViewActivity extends BaseActivity {
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_NICKNAME = "nickname";
    public static final String EXTRA_AVATAR = "avatar";
    public static final String EXTRA_LIVE_ID = "liveId";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_RY_ID = "ryId";
    public static final String EXTRA_CITY = "city";

    public String userId;
    public String nickname;
    public String avatar;
    public String liveId;
    public int type;
    public String ryId;
    public String city;

    public RtcEngine rtcEngine;
    public TextView timeView;
    /**
     * Seconds since the join, raised by one on each timerTick.
     */
    public int seconds = 0;
    /**
     * True only between a successful bindService and the first unbind; hangUp and onDestroy both
     * check and clear it, since unbinding a connection that is not bound throws
     * IllegalArgumentException.
     */
    public boolean heartBeatBound = false;
    /**
     * Main-looper handler, so the tick can update timeView directly.
     */
    private final Handler timerHandler = new Handler(Looper.getMainLooper());

    /** The call timer: one tick a second once the channel is joined. */
    private final Runnable timerTick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            // Two-digit minutes and seconds: 125 seconds shows "02:05", and 6000 seconds widens to
            // "100:00".
            timeView.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            // Reschedules itself until hangUp or onDestroy removes it.
            timerHandler.postDelayed(this, 1000);
        }
    };

    /** HeartBeatService beats every 60 s while bound; it returns no binder. */
    private final ServiceConnection heartBeatConnection = new ServiceConnection() {
        // Nothing is read from the service, so both callbacks are empty; the object is still
        // needed as the key for unbindService.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /** HeartBeatService's answers that end the call: no balance, a failed beat, logged out. */
    private final BroadcastReceiver heartBeatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every registered action ends the call in the same way.
            hangUp();
        }
    };

    private final IRtcEngineEventHandler rtcHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // The first tick comes a full second after the join, so the display first reads 00:01.
            timerHandler.postDelayed(timerTick, 1000);
            Intent beat = new Intent(VideoChatViewActivity.this, HeartBeatService.class);
            beat.putExtra("anchorId", userId);
            beat.putExtra("callId", liveId);
            // Binding only after a successful join means no heartbeat runs for a call that never
            // connected; the result records whether an unbind is due later.
            heartBeatBound = bindService(beat, heartBeatConnection, Context.BIND_AUTO_CREATE);
        }
    };

    public static void start(Context context, String userId, String nickname, String avatar,
                             String liveId, int type, String ryId, String city) {
        Intent intent = new Intent(context, VideoChatViewActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_NICKNAME, nickname);
        intent.putExtra(EXTRA_AVATAR, avatar);
        intent.putExtra(EXTRA_LIVE_ID, liveId);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_RY_ID, ryId);
        intent.putExtra(EXTRA_CITY, city);
        // A context that is not an activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK
        // is required.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        userId = intent.getStringExtra(EXTRA_USER_ID);
        nickname = intent.getStringExtra(EXTRA_NICKNAME);
        avatar = intent.getStringExtra(EXTRA_AVATAR);
        liveId = intent.getStringExtra(EXTRA_LIVE_ID);
        // type falls back to 0 when missing; missing string extras are null.
        type = intent.getIntExtra(EXTRA_TYPE, 0);
        ryId = intent.getStringExtra(EXTRA_RY_ID);
        city = intent.getStringExtra(EXTRA_CITY);
        setContentView(R.layout.activity_video_chat_view);
        ((TextView) findViewById(R.id.video_chat_name)).setText(nickname);
        timeView = findViewById(R.id.video_chat_time);
        findViewById(R.id.video_chat_hang_up).setOnClickListener(v -> hangUp());
        IntentFilter heartBeat = new IntentFilter("heart_beat_no_money");
        heartBeat.addAction("heart_beat_fail");
        heartBeat.addAction("heart_beat_logout");
        // RECEIVER_NOT_EXPORTED exists from API 33 and limits delivery to this app's own
        // broadcasts; older versions take no flag.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(heartBeatReceiver, heartBeat, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(heartBeatReceiver, heartBeat);
        }
        // Joining last means timeView and the hang-up button exist before the join callback can
        // start the timer.
        joinChannel();
    }

    private void joinChannel() {
        // The user id is a long but the channel uid is an int; the cast keeps the low 32 bits, so
        // 4294967297 becomes 1.
        long uid = UserData.getInstance().getUserId();
        try {
            rtcEngine = RtcEngine.create(this, "YOUR_AGORA_APP_ID", rtcHandler);
            // The key is built for liveId and this uid, with the current time in whole seconds and
            // a fresh random int.
            String key = DynamicKey4.generateMediaChannelKey("YOUR_AGORA_APP_ID", "YOUR_AGORA_APP_CERTIFICATE", liveId,
                    (int) (System.currentTimeMillis() / 1000), new Random().nextInt(), uid, 0);
            rtcEngine.joinChannel(key, liveId, "", (int) uid);
        } catch (Exception e) {
            e.printStackTrace();
            hangUp();
        }
    }

    /** Leaves the channel, stops the timer and the heartbeat, and closes the screen. */
    public void hangUp() {
        // hangUp can run more than once (button, broadcast, failed join): removing the tick
        // repeats harmlessly and heartBeatBound guards the unbind.
        timerHandler.removeCallbacks(timerTick);
        if (heartBeatBound) {
            heartBeatBound = false;
            unbindService(heartBeatConnection);
        }
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
        // finish leads to onDestroy, which unregisters the receiver and releases the engine.
        finish();
    }

    @Override
    public void onDestroy() {
        // onCreate always registers the receiver, so it is always unregistered here.
        unregisterReceiver(heartBeatReceiver);
        timerHandler.removeCallbacks(timerTick);
        if (heartBeatBound) {
            heartBeatBound = false;
            unbindService(heartBeatConnection);
        }
        if (rtcEngine != null) {
            // destroy is called on the class, not the instance; clearing rtcEngine makes later
            // checks see no engine.
            RtcEngine.destroy();
            rtcEngine = null;
        }
        super.onDestroy();
    }
}
