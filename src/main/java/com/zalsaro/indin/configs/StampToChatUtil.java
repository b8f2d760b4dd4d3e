/*
 * Decides when a VIP user pays for a message with a stamp, and tags such messages. Stamp chat
 * applies only once FreeChatUtil's free quota for the partner is gone. getStampChatMessage marks
 * the content and takes one stamp from the local UserData count. The entry mode, the unit price
 * and the on/off switch are stored through SpUtils.
 */
package com.zalsaro.indin.configs;

import android.text.TextUtils;

import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.third.im.RongIMUtils;
import com.zalsaro.indin.third.im.policy.MessageUtil;
import com.zalsaro.indin.utils.SpUtils;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class StampToChatUtil {
    public static final String KEY_STAMP_ENTER = "stamp_enter";
    public static final String KEY_STAMP_UNIT_PRICE = "stamp_unit_price";
    public static final String KEY_USE_STAMP_CHAT = "stamp_use_stamp_chat";


    public static boolean canOpenStampChat(String targetId) {
        return getUseStampChat() && !RongIMUtils.isSystemId(targetId) && UserData.isVip();
    }

    /**
     * Stamps are only the fallback: while FreeChatUtil still allows a free message to this
     * partner, this returns false.
     */
    public static boolean canStampChat(String targetId) {
        return canOpenStampChat(targetId) && !FreeChatUtil.canChat(targetId);
    }

    /**
     * Does not check canStampChat itself, so callers must decide first. A message that already has
     * an extra returns null and no stamp is taken. Otherwise text, voice or image content gets
     * {"usestamp_chat":"1"} in place.
     */
    public static Message getStampChatMessage(Message message) {
        if (!TextUtils.isEmpty(MessageUtil.getMessageExtra(message)))
            return null;
        MessageContent content = message.getContent();
        String json = JsonUtils.createStampToChatJson("1");
        if (content instanceof TextMessage) {
            ((TextMessage) content).setExtra(json);
        } else if (content instanceof VoiceMessage) {
            ((VoiceMessage) content).setExtra(json);
        } else if (content instanceof ImageMessage) {
            ((ImageMessage) content).setExtra(json);
        }
        message.setContent(content);
        UserData userData = UserData.getInstance();
        // One stamp is taken for any content type that reaches this point, including types that
        // received no extra.
        userData.setStamp(userData.getStamp() - 1);
        return message;
    }


    /**
     * Defaults to 0, which isOpenStamp treats as open to all users.
     */
    public static int getStampEnter() {
        return SpUtils.getInt(App.context, KEY_STAMP_ENTER, 0);
    }

    public static void setStampEnter(int stampEnter) {
        SpUtils.putInt(App.context, KEY_STAMP_ENTER, stampEnter);
    }

    public static String getStampUnitPrice() {
        return SpUtils.getString(App.context, KEY_STAMP_UNIT_PRICE, "");
    }

    public static void setStampUnitPrice(String stampUnitPrice) {
        SpUtils.putString(App.context, KEY_STAMP_UNIT_PRICE, stampUnitPrice);
    }

    public static boolean getUseStampChat() {
        return SpUtils.getBoolean(App.context, KEY_USE_STAMP_CHAT, false);
    }

    /**
     * Takes the numeric form and stores true only for 1, so 0 or any other value turns stamp chat
     * off.
     */
    public static void setUseStampChat(int useStampChat) {
        SpUtils.putBoolean(App.context, KEY_USE_STAMP_CHAT, useStampChat == 1);
    }
}
