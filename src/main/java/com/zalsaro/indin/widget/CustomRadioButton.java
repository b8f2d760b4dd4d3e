/*
 * Radio button that draws its text and its left or right compound drawable as one centered group
 * instead of at the edge. It measures the text with the current paint, adds the drawable's
 * intrinsic width and the drawable padding, and shifts the canvas before the base class draws.
 */
package com.zalsaro.indin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public class CustomRadioButton extends AppCompatRadioButton {
    public CustomRadioButton(Context context) {
        super(context);
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void onDraw(Canvas canvas) {
        //获得左侧的Drawable对象
        Drawable drawable = getCompoundDrawables()[0];
        if (drawable != null){
            float textWidth = getPaint().measureText(getText().toString());
            int drawablePadding = getCompoundDrawablePadding();
            int drawableWidth = drawable.getIntrinsicWidth();
            float bodyWidth = textWidth + drawableWidth + drawablePadding;
            // Shifts by half the unused width; e.g. width 300, text 100, icon 40 and padding 10
            // give a body of 150 and a shift of 75.
            canvas.translate((getWidth()-bodyWidth)/2,0);//字体和图标剧中
        }
        Drawable drawable2 = getCompoundDrawables()[2];
        if (drawable2 != null) {
            float textWidth = getPaint().measureText(getText().toString());
            int drawablePadding = getCompoundDrawablePadding();
            int drawableWidth = drawable2.getIntrinsicWidth();
            float bodyWidth = textWidth + drawableWidth + drawablePadding;
            //设置Text的Padding属性，左上右下
            setPadding(0, 0, (int) (getWidth() - bodyWidth), 0);
            canvas.translate((getWidth() - bodyWidth) / 2, 0);//字体和图标剧中
        }
        super.onDraw(canvas);
    }
}
