/*
 * Links the stamp view to a one-off remote request for the stamp list and to a standing bus
 * subscription for successful stamp purchases. Each callback fetches the current view when it
 * fires and skips delivery if none is attached. start must run before purchase events are
 * forwarded, while getStampConfigList can be called at any time.
 */
package com.zalsaro.indin.module.recharge;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.StampBean;
import com.zalsaro.indin.events.BuyStampSuccessEvent;
import com.zalsaro.indin.events.EventObserver;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.net.ApiObserver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RechargeStampPresenter extends BasePresenter<RechargeStampContract.View> implements RechargeStampContract.Presenter {
    private final void registerBuyStampEvent() {
        RxBus.getInstance().register(BuyStampSuccessEvent.class).subscribe(new EventObserver<BuyStampSuccessEvent>(this) {
            @Override
            public void onNext(@NotNull BuyStampSuccessEvent t) {
                // The view is looked up per event, because it may be detached between registration
                // and delivery.
                RechargeStampContract.View mView = RechargeStampPresenter.this.getMView();
                if (mView != null) {
                    mView.onReceiveBuyStampEvent();
                }

            }
        });
    }

    @Override
    public void getStampConfigList() {
        DataManager.Companion.remoteRepository().getStampList().subscribe(new ApiObserver<StampBean>(this) {
            @Override
            public void doOnSuccess(@NotNull StampBean data, @Nullable String tip) {
                RechargeStampContract.View mView = RechargeStampPresenter.this.getMView();
                if (mView != null) {
                    mView.showStampList(data);
                }

            }
        });
    }

    @Override
    public void start() {
        this.registerBuyStampEvent();
    }
}
