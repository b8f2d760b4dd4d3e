// Stand-in for the store's billing service (the Play store billing client): it connects to a local store that lists the products
// asked for, holds no purchases and takes no payment, so every purchase ends unpaid.
package billing.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Connects at once with no Play Store service bound and answers every call from a local object
 * that owns no purchases, unlike the Play Billing Library, whose client binds to the Play Store
 * and reports the user's real purchases; a started purchase ends right away as cancelled.
 */
public class BillingClientImpl extends BillingClient {
    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;
    private static final int STATE_CLOSED = 3;
    private static final long SERVICE_TIMEOUT_MS = 5000L;

    public final boolean pendingPurchasesEnabled;
    public final Context context;
    public final PurchasesUpdatedListener purchasesUpdatedListener;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public int clientState = STATE_DISCONNECTED;
    public StoreService service;
    public BillingServiceConnection connection;
    public ExecutorService executor;

    public BillingClientImpl(@Nullable String reserved, boolean pendingPurchasesEnabled, @NonNull Context context, @NonNull PurchasesUpdatedListener listener) {
        this.pendingPurchasesEnabled = pendingPurchasesEnabled;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.purchasesUpdatedListener = listener;
    }

    /**
     * Holds the state listener of one startConnection call.
     */
    public static final class BillingServiceConnection {
        public final Object lock = new Object();
        public BillingClientStateListener listener;

        public BillingServiceConnection(BillingClientStateListener listener) {
            this.listener = listener;
        }

        public static Object getLock(BillingServiceConnection connection) {
            return connection.lock;
        }

        public static BillingClientStateListener getListener(BillingServiceConnection connection) {
            return connection.listener;
        }

        public final void markDisconnected() {
            synchronized (lock) {
                listener = null;
            }
        }
    }

    /**
     * The local store: it knows the requested products by id only, owns nothing and sells nothing.
     */
    public static final class StoreService {
        public static final String RESPONSE_CODE = "RESPONSE_CODE";
        public static final String DEBUG_MESSAGE = "DEBUG_MESSAGE";

        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String skuType, String developerPayload) {
            Bundle bundle = new Bundle();
            // Every buy intent carries USER_CANCELED and no pending intent, so no purchase screen
            // opens, unlike Play, which returns an intent for its purchase dialog.
            bundle.putInt(RESPONSE_CODE, BillingClient.ResponseCode.USER_CANCELED);
            bundle.putString(DEBUG_MESSAGE, "No payment was made for " + sku + ".");
            return bundle;
        }

        public SkuDetails.SkuDetailsResult getSkuDetails(String packageName, List<String> skus, String skuType) {
            List<SkuDetails> list = new ArrayList<>();
            try {
                for (String sku : skus) {
                    JSONObject json = new JSONObject();
                    // Each detail holds only the product id, type and package name, with no title,
                    // price or description, unlike Play, which fills them from the store listing;
                    // an id Play does not know is listed here too.
                    json.put("productId", sku);
                    json.put("type", skuType);
                    json.put("packageName", packageName);
                    list.add(new SkuDetails(json.toString()));
                }
            } catch (JSONException | IllegalArgumentException e) {
                return new SkuDetails.SkuDetailsResult(BillingClient.ResponseCode.DEVELOPER_ERROR, e.getMessage(), null);
            }
            return new SkuDetails.SkuDetailsResult(BillingClient.ResponseCode.OK, "", list);
        }

        public List<Purchase> getPurchases(String packageName, String skuType) {
            // Always empty, unlike Play, which returns the items the user owns.
            return new ArrayList<>();
        }

        public List<PurchaseHistoryRecord> getPurchaseHistory(String packageName, String skuType) {
            return new ArrayList<>();
        }

        /**
         * Nothing was ever bought here, so no token is owned.
         */
        public int consumePurchase(String packageName, String purchaseToken) {
            return BillingClient.ResponseCode.ITEM_NOT_OWNED;
        }

