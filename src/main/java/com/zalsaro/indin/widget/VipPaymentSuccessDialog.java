/*
 * Dialog shown after a successful purchase that displays a ticket number between two string
 * resources and closes on its OK button. The number is passed through init or the two-argument
 * constructor and used when the base dialog binds the layout in convertView, which also wires the
 * button; an optional listener set through setOnClickListener runs after dismissal.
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
 * 订购成功提示
 */
public class VipPaymentSuccessDialog extends RSBaseNiceDialog {

    public TextView mTicketNumTV;
    public String mTicketNum;
    public AppCompatButton mOkBtn;
    public View.OnClickListener mOnClickListener;
    /**
     * Holds this instance so the anonymous click listener can dismiss the dialog.
     */
    public DialogFragment mDlg = this;
    public static VipPaymentSuccessDialog init(String ticketNum, @IntParam int type){
        return  new VipPaymentSuccessDialog(ticketNum,type);
    }
    public VipPaymentSuccessDialog() {
    }
    public VipPaymentSuccessDialog(String ticketNum, @IntParam int type) {
        this.mTicketNum = ticketNum;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_vip_payment_success;
    }

    @Override
    public void convertView(ViewHolder holder, final RSBaseNiceDialog dialog) {
        mOkBtn = (AppCompatButton) holder.getView(R.id.btn_ok);
        mTicketNumTV = (TextView) holder.getView(R.id.tv_ticket_value);
        // The text is prefix resource, ticket number, suffix resource; a null number is printed as
        // "null" by String.format.
        mTicketNumTV.setText(String.format("%s%s%s",getResources().getString(R.string.dialog_diamond_vip1), mTicketNum,getString(R.string.dialog_diamond_vip2)));

        initEvent();
    }

    @Override
    public void onCreate(@MethodTrace @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because the dialog window is created later, so the frameless style
        // applies to it.
        setStyle(DialogFragment.STYLE_NO_FRAME,R.style.NiceDialogStyle);
    }

    /**
     * 事件处理
     */
    private void initEvent() {
        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback, so the listener runs with the dialog already
                // closing.
                mDlg.dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
            }
        });
    }
    /**
     * 事件点击监听处理方法
     *
     * @param listener 回调事件
     * @return 当前类实例
     */
    public VipPaymentSuccessDialog setOnClickListener(View.OnClickListener listener) {
        // Returns this so the call can be chained after init; it must run before the button is
        // tapped to be seen.
        this.mOnClickListener = listener;
        return this;
    }
}
