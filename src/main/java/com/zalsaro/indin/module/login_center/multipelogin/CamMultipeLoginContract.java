/*
 * Declares the two-step outside sign-in between the picker screen and its presenter. The presenter
 * checks an outside user id on a channel and registers with profile fields when needed. Each step
 * is reported back, followed by a final loginSuccess that closes the screen.
 */
package com.zalsaro.indin.module.login_center.multipelogin;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.LoginBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CamMultipeLoginContract {

    interface View extends IBaseView {

        void checkThirdSuccess(@NotNull LoginBean data);

        void thirdLoginSuccess(@NotNull LoginBean data);

        void loginSuccess();
    }

    interface Presenter extends IBasePresenter {

        void checkThird(@Nullable String othuserid, int othChannel);

        /**
         * register_type carries the channel flag the user tapped.
         */
        void thirdlogin(@Nullable String name, @Nullable String email, @Nullable String photoUrl, @Nullable String othuserid, int register_type);
    }
}
