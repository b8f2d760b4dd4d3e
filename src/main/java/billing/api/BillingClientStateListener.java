/*
 * Callback interface with one method for setup completion, carrying a BillingResult, and one for
 * loss of the service connection.
 */
package billing.api;

import support.annotation.NonNull;

public interface BillingClientStateListener {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(@NonNull BillingResult billingResult);
}
