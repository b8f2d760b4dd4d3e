// Stand-in for the IM SDK's io.rong.push.notification.PushMessageReceiver (not served by any registry): receives push
// broadcasts; when the subclass leaves a click unhandled, the conversation is opened.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_MESSAGE_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = new PushNotificationMessage(intent);
        if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
            // The value returned by the arrival callback is ignored here, and no notification is
            // ever posted. In the push SDK, a false return makes it show its default notification.
            // This stub also always reports PushType.RONG as the channel.
            onNotificationMessageArrived(context, PushType.RONG, message);
        } else if (ACTION_MESSAGE_CLICKED.equals(intent.getAction())) {
            if (!onNotificationMessageClicked(context, PushType.RONG, message) && message.getTargetId() != null) {
                Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                        .appendPath("conversation")
                        .appendPath(message.getConversationType() == null ? "private" : message.getConversationType())
                        .appendQueryParameter("targetId", message.getTargetId())
                        .build();
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri)
                        .setPackage(context.getPackageName())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);
}
