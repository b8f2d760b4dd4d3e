/*
 * A boolean ready flag guarded by this object's monitor. awaitReady blocks until markReady sets
 * the flag, and reset clears it again.
 */
package app.gif;

public class ReadyLatch {
    public volatile boolean ready;

    public synchronized void setReady(boolean isReady) {
        if (isReady) {
            markReady();
        } else {
            reset();
        }
    }

    public synchronized void reset() {
        ready = false;
    }

    public synchronized void markReady() {
        boolean wasReady = ready;
        ready = true;
        if (!wasReady) {
            // Notifies only on a false-to-true change, and notify wakes just one waiting thread.
            this.notify();
        }
    }


    public synchronized void awaitReady() throws InterruptedException {
        // Rechecks the flag after each wakeup, so a spurious wakeup keeps waiting.
        while (!ready) {
            this.wait();
        }
    }
}
