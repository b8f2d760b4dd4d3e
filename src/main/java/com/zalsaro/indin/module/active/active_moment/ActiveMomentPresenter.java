/*
 * Sends the active-moment screen's requests to the remote repository and hands each answer to the
 * attached view. Every callback fetches the view again with getMView and skips the view when it is
 * null, because an answer can arrive after the view has gone. getTalkInfo is the one multi-step
 * path. It asks the server whether a call may start, then either shows a toast or builds
 * CallUserInfo and SingleVoiceInfo in callUser and passes both to the view. A failed talk request
 * also sends a state report through submitAgroaState.
 */
package com.zalsaro.indin.module.active.active_moment;

import android.text.TextUtils;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.PaymentPresenter;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.AgoraStateBean;
import com.zalsaro.indin.datamodel.entity.BaseBean;
import com.zalsaro.indin.datamodel.entity.CallUserInfo;
import com.zalsaro.indin.datamodel.entity.LikeShowBean;
import com.zalsaro.indin.datamodel.entity.LikeShowVo;
import com.zalsaro.indin.datamodel.entity.TalkBean;
import com.zalsaro.indin.net.ApiObserver;
import com.zalsaro.indin.third.voice.SingleVoiceInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ActiveMomentPresenter extends PaymentPresenter<ActiveMomentContract.View> implements ActiveMomentContract.Presenter {

    @Override
    public void getShowData(int page) {
        // Passes null as the second argument to userShowInfo. A failure answer and a transport
        // error both end in showDataError, after the base ApiObserver handling runs through super.
        DataManager.Companion.remoteRepository().userShowInfo(page, null)
                .subscribe(new ApiObserver<LikeShowVo>(this, 0) {
                    @Override
                    public void doOnSuccess(@NotNull LikeShowVo data, @Nullable String msg) {
                        ActiveMomentContract.View mView = ActiveMomentPresenter.this.getMView();
                        if (mView != null) {
                            mView.showDataSuccess(data);
                        }
                    }

                    @Override
                    public void doOnFailure(@NotNull String errorCode, @Nullable String errorMsg) {
                        super.doOnFailure(errorCode, errorMsg);
                        ActiveMomentContract.View mView = ActiveMomentPresenter.this.getMView();
                        if (mView != null) {
                            mView.showDataError();
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        super.onError(e);
                        ActiveMomentContract.View mView = ActiveMomentPresenter.this.getMView();
                        if (mView != null) {
                            mView.showDataError();
                        }
                    }
                });
    }

    @Override
    public void userLike(long id, int type) {
        // Only success is handled here. A failure gets the base ApiObserver handling alone, so the
        // view is never told of it.
        DataManager.Companion.remoteRepository().userShowLikes(id, type)
                .subscribe(new ApiObserver<BaseBean>(this) {
                    @Override
                    public void doOnSuccess(@NotNull BaseBean data, @Nullable String msg) {
                        ActiveMomentContract.View mView = ActiveMomentPresenter.this.getMView();
                        if (mView != null) {
                            mView.likeSuccess();
                        }
                    }
                });
    }

    @Override
    public void report(long userId, int type) {
        // As in userLike, only success reaches the view.
        DataManager.Companion.remoteRepository().reportPerson(userId, type)
                .subscribe(new ApiObserver<BaseBean>(this) {
                    @Override
                    public void doOnSuccess(@NotNull BaseBean data, @Nullable String msg) {
                        ActiveMomentContract.View mView = ActiveMomentPresenter.this.getMView();
                        if (mView != null) {
                            mView.reportSuccess();
                        }
                    }
                });
    }

    @Override
    public void getTalkInfo(@NotNull String targetId, int talkType, int isAuto, @NotNull final LikeShowBean bean) {
        // targetId must parse as a decimal long. Otherwise Long.parseLong throws
        // NumberFormatException before any request is sent.
        DataManager.Companion.remoteRepository().getTalkInfo(Long.parseLong(targetId), talkType, isAuto)
                .subscribe(new ApiObserver<TalkBean>(this) {
                    @Override
                    public void doOnSuccess(@NotNull TalkBean data, @Nullable String msg) {
                        ActiveMomentContract.View mView = ActiveMomentPresenter.this.getMView();
                        if (mView == null) {
                            return;
                        }
                        // Only agora_operation 1 leads toward a call. Any other value shows msg,
                        // or the busy text when msg is null or empty. For example, agora_operation
                        // 0 with msg "" shows the busy toast.
                        if (data.getAgora_operation() == 1) {
                            // When the server gives the same account for caller and callee, for
                            // example "a1" for both, the cannot-call-self toast is shown instead
                            // of a call.
                            if (TextUtils.equals(data.getAgora_user_account(), data.getAgora_person_account())) {
                                mView.shortToast(App.Companion.getContext().getString(R.string.social_action_tips_cannot_call_self));
                            } else {
                                callUser(bean, data);
                            }
                        } else {
                            if (TextUtils.isEmpty(msg)) {
                                msg = App.Companion.getContext().getString(R.string.social_action_tips_other_is_busy);
                            }
                            mView.shortToast(msg);
                        }
                    }

                    // Overrides failure without calling super, so only this toast and the state
                    // report run. The report uses fixed values 2 and 4, the current time, duration
                    // 0 and isAuto 0, not the isAuto that was passed to getTalkInfo.
                    @Override
                    public void doOnFailure(@NotNull String errorCode, @Nullable String errorMsg) {
                        ActiveMomentContract.View mView = ActiveMomentPresenter.this.getMView();
                        if (mView != null) {
                            mView.shortToast(App.Companion.getContext().getString(R.string.social_action_tips_call_error));
                        }
                        submitAgroaState(2, 4, System.currentTimeMillis(), 0, 0);
                    }
                });
    }

    /**
     * Copies the callee's profile from the list item, and the two accounts and the channel from
     * the server answer. The call is always set as an outgoing voice call, whatever talkType was
     * passed to getTalkInfo.
     */
    private void callUser(LikeShowBean bean, TalkBean data) {
        CallUserInfo callUserInfo = new CallUserInfo();
        callUserInfo.setId(bean.getUserId());
        callUserInfo.setName(bean.getUsernickname());
        callUserInfo.setHeaderUrl(bean.getHead_url());
        callUserInfo.setSex(bean.getSex());
        callUserInfo.setAge(bean.getAge());
        callUserInfo.setCity(bean.getCity());
        SingleVoiceInfo voiceInfo = new SingleVoiceInfo();
        voiceInfo.setActiveCallAccount(data.getAgora_user_account());
        voiceInfo.setCalledAccount(data.getAgora_person_account());
        voiceInfo.setChannelID(data.getAgora_channel());
        voiceInfo.setDirection(SingleVoiceInfo.Derection.CALL_OUT.getValue());
        voiceInfo.setTalKType(SingleVoiceInfo.Type.VOICE.getValue());
        ActiveMomentContract.View mView = getMView();
        if (mView != null) {
            mView.callUser(voiceInfo, callUserInfo);
        }
    }

    /**
     * Sends the state report and ignores its answer. The empty doOnSuccess leaves any failure to
     * the base ApiObserver handling.
     */
    private void submitAgroaState(int opType, int agoraState, long agoraTimestamp, int agoraDuration, int isAuto) {
        DataManager.Companion.remoteRepository().submitAgoraState(opType, agoraState, agoraTimestamp, agoraDuration, isAuto)
                .subscribe(new ApiObserver<AgoraStateBean>(this, 0) {
                    @Override
                    public void doOnSuccess(@NotNull AgoraStateBean data, @Nullable String msg) {
                    }
                });
    }
}
