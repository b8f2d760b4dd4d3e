/*
 * Wraps a billing client so that app code can connect, look up products, start a purchase and
 * finish purchases, reporting the outcome through InBillingListener. initInAppPay must run first,
 * because every other method uses mBillingClient, and all purchase results enter through its
 * update callback. Requests go through executeServiceRequest, which uses the shared
 * mIsServiceConnected flag to either run the request at once or connect first and run it after
 * setup succeeds. Product ids that start with "s_" are treated as subscriptions and are
 * acknowledged; all other ids are treated as one-time products and are consumed. When a consume or
 * acknowledge succeeds, the listener receives the order id, raw JSON and signature.
 */
package com.zalsaro.indin.module.pay.util;

import billing.api.AcknowledgePurchaseParams;
import billing.api.AcknowledgePurchaseResponseListener;
import billing.api.BillingClient;
import billing.api.BillingClientStateListener;
import billing.api.BillingFlowParams;
import billing.api.BillingResult;
import billing.api.ConsumeParams;
import billing.api.ConsumeResponseListener;
import billing.api.Purchase;
import billing.api.PurchasesUpdatedListener;
import billing.api.SkuDetails;
import billing.api.SkuDetailsParams;
import billing.api.SkuDetailsResponseListener;
import com.orhanobut.logger.Logger;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Google内购操作
 */
public class GoogleInBillings {
    /**
     * Receives the final outcome of a purchase: success only after a consume or acknowledge call
     * succeeds, and cancel or error directly from the purchase update callback.
     */
    public interface InBillingListener {
        /**
         * 订单支付成功
         *
         * @param orderId
         * @param originalJson
         * @param signature
         */
        void onBillingPaySuccess(String orderId, String originalJson, String signature);

        /**
         * 订单错误
         */
        void onBillingError();

        /**
         * 订单取消
         */
        void onBillingCanceled();
    }

    /**
     * Connection callbacks, fired from startServiceConnection only when mConnectionListener was
     * set through refresh.
     */
    public interface OnConnectionListener {
        /**
         * 已连接
         */
        void onConnected();

        /**
         * 连接断开
         */
        void onDisConnect();

        /**
         * 链接错误
         */
        void onError();
    }

    public interface OnQueryProductsListener {
        void onSuccess(List<SkuDetails> skuDetailsList);
    }

    /**
     * Product type strings passed to queryPurchases and to SKU detail queries, chosen by the "s_"
     * id prefix.
     */
    public static final String SKU_TYPE_SUB = "subs";
    public static final String SKU_TYPE_IN_APP = "inapp";
    /**
     * Null until initInAppPay runs; queryHistory checks for this, but most other methods
     * dereference it directly.
     */
    public BillingClient mBillingClient;
    public InBillingListener listener;
    /**
     * Last non-empty SKU details result, written both by querySkuDetails and by the
     * launchBillingFlow callback.
     */
    public List<SkuDetails> mSkuDetailsList;
    /**
     * True only between a setup callback with code 0 and a disconnect callback;
     * executeServiceRequest reads it to decide whether to reconnect.
     */
    public boolean mIsServiceConnected = false;
    public OnConnectionListener mConnectionListener;

    public void setListener(InBillingListener listener) {
        this.listener = listener;
    }

    /**
     * 初始化内购
     */
    public GoogleInBillings initInAppPay() {
        // Code 0 with a purchase list sends each purchase to handlePurchase, code 1 reports a
        // cancel, and any other code, or code 0 with a null list, reports an error.
        PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {
            Logger.d("GoogleInBillings: onPurchasesUpdated: " + billingResult.getResponseCode());
            if (billingResult.getResponseCode() == 0 && purchases != null) {
                Logger.d("GoogleInBillings", purchases.toString());
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            } else if (billingResult.getResponseCode() == 1) {
                Logger.d("GoogleInBillings: 取消订单");
                if (listener != null) {
                    listener.onBillingCanceled();
                }
            } else {
                Logger.d("GoogleInBillings: 订单错误");
                if (listener != null) {
                    listener.onBillingError();
                }
            }
        };
        // Builds the client with the application context, so it does not hold the Activity used
        // later for the purchase screen; the connection is opened separately by
        // startServiceConnection.
        mBillingClient = BillingClient.newBuilder(App.context)
                .setPurchasesUpdatedListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        return this;
    }

