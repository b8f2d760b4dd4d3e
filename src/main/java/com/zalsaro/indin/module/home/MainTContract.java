/*
 * Adds the home screen's own calls to the shared payment presenter and view. The presenter checks
 * a store order, fetches the bound phone, reports a finished order and uploads install identifiers
 * and the referrer. The view is told the unread count, the sender of a new message and a missing
 * phone binding.
 */
package com.zalsaro.indin.module.home;

import com.Soaring.snow.ui.base.IPaymentPresenter;
import com.Soaring.snow.ui.base.IPaymentView;
import com.zalsaro.indin.datamodel.entity.MobileBean;
import com.zalsaro.indin.datamodel.entity.OrderGuiyinBean;
import com.zalsaro.indin.datamodel.entity.RongUserInfoBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MainTContract {

    public interface Presenter extends IPaymentPresenter {
        /**
         * All three may be null; they arrive as the order id, receipt JSON and signature from the
         * billing callback.
         */
        void checkInAppPayState(@Nullable String orderNo, @Nullable String orderJson, @Nullable String signature);

        void getMyMobile();

        void orderSuccessGuiyin(@Nullable String orderNo);

        void uploadAdid(@Nullable String adid);

        void uploadAppInstanceId(@Nullable String appInstanceId);

        void uploadGAdid(@Nullable String gAdid);

        void uploadReferrer(@Nullable String referrer);
    }

    public interface View extends IPaymentView {
        void onPaySuccess(int payType, @Nullable String orderNo);

        void onPayFailed();

        void onGetMyMobileSuccess(@NotNull String phone);

        void onNotBindPhone(@NotNull MobileBean data);

        void setNewMessageTip(@NotNull RongUserInfoBean data);

        void onOrderSuccessGuiyin(@NotNull OrderGuiyinBean data, @Nullable String orderNo);

        /**
         * count is the unread total; the view shows at most 99+ and hides the badge at zero.
         */
        void setRedPoint(int count);
    }
}
