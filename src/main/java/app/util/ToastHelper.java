/*
 * Forwards to ToastUtils.showToast, with the same null and empty checks.
 */
package app.util;

import android.content.Context;

public class ToastHelper {

    public static void show(Context context, String text) {
        ToastUtils.showToast(context, text);
    }
}
