package O0000o.O00oOooO.O00000Oo;

import android.util.Log;

/**
 * Log lines with optional String.format arguments.
 */
public class O0000Oo_2 {
    public static final String TAG = "O0000Oo_2";

    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return msg;
        }
        return String.format(msg, args);
    }

    public static void O000000o(Object obj) {
        Log.d(TAG, String.valueOf(obj));
    }

    public static void O000000o(String msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public static void O00000Oo(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    public static void O00000o0(String msg, Object... args) {
        Log.i(TAG, format(msg, args));
    }
}
