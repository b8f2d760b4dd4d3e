package billing.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Result listener for querying purchases.
 */
public interface PurchasesResponseListener {

  /**
   * Called to notify the querying result of purchases.
   *
   * @param billingResult the result of the query
   * @param purchases List of purchases returned from the query, may be null.
   */
  void onQueryPurchasesResponse(
      @NonNull BillingResult billingResult, @Nullable List<Purchase> purchases);
}
