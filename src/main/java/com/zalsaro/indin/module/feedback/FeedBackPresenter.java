package com.zalsaro.indin.module.feedback;

import kotlin.Metadata;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.BaseBean;
import com.zalsaro.indin.net.ApiObserver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = {"\0 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003B\u0005\u00a2\u0006\u0002\u0010\u0004J\u0010\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\bH\u0016\u00a8\u0006\t"}, d2 = {"Lcom/zalsaro/indin/module/feedback/FeedBackPresenter;", "Lcom/zalsaro/indin/base/BasePresenter;", "Lcom/zalsaro/indin/module/feedback/FeedBackContract$View;", "Lcom/zalsaro/indin/module/feedback/FeedBackContract$Presenter;", "()V", "submitFeedback", "", "content", "", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
public final class FeedBackPresenter extends BasePresenter<FeedBackContract.View> implements FeedBackContract.Presenter {

    @Override
    public void submitFeedback(@NotNull String content) {
        DataManager.Companion.remoteRepository().feedback(content).subscribe(new ApiObserver<BaseBean>(this) {
            @Override
            public void doOnSuccess(@NotNull BaseBean data, @Nullable String msg) {
                FeedBackContract.View view = FeedBackPresenter.this.getMView();
                if (view != null) {
                    view.onFeedbackSuccess(data);
                }
            }
        });
    }
}
