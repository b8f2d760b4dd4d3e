/*
 * A FutureTask that carries a generated id and an optional tag string; the tag stays null until
 * setTag is called.
 */
package app.task;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class NamedTask<T> extends FutureTask<T> {
    public String tag;
    public String taskId;

    public NamedTask(Callable<T> callable) {
        super(callable);
        // Both constructors assign the id when the task is created.
        taskId = generateTaskId();
    }

    public NamedTask(Runnable runnable, T result) {
        super(runnable, result);
        taskId = generateTaskId();
    }

    // Two random digits followed by the current time in milliseconds.
    private String generateTaskId() {
        int a = (int) (Math.random() * 10);
        int b = (int) (Math.random() * 10);
        long current = System.currentTimeMillis();
        // For instance, digits 3 and 7 with a clock value of 1000 give "371000".
        return String.valueOf(a) + String.valueOf(b) + String.valueOf(current);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTag() {
        return tag;
    }
}
