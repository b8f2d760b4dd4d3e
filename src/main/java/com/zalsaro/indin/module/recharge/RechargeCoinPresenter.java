/*
 * Links the coin view to two sources: a one-off remote request for the coin list, and a standing
 * bus subscription to money-refresh events. Each callback looks up the current view when it fires
 * and drops the result if the view is null. The subscription exists only after start has run.
 */
package com.zalsaro.indin.module.recharge;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.CoinBean;
import com.zalsaro.indin.events.EventObserver;
import com.zalsaro.indin.events.RefreshedMoneyEvent;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.net.ApiObserver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RechargeCoinPresenter extends BasePresenter<RechargeCoinContract.View> implements RechargeCoinContract.Presenter {
    private final void registerRefreshMoneyEvent() {
        RxBus.getInstance().register(RefreshedMoneyEvent.class).subscribe(new EventObserver<RefreshedMoneyEvent>(this) {
            @Override
            public void onNext(@NotNull RefreshedMoneyEvent t) {
                // The view is read when the event arrives rather than captured earlier, because it
                // may have been detached since registration.
                RechargeCoinContract.View mView = RechargeCoinPresenter.this.getMView();
                if (mView != null) {
                    mView.refreshMoney();
                }

            }
        });
    }

    @Override
    public void getCoinList() {
        DataManager.Companion.remoteRepository().getCoinList().subscribe(new ApiObserver<CoinBean>(this) {
            @Override
            public void doOnSuccess(@NotNull CoinBean data, @Nullable String tip) {
                RechargeCoinContract.View mView = RechargeCoinPresenter.this.getMView();
                if (mView != null) {
                    mView.showCoinList(data);
                }

            }
        });
    }

    @Override
    public void start() {
        this.registerRefreshMoneyEvent();
    }
}
