/*
 * Wraps the client's purchases query for one SKU type so an executor can run it and return its
 * result through call().
 */
package billing.api;

import java.util.concurrent.Callable;

/** Runs the client's purchases query for the given type. */
public final class ServiceCallable implements Callable {
  public ServiceCallable(BillingClientImpl billingClient, String skuType) {
    this.client = billingClient;
    this.skuType = skuType;
  }

  @Override
  public final Object call() throws Exception {
    // Returns whatever queryPurchases gives, and lets its exceptions propagate to the caller.
    return BillingClientImpl.queryPurchases(client, skuType);
  }

  public final BillingClientImpl client;
  public final String skuType;
}
