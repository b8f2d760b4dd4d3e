package com.zalsaro.indin.module.register;

import kotlin.Metadata;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.LoginBean;
import com.zalsaro.indin.events.EventObserver;
import com.zalsaro.indin.events.LocationSuccessEvent;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.net.ApiObserver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = {"\0(\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\b\n\u0002\b\u0004\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003B\u0005\u00a2\u0006\u0002\u0010\u0004J \u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\bH\u0016J\b\u0010\f\u001a\u00020\u0006H\u0002J\b\u0010\r\u001a\u00020\u0006H\u0016\u00a8\u0006\u000e"}, d2 = {"Lcom/zalsaro/indin/module/register/RegisterPresenter;", "Lcom/zalsaro/indin/base/BasePresenter;", "Lcom/zalsaro/indin/module/register/RegisterContract$View;", "Lcom/zalsaro/indin/module/register/RegisterContract$Presenter;", "()V", "akeyRegist", "", "name", "", "sex", "", "age", "registerLocationSuccessEvent", "start", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
public final class RegisterPresenter extends BasePresenter<RegisterContract.View> implements RegisterContract.Presenter {
    private final void registerLocationSuccessEvent() {
        RxBus.getInstance().register(LocationSuccessEvent.class).subscribe(new EventObserver<LocationSuccessEvent>(this) {
            @Override
            public void onNext(@NotNull LocationSuccessEvent event) {
                RegisterContract.View view = RegisterPresenter.this.getMView();
                if (view != null) {
                    view.setLoadingView(false);
                }
            }
        });
    }

    public void akeyRegist(@NotNull String name, int sex, @NotNull String age) {
        DataManager.Companion.remoteRepository().thirdLogin(null, name, null, null, sex, age, 2).subscribe(new ApiObserver<LoginBean>(this) {
            @Override
            public void doOnSuccess(@NotNull LoginBean data, @Nullable String message) {
                RegisterContract.View view = RegisterPresenter.this.getMView();
                if (view != null) {
                    view.onRegisterSuccess(data);
                }
            }
        });
    }

    public void start() {
        registerLocationSuccessEvent();
    }
}
