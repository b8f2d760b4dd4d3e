/*
 * Process-wide entry point that wraps callables into NamedTask objects and posts them to a single
 * TaskThread, either at once or after a delay.
 */
package app.task;

import java.util.concurrent.Callable;

public final class TaskExecutor {
    public TaskThread thread;

    public static class Holder {
        /**
         * Created when Holder is first initialised, on the first getInstance call; the JVM runs
         * that initialisation once.
         */
        public static TaskExecutor instance = new TaskExecutor();

        public static TaskExecutor getInstance() {
            return instance;
        }
    }

    public static TaskExecutor getInstance() {
        return Holder.getInstance();
    }

    public TaskExecutor() {
        thread = new TaskThread("taskThread");
        // Starting here makes the thread's handler exist before any execute call posts to it.
        thread.startHandler();
    }

    @SuppressWarnings("unchecked")
    public void execute(NamedTask task) {
        thread.post(task);
    }

    @SuppressWarnings("unchecked")
    public void execute(Callable callable) {
        thread.post(new NamedTask(callable));
    }

    @SuppressWarnings("unchecked")
    public void executeDelayed(Callable callable, long delayedMillis) {
        thread.postDelayed(new NamedTask(callable), delayedMillis);
    }
}
