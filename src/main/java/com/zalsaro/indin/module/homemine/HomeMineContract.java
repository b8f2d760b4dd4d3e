package com.zalsaro.indin.module.homemine;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, k = 1, mv = {1, 4, 2}, d1 = {"\u0000\f\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001:\u0002\u0002\u0003¨\u0006\u0004"}, d2 = {"Lcom/zalsaro/indin/module/homemine/HomeMineContract;", "", "Presenter", "View", "app_zalsaroRelease"})
public interface HomeMineContract {

    @Metadata(bv = {1, 0, 3}, k = 1, mv = {1, 4, 2}, d1 = {"\u0000\u0010\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0000\bf\u0018\u00002\u00020\u0001J\b\u0010\u0002\u001a\u00020\u0003H&¨\u0006\u0004"}, d2 = {"Lcom/zalsaro/indin/module/homemine/HomeMineContract$Presenter;", "Lcom/zalsaro/indin/base/IBasePresenter;", "getUserInfo", "", "app_zalsaroRelease"})
    public static abstract interface Presenter extends com.zalsaro.indin.base.IBasePresenter {

        public abstract void getUserInfo();
    }

    @Metadata(bv = {1, 0, 3}, k = 1, mv = {1, 4, 2}, d1 = {"\u0000\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\bf\u0018\u00002\u00020\u0001J\b\u0010\u0002\u001a\u00020\u0003H&J\u0010\u0010\u0004\u001a\u00020\u00032\u0006\u0010\u0005\u001a\u00020\u0006H&¨\u0006\u0007"}, d2 = {"Lcom/zalsaro/indin/module/homemine/HomeMineContract$View;", "Lcom/zalsaro/indin/base/IBaseView;", "refreshMoney", "", "showUserInfo", "data", "Lcom/zalsaro/indin/datamodel/entity/UserInfoBean;", "app_zalsaroRelease"})
    public static abstract interface View extends com.zalsaro.indin.base.IBaseView {

        public abstract void showUserInfo(@org.jetbrains.annotations.NotNull()
        com.zalsaro.indin.datamodel.entity.UserInfoBean data);

        public abstract void refreshMoney();
    }
}
