package com.zalsaro.indin.module.membercenter;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.VipPricesBean;

import org.jetbrains.annotations.NotNull;

public interface OpenVipContract {
    public static interface Presenter extends IBasePresenter {
        void getVipProduct();
    }

    public static interface View extends IBaseView {
        void onGetVipProductSuccess(@NotNull VipPricesBean data);

        /**
         * Called whenever a BuyVipSuccessEvent arrives on the bus, once the presenter has started.
         */
        void onReceiveBuyVip();
    }
}
