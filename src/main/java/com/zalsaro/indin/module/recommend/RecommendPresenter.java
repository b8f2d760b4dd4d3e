/*
 * Loads pages of active people, sends greetings, and prepares outgoing voice calls for the
 * recommend list. start registers for say-hello bus events and then loads the first page. refresh
 * and loadMore set the shared pageNo before each request. The success handler reads pageNo again
 * when the reply arrives, to choose between replacing the list, appending to it, or showing the
 * empty state. getTalkInfo asks the server whether a call may go ahead, and callUser builds the
 * call data for the view.
 */
package com.zalsaro.indin.module.recommend;

import android.text.TextUtils;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.AgoraStateBean;
import com.zalsaro.indin.datamodel.entity.CallUserInfo;
import com.zalsaro.indin.datamodel.entity.LocalPersonBean;
import com.zalsaro.indin.datamodel.entity.SayHelloBean;
import com.zalsaro.indin.datamodel.entity.TalkBean;
import com.zalsaro.indin.events.EventObserver;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.events.SayhelloEvent;
import com.zalsaro.indin.net.ApiObserver;
import com.zalsaro.indin.third.voice.SingleVoiceInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RecommendPresenter extends BasePresenter<RecomendContract.View> implements RecomendContract.Presenter {
    /**
     * Replies for this page replace the list; replies for any higher page are appended.
     */
    public static final int PAGE_START = 1;

    /**
     * Read by the success handler when the reply arrives, not when the request was sent, so it
     * reflects the latest refresh or loadMore call.
     */
    private int pageNo = PAGE_START;

    /**
     * Stays true until the first successful reply, so a failed first load retried later still
     * passes 3 to ApiObserver; later requests pass 0.
     */
    private boolean isFirst = true;

    private void registerSayHelloEvent() {
        // Events are delivered on the main thread, so the view callback can update the UI.
        RxBus.getInstance().register(SayhelloEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventObserver<SayhelloEvent>(this) {
                    @Override
                    public void onNext(@NotNull SayhelloEvent t) {
                        RecomendContract.View mView = RecommendPresenter.this.getMView();
                        if (mView != null) {
                            mView.onReceiveSayHelloEvent(t.getUserId());
                        }
                    }
                });
    }

    private void getPersonList() {
        // Only the page number varies between calls; the other three arguments are fixed.
        DataManager.Companion.remoteRepository().activePerson(pageNo, null, 0, 0)
                .subscribe(new ApiObserver<LocalPersonBean>(this, isFirst ? 3 : 0) {
                    @Override
                    public void doOnSuccess(@NotNull LocalPersonBean data, @Nullable String msg) {
                        // Cleared even when the view is gone, so later requests pass 0 to
                        // ApiObserver.
                        RecommendPresenter.this.isFirst = false;
                        RecomendContract.View mView = RecommendPresenter.this.getMView();
                        if (mView == null) {
                            return;
                        }
                        // For a non-empty page 1 the list is replaced; for a non-empty higher page
                        // it is appended. An empty page 1 shows the empty view. An empty later
                        // page does nothing and pageNo keeps its value: if page 3 comes back
                        // empty, the next loadMore asks for page 4.
                        if (data.getPersons() != null && !data.getPersons().isEmpty()) {
                            if (RecommendPresenter.this.pageNo > PAGE_START) {
                                mView.showMoreData(data);
                            } else {
                                mView.showStatusList(data);
                            }
                        } else if (RecommendPresenter.this.pageNo == PAGE_START) {
                            mView.showEmptyView();
                        }
                    }
                });
    }

    @Override
    public void refresh() {
        // Resetting to page 1 makes the reply replace the list instead of being appended.
        pageNo = PAGE_START;
        getPersonList();
    }

    @Override
    public void loadMore() {
        // Incremented before the request, and not rolled back if the request fails or returns
        // nothing.
        pageNo++;
        getPersonList();
    }

    @Override
    public void greet(final int position, long userId, int sex, int helloStep) {
        // The user id and sex are sent as decimal strings.
        DataManager.Companion.remoteRepository().sayHello(String.valueOf(userId), String.valueOf(sex), helloStep)
                .subscribe(new ApiObserver<SayHelloBean>(this) {
                    @Override
                    public void doOnSuccess(@NotNull SayHelloBean data, @Nullable String msg) {
                        RecomendContract.View mView = RecommendPresenter.this.getMView();
                        if (mView != null) {
                            mView.onGreetSuccess(position, data);
                        }
                    }
                });
    }

    @Override
    public void getTalkInfo(@NotNull final LocalPersonBean.PersonsBean personsBean, int talkType, int isAuto) {
        // personsBean is captured so that callUser can copy its profile fields once the server
        // answers.
        DataManager.Companion.remoteRepository().getTalkInfo(personsBean.getUser_id(), talkType, isAuto)
                .subscribe(new ApiObserver<TalkBean>(this) {
                    @Override
                    public void doOnSuccess(@NotNull TalkBean data, @Nullable String msg) {
                        RecomendContract.View mView = RecommendPresenter.this.getMView();
                        if (mView == null) {
                            return;
                        }
                        // Only an operation value of 1 lets the call go ahead; any other value
                        // shows the server message instead.
                        if (data.getAgora_operation() == 1) {
                            // TextUtils.equals treats two null accounts as equal, so that case
                            // also shows the cannot-call-self toast.
                            if (TextUtils.equals(data.getAgora_user_account(), data.getAgora_person_account())) {
                                mView.shortToast(App.Companion.getContext().getString(R.string.social_action_tips_cannot_call_self));
                            } else {
                                callUser(personsBean, data);
                            }
                        } else {
                            // An empty or null server message is replaced with the local
                            // other-is-busy text.
                            if (TextUtils.isEmpty(msg)) {
                                msg = App.Companion.getContext().getString(R.string.social_action_tips_other_is_busy);
                            }
                            mView.shortToast(msg);
                        }
                    }

                    @Override
                    public void doOnFailure(@NotNull String errorCode, @Nullable String errorMsg) {
                        RecomendContract.View mView = RecommendPresenter.this.getMView();
                        if (mView != null) {
                            mView.shortToast(App.Companion.getContext().getString(R.string.social_action_tips_call_error));
                        }
                        // After the error toast, the failure is also reported to the server with
                        // the current time and zero duration.
                        submitAgroaState(2, 4, System.currentTimeMillis(), 0, 0);
                    }
                });
    }

    /**
     * Copies the person's id, name, avatar, sex and age into CallUserInfo. The caller and callee
     * accounts and the channel from TalkBean go into SingleVoiceInfo, which is marked as an
     * outgoing voice call.
     */
    private void callUser(LocalPersonBean.PersonsBean personsBean, TalkBean data) {
        CallUserInfo callUserInfo = new CallUserInfo();
        callUserInfo.setId(personsBean.getUser_id());
        callUserInfo.setName(personsBean.getName());
        callUserInfo.setHeaderUrl(personsBean.getHead_url());
        callUserInfo.setSex(personsBean.getSex());
        callUserInfo.setAge(personsBean.getAge());
        SingleVoiceInfo voiceInfo = new SingleVoiceInfo();
        voiceInfo.setActiveCallAccount(data.getAgora_user_account());
        voiceInfo.setCalledAccount(data.getAgora_person_account());
        voiceInfo.setChannelID(data.getAgora_channel());
        voiceInfo.setDirection(SingleVoiceInfo.Derection.CALL_OUT.getValue());
        voiceInfo.setTalKType(SingleVoiceInfo.Type.VOICE.getValue());
        RecomendContract.View mView = getMView();
        if (mView != null) {
            mView.callUser(voiceInfo, callUserInfo);
        }
    }

    /**
     * The reply is ignored; the observer exists only so the request is subscribed and sent, with 0
     * passed as its second argument.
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
    public void start() {
        // The bus listener is registered before the first page load starts.
        registerSayHelloEvent();
        getPersonList();
    }
}
