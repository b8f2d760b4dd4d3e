package app.live.base.core.util;

import android.content.Context;

import app.util.ToastUtils;

/**
 * Shows the outcome of a plugin request to the user as a short toast. The three names are used by
 * different screens.
 */
public class BillingResult {

    public static void showToast(Context context, String text) {
        ToastUtils.showToast(context, text);
    }

    public static void show(Context context, String text) {
        ToastUtils.showToast(context, text);
    }

    public static void showMessage(Context context, String text) {
        ToastUtils.showToast(context, text);
    }
}
