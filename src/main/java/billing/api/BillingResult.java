/*
 * Pairs an int response code with a debug message, produced through a builder whose build copies
 * both values into a new instance via static assign helpers.
 */
package billing.api;

import support.annotation.NonNull;

public final class BillingResult {
    public int responseCode;
    public String debugMessage;

    public static class BillingResultBuilder {
        /**
         * Unset, this stays 0, which equals BillingClient.ResponseCode.OK, so a result built
         * without setResponseCode reads as success.
         */
        public int responseCode;
        /**
         * Defaults to the empty string, so a built result has a non-null message unless
         * setDebugMessage was given null.
         */
        public String debugMessage = "";

        /**
         * The access argument is ignored; newBuilder passes null.
         */
        public BillingResultBuilder(BillingResultAccess access) {
            this();
        }

        public BillingResultBuilder() {
        }

        @NonNull
        public BillingResultBuilder setResponseCode(int i) {
            this.responseCode = i;
            return this;
        }

        @NonNull
        public BillingResultBuilder setDebugMessage(@NonNull String str) {
            this.debugMessage = str;
            return this;
        }

        @NonNull
        public BillingResult build() {
            // Each call creates a new instance, so one builder can produce several results that
            // share no state.
            BillingResult billingResult = new BillingResult();
            BillingResult.assignResponseCode(billingResult, this.responseCode);
            BillingResult.assignDebugMessage(billingResult, this.debugMessage);
            return billingResult;
        }
    }

    @NonNull
    public static BillingResultBuilder newBuilder() {
        return new BillingResultBuilder(null);
    }

    @NonNull
    public final String getDebugMessage() {
        return this.debugMessage;
    }

    public final int getResponseCode() {
        return this.responseCode;
    }

    public BillingResult() {
    }

    public static int assignResponseCode(BillingResult billingResult, int i) {
        billingResult.responseCode = i;
        return i;
    }

    public static String assignDebugMessage(BillingResult billingResult, String str) {
        billingResult.debugMessage = str;
        return str;
    }
}
