/*
 * Concrete dialog whose layout comes from setLayoutId and whose views are bound by an
 * RSViewConvertListener, kept in the saved bundle as a Parcelable under the key "listener" so
 * binding can run again after recreation.
 */
package com.calvonor.aanicedialog;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import dialog.common.core.ViewHolder;

import android.os.Bundle;

public class RSNiceDialog extends RSBaseNiceDialog {

    public RSViewConvertListener convertListener;

    public static RSNiceDialog newInstance() {
        return new RSNiceDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            convertListener = savedInstanceState.getParcelable("listener");
        }

        // Always uses STYLE_NO_FRAME with NiceDialogStyle, whatever the theme field holds.
        int mStyle = STYLE_NO_FRAME;

        setStyle(mStyle, R.style.NiceDialogStyle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the view is gone the listener is dropped, so a later view binds nothing unless it
        // is set again.
        convertListener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("listener", convertListener);
    }

    @Override
    public int intLayoutId() {
        // setLayoutId must have run, or the value been restored, before onCreateView inflates it.
        return layoutId;
    }

    @Override
    public void convertView(ViewHolder holder, RSBaseNiceDialog dialog) {
        if (convertListener != null) {
            convertListener.convert(holder, dialog);
        }
    }

    public RSNiceDialog setLayoutId(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public RSNiceDialog setConvertListener(RSViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }

    public RSNiceDialog setTheme(@StyleRes int theme) {
        this.theme = theme;
        return this;
    }
}
