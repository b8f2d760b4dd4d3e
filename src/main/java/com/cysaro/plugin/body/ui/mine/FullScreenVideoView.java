/*
 * A VideoView that measures itself as a square as wide as the width its parent offers, unless a
 * fixed width and height have been set through setMeasure. The fixed pair is used only when both
 * values are positive.
 */
package com.cysaro.plugin.body.ui.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

public class FullScreenVideoView extends VideoView {
    /**
     * Both stay zero until setMeasure is called. A zero or negative value in either one keeps
     * onMeasure on the square size.
     */
    public int fixedWidth ;
    public int fixedHeight ;

    public FullScreenVideoView(Context context) {
        super(context);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square by default, unless a fixed size has been set
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // The spec mode is ignored and only its size is used, so a 1080 px width spec gives a
        // 1080x1080 view.
        int height = width;
        if(fixedWidth > 0 && fixedHeight > 0){
            width = fixedWidth;
            height = fixedHeight;
        }
        setMeasuredDimension(width,height);
    }
    /**
     * Stores the size only and does not call requestLayout, so the new size shows on the next
     * measure pass that something else triggers.
     */
    public void setMeasure(int width,int height){
        fixedWidth = width;
        fixedHeight = height;
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
