package com.Soaring.snow.ui.base;

import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.CoinBean;
import com.zalsaro.indin.datamodel.entity.VipPricesBean;

/**
 * View of a screen that can sell coins or VIP: told about finished purchases and shown the
 * product lists.
 */
public interface IPaymentView extends IBaseView {

    void onReceiveBuyVip();

    void onReceiveBuyCoin();

    void showCoinList(CoinBean data);

    void onGetVipProductSuccess(VipPricesBean data);
}
