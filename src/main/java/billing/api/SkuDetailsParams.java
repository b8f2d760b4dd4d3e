package billing.api;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Parameters for querying SKU details.
 */
public class SkuDetailsParams {
    /**
     * build is the only place shown that sets these fields, and it always leaves skuWithOffers and
     * oldSku null.
     */
    public String skuType;
    public List<String> skusList;
    public List<SkuWithOffer> skuWithOffers;
    public String oldSku;


    /**
     * Returns a builder instance.
     */
    @NonNull
    public static SkuDetailsParamsBuilder newBuilder() {
        return new SkuDetailsParamsBuilder();
    }

    /**
     * Returns the SKU type.
     */
    @NonNull
    public String getSkuType() {
        return skuType;
    }

    /**
     * Returns the list of skuIDs to query offers for.
     */
    @NonNull
    public List<String> getSkusList() {
        return skusList;
    }
    /**
     * Builder for {@link SkuDetailsParams}'s.
     */
    public static class SkuDetailsParamsBuilder {
        public List<String> skusList;
        public String skuType;

        public SkuDetailsParamsBuilder() {
        }

        /**
         * Sets the list of skuIDs to query the product details for; the list is copied.
         */
        @NonNull
        public SkuDetailsParamsBuilder setSkusList(@NonNull List<String> skusList) {
            // Copying the list means later changes to the caller's list do not reach the builder
            // or the built params.
            this.skusList = new ArrayList<>(skusList);
            return this;
        }

        /**
         * Sets the required SKU type.
         */
        @NonNull
        public SkuDetailsParamsBuilder setSkuType(@NonNull String skuType) {
            this.skuType = skuType;
            return this;
        }

        /**
         * Creates an instance of {@link SkuDetailsParams} with the provided arguments.
         *
         * @return a configured instance of {@link SkuDetailsParams}.
         * @throws IllegalArgumentException if skuType or sku list have not been set.
         */
        @NonNull
        public SkuDetailsParams build() {
            // skuType is checked first, so with neither set the error names the type. Only null is
            // rejected, so an empty list passes.
            if (skuType == null) {
                throw new IllegalArgumentException("SKU type must be set");
            }

            if (skusList == null) {
                throw new IllegalArgumentException("SKU list or SkuWithOffer list must be set");
            }

            SkuDetailsParams skuDetailsParams = new SkuDetailsParams();
            skuDetailsParams.skuType = skuType;
            // The built params share the builder's list. A later setSkusList replaces the
            // builder's copy and leaves this one untouched.
            skuDetailsParams.skusList = skusList;
            skuDetailsParams.skuWithOffers = null;
            skuDetailsParams.oldSku = null;
            return skuDetailsParams;
        }
    }
}
