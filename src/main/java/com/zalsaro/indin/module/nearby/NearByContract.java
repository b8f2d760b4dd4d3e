package com.zalsaro.indin.module.nearby;

import kotlin.Metadata;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;

@Metadata(bv = {1, 0, 3}, d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001:\u0002\u0002\u0003\u00a8\u0006\u0004"}, d2 = {"Lcom/zalsaro/indin/module/nearby/NearByContract;", "", "Presenter", "View", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
public interface NearByContract {

    @Metadata(bv = {1, 0, 3}, d1 = {"\0\n\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001\u00a8\u0006\u0002"}, d2 = {"Lcom/zalsaro/indin/module/nearby/NearByContract$Presenter;", "Lcom/zalsaro/indin/base/IBasePresenter;", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
    public interface Presenter extends IBasePresenter {
    }

    @Metadata(bv = {1, 0, 3}, d1 = {"\0\n\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001\u00a8\u0006\u0002"}, d2 = {"Lcom/zalsaro/indin/module/nearby/NearByContract$View;", "Lcom/zalsaro/indin/base/IBaseView;", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
    public interface View extends IBaseView {
    }
}
