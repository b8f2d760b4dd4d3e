// Stand-in for the Paytm payment SDK transaction (thirdparty.paytm.sdk), not served by any registry; no payment is made, so every transaction reports a cancelled, unpaid outcome.
package thirdparty.paytm.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class PaytmTransaction {
    private final PaytmOrder mOrder;
    private final PaytmCallback mCallback;

    public PaytmTransaction(PaytmOrder order, PaytmCallback callback) {
        mOrder = order;
        mCallback = callback;
    }

    public void startPaymentTransaction(Activity activity, int requestCode) {
        final Bundle response = new Bundle();
        response.putString("ORDERID", mOrder.getOrderId());
        response.putString("STATUS", "TXN_FAILURE");
        response.putString("RESPMSG", "Payment SDK not available");
        new Handler(Looper.getMainLooper()).post(() ->
                mCallback.onTransactionCancel("Payment SDK not available", response));
    }
}
