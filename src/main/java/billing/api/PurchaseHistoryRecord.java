package billing.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app billing purchase record.
 */
public class PurchaseHistoryRecord {
    /**
     * Keeps the raw JSON beside its parsed form. Identity is based on the raw text and the
     * signature.
     */
    public final String originalJson;
    public final JSONObject parsedJson;
    public final String signature;

    public PurchaseHistoryRecord(@NonNull String jsonPurchaseHistoryRecord,
            @NonNull String signature) throws JSONException {
        originalJson = jsonPurchaseHistoryRecord;
        this.signature = signature;
        // Malformed JSON throws JSONException here, so every instance holds a parsed object.
        parsedJson = new JSONObject(originalJson);
    }

    /**
     * @return the app-specific developer payload, or an empty string if none was provided.
     */
    @NonNull
    public String getDeveloperPayload() {
        return parsedJson.optString("developerPayload");
    }

    /**
     * @return the original JSON string that represents this purchase history record.
     */
    @NonNull
    public String getOriginalJson() {
        return originalJson;
    }

    /**
     * @return the purchase token, read from {@code token} or else from {@code purchaseToken}.
     */
    @NonNull
    public String getPurchaseToken() {
        // token takes precedence over purchaseToken, and an empty string comes back when neither
        // exists.
        return parsedJson.optString("token", parsedJson.optString("purchaseToken"));
    }

    /**
     * @return the time the product was bought.
     */
    public long getPurchaseTime() {
        // Returns 0 when purchaseTime is missing or not numeric.
        return parsedJson.optLong("purchaseTime");
    }

    /**
     * @return the signature for this purchase history record.
     */
    @NonNull
    public String getSignature() {
        return signature;
    }

    /**
     * @return the product identifier of the purchase history record.
     */
    @NonNull
    public String getSku() {
        return parsedJson.optString("productId");
    }

    /**
     * Equality needs both the JSON text and the signature to match. hashCode uses only the JSON,
     * which equal records always share.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PurchaseHistoryRecord)) {
            return false;
        }
        PurchaseHistoryRecord other = (PurchaseHistoryRecord) obj;
        return TextUtils.equals(originalJson, other.getOriginalJson())
                && TextUtils.equals(signature, other.getSignature());
    }

    @Override
    public int hashCode() {
        return originalJson.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "PurchaseHistoryRecord. Json: ".concat(String.valueOf(originalJson));
    }
}
