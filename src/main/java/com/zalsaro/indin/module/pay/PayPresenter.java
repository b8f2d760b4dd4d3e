/*
 * Turns a purchase request into a server order. Each order method routes by channel in a fixed
 * order: isGoogle first, then the unified check, then isDoky, then the per-channel calls. Each
 * answer reaches the view through the matching callback. Every response handler reads the view
 * when the answer arrives and drops the result if the view is gone. Starting the presenter also
 * fetches the share and pay info.
 */
package com.zalsaro.indin.module.pay;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.RemoteRepository;
import com.zalsaro.indin.datamodel.entity.BMartPayBean;
import com.zalsaro.indin.datamodel.entity.BaseBean;
import com.zalsaro.indin.datamodel.entity.DokyBean;
import com.zalsaro.indin.datamodel.entity.OrderBean;
import com.zalsaro.indin.datamodel.entity.OrderGuiyinBean;
import com.zalsaro.indin.datamodel.entity.OrderStateBean;
import com.zalsaro.indin.datamodel.entity.PerMaxBean;
import com.zalsaro.indin.datamodel.entity.ShareBean;
import com.zalsaro.indin.net.ApiObserver;

import io.reactivex.Observable;

import java.util.function.BiConsumer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Loads the payment channels and creates the server order for the chosen channel. A purchase
 * counts as paid only when the server's order state says so.
 */
public final class PayPresenter extends BasePresenter<PayContract.View> implements PayContract.Presenter {
    /**
     * orderType sent with the per-channel order calls.
     */
    public static final int ORDER_TYPE_VIP = 1;
    /**
     * Sent as orderType for coin recharges, which use the same unified and per-channel calls as
     * VIP orders.
     */
    public static final int ORDER_TYPE_COIN = 2;
    /**
     * Order state reported by the server for a paid order.
     */
    public static final int ORDER_STATE_PAID = 1;

    @Override
    public void start() {
        super.start();
        // This runs on every start, so the pay info is fetched again each time the presenter
        // starts.
        getPayInfo();
    }

    private void getPayInfo() {
        DataManager.Companion.remoteRepository().shareContent().subscribe(new ApiObserver<ShareBean>(this) {
            @Override
            public void doOnSuccess(@NotNull ShareBean data, @Nullable String msg) {
                PayContract.View mView = PayPresenter.this.getMView();
                if (mView != null) {
                    mView.onGetPayInfoSuccess(data);
                }
            }
        });
    }

    @Override
    public void generateVipOrder(long productId, @NotNull PayChannel payChannel, @Nullable String phone, int isSubscribe, @Nullable String attributionUserId, @NotNull String payKey) {
        RemoteRepository repository = DataManager.Companion.remoteRepository();
        String channel = payChannel.getChannel();
        // The branch order settles overlaps: a channel that is both Google and unified, for
        // example, takes the Google path.
        if (PayChannel.isGoogle(channel)) {
            // payKey is parsed as a decimal int, so "12" becomes 12. Text that is not a number
            // throws NumberFormatException before any request is made.
            repository.buyVip(productId, phone, Integer.parseInt(payKey), -1L, attributionUserId).subscribe(new ApiObserver<OrderBean>(this) {
                @Override
                public void doOnSuccess(@NotNull OrderBean data, @Nullable String msg) {
                    onGoogleOrder(data.getOutTradeNo());
                }
            });
        } else if (isUnified(payChannel)) {
            requestUnifiedOrder(repository, productId, ORDER_TYPE_VIP, payChannel);
        } else if (PayChannel.isDoky(channel)) {
            // Only this VIP call uses isSubscribe, and payType falls back to 0 when the channel
            // has none.
            repository.getDokyOrder(productId, payType(payChannel), isSubscribe, attributionUserId).subscribe(new ApiObserver<DokyBean>(this) {
                @Override
                public void doOnSuccess(@NotNull DokyBean data, @Nullable String msg) {
                    PayContract.View mView = PayPresenter.this.getMView();
                    if (mView != null) {
                        mView.onGetDokyPayPTOrderSuccess(data);
                    }
                }
            });
        } else {
            // Any other channel goes to requestChannelOrder, which may match no channel and then
            // sends nothing.
            requestChannelOrder(repository, productId, ORDER_TYPE_VIP, payChannel);
        }
    }

    @Override
    public void generateRechargeOrder(long productId, @NotNull PayChannel payChannel) {
        RemoteRepository repository = DataManager.Companion.remoteRepository();
        String channel = payChannel.getChannel();
        if (PayChannel.isGoogle(channel)) {
            // A coin recharge passes only productId and wayToPay, and the outTradeNo from the
            // answer goes to the Google callback.
            repository.rechargeCoin(productId, payChannel.getWayToPay()).subscribe(new ApiObserver<DokyBean>(this) {
                @Override
                public void doOnSuccess(@NotNull DokyBean data, @Nullable String msg) {
                    onGoogleOrder(data.getOutTradeNo());
                }
            });
        } else if (isUnified(payChannel)) {
            requestUnifiedOrder(repository, productId, ORDER_TYPE_COIN, payChannel);
        } else if (PayChannel.isDoky(channel)) {
            // This uses the same rechargeCoin request as the Google branch and differs only in
            // which view callback receives the answer.
            repository.rechargeCoin(productId, payChannel.getWayToPay()).subscribe(new ApiObserver<DokyBean>(this) {
                @Override
                public void doOnSuccess(@NotNull DokyBean data, @Nullable String msg) {
                    PayContract.View mView = PayPresenter.this.getMView();
                    if (mView != null) {
                        mView.onGetDokyPayPTOrderSuccess(data);
                    }
                }
            });
        } else {
            requestChannelOrder(repository, productId, ORDER_TYPE_COIN, payChannel);
        }
    }

