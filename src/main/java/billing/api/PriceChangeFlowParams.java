/*
 * Wraps the SkuDetails for a price change confirmation flow. Unlike the other builders here,
 * newBuilder calls a plain no-arg constructor; build still requires SkuDetails and copies it in
 * through assignSkuDetails.
 */
package billing.api;

import support.annotation.NonNull;

public class PriceChangeFlowParams {
    public SkuDetails skuDetails;

    public static class PriceChangeFlowParamsBuilder {
        public SkuDetails skuDetails;

        public PriceChangeFlowParamsBuilder() {
        }

        @NonNull
        public PriceChangeFlowParamsBuilder setSkuDetails(@NonNull SkuDetails skuDetails) {
            // A later call replaces the earlier SkuDetails; only one is kept.
            this.skuDetails = skuDetails;
            return this;
        }

        @NonNull
        public PriceChangeFlowParams build() {
            // A builder with no setSkuDetails call throws here, so a built instance starts with
            // non-null SkuDetails.
            if (this.skuDetails != null) {
                PriceChangeFlowParams priceChangeFlowParams = new PriceChangeFlowParams();
                PriceChangeFlowParams.assignSkuDetails(priceChangeFlowParams, this.skuDetails);
                return priceChangeFlowParams;
            }
            throw new IllegalArgumentException("SkuDetails must be set");
        }
    }

    @NonNull
    public static PriceChangeFlowParamsBuilder newBuilder() {
        return new PriceChangeFlowParamsBuilder();
    }

    @NonNull
    public SkuDetails getSkuDetails() {
        // Returns null on an instance made with the plain constructor and never given SkuDetails.
        return this.skuDetails;
    }

    public PriceChangeFlowParams() {
    }

    public static SkuDetails assignSkuDetails(PriceChangeFlowParams priceChangeFlowParams, SkuDetails skuDetails) {
        priceChangeFlowParams.skuDetails = skuDetails;
        return skuDetails;
    }
}
