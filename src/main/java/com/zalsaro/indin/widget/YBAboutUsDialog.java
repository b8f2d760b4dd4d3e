/*
 * About-us dialog shown with a fixed layout and no frame, whose OK button only dismisses it. The
 * base dialog calls convertView to bind the layout, which looks up the button and then attaches
 * the dismiss listener through initEvent.
 */
package com.zalsaro.indin.widget;

import shared.annotation.MethodTrace;
import shared.annotation.IntParam;

import dialog.common.core.ViewHolder;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import com.zalsaro.indin.R;
import com.calvonor.aanicedialog.RSBaseNiceDialog;

import org.jetbrains.annotations.Nullable;

/**
 * 关于我们的提示
 */
public class YBAboutUsDialog extends RSBaseNiceDialog {

    public TextView mTicketNumTV;
    public AppCompatButton mOkBtn;
    /**
     * Lets the anonymous listener in initEvent dismiss this dialog.
     */
    public DialogFragment mDlg = this;
    public static YBAboutUsDialog init( @IntParam int type){
        return  new YBAboutUsDialog(type);
    }
    public YBAboutUsDialog() {
    }
    public YBAboutUsDialog(@IntParam int type) {
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_aboutus;
    }

    @Override
    public void convertView(ViewHolder holder, final RSBaseNiceDialog dialog) {
        mOkBtn = (AppCompatButton) holder.getView(R.id.btn_ok);

        initEvent();
    }

    @Override
    public void onCreate(@MethodTrace @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set before the dialog window is created, so the frameless theme takes
        // effect.
        setStyle(DialogFragment.STYLE_NO_FRAME,R.style.NiceDialogStyle);
    }

    /**
     * 事件处理
     */
    private void initEvent() {
        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDlg.dismiss();
            }
        });
    }
}