    @Override
    public void checkOrderState(@Nullable PayChannel payChannel, @Nullable String orderNo) {
        // With no channel there is no pay type to send, so nothing is requested and the view gets
        // neither callback.
        if (payChannel == null) {
            return;
        }
        int payType = payType(payChannel);
        // The pay type is sent as text: a channel with payType 3 sends "3", and one with none
        // sends "0". orderNo is sent as given, including null.
        DataManager.Companion.remoteRepository().checkOrderState(String.valueOf(payType), orderNo).subscribe(new ApiObserver<OrderStateBean>(this) {
            @Override
            public void doOnSuccess(@NotNull OrderStateBean data, @Nullable String msg) {
                PayContract.View mView = PayPresenter.this.getMView();
                if (mView == null) {
                    return;
                }
                // Any state other than ORDER_STATE_PAID, such as 0 or 2, is reported as a failure.
                // The payType that was checked is the one handed to onPaySuccess.
                if (data.getStat() == ORDER_STATE_PAID) {
                    mView.onPaySuccess(payType, orderNo);
                } else {
                    mView.onPayFailed();
                }
            }
        });
    }

    @Override
    public void orderSuccessGuiyin(@Nullable String orderNo) {
        // Both the answer and the orderNo given here are handed to the view.
        DataManager.Companion.remoteRepository().orderGuiyin(orderNo).subscribe(new ApiObserver<OrderGuiyinBean>(this, 0) {
            @Override
            public void doOnSuccess(@NotNull OrderGuiyinBean data, @Nullable String msg) {
                PayContract.View mView = PayPresenter.this.getMView();
                if (mView != null) {
                    mView.onOrderSuccessGuiyin(data, orderNo);
                }
            }
        });
    }

    private void onGoogleOrder(@Nullable String outTradeNo) {
        PayContract.View mView = getMView();
        if (mView != null) {
            // A null outTradeNo becomes an empty string, which keeps the view callback's non-null
            // contract.
            mView.onGetGoogleInAppSuccess(outTradeNo == null ? "" : outTradeNo);
        }
    }

    private static boolean isUnified(PayChannel payChannel) {
        Integer unifiedChannel = payChannel.getUnifiedChannel();
        // A channel with no unified id is never treated as unified; otherwise
        // PayChannel.isUnifiedChannel decides.
        return unifiedChannel != null && PayChannel.isUnifiedChannel(unifiedChannel);
    }

    private static int payType(PayChannel payChannel) {
        Integer payType = payChannel.getPayType();
        // A missing pay type maps to 0 for every request that sends it.
        return payType == null ? 0 : payType;
    }

    private void requestUnifiedOrder(RemoteRepository repository, long productId, int orderType, PayChannel payChannel) {
        // Unified VIP and coin orders share this call and differ only in orderType.
        deliver(repository.getUnifiedOrder(productId, orderType, payChannel.getWayToPay(), payType(payChannel)),
                PayContract.View::onGetUnifiedOrderSuccess);
    }

    /**
     * The web-page channels: each has its own order call and view callback.
     */
    private void requestChannelOrder(RemoteRepository repository, long productId, int orderType, PayChannel payChannel) {
        // The checks run in the order written and the first matching channel wins. If no channel
        // matches, there is no request and no callback.
        String channel = payChannel.getChannel();
        int payWay = payChannel.getWayToPay();
        if (PayChannel.isTap(channel)) {
            deliver(repository.getTapOrder(productId, orderType, payWay), PayContract.View::onGetTapOrderSuccess);
        } else if (PayChannel.isPagsmile(channel)) {
            deliver(repository.getPagsmileOrder(productId, orderType, payWay), PayContract.View::onGetPagsmileOrderSuccess);
        } else if (PayChannel.isDlocal(channel)) {
            deliver(repository.getDlocalOrder(productId, orderType, payWay), PayContract.View::onGetDlocalOrderSuccess);
        } else if (PayChannel.isBMartPay(channel)) {
            deliver(repository.getBmartpayOrder(productId, orderType, payWay), PayContract.View::onGetBmartpayOrderSuccess);
        } else if (PayChannel.isUnipin(channel)) {
            deliver(repository.getUnipinOrder(productId, orderType, payWay), PayContract.View::onGetUnipinOrderSuccess);
        }
    }

    /**
     * Hands a successful order answer to the view, if it is still there.
     */
    private <B extends BaseBean> void deliver(Observable<B> call, BiConsumer<PayContract.View, B> onSuccess) {
        // Each call gets its own observer bound to this presenter. The view is read when the
        // answer arrives, not when the request is made, so a view detached in the meantime
        // receives nothing.
        call.subscribe(new ApiObserver<B>(this) {
            @Override
            public void doOnSuccess(@NotNull B data, @Nullable String msg) {
                PayContract.View mView = PayPresenter.this.getMView();
                if (mView != null) {
                    onSuccess.accept(mView, data);
                }
            }
        });
    }
}
