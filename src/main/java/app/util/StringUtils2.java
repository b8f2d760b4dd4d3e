package app.util;

/**
 * String checks shared by the plugin classes.
 */
public class StringUtils2 {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
