/*
 * Builds and shows the app's CustomDialog variants through the given FragmentManager, each under
 * its own tag. Texts come from string resources via the application context, and the caller's
 * listener is attached to the confirming button.
 */
package com.zalsaro.indin.utils;

import androidx.fragment.app.FragmentManager;

import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.third.voice.AgoraUtil;
import com.zalsaro.indin.widget.CustomDialog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DialogUtils {

    private DialogUtils() {
    }

    private static String getString(int resId) {
        return App.Companion.getContext().getString(resId);
    }

    public static void showVoiceCallConfirmDialog(@NotNull FragmentManager manager, @Nullable CustomDialog.OnClickListener listener) {
        new CustomDialog()
                .setTitle(getString(R.string.chat_receive_a_voice_invite))
                .setContent(AgoraUtil.getAudioTalkPayFcoin() + " " + getString(R.string.virtual_money_silver))
                .setNegativeButton(getString(R.string.btn_cancel), null)
                .setPositiveButton(getString(R.string.btn_confirm), listener)
                .show(manager, "voiceCallConfirmDialog");
    }

    public static void showRechargeCoinDialog(@NotNull FragmentManager manager, @Nullable CustomDialog.OnClickListener listener) {
        // The current balance is appended truncated to whole coins.
        new CustomDialog()
                .setContent(getString(R.string.silver_coin_title) + (int) UserData.Companion.getInstance().getFcoin())
                .setNegativeButton(getString(R.string.btn_cancel), null)
                .setPositiveButton(getString(R.string.btn_recharge), listener)
                .show(manager, "rechargeCoinDialog");
    }

    public static void showReportDialog(@NotNull FragmentManager manager, @Nullable CustomDialog.OnClickListener listener) {
        // The one-button type uses setConfirmButton instead of the negative and positive pair.
        new CustomDialog()
                .setButtonType(CustomDialog.BTN_TYPE_ONE)
                .setContent(getString(R.string.tips_report_success))
                .setConfirmButton(getString(R.string.btn_confirm), listener)
                .show(manager, "reportDialog");
    }

    public static void showMatchDialog(@NotNull FragmentManager manager, @Nullable CustomDialog.OnClickListener listener) {
        CustomDialog dialog = new CustomDialog()
                .setButtonType(CustomDialog.BTN_TYPE_ONE)
                .setContent(getString(R.string.match_waiting))
                .setConfirmButton(getString(R.string.btn_confirm), listener);
        // Non-cancelable, so the dialog closes only through its confirm button, not by back press
        // or outside touch.
        dialog.setCancelable(false);
        dialog.show(manager, "matchDialog");
    }
}
