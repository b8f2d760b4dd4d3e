/*
 * Contract between the phone-binding screen and its presenter: requesting a code, binding with
 * phone, code and password, and the two success callbacks.
 */
package com.zalsaro.indin.module.phonebind;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;

import org.jetbrains.annotations.NotNull;

public interface BindPhoneContract {

    interface View extends IBaseView {

        void onGetCodeSuccess();

        void onBindPhoneSuccess(@NotNull String phone);
    }

    interface Presenter extends IBasePresenter {

        void getCode(@NotNull String phone);

        void bindPhone(@NotNull String phone, @NotNull String code, @NotNull String pwd);
    }
}
