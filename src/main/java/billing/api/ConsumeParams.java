/*
 * Holds one purchase token for a consume request; its builder rejects build until a token is set
 * and then copies the token in through assignPurchaseToken.
 */
package billing.api;

import support.annotation.NonNull;

public final class ConsumeParams {
    public String purchaseToken;

    public static final class ConsumeParamsBuilder {
        public String purchaseToken;

        public ConsumeParamsBuilder() {
        }

        public ConsumeParamsBuilder(ConsumeParamsAccess access) {
            this();
        }

        @NonNull
        public final ConsumeParamsBuilder setPurchaseToken(@NonNull String str) {
            this.purchaseToken = str;
            return this;
        }

        @NonNull
        public final ConsumeParams build() {
            // Only null fails; an empty string is accepted as a token.
            if (this.purchaseToken != null) {
                ConsumeParams consumeParams = new ConsumeParams(null);
                ConsumeParams.assignPurchaseToken(consumeParams, this.purchaseToken);
                return consumeParams;
            }
            throw new IllegalArgumentException("Purchase token must be set");
        }
    }

    @NonNull
    public static ConsumeParamsBuilder newBuilder() {
        return new ConsumeParamsBuilder(null);
    }

    @NonNull
    public final String getPurchaseToken() {
        return this.purchaseToken;
    }

    public ConsumeParams() {
    }

    /**
     * build calls this with null; the argument is ignored.
     */
    public ConsumeParams(ConsumeParamsAccess access) {
        this();
    }

    /**
     * Writes the field and returns the same value it stored.
     */
    public static String assignPurchaseToken(ConsumeParams consumeParams, String str) {
        consumeParams.purchaseToken = str;
        return str;
    }
}
