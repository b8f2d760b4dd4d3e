package com.Soaring.snow.ui.base;

import com.zalsaro.indin.base.IBasePresenter;

/**
 * Presenter of a screen that can sell coins or VIP: loads the coin packs and the VIP products.
 */
public interface IPaymentPresenter extends IBasePresenter {

    void getCoinList();

    void getVipProduct();
}
