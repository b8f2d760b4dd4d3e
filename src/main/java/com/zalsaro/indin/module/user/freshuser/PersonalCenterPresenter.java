/*
 * Loads a profile user and runs the profile screen's actions on that user: report, block, greet,
 * follow, gift list, local message check and voice call setup. Each request goes through the
 * remote repository and subscribes with an ApiObserver built with this presenter. Its success
 * handler passes the result to the view only when getMView() is non-null. The userInfo field links
 * two flows: getUserInfo fills it and callUser reads it, so a call can only reach the view after a
 * profile load has succeeded. start subscribes to UserSecretEvent on the RxBus and forwards each
 * secret update to the view on the main thread.
 */
package com.zalsaro.indin.module.user.freshuser;

import android.text.TextUtils;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.PaymentPresenter;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.AgoraStateBean;
import com.zalsaro.indin.datamodel.entity.BaseBean;
import com.zalsaro.indin.datamodel.entity.CallUserInfo;
import com.zalsaro.indin.datamodel.entity.FollowStatusBean;
import com.zalsaro.indin.datamodel.entity.NewGiftBean;
import com.zalsaro.indin.datamodel.entity.SayHelloBean;
import com.zalsaro.indin.datamodel.entity.TalkBean;
import com.zalsaro.indin.datamodel.entity.UserInfoBean;
import com.zalsaro.indin.events.EventObserver;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.events.UserSecretEvent;
import com.zalsaro.indin.net.ApiObserver;
import com.zalsaro.indin.third.im.RongIMUtils;
import com.zalsaro.indin.third.voice.SingleVoiceInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.rong.imlib.model.Message;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

