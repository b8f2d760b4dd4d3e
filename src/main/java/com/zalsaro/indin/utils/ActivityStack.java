package com.zalsaro.indin.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * The app's open screens in creation order; the last one pushed is the current screen.
 */
public class ActivityStack {
    private static volatile ActivityStack instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public synchronized void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Null when no screen is open.
     */
    public synchronized Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public synchronized int getSize() {
        return activityStack.size();
    }
}
