/*
 * Declares the stamp screen's contract: the presenter loads a stamp configuration list, and the
 * view shows it and reacts when a stamp purchase succeeds.
 */
package com.zalsaro.indin.module.recharge;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.StampBean;

import org.jetbrains.annotations.NotNull;

public interface RechargeStampContract {
    public static interface Presenter extends IBasePresenter {
        void getStampConfigList();
    }

    public static interface View extends IBaseView {
        void showStampList(@NotNull StampBean data);

        void onReceiveBuyStampEvent();
    }
}
