/*
 * Declares the payment screen's contract. The presenter creates VIP or coin orders for a chosen
 * PayChannel, checks an order's state, and reports attribution. The view gets one success callback
 * per channel family, plus pay success or failure.
 */
package com.zalsaro.indin.module.pay;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.BMartPayBean;
import com.zalsaro.indin.datamodel.entity.DokyBean;
import com.zalsaro.indin.datamodel.entity.OrderGuiyinBean;
import com.zalsaro.indin.datamodel.entity.PerMaxBean;
import com.zalsaro.indin.datamodel.entity.ShareBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PayContract {

    /**
     * Each order call answers with the callback of its channel; onPaySuccess comes only from a
     * server check that reports the order paid.
     */
    public static interface View extends IBaseView {
        void onPayFailed();

        void onPaySuccess(int payType, @Nullable String orderNo);

        void onGetTapOrderSuccess(@NotNull PerMaxBean data);

        void onGetDokyPayPTOrderSuccess(@NotNull DokyBean data);

        void onGetPagsmileOrderSuccess(@NotNull PerMaxBean data);

        void onGetBmartpayOrderSuccess(@NotNull BMartPayBean data);

        void onGetUnipinOrderSuccess(@NotNull BMartPayBean data);

        void onGetUnifiedOrderSuccess(@NotNull BMartPayBean data);

        void onGetGoogleInAppSuccess(@NotNull String outTradeNo);

        void onGetPayInfoSuccess(@NotNull ShareBean data);

        void onGetDlocalOrderSuccess(@NotNull PerMaxBean data);

        void onOrderSuccessGuiyin(@NotNull OrderGuiyinBean guiyinBean, @Nullable String orderNo);
    }

    public static interface Presenter extends IBasePresenter {
        /**
         * When the channel is Google, payKey must hold decimal integer text, because the presenter
         * parses it. phone, isSubscribe and attributionUserId are used only by some channels.
         */
        void generateVipOrder(long productId, @NotNull PayChannel payChannel, @Nullable String phone, int isSubscribe, @Nullable String attributionUserId, @NotNull String payKey);

        void generateRechargeOrder(long productId, @NotNull PayChannel payChannel);

        /**
         * With a null payChannel the presenter sends no request and the view gets no callback.
         */
        void checkOrderState(@Nullable PayChannel payChannel, @Nullable String orderNo);

        /**
         * The result arrives in onOrderSuccessGuiyin together with the same orderNo.
         */
        void orderSuccessGuiyin(@Nullable String orderNo);
    }
}
