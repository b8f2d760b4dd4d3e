/*
 * Receives RongIM push callbacks and only logs the object name of each notification that arrives.
 * Both callbacks return false, which leaves display and click handling to the push SDK's defaults.
 */
package com.zalsaro.indin.third.im;

import app.live.core.HostBridge;

import android.content.Context;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class RongIMNotificationReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        // The null check keeps logging from running when the callback gets no message.
        if (pushNotificationMessage != null) {
            HostBridge.logObject(pushNotificationMessage.getObjectName());
        }
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        return false;
    }
}
