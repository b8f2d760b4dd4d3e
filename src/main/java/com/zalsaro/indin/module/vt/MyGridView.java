/*
 * A GridView that, while hasScrollBar is true, measures tall enough to show all its rows, for use
 * inside a scrolling parent.
 */
package com.zalsaro.indin.module.vt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {

    public boolean hasScrollBar = true;

    public MyGridView(Context context){
        this(context,null);
    }

    public MyGridView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    /**
     * 重写该方法，达到使GridView适应ScrollView的效果
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        if (hasScrollBar){
            // MeasureSpec keeps its mode in the top two bits, so the size is shifted right by two
            // to fit. AT_MOST with this bound lets the grid take its full content height.
            int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    View.MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
