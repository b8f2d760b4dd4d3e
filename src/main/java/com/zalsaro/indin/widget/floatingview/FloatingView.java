package com.zalsaro.indin.widget.floatingview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * App-wide floating window: one view that follows the user from screen to screen. Each screen
 * attaches it to its content frame when it starts and detaches it when it stops. Nothing is
 * shown while no floating view has been set.
 */
public class FloatingView {
    private static volatile FloatingView instance;
    private View mFloatingView;

    private FloatingView() {
    }

    public static FloatingView get() {
        if (instance == null) {
            synchronized (FloatingView.class) {
                if (instance == null) {
                    instance = new FloatingView();
                }
            }
        }
        return instance;
    }

    public FloatingView attach(Activity activity) {
        FrameLayout container = FloatingUtils.getContentFrame(activity);
        if (container == null) {
            return this;
        }
        View view = mFloatingView;
        if (view != null && view.getParent() != container) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
        return this;
    }

    public FloatingView detach(Activity activity) {
        FrameLayout container = FloatingUtils.getContentFrame(activity);
        View view = mFloatingView;
        if (container != null && view != null && view.getParent() == container) {
            container.removeView(view);
        }
        return this;
    }
}
