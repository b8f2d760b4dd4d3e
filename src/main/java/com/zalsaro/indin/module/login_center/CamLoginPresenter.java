package com.zalsaro.indin.module.login_center;

import kotlin.Metadata;

import android.text.TextUtils;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.LoginBean;
import com.zalsaro.indin.net.ApiObserver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003B\u0005\u00a2\u0006\u0002\u0010\u0004J\u0018\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\bH\u0016\u00a8\u0006\n", d2 = {"Lcom/zalsaro/indin/module/login_center/CamLoginPresenter;", "Lcom/zalsaro/indin/base/BasePresenter;", "Lcom/zalsaro/indin/module/login_center/CamLoginContract$View;", "Lcom/zalsaro/indin/module/login_center/CamLoginContract$Presenter;", "()V", "login", "", "phone", "", "pwd", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
public final class CamLoginPresenter extends BasePresenter<CamLoginContract.View> implements CamLoginContract.Presenter {
    private static final class LoginObserver extends ApiObserver<LoginBean> {
        final  CamLoginPresenter  presenter;

        LoginObserver( CamLoginPresenter presenter) {
            super(presenter);
            this.presenter = presenter;
        }

        public void doOnSuccess(@NotNull LoginBean data, @Nullable String msg) {
            CamLoginContract.View mView = this.presenter.getMView();
            if (mView != null) {
                mView.onLoginSuccess(data);
            }
        }
    }

    public void login(@NotNull String phone, @NotNull String pwd) {
        CamLoginContract.View mView;
        String string;
        if (!TextUtils.isEmpty(phone)) {
            if (!TextUtils.isEmpty(pwd)) {
                DataManager.Companion.remoteRepository().login(phone, pwd).subscribe(new LoginObserver(this));
                return;
            }
            mView = getMView();
            if (mView != null) {
                string = App.Companion.getContext().getString(R.string.activity_login_enter_pwd);
                mView.shortToast(string);
                return;
            }
            return;
        }
        mView = getMView();
        if (mView != null) {
            string = App.Companion.getContext().getString(R.string.activity_login_enter_phone);
            mView.shortToast(string);
        }
    }
}
