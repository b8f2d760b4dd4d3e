/*
 * A ViewPager that intercepts a move only when it is clearly horizontal. The distance along x from
 * the recorded origin must exceed the touch slop and be at least the distance along y. The origin
 * and tracked pointer are reset on every down and pointer-down event. Unlike the list variant,
 * every ACTION_MOVE is filtered this way, not just those before dragging starts. Any exception
 * thrown while intercepting or handling touches is printed and reported as an unhandled event.
 */
package com.zalsaro.indin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class BetterViewPager extends ViewPager {



    public BetterViewPager(@NonNull Context context) {
        super(context);
        // Both constructors set the slop themselves, since the field has no initializer.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BetterViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    public static final int INVALID_POINTER = -1;
    public int mScrollPointerId = -1;
    public int mInitialTouchX;
    public int mInitialTouchY;

    public int mTouchSlop;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        try {
            final int action = e.getActionMasked();
            final int actionIndex = e.getActionIndex();

            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    final int index = e.findPointerIndex(mScrollPointerId);
                    if (index < 0) {
                        return false;
                    }

                    int x = (int) (e.getX(index) + 0.5f);
                    int y = (int) (e.getY(index) + 0.5f);

                    final int dx = x - mInitialTouchX;
                    final int dy = y - mInitialTouchY;
                    boolean startScroll = false;
                    // With slop 16, dx=20 and dy=20 passes because 20 > 16 and 20 >= 20. dx=20 and
                    // dy=25 does not pass, so a diagonal drag leaning vertical stays with the
                    // child.
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) >= Math.abs(dy)) {
                        startScroll = true;
                    }
                    // A failed test returns false without calling the base class, so the pager
                    // does not see that move at all.
                    return startScroll && super.onInterceptTouchEvent(e);

                case MotionEvent.ACTION_DOWN:
                    mScrollPointerId = e.getPointerId(0);
                    mInitialTouchX = (int) (e.getX() + 0.5f);
                    mInitialTouchY = (int) (e.getY() + 0.5f);
                    return super.onInterceptTouchEvent(e);

                case MotionEvent.ACTION_POINTER_DOWN:
                    mScrollPointerId = e.getPointerId(actionIndex);
                    mInitialTouchX = (int) (e.getX(actionIndex) + 0.5f);
                    mInitialTouchY = (int) (e.getY(actionIndex) + 0.5f);
                    return super.onInterceptTouchEvent(e);
                default:
                    break;
            }

            return super.onInterceptTouchEvent(e);
        } catch (Exception e1) {
            e1.printStackTrace();
            return false;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // Exceptions from the base touch handling are printed, and the event is reported as
            // not consumed.
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
