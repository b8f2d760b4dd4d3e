package O0000o.O00oOooO.O00000Oo;

import android.util.Log;

import app.util.log.AppLogger;

/**
 * Log lines with optional String.format arguments (formatted as AppLogger does).
 */
public class O0000Oo_2 {
    public static final String TAG = "O0000Oo_2";

    public static void O000000o(Object obj) {
        Log.d(TAG, String.valueOf(obj));
    }

    public static void O000000o(String msg, Object... args) {
        Log.d(TAG, AppLogger.format(msg, args));
    }

    public static void O00000Oo(String msg, Object... args) {
        Log.e(TAG, AppLogger.format(msg, args));
    }

    public static void O00000o0(String msg, Object... args) {
        Log.i(TAG, AppLogger.format(msg, args));
    }
}
