/*
 * Small helpers: the class name of the activity on top of the current task, and a JSON-object
 * check handed on to StringUtils.isJson.
 */
package com.zalsaro.indin.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public class Tool {

    /**
     * Class name of the activity on top of this app's task; "" when none is known.
     */
    public static String getRunningActivityName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return "";
        }
        // Asks for at most one task, the most recent; each check below falls back to "" rather
        // than returning null.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return "";
        }
        ComponentName topActivity = tasks.get(0).topActivity;
        return topActivity != null ? topActivity.getClassName() : "";
    }

    public static boolean isJson(String str) {
        return StringUtils.isJson(str);
    }
}
