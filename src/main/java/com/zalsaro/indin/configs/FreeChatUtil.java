/*
 * Tracks a free-messaging quota per chat partner. Two stored limits say how many distinct partners
 * may get free messages and how many messages each may get, and a persisted map counts the
 * messages sent to each partner. canChat reads the limits and the map to decide.
 * countFreeChatMessage and countSendMsgNumber raise the count after a successful send and post an
 * OverChatLimitEvent once a non-VIP user has used the quota up. getNewHandWriteMessage marks an
 * outgoing message with a free-chat extra, which later keeps countFreeChatMessage from counting
 * it.
 */
package com.zalsaro.indin.configs;

import android.text.TextUtils;

import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.events.OverChatLimitEvent;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.third.im.policy.MessageUtil;
import com.zalsaro.indin.utils.SpUtils;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.Map;

public class FreeChatUtil {
    public static final String KEY_FREE_CHAT_PRESON = "freeChatPerson";
    public static final String KEY_FREE_CHAT_COUNT = "freeChatCount";
    public static final String KEY_CHAT_MAP = "chatMap";

    /**
     * Both limits default to 0, so nothing is allowed until both are set positive. A partner
     * already in the map is allowed while its count is below the per-partner limit. A new partner
     * is allowed only while the map holds fewer partners than the partner limit. Example with
     * limits of 3 partners and 5 messages and map {a=5, b=2}: a is refused, b is allowed, and a
     * new c is allowed since 2 < 3.
     */
    public static boolean canChat(String targetId) {
        int initFreeNum = getFreeChatPerson();//免费人数
        int perNum = getFreeChatCount();//每人最多发条数
        if (initFreeNum <= 0 || perNum <= 0) {
            return false;
        }
        Map<String, Integer> chatMap = getChatMap();
        if (chatMap.containsKey(targetId)) {
            Integer currentNum = chatMap.get(targetId);
            return currentNum == null || currentNum < perNum;
        } else {
            return chatMap.size() < initFreeNum;
        }
    }

    /**
     * 统计免费消息条数
     *
     * @param message  消息
     */
    public static void countFreeChatMessage(Message message) {
        // Only successfully sent messages are considered. isFree starts true, so content other
        // than text, image or voice is never counted. Those three types count only when their
        // extra is empty, so messages already carrying an extra, such as the free-chat or stamp
        // JSON, are skipped.
        if (Message.SentStatus.SENT.equals(message.getSentStatus())) {//发送成功，并且消息不是免费私信消息，则进行计数
            MessageContent content = message.getContent();
            boolean isFree = true;
            if (content instanceof TextMessage) {
                isFree = !TextUtils.isEmpty(((TextMessage) content).getExtra());
            } else if (content instanceof ImageMessage) {
                isFree = !TextUtils.isEmpty(((ImageMessage) content).getExtra());
            } else if (content instanceof VoiceMessage) {
                isFree = !TextUtils.isEmpty(((VoiceMessage) content).getExtra());
            }
            if (!isFree) {
                countSendMsgNumber(message.getTargetId());
            }
        }
    }

    /**
     * Increments and saves the partner's count but stops at the per-partner limit. With a limit of
     * 5, a count of 4 becomes 5, while a count of 5 stays 5 and nothing is saved.
     */
    public static void countSendMsgNumber(String targetId) {
        Map<String, Integer> chatMap = getChatMap();
        Integer currentNum = chatMap.get(targetId);
        int freeChatCount = getFreeChatCount();
        if (currentNum == null || currentNum < freeChatCount) {
            int newNum = (currentNum == null ? 0 : currentNum) + 1;
            chatMap.put(targetId, newNum);
            saveChatMap(chatMap);
        }
        // Runs after the save, so canChat sees the new count. For a non-VIP user the event is
        // posted on every call while the partner stays over the limit, tagged with
        // OperationConfig's class name.
        if (!UserData.isVip() && !canChat(targetId)) {
            RxBus.getInstance().post(new OverChatLimitEvent(OperationConfig.class.getName()));
        }
    }

    public static Map<String, Integer> getChatMap() {
        return SpUtils.getHashMapData(App.context, KEY_CHAT_MAP);
    }

    public static void saveChatMap(Map<String, Integer> chatMap) {
        SpUtils.putHashMapData(App.context, KEY_CHAT_MAP, chatMap);
    }

    public static int getFreeChatPerson() {
        return SpUtils.getInt(App.context, KEY_FREE_CHAT_PRESON, 0);
    }

    public static void setFreeChatPerson(int freeChatPerson) {
        SpUtils.putInt(App.context, KEY_FREE_CHAT_PRESON, freeChatPerson);
    }

    public static int getFreeChatCount() {
        return SpUtils.getInt(App.context, KEY_FREE_CHAT_COUNT, 0);
    }

    public static void setFreeChatCount(int freeChatCount) {
        SpUtils.putInt(App.context, KEY_FREE_CHAT_COUNT, freeChatCount);
    }

    /**
     * Returns null when the message already has an extra or the partner has no free quota left.
     * Otherwise it writes {"extratype":"handwrite_relationship"} into text, voice or image content
     * in place and returns the same message object. Other content types come back unchanged.
     */
    public static Message getNewHandWriteMessage(Message message) {
        if (!TextUtils.isEmpty(MessageUtil.getMessageExtra(message)) || !canChat(message.getTargetId())) {
            return null;
        }
        MessageContent content = message.getContent();
        String json = JsonUtils.createFreeToChatJson("handwrite_relationship");
        if (content instanceof TextMessage) {
            ((TextMessage) content).setExtra(json);
        } else if (content instanceof VoiceMessage) {
            ((VoiceMessage) content).setExtra(json);
        } else if (content instanceof ImageMessage) {
            ((ImageMessage) content).setExtra(json);
        }
        return message;
    }
}
