/*
 * Scrolls a single line of text endlessly across the view by animating the translation of one
 * TextView child. The constructor reads the color, size, background, duration, text and direction
 * flags from styled attributes and builds the child. startMarquee then creates a linear,
 * infinitely repeating ObjectAnimator whose endpoints come from the current view size and the
 * text's measured size. The animation restarts on attach and on every size change and is cancelled
 * on detach, and all touches are consumed so the user cannot scroll it by hand.
 */
package com.cysaro.plugin.body.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.cysaro.plugin.R;

/**
 * Description：文字横向跑马灯
 */
public class HorizontalMarqueeView extends HorizontalScrollView {
    public TextView marqueeTextView;//跑马灯控件
    public String description;//跑马灯描述
    public int textColor;//跑马灯描述颜色
    public int textSize;//跑马灯描述文字大小
    public int backgroundColor;//跑马灯背景色
    public int animDuration;//跑马灯滚动动画时间
    public boolean animUp;//是否从上往下跑
    public boolean animDown;//是否从下往上跑
    public boolean animLeft;//是从右向左跑
    public boolean animRight;//是从左向右跑
    private ObjectAnimator marqueeAnimator;

    public HorizontalMarqueeView(Context context) {
        this(context, null);
    }

    public HorizontalMarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalMarqueeView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources.Theme theme = context.getTheme();
        TypedArray ta = theme.obtainStyledAttributes(attrs, R.styleable.AndTextViewLayout, defStyleAttr, R.style.def_and_text_layout);//获得属性值
        // getIndexCount covers only attributes that have a value from the XML or the default
        // style, so any direction flag not set there stays false.
        int n = ta.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);//得到属性id
            if (attr == R.styleable.AndTextViewLayout_and_text_color) {//设置字体颜色
                textColor = ta.getColor(attr, 0);
            } else if (attr == R.styleable.AndTextViewLayout_and_text_size) {//设置字体大小
                // Read as a plain integer and later applied in sp units.
                textSize = ta.getInteger(attr, 0);
            } else if (attr == R.styleable.AndTextViewLayout_and_text_background_color) {//设置背景颜色
                backgroundColor = ta.getColor(attr, 0);
            } else if (attr == R.styleable.AndTextViewLayout_and_text_anim_duration_second) {//设置字体滚动时间
                // The attribute is in seconds and the animator takes milliseconds, so 8 becomes
                // 8000.
                animDuration = ta.getInteger(attr, 0) * 1000;
            } else if (attr == R.styleable.AndTextViewLayout_and_text_anim_down) {//设置是否从下向上跑动
                animDown = ta.getBoolean(attr, false);
            } else if (attr == R.styleable.AndTextViewLayout_and_text_anim_up) {//设置是否从上向下跑动
                animUp = ta.getBoolean(attr, false);
            } else if (attr == R.styleable.AndTextViewLayout_and_text_anim_left) {//设置是向左跑动
                animLeft = ta.getBoolean(attr, false);
            } else if (attr == R.styleable.AndTextViewLayout_and_text_anim_right) {//设置是向右跑动
                animRight = ta.getBoolean(attr, true);//默认向右跑动
            } else if (attr == R.styleable.AndTextViewLayout_and_text_desc) {//设置跑马灯描述内容
                description = ta.getString(attr);
            }
        }
        ta.recycle();
        initTextView();
    }

    private void initTextView() {
        setHorizontalScrollBarEnabled(false);
        marqueeTextView = new TextView(getContext());
        FrameLayout.LayoutParams tvLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        marqueeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        marqueeTextView.setTextColor(textColor);
        marqueeTextView.setText(description);
        marqueeTextView.setMaxLines(1);
        marqueeTextView.setBackgroundColor(backgroundColor);
        tvLP.gravity = Gravity.CENTER_VERTICAL;
        marqueeTextView.setLayoutParams(tvLP);
        addView(marqueeTextView);
        // Consuming every touch stops the HorizontalScrollView from being dragged by the user.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public void startMarquee() {
        // Cancelling first keeps only one animator running when this method is called again.
        if (marqueeAnimator != null) {
            marqueeAnimator.cancel();
            marqueeAnimator = null;
        }
        // The endpoints depend on the view size, so nothing starts before layout gives a non-zero
        // size; onSizeChanged calls this method again at that point.
        if (getWidth() == 0 || getHeight() == 0)
            return;
        ObjectAnimator animator = createAnimator();
        if (animator == null)
            return;
        animator.setDuration(animDuration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        marqueeAnimator = animator;
    }

    /**
     * 根据方向创建滚动动画
     */
    private ObjectAnimator createAnimator() {
        // Only one direction is used, checked in the order right, left, up, down, and with none
        // set no animation runs. Example: moving right with width 400 and text width 600 animates
        // translationX from -600 to 400, so the text enters fully from the left and leaves fully
        // at the right.
        if (animRight)//设置是向右跑动
            return ObjectAnimator.ofFloat(marqueeTextView, "translationX", -marqueeTextView.getMeasuredWidth(), getWidth());
        if (animLeft)//设置是向左跑动
            return ObjectAnimator.ofFloat(marqueeTextView, "translationX", getWidth(), -marqueeTextView.getMeasuredWidth());
        if (animUp)//设置是从上向下跑动
            return ObjectAnimator.ofFloat(marqueeTextView, "translationY", -getHeight(), getHeight() + marqueeTextView.getMeasuredHeight());
        if (animDown)//设置是从下向上跑动
            return ObjectAnimator.ofFloat(marqueeTextView, "translationY", getHeight() + marqueeTextView.getMeasuredHeight(), -getHeight());
        return null;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        startMarquee();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startMarquee();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping the infinite animator here ends its updates once the view leaves the window.
        if (marqueeAnimator != null) {
            marqueeAnimator.cancel();
            marqueeAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    public void setAnimDuration(int animDurationSecond) {
        // Converts seconds to milliseconds. It affects the next startMarquee call, not an
        // animation already running.
        this.animDuration = animDurationSecond * 1000;
    }

    /**
     * 设置跑马灯描述内容
     *
     * @param msg 描述信息
     */
    public void setMarqueeTv(String msg) {
        if (marqueeTextView != null)
            marqueeTextView.setText(msg);
    }

}
