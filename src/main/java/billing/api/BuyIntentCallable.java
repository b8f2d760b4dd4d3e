/*
 * Asks the client's billing service for a buy intent for one SKU and returns the service's reply
 * unchanged as the result of call().
 */
package billing.api;

import java.util.concurrent.Callable;

/** Requests a buy intent for the given SKU from the billing service. */
public final class BuyIntentCallable implements Callable {
  public BuyIntentCallable(
      BillingClientImpl billingClientImpl, SkuDetails skuDetails, String skuType) {
    this.client = billingClientImpl;
    this.skuDetails = skuDetails;
    this.skuType = skuType;
  }

  @Override
  public final Object call() throws Exception {
    // Passes 3 as the first argument, then the client's context package name, the SKU from the
    // stored details, the stored type and null. Any exception from the service propagates out of
    // call().
    return BillingClientImpl.getService(client)
        .getBuyIntent(
            3,
            BillingClientImpl.getContext(client).getPackageName(),
            skuDetails.getSku(),
            skuType,
            (String) null);
  }

  public final BillingClientImpl client;
  public final SkuDetails skuDetails;
  public final String skuType;
}
