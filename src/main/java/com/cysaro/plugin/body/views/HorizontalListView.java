/*
 * Shows adapter items in one horizontal row and scrolls them by drag, fling or smoothScrollTo,
 * attaching only the views that overlap the visible width. Touch events go to a GestureDetector
 * whose listener changes scrollOffset or starts the Scroller and then requests layout. onLayout
 * does the real work: it clamps the offset, turns the change since the last pass into a pixel
 * shift dx, drops children that leave the window, fills gaps from the adapter and lays the row out
 * again. Removed children wait in a queue and come back as convertView.
 */
package com.cysaro.plugin.body.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

public class HorizontalListView extends AdapterView<ListAdapter> {

    public boolean overrideTouch = true;

    public ListAdapter adapter;

    /**
     * Adapter position just left of the first attached child.
     */
    public int firstVisibleIndex = -1;

    /**
     * Adapter position of the next view to attach on the right.
     */
    public int rightIndex = 0;

    /**
     * Largest allowed scrollOffset. It stays at Integer.MAX_VALUE, so there is no right-hand
     * clamp, until fillRight attaches the last adapter item and computes the real limit.
     */
    public int maxScrollOffset = Integer.MAX_VALUE;

    public int scrollOffset = 0;

    /**
     * Horizontal position at which the first child is laid out.
     */
    public int leftEdgeOffset = 0;

    public Scroller scroller;

    /**
     * Scroll offset applied by the previous layout pass.
     */
    public int lastScrollOffset = 0;

    public GestureDetector gestureDetector;

    /**
     * Detached views kept for reuse by the adapter.
     */
    public Queue<View> recycler = new LinkedList<View>();

    public OnItemSelectedListener onItemSelectedListener;

    public OnItemClickListener onItemClickListener;

    public OnItemLongClickListener onItemLongClickListener;

    public boolean dataChanged = false;

    /**
     * Gap in pixels placed before the first child and after every child, both in layout and in the
     * width sums used for filling and scroll limits.
     */
    public int dividerWidth = 0;

