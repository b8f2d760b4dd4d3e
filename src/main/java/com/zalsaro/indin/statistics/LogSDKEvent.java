/*
 * Central entry for install attribution and cross-SDK events. init reads the Play install referrer
 * into the static referrer field over an asynchronous InstallReferrerClient connection. It then
 * initialises the Facebook and Adjust helpers without waiting for that connection. The register,
 * purchase and click-pay methods forward their arguments to FirebaseSdkUtils and FacebookSdkUtils,
 * and the nested enums hold the event and parameter strings those helpers log.
 */
package com.zalsaro.indin.statistics;

import android.content.Context;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

public class LogSDKEvent {

    /**
     * Changes only after a successful connection, and keeps its current value on any other
     * response.
     */
    public static String referrer = "";
    /**
     * Kept static so the listener can reach the same client after startConnection returns.
     */
    public static InstallReferrerClient referrerClient;

    public static void init(Context applicationContext) {

        referrerClient = InstallReferrerClient.newBuilder(applicationContext).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {

                // Only OK reads data. FEATURE_NOT_SUPPORTED and SERVICE_UNAVAILABLE leave referrer
                // as it was.
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established.
                        try {
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            // getInstallReferrer can throw RemoteException, which is caught and
                            // printed and leaves referrer unchanged.
                            referrer = response.getInstallReferrer();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }

                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available on the current Play Store app.
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection couldn't be established.
                        break;
                }
                // Closed after every response code, because the referrer is read once and the
                // service binding is not needed afterwards.
                referrerClient.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });


        // Runs right after startConnection, so the referrer callback may not have fired yet.
        FacebookSdkUtils.initSdk();
        AdJustUtils.init(applicationContext);
    }

    public static void linkUser() {
    }

    public static void addRegisterEvent(String registerType) {

        FirebaseSdkUtils.addRegisterEvent(registerType);
        FacebookSdkUtils.addRegisterEvent(registerType);
    }

    public static void addPurchaseEvent(String orderId, String productId, double value, String currency, String productTag) {

        // Firebase receives only value and currency, while Facebook gets the order and product ids
        // too.
        FirebaseSdkUtils.addPurchaseEvent(value, currency);
        FacebookSdkUtils.addPurchaseEvent(orderId, productId, value, currency);
    }

    public static void addClickPayEvent(String channel, String status) {

        FirebaseSdkUtils.addClickPayEvent(channel, status);
        FacebookSdkUtils.addClickPayEvent(channel, status);
    }

    public static void addGreetEvent() {
    }

    /**
     * getValue returns the string that is logged, e.g. PAY_CHANNEL_CLICK.getValue() is
     * "pay_channel_click".
     */
    public enum Action {
        GREET("greet"),
        PAY_CHANNEL_CLICK("pay_channel_click"),
        ;

        public String value;

        Action(String val) {
            this.value = val;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Parameter keys for Bundle entries, e.g. PAY_CHANNEL maps to "channel" in
     * FirebaseSdkUtils.addClickPayEvent.
     */
    public enum Params {
        REGIST_METHOD_ONE_KEY("one_key_register"),
        PAY_CHANNEL("channel"),
        PAY_CHANNEL_STATUS("channel_status");

        public String value;

        Params(String val) {
            this.value = val;
        }

        public String getValue() {
            return this.value;
        }
    }
}
