/*
 * Loads a moment's detail, posts comments and sends likes through the remote repository,
 * forwarding each successful result to the attached view. Each call subscribes an ApiObserver
 * bound to this presenter. On success, the observer reads the view through getMView at that moment
 * and drops the callback if no view is attached. None of these observers override doOnFailure, so
 * failures get ApiObserver's own handling and the view hears nothing from this class.
 */
package com.zalsaro.indin.module.moments.detail;

import kotlin.jvm.internal.Intrinsics;

import android.text.TextUtils;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.BaseBean;
import com.zalsaro.indin.datamodel.entity.MomentsDetailBean;
import com.zalsaro.indin.net.ApiObserver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Description : 动态详情
 */
public final class MomentsDetailPresenter extends BasePresenter<MomentsDetailContract.View> implements MomentsDetailContract.Presenter {
    @Override
    public void getDynamicDetail(long dynamicId) {
        // The parsed MomentsDetailBean is passed to the view unchanged.
        DataManager.Companion.remoteRepository().dynamicDetail(dynamicId).subscribe(new ApiObserver<MomentsDetailBean>(this) {
            @Override
            public void doOnSuccess(@NotNull MomentsDetailBean data, @Nullable String msg) {
                Intrinsics.checkParameterIsNotNull(data, "data");
                MomentsDetailContract.View mView = MomentsDetailPresenter.this.getMView();
                if (mView != null) {
                    mView.onGetDynamicDetailSuccess(data);
                }

            }
        });
    }

    @Override
    public void submitComment(long dynamicId, @NotNull final String content, final long backUserId) {
        Intrinsics.checkParameterIsNotNull(content, "content");
        // Empty content sends no request and produces no view callback. A null content is already
        // rejected by the parameter check above.
        if (!TextUtils.isEmpty(content)) {
            // The reply target id is sent as text, so a backUserId of 42 goes out as "42".
            DataManager.Companion.remoteRepository().dynamicComment(dynamicId, content, String.valueOf(backUserId)).subscribe(new ApiObserver<BaseBean>(this) {
                @Override
                public void doOnSuccess(@NotNull BaseBean data, @Nullable String msg) {
                    Intrinsics.checkParameterIsNotNull(data, "data");
                    MomentsDetailContract.View mView = MomentsDetailPresenter.this.getMView();
                    if (mView != null) {
                        // The view receives the content and backUserId captured from the call, not
                        // anything from the response. It can therefore append the comment locally.
                        mView.onCommentSuccess(content, backUserId);
                    }

                }
            });
        }

    }

    @Override
    public void zan(long dynamicId) {
        // The second argument is always 0 here; only the moment id varies between calls.
        DataManager.Companion.remoteRepository().dynamicZan(dynamicId,0).subscribe(new ApiObserver<BaseBean>(this) {
            @Override
            public void doOnSuccess(@NotNull BaseBean data, @Nullable String msg) {
                Intrinsics.checkParameterIsNotNull(data, "data");
                MomentsDetailContract.View mView = MomentsDetailPresenter.this.getMView();
                if (mView != null) {
                    mView.onZanSuccess();
                }

            }
        });
    }
}
