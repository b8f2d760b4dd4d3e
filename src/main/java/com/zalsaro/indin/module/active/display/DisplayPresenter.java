package com.zalsaro.indin.module.active.display;

import kotlin.Metadata;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.LikeShowBean;
import com.zalsaro.indin.datamodel.entity.LikeShowVo;
import com.zalsaro.indin.net.ApiObserver;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = {"\0&\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\t\n\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003B\u0005\u00a2\u0006\u0002\u0010\u0004J\u0018\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\nH\u0016\u00a8\u0006\u000b"}, d2 = {"Lcom/zalsaro/indin/module/active/display/DisplayPresenter;", "Lcom/zalsaro/indin/base/BasePresenter;", "Lcom/zalsaro/indin/module/active/display/DisplayContract$View;", "Lcom/zalsaro/indin/module/active/display/DisplayContract$Presenter;", "()V", "getShowData", "", "page", "", "personId", "", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
public final class DisplayPresenter extends BasePresenter<DisplayContract.View> implements DisplayContract.Presenter {
    @Override
    public void getShowData(int page, long personId) {
        DataManager.Companion companion = DataManager.Companion;
        companion.remoteRepository().userShowInfo(page, personId).subscribe(new ApiObserver<LikeShowVo>(this) {
            @Override
            public void doOnSuccess(@NotNull LikeShowVo data, @Nullable String message) {
                if (data.getList() != null) {
                    DisplayContract.View mView = DisplayPresenter.this.getMView();
                    if (mView != null) {
                        List<LikeShowBean> list = data.getList();
                        mView.showData(list);
                    }
                }
            }
        });
    }
}
