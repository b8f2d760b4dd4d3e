/*
 * Base DialogFragment that keeps its window settings in public fields, set through chained setters
 * before show is called. onCreate restores those fields from the bundle that onSaveInstanceState
 * writes, so a recreated dialog keeps its size, gravity, dim, animation and layout. onCreateView
 * asks the subclass for a layout through intLayoutId, inflates it and hands a ViewHolder over the
 * root to convertView for binding. onStart then calls initParams, which copies the fields onto the
 * dialog window's layout params and picks a default animation from the gravity. show adds the
 * fragment under a time-based tag, first removing it if it is already added.
 */
package com.calvonor.aanicedialog;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.FragmentTransaction;

import dialog.common.core.ScreenUtil;
import dialog.common.core.ViewHolder;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public abstract class RSBaseNiceDialog extends DialogFragment {

    /**
     * Bundle keys that pair each setting with its field; onSaveInstanceState writes under them and
     * onCreate reads the same keys back.
     */
    public static final String MARGIN = "margin";

    public static final String WIDTH = "width";

    public static final String HEIGHT = "height";

    public static final String DIM = "dim_amount";

    public static final String THEME = "theme";

    public static final String GRAVITY = "gravity";

    public static final String CANCEL = "out_cancel";

    public static final String ANIM = "anim_style";

    public static final String LAYOUT = "layout_id";

    /**
     * Used only when width is 0, where it is subtracted once per side after dp2px.
     */
    public int margin;
    /**
     * 0 means screen width minus both margins, -1 means wrap content, and any other value goes
     * through dp2px.
     */
    public int width;
    public int height;
    public float dimAmount = 0.5f;
    public int gravity = Gravity.CENTER;
    public boolean outCancel = true;
    @StyleRes
    public int theme = R.style.NiceDialogStyle;
    /**
     * Given to setStyle as the theme by RSPaymentSilverDialog; it is not among the values
     * onSaveInstanceState writes.
     */
    @StyleRes
    public int mStyleId;
    @StyleRes
    public int animStyle;
    /**
     * Overwritten by intLayoutId in onCreateView, so the saved value is whatever the subclass
     * returned.
     */
    @LayoutRes
    public int layoutId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            margin = savedInstanceState.getInt(MARGIN);
            width = savedInstanceState.getInt(WIDTH);
            height = savedInstanceState.getInt(HEIGHT);
            dimAmount = savedInstanceState.getFloat(DIM);
            gravity = savedInstanceState.getInt(GRAVITY);
            outCancel = savedInstanceState.getBoolean(CANCEL);
            theme = savedInstanceState.getInt(THEME);
            animStyle = savedInstanceState.getInt(ANIM);
            layoutId = savedInstanceState.getInt(LAYOUT);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        layoutId = intLayoutId();
        View view = inflater.inflate(layoutId, container, false);
        convertView(ViewHolder.create(view), this);
        // These act on the dialog directly; initParams later calls the fragment's
        // setCancelable(outCancel) in onStart, which sets the final cancelable state.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);
        // Returning false leaves every key, including back, to the dialog's default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                return false;
            }
        });

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(MARGIN, margin);
        outState.putInt(WIDTH, width);
        outState.putInt(HEIGHT, height);
        outState.putFloat(DIM, dimAmount);
        outState.putInt(GRAVITY, gravity);
        outState.putBoolean(CANCEL, outCancel);
        outState.putInt(THEME, theme);
        outState.putInt(ANIM, animStyle);
        outState.putInt(LAYOUT, layoutId);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts, once the dialog window exists.
        initParams();
    }

    private void initParams() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = dimAmount;
            if (gravity != 0) {
                lp.gravity = gravity;
            }
            // Only these exact values choose a default; CENTER, the field default, matches none
            // and leaves animStyle as it is.
            switch (gravity) {
                case Gravity.LEFT:
                case Gravity.TOP | Gravity.LEFT:
                case Gravity.BOTTOM | Gravity.LEFT:
                    // An explicit animStyle wins; a default is written into the field, so it is
                    // also saved.
                    if (animStyle == 0) {
                        animStyle = R.style.LeftAnimation;
                    }
                    break;
                case Gravity.RIGHT:
                case Gravity.TOP | Gravity.RIGHT:
                case Gravity.BOTTOM | Gravity.RIGHT:
                    if (animStyle == 0) {
                        animStyle = R.style.RightAnimation;
                    }
                    break;
                case Gravity.TOP:
                    if (animStyle == 0) {
                        animStyle = R.style.TopAnimation;
                    }
                    break;
                case Gravity.BOTTOM:
                    if (animStyle == 0) {
                        animStyle = R.style.BottomAnimation;
                    }
                    break;
            }
            // Example: if getScreenWidth returns 1080 and dp2px turns the margin into 48, the
            // width is 1080 - 96 = 984.
            if (width == 0) {
                lp.width = ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dp2px(getContext(), margin) * 2;
            } else if (width == -1) {
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                lp.width = ScreenUtil.dp2px(getContext(), width);
            }
            if (height == 0) {
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                lp.height = ScreenUtil.dp2px(getContext(), height);
            }
            window.setWindowAnimations(animStyle);
            window.setAttributes(lp);
        }
        setCancelable(outCancel);
    }

    /**
     * Each setter returns this for chaining; the values are read when onStart runs initParams.
     */
    public RSBaseNiceDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public RSBaseNiceDialog setAnimStyle(@StyleRes int styleAnim) {
        this.animStyle = styleAnim;
        return this;
    }

    public RSBaseNiceDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public RSBaseNiceDialog setWidth(int width) {
        this.width = width;
        return this;
    }

    public RSBaseNiceDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    public RSBaseNiceDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public int initTheme() {
        return theme;
    }

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, RSBaseNiceDialog dialog);

    public RSBaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public RSBaseNiceDialog show(FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // An added fragment cannot be added again, so it is removed synchronously with commitNow
        // and a fresh transaction is begun.
        if (this.isAdded()) {
            transaction.remove(this).commitNow();
            transaction = fragmentManager.beginTransaction();
        }
        // The tag is the current time in milliseconds, so repeated shows get distinct tags unless
        // they fall in the same millisecond.
        transaction.add(this, String.valueOf(System.currentTimeMillis()));
        // Allowing state loss lets show run after the host has saved its state, at the risk of
        // this add not being restored.
        transaction.commitAllowingStateLoss();
        return this;
    }
}
