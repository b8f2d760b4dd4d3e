/*
 * Pairs a view, which shows a fetched coin list and refreshes the displayed money, with a
 * presenter whose one request loads that list.
 */
package com.zalsaro.indin.module.recharge;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.CoinBean;

import org.jetbrains.annotations.NotNull;

public  final class  RechargeCoinContract {

    public interface View extends IBaseView {
        void showCoinList(@NotNull CoinBean data);

        void refreshMoney();
    }

    public interface Presenter extends IBasePresenter {
        void getCoinList();
    }
}
