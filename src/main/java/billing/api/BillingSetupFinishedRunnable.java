/*
 * Hands a stored billing result to the connection's setup listener. When run, it reads and calls
 * the listener while holding the connection's lock, and does nothing if no listener is set.
 */
package billing.api;

/** Notifies the connection's state listener that billing setup has finished. */
public final class BillingSetupFinishedRunnable implements Runnable {
  public BillingSetupFinishedRunnable(
      BillingClientImpl.BillingServiceConnection connection, BillingResult billingResult) {
    this.connection = connection;
    this.billingResult = billingResult;
  }

  @Override
  public final void run() {
    // Holding the lock across both the null check and the call keeps code that holds the same lock
    // from changing the listener between the two steps.
    synchronized (BillingClientImpl.BillingServiceConnection.getLock(connection)) {
      // With no listener, the result is dropped and nothing else is done.
      if (BillingClientImpl.BillingServiceConnection.getListener(connection) == null) {
        return;
      }
      BillingClientImpl.BillingServiceConnection.getListener(connection)
          .onBillingSetupFinished(billingResult);
    }
  }

  public final BillingClientImpl.BillingServiceConnection connection;
  public final BillingResult billingResult;
}
