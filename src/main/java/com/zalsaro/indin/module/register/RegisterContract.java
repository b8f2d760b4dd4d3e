package com.zalsaro.indin.module.register;

import kotlin.Metadata;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.LoginBean;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001:\u0002\u0002\u0003\u00a8\u0006\u0004"}, d2 = {"Lcom/zalsaro/indin/module/register/RegisterContract;", "", "Presenter", "View", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
public interface RegisterContract {

    @Metadata(bv = {1, 0, 3}, d1 = {"\0\u001e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\b\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J \u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\u0005H&\u00a8\u0006\t"}, d2 = {"Lcom/zalsaro/indin/module/register/RegisterContract$Presenter;", "Lcom/zalsaro/indin/base/IBasePresenter;", "akeyRegist", "", "name", "", "sex", "", "age", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
    public interface Presenter extends IBasePresenter {
        void akeyRegist(@NotNull String name, int sex, @NotNull String age);
    }

    @Metadata(bv = {1, 0, 3}, d1 = {"\0\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&\u00a8\u0006\u0006"}, d2 = {"Lcom/zalsaro/indin/module/register/RegisterContract$View;", "Lcom/zalsaro/indin/base/IBaseView;", "onRegisterSuccess", "", "data", "Lcom/zalsaro/indin/datamodel/entity/LoginBean;", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
    public interface View extends IBaseView {
        void onRegisterSuccess(@NotNull LoginBean loginBean);
    }
}
