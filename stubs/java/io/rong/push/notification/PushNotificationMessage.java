// Stand-in for the IM SDK's io.rong.push.notification.PushNotificationMessage (not served by any registry).
package io.rong.push.notification;

import android.content.Intent;

public class PushNotificationMessage {
    static final String EXTRA_OBJECT_NAME = "objectName";
    static final String EXTRA_TARGET_ID = "targetId";
    static final String EXTRA_CONVERSATION_TYPE = "conversationType";

    private final String objectName;
    private final String targetId;
    private final String conversationType;

    PushNotificationMessage(Intent intent) {
        objectName = intent.getStringExtra(EXTRA_OBJECT_NAME);
        targetId = intent.getStringExtra(EXTRA_TARGET_ID);
        conversationType = intent.getStringExtra(EXTRA_CONVERSATION_TYPE);
    }

    public String getObjectName() {
        return objectName;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getConversationType() {
        return conversationType;
    }
}
