/*
 * Validates phone-binding input, calls the server, and reports success to the view. Any check that
 * fails shows a toast and stops before a request is made.
 */
package com.zalsaro.indin.module.phonebind;

import android.text.TextUtils;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.BaseBean;
import com.zalsaro.indin.net.ApiObserver;
import com.zalsaro.indin.utils.CheckDataUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BindPhonePresenter extends BasePresenter<BindPhoneContract.View> implements BindPhoneContract.Presenter {

    public BindPhonePresenter() {
        super();
    }

    @Override
    public void getCode(@NotNull String phone) {
        // An empty phone stops here with a prompt; the number's format is not checked before
        // checkCode is called.
        if (TextUtils.isEmpty(phone)) {
            toast(R.string.activity_login_enter_phone);
            return;
        }
        DataManager.Companion.remoteRepository().checkCode(phone).subscribe(new ApiObserver<BaseBean>(this) {
            @Override
            public void doOnSuccess(@NotNull BaseBean data, @Nullable String msg) {
                BindPhoneContract.View mView = BindPhonePresenter.this.getMView();
                if (mView != null) {
                    mView.onGetCodeSuccess();
                }
            }
        });
    }

    @Override
    public void bindPhone(@NotNull final String phone, @NotNull String code, @NotNull String pwd) {
        // The checks run in order: phone, code, password, then password format, and the first
        // failure wins. For example, phone "98765" with an empty code and any password shows only
        // the enter-code prompt.
        if (TextUtils.isEmpty(phone)) {
            toast(R.string.activity_login_enter_phone);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            toast(R.string.phone_bind_enter_code);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            toast(R.string.activity_login_enter_pwd);
            return;
        }
        // CheckDataUtils.checkPwd decides the allowed format, and a non-empty password it rejects
        // gets the type-error toast.
        if (!CheckDataUtils.checkPwd(pwd)) {
            toast(R.string.modify_pwd_tips_pwd_type_error);
            return;
        }
        DataManager.Companion.remoteRepository().bindPhone(phone, code, pwd).subscribe(new ApiObserver<BaseBean>(this) {
            @Override
            public void doOnSuccess(@NotNull BaseBean data, @Nullable String msg) {
                BindPhoneContract.View mView = BindPhonePresenter.this.getMView();
                if (mView != null) {
                    // phone is captured from the call, so the view gets the number that was sent
                    // rather than one read again from the screen.
                    mView.onBindPhoneSuccess(phone);
                }
            }
        });
    }

    private void toast(int resId) {
        BindPhoneContract.View mView = getMView();
        if (mView != null) {
            // The text is resolved through the application context, and with no view attached the
            // message is dropped.
            mView.shortToast(App.Companion.getContext().getString(resId));
        }
    }
}
