/*
 * Adds a one-to-one chat screen's calls to the shared payment presenter and view. The presenter
 * sets the target, loads talk and user info, reports a reply choice, sends a gift both to the
 * server and as an IM message, translates text and loads gifts by type. The view gets callbacks
 * for placing a call, hitting the chat limit, the title, reply content and gift results.
 */
package com.zalsaro.indin.module.message.conversation;

import android.content.Context;

import com.Soaring.snow.ui.base.IPaymentPresenter;
import com.Soaring.snow.ui.base.IPaymentView;
import com.zalsaro.indin.datamodel.entity.CallUserInfo;
import com.zalsaro.indin.datamodel.entity.GiftBean;
import com.zalsaro.indin.datamodel.entity.SendGiftBean;
import com.zalsaro.indin.third.im.policy.MessageExtra;
import com.zalsaro.indin.third.voice.SingleVoiceInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

public interface MyConversationContract {

    public interface Presenter extends IPaymentPresenter {

        void setTargetId(@Nullable String targetId);

        void getLastMessage();

        void getTalkInfo(@NotNull String targetId, int talkType, int isAuto);

        void getUserInfo(@NotNull String targetId);

        /**
         * Option id and strategy type are boxed, so either can be passed as null, like the target
         * id.
         */
        void reportReplyQA(@Nullable String targetId, @Nullable Long optionId, @Nullable Integer strategyType);

        /**
         * Declared to throw JSONException, so callers must catch or propagate it when building the
         * gift message.
         */
        void senGiftRongImMessage(@NotNull Context context, @NotNull String describe, int id, @NotNull String name, @NotNull String imageUrl, int type, int price) throws JSONException;

        /**
         * parttime_agora_channel may be null; the target id may not.
         */
        void sendGift(@NotNull String targetId, @Nullable String parttime_agora_channel, int giftId);

        void translate(@NotNull String aSourceLanguage, @NotNull String aTargetLanguage, @NotNull String aText);

        void getGift(int type);
    }

    public interface View extends IPaymentView {

        void callUser(@NotNull SingleVoiceInfo voiceInfo, @NotNull CallUserInfo callUserInfo);

        void onClickVoiceBack(@NotNull CallUserInfo callUserInfo);

        void onOverChatLimit();

        void resetTitle(@Nullable String title);

        void showReplyContent(@NotNull MessageExtra messageExtra);

        void onRefreshConversationAdapter();

        void onGiftList(@NotNull GiftBean data);

        void onSendGift(@NotNull SendGiftBean data);
    }
}
