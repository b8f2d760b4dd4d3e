/*
 * Debug logging under one fixed tag; a null message logs as "null".
 */
package common.log.util;

import android.util.Log;

public class LogUtil {
    public static final String TAG = "LogUtil";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
