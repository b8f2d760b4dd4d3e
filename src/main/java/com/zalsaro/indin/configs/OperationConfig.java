/*
 * Groups operation switches kept in SpUtils storage. Each getter returns a fixed default until its
 * setter has run. The per-partner chat and stamp checks defer to FreeChatUtil and StampToChatUtil.
 * Only isOpenStamp combines several stored values with the VIP state.
 */
package com.zalsaro.indin.configs;

import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.utils.SpUtils;

//运营配置
public class OperationConfig {
    public static final String KEY_CHECK_STRATEGY = "checkStrategy";
    public static final String KEY_IS_VOICE_NO_VIP_SERVICE_STRATEGY = "isVoiceNoVipServiceStrategy";
    public static final String KEY_IS_RECALL_STRATEGY = "isRecallStrategy";
    /**
     * This is the value getCheckStategy returns when no strategy has been stored.
     */
    public static final int STRATEGY_AFTER_CHECK = 2;
    public static final String KEY_IS_HIDE_VIP_ENTRANCE = "isHideVipEntrance";
    public static final String KEY_IS_OPEN_GIFT = "isOpenGift";
    public static final String KEY_IS_CONTENT_AUDIT = "isContentAudit";

    /**
     * Gives the same answer as FreeChatUtil.canChat, including false while either free limit is
     * still 0.
     */
    public static boolean canChat(String targetId) {
        return FreeChatUtil.canChat(targetId);
    }

    /**
     * True only when stamp chat is switched on, the partner is not a system id, the user is VIP
     * and that partner's free quota is used up.
     */
    public static boolean isConsumeStamp(String targetId) {
        return StampToChatUtil.canStampChat(targetId);
    }

    public static boolean isOpenGift() {
        return SpUtils.getBoolean(App.context, KEY_IS_OPEN_GIFT, false);
    }

    /**
     * Returns true unconditionally, without reading any stored value.
     */
    public static boolean isOpenAgora() {//是否开通声网
        return true;
    }

    /**
     * @return true表示可以
     */
    public static boolean isOpenStamp() {
        // Requires the stamp-chat switch. Entry mode 0 or 2 is then open to everyone and mode 1
        // only to VIP users, and any other mode gives false. Example: mode 1 with a non-VIP user
        // gives false, while mode 2 gives true.
        return StampToChatUtil.getUseStampChat() &&
                (StampToChatUtil.getStampEnter() == 0
                        || (StampToChatUtil.getStampEnter() == 1 && UserData.isVip())
                        || StampToChatUtil.getStampEnter() == 2);

    }

    public static void setIsOpenGift(boolean openGift) {
        SpUtils.putBoolean(App.context, KEY_IS_OPEN_GIFT, openGift);
    }

    public static boolean isContentAudit() {
        return SpUtils.getBoolean(App.context, KEY_IS_CONTENT_AUDIT, false);
    }

    public static void setContentAudit(boolean contentAudit) {
        SpUtils.putBoolean(App.context, KEY_IS_CONTENT_AUDIT, contentAudit);
    }

    public static boolean isHideVipEntrance() {
        return SpUtils.getBoolean(App.context, KEY_IS_HIDE_VIP_ENTRANCE, false);
    }

    public static void setHideVipEntrance(boolean isHideVipEntrance) {
        SpUtils.putBoolean(App.context, KEY_IS_HIDE_VIP_ENTRANCE, isHideVipEntrance);
    }

    public static int getCheckStategy() {
        return SpUtils.getInt(App.context, KEY_CHECK_STRATEGY, STRATEGY_AFTER_CHECK);
    }

    public static void setCheckStategy(int checkStategy) {
        SpUtils.putInt(App.context, KEY_CHECK_STRATEGY, checkStategy);
    }

    public static boolean isVoiceNoVipServiceStrategy() {
        return SpUtils.getBoolean(App.context, KEY_IS_VOICE_NO_VIP_SERVICE_STRATEGY, false);
    }

    public static void setVoiceNoVipServiceStrategy(boolean voiceNoVipService) {
        SpUtils.putBoolean(App.context, KEY_IS_VOICE_NO_VIP_SERVICE_STRATEGY, voiceNoVipService);
    }

    public static boolean isRecallStrategy() {
        return SpUtils.getBoolean(App.context, KEY_IS_RECALL_STRATEGY, false);
    }

    public static void setRecallStrategy(boolean isRecall) {
        SpUtils.putBoolean(App.context, KEY_IS_RECALL_STRATEGY, isRecall);
    }
}
