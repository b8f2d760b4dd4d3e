/*
 * Shows the permission layout as a dialog with no views bound or listeners wired, since
 * convertView is empty.
 */
package com.calvonor.aanicedialog;

import dialog.common.core.ViewHolder;

public class RSPermissionDialog extends RSBaseNiceDialog {
    public static RSPermissionDialog newInstance() {
        return new RSPermissionDialog();
    }

    @Override
    public int intLayoutId() {
        return R.layout.permission_dialog_layout;
    }

    @Override
    public void convertView(ViewHolder holder, final RSBaseNiceDialog dialog) {

    }
}
