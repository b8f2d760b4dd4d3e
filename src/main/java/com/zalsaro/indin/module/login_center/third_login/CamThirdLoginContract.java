/*
 * Declares the view and presenter pair for third-party login. The presenter takes the external
 * account id, optional name, email and photo URL, sex, a required age string and a register type.
 * The view is handed a non-null LoginBean when login succeeds.
 */
package com.zalsaro.indin.module.login_center.third_login;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.LoginBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Third party login
 */
public interface CamThirdLoginContract {

    interface View extends IBaseView {

        void thirdLoginSuccess(@NotNull LoginBean loginBean);
    }

    interface Presenter extends IBasePresenter {
        /**
         * Third party login
         */
        void thirdlogin(@Nullable String othuserid,
                        @Nullable String name,
                        @Nullable String email,
                        @Nullable String photoUrl,
                        int sex,
                        @NotNull String age,
                        int register_type);
    }
}
