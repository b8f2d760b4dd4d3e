// Stand-in for the IM SDK's io.rong.imkit.notification.MessageNotificationManager (not served by any registry): posts
// a system notification for a received message unless its conversation is on screen.
package io.rong.imkit.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import io.rong.imkit.RongContext;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class MessageNotificationManager {
    private static final MessageNotificationManager INSTANCE = new MessageNotificationManager();
    private static final String CHANNEL_ID = "rc_notification";

    private MessageNotificationManager() {
    }

    public static MessageNotificationManager getInstance() {
        return INSTANCE;
    }

    /** Notifies once per batch (when left is 0), and not for the conversation being shown. */
    public void notifyIfNeed(Context context, Message message, int left) {
        if (left > 0 || message == null || message.getConversationType() == null
                || RongContext.getInstance().isCurrentConversation(message.getConversationType(), message.getTargetId())) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        UserInfo user = RongUserInfoManager.getInstance().getUserInfo(message.getTargetId());
        String title = user != null && user.getName() != null ? user.getName() : message.getTargetId();
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation")
                .appendPath(message.getConversationType().getName())
                .appendQueryParameter("targetId", message.getTargetId())
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pending = PendingIntent.getActivity(context, message.getTargetId() == null ? 0 : message.getTargetId().hashCode(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(RongContext.getInstance().getContentSummary(context, message.getContent()))
                .setContentIntent(pending)
                .setAutoCancel(true)
                .setWhen(message.getSentTime());
        manager.notify(message.getTargetId() == null ? 0 : message.getTargetId().hashCode(), builder.build());
    }
}
