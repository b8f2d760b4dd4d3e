/*
 * Serves devices below GINGERBREAD by forwarding each ScrollerCompat call to a plain
 * android.widget.Scroller, which has no overscroll support.
 */
package app.scroll.compat;

import android.content.Context;
import android.widget.Scroller;

public class ScrollerLegacy extends ScrollerCompat {

    public final Scroller mScroller;

    public ScrollerLegacy(Context context) {
        mScroller = new Scroller(context);
    }

    @Override
    public void forceFinished(boolean finished) {
        mScroller.forceFinished(finished);
    }

    @Override
    public boolean computeScrollOffset() {
        return mScroller.computeScrollOffset();
    }

    @Override
    public int getCurrX() {
        return mScroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return mScroller.getCurrY();
    }

    @Override
    public boolean isFinished() {
        return mScroller.isFinished();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
            int minY, int maxY, int overX, int overY) {
        // Scroller.fling takes no overscroll distances, so overX and overY are dropped and the
        // fling stays within the min/max bounds.
        mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }
}
