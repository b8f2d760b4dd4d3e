package com.zalsaro.indin.module.active.display;

import kotlin.Metadata;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.LikeShowBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001:\u0002\u0002\u0003\u00a8\u0006\u0004"}, d2 = {"Lcom/zalsaro/indin/module/active/display/DisplayContract;", "", "Presenter", "View", "app_zalsaroRelease"}, mv = {1, 4, 2}, k = 1)
public interface DisplayContract {
    @Metadata(bv = {1, 0, 3}, d1 = {"\0\u001c\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\t\n\0\bf\u0018\u00002\u00020\u0001J\u0018\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u0007H&\u00a8\u0006\b"}, d2 = {"Lcom/zalsaro/indin/module/active/display/DisplayContract$Presenter;", "Lcom/zalsaro/indin/base/IBasePresenter;", "getShowData", "", "page", "", "personId", "", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
    public interface Presenter extends IBasePresenter {
        void getShowData(int page, long personId);
    }

    @Metadata(bv = {1, 0, 3}, d1 = {"\0\u001a\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010!\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u0016\u0010\u0002\u001a\u00020\u00032\f\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00060\u0005H&\u00a8\u0006\u0007"}, d2 = {"Lcom/zalsaro/indin/module/active/display/DisplayContract$View;", "Lcom/zalsaro/indin/base/IBaseView;", "showData", "", "list", "", "Lcom/zalsaro/indin/datamodel/entity/LikeShowBean;", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
    public interface View extends IBaseView {
        void showData(@NotNull List<LikeShowBean> list);
    }
}