    /**
     * 判断设备是否支持订阅商品
     */
    public boolean areSubscriptionsSupported() {
        // Any response code other than 0 counts as unsupported; the code is logged for diagnosis.
        int responseCode = mBillingClient.isFeatureSupported("subscriptions").getResponseCode();
        if (responseCode != 0) {
            android.util.Log.w("GoogleInBillings:", "areSubscriptionsSupported() got an error response: " + responseCode);
        }
        return responseCode == 0;
    }

    /**
     * 开始发起内购流程
     *
     * @param productId
     * @param activity
     */
    public GoogleInBillings launchBillingFlow(String productId, Activity activity) {
        // Queries a one-element list, so querySkuDetails picks the product type from this single
        // id.
        List<String> sProducts = new ArrayList<>();
        sProducts.add(productId);
        querySkuDetails(sProducts, new OnQueryProductsListener() {
            @Override
            public void onSuccess(List<SkuDetails> skuDetailsList) {
                // When the query succeeds, the purchase screen opens only if the returned details
                // include an entry whose SKU equals productId; an empty result does nothing.
                mSkuDetailsList = skuDetailsList;
                if (skuDetailsList != null && skuDetailsList.size() > 0) {
                    findSkuAndBilling(skuDetailsList, productId, activity);
                }
            }
        });
        return this;
    }

