/*
 * A process-wide singleton the live module calls for host tasks. It holds the last activity
 * weakly, starts the call plugin and logs in once, opens recharge, and launches a one-to-one video
 * screen from a JSON payload. Apart from lastActivity it keeps no state of its own.
 */
package com.zalsaro.indin.module.live;

import app.live.core.HostCommUtils;
import app.login.LoginTask;
import app.plugin.call.CallManager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cysaro.plugin.body.ui.video1to1.VideoChatViewActivity;
import com.zalsaro.indin.basic.UserData;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class BaseManager {
    public static final String TAG = "BaseManager";
    public static final BaseManager INSTANCE = new BaseManager();
    /**
     * Held weakly so a finished activity can still be collected; readers must expect get() to
     * return null.
     */
    public WeakReference<Activity> lastActivity;

    public static BaseManager getInstance() {
        return INSTANCE;
    }

    public boolean isLiveUser(String id) {
        // Only ids starting with a lowercase a count: "a12" is a live user, while "A12", "" and
        // null are not.
        return id != null && id.startsWith("a");
    }

    public void setLastActivity(Activity activity) {
        lastActivity = new WeakReference<>(activity);
    }

    public void openWelcomeInit(Activity activity) {
        // Does nothing without an activity or once CallManager reports that it is initialized.
        if (activity == null || CallManager.initialized) {
            return;
        }
        CallManager.getInstance().init(activity.getApplication());
        UserData user = UserData.getInstance();
        // The handler is bound to the main looper, so anything LoginTask posts to it runs on the
        // UI thread.
        new LoginTask(new Handler(Looper.getMainLooper()))
                .login(String.valueOf(user.getUserId()), user.getToken(), CallManager.getImei(activity));
    }

    public void openRechargeActivity(Activity activity, int type) {
        HostCommUtils.getInstance().openRecharge(activity, type);
    }

    public void jump2OneToOneVideoActivity(Context context, String channelId, JSONObject data) {
        // optString yields an empty string for a missing key, so absent fields arrive as empty
        // rather than null; the city is the local user's, not the peer's.
        VideoChatViewActivity.start(context, data.optString("user_id"), data.optString("nickname"),
                data.optString("head_url"), channelId, 0, data.optString("rc_id"), UserData.getInstance().getCity());
    }
}
