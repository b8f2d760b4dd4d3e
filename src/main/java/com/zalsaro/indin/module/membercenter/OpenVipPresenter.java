/*
 * start subscribes to VIP purchase events on the main thread before requesting the product list,
 * so a purchase that finishes during the request still reaches the view. The bus observer and the
 * API observer both receive this presenter, and each callback reaches the view only while it is
 * attached. Each product request is followed at once by a purchase history query on the billing
 * helper, whose failures are swallowed.
 */
package com.zalsaro.indin.module.membercenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.VipPricesBean;
import com.zalsaro.indin.events.BuyVipSuccessEvent;
import com.zalsaro.indin.events.EventObserver;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.net.ApiObserver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Loads the VIP products when the screen starts and tells it about finished VIP purchases.
 */
public final class OpenVipPresenter extends BasePresenter<OpenVipContract.View> implements OpenVipContract.Presenter {

    @Override
    public void start() {
        super.start();
        registerBuyingVip();
        getVipProduct();
    }

    private void registerBuyingVip() {
        RxBus.getInstance()
                .register(BuyVipSuccessEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventObserver<BuyVipSuccessEvent>(this) {
                    @Override
                    public void onNext(@NotNull BuyVipSuccessEvent t) {
                        OpenVipContract.View mView = OpenVipPresenter.this.getMView();
                        if (mView != null) {
                            mView.onReceiveBuyVip();
                        }
                    }
                });
    }

    @Override
    public void getVipProduct() {
        DataManager.Companion.remoteRepository().vipPriceConfig(1)
                .subscribe(new ApiObserver<VipPricesBean>(this) {
                    @Override
                    public void doOnSuccess(@NotNull VipPricesBean data, @Nullable String msg) {
                        OpenVipContract.View mView = OpenVipPresenter.this.getMView();
                        if (mView != null) {
                            mView.onGetVipProductSuccess(data);
                        }
                    }
                });
        // Unfinished store purchases are looked up again, as on every product list load.
        try {
            // A missing billing helper or any failure in queryHistory lands in the empty catch,
            // leaving the product request already sent untouched. The query starts right away, not
            // after the product reply.
            App.Companion.getGoogleInBillings().queryHistory();
        } catch (Exception e) {

        }
    }
}