    /**
     * 处理支付结果
     *
     * @param purchase
     */
    private void handlePurchase(Purchase purchase) {
        // Purchases in any state other than PURCHASED, such as pending ones, are left alone and
        // wait for a later update or a history query.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ((Runnable) () -> DataManager.remoteRepository().gpHis(purchase.getOriginalJson())
                    .subscribe(bean -> {
                    }, Throwable::printStackTrace)).run();
            // The raw purchase JSON has already been passed to gpHis without waiting; its result
            // is ignored and errors are only printed. Acknowledged purchases stop here, so they
            // are reported to the server but never reach the listener again.
            Logger.d("GoogleInBillings: 订单确认状态：" + purchase.isAcknowledged());
            // The two branches below are complementary, so each unacknowledged purchase is either
            // consumed or acknowledged, never both.
            if (!purchase.isAcknowledged()) {
                //处理未确认商品
                if (!purchase.getSku().startsWith("s_")) {
                    consumePurchase(purchase);
                } else if (purchase.getSku().startsWith("s_")) {
                    confirmSubPurchase(purchase);
                }
            }

        }
    }

    /**
     * 消耗型商品，自己去作处理
     *
     * @param purchase
     */
    private void consumePurchase(Purchase purchase) {
        // Consuming uses the purchase token; the success callback is the only path that reports a
        // one-time purchase to the listener, and a failure is only logged.
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                mBillingClient.consumeAsync(consumeParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        if (billingResult.getResponseCode() == 0) {
                            //成功消耗,处理自己逻辑
                            Logger.d("GoogleInBillings: 消耗商品成功");
                            if (listener != null) {
                                listener.onBillingPaySuccess(purchase.getOrderId(), purchase.getOriginalJson(), purchase.getSignature());
                            }
                        } else {
                            Logger.d("GoogleInBillings: 消耗商品失败");
                        }
                    }
                });
            }
        });

    }

    /**
     * 确认订阅型商品
     *
     * @param purchase
     */
    private void confirmSubPurchase(Purchase purchase) {
        // Subscriptions are acknowledged rather than consumed; as with consumption, only a
        // response code of 0 reaches onBillingPaySuccess.
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                mBillingClient.acknowledgePurchase(acknowledgeParams, new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String outToken) {
                        if (billingResult.getResponseCode() == 0) {
                            Log.d("GoogleInBillings", "确认订阅型商品成功");
                            //处理自己业务逻辑
                            if (listener != null) {
                                listener.onBillingPaySuccess(purchase.getOrderId(), purchase.getOriginalJson(), purchase.getSignature());
                            }
                        } else {
                            Log.d("GoogleInBillings", "确认订阅型商品失败");
                        }
                    }
                });
            }
        });

    }

    /**
     * 查询订单信息后发起支付
     *
     * @param skuDetailsList
     * @param activity
     */
    private void findSkuAndBilling(List<SkuDetails> skuDetailsList, String productId, Activity activity) {
        // Stops at the first SKU equal to productId, so duplicate entries launch only one flow.
        for (SkuDetails skuDetails : skuDetailsList) {
            if (skuDetails.getSku().equals(productId)) {
                realBilling(skuDetails, activity);
                break;
            }
        }
    }

    /**
     * 发起支付
     *
     * @param skuDetails
     * @param activity
     */
    private void realBilling(SkuDetails skuDetails, Activity activity) {
        // Wrapped in executeServiceRequest again because the connection may have dropped between
        // the details query and this call.
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                BillingFlowParams purchaseParams =
                        BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetails)
                                .build();
                // A non-zero result here means the purchase screen did not open; it is only
                // logged, and the listener is not notified.
                BillingResult responseCode = mBillingClient.launchBillingFlow(activity, purchaseParams);
                if (responseCode.getResponseCode() != 0) {
                    Logger.d("GoogleInBillings: 调起Google商品页失败:错误代码" + responseCode.getResponseCode());
                }
            }
        });

    }

    /**
     * 重新连接服务并设置连接监听
     *
     * @param connectionListener
     */
    public void refresh(OnConnectionListener connectionListener) {
        // Starts a connection with no follow-up task and then stores the listener that will
        // receive the later setup or disconnect callbacks.
        startServiceConnection(null);
        mConnectionListener = connectionListener;
    }

    /**
     * Re-runs handlePurchase on every purchase the client currently returns, subscriptions first
     * and then one-time products. This finishes purchases whose consume or acknowledge never
     * completed; already acknowledged ones are only sent to gpHis again.
     */
    public void queryHistory() {
        if (mBillingClient == null) return;
        List<Purchase> subList = mBillingClient.queryPurchases(SKU_TYPE_SUB).getPurchasesList();
        if (subList != null && !subList.isEmpty()) {
            for (Purchase purchase : subList) {
                handlePurchase(purchase);
            }
        }
        List<Purchase> inAppList = mBillingClient.queryPurchases(SKU_TYPE_IN_APP).getPurchasesList();
        if (inAppList != null && !inAppList.isEmpty()) {
            for (Purchase purchase : inAppList) {
                handlePurchase(purchase);
            }
        }
    }

    /**
     * 查找指定商品未确认的订单并处理
     *
     * @param productId
     */
    public void queryPurchaseAndHandle(String productId, Activity activity) {
        // Every exception is caught and printed, including one from a null mBillingClient when
        // initInAppPay was never called.
        try {
            String skuType = productId.startsWith("s_") ? SKU_TYPE_SUB : SKU_TYPE_IN_APP;
            // Only subscription ids check device support; one-time products go straight to the
            // query.
            if (SKU_TYPE_SUB.equals(skuType) && !areSubscriptionsSupported()
            ) {
                Toast.makeText(activity, "This device does not support subscription products", Toast.LENGTH_LONG).show();
                return;
            }
            Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(skuType);
            BillingResult responseCode = purchasesResult.getBillingResult();
            List<Purchase> purchaseList = purchasesResult.getPurchasesList();
            // A failed query or a missing list ends the call quietly, with no listener callback.
            if (responseCode.getResponseCode() != 0 || purchaseList == null) {
                return;
            }
            for (Purchase purchase : purchaseList) {
                // Only the first purchase whose SKU equals productId is examined, whether or not
                // it needs work, because of the break below.
                if (purchase.getSku().equals(productId)) {
                    if (!purchase.isAcknowledged()) {
                        Logger.d("GoogleInBillings: 发现未消耗商品");
                        //处理未确认商品
                        if (SKU_TYPE_IN_APP.equals(skuType)) {
                            consumePurchase(purchase);
                        } else if (SKU_TYPE_SUB.equals(skuType)) {
                            confirmSubPurchase(purchase);
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Advances a per-token counter held in SpUtils: a stored 0 (also the default when missing)
     * becomes 1, 1 becomes 2, and 2 or any other value is left unchanged. For example, three calls
     * with the same token store 1, then 2, then keep 2.
     */
    public void checkPurchase(Purchase purchase) {
        int status = SpUtils.getInt(App.context, purchase.getPurchaseToken(), 0);
        if (status == 0) {
            SpUtils.putInt(App.context, purchase.getPurchaseToken(), 1);
        } else if (status == 1) {
            SpUtils.putInt(App.context, purchase.getPurchaseToken(), 2);
        }
    }

    /**
     * productIds must not be empty, since the type is read from its first id; every id in the list
     * is queried under that one type, so subscription and one-time ids should not be mixed.
     */
    public void querySkuDetails(final List<String> productIds, OnQueryProductsListener listener) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                SkuDetailsParams.SkuDetailsParamsBuilder builder = SkuDetailsParams.newBuilder().setSkusList(productIds);
                builder.setSkuType(productIds.get(0).startsWith("s_") ? SKU_TYPE_SUB : SKU_TYPE_IN_APP);
                mBillingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                        if (billingResult.getResponseCode() == 0) {
                            if (list != null && list.size() > 0) {
                                // Only a response code of 0 with a non-empty list reaches the
                                // callback; an empty result or an error is logged and the callback
                                // is never called.
                                mSkuDetailsList = list;
                                if (listener != null) {
                                    listener.onSuccess(list);
                                }
                            } else {
                                Logger.d("GoogleInBillings: 未找到对应的Google内购商品" + productIds.toString());
                            }
                        } else {
                            Logger.d("GoogleInBillings: 调起Google商品页失败:错误代码" + billingResult.getResponseCode());
                        }
                    }
                });
            }
        });
    }

    /**
     * 尝试连接google play 服务
     *
     * @param executeOnSuccess 连接成功后需要执行的任务
     */
    public void startServiceConnection(final Runnable executeOnSuccess) {
        // Setup code 0 sets the connected flag, notifies mConnectionListener and then runs the
        // pending task; any other code notifies onError and drops the task.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                if (responseCode == 0) {
                    Logger.d("GoogleInBillings: Google InBilling配置成功");
                    mIsServiceConnected = true;
                    if (mConnectionListener != null) {
                        mConnectionListener.onConnected();
                    }
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                } else {
                    Logger.d("GoogleInBillings: Google InBilling配置失败：错误代码" + responseCode);
                    if (mConnectionListener != null) {
                        mConnectionListener.onError();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Logger.d("GoogleInBillings: Google InBilling断开连接");
                // Clearing the flag makes the next executeServiceRequest reconnect before it runs
                // its request.
                mIsServiceConnected = false;
                if (mConnectionListener != null) {
                    mConnectionListener.onDisConnect();
                }
            }
        });
    }

    /**
     * 执行google服务请求，需要进行判断连接状态
     *
     * @param runnable 需要执行的任务
     */
    private void executeServiceRequest(Runnable runnable) {
        // When connected, the request runs on the caller's thread; otherwise it is deferred to the
        // setup callback and is lost if setup fails.
        if (mIsServiceConnected) {
            runnable.run();
        } else {
            startServiceConnection(runnable);
        }
    }
}
