package com.zalsaro.indin.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.zalsaro.indin.R;
import com.zalsaro.indin.module.pay.PayActivity;

public class UIUtils {

    public static void hideSoftBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * True while the top screen is the pay screen, i.e. an order may be waiting for payment; calls
     * and pushes are then turned away.
     */
    public static boolean isPendingPay(Activity activity) {
        return activity instanceof PayActivity;
    }

    /**
     * Wakes the screen, keeps it on and shows the window over the lock screen.
     */
    public static void lightScreenMode(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    /**
     * "#RRGGBB" text of a color value (alpha dropped), for use in HTML font tags.
     */
    public static String colorToString(int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }

    /**
     * Explains a permission the system no longer asks for and offers the app's settings page.
     */
    public static void showJumpSettingPermissionDialog(final Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton(R.string.btn_cancel, null)
                .setPositiveButton(R.string.btn_confirm, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .show();
    }
}
