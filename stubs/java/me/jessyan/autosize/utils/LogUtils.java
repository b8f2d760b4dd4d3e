// Stand-in for AndroidAutoSize LogUtils (me.jessyan.autosize.utils), not served by the registry; logs through android.util.Log.
package me.jessyan.autosize.utils;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "AndroidAutoSize";

    private LogUtils() {
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
