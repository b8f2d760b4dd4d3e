/*
 * Runs a SKU details query on the thread that calls call(), then posts the result to the UI
 * thread. A SkuDetailsResponseRunnable carries the result and reads the stored listener from this
 * task.
 */
package billing.api;

import java.util.List;
import java.util.concurrent.Callable;

/** Queries SKU details and posts the result to the listener. */
public final class SkuDetailsCallable implements Callable {
  public final BillingClientImpl client;
  public SkuDetailsCallable(
      BillingClientImpl client,
      String packageName,
      List skusList,
      String skuType,
      SkuDetailsResponseListener listener) {
    this.client = client;
    this.packageName = packageName;
    this.skusList = skusList;
    this.skuType = skuType;
    this.listener = listener;
  }

  @Override
  public final Object call() throws Exception {
    // The query runs synchronously here, off the UI thread whenever call() runs on an executor.
    SkuDetails.SkuDetailsResult result = client.querySkuDetailsInternal(packageName, skusList, skuType);
    // The runnable keeps a reference to this task, so the listener it notifies is the one passed
    // to this constructor.
    BillingClientImpl.postToUiThread(client, new SkuDetailsResponseRunnable(this, result));
    // Returns null because the result reaches the caller only through the listener, not through
    // the future.
    return null;
  }

  public final String packageName;
  public final List skusList;
  public final String skuType;
  public final SkuDetailsResponseListener listener;
}
