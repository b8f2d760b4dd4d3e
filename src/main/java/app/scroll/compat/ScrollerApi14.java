/*
 * Reuses the parent's OverScroller forwarding, but computeScrollOffset() steps once per call and
 * ignores restartPending, for API 14 and later.
 */
package app.scroll.compat;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ScrollerApi14 extends OverScrollerWrapper {
    public ScrollerApi14(Context context) {
        super(context);
    }

    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }
}
