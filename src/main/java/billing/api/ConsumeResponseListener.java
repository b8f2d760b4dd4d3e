/*
 * Callback interface receiving a BillingResult together with a String when a consume request
 * reports back.
 */
package billing.api;

import support.annotation.NonNull;

public interface ConsumeResponseListener {
    void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String str);
}
