/*
 * Implements the profile-editing presenter by sending requests through the remote repository from
 * DataManager and passing each successful result to the attached view. Both methods subscribe with
 * an ApiObserver bound to this presenter. Each looks up the view again when the result arrives and
 * skips the callback if no view is attached by then.
 */
package com.zalsaro.indin.module.homemine.info;

import android.text.TextUtils;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.UpdateInfoBean;
import com.zalsaro.indin.datamodel.entity.UploadHeaderBean;
import com.zalsaro.indin.net.ApiObserver;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EditUserPresenter extends BasePresenter<EditUserContract.View> implements EditUserContract.Presenter {
    @Override
    public void updateUserInfo(@NotNull String userName,
                               int sex,
                               @Nullable String birthday,
                               @Nullable String signature,
                               @Nullable String job,
                               @Nullable String province,
                               @Nullable String city) {
        // TextUtils.isEmpty is true for null or zero-length text, so a nickname of "" stops here
        // with no request, while a name made only of spaces still passes.
        if (TextUtils.isEmpty(userName)) {
            EditUserContract.View mView = getMView();
            if (mView != null) {
                mView.onNicknameIsNull();
            }
            return;
        }
        // Fields this screen does not edit, the four after signature and the last two, are sent as
        // null.
        DataManager.Companion.remoteRepository()
                .updateUserInfo(userName, sex, birthday, signature, null, null, null, null, job, province, city, null, null)
                .subscribe(new ApiObserver<UpdateInfoBean>(this) {
                    @Override
                    public void doOnSuccess(@NotNull UpdateInfoBean data, @Nullable String resp) {
                        EditUserContract.View mView = EditUserPresenter.this.getMView();
                        if (mView != null) {
                            mView.onUpdateUserInfoSuccess(data);
                        }
                    }
                });
    }

    @Override
    public void uploadHeader(@NotNull File file) {
        // The file is handed on as given, with no check here that it exists.
        DataManager.Companion.remoteRepository().uploadHeadPortrait(file)
                .subscribe(new ApiObserver<UploadHeaderBean>(this) {
                    @Override
                    public void doOnSuccess(@NotNull UploadHeaderBean data, @Nullable String resp) {
                        EditUserContract.View mView = EditUserPresenter.this.getMView();
                        if (mView != null) {
                            mView.onUploadHeaderSuccess(data);
                        }
                    }
                });
    }
}
