package com.zalsaro.indin.module.message.conversation;

import com.orhanobut.logger.Logger;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.content.Context;
import android.text.TextUtils;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.base.PaymentPresenter;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.AgoraStateBean;
import com.zalsaro.indin.datamodel.entity.BaseBean;
import com.zalsaro.indin.datamodel.entity.CallUserInfo;
import com.zalsaro.indin.datamodel.entity.RongUserInfoBean;
import com.zalsaro.indin.datamodel.entity.SayHelloBean;
import com.zalsaro.indin.datamodel.entity.TalkBean;
import com.zalsaro.indin.events.AutoVoiceCallEvent;
import com.zalsaro.indin.events.EventObserver;
import com.zalsaro.indin.events.GiftEvent;
import com.zalsaro.indin.events.OverChatLimitEvent;
import com.zalsaro.indin.events.RefreshConversationBottomEvent;
import com.zalsaro.indin.events.ResetConversationTitleEvent;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.net.ApiObserver;
import com.zalsaro.indin.reportpoints.MyMobclickAgent;
import com.zalsaro.indin.third.im.RongIMUtils;
import com.zalsaro.indin.third.im.policy.MessageExtra;
import com.zalsaro.indin.third.im.policy.MessageUtil;
import com.zalsaro.indin.third.voice.SingleVoiceInfo;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

