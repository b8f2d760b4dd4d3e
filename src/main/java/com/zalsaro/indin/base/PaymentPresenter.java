/*
 * Presenter for payment screens. Once started, it listens on the app's event bus for VIP and coin
 * purchase successes and forwards each one to the attached view on the Android main thread. It
 * also loads coin packages and VIP price options from the remote repository and passes successful
 * results to the view. After starting each of those requests, it asks the in-app billing helper to
 * query purchase history. Every view call is skipped while no view is attached.
 */
package com.zalsaro.indin.base;

import com.Soaring.snow.ui.base.IPaymentPresenter;
import com.Soaring.snow.ui.base.IPaymentView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.CoinBean;
import com.zalsaro.indin.datamodel.entity.VipPricesBean;
import com.zalsaro.indin.events.BuyCoinSuccessEvent;
import com.zalsaro.indin.events.BuyVipSuccessEvent;
import com.zalsaro.indin.events.EventObserver;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.net.ApiObserver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PaymentPresenter<T extends IPaymentView> extends BasePresenter<T> implements IPaymentPresenter {

    @Override
    public void start() {
        // The base presenter's start runs first, and then both purchase listeners are subscribed;
        // each call to start subscribes them again.
        super.start();
        registerBuyingVip();
        registerBuyingCoin();
    }

    private void registerBuyingVip() {
        RxBus.getInstance()
                .register(BuyVipSuccessEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventObserver<BuyVipSuccessEvent>(this) {
                    @Override
                    public void onNext(@NotNull BuyVipSuccessEvent t) {
                        // The view is looked up fresh for each event, because it can be null by
                        // the time the event arrives.
                        IPaymentView mView = getMView();
                        if (mView != null) {
                            mView.onReceiveBuyVip();
                        }
                    }
                });
    }

    private void registerBuyingCoin() {
        RxBus.getInstance()
                .register(BuyCoinSuccessEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventObserver<BuyCoinSuccessEvent>(this) {
                    @Override
                    public void onNext(@NotNull BuyCoinSuccessEvent t) {
                        IPaymentView mView = getMView();
                        if (mView != null) {
                            mView.onReceiveBuyCoin();
                        }
                    }
                });
    }

    @Override
    public void getCoinList() {
        // Only doOnSuccess is overridden, so any other outcome falls to ApiObserver's own
        // handling.
        DataManager.Companion.remoteRepository().getCoinList()
                .subscribe(new ApiObserver<CoinBean>(this) {
                    @Override
                    public void doOnSuccess(@NotNull CoinBean data, @Nullable String msg) {
                        IPaymentView mView = getMView();
                        if (mView != null) {
                            mView.showCoinList(data);
                        }
                    }
                });
        // The history query starts right after subscribing, without waiting for the coin list, and
        // any exception it throws is caught and dropped so loading goes on.
        try {
            App.Companion.getGoogleInBillings().queryHistory();
        } catch (Exception e) {

        }
    }

    @Override
    public void getVipProduct() {
        DataManager.Companion.remoteRepository().vipPriceConfig(1)
                .subscribe(new ApiObserver<VipPricesBean>(this) {
                    @Override
                    public void doOnSuccess(@NotNull VipPricesBean data, @Nullable String msg) {
                        IPaymentView mView = getMView();
                        if (mView != null) {
                            mView.onGetVipProductSuccess(data);
                        }
                    }
                });
        // Same as for the coin list: the history query starts without waiting for the prices, and
        // its exceptions are dropped.
        try {
            App.Companion.getGoogleInBillings().queryHistory();
        } catch (Exception e) {

        }
    }
}
