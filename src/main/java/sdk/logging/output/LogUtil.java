/*
 * Logs a message or any object's string form at debug level under one tag; null logs as "null".
 */
package sdk.logging.output;

import android.util.Log;

public class LogUtil {
    public static final String TAG = "LogUtil";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void print(Object obj) {
        Log.d(TAG, String.valueOf(obj));
    }
}
