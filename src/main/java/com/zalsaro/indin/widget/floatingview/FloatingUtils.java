package com.zalsaro.indin.widget.floatingview;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

public class FloatingUtils {

    /**
     * A screen is skipped when it has no content frame to host the floating view. The answer
     * depends on the screen only, so attach and detach stay paired.
     */
    public static boolean checkIfSkip(Activity activity) {
        return getContentFrame(activity) == null;
    }

    static FrameLayout getContentFrame(Activity activity) {
        if (activity == null) {
            return null;
        }
        View content = activity.findViewById(android.R.id.content);
        return content instanceof FrameLayout ? (FrameLayout) content : null;
    }
}