    /**
     * onChanged only sets a flag, so the rebuild happens inside the next layout pass and keeps the
     * scroll position; onInvalidated resets everything to the start at once.
     */
    public DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            synchronized (HorizontalListView.this) {
                dataChanged = true;
            }
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            reinitialize();
            invalidate();
            requestLayout();
        }

    };

    public GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return handleDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return handleFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            synchronized (HorizontalListView.this) {
                // distanceX is the previous finger x minus the current one, so dragging left gives
                // a positive value, raises the offset and moves the content left.
                scrollOffset += (int) distanceX;
            }
            requestLayout();

            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(final MotionEvent e) {
            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);

                if (isViewTouched(e, child)) {
                    if (onItemClickListener != null) {
                        // Child i sits at adapter position firstVisibleIndex + 1 + i; with
                        // firstVisibleIndex 3, the first attached child is item 4.
                        onItemClickListener.onItemClick(HorizontalListView.this, child, firstVisibleIndex + 1 + i,
                                adapter.getItemId(firstVisibleIndex + 1 + i));
                    }
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(HorizontalListView.this, child, firstVisibleIndex + 1 + i,
                                adapter.getItemId(firstVisibleIndex + 1 + i));
                    }
                    break;
                }

            }

            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            final int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = getChildAt(i);

                if (isViewTouched(e, child)) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(HorizontalListView.this, child, firstVisibleIndex + 1 + i,
                                adapter.getItemId(firstVisibleIndex + 1 + i));
                    }
                    break;
                }

            }
        }

        private boolean isViewTouched(MotionEvent e, View child) {
            Rect viewRect = new Rect();
            final int[] childPosition = new int[2];
            child.getLocationOnScreen(childPosition);
            final int left = childPosition[0];
            final int right = left + child.getWidth();
            final int top = childPosition[1];
            final int bottom = top + child.getHeight();
            viewRect.set(left, top, right, bottom);
            return viewRect.contains((int) e.getRawX(), (int) e.getRawY());
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initState();
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // Children get the event first, the detector also sees every event, and the result is true
        // if either handled it.
        final boolean t = super.dispatchTouchEvent(ev);

        return gestureDetector.onTouchEvent(ev) | t;
    }

    public int getDividerWidth() {
        return dividerWidth;
    }

    @Override
    public synchronized void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (adapter == null) {
            return;
        }

        // Rebuilds from adapter position 0 while keeping the old offset: initState zeroes
        // lastScrollOffset, so the steps below replay the whole saved offset as one dx.
        if (dataChanged) {
            final int oldCurrentX = lastScrollOffset;
            initState();
            removeAllViewsInLayout();
            scrollOffset = oldCurrentX;
            dataChanged = false;
        }

        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrX();
        }

        if (scrollOffset <= 0) {
            scrollOffset = 0;
            scroller.forceFinished(true);
        }
        if (scrollOffset >= maxScrollOffset) {
            scrollOffset = maxScrollOffset;
            scroller.forceFinished(true);
        }

        // Pixel shift for this pass, where negative moves children left. Example: last 100 and now
        // 130 give dx -30, so every child moves 30 px left.
        final int dx = lastScrollOffset - scrollOffset;

        removeOffscreenViews(dx);
        fillViews(dx);
        layoutChildren(dx);

        lastScrollOffset = scrollOffset;

        // Each pass applies one animation step, and posting another layout request keeps the
        // frames coming until the Scroller finishes.
        if (!scroller.isFinished()) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    public void setDividerWidth(final int width) {
        this.dividerWidth = width;
        this.requestLayout();
        this.invalidate();
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    @Override
    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    private synchronized void reinitialize() {
        initState();
        removeAllViewsInLayout();
        requestLayout();
    }

    /**
     * Runs before filling and uses positions after the pending shift. A child whose right edge
     * would be at or left of 0 is dropped from the front, and one whose left edge would be at or
     * past the width is dropped from the back; each removed view goes to the recycler queue.
     */
    private void removeOffscreenViews(int dx) {
        View child = getChildAt(0);
        while (child != null && child.getRight() + dx <= 0) {
            // Moves the row start past the removed view, using the same step as layoutChildren, so
            // the remaining children keep their places.
            leftEdgeOffset += child.getMeasuredWidth() + child.getPaddingRight() + dividerWidth;
            recycler.offer(child);
            removeViewInLayout(child);
            firstVisibleIndex++;
            child = getChildAt(0);

        }

        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() + dx >= getWidth()) {
            recycler.offer(child);
            removeViewInLayout(child);
            // Stepping back lets fillRight load this position again when it scrolls back into
            // view.
            rightIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    /**
     * Applies dx to leftEdgeOffset and places the children side by side from there. Example:
     * leftEdgeOffset 0, divider 10 and widths 100 put child 0 at 10..110 and child 1 at 120..220.
     */
    private void layoutChildren(int dx) {
        final int childCount = getChildCount();
        if (childCount > 0) {
            leftEdgeOffset += dx;
            int leftOffset = leftEdgeOffset;

            for (int i = 0; i < childCount; i++) {
                if (i == 0) {
                    leftOffset += dividerWidth;
                }
                View child = getChildAt(i);
                final int childWidth = child.getMeasuredWidth();
                child.layout(leftOffset, 0, leftOffset + childWidth, child.getMeasuredHeight());
                leftOffset += childWidth + child.getPaddingRight() + dividerWidth;
            }
        }
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        // Registering on the new adapter lets its data changes reach onLayout; reinitialize then
        // clears the old children and scroll state.
        this.adapter.registerDataSetObserver(dataSetObserver);
        reinitialize();
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Resets the indices and offsets to the start and creates a fresh Scroller and
     * GestureDetector, which drops any running animation.
     */
    private synchronized void initState() {
        firstVisibleIndex = -1;
        rightIndex = 0;
        leftEdgeOffset = 0;
        lastScrollOffset = 0;
        scrollOffset = 0;
        maxScrollOffset = Integer.MAX_VALUE;
        scroller = new Scroller(getContext());
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    /**
     * Fills the right side first, from the last child's right edge plus padding, then the left
     * side, from the first child's left edge. With no children both start at 0.
     */
    private void fillViews(int dx) {
        final View rightView = getChildAt(getChildCount() - 1);
        final int offset = rightView != null ? rightView.getRight() + rightView.getPaddingRight() : 0;
        fillRight(offset, dx);

        final View leftView = getChildAt(0);
        final int offsetXFromLeft = leftView != null ? leftView.getLeft() : 0;
        fillLeft(offsetXFromLeft, dx);
    }

    /**
     * Views without layout params get MATCH_PARENT params, and each view is measured AT_MOST the
     * list's size; layoutChildren later uses that measured size.
     */
    private void attachView(final View view, int viewPos) {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        addViewInLayout(view, viewPos, layoutParams != null ? layoutParams
                : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
        view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    private void fillRight(int rightEdge, final int dx) {
        while (rightEdge + dx < getWidth() && rightIndex < adapter.getCount()) {

            final View newView = adapter.getView(rightIndex, recycler.poll(), this);
            attachView(newView, -1);

            rightEdge += newView.getMeasuredWidth() + newView.getPaddingRight() + dividerWidth;

            if (rightIndex == adapter.getCount() - 1) {
                // Turns the last item's right edge into a scroll limit. Example: lastScrollOffset
                // 0, width 300, rightEdge 800 and divider 0 give 500; if all items fit, with
                // rightEdge 250, the result -50 is raised to 0.
                maxScrollOffset = lastScrollOffset + rightEdge + dividerWidth - getWidth();
            }

            if (maxScrollOffset < 0) {
                maxScrollOffset = 0;
            }
            rightIndex++;
        }
    }

    private void fillLeft(int leftEdge, final int dx) {
        // Prepends items while space remains on the left after the shift, and stops once position
        // 0 is attached.
        while (leftEdge + dx > 0 && firstVisibleIndex >= 0) {
            final View newView = adapter.getView(firstVisibleIndex, recycler.poll(), this);
            attachView(newView, 0);
            leftEdge -= newView.getMeasuredWidth() + newView.getPaddingRight() + dividerWidth;
            firstVisibleIndex--;
            // Moving the row start left by the new view's step lets layoutChildren place it right
            // before the former first child.
            leftEdgeOffset -= newView.getMeasuredWidth() + newView.getPaddingRight() + dividerWidth;
        }
    }

    public synchronized void smoothScrollTo(int x) {
        scroller.startScroll(scrollOffset, 0, x - scrollOffset, 0);
        requestLayout();
    }

    public boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (HorizontalListView.this) {
            // The velocity is negated because the offset grows opposite to finger motion, and the
            // fling is bounded to 0..maxScrollOffset.
            scroller.fling(scrollOffset, 0, (int) -velocityX, 0, 0, maxScrollOffset, 0, 0);
        }
        requestLayout();

        return true;
    }

    public boolean handleDown(MotionEvent e) {
        // A touch-down stops any fling, so the finger takes over the position.
        scroller.forceFinished(true);
        return true;
    }
}
