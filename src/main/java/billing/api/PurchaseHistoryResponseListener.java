package billing.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Result listener for purchase history queries.
 */
public interface PurchaseHistoryResponseListener {

    /**
     * Called with the result of a purchase history query.
     *
     * @param purchaseHistoryRecordList List of purchase history records, may be null.
     */
    void onPurchaseHistoryResponse(
            @NonNull BillingResult billingResult,
            @Nullable List<PurchaseHistoryRecord> purchaseHistoryRecordList);
}
