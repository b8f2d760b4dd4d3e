/*
 * Keeps a periodic heartbeat running while a client is bound. onBind reads anchorId and callId
 * from the binding intent, creates a SpectatorCallClient that is given messageHandler, and starts
 * a Timer that repeatedly passes the two ids to the client. Messages that reach messageHandler
 * become broadcasts sent through the CallManager context, and codes 6, 9 and 17 stop the heartbeat
 * before broadcasting. onUnbind, or any of those stopping codes, cancels the timer and task and
 * destroys the client, and the running flag keeps a task already in flight from sending
 * afterwards.
 */
package com.cysaro.plugin.body.service;

import trace.annotation.MethodTrace;

import app.plugin.call.CallManager;
import app.spectator.call.SpectatorCallClient;
import app.spectator.call.StatReporter;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class HeartBeatService extends Service {

    /**
     * Used as both the initial delay and the period, so the first beat comes one full interval
     * (60000 ms) after binding. It is static, so every instance shares it.
     */
    public static long heartBeatInterval = 60000;

    public String anchorId = "";
    public String callId = "";
    /**
     * Written by startHeartBeat and stopHeartBeat and read on the timer thread inside the block
     * that locks the service.
     */
    public boolean running = false;
    public Timer heartBeatTimer = null;
    public StatReporter heartBeatClient = null;

    /**
     * A no-argument Handler binds to the looper of the thread that builds the service, so
     * handleMessage runs on that thread, not on the timer thread.
     */
    public Handler messageHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            switch (msg.what) {
                case 5:
                    intent.setAction("heart_beat_success");
                    // Code 5 needs a non-null msg.obj, because toString() on null throws.
                    intent.putExtra("result", msg.obj.toString());
                    break;
                case 6:
                    // The heartbeat is stopped before the broadcast goes out, so receivers of the
                    // failure action find the timer already cancelled.
                    stopHeartBeat();
                    intent.setAction("heart_beat_fail");
                    break;
                case 9:
                    stopHeartBeat();
                    intent.setAction("heart_beat_no_money");
                    break;
                case 17:
                    stopHeartBeat();
                    intent.setAction("heart_beat_logout");
                    break;
            }
            CallManager.getInstance().getContext().sendBroadcast(intent);
        }
    };

    public TimerTask heartBeatTask = null;

    @MethodTrace
    @Override
    public IBinder onBind(Intent intent) {
        Log.e("jordan", "service onBind");

        anchorId = intent.getStringExtra("anchorId");
        callId = intent.getStringExtra("callId");

        // The client is given messageHandler, the only place where the message codes above are
        // handled.
        heartBeatClient = new SpectatorCallClient(messageHandler);
        startHeartBeat();
        // No IBinder is returned, so binding only drives the start and stop of the heartbeat.
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e("jordan", "service unbind");

        stopHeartBeat();
        return super.onUnbind(intent);
    }

    private void startHeartBeat() {
        heartBeatTimer = new Timer();
        heartBeatTask = new TimerTask() {
            @Override
            public void run() {
                // stopHeartBeat clears this flag under the same lock before destroying the client,
                // so a run cannot send once it is stopped.
                synchronized (HeartBeatService.this) {
                    if (running){
                        heartBeatClient.setStringValue(anchorId, callId);
                    }
                }
            }
        };
        // The flag is set before scheduling, so the first run finds it true.
        running = true;

        if (heartBeatTimer != null) {
            heartBeatTimer.schedule(heartBeatTask, heartBeatInterval, heartBeatInterval);
        } else {
            // internal error when timer creation failed
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("heart_beat_fail");
            CallManager.getInstance().getContext().sendBroadcast(intent);
        }
    }

    /**
     * Locks the same monitor as the task's block, so a send already in progress finishes before
     * the client is destroyed.
     */
    private synchronized void stopHeartBeat() {
        running = false;
        if(heartBeatTimer != null) {
            // A cancelled Timer cannot schedule again, which is why startHeartBeat creates a new
            // one each time.
            heartBeatTimer.cancel();
            heartBeatTimer = null;
        }
        if(heartBeatTask != null) {
            heartBeatTask.cancel();
            heartBeatTask = null;
        }

        heartBeatClient.destroy();
    }
}
