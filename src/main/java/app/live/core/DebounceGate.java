package app.live.core;

import compat.collection.SimpleMap;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 防抖检查
 * 
 */
public class DebounceGate {

    /**
     * task for timer to reset debounce status
     *
     */
    public class ResetTask extends TimerTask {

        @Override
        public void run() {
            synchronized (DebounceGate.this) {
                scheduled = false;
            }
        }

    }

    public long delayMillis = 500; // 500 ms delay
    /**
     * status
     */
    public volatile boolean scheduled = false;

    /**
     * timer as scheduler
     */
    public Timer timer = new Timer();

    /**
     * pending values per key
     */
    public SimpleMap<Integer, Boolean> pending = new SimpleMap<>();

    /**
     * check & reset debounce status
     *
     * @return false if the reset was scheduled now, true if one is already scheduled.
     */
    public synchronized boolean scheduleOnce() {
        boolean ret = true;
        if (!scheduled) {
            scheduled = true;
            timer.schedule(new ResetTask(), delayMillis);
            ret = false;
        }

        return ret;
    }

    public boolean takePendingValue(int key) {
        boolean ret = false;

        if (pending.size() > 0) {
            if (pending.get(key) != null) {
                ret = pending.get(key);
            }

            pending.remove(key);
        }
        return ret;
    }

    /**
     * only record 1st pending operation for debounce
     *
     * @param key key of the operation
     */
    public synchronized void recordPending(int key) {
        if (!scheduled) {
            pending.put(key, !scheduled);
            scheduled = true;
            timer.schedule(new ResetTask(), delayMillis);
        } else {
            if (!pending.keySet().contains(key)) {
                pending.put(key, !scheduled);
            }
        }
    }

}
