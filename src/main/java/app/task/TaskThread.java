/*
 * Schedules tasks, including delayed ones, through a Handler on this HandlerThread; handleMessage
 * then submits each task to a cached thread pool. Timing therefore runs on this thread, while the
 * work itself runs on pool threads.
 */
package app.task;

import app.util.MessageUtils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskThread extends HandlerThread implements Handler.Callback {
    public final static int MSG_EXECUTE = 0;
    public Handler handler;
    public final ExecutorService executor;

    public TaskThread(String name) {
        super(name);
        executor = Executors.newCachedThreadPool();
    }

    public void startHandler() {
        start();
        // getLooper waits until the started thread has prepared its looper; post and postDelayed
        // need this handler, so startHandler must run first.
        handler = new Handler(getLooper(), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            // Each message's obj must be a NamedTask. Submit failures are printed, and the message
            // is still reported as handled.
            executor.submit((NamedTask) msg.obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    public void post(NamedTask task) {
        postDelayed(task, 0);
    }

    public void postDelayed(NamedTask task, long delayedTime) {
        Message msg = MessageUtils.obtain(MSG_EXECUTE, task);
        if (delayedTime == 0) {
            handler.sendMessage(msg);
        } else {
            handler.sendMessageDelayed(msg, delayedTime);
        }
    }
}
