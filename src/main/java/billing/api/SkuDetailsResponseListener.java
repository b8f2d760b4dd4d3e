package billing.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Callback for SKU details queries. SkuDetailsResponseRunnable calls it with a result rebuilt from
 * the query's code and message.
 */
public interface SkuDetailsResponseListener {
  /**
   * Will be invoked to notify the query result of in-app or subscription products calls.
   *
   * @param skuDetailsList The list of SKUDetails results, may be null.
   */
  void onSkuDetailsResponse(
      @NonNull BillingResult billingResult, @Nullable List<SkuDetails> skuDetailsList);
}
