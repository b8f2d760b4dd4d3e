package com.calvonor.aanicedialog;

import dialog.common.core.OnSelectedListener;

/**
 * Selection callback of the payment dialogs: onSelected(view, position) with the chosen product's
 * position.
 */
public interface OnSelectListener extends OnSelectedListener {
}
