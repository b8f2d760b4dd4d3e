/*
 * Turns a SKU details result into a listener callback and runs wherever it is posted.
 */
package billing.api;

/** Delivers a SKU details result to the listener of the originating query. */
public final class SkuDetailsResponseRunnable implements Runnable {
  public SkuDetailsResponseRunnable(
      SkuDetailsCallable skuDetailsCallable, SkuDetails.SkuDetailsResult skuResult) {
    this.task = skuDetailsCallable;
    this.result = skuResult;
  }

  @Override
  public final void run() {
    // Builds a new BillingResult from the stored response code and debug message on each run. The
    // SKU list is passed through as is and may be null.
    task.listener.onSkuDetailsResponse(
        BillingResult.newBuilder()
            .setResponseCode(result.getResponseCode())
            .setDebugMessage(result.getDebugMessage())
            .build(),
        result.getSkuDetailsList());
  }

  public final SkuDetails.SkuDetailsResult result;
  public final SkuDetailsCallable task;
}
