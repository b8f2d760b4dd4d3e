/*
 * Shows the protocol layout as a dialog and sets the confirm button's background from a drawable
 * resource the caller can supply through a chained setter.
 */
package com.calvonor.aanicedialog;

import meta.annotation.DrawableRes;

import dialog.common.core.ViewHolder;

/**
 * @Description: 协议弹框
 */

public class RSProtocolDialog extends RSBaseNiceDialog {
    /**
     * Stays 0 when never set, and setBackgroundResource(0) removes the button's background.
     */
    @DrawableRes
    public int buttonBackgroundRes;

    public static RSProtocolDialog newInstance() {
        return new RSProtocolDialog();
    }

    public RSProtocolDialog setButtonBackgroundRes(@DrawableRes int buttonBackgroundRes) {
        this.buttonBackgroundRes = buttonBackgroundRes;
        return this;
    }

    @DrawableRes
    public int getButtonBackgroundRes() {
        return buttonBackgroundRes;
    }

    @Override
    public int intLayoutId() {
        return R.layout.protocol_dialog_layout;
    }

    @Override
    public void convertView(ViewHolder holder, final RSBaseNiceDialog dialog) {
        holder.getView(R.id.protocol_dlg_confirm_btn).setBackgroundResource(getButtonBackgroundRes());
    }
}
