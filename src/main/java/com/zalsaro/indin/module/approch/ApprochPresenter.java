/*
 * Requests a live-user match from the remote repository and turns the single result into one of
 * two view calls. Success shows the matched user; a server-reported failure or a transport error
 * shows the re-match view. No state is kept between calls, so each matchUser starts a request of
 * its own.
 */
package com.zalsaro.indin.module.approch;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.MatchLiveUserBean;
import com.zalsaro.indin.net.ApiObserver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ApprochPresenter extends BasePresenter<ApprochContract.View> implements ApprochContract.Presenter {

    @Override
    public void matchUser() {
        DataManager.Companion.remoteRepository().matchLiveUser()
                .subscribe(new ApiObserver<MatchLiveUserBean>(this, 0) {
                    @Override
                    public void doOnSuccess(@NotNull MatchLiveUserBean data, @Nullable String msg) {
                        // The view can detach while the request is in flight, so each callback
                        // fetches it again and drops the result when it is null.
                        ApprochContract.View mView = ApprochPresenter.this.getMView();
                        if (mView != null) {
                            mView.showMatchedUser(data);
                        }
                    }

                    @Override
                    public void doOnFailure(@NotNull String errorCode, @Nullable String errorMsg) {
                        ApprochContract.View mView = ApprochPresenter.this.getMView();
                        if (mView != null) {
                            mView.showReMatchView();
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        e.printStackTrace();
                        ApprochContract.View mView = ApprochPresenter.this.getMView();
                        if (mView != null) {
                            mView.showReMatchView();
                        }
                    }
                });
    }
}