@Metadata(bv = {1, 0, 3}, d1 = "\0H\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\f\n\u0002\u0010\t\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\n\n\u0002\u0018\u0002\n\u0002\b\r\u0018\0 62\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003:\u00016B\u0005\u00a2\u0006\u0002\u0010\u0004J\u0010\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\nH\u0002J\u0010\u0010\u000b\u001a\u00020\b2\u0006\u0010\f\u001a\u00020\rH\u0016J\b\u0010\u000e\u001a\u00020\bH\u0016J \u0010\u000f\u001a\u00020\b2\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0010\u001a\u00020\r2\u0006\u0010\u0011\u001a\u00020\rH\u0016J\u0010\u0010\u0012\u001a\u00020\b2\u0006\u0010\u0005\u001a\u00020\u0006H\u0016J\b\u0010\u0013\u001a\u00020\bH\u0002J\b\u0010\u0014\u001a\u00020\bH\u0002J\b\u0010\u0015\u001a\u00020\bH\u0002J\b\u0010\u0016\u001a\u00020\bH\u0002J\b\u0010\u0017\u001a\u00020\bH\u0002J+\u0010\u0018\u001a\u00020\b2\b\u0010\u0005\u001a\u0004\u0018\u00010\u00062\b\u0010\u0019\u001a\u0004\u0018\u00010\u001a2\b\u0010\u001b\u001a\u0004\u0018\u00010\rH\u0016\u00a2\u0006\u0002\u0010\u001cJ@\u0010\u001d\u001a\u00020\b2\u0006\u0010\u001e\u001a\u00020\u001f2\u0006\u0010 \u001a\u00020\u00062\u0006\u0010!\u001a\u00020\r2\u0006\u0010\"\u001a\u00020\u00062\u0006\u0010#\u001a\u00020\u00062\u0006\u0010\f\u001a\u00020\r2\u0006\u0010$\u001a\u00020\rH\u0016J\"\u0010%\u001a\u00020\b2\u0006\u0010\u0005\u001a\u00020\u00062\b\u0010&\u001a\u0004\u0018\u00010\u00062\u0006\u0010'\u001a\u00020\rH\u0016J\u0012\u0010(\u001a\u00020\b2\b\u0010)\u001a\u0004\u0018\u00010*H\u0002J\u0012\u0010+\u001a\u00020\b2\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006H\u0016J\b\u0010,\u001a\u00020\bH\u0016J0\u0010-\u001a\u00020\b2\u0006\u0010.\u001a\u00020\r2\u0006\u0010/\u001a\u00020\r2\u0006\u00100\u001a\u00020\u001a2\u0006\u00101\u001a\u00020\r2\u0006\u0010\u0011\u001a\u00020\rH\u0002J \u00102\u001a\u00020\b2\u0006\u00103\u001a\u00020\u00062\u0006\u00104\u001a\u00020\u00062\u0006\u00105\u001a\u00020\u0006H\u0016R\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u00067", d2 = {"Lcom/zalsaro/indin/module/message/conversation/MyConversationPresenter;", "Lcom/zalsaro/indin/base/PaymentPresenter;", "Lcom/zalsaro/indin/module/message/conversation/MyConversationContract$View;", "Lcom/zalsaro/indin/module/message/conversation/MyConversationContract$Presenter;", "()V", "targetId", "", "callUser", "", "data", "Lcom/zalsaro/indin/datamodel/entity/TalkBean;", "getGift", "type", "", "getLastMessage", "getTalkInfo", "talkType", "isAuto", "getUserInfo", "registerCallVoiceBackEvent", "registerOverChatLimitEvent", "registerRefreshBottomEvent", "registerResetTitleEvent", "registerSendGiftRefrteshEvent", "reportReplyQA", "optionId", "", "strategyType", "(Ljava/lang/String;Ljava/lang/Long;Ljava/lang/Integer;)V", "senGiftRongImMessage", "context", "Landroid/content/Context;", "describe", "id", "name", "imageUrl", "price", "sendGift", "parttime_agora_channel", "giftId", "setStatusByExtra", "messageExtra", "Lcom/zalsaro/indin/third/im/policy/MessageExtra;", "setTargetId", "start", "submitAgroaState", "opType", "agoraState", "agoraTimestamp", "agoraDuration", "translate", "aSourceLanguage", "aTargetLanguage", "aText", "Companion", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
public final class MyConversationPresenter extends PaymentPresenter<MyConversationContract.View> implements MyConversationContract.Presenter {
    @NotNull
    public static final String TYPE_ADD_GIFT_REPLY_DATE = "add_gift_reply_date";
    @NotNull
    public static final String TYPE_ADD_REPLY = "addreply";
    @NotNull
    public static final String TYPE_AGREE_REPLY = "agreereply";
    @NotNull
    public static final String TYPE_HELLO_GIFT = "hello_gift";
    @NotNull
    public static final String TYPE_INVITE_DATE = "invitedate";
    @NotNull
    public static final String TYPE_INVITE_THEME = "invitetheme";
    @NotNull
    public static final String TYPE_REPLAY_HELLO = "replayhello";
    @NotNull
    public static final String TYPE_RESPONSE_INVITE_THEME = "response_invitetheme";
    @NotNull
    public static final String TYPE_SAY_HELLO = "sayhello";
    @NotNull
    public static final MyConversationPresenter.Companion Companion = new MyConversationPresenter.Companion(null);
    public String targetId;

    private final void callUser(TalkBean data) {
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(this.targetId);
        if (userInfo != null) {
            CallUserInfo callUserInfo = new CallUserInfo();
            String userId = userInfo.getUserId();
            callUserInfo.setId(Long.parseLong(userId));
            callUserInfo.setName(userInfo.getName());
            callUserInfo.setHeaderUrl(userInfo.getPortraitUri() != null ? userInfo.getPortraitUri().toString() : "");
            callUserInfo.setSex(0);
            callUserInfo.setAge(22);
            callUserInfo.setCity(UserData.Companion.getInstance().getCity());
            SingleVoiceInfo discussionInfo = new SingleVoiceInfo();
            discussionInfo.setActiveCallAccount(data.getAgora_user_account());
            discussionInfo.setCalledAccount(data.getAgora_person_account());
            discussionInfo.setChannelID(data.getAgora_channel());
            discussionInfo.setDirection(SingleVoiceInfo.Derection.CALL_OUT.getValue());
            discussionInfo.setTalKType(SingleVoiceInfo.Type.VOICE.getValue());
            MyConversationContract.View mView = this.getMView();
            if (mView != null) {
                mView.callUser(discussionInfo, callUserInfo);
            }
        } else {
            IBaseView mView = this.getMView();
            if (mView != null) {
                String message = App.Companion.getContext().getString(R.string.social_action_tips_other_is_busy);
                mView.shortToast(message);
            }
        }

    }

    private final void registerCallVoiceBackEvent() {
        RxBus.getInstance().register(AutoVoiceCallEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new EventObserver<AutoVoiceCallEvent>(this) {
            @Override
            public void onNext(@NotNull AutoVoiceCallEvent t) {
                MyConversationContract.View mView = MyConversationPresenter.this.getMView();
                if (mView != null) {
                    CallUserInfo callUserInfo = t.getCallUserInfo();
                    mView.onClickVoiceBack(callUserInfo);
                }

            }
        });
    }

    private final void registerOverChatLimitEvent() {
        RxBus.getInstance().register(OverChatLimitEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new EventObserver<OverChatLimitEvent>(this) {
            @Override
            public void onNext(@NotNull OverChatLimitEvent t) {
                MyConversationContract.View mView = MyConversationPresenter.this.getMView();
                if (mView != null) {
                    mView.onOverChatLimit();
                }

            }
        });
    }

    private final void registerRefreshBottomEvent() {
        RxBus.getInstance().register(RefreshConversationBottomEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new EventObserver<RefreshConversationBottomEvent>(this) {
            @Override
            public void onNext(@NotNull RefreshConversationBottomEvent t) {
                // Only react to events meant for the conversation currently shown
                if (MyConversationPresenter.this.targetId != null && TextUtils.equals(MyConversationPresenter.this.targetId, t.getTargetId())) {
                    MessageExtra messageExtra = t.getMessageExtra();
                    Logger.d("extraType:" + messageExtra.getExtraType(), new Object[0]);
                    MyConversationPresenter.this.setStatusByExtra(messageExtra);
                }

            }
        });
    }

    private final void registerResetTitleEvent() {
        RxBus.getInstance().register(ResetConversationTitleEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new EventObserver<ResetConversationTitleEvent>(this) {
            @Override
            public void onNext(@NotNull ResetConversationTitleEvent t) {
                if (MyConversationPresenter.this.targetId != null && TextUtils.equals(MyConversationPresenter.this.targetId, t.getTargetId())) {
                    MyConversationContract.View mView = MyConversationPresenter.this.getMView();
                    if (mView != null) {
                        mView.resetTitle(t.getTitle());
                    }
                }

            }
        });
    }

    private final void registerSendGiftRefrteshEvent() {
        RxBus.getInstance().register(GiftEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new EventObserver<GiftEvent>(this) {
            @Override
            public void onNext(@NotNull GiftEvent t) {
                MyConversationContract.View mView = MyConversationPresenter.this.getMView();
                if (mView != null) {
                    mView.onRefreshConversationAdapter();
                }

            }
        });
    }

    private final void setStatusByExtra(MessageExtra messageExtra) {
        String extraType = messageExtra != null ? messageExtra.getExtraType() : null;
        if (extraType != null) {
            // Only a say-hello extra with reply options changes the view; other types are ignored
            switch(extraType.hashCode()) {
                case -1983440953:
                    if (!extraType.equals("sayhello")) {
                        break;
                    }

                    if (messageExtra.getReplayContent() != null && messageExtra.getReplayContent().size() > 0) {
                        MyConversationContract.View mView = this.getMView();
                        if (mView != null) {
                            mView.showReplyContent(messageExtra);
                        }
                    }
                case -1546994563:
                    if (extraType.equals("hello_gift")) {
                        ;
                    }
                    break;
                case -1484635040:
                    if (extraType.equals("invitetheme")) {
                        ;
                    }
                    break;
                case -1218717975:
                    if (extraType.equals("addreply")) {
                        ;
                    }
                    break;
                case 189230014:
                    if (extraType.equals("agreereply")) {
                        ;
                    }
                    break;
                case 1063299403:
                    if (extraType.equals("replayhello")) {
                        ;
                    }
                    break;
                case 1198551607:
                    if (extraType.equals("invitedate")) {
                        ;
                    }
                    break;
                case 1578472116:
                    if (extraType.equals("add_gift_reply_date")) {
                        ;
                    }
                    break;
                case 1600937314:
                    if (extraType.equals("response_invitetheme")) {
                        ;
                    }
            }

        }
    }

    private final void submitAgroaState(int opType, int agoraState, long agoraTimestamp, int agoraDuration, int isAuto) {
        DataManager.Companion.remoteRepository().submitAgoraState(opType, agoraState, agoraTimestamp, agoraDuration, isAuto).subscribe(new ApiObserver<AgoraStateBean>(this) {
            @Override
            public void doOnSuccess(@NotNull AgoraStateBean data, @Nullable String msg) {
            }
        });
    }

    @Override
    public void getLastMessage() {
        if (!TextUtils.isEmpty(this.targetId)) {
            RongIMUtils.getLastestMsg(this.targetId, 1, (RongIMUtils.Callback) new RongIMUtils.Callback<List<? extends Message>>() {
                @Override
                public void onSuccess(@Nullable List<? extends Message> data) {
                    if (data != null && !data.isEmpty()) {
                        MessageUtil.manageExtra(data.get(0), false);
                    }

                }

                @Override
                public void onFail(@Nullable String errMsg) {
                }
            });
        }

    }

    @Override
    public void getTalkInfo(@NotNull String targetId, int talkType, int isAuto) {
        DataManager.Companion.remoteRepository().getTalkInfo(Long.parseLong(targetId), talkType, isAuto).subscribe(new ApiObserver<TalkBean>(this) {
            @Override
            public void doOnSuccess(@NotNull TalkBean data, @Nullable String msg) {
                if (data.getAgora_operation() == 1) {
                    MyMobclickAgent.onEventAudioTalkMatchSuccessed();
                    if (TextUtils.equals(data.getAgora_user_account(), data.getAgora_person_account())) {
                        IBaseView mView = MyConversationPresenter.this.getMView();
                        if (mView != null) {
                            String message = App.Companion.getContext().getString(R.string.social_action_tips_cannot_call_self);
                            mView.shortToast(message);
                        }
                    } else {
                        MyConversationPresenter.this.callUser(data);
                    }
                } else {
                    MyMobclickAgent.onEventAudioTalkMatchFailed();
                    if (TextUtils.isEmpty(msg)) {
                        msg = App.Companion.getContext().getString(R.string.social_action_tips_other_is_busy);
                    }

                    IBaseView mView = MyConversationPresenter.this.getMView();
                    if (mView != null) {
                        mView.shortToast(msg);
                    }
                }

            }

            @Override
            public void doOnFailure(@NotNull String errorCode, @Nullable String msg) {
                IBaseView mView = MyConversationPresenter.this.getMView();
                if (mView != null) {
                    String message = App.Companion.getContext().getString(R.string.social_action_tips_call_error);
                    mView.shortToast(message);
                }

                MyConversationPresenter.this.submitAgroaState(2, 4, System.currentTimeMillis(), 0, 0);
            }
        });
    }

    @Override
    public void getUserInfo(@NotNull String targetId) {
        DataManager.Companion.remoteRepository().getRongUserInfo(targetId).subscribe(new ApiObserver<RongUserInfoBean>(this) {
            @Override
            public void doOnSuccess(@NotNull RongUserInfoBean data, @Nullable String msg) {
            }
        });
    }

    @Override
    public void reportReplyQA(@Nullable String targetId, @Nullable Long optionId, @Nullable Integer strategyType) {
        DataManager.Companion.remoteRepository().reportQA(targetId, optionId, strategyType).subscribe(new ApiObserver<SayHelloBean>(this, 0) {
            @Override
            public void doOnSuccess(@NotNull SayHelloBean data, @Nullable String msg) {
            }
        });
    }

    @Override
    public void senGiftRongImMessage(@NotNull Context context, @NotNull final String describe, int id, @NotNull String name, @NotNull String imageUrl, int type, int price) throws JSONException {
        TextMessage textMessage = TextMessage.obtain("");
        Message message = Message.obtain(this.targetId, Conversation.ConversationType.PRIVATE, textMessage);
        JSONObject extraJson = (new JSONObject()).put("extratype", "chat_gift").put("presentId", id).put("presentName", name).put("presentSrc", imageUrl).put("presentType", type).put("presentPrice", price);
        String extraObject = extraJson.toString();
        textMessage.setExtra(extraObject);
        message.setContent(textMessage);
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(@Nullable Message message) {
            }

            @Override
            public void onSuccess(@Nullable Message message) {
                IBaseView mView = MyConversationPresenter.this.getMView();
                if (mView != null) {
                    mView.shortToast(describe);
                }

            }

            @Override
            public void onError(@Nullable Message message, @Nullable RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    @Override
    public void sendGift(@NotNull String targetId, @Nullable String parttime_agora_channel, int giftId) {
    }

    @Override
    public void setTargetId(@Nullable String targetId) {
        this.targetId = targetId;
    }

    @Override
    public void start() {
        this.registerResetTitleEvent();
        this.registerRefreshBottomEvent();
        this.registerOverChatLimitEvent();
        this.registerCallVoiceBackEvent();
        this.registerSendGiftRefrteshEvent();
    }

    @Override
    public void translate(@NotNull String aSourceLanguage, @NotNull String aTargetLanguage, @NotNull String aText) {
        DataManager.Companion.remoteRepository().translate(aSourceLanguage, aTargetLanguage, aText).subscribe(new EventObserver<BaseBean>(this) {
            @Override
            public void onNext(@NotNull BaseBean t) {
            }
        });
    }

    @Override
    public void getGift(int type) {
    }

    @Metadata(bv = {1, 0, 3}, d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\t\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\f\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\r", d2 = {"Lcom/zalsaro/indin/module/message/conversation/MyConversationPresenter$Companion;", "", "()V", "TYPE_ADD_GIFT_REPLY_DATE", "", "TYPE_ADD_REPLY", "TYPE_AGREE_REPLY", "TYPE_HELLO_GIFT", "TYPE_INVITE_DATE", "TYPE_INVITE_THEME", "TYPE_REPLAY_HELLO", "TYPE_RESPONSE_INVITE_THEME", "TYPE_SAY_HELLO", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
