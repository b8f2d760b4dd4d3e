package com.zalsaro.indin.module.login_center.multipelogin;

import kotlin.Metadata;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.LoginBean;
import com.zalsaro.indin.events.EventObserver;
import com.zalsaro.indin.events.LoginSuccessEvent;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.net.ApiObserver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0(\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\b\n\u0002\b\u0007\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003B\u0005\u00a2\u0006\u0002\u0010\u0004J\u001a\u0010\u0005\u001a\u00020\u00062\b\u0010\u0007\u001a\u0004\u0018\u00010\b2\u0006\u0010\t\u001a\u00020\nH\u0016J\b\u0010\u000b\u001a\u00020\u0006H\u0016J8\u0010\f\u001a\u00020\u00062\b\u0010\u0007\u001a\u0004\u0018\u00010\b2\b\u0010\r\u001a\u0004\u0018\u00010\b2\b\u0010\u000e\u001a\u0004\u0018\u00010\b2\b\u0010\u000f\u001a\u0004\u0018\u00010\b2\u0006\u0010\u0010\u001a\u00020\nH\u0016\u00a8\u0006\u0011", d2 = {"Lcom/zalsaro/indin/module/login_center/multipelogin/CamMultipeLoginPresenter;", "Lcom/zalsaro/indin/base/BasePresenter;", "Lcom/zalsaro/indin/module/login_center/multipelogin/CamMultipeLoginContract$View;", "Lcom/zalsaro/indin/module/login_center/multipelogin/CamMultipeLoginContract$Presenter;", "()V", "checkThird", "", "othuserid", "", "othChannel", "", "start", "thirdlogin", "name", "email", "photoUrl", "register_type", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
public final class CamMultipeLoginPresenter extends BasePresenter<CamMultipeLoginContract.View> implements CamMultipeLoginContract.Presenter {

    private static final class CheckThirdObserver extends ApiObserver<LoginBean> {
        final  CamMultipeLoginPresenter  presenter;

        CheckThirdObserver( CamMultipeLoginPresenter presenter) {
            super(presenter);
            this.presenter = presenter;
        }

        public void doOnSuccess(@NotNull LoginBean data, @Nullable String msg) {
            CamMultipeLoginContract.View mView = this.presenter.getMView();
            if (mView != null) {
                mView.checkThirdSuccess(data);
            }
        }
    }

    private static final class ThirdLoginObserver extends ApiObserver<LoginBean> {
        final  CamMultipeLoginPresenter  presenter;

        ThirdLoginObserver( CamMultipeLoginPresenter presenter) {
            super(presenter);
            this.presenter = presenter;
        }

        public void doOnSuccess(@NotNull LoginBean data, @Nullable String msg) {
            CamMultipeLoginContract.View mView = this.presenter.getMView();
            if (mView != null) {
                mView.thirdLoginSuccess(data);
            }
        }
    }

    private static final class LoginSuccessObserver extends EventObserver<LoginSuccessEvent> {
        final  CamMultipeLoginPresenter  presenter;

        LoginSuccessObserver( CamMultipeLoginPresenter presenter) {
            super(presenter);
            this.presenter = presenter;
        }

        public void onNext(@NotNull LoginSuccessEvent t) {
            CamMultipeLoginContract.View mView = this.presenter.getMView();
            if (mView != null) {
                mView.loginSuccess();
            }
        }
    }

    public void checkThird(@Nullable String othuserid, int othChannel) {
        DataManager.Companion.remoteRepository().checkThird(othuserid, othChannel).subscribe(new CheckThirdObserver(this));
    }

    public void start() {
        super.start();
        RxBus.getInstance().register(LoginSuccessEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoginSuccessObserver(this));
    }

    public void thirdlogin(@Nullable String name, @Nullable String email, @Nullable String photoUrl, @Nullable String othuserid, int register_type) {
        DataManager.Companion.remoteRepository().thirdLogin(othuserid, name, email, photoUrl, 1, "", register_type).subscribe(new ThirdLoginObserver(this));
    }
}
