package com.zalsaro.indin.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A new format per call, since SimpleDateFormat is not thread-safe.
 */
public class DateUtils {

    /**
     * Day format used for the register date and the birthday sent to the server.
     */
    public static SimpleDateFormat getCommonDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    /**
     * Date-time format of times sent by the server, such as the VIP end time.
     */
    public static SimpleDateFormat getApiDateTimeFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    }

    public static SimpleDateFormat getLineSeparateDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }
}
