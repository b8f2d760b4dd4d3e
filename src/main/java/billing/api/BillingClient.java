/*
 * Defines the abstract billing client surface and creates concrete instances through a nested
 * Builder. newBuilder wraps a Context, the caller sets a purchases-updated listener and turns on
 * pending purchases, and build returns a BillingClientImpl. The nested annotation types group the
 * string and int constants for feature names, response codes and SKU types. The abstract methods
 * cover connection handling (startConnection, isReady, endConnection) and requests that report
 * either through a returned BillingResult or through a listener argument.
 */
package billing.api;

import android.app.Activity;
import android.content.Context;

import support.annotation.Experimental;
import support.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class BillingClient {

    public static final class Builder {
        public final Context context;
        public PurchasesUpdatedListener listener;
        /**
         * Starts false and has no way back once enablePendingPurchases sets it; build refuses to
         * continue while it is false.
         */
        public boolean pendingPurchasesEnabled;

        /**
         * Ignores the access argument and only stores the context; newBuilder takes this path with
         * null.
         */
        public Builder(Context context, BillingClientAccess access) {
            this(context);
        }

        public Builder(Context context) {
            this.context = context;
        }

        @NonNull
        @Experimental
        public final Builder setPurchasesUpdatedListener(@NonNull PurchasesUpdatedListener purchasesUpdatedListener) {
            this.listener = purchasesUpdatedListener;
            return this;
        }

        @NonNull
        @Experimental
        public final Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        @NonNull
        @Experimental
        public final BillingClient build() {
            // Checks run in a fixed order, so a builder missing both context and listener reports
            // only the context error. The context check fires only when a null Context reached the
            // constructor, since the field is final and has no setter.
            if (this.context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            } else if (this.listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            } else if (this.pendingPurchasesEnabled) {
                // By this point pendingPurchasesEnabled is known to be true, so the flag passed on
                // is always true; the first argument is null.
                return new BillingClientImpl(null, this.pendingPurchasesEnabled, this.context, this.listener);
            } else {
                throw new IllegalArgumentException("Support for pending purchases must be enabled. Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.");
            }
        }
    }

    /**
     * SOURCE retention means these annotation types are dropped by the compiler; their constants
     * stay usable as plain String and int values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FeatureType {
        @NonNull
        public static final String IN_APP_ITEMS_ON_VR = "inAppItemsOnVr";
        @NonNull
        public static final String PRICE_CHANGE_CONFIRMATION = "priceChangeConfirmation";
        @NonNull
        public static final String SUBSCRIPTIONS = "subscriptions";
        @NonNull
        public static final String SUBSCRIPTIONS_ON_VR = "subscriptionsOnVr";
        @NonNull
        public static final String SUBSCRIPTIONS_UPDATE = "subscriptionsUpdate";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ResponseCode {
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
        public static final int ITEM_UNAVAILABLE = 4;
        /**
         * Codes run from -3 to 8; 0 is also the responseCode a BillingResult ends up with when its
         * builder never calls setResponseCode.
         */
        public static final int OK = 0;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int SERVICE_TIMEOUT = -3;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int USER_CANCELED = 1;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SkuType {
        @NonNull
        public static final String INAPP = "inapp";
        @NonNull
        public static final String SUBS = "subs";
    }

    /**
     * Returns its outcome directly as a BillingResult, whereas the Async methods return nothing
     * and report through the listener passed in.
     */
    @NonNull
    @Experimental
    public abstract BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams billingFlowParams);

    public abstract void queryPurchaseHistoryAsync(@NonNull String str, @NonNull PurchaseHistoryResponseListener purchaseHistoryResponseListener);

    /**
     * The state listener passed here has two callbacks, one carrying a BillingResult for setup
     * completion and one for disconnection.
     */
    @Experimental
    public abstract void startConnection(@NonNull BillingClientStateListener billingClientStateListener);

    @NonNull
    @Experimental
    public static Builder newBuilder(@NonNull Context context) {
        // Passes null as the access argument, which the Builder ignores.
        return new Builder(context, null);
    }

    @Experimental
    public abstract void endConnection();

    @NonNull
    @Experimental
    public abstract BillingResult isFeatureSupported(@NonNull String str);

    @Experimental
    public abstract boolean isReady();

    @Experimental
    public abstract void launchPriceChangeConfirmationFlow(@NonNull Activity activity, @NonNull PriceChangeFlowParams priceChangeFlowParams, @NonNull PriceChangeConfirmationListener priceChangeConfirmationListener);

    @NonNull
    public abstract Purchase.PurchasesResult queryPurchases(@NonNull String str);

    public abstract void querySkuDetailsAsync(@NonNull SkuDetailsParams skuDetailsParams, @NonNull SkuDetailsResponseListener skuDetailsResponseListener);

    public abstract void consumeAsync(@NonNull ConsumeParams consumeParams, @NonNull AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener);

    public abstract void acknowledgePurchase(@NonNull AcknowledgePurchaseParams acknowledgePurchaseParams, @NonNull ConsumeResponseListener consumeResponseListener);
}
