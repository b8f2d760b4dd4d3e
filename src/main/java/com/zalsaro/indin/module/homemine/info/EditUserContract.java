/*
 * Pairs a view callback interface with a presenter interface for editing a user profile. The
 * presenter takes the edited profile fields or an avatar file, and reports back through the view
 * when the nickname is empty or when an update or avatar upload succeeds.
 */
package com.zalsaro.indin.module.homemine.info;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.UpdateInfoBean;
import com.zalsaro.indin.datamodel.entity.UploadHeaderBean;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EditUserContract {
    public interface View extends IBaseView {

        /**
         * Signals that updateUserInfo stopped before sending anything because the name was empty.
         */
        void onNicknameIsNull();

        void onUpdateUserInfoSuccess(@NotNull UpdateInfoBean data);

        void onUploadHeaderSuccess(@NotNull UploadHeaderBean data);
    }

    public interface Presenter extends IBasePresenter {

        void updateUserInfo(@NotNull String userName,
                            int sex,
                            @Nullable String birthday,
                            @Nullable String signature,
                            @Nullable String job,
                            @Nullable String province,
                            @Nullable String city);

        void uploadHeader(@NotNull File file);
    }
}
