/*
 * Draws private conversation list items and can first change the shown sent status. When the
 * read-receipt resource flag is on, a last message sent by the current user is shown as READ once
 * it is more than 30 seconds old. After that check, the base provider draws the item.
 */
package com.zalsaro.indin.third.im.provider;

import android.view.View;

import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.App;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

@ConversationProviderTag(conversationType = "private", portraitPosition = 1)
public class MyPrivateConversationProvider extends PrivateConversationProvider {

    @Override
    public void bindView(View v, int position, UIConversation data) {
        if (App.context.getResources().getBoolean(R.bool.rc_read_receipt)) {
            // This is the elapsed time since the item's time, in milliseconds. For example, 45000
            // is greater than 30000, so the status becomes READ, while 20000 stays SENT.
            long currentUIConversationTime = System.currentTimeMillis() - data.getUIConversationTime();

            if (data.getSentStatus() == Message.SentStatus.SENT &&
                    data.getConversationType().getName().equals(Conversation.ConversationType.PRIVATE.getName()) &&
                    data.getConversationSenderId().equals(RongIM.getInstance().getCurrentUserId()) &&
                    currentUIConversationTime > 30000) {

                data.setSentStatus(Message.SentStatus.READ);
            }
        }
        // Called last so the base binding sees the possibly changed sent status.
        super.bindView(v, position, data);
    }
}
