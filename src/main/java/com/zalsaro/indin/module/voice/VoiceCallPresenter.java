/*
 * Runs one voice call. For an outgoing call, getTalkInfo loads accounts and channel from the
 * server into voiceInfo and has the View start inviting, queryPeersOnlineStatus checks that the
 * peer is online, and sendLocalInvitation sends the RTM invite while countDownWaitTime ticks. An
 * accepted outgoing invite, or acceptCall on an incoming one, joins the RTC channel through
 * AgoraVoiceManager. onJoinChannelSuccess then sets isInCall, starts the per-second timer and
 * balance check, and reports the state to the server. SDK callbacks that touch the View or shared
 * fields are first posted to the main thread, and endCall takes everything down in order.
 */
package com.zalsaro.indin.module.voice;

import app.live.core.RtmSignalManager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.AgoraStateBean;
import com.zalsaro.indin.datamodel.entity.BaseBean;
import com.zalsaro.indin.datamodel.entity.CallUserInfo;
import com.zalsaro.indin.datamodel.entity.GiftBean;
import com.zalsaro.indin.datamodel.entity.MoneyBean;
import com.zalsaro.indin.datamodel.entity.NewGiftBean;
import com.zalsaro.indin.datamodel.entity.SendGiftBean;
import com.zalsaro.indin.datamodel.entity.TalkBean;
import com.zalsaro.indin.net.ApiObserver;
import com.zalsaro.indin.third.voice.AgoraRtmClientManager;
import com.zalsaro.indin.third.voice.AgoraUtil;
import com.zalsaro.indin.third.voice.AgoraVoiceManager;
import com.zalsaro.indin.third.voice.SingleVoiceInfo;
import com.zalsaro.indin.third.voice.VoiceCallback;
import com.zalsaro.indin.utils.YBRongCloudUtils;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.ResultCallback;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public final class VoiceCallPresenter extends BasePresenter<VoiceCallContract.View>
        implements VoiceCallContract.Presenter, RtmSignalManager.RtmSignalListener, VoiceCallback {
    /**
     * The countdown emits WAIT_DURATION + 1 values, 30 down to 0.
     */
    public static final int WAIT_DURATION = 30;

    @Nullable
    private SingleVoiceInfo voiceInfo;
    @Nullable
    private CallUserInfo userInfo;
    /**
     * Sent in the agoraState reports made on join and on leave.
     */
    private int isAuto;
    /**
     * Built by initVoiceCall and cleared by endCall; every use checks for null, so calls made
     * before init or after end do nothing.
     */
    @Nullable
    private AgoraVoiceManager voiceManager;
    /**
     * The invite-wait countdown, or null when none is running.
     */
    @Nullable
    private Disposable waitDisposable;
    /**
     * The per-second call timer; leaveChannel disposes and clears it, and startCallTimer replaces
     * it.
     */
    @Nullable
    private Disposable callDisposable;
    /**
     * True only from onJoinChannelSuccess until leaveChannel. It decides whether
     * cancelLocalInvitation and endCall leave the channel or withdraw the outgoing invitation.
     */
    private boolean isInCall;

    @Override
    public void setVoiceInfo(@NotNull SingleVoiceInfo voiceInfo) {
        this.voiceInfo = voiceInfo;
    }

    @Override
    public void setUserInfo(@NotNull CallUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void setIsAuto(int isAuto) {
        this.isAuto = isAuto;
    }

    @Override
    public void initVoiceCall(@NotNull Activity activity) {
        // Registers this presenter as the callback of the new voice manager and as the listener
        // held by RtmSignalManager; endCall clears that listener only while it is still this
        // presenter.
        voiceManager = AgoraVoiceManager.newInstance().initVoiceCall(activity, this);
        RtmSignalManager.getInstance().setOnRtmSignalListener(this);
    }

    private void runOnMain(Runnable runnable) {
        // scheduleDirect posts to the main looper, so the runnable runs later even when the caller
        // is already on the main thread.
        AndroidSchedulers.mainThread().scheduleDirect(runnable);
    }

    private void toast(int resId) {
        // A detached View (getMView returns null) means no toast is shown.
        VoiceCallContract.View mView = getMView();
        if (mView != null) {
            mView.shortToast(App.Companion.getContext().getString(resId));
        }
    }

    private void stopCall() {
        // A detached View means nothing is closed.
        VoiceCallContract.View mView = getMView();
        if (mView != null) {
            mView.stopCallOrRefuse();
        }
    }

    /** Tells why and closes the screen. */
    private void stopCallWith(int resId) {
        toast(resId);
        stopCall();
    }

    /** stopCallWith on the main thread, for the SDKs' callbacks. */
    private void stopCallLater(final int resId) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                stopCallWith(resId);
            }
        });
    }

    @Override
    public void queryPeersOnlineStatus(@Nullable final String account) {
        AgoraRtmClientManager manager = AgoraRtmClientManager.getInstance();
        // Both checks end the call with the busy message before any query is made.
        if (account == null || !manager.isInit()) {
            stopCallWith(R.string.social_action_tips_other_is_busy);
            return;
        }
        manager.queryPeersOnlineStatus(account, new ResultCallback<Map<String, Boolean>>() {
            @Override
            public void onSuccess(final Map<String, Boolean> peersStatus) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // Only an explicit TRUE for this account starts the invitation; a missing
                        // entry or FALSE counts as busy.
                        if (Boolean.TRUE.equals(peersStatus.get(account))) {
                            VoiceCallContract.View mView = getMView();
                            if (mView != null) {
                                mView.startVoiceInvitation();
                            }
                        } else {
                            stopCallWith(R.string.social_action_tips_other_is_busy);
                        }
                    }
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                // A failed query ends the call with the generic error message, posted to the main
                // thread.
                stopCallLater(R.string.social_action_tips_call_error);
            }
        });
    }

    @Override
    public void sendLocalInvitation(@Nullable String peer, @Nullable String channelId, @Nullable String content) {
        AgoraRtmClientManager manager = AgoraRtmClientManager.getInstance();
        // sendLocalInvitation sends the invitation created on the line before, so create has to
        // come first.
        manager.createLocalInvitation(peer, channelId, content);
        manager.sendLocalInvitation();
    }

    @Override
    public void cancelLocalInvitation() {
        // Before the call connects, cancelling withdraws a pending outgoing invitation; once
        // connected, it leaves the channel instead. The screen closes in both cases.
        if (isInCall) {
            leaveChannel();
        } else if (AgoraRtmClientManager.getInstance().getLocalInvitation() != null) {
            AgoraRtmClientManager.getInstance().cancelLocalInvitation();
        }
        stopCall();
    }

    @Override
    public void acceptCall() {
        AgoraRtmClientManager manager = AgoraRtmClientManager.getInstance();
        // The RTM invitation is accepted only if the manager holds one, but the channel from
        // voiceInfo is joined either way; without voiceInfo nothing is joined.
        RemoteInvitation invitation = manager.getmRemoteInvitation();
        if (invitation != null) {
            manager.acceptRemoteInvitation(invitation);
        }
        if (voiceInfo != null) {
            joinChannel(voiceInfo.getChannelID());
        }
    }

    @Override
    public void refuseCallInvite() {
        AgoraRtmClientManager manager = AgoraRtmClientManager.getInstance();
        RemoteInvitation invitation = manager.getmRemoteInvitation();
        if (invitation != null) {
            // Only the RTM refusal is sent; the screen stays open.
            manager.refuseRemoteInvitation(invitation);
        }
    }

    @Override
    public void insertRefuseMsg(@NotNull String targetId, @NotNull String senderId) {
        // Adds an incoming text with the call-rejected string to the private conversation with
        // targetId, with senderId as the sender.
        TextMessage textMessage = TextMessage.obtain(App.Companion.getContext().getString(R.string.chat_single_call_reject_call));
        YBRongCloudUtils.insertIncomingMessage(Conversation.ConversationType.PRIVATE, targetId, senderId, textMessage);
    }

    @Override
    public void setMute(boolean mute) {
        if (voiceManager != null) {
            voiceManager.setMute(mute);
        }
    }

    @Override
    public void setHandsFree(boolean enable) {
        if (voiceManager != null) {
            voiceManager.setHandsFree(enable);
        }
    }

    @Override
    public void countDownWaitTime() {
        // Cancelling first keeps a single countdown when this runs twice. intervalRange(0, 31, 0,
        // 1 s) emits 0 at once and one more value each second, so the View sees 30, 29 … 0 over 30
        // seconds before the stream completes; the presenter itself does not end the call at 0.
        cancelCountDownWaitTime();
        waitDisposable = Observable.intervalRange(0, WAIT_DURATION + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long passed) {
                        VoiceCallContract.View mView = getMView();
                        if (mView != null) {
                            mView.showWaitTime(WAIT_DURATION - passed);
                        }
                    }
                });
        addSubscribe(waitDisposable);
    }

    @Override
    public void cancelCountDownWaitTime() {
        if (waitDisposable != null) {
            waitDisposable.dispose();
            waitDisposable = null;
        }
    }

    private void joinChannel(@Nullable String channelId) {
        if (voiceManager != null) {
            voiceManager.joinChannel(channelId);
        }
    }

    /**
     * Can run more than once: the channel is left, isInCall is reset and the timer is disposed and
     * cleared whether or not a call was up.
     */
    private void leaveChannel() {
        if (voiceManager != null) {
            voiceManager.leaveChannelRtc();
        }
        isInCall = false;
        if (callDisposable != null) {
            callDisposable.dispose();
            callDisposable = null;
        }
    }

    private void startCallTimer() {
        // An earlier timer is disposed so that a second join does not double the ticks.
        if (callDisposable != null) {
            callDisposable.dispose();
        }
        callDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) {
                        // interval(1, 1 s) first fires after one second with tick 0, so tick + 1
                        // is the number of seconds talked: tick 74 gives 75, shown as "01:15".
                        long elapsed = tick + 1;
                        VoiceCallContract.View mView = getMView();
                        if (mView != null) {
                            mView.onTimeUpdate(String.format(Locale.US, "%02d:%02d", elapsed / 60, elapsed % 60));
                            checkBalance(mView, elapsed);
                        }
                    }
                });
        addSubscribe(callDisposable);
    }

    /**
     * Free calls (price of 0 or less) hide the low-balance warning. Otherwise the balance buys
     * whole units of talk: 250 coins at price 100 with a 1-minute unit buys 2 units, or 120 s. At
     * 70 s, 50 s remain, which is within one unit, so the warning shows 50; past 120 s it shows 0.
     */
    private void checkBalance(VoiceCallContract.View mView, long elapsed) {
        int price = AgoraUtil.getAudioTalkPayFcoin();
        if (price <= 0) {
            mView.setBalanceNotEnoughViewStatus(false, null);
            return;
        }
        // A unit below 1 minute is raised to 1, so a zero or negative unit still gives at least 60
        // s.
        long unitSeconds = Math.max(1, AgoraUtil.getAudioTalkPayTimeUnit()) * 60L;
        long affordable = (long) (UserData.Companion.getInstance().getFcoin() / price) * unitSeconds;
        long remaining = affordable - elapsed;
        if (remaining <= unitSeconds) {
            mView.setBalanceNotEnoughViewStatus(true, (int) Math.max(remaining, 0));
        } else {
            mView.setBalanceNotEnoughViewStatus(false, null);
        }
    }

    @Override
    public void endCall(@NotNull String reason) {
        // The order is: stop the invite countdown, withdraw an outgoing invitation nobody
        // answered, leave the channel and its timer, destroy and drop the voice manager, then
        // unregister from RTM.
        cancelCountDownWaitTime();
        AgoraRtmClientManager manager = AgoraRtmClientManager.getInstance();
        if (!isInCall && voiceInfo != null && voiceInfo.getDirection() == SingleVoiceInfo.Derection.CALL_OUT.getValue()
                && manager.getLocalInvitation() != null) {
            manager.cancelLocalInvitation();
        }
        leaveChannel();
        if (voiceManager != null) {
            voiceManager.destory();
            voiceManager = null;
        }
        // Checking first keeps a listener that another presenter has registered since.
        if (RtmSignalManager.getInstance().signalListener == this) {
            RtmSignalManager.getInstance().setOnRtmSignalListener(null);
        }
    }

    @Override
    public void getTalkInfo(@NotNull String targetId, int talkType, final int isAuto) {
        // targetId has to be numeric; Long.parseLong throws NumberFormatException before any
        // request is sent.
        DataManager.Companion.remoteRepository().getTalkInfo(Long.parseLong(targetId), talkType, isAuto)
                .subscribe(new ApiObserver<TalkBean>(this) {
                    @Override
                    public void doOnSuccess(@NotNull TalkBean data, @Nullable String msg) {
                        VoiceCallContract.View mView = VoiceCallPresenter.this.getMView();
                        if (mView == null) {
                            return;
                        }
                        // Only agora_operation 1, with voiceInfo set, fills in the caller account,
                        // callee account and channel, marks the call outgoing and starts the
                        // invitation. Any other value shows the server message, or the busy text
                        // when that message is empty, and closes the screen.
                        if (data.getAgora_operation() == 1 && voiceInfo != null) {
                            voiceInfo.setActiveCallAccount(data.getAgora_user_account());
                            voiceInfo.setCalledAccount(data.getAgora_person_account());
                            voiceInfo.setChannelID(data.getAgora_channel());
                            voiceInfo.setDirection(SingleVoiceInfo.Derection.CALL_OUT.getValue());
                            mView.startVoiceInvitation();
                        } else {
                            if (TextUtils.isEmpty(msg)) {
                                msg = App.Companion.getContext().getString(R.string.social_action_tips_other_is_busy);
                            }
                            mView.shortToast(msg);
                            mView.stopCallOrRefuse();
                        }
                    }

                    @Override
                    public void doOnFailure(@NotNull String errorCode, @Nullable String errorMsg) {
                        toast(R.string.social_action_tips_call_error);
                        // Reports the same codes as onLeaveChannel, with a duration of 0 and the
                        // isAuto passed to this call.
                        submitAgroaState(2, 4, System.currentTimeMillis(), 0, isAuto);
                        stopCall();
                    }
                });
    }

    /**
     * The answer is ignored; only the request matters.
     */
    private void submitAgroaState(int opType, int agoraState, long agoraTimestamp, int agoraDuration, int isAuto) {
        DataManager.Companion.remoteRepository().submitAgoraState(opType, agoraState, agoraTimestamp, agoraDuration, isAuto)
                .subscribe(new ApiObserver<AgoraStateBean>(this, 0) {
                    @Override
                    public void doOnSuccess(@NotNull AgoraStateBean data, @Nullable String msg) {
                    }
                });
    }

    @Override
    public void getGift(int type) {
        DataManager.Companion.remoteRepository().getGiftList()
                .subscribe(new ApiObserver<NewGiftBean>(this) {
                    @Override
                    public void doOnSuccess(@NotNull NewGiftBean data, @Nullable String msg) {
                        VoiceCallContract.View mView = VoiceCallPresenter.this.getMView();
                        // Nothing reaches the View when the data or its gift list is null.
                        if (mView != null && data.getData() != null && data.getData().getGifts() != null) {
                            GiftBean giftBean = new GiftBean();
                            giftBean.setPresent_list(data.getData().getGifts());
                            mView.onGiftList(giftBean);
                        }
                    }
                });
    }

    @Override
    public void sendGift(@NotNull String targetId, @NotNull String channel, int giftId) {
        DataManager.Companion.remoteRepository().sendGiftToGril(targetId, String.valueOf(giftId))
                .subscribe(new ApiObserver<BaseBean>(this) {
                    @Override
                    public void doOnSuccess(@NotNull BaseBean data, @Nullable String msg) {
                        // After a gift is sent, the balance is fetched again instead of being
                        // worked out locally.
                        refreshBalanceAfterGift();
                    }
                });
    }

    private void refreshBalanceAfterGift() {
        DataManager.Companion.remoteRepository().refreshMoney()
                .subscribe(new ApiObserver<MoneyBean>(this, 0) {
                    @Override
                    public void doOnSuccess(@NotNull MoneyBean data, @Nullable String msg) {
                        VoiceCallContract.View mView = VoiceCallPresenter.this.getMView();
                        if (mView != null) {
                            SendGiftBean sendGiftBean = new SendGiftBean();
                            // Only user_fcoin is set on the SendGiftBean handed to the View.
                            sendGiftBean.setUser_fcoin(data.getFcoin());
                            mView.onSendGift(sendGiftBean);
                        }
                    }
                });
    }

    @Override
    public void senGiftRongImMessage(@NotNull Context context, @NotNull final String describe, int id, @NotNull String name, @NotNull String imageUrl, int type, int price) throws JSONException {
        if (userInfo == null) {
            return;
        }
        // The text body is empty. The gift's id, name, image, type and price travel as JSON in the
        // extra, tagged "extratype":"chat_gift", and the message goes to the private conversation
        // with userInfo's id. describe is shown only after a successful send; errors are ignored.
        TextMessage textMessage = TextMessage.obtain("");
        Message message = Message.obtain(String.valueOf(userInfo.getId()), Conversation.ConversationType.PRIVATE, textMessage);
        JSONObject extraJson = new JSONObject().put("extratype", "chat_gift").put("presentId", id).put("presentName", name)
                .put("presentSrc", imageUrl).put("presentType", type).put("presentPrice", price);
        textMessage.setExtra(extraJson.toString());
        message.setContent(textMessage);
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(@Nullable Message message) {
            }

            @Override
            public void onSuccess(@Nullable Message message) {
                VoiceCallContract.View mView = VoiceCallPresenter.this.getMView();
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
    public void onLocalInvitationAccepted(final String accountOrPeerId) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                cancelCountDownWaitTime();
                // The value from the accepted invitation is used as the channel to join and is
                // also handed to onInviteAccepted; the wait countdown stops first.
                joinChannel(accountOrPeerId);
                VoiceCallContract.View mView = getMView();
                if (mView != null) {
                    mView.onInviteAccepted(accountOrPeerId);
                }
            }
        });
    }

    @Override
    public void onLocalInvitationReceivedByPeer(String accountOrPeerId) {
    }

    @Override
    public void onLocalInvitationCanceled() {
    }

    @Override
    public void onLocalInvitationRefused(String accountOrPeerId, final String response) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                boolean isBusy = false;
                try {
                    // optString reads "isBusy" as 1 or "1", and either selects the busy message. A
                    // null or unparseable response, or any other value, gives the rejected
                    // message.
                    isBusy = response != null && "1".equals(new JSONObject(response).optString("isBusy"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                stopCallWith(isBusy ? R.string.social_action_tips_other_is_busy : R.string.chat_single_call_reject_call);
            }
        });
    }

    @Override
    public void onLocalInvitationFailure(String accountOrPeerId, int errorCode) {
        stopCallLater(R.string.social_action_tips_call_error);
    }

    @Override
    public void onRemoteInvitationReceived() {
    }

    @Override
    public void onRemoteInvitationRefused() {
    }

    @Override
    public void onRemoteInvitationCanceled(final String accountOrPeerId) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Only a cancel whose id matches voiceInfo's channel closes the screen; other
                // cancels are ignored.
                if (voiceInfo != null && TextUtils.equals(accountOrPeerId, voiceInfo.getChannelID())) {
                    stopCallWith(R.string.chat_single_call_other_hang_up_over_call);
                }
            }
        });
    }

    @Override
    public void onUserJoined() {
    }

    @Override
    public void onUserOffline(int uid) {
        // Any uid leaving the channel ends the call with the hang-up message.
        stopCallLater(R.string.chat_single_call_other_hang_up_over_call);
    }

    @Override
    public void onJoinChannelSuccess(String channelId) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Once this is set, cancelLocalInvitation and endCall leave the channel instead of
                // withdrawing the invitation.
                isInCall = true;
                startCallTimer();
                submitAgroaState(2, 1, System.currentTimeMillis(), 0, isAuto);
            }
        });
    }

    @Override
    public void onRejoinedSuccess(String ecode) {
    }

    @Override
    public void onError(int error) {
    }

    @Override
    public void onHeartBeating(int uid) {
    }

    @Override
    public void onConnectLost() {
        // A lost connection ends the call with the generic error message.
        stopCallLater(R.string.social_action_tips_call_error);
    }

    @Override
    public void onConnectionInterrupted() {
    }

    @Override
    public void onLeaveChannel(int duration) {
        // Not posted to the main thread, since it touches no View; it sends the duration reported
        // by the SDK.
        submitAgroaState(2, 4, System.currentTimeMillis(), duration, isAuto);
    }
}
