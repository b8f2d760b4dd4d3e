package billing.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains the details of an IAP product's definition which can be used to show details in the UI
 * and to complete a purchase.
 */
public class SkuDetails {
    /**
     * Holds the raw JSON and its parse. Every getter reads parsedJson, while equality uses the raw
     * text alone.
     */
    public final String originalJson;
    public final JSONObject parsedJson;

    /**
     * Creates an instance based on a JSON definition of an in-app product. Parameter is the
     * JSON string.
     */
    public SkuDetails(@NonNull String jsonSkuDetails) throws JSONException {
        // Throws JSONException on malformed input, and IllegalArgumentException when productId or
        // type is missing or empty, checked in that order. As a result, getSku and getType never
        // return an empty string on a constructed instance.
        this.originalJson = jsonSkuDetails;
        this.parsedJson = new JSONObject(originalJson);

        String sku = parsedJson.optString("productId");

        String type = parsedJson.optString("type");

        if (TextUtils.isEmpty(sku)) {

            throw new IllegalArgumentException("SKU cannot be empty.");

        }

        if (TextUtils.isEmpty(type)) {

            throw new IllegalArgumentException("SkuType cannot be empty.");

        }
    }

    @NonNull
    public String getDescription() {
        return parsedJson.optString("description");
    }

    /**
     * @return the free trial period, or an empty string if there is none.
     */
    @NonNull
    public String getFreeTrialPeriod() {
        return parsedJson.optString("freeTrialPeriod");
    }

    /**
     * @return the introductory price, or an empty string if there is none.
     */
    @NonNull
    public String getIntroductoryPrice() {
        return parsedJson.optString("introductoryPrice");
    }

    /**
     * @return the Url to SKUs image. Empty String if no image exists.
     */
    @NonNull
    public String getIconUrl() {
        return parsedJson.optString("iconUrl");
    }

    /**
     * @return the introductory price in micro-units, or 0 if unavailable.
     */
    public long getIntroductoryPriceAmountMicros() {
        return parsedJson.optLong("introductoryPriceAmountMicros");
    }

    /**
     * @return the number of billing periods with the introductory price, or 0 if unavailable.
     */
    public int getIntroductoryPriceCycles() {
        return parsedJson.optInt("introductoryPriceCycles");
    }

    /**
     * @return the introductory price period.
     */
    @NonNull
    public String getIntroductoryPricePeriod() {
        return parsedJson.optString("introductoryPricePeriod");
    }

    /**
     * @return the original JSON string.
     */
    @NonNull
    public String getOriginalJson() {
        return originalJson;
    }

    /**
     * @return the original price in micro-units, or the price in micro-units if no original price
     * is given.
     */
    public long getOriginalPriceAmountMicros() {
        // has() decides the fallback, so a present value of 0 is returned as 0 rather than the
        // current price. For example, with only price_amount_micros 990000 set, this returns
        // 990000.
        if (parsedJson.has("original_price_micros")) {
            return parsedJson.optLong("original_price_micros");
        }
        // Without an original price, fall back to the item price.
        return getPriceAmountMicros();
    }

    /**
     * @return the original price string, or the price string if no original price is given.
     */
    @NonNull
    public String getOriginalPrice() {
        // As with the micros, presence decides: an explicitly empty original_price returns empty,
        // not the price.
        if (parsedJson.has("original_price")) {
            return parsedJson.optString("original_price");
        }
        // Without an original price, fall back to the sku's price.
        return getPrice();
    }

    /**
     * @return the formatted price of the product.
     */
    @NonNull
    public String getPrice() {
        return parsedJson.optString("price");
    }

    /**
     * @return the price of the product in micro-units.
     */
    public long getPriceAmountMicros() {
        // Micro-units are millionths of the currency unit, so 990000 means 0.99. Returns 0 when
        // the field is absent.
        return parsedJson.optLong("price_amount_micros");
    }

    /**
     * @return the type of SKU.
     */
    @NonNull
    public String getType() {
        return parsedJson.optString("type");
    }

    /**
     * @return the product identifier.
     */
    @NonNull
    public String getSku() {
        return parsedJson.optString("productId");
    }

    /**
     * @return the currency code for the price.
     */
    @NonNull
    public String getPriceCurrencyCode() {
        return parsedJson.optString("price_currency_code");
    }

    /**
     * @return the subscription period.
     */
    @NonNull
    public String getSubscriptionPeriod() {
        return parsedJson.optString("subscriptionPeriod");
    }

    /**
     * @return Product title.
     */
    @NonNull
    public String getTitle() {
        return parsedJson.optString("title");
    }

    /**
     * Returns an empty string when skuDetailsToken is absent.
     */
    public final String getSkuDetailsToken() {
        return parsedJson.optString("skuDetailsToken");
    }

    /**
     * @return Package name of the application the product is for.
     */
    @NonNull
    public final String getPackageName() {
        return parsedJson.optString("packageName");
    }

    /**
     * Equality compares the raw JSON text only, so the same fields with a different key order or
     * spacing are unequal. hashCode hashes the same text.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SkuDetails)) {
            return false;
        }
        SkuDetails other = (SkuDetails) obj;
        return TextUtils.equals(originalJson, other.originalJson);
    }

    @Override
    public int hashCode() {
        return originalJson.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "SkuDetails: ".concat(String.valueOf(originalJson));
    }

    /**
     * Used during querying sku details with result.
     */
    public static final class SkuDetailsResult {
        public final int responseCode;
        public final String debugMessage;
        @Nullable
        public final List<SkuDetails> skuDetailsList;

        /**
         * Fields are stored as given. skuDetailsList may be null and is not copied.
         */
        public SkuDetailsResult(
                int responseCode,
                String debugMessage,
                @Nullable List<SkuDetails> skuDetailsList) {
            this.responseCode = responseCode;
            this.debugMessage = debugMessage;
            this.skuDetailsList = skuDetailsList;
        }

        @Nullable
        public final List<SkuDetails> getSkuDetailsList() {
            return skuDetailsList;
        }

        public final int getResponseCode() {
            return responseCode;
        }

        public final String getDebugMessage() {
            return debugMessage;
        }
    }
}
