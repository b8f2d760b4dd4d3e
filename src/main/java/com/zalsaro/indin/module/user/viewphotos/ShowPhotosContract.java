/*
 * Photo preview contract built on the payment base interfaces: the presenter unlocks a secret item
 * by id, and the view is told when that succeeds.
 */
package com.zalsaro.indin.module.user.viewphotos;

import com.Soaring.snow.ui.base.IPaymentPresenter;
import com.Soaring.snow.ui.base.IPaymentView;

/**
 * 照片预览Contract
 */
public interface ShowPhotosContract {
    interface Presenter extends IPaymentPresenter{
        void lockPic(long secretid);
    }
    interface View extends IPaymentView{
        /**
         * 解锁成功
         */
        void lockSuccess();
    }
}
