/*
 * Carries one purchase token for an acknowledge request, built through a nested builder that
 * refuses to finish until the token is set. newBuilder hands out a builder, setPurchaseToken
 * stores the token, and build copies it into a new instance through the static assignPurchaseToken
 * helper.
 */
package billing.api;

import support.annotation.NonNull;

public final class AcknowledgePurchaseParams {
    public String purchaseToken;

    public static final class AcknowledgePurchaseParamsBuilder {
        public String purchaseToken;

        public AcknowledgePurchaseParamsBuilder() {
        }

        /**
         * The access argument is ignored; newBuilder passes null and this just runs the no-arg
         * constructor.
         */
        public AcknowledgePurchaseParamsBuilder(AcknowledgePurchaseParamsAccess access) {
            this();
        }

        @NonNull
        public final AcknowledgePurchaseParamsBuilder setPurchaseToken(@NonNull String str) {
            this.purchaseToken = str;
            return this;
        }

        @NonNull
        public final AcknowledgePurchaseParams build() {
            // Only null is rejected here; an empty string passes, so a built instance starts with
            // a non-null token.
            if (this.purchaseToken != null) {
                AcknowledgePurchaseParams acknowledgePurchaseParams = new AcknowledgePurchaseParams(null);
                AcknowledgePurchaseParams.assignPurchaseToken(acknowledgePurchaseParams, this.purchaseToken);
                return acknowledgePurchaseParams;
            }
            throw new IllegalArgumentException("Purchase token must be set");
        }
    }

    @NonNull
    public static AcknowledgePurchaseParamsBuilder newBuilder() {
        return new AcknowledgePurchaseParamsBuilder(null);
    }

    @NonNull
    public final String getPurchaseToken() {
        return this.purchaseToken;
    }

    public AcknowledgePurchaseParams() {
    }

    /**
     * build calls this with null; the argument is ignored.
     */
    public AcknowledgePurchaseParams(AcknowledgePurchaseParamsAccess access) {
        this();
    }

    /**
     * Writes the field and returns the same value it stored.
     */
    public static String assignPurchaseToken(AcknowledgePurchaseParams acknowledgePurchaseParams, String str) {
        acknowledgePurchaseParams.purchaseToken = str;
        return str;
    }
}
