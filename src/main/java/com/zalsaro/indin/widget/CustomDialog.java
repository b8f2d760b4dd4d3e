package com.zalsaro.indin.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalsaro.indin.R;

/**
 * A DialogFragment configured by chained setters that store values in fields and return this.
 * onCreateView reads those fields once to build the title, content, optional custom view and a
 * one- or two-button row. onStart then sizes the window to 75% of the screen width and applies the
 * dim amount. Because the fields are read only at those points, setters must be called before the
 * dialog is shown. A button click removes the dim flag, dismisses the dialog and then calls the
 * matching listener. show adds this fragment only when no fragment is registered under the tag,
 * and otherwise shows the existing one.
 */
public class CustomDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Compared against btnType in onCreateView. Any other value inflates no buttons but still
     * shows the separator line.
     */
    public static final int BTN_TYPE_ONE = 1;
    public static final int BTN_TYPE_TWO = 2;
    public String title;
    public Spanned spanContent;
    public String content;
    /**
     * Zero means unset for this field and for contentGravity, positiveBtnColor and contentColor.
     * Their values are applied only when non-zero.
     */
    public float contentSize;
    public int contentGravity;
    public String confirmBtnText;
    public String negativeBtnText;
    public String positiveBtnText;
    public OnClickListener onNegativeClickListener;
    public OnClickListener onPositiveClickListener;
    public OnClickListener onConfirmClickListener;
    public OnSetClickableContent onSetClickableContent;
    public View contentView;

    /**
     * Copied into the window's dimAmount in onStart.
     */
    public float alpha = 0.4f;
    /**
     * Root of the inflated layout, also passed to the click listeners.
     */
    public View view;
    public boolean isShowButton = true;
    public boolean negativeButtonEnable = true;
    public int btnType = 2;//默认双按钮
    public int positiveBtnColor;
    public int contentColor;

    /**
     * Hides both the button row and the separator line above it.
     */
    public CustomDialog hideButton() {
        isShowButton = false;
        return this;
    }

    public interface OnClickListener {
        void onClick(DialogFragment dialog, View view);
    }

    public interface OnSetClickableContent {
        void onSetClickableContent(TextView tvTxt);
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The dialog is dismissed before the listener runs, so listeners receive an
        // already-dismissing fragment.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_negative:
                if (onNegativeClickListener != null) {
                    onNegativeClickListener.onClick(this, view);
                }
                break;
            case R.id.tv_positive:
                if (onPositiveClickListener != null) {
                    onPositiveClickListener.onClick(this, view);
                }
                break;
            case R.id.tv_confirm:
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onClick(this, view);
                }
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requires the dialog to exist at this point, and is called before any content is
        // attached.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = View.inflate(getActivity(), R.layout.dialog_custom, null);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        View line = view.findViewById(R.id.line);
        FrameLayout flContentView = view.findViewById(R.id.fl_content_view);
        ViewStub vsBtn = view.findViewById(R.id.vs_btn);

        if (isShowButton) {
            // The one-button layout's root is cast to a TextView and the two-button root to a
            // LinearLayout, so those layouts must keep those root types.
            if (btnType == BTN_TYPE_ONE) {
                vsBtn.setLayoutResource(R.layout.dialog_custom_btn_one);
                TextView tvInflate = (TextView) vsBtn.inflate();
                if (confirmBtnText != null) {
                    tvInflate.setText(confirmBtnText);
                }
                tvInflate.setOnClickListener(this);
            } else if (btnType == BTN_TYPE_TWO) {
                vsBtn.setLayoutResource(R.layout.dialog_custom_btn_two);
                LinearLayout ll = (LinearLayout) vsBtn.inflate();
                TextView tvNegative = ll.findViewById(R.id.tv_negative);
                TextView tvPositive = ll.findViewById(R.id.tv_positive);
                // A disabled negative button still gets the click listener below, but a disabled
                // view does not deliver clicks.
                if (!negativeButtonEnable) {
                    tvNegative.setEnabled(false);
                    tvNegative.setTextColor(Color.parseColor("#999999"));
                }
                if (negativeBtnText != null) {
                    tvNegative.setText(negativeBtnText);
                }
                if (positiveBtnText != null) {
                    tvPositive.setText(positiveBtnText);
                    // The color is a color value, not a resource id. It is applied only when
                    // positive text was also set.
                    if(positiveBtnColor != 0){
                        tvPositive.setTextColor(positiveBtnColor);
                    }
                }
                tvNegative.setOnClickListener(this);
                tvPositive.setOnClickListener(this);
            }
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }

        // Plain text wins when non-empty, then the Spanned text. The callback is used only when
        // neither is present.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        } else if(spanContent!=null){
            tvContent.setText(spanContent);
        } else if (onSetClickableContent != null) {
            onSetClickableContent.onSetClickableContent(tvContent);
        }

        if (title != null) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
            // Whether a title exists picks the default content color. A non-zero contentColor set
            // later overrides it.
            tvContent.setTextColor(Color.parseColor("#999999"));
        } else {
            tvTitle.setVisibility(View.GONE);
            tvContent.setTextColor(Color.parseColor("#000000"));
        }

        if (contentSize != 0) {
            // setTextSize with a float interprets the value in scaled pixels.
            tvContent.setTextSize(contentSize);
        }
        if (contentGravity != 0) {
            tvContent.setGravity(contentGravity);
        }

        if(contentColor != 0){
            // Unlike positiveBtnColor, contentColor is a color resource id resolved through the
            // activity.
            tvContent.setTextColor(ContextCompat.getColor(getActivity(), contentColor));
        }

        if (contentView != null) {
            // Clears the frame before adding the caller's view, leaving exactly one custom child.
            flContentView.removeAllViews();
            flContentView.addView(contentView);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // On a screen 1080 px wide, the dialog is 810 px wide, and its height follows the
            // content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75f), ViewGroup.LayoutParams.WRAP_CONTENT);
            // A transparent window background leaves only what the inflated layout itself draws.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            params.dimAmount = alpha;
            dialog.getWindow().setAttributes(params);
        }
    }

    /**
     * Unlike the other setters, this one does not return this. It takes effect only if called
     * before onStart.
     */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public CustomDialog setButtonType(int btnType){
        this.btnType = btnType;
        return this;
    }

    public CustomDialog setCanceledOnTouchOutside(boolean flag) {
        // Delegates to setCancelable, which governs the back key as well as outside touches.
        setCancelable(flag);
        return this;
    }

    public CustomDialog setClickableContent(OnSetClickableContent onSetClickableContent) {
        this.onSetClickableContent = onSetClickableContent;
        return this;
    }

    public CustomDialog setConfirmButton(String confirmBtnText, OnClickListener onClickListener) {
        this.confirmBtnText = confirmBtnText;
        this.onConfirmClickListener = onClickListener;
        return this;
    }

    public CustomDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public CustomDialog setContent(Spanned spanContent) {
        this.spanContent = spanContent;
        return this;
    }

    public CustomDialog setContentColor(@ColorRes int contentColor) {
        this.contentColor = contentColor;
        return this;
    }

    /**
     * The int is stored in a float field. Passing 0 keeps the layout's own size.
     */
    public CustomDialog setContentSize(int contentSize) {
        this.contentSize = contentSize;
        return this;
    }

    public CustomDialog setContentGravity(Gravity gravity) {
        // Whatever Gravity is passed, Gravity.LEFT is stored.
        this.contentGravity = Gravity.LEFT;
        return this;
    }

    public CustomDialog setContentGravity(int contentGravity) {
        this.contentGravity = contentGravity;
        return this;
    }

    public CustomDialog setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public CustomDialog setNegativeButton(String negativeBtnText, OnClickListener onClickListener) {
        this.negativeBtnText = negativeBtnText;
        this.onNegativeClickListener = onClickListener;
        return this;
    }

    public CustomDialog setNegativeButtonEnable(boolean negativeButtonEnable) {
        this.negativeButtonEnable = negativeButtonEnable;
        return this;
    }

    public CustomDialog setOnNegativeClickListener(OnClickListener onNegativeClickListener) {
        this.onNegativeClickListener = onNegativeClickListener;
        return this;
    }

    public CustomDialog setOnPositiveClickListener(OnClickListener onPositiveClickListener) {
        this.onPositiveClickListener = onPositiveClickListener;
        return this;
    }

    public CustomDialog setPositiveButton(String positiveBtnText, OnClickListener onClickListener) {
        this.positiveBtnText = positiveBtnText;
        this.onPositiveClickListener = onClickListener;
        return this;
    }
    /**
     * Takes a color value, used only alongside positive button text.
     */
    public CustomDialog setsetPositiveButtonColor(int positiveBtnColor) {
        this.positiveBtnColor = positiveBtnColor;
        return this;
    }
    public CustomDialog setTitle(String title) {
        this.title = title;
        return this;
    }
    @Override
    public void show(FragmentManager manager, String tag) {
        // When a fragment already holds this tag, that fragment is shown and this instance is
        // never added.
        Fragment fragment = manager.findFragmentByTag(tag);
        FragmentTransaction ft = manager.beginTransaction();
        if(fragment==null){
            ft.add(this, tag);
        }else {
            ft.show(fragment);
        }
        // A plain commit, which is applied asynchronously rather than immediately.
        ft.commit();
    }
}
