/*
 * Builds a centered prompt with a cancel button and a confirm button. The caller sets the tip
 * text, icon, colours, backgrounds and button labels through setters. The constructor inflates the
 * layout and binds both buttons. Each press closes the dialog and then calls the matching method
 * of OnDialogBtnClickListener, if one is set.
 */
package app.update.ui;

import androidx.annotation.NonNull;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysaro.plugin.R;

public class RemindDialog extends Dialog {
    public Context context;
    public LinearLayout tipLayout;
    public ImageView tipIcon;
    public TextView tipText;
    public TextView cancelButton;
    public TextView confirmButton;
    public OnDialogBtnClickListener listener;

    public RemindDialog(@NonNull Context context) {
        // A touch outside does not close it, but the dialog stays cancelable, so the back key
        // dismisses it without calling the listener.
        super(context, R.style.TaProgressDialog);
        this.context = context;
        setCanceledOnTouchOutside(false);
        // Views must be looked up first, because bindClickListeners attaches handlers to the
        // button fields that initViews fills.
        initViews(context);
        bindClickListeners();
    }

    private void initViews(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        setContentView(contentView);
        Window window = getWindow();
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        window.setLayout(-1, -2);
        window.setGravity(Gravity.CENTER);
        tipLayout = (LinearLayout) contentView.findViewById(R.id.remind_dialog_tip_layout);
        tipIcon = (ImageView) contentView.findViewById(R.id.remind_dialog_tip_icon);
        tipText = (TextView) contentView.findViewById(R.id.remind_dialog_tip_text);
        cancelButton = (TextView) contentView.findViewById(R.id.remind_dialog_cancel_tv);
        confirmButton = (TextView) contentView.findViewById(R.id.remind_dialog_confirm_tv);
    }

    public void setConfirmTextColor(int color) {
        confirmButton.setTextColor(color);
    }

    public void setTipText(String tip) {
        tipText.setText(tip);
    }

    public void setTipIconResource(int resID) {
        tipIcon.setImageResource(resID);
    }

    public void setTipIconVisibility(int visibility) {
        tipIcon.setVisibility(visibility);
    }

    public void setTipLayoutBackground(int resID) {
        tipLayout.setBackgroundResource(resID);
    }

    public void setTipTextColor(int color) {
        tipText.setTextColor(color);
    }

    /**
     * The click handlers read this field when a click happens, so the listener can be set or
     * replaced at any time before then.
     */
    public void setOnDialogBtnClickListener(OnDialogBtnClickListener listener) {
        this.listener = listener;
    }
    
    public void setConfirmBackground(int resID) {
        confirmButton.setBackgroundResource(resID);
    }
    
    public void setCancelTextColor(int color) {
        cancelButton.setTextColor(color);
    }
    
    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }
    
    private void bindClickListeners() {
        cancelButton.setOnClickListener(v -> {
            // dismiss runs before the callback, so the listener sees a dialog that is already
            // closing; with a null listener the press only closes it.
            dismiss();
            if (listener != null) {
                listener.cancelClick();
            }
        });

        confirmButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    public void setCancelBackground(int resID) {
        cancelButton.setBackgroundResource(resID);
    }

    /**
     * cancelClick belongs to the cancel button and onConfirm to the confirm button.
     */
    public interface OnDialogBtnClickListener {
        void cancelClick();

        void onConfirm();
    }
}
