/*
 * Writes any object, null included, to the debug log under one tag.
 */
package O0000o.O00oOooO.O00000Oo;

import android.util.Log;

/**
 * Debug log lines.
 */
public class LogDebug {
    public static final String TAG = "LogDebug";

    public static void LOGD(Object obj) {
        Log.d(TAG, String.valueOf(obj));
    }
}
