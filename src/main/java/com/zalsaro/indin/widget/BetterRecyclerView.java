/*
 * A RecyclerView that intercepts a touch gesture only once it has moved past the touch slop along
 * an axis its layout manager can scroll. On ACTION_DOWN or ACTION_POINTER_DOWN it records that
 * pointer's id and rounded position as the gesture origin. Each ACTION_MOVE before dragging starts
 * is then measured against that origin. Moves that fail the test return false without consulting
 * the base class, so child views keep gestures running mostly across the list's scroll axis.
 * setScrollingTouchSlop keeps the local slop in step with the base class.
 */
package com.zalsaro.indin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class BetterRecyclerView extends RecyclerView {


    public BetterRecyclerView(Context context) {
        this(context, null);
    }

    public BetterRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BetterRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static final int INVALID_POINTER = -1;
    /**
     * Stays -1 until the first down event. A move arriving before then finds no pointer index and
     * is not intercepted.
     */
    public int mScrollPointerId = -1;
    public int mInitialTouchX;
    public int mInitialTouchY;
    /**
     * Field initializers run after the super constructor returns, so getContext() is already
     * available here.
     */
    public int mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();


    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        final int action = e.getActionMasked();
        final int actionIndex = e.getActionIndex();

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                final int index = e.findPointerIndex(mScrollPointerId);
                // The tracked pointer is not in this event, for example because it has lifted, so
                // the gesture is left to the children.
                if (index < 0) {
                    return false;
                }

                // Adding 0.5 before truncating rounds non-negative coordinates to the nearest
                // pixel, matching how the origin is stored.
                int x = (int) (e.getX(index) + 0.5f);
                int y = (int) (e.getY(index) + 0.5f);
                // Once the list is already dragging, the axis test is skipped and the move falls
                // through to the base class.
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    final int dx = x - mInitialTouchX;
                    final int dy = y - mInitialTouchY;
                    boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                    boolean canScrollVertically = getLayoutManager().canScrollVertically();
                    boolean startScroll = false;
                    // In a vertical-only list with slop 8, a move of dx=40, dy=10 fails both
                    // tests. This test fails because the list cannot scroll horizontally. The next
                    // fails because 10 < 40 and horizontal scrolling is off, so the move is not
                    // intercepted.
                    if (canScrollHorizontally && Math.abs(dx) > mTouchSlop && (Math.abs(dx) >= Math.abs(dy) || canScrollVertically)) {
                        startScroll = true;
                    }
                    if (canScrollVertically && Math.abs(dy) > mTouchSlop && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally)) {
                        startScroll = true;
                    }
                    // When startScroll is false, the short-circuit means the base class never sees
                    // this move.
                    return startScroll && super.onInterceptTouchEvent(e);
                }
                break;

            case MotionEvent.ACTION_DOWN:
                mScrollPointerId = e.getPointerId(0);
                mInitialTouchX = (int) (e.getX() + 0.5f);
                mInitialTouchY = (int) (e.getY() + 0.5f);
                return super.onInterceptTouchEvent(e);

            case MotionEvent.ACTION_POINTER_DOWN:
                // A newly added finger becomes the tracked pointer, and its position replaces the
                // gesture origin.
                mScrollPointerId = e.getPointerId(actionIndex);
                mInitialTouchX = (int) (e.getX(actionIndex) + 0.5f);
                mInitialTouchY = (int) (e.getY(actionIndex) + 0.5f);
                return super.onInterceptTouchEvent(e);
            default:
                break;
        }

        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Only the two known constants change mTouchSlop. Any other value leaves the previous slop
        // in place.
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                mTouchSlop = vc.getScaledTouchSlop();
                break;

            case TOUCH_SLOP_PAGING:
                mTouchSlop = vc.getScaledPagingTouchSlop();
                break;

            default:
                break;
        }
    }
}
