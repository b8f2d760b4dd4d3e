/*
 * Wraps a context to show and hide one spinning progress HUD at a time.
 */
package com.zalsaro.indin.utils;

import hud.progress.view.ProgressHud;

import android.content.Context;

import me.jessyan.autosize.utils.LogUtils;

public class BaseViewHelper {

    public final Context mContext;
    public ProgressHud progressHUD;

    public BaseViewHelper(Context context) {
        this.mContext = context;
    }

    public void showProgressHud() {
        try {
            // Dismissing any HUD still showing first stops a second call from leaving the earlier
            // one on screen unreferenced; errors here are swallowed.
            dismissProgressHud();
            progressHUD = ProgressHud.create(mContext).setStyle(ProgressHud.Style.SPIN_INDETERMINATE);
            progressHUD.show();
        } catch (Exception e) {
        }
    }

    public void dismissProgressHud() {
        try {
            if (progressHUD != null && progressHUD.isShowing()) {
                progressHUD.dismiss();
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }
}
