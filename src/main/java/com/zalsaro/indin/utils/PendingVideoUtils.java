/*
 * Starts a one-to-one video call: it sets the call manager's host helper to the target name,
 * prepares it, then opens the video chat screen with call type 0.
 */
package com.zalsaro.indin.utils;

import app.plugin.call.CallManager;

import android.app.Activity;

import com.cysaro.plugin.body.ui.video1to1.VideoChatViewActivity;

public class PendingVideoUtils {

    public static void jumpToVideo(Activity activity, String name, String userId, String token, String realName, String roomName, String avatar) {
        CallManager.getInstance().getHostCommUtils().setTarget(name);
        CallManager.getInstance().getHostCommUtils().prepare();

        int type = 0;

        VideoChatViewActivity.start(activity, name, userId, token, realName, type, roomName, avatar);
    }
}
