/*
 * MVP contract for a one-to-one voice call. The Presenter holds the call data, drives signalling,
 * the RTC channel, timers and gifts, and reports back through View callbacks such as onTimeUpdate,
 * onInviteAccepted, showWaitTime and onGiftList. VoiceCallPresenter reads the values passed to
 * setVoiceInfo and setUserInfo and the manager built by initVoiceCall, so those calls come before
 * the call actions for the actions to take effect.
 */
package com.zalsaro.indin.module.voice;

import android.app.Activity;
import android.content.Context;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.CallUserInfo;
import com.zalsaro.indin.datamodel.entity.GiftBean;
import com.zalsaro.indin.datamodel.entity.SendGiftBean;
import com.zalsaro.indin.third.voice.SingleVoiceInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

public interface VoiceCallContract {

    public interface Presenter extends IBasePresenter {

        void setVoiceInfo(@NotNull SingleVoiceInfo voiceInfo);

        void setUserInfo(@NotNull CallUserInfo userInfo);

        /**
         * Stored and sent unchanged in the agoraState reports made when the channel is joined and
         * when it is left.
         */
        void setIsAuto(int isAuto);

        void initVoiceCall(@NotNull Activity activity);

        /**
         * A null account, or an RTM client that is not initialised, ends the call at once with the
         * busy message.
         */
        void queryPeersOnlineStatus(@Nullable String account);

        void endCall(@NotNull String reason);

        void acceptCall();

        void getTalkInfo(@NotNull String targetId, int talkType, int isAuto);

        void refuseCallInvite();

        void insertRefuseMsg(@NotNull String targetId, @NotNull String senderId);

        void setMute(boolean mute);

        void setHandsFree(boolean enable);

        void cancelLocalInvitation();

        /**
         * Every argument may be null; each is handed to the RTM manager as it is.
         */
        void sendLocalInvitation(@Nullable String peer, @Nullable String channelId, @Nullable String content);

        void countDownWaitTime();

        void cancelCountDownWaitTime();

        void getGift(int type);

        void sendGift(@NotNull String targetId, @NotNull String channel, int giftId);

        /**
         * May throw JSONException while the gift JSON is built; in VoiceCallPresenter it does
         * nothing until setUserInfo has been called.
         */
        void senGiftRongImMessage(@NotNull Context context, @NotNull String describe, int id, @NotNull String name, @NotNull String imageUrl, int type, int price) throws JSONException;
    }

    public interface View extends IBaseView {

        void onTimeUpdate(@NotNull String time);

        void startVoiceInvitation();

        void stopCallOrRefuse();

        void onInviteAccepted(@NotNull String channelID);

        void setCallHangUpEnable(boolean enable);

        /**
         * remainingTime is the number of seconds of talk the balance still covers, or null when
         * the warning is hidden.
         */
        void setBalanceNotEnoughViewStatus(boolean isShow, @Nullable Integer remindingTime);

        /**
         * Counts down in seconds from WAIT_DURATION to 0.
         */
        void showWaitTime(long time);

        void onGiftList(@NotNull GiftBean data);

        void onSendGift(@NotNull SendGiftBean data);
    }
}
