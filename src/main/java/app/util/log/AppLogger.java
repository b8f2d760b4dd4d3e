/*
 * Builds each message with format and logs it under one tag, at info or error level.
 */
package app.util.log;

import android.util.Log;

/**
 * Log lines with optional String.format arguments.
 */
public class AppLogger {
    public static final String TAG = "AppLogger";

    public static String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        // Without arguments the message is logged unformatted, so a lone % never reaches
        // String.format; with arguments, "%d s" and 5 give "5 s".
        if (args == null || args.length == 0) {
            return msg;
        }
        return String.format(msg, args);
    }

    public static void info(String msg, Object... args) {
        Log.i(TAG, format(msg, args));
    }

    public static void error(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }
}
