package com.zalsaro.indin.module.login_center;

import kotlin.Metadata;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.LoginBean;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0004\u0018\u00002\u00020\u0001:\u0002\u0003\u0004B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0005", d2 = {"Lcom/zalsaro/indin/module/login_center/CamLoginContract;", "", "()V", "Presenter", "View", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
public final class CamLoginContract {

    @Metadata(bv = {1, 0, 3}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\u0018\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u0005H&\u00a8\u0006\u0007", d2 = {"Lcom/zalsaro/indin/module/login_center/CamLoginContract$Presenter;", "Lcom/zalsaro/indin/base/IBasePresenter;", "login", "", "phone", "", "pwd", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
    public interface Presenter extends IBasePresenter {
        void login(@NotNull String phone, @NotNull String pwd);
    }

    @Metadata(bv = {1, 0, 3}, d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&\u00a8\u0006\u0006", d2 = {"Lcom/zalsaro/indin/module/login_center/CamLoginContract$View;", "Lcom/zalsaro/indin/base/IBaseView;", "onLoginSuccess", "", "data", "Lcom/zalsaro/indin/datamodel/entity/LoginBean;", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
    public interface View extends IBaseView {
        void onLoginSuccess(@NotNull LoginBean loginBean);
    }
}
