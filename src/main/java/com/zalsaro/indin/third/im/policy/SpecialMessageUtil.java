/*
 * Replays incoming private messages whose extra JSON carries an "extratype" tag, adding a delayed
 * typing phase, a timed recall, or both. handleSpecialMessage parses the extra and routes the
 * message to the recall, inputting or input-recall handler. The inputting path deletes the
 * original, shows a typing title and then reinserts the content with its original sent time after
 * inputTime seconds. It hands off to recall when recallDelay is positive. A recall waits
 * recallDelay seconds, then either recalls through the SDK or swaps in a local notice and
 * reinserts the later messages. Unread counts and conversation titles are refreshed through RxBus
 * events.
 */
package com.zalsaro.indin.third.im.policy;

import O0000o.O00oOooO.O00000Oo.LogDebug;

import android.text.TextUtils;

import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.configs.OperationConfig;
import com.zalsaro.indin.events.RefreshUnreadMessageCountEvent;
import com.zalsaro.indin.events.ResetConversationTitleEvent;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.module.message.conversation.MyConversationActivity;
import com.zalsaro.indin.third.im.CommandMessageUtil;
import com.zalsaro.indin.third.im.RongIMUtils;
import com.zalsaro.indin.utils.Tool;
import com.zalsaro.indin.utils.YBRongCloudUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.notification.MessageNotificationManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialMessageUtil {

    /**
     * Values matched against the "extratype" field of the message extra in handleSpecialMessage.
     */
    public static final String INPUTTING_MESSAGE_TAG = "inputting_message";
    public static final String RECALL_MESSAGE_TAG = "recall_message";
    public static final String INPUT_RECALL_MESSAGE_TAG = "input_recall_message";

    /**
     * Runs the delayed reinsert on a new Timer thread, so the callbacks below run off the caller's
     * thread. The delay comes from inputTime, for example 5 seconds becomes 5000 ms.
     */
    public static void doInputtingMessage(String targetId, MessageContent messageContent, int left, int inputTime, int recallDelay, long sentTime){
        // A one-element array holds the timer so the anonymous task can cancel it after it
        // finishes.
        final Timer[] timer = {new Timer()};
        timer[0].schedule(new TimerTask() {
            @Override
            public void run() {
                // Clears the extra only for these four content types, so their reinserted copy no
                // longer carries the extratype JSON; other types keep theirs.
                if (messageContent instanceof TextMessage){
                    ((TextMessage) messageContent).setExtra(null);
                }else if (messageContent instanceof VoiceMessage){
                    ((VoiceMessage) messageContent).setExtra(null);
                }else if (messageContent instanceof ImageMessage){
                    ((ImageMessage) messageContent).setExtra(null);
                }else if (messageContent instanceof RichContentMessage){
                    ((RichContentMessage) messageContent).setExtra(null);
                }
                // Sender and target are both targetId, so the copy is stored as coming from the
                // other user. Passing the original sentTime keeps it in its original place in time
                // order.
                insertIncomingMessage(Conversation.ConversationType.PRIVATE, targetId, targetId, messageContent, sentTime, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        // Writes the received status back and refreshes the unread badge, because
                        // a locally inserted message does not go through normal receipt.
                        resetReceiveMessageStatus(message);
                        // With the recall strategy on, text messages go to showRecallMessage
                        // instead of a system notification; every other case uses notifyIfNeed
                        // with the remaining count.
                        if (OperationConfig.isRecallStrategy() && messageContent instanceof TextMessage){
                            CommandMessageUtil.showRecallMessage(targetId, ((TextMessage)messageContent).getContent());
                        }else {
                            MessageNotificationManager.getInstance().notifyIfNeed(App.context, message, left);
                        }
                        // The inputting tag passes -1, so only input_recall_message reaches this.
                        // Because inputTime is positive here, handleRecallMessage skips its own
                        // notification step and does not alert twice.
                        if (recallDelay > 0){
                            handleRecallMessage(message, left, inputTime, recallDelay);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
                // The title event is sent only while the conversation screen is in front and
                // showing this same user; null is passed as the title instead of the typing text.
                if (TextUtils.equals(Tool.getRunningActivityName(App.context), MyConversationActivity.class.getCanonicalName())
                        && TextUtils.equals(targetId, App.getCurPrivateUserId())){
                    sendResetConversationTitleEvent(targetId, null);
                }
                // Cancels both the task and its timer so the timer's thread does not outlive this
                // single run.
                cancel();
                timer[0].cancel();
            }
        }, inputTime * 1000);
    }

    /**
     * Recalls a message after delay seconds, for example 3 seconds becomes 3000 ms, using the same
     * one-shot timer pattern.
     */
    public static void doRecallMessage(Message msg, int delay) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Messages that have a server UId are recalled through RongIM with the localized
                // recall text. Messages without one take the local path, which deletes the message
                // and inserts a notice.
                if (!TextUtils.isEmpty(msg.getUId())) {
                    RongIM.getInstance().recallMessage(msg, App.context.getString(R.string.conversation_recall_message));
                } else {
                    RongIM.getInstance().deleteMessages(new int[]{msg.getMessageId()}, null);
                    String recallText = App.context.getString(R.string.conversation_recall_message);
                    InformationNotificationMessage recallContent = InformationNotificationMessage.obtain(recallText);
                    // The notice reuses the recalled message's sent time, so it takes that
                    // message's place in the timeline. Its sender is the current user's id.
                    YBRongCloudUtils.insertIncomingMessage(Conversation.ConversationType.PRIVATE, msg.getTargetId(), "" + UserData.getInstance().getUserId(), recallContent, msg.getSentTime(), new RongIMClient.ResultCallback<Message>() {
                        @Override
                        public void onSuccess(Message message) {
                            // Only the 5 latest messages are examined, so later messages outside
                            // that window are not moved.
                            RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, message.getTargetId(), 5, new RongIMClient.ResultCallback<List<Message>>() {
                                @Override
                                public void onSuccess(List<Message> messages) {
                                    if (messages == null || messages.isEmpty()){
                                        return;
                                    }
                                    // Sorts by sent time, oldest first, so later messages are
                                    // reinserted in their original order.
                                    Collections.sort(messages, new Comparator<Message>() {
                                        @Override
                                        public int compare(Message o1, Message o2) {
                                            if (o1.getSentTime() < o2.getSentTime()){
                                                return -1;
                                            }else if (o1.getSentTime() > o2.getSentTime()){
                                                return 1;
                                            }else {
                                                return 0;
                                            }
                                        }
                                    });
                                    for (Message m : messages){
                                        // Skips the notice itself and anything not newer than it.
                                        // Only messages sent after the recalled one are deleted
                                        // and reinserted with their original content and time.
                                        if (m.getMessageId() == message.getMessageId() || m.getSentTime() <= message.getSentTime()){
                                            continue;
                                        }
                                        if (m.getSentTime() <= message.getSentTime()){
                                            continue;
                                        }
                                        RongIM.getInstance().deleteMessages(new int[]{m.getMessageId()}, null);
                                        // Received messages are reinserted with the peer as sender
                                        // and get their status reset. Other messages are
                                        // reinserted with the current user as sender and no
                                        // callback.
                                        if (m.getMessageDirection().equals(Message.MessageDirection.RECEIVE)) {
                                            YBRongCloudUtils.insertIncomingMessage(Conversation.ConversationType.PRIVATE, m.getTargetId(), m.getTargetId(),
                                                    m.getContent(), m.getSentTime(), new RongIMClient.ResultCallback<Message>() {
                                                        @Override
                                                        public void onSuccess(Message message) {
                                                            resetReceiveMessageStatus(message);
                                                        }

                                                        @Override
                                                        public void onError(RongIMClient.ErrorCode errorCode) {

                                                        }
                                                    });
                                        } else {
                                            YBRongCloudUtils.insertIncomingMessage(Conversation.ConversationType.PRIVATE, m.getTargetId(),
                                                    "" + UserData.getInstance().getUserId(),
                                                    m.getContent(), m.getSentTime(), null);
                                        }
                                    }
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {

                                }
                            });
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }
                cancel();
                timer.cancel();
            }
        }, delay * 1000);
    }

    /**
     * Same flow as inputting. The recall is chained from doInputtingMessage's success callback
     * because recallDelay is positive.
     */
    public static void handleInputRecallMessage(Message msg, int left, int inputTime, int recallDelay){
        handleInputtingMessage(msg, left, inputTime, recallDelay);
    }

    /**
     * Deletes the original right away, so the content appears only after the typing delay.
     */
    public static void handleInputtingMessage(Message msg, int left, int inputTime, int recallDelay) {
        RongIM.getInstance().deleteMessages(new int[]{msg.getMessageId()}, null);
        if (TextUtils.equals(Tool.getRunningActivityName(App.context), MyConversationActivity.class.getCanonicalName())
                && TextUtils.equals(msg.getSenderUserId(), App.getCurPrivateUserId())){
            String text;
            // Voice content shows the "saying" text; every other type shows the "inputting" text.
            if (msg.getContent() instanceof VoiceMessage){
                text = App.context.getString(R.string.conversation_other_is_saying);
            }else {
                text = App.context.getString(R.string.conversation_other_is_inputting);
            }
            sendResetConversationTitleEvent(msg.getSenderUserId(), text);
        }
        doInputtingMessage(msg.getSenderUserId(), msg.getContent(), left, inputTime, recallDelay, msg.getSentTime());
    }

    /**
     * Notifies only when inputTime <= 0, meaning no typing phase came before; the recall tag
     * passes -1. The recall is then scheduled only if the conversation with this sender is on
     * screen. Otherwise the message stays.
     */
    public static void handleRecallMessage(Message msg, int left, int inputTime, int recallDelay) {
        if (inputTime <= 0){
            if (OperationConfig.isRecallStrategy() && msg.getContent() instanceof TextMessage){
                CommandMessageUtil.showRecallMessage(msg.getTargetId(), ((TextMessage)msg.getContent()).getContent());
            }else {
                MessageNotificationManager.getInstance().notifyIfNeed(App.context, msg, left);
            }
        }
        if (TextUtils.equals(Tool.getRunningActivityName(App.context), MyConversationActivity.class.getCanonicalName())
                && TextUtils.equals(msg.getSenderUserId(), App.getCurPrivateUserId())){
            doRecallMessage(msg, recallDelay);
        }
    }

    /**
     * Returns true once a tag has been handled. It returns false for an empty extra, a missing or
     * unknown extratype, malformed JSON, or "vip7day" while content audit is off. Defaults:
     * input_time 5 and recall_delay 3. An input_recall_message with neither field gives a 5-second
     * typing phase and then a recall 3 seconds after the reinsert.
     */
    public static boolean handleSpecialMessage(Message message, int left){
        String extra = MessageUtil.getMessageExtra(message);
        if (TextUtils.isEmpty(extra)){
            return false;
        }
        try{
            JSONObject jsonObject = new JSONObject(extra);
            if (!jsonObject.isNull("extratype")){
                String type = jsonObject.optString("extratype");
                if (TextUtils.equals(type, RECALL_MESSAGE_TAG)){
                    handleRecallMessage(message, left, -1, jsonObject.optInt("recall_delay", 3));
                    return true;
                }else if (TextUtils.equals(type, INPUTTING_MESSAGE_TAG)){
                    handleInputtingMessage(message, left, jsonObject.optInt("input_time", 5), -1);
                    return true;
                }else if (TextUtils.equals(type, INPUT_RECALL_MESSAGE_TAG)) {
                    handleInputRecallMessage(message, left, jsonObject.optInt("input_time", 5), jsonObject.optInt("recall_delay", 3));
                    return true;
                }else if (TextUtils.equals(type, "vip7day")){
                    if (OperationConfig.isContentAudit()){
                        RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                        return true;
                    }
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Wraps the SDK insert with a fresh ReceivedStatus built from 0, so the caller supplies only
     * the conversation, sender, content and time.
     */
    public static void insertIncomingMessage(Conversation.ConversationType type, String targetId,
                                   String senderId, MessageContent content, long sentTime, RongIMClient.ResultCallback<Message> callback){
        RongIM.getInstance().insertIncomingMessage(type, targetId, senderId, new Message.ReceivedStatus(0),
                content, sentTime, callback);
    }

    /**
     * Stores the message's own received status, then recounts all unread messages and posts the
     * total as a RefreshUnreadMessageCountEvent. An error on the status write is logged; a failed
     * count is ignored.
     */
    public static void resetReceiveMessageStatus(Message message){
        RongIMClient.getInstance().setMessageReceivedStatus(message.getMessageId(), message.getReceivedStatus(), new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                RongIMUtils.getTotalUnreadMsgCount(new RongIMUtils.Callback<Integer>() {
                    @Override
                    public void onSuccess(Integer i) {
                        RefreshUnreadMessageCountEvent event = new RefreshUnreadMessageCountEvent(
                                SpecialMessageUtil.class.getName());
                        event.setCount(i);
                        RxBus.getInstance().post(event);
                    }

                    @Override
                    public void onFail(String error) {

                    }
                });

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogDebug.LOGD((Object) errorCode.getMessage());
            }
        });
    }

    /**
     * state is either the typing text or null, and the event is tagged with this class's name as
     * its source.
     */
    public static void sendResetConversationTitleEvent(String userId, String state){
        ResetConversationTitleEvent resetConversationTitleEvent = new ResetConversationTitleEvent(SpecialMessageUtil.class.getName());
        resetConversationTitleEvent.setTargetId(userId);
        resetConversationTitleEvent.setTitle(state);
        RxBus.getInstance().post(resetConversationTitleEvent);
    }

}
