/*
 * Adapts android.widget.OverScroller to the ScrollerCompat contract by forwarding each call to one
 * OverScroller built in the constructor. Setting restartPending makes the next
 * computeScrollOffset() step the animation twice, after which stepping goes back to once per call.
 */
package app.scroll.compat;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class OverScrollerWrapper extends ScrollerCompat {
    /**
     * Public and final so subclasses such as ScrollerApi14 can call the same instance directly.
     */
    public final OverScroller scroller;

    /**
     * When set, computeScrollOffset() advances the scroller once more
     * before reporting its result, and then clears the flag.
     */
    public boolean restartPending = false;

    public OverScrollerWrapper(Context context) {
        scroller = new OverScroller(context);
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    @Override
    public boolean computeScrollOffset() {
        // The first step's return value is dropped; the caller sees only the result of the second
        // step.
        if (restartPending) {
            scroller.computeScrollOffset();
            restartPending = false;
        }
        return scroller.computeScrollOffset();
    }

    @Override
    public int getCurrX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return scroller.getCurrY();
    }

    @Override
    public boolean isFinished() {
        return scroller.isFinished();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY,
            int minX, int maxX, int minY, int maxY, int overX, int overY) {
        scroller.fling(startX, startY, velocityX, velocityY,
                minX, maxX, minY, maxY, overX, overY);
    }
}