        public int acknowledgePurchase(String packageName, String purchaseToken) {
            return BillingClient.ResponseCode.ITEM_NOT_OWNED;
        }
    }

    public static Context getContext(BillingClientImpl client) {
        return client.context;
    }

    public static StoreService getService(BillingClientImpl client) {
        return client.service;
    }

    public static void postToUiThread(BillingClientImpl client, Runnable runnable) {
        client.uiHandler.post(runnable);
    }

    public static Purchase.PurchasesResult queryPurchases(BillingClientImpl client, String skuType) {
        List<Purchase> purchases = client.service.getPurchases(client.context.getPackageName(), skuType);
        return new Purchase.PurchasesResult(BillingResults.OK, purchases);
    }

    public SkuDetails.SkuDetailsResult querySkuDetailsInternal(String packageName, List skusList, String skuType) {
        if (service == null) {
            return new SkuDetails.SkuDetailsResult(BillingResults.SERVICE_DISCONNECTED.getResponseCode(), BillingResults.SERVICE_DISCONNECTED.getDebugMessage(), null);
        }
        List<String> skus = new ArrayList<>();
        for (Object sku : skusList) {
            skus.add(String.valueOf(sku));
        }
        return service.getSkuDetails(packageName, skus, skuType);
    }

    private synchronized ExecutorService executor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    private BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    @Override
    public boolean isReady() {
        return clientState == STATE_CONNECTED && service != null && connection != null;
    }

    @Override
    public void startConnection(@NonNull BillingClientStateListener listener) {
        if (isReady()) {
            listener.onBillingSetupFinished(BillingResults.OK);
            return;
        }
        if (clientState == STATE_CONNECTING) {
            listener.onBillingSetupFinished(BillingResults.ALREADY_CONNECTING);
            return;
        }
        if (clientState == STATE_CLOSED) {
            listener.onBillingSetupFinished(BillingResults.SERVICE_DISCONNECTED);
            return;
        }
        clientState = STATE_CONNECTING;
        connection = new BillingServiceConnection(listener);
        service = new StoreService();
        // The state becomes connected in the same call with no service bound, while Play connects
        // asynchronously and can fail; the listener still hears OK later through the main thread.
        clientState = STATE_CONNECTED;
        postToUiThread(this, new BillingSetupFinishedRunnable(connection, BillingResults.OK));
    }

    @Override
    public void endConnection() {
        if (connection != null) {
            connection.markDisconnected();
        }
        connection = null;
        service = null;
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        clientState = STATE_CLOSED;
    }

    @NonNull
    @Override
    public BillingResult isFeatureSupported(@NonNull String feature) {
        if (!isReady()) {
            return BillingResults.SERVICE_DISCONNECTED;
        }
        // A fixed list of features is reported as supported instead of asking the Play Store
        // service.
        switch (feature) {
            case FeatureType.SUBSCRIPTIONS:
            case FeatureType.SUBSCRIPTIONS_UPDATE:
            case FeatureType.IN_APP_ITEMS_ON_VR:
            case FeatureType.SUBSCRIPTIONS_ON_VR:
            case FeatureType.PRICE_CHANGE_CONFIRMATION:
                return BillingResults.OK;
            default:
                return BillingResults.UNKNOWN_FEATURE;
        }
    }

    @NonNull
    @Override
    public BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams params) {
        if (!isReady()) {
            return notifyPurchasesUpdated(BillingResults.SERVICE_DISCONNECTED);
        }
        String skuType = params.getSkuType();
        if (SkuType.SUBS.equals(skuType) && isFeatureSupported(FeatureType.SUBSCRIPTIONS).getResponseCode() != ResponseCode.OK) {
            return notifyPurchasesUpdated(BillingResults.SUBSCRIPTIONS_UNSUPPORTED);
        }
        Bundle buyIntent;
        try {
            Future<?> future = executor().submit(new BuyIntentCallable(this, params.getSkuDetails(), skuType));
            buyIntent = (Bundle) future.get(SERVICE_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (java.util.concurrent.TimeoutException e) {
            return notifyPurchasesUpdated(BillingResults.SERVICE_TIMEOUT);
        } catch (Exception e) {
            return notifyPurchasesUpdated(BillingResults.SERVICE_DISCONNECTED);
        }
        int responseCode = buyIntent == null ? ResponseCode.ERROR : buyIntent.getInt(StoreService.RESPONSE_CODE, ResponseCode.ERROR);
        String debugMessage = buyIntent == null ? "" : buyIntent.getString(StoreService.DEBUG_MESSAGE, "");
        // The listener is told at once, on the calling thread, and the same result is returned;
        // Play returns OK on launch and reports the outcome later through onPurchasesUpdated.
        return notifyPurchasesUpdated(result(responseCode, debugMessage));
    }

    private BillingResult notifyPurchasesUpdated(BillingResult billingResult) {
        purchasesUpdatedListener.onPurchasesUpdated(billingResult, null);
        return billingResult;
    }

    @Override
    public void launchPriceChangeConfirmationFlow(@NonNull Activity activity, @NonNull PriceChangeFlowParams params, @NonNull PriceChangeConfirmationListener listener) {
        if (!isReady()) {
            listener.onPriceChangeConfirmationResult(BillingResults.SERVICE_DISCONNECTED);
            return;
        }
        // Always ITEM_NOT_OWNED with no flow shown, unlike Play, which opens its price change
        // dialog.
        listener.onPriceChangeConfirmationResult(result(ResponseCode.ITEM_NOT_OWNED, "No subscription is owned."));
    }

    @NonNull
    @Override
    public Purchase.PurchasesResult queryPurchases(@NonNull String skuType) {
        if (!isReady()) {
            return new Purchase.PurchasesResult(BillingResults.SERVICE_DISCONNECTED, null);
        }
        if (TextUtils.isEmpty(skuType)) {
            return new Purchase.PurchasesResult(BillingResults.SKU_TYPE_EMPTY, null);
        }
        try {
            Future<?> future = executor().submit(new ServiceCallable(this, skuType));
            return (Purchase.PurchasesResult) future.get(SERVICE_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (java.util.concurrent.TimeoutException e) {
            return new Purchase.PurchasesResult(BillingResults.SERVICE_TIMEOUT, null);
        } catch (Exception e) {
            return new Purchase.PurchasesResult(BillingResults.INTERNAL_ERROR, null);
        }
    }

    @Override
    public void queryPurchaseHistoryAsync(@NonNull String skuType, @NonNull PurchaseHistoryResponseListener listener) {
        if (!isReady()) {
            listener.onPurchaseHistoryResponse(BillingResults.SERVICE_DISCONNECTED, null);
            return;
        }
        StoreService store = service;
        String packageName = context.getPackageName();
        executor().submit(() -> {
            List<PurchaseHistoryRecord> records = store.getPurchaseHistory(packageName, skuType);
            postToUiThread(this, () -> listener.onPurchaseHistoryResponse(BillingResults.OK, records));
        });
    }

    @Override
    public void querySkuDetailsAsync(@NonNull SkuDetailsParams params, @NonNull SkuDetailsResponseListener listener) {
        if (!isReady()) {
            listener.onSkuDetailsResponse(BillingResults.SERVICE_DISCONNECTED, null);
            return;
        }
        String skuType = params.getSkuType();
        List<String> skus = params.getSkusList();
        if (TextUtils.isEmpty(skuType)) {
            listener.onSkuDetailsResponse(BillingResults.SKU_TYPE_EMPTY, null);
            return;
        }
        if (skus == null || skus.isEmpty()) {
            listener.onSkuDetailsResponse(BillingResults.SKU_LIST_EMPTY, null);
            return;
        }
        executor().submit(new SkuDetailsCallable(this, context.getPackageName(), skus, skuType, listener));
    }

    @Override
    public void consumeAsync(@NonNull ConsumeParams params, @NonNull AcknowledgePurchaseResponseListener listener) {
        if (!isReady()) {
            listener.onAcknowledgePurchaseResponse(BillingResults.SERVICE_DISCONNECTED);
            return;
        }
        String token = params.getPurchaseToken();
        if (TextUtils.isEmpty(token)) {
            listener.onAcknowledgePurchaseResponse(BillingResults.INVALID_PURCHASE_TOKEN);
            return;
        }
        StoreService store = service;
        String packageName = context.getPackageName();
        executor().submit(() -> {
            int code = store.consumePurchase(packageName, token);
            postToUiThread(this, () -> listener.onAcknowledgePurchaseResponse(result(code, "Item is not owned.")));
        });
    }

    @Override
    public void acknowledgePurchase(@NonNull AcknowledgePurchaseParams params, @NonNull ConsumeResponseListener listener) {
        String token = params.getPurchaseToken();
        if (!isReady()) {
            listener.onConsumeResponse(BillingResults.SERVICE_DISCONNECTED, token);
            return;
        }
        if (TextUtils.isEmpty(token)) {
            listener.onConsumeResponse(BillingResults.INVALID_PURCHASE_TOKEN, token);
            return;
        }
        StoreService store = service;
        String packageName = context.getPackageName();
        executor().submit(() -> {
            int code = store.acknowledgePurchase(packageName, token);
            postToUiThread(this, () -> listener.onConsumeResponse(result(code, "Item is not owned."), token));
        });
    }
}
