/*
 * Records analytics events when a private conversation is viewed. burySeeMailPoints logs a general
 * view event for non-system IDs. It then asynchronously fetches up to 10 of the latest private
 * messages for that ID and passes each one to seeStrategyMailBuryPoints. That method logs further
 * events only for unread messages whose extra JSON carries one of four extra types, and for two of
 * those types the isrbt value picks a sub-event.
 */
package com.zalsaro.indin.third.im;

import android.text.TextUtils;

import com.zalsaro.indin.reportpoints.MyMobclickAgent;
import com.zalsaro.indin.third.im.policy.MessageExtra;
import com.zalsaro.indin.third.im.policy.MessageUtil;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

import org.json.JSONObject;

/**
 * 客户端埋点工具类
 *
 */
public class BuryPointsUtil {
    /**
     * 恋人未满查看邮件
     *
     */
    public static void burySeeMailPoints(String rcId) {
        try {
            // System accounts skip the general view event, but their messages are still scanned
            // below.
            if (!RongIMUtils.isSystemId(rcId)) {
                MyMobclickAgent.onEventMailSee();
            }
            // The lookup is asynchronous, so per-message events are logged after this method
            // returns; onError ignores failures and nothing is retried.
            RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, rcId, 10, new RongIMClient.ResultCallback<List<Message>>() {
                @Override
                public void onSuccess(List<Message> messages) {
                    if (messages != null) {
                        for (Message message : messages) {
                            seeStrategyMailBuryPoints(message);
                        }
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void seeStrategyMailBuryPoints(Message message) {
        // Only unread messages count, so viewing a message again after it is marked read logs
        // nothing.
        if (!message.getReceivedStatus().isRead()) {
            try {
                String messageExtra = MessageUtil.getMessageExtra(message);
                if (!TextUtils.isEmpty(messageExtra)) {
                    JSONObject extra = new JSONObject(messageExtra);
                    MessageExtra msgExtra = JsonToObj.jsonToSendMessageExtra(extra);
                    // Any of the four types logs the non-admin event. Only sayhello and invitedate
                    // go on to a sub-event, so invitetheme and hello_gift log just this one event.
                    if (TextUtils.equals(msgExtra.getExtraType(), "sayhello") || TextUtils.equals(msgExtra.getExtraType(), "invitedate")
                            || TextUtils.equals(msgExtra.getExtraType(), "invitetheme") || TextUtils.equals(msgExtra.getExtraType(), "hello_gift")) {
                        //非管理员查看邮件
                        MyMobclickAgent.onEventNonAdminMailSee();
                        if (TextUtils.equals(msgExtra.getExtraType(), "sayhello")) {
                            // isrbt 1 and 2 pick different events and any other value adds no
                            // sub-event. Example: sayhello with isrbt 2 logs the non-admin event
                            // and then the JZ event.
                            if (msgExtra.getIsrbt() == 1) {
                                //打招呼-智能抢答查看邮件
                                MyMobclickAgent.onEventQAMailSee();
                            } else if (msgExtra.getIsrbt() == 2) {
                                //打招呼常出现语句
                                MyMobclickAgent.onEventJZMailSee();
                            }
                        } else if (TextUtils.equals(msgExtra.getExtraType(), "invitedate")) {
                            if (msgExtra.getIsrbt() == 1) {
                                //邀约 情侣见面
                                MyMobclickAgent.onEventDateMailSee();
                            } else if (msgExtra.getIsrbt() == 2) {
                                //恋爱技巧
                                MyMobclickAgent.onEventJZMailSee();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A malformed extra JSON is caught here, so one bad message does not stop the loop
                // over the remaining messages.
                e.printStackTrace();
            }
        }
    }
}
