// Stand-in for the Paytm payment SDK order (thirdparty.paytm.sdk), not served by any registry.
package thirdparty.paytm.sdk;

public class PaytmOrder {
    private final String mOrderId;
    private final String mMid;
    private final String mTxnToken;
    private final String mAmount;
    private final String mCallbackUrl;

    public PaytmOrder(String orderId, String mid, String txnToken, String amount, String callbackUrl) {
        mOrderId = orderId;
        mMid = mid;
        mTxnToken = txnToken;
        mAmount = amount;
        mCallbackUrl = callbackUrl;
    }

    public String getOrderId() {
        return mOrderId;
    }
}
