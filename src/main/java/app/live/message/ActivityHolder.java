package app.live.message;

import android.app.Activity;

/**
 * EventBus event that hands the posting screen to the subscriber, e.g. to open recharge from it.
 */
public class ActivityHolder {
    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