public final class PersonalCenterPresenter extends PaymentPresenter<PersonalCenterContract.View>
        implements PersonalCenterContract.Presenter {

    /**
     * Written only by a successful getUserInfo, and a later load replaces it. It stays null until
     * then, and while it is null callUser does nothing.
     */
    public UserInfoBean userInfo;

    @Override
    public void getUserInfo(long userId) {
        DataManager.Companion.remoteRepository()
                .viewUserInfo(userId)
                .subscribe(new ApiObserver<UserInfoBean>(this) {
                    @Override
                    public void doOnSuccess(@NotNull UserInfoBean data, @Nullable String errorMsg) {
                        // The bean is cached before the view is told, so a call started from the
                        // view's success callback already sees the new profile.
                        userInfo = data;
                        PersonalCenterContract.View mView = PersonalCenterPresenter.this.getMView();
                        if (mView != null) {
                            mView.userInfoSuccess(data);
                        }
                    }
                });
    }

    @Override
    public void report(long userId) {
        // The second argument is fixed at 1 for every report sent from this screen; the view only
        // gets a success toast.
        DataManager.Companion.remoteRepository()
                .reportPerson(userId, 1)
                .subscribe(new ApiObserver<BaseBean>(this) {
                    @Override
                    public void doOnSuccess(@NotNull BaseBean data, @Nullable String errorMsg) {
                        PersonalCenterContract.View mView = PersonalCenterPresenter.this.getMView();
                        if (mView != null) {
                            mView.shortToast(App.Companion.getContext().getString(R.string.tips_report_success));
                        }
                    }
                });
    }

    @Override
    public void pullBlack(long userId) {
        DataManager.Companion.remoteRepository()
                .pullBlack(userId)
                .subscribe(new ApiObserver<BaseBean>(this) {
                    @Override
                    public void doOnSuccess(@NotNull BaseBean data, @Nullable String errorMsg) {
                        PersonalCenterContract.View mView = PersonalCenterPresenter.this.getMView();
                        if (mView != null) {
                            mView.shortToast(App.Companion.getContext().getString(R.string.tips_black_success));
                        }
                    }

                });
    }

    @Override
    public void greet(long userId, int sex, int helloStep) {
        // The user id and sex are sent as strings and helloStep is passed on unchanged; the view
        // gets the returned SayHelloBean.
        DataManager.Companion.remoteRepository()
                .sayHello(String.valueOf(userId), String.valueOf(sex), helloStep)
                .subscribe(new ApiObserver<SayHelloBean>(this) {
                    @Override
                    public void doOnSuccess(@NotNull SayHelloBean data, @Nullable String errorMsg) {
                        PersonalCenterContract.View mView = PersonalCenterPresenter.this.getMView();
                        if (mView != null) {
                            mView.onGreetSuccess(data);
                        }
                    }
                });
    }

    @Override
    public void follow(long userId) {
        DataManager.Companion.remoteRepository()
                .follow(String.valueOf(userId))
                .subscribe(new ApiObserver<FollowStatusBean>(this) {
                    @Override
                    public void doOnSuccess(@NotNull FollowStatusBean data, @Nullable String errorMsg) {
                        // The toast and onFollowSuccess each re-read getMView() and null-check it
                        // on their own, so either can be skipped independently.
                        PersonalCenterContract.View mView = PersonalCenterPresenter.this.getMView();
                        if (mView != null) {
                            mView.shortToast(App.Companion.getContext().getString(R.string.user_center_followed));
                        }
                        PersonalCenterContract.View view = PersonalCenterPresenter.this.getMView();
                        if (view != null) {
                            view.onFollowSuccess(data);
                        }
                    }
                });
    }

    @Override
    public void queryMyGiftList(long userId) throws JSONException {
        DataManager.Companion.remoteRepository()
                .queryMyGiftList(userId)
                .subscribe(new ApiObserver<NewGiftBean>(this) {
                    @Override
                    public void doOnSuccess(@NotNull NewGiftBean data, @Nullable String errorMsg) {
                        PersonalCenterContract.View mView = PersonalCenterPresenter.this.getMView();
                        if (mView != null) {
                            mView.onRefreshGiftList(data);
                        }
                    }
                });
    }

    @Override
    public void checkLocalMessage(long userId) {
        // The user id is passed as a string target id; the callback reports only whether any
        // recent local messages exist.
        RongIMUtils.getLastestMsg(String.valueOf(userId), 2,
                (RongIMUtils.Callback) new RongIMUtils.Callback<List<? extends Message>>() {
                    @Override
                    public void onSuccess(@Nullable List<? extends Message> data) {
                        // flag is true only for a non-null, non-empty list. For example, null or
                        // an empty list gives false, and the view is told to show the greeting
                        // state. onFail leaves the view untouched.
                        boolean flag = false;
                        if (data != null && !data.isEmpty()) {
                            flag = true;
                        }
                        PersonalCenterContract.View mView = PersonalCenterPresenter.this.getMView();
                        if (mView != null) {
                            mView.refreshSayHeelo(flag);
                        }
                    }

                    @Override
                    public void onFail(@Nullable String errorMsg) {
                    }
                });
    }

    @Override
    public void getTalkInfo(@NotNull String targetId, int talkType, int isAuto) {
        // Long.parseLong throws NumberFormatException for a non-numeric targetId, before any
        // request is sent.
        DataManager.Companion.remoteRepository()
                .getTalkInfo(Long.parseLong(targetId), talkType, isAuto)
                .subscribe(new ApiObserver<TalkBean>(this) {
                    @Override
                    public void doOnSuccess(@NotNull TalkBean data, @Nullable String errorMsg) {
                        // A call goes ahead only when agora_operation equals 1 and the caller and
                        // callee accounts differ. Equal accounts produce the cannot-call-self
                        // toast instead.
                        if (data.getAgora_operation() == 1) {
                            if (TextUtils.equals(data.getAgora_user_account(), data.getAgora_person_account())) {
                                PersonalCenterContract.View mView = PersonalCenterPresenter.this.getMView();
                                if (mView != null) {
                                    mView.shortToast(App.Companion.getContext()
                                            .getString(R.string.social_action_tips_cannot_call_self));
                                }
                            } else {
                                callUser(data);
                            }
                        } else {
                            String error;
                            // The server's message is preferred. A null or empty errorMsg falls
                            // back to the busy string, so the user always sees a non-empty toast.
                            if (TextUtils.isEmpty(errorMsg)) {
                                error = App.Companion.getContext().getString(R.string.social_action_tips_other_is_busy);
                            } else {
                                error = errorMsg;
                            }
                            PersonalCenterContract.View mView = PersonalCenterPresenter.this.getMView();
                            if (mView != null) {
                                mView.shortToast(error);
                            }
                        }
                    }

                    @Override
                    public void doOnFailure(@NotNull String errorCode, @Nullable String errorMsg) {
                        PersonalCenterContract.View mView = PersonalCenterPresenter.this.getMView();
                        if (mView != null) {
                            mView.shortToast(App.Companion.getContext().getString(R.string.social_action_tips_call_error));
                        }
                        // After the error toast, a state record is sent with fixed op and state
                        // codes, the current time in milliseconds, and zero duration and result.
                        submitAgroaState(2, 4, System.currentTimeMillis(), 0, 0);
                    }
                });
    }

    /**
     * Combines the cached profile (who is being called) with the talk response (Agora accounts and
     * channel) into an outgoing voice call request for the view. If userInfo or its user is null,
     * the response is dropped with no toast.
     */
    private void callUser(TalkBean data) {
        UserInfoBean info = userInfo;
        if (info != null) {
            UserInfoBean.UserBean user = info.getUser();
            if (user != null) {
                CallUserInfo callUserInfo = new CallUserInfo();
                callUserInfo.setId(user.getUser_id());
                callUserInfo.setName(user.getName());
                callUserInfo.setHeaderUrl(user.getHead_url());
                callUserInfo.setSex(user.getSex());
                callUserInfo.setAge(user.getAge());
                callUserInfo.setCity(user.getCity());
                SingleVoiceInfo voiceInfo = new SingleVoiceInfo();
                voiceInfo.setActiveCallAccount(data.getAgora_user_account());
                voiceInfo.setCalledAccount(data.getAgora_person_account());
                voiceInfo.setChannelID(data.getAgora_channel());
                // The direction and talk type are fixed, so this path only starts outgoing voice
                // calls.
                voiceInfo.setDirection(SingleVoiceInfo.Derection.CALL_OUT.getValue());
                voiceInfo.setTalKType(SingleVoiceInfo.Type.VOICE.getValue());
                PersonalCenterContract.View mView = getMView();
                if (mView != null) {
                    mView.callUser(voiceInfo, callUserInfo);
                }
            }
        }
    }


    /**
     * Submits the state of starting a voice call.
     *
     * @param agoraTimestamp millisecond
     */
    private void submitAgroaState(int opType, int agoraState, long agoraTimestamp, int agoraDuration, int agoraResult) {
        // The response is ignored because the success handler is empty; the caller does not wait
        // on it.
        DataManager.Companion.remoteRepository()
                .submitAgoraState(opType, agoraState, agoraTimestamp, agoraDuration, agoraResult)
                .subscribe(new ApiObserver<AgoraStateBean>(this) {
                    @Override
                    public void doOnSuccess(@NotNull AgoraStateBean data, @Nullable String errorMsg) {
                    }
                });
    }

    /**
     * Each call adds another subscription to UserSecretEvent. observeOn moves onNext to the main
     * thread, so the view update runs there whichever thread posts the event.
     */
    public final void upDataSecret() {
        RxBus.getInstance()
                .register(UserSecretEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventObserver<UserSecretEvent>(this) {
                    @Override
                    public void onNext(@NotNull UserSecretEvent t) {
                        PersonalCenterContract.View mView = PersonalCenterPresenter.this.getMView();
                        if (mView != null) {
                            mView.upDataSecret(t.getSecretBean());
                        }
                    }
                });
    }

    @Override
    public void start() {
        // start is the only caller shown, so secret updates begin once the presenter is started.
        upDataSecret();
    }
}
