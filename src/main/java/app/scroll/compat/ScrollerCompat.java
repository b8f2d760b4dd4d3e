/*
 * Defines one scrolling contract plus a factory, create(), that picks the implementation by the
 * running SDK level. Callers drive a fling through fling(), computeScrollOffset() and
 * getCurrX()/getCurrY() without knowing which platform scroller sits beneath.
 */
package app.scroll.compat;

import android.content.Context;
import android.os.Build;

public abstract class ScrollerCompat {

    /**
     * Create a Scroller instance, choosing the implementation that
     * matches the device's API level.
     *
     * @param context The context.
     */
    public static ScrollerCompat create(Context context) {
        // Example: SDK_INT 10 is not below GINGERBREAD (9) but is below ICE_CREAM_SANDWICH (14),
        // so it gets an OverScrollerWrapper.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return new ScrollerLegacy(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new OverScrollerWrapper(context);
        } else {
            return new ScrollerApi14(context);
        }
    }

    public abstract void forceFinished(boolean finished);

    public abstract boolean computeScrollOffset();

    public abstract int getCurrX();

    public abstract int getCurrY();

    public abstract boolean isFinished();

    public abstract void fling(int startX, int startY, int velocityX, int velocityY,
            int minX, int maxX, int minY, int maxY, int overX, int overY);
}
