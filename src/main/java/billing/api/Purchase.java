package billing.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import annotation.Accessor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app billing purchase.
 */
public class Purchase {
    /**
     * originalJson is kept verbatim next to its parsed form. equals, hashCode and toString use the
     * string, while the getters read parsedJson.
     */
    public final String originalJson;
    public final JSONObject parsedJson;
    public final String signature;

    /**
     * Creates a purchase given the original json representation and its signature.
     */
    public Purchase(@NonNull String jsonPurchaseInfo, @NonNull String signature) throws JSONException {
        originalJson = jsonPurchaseInfo;
        this.signature = signature;
        // Parsing happens eagerly, so malformed JSON makes the constructor throw JSONException and
        // no instance is created.
        parsedJson = new JSONObject(originalJson);
    }

    /**
     * Returns the account identifiers of this purchase, built from
     * {@code obfuscatedAccountId} and {@code obfuscatedProfileId}.
     */
    @Nullable
    public AccountIdentifiers getAccountIdentifiers() {
        String obfuscatedAccountId = parsedJson.optString("obfuscatedAccountId");
        String obfuscatedProfileId = parsedJson.optString("obfuscatedProfileId");
        if (obfuscatedAccountId == null && obfuscatedProfileId == null) return null;
        return new AccountIdentifiers(obfuscatedAccountId, obfuscatedProfileId);
    }

    /**
     * @return the app-specific developer payload, or an empty string if none was provided.
     */
    @NonNull
    public String getDeveloperPayload() {
        return parsedJson.optString("developerPayload");
    }

    /**
     * @return the original JSON string that represents this purchase.
     */
    @NonNull
    public String getOriginalJson() {
        return originalJson;
    }

    /**
     * @return the order identifier for the transaction.
     */
    @NonNull
    public String getOrderId() {
        return parsedJson.optString("orderId");
    }

    /**
     * @return the application package from which the purchase originated.
     */
    @NonNull
    public String getPackageName() {
        return parsedJson.optString("packageName");
    }

    /**
     * @return the purchase state for this transaction.
     */
    public int getPurchaseState() {
        // A raw state of 4 means pending; anything else counts as purchased.
        if (parsedJson.optInt("purchaseState", 1) != 4) {
            // A missing purchaseState defaults to 1, which is not 4, so it reads as PURCHASED and
            // UNSPECIFIED_STATE is never returned. Raw 4 maps to PENDING (2), so raw codes and
            // PurchaseState values differ.
            return PurchaseState.PURCHASED;
        }
        return PurchaseState.PENDING;
    }

    /**
     * @return the time the product was purchased.
     */
    public long getPurchaseTime() {
        // Returns 0 when purchaseTime is absent or not numeric.
        return parsedJson.optLong("purchaseTime");
    }

    /**
     * @return the purchase token, read from {@code token} or else from {@code purchaseToken}.
     */
    @NonNull
    public String getPurchaseToken() {
        // token wins whenever it is present, and with neither key the result is an empty string.
        // The fallback lookup runs even when token exists.
        return parsedJson.optString("token", parsedJson.optString("purchaseToken"));
    }

    /**
     * @return the product identifier for this purchase.
     */
    @NonNull
    @Accessor
    public String getSku() {
        return parsedJson.optString("productId");
    }

    /**
     * @return the signature for this purchase.
     */
    @NonNull
    public String getSignature() {
        return signature;
    }

    /**
     * @return whether the purchase has been acknowledged.
     */
    public boolean isAcknowledged() {
        // A missing acknowledged key counts as acknowledged, unlike isAutoRenewing, which defaults
        // to false.
        return parsedJson.optBoolean("acknowledged", true);
    }

    /**
     * @return whether the product is automatically renewing.
     */
    public boolean isAutoRenewing() {
        return parsedJson.optBoolean("autoRenewing");
    }

    /**
     * Two purchases are equal only when both the JSON text and the signature match. The same JSON
     * with another signature is unequal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Purchase)) {
            return false;
        }
        Purchase other = (Purchase) obj;
        return TextUtils.equals(originalJson, other.getOriginalJson())
                && TextUtils.equals(signature, other.getSignature());
    }

    /**
     * Hashing only the JSON stays consistent with equals, since equal purchases always share the
     * JSON text.
     */
    @Override
    public int hashCode() {
        return originalJson.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "Purchase. Json: ".concat(String.valueOf(originalJson));
    }

    /**
     * Purchase state.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PurchaseState {
        /**
         * The purchase state is not specified.
         */
        int UNSPECIFIED_STATE = 0;
        /**
         * The purchase has been purchased.
         */
        int PURCHASED = 1;
        /**
         * The purchase is pending.
         */
        int PENDING = 2;
    }

    /**
     * Used during querying purchases with result.
     */
    public static class PurchasesResult {
        @Nullable
        public final List<Purchase> purchases;
        public final BillingResult billingResult;

        /**
         * purchases may be null and is stored as given. getResponseCode reads the code from
         * billingResult.
         */
        public PurchasesResult(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
            this.purchases = purchases;
            this.billingResult = billingResult;
        }

        @NonNull
        public BillingResult getBillingResult() {
            return billingResult;
        }

        @Nullable
        public List<Purchase> getPurchasesList() {
            return purchases;
        }

        /**
         * @return the response code of the billing result.
         */
        public int getResponseCode() {
            return getBillingResult().getResponseCode();
        }
    }
}
