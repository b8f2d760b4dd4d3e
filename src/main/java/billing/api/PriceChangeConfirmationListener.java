/*
 * Callback interface that hands a single BillingResult to onPriceChangeConfirmationResult.
 */
package billing.api;

import support.annotation.NonNull;

public interface PriceChangeConfirmationListener {
    void onPriceChangeConfirmationResult(@NonNull BillingResult billingResult);
}
