/*
 * Unlocks a secret item through the remote repository and reports success to the attached view.
 */
package com.zalsaro.indin.module.user.viewphotos;

import com.zalsaro.indin.base.PaymentPresenter;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.BaseBean;
import com.zalsaro.indin.net.ApiObserver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 照片预览Presenter
 */
public final class ShowPhotosPresenter extends PaymentPresenter<ShowPhotosContract.View> implements ShowPhotosContract.Presenter{
    @Override
    public void lockPic(long secretid) {
        // The observer is built with this presenter; success is the only outcome forwarded here,
        // and errors get no handling in this class.
        DataManager.Companion.remoteRepository().secretUnlock(secretid).subscribe(new ApiObserver<BaseBean>(this) {
            @Override
            public void doOnSuccess(@NotNull BaseBean data, @Nullable String msg) {
                ShowPhotosContract.View mView = ShowPhotosPresenter.this.getMView();
                // The view may be detached before the response arrives, and a null view simply
                // drops the result.
                if (mView!=null){
                    mView.lockSuccess();
                }
            }
        });
    }
}
