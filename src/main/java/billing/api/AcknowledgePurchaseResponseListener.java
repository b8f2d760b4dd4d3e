/*
 * Callback interface handing one BillingResult to its implementer through
 * onAcknowledgePurchaseResponse.
 */
package billing.api;

import support.annotation.NonNull;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult);
}
