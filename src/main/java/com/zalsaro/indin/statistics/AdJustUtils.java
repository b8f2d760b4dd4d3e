/*
 * Connects the app to the Adjust attribution SDK. init asynchronously reads the Google advertising
 * id, stores it and passes it to DataManager.remoteRepository().activate. It then registers
 * activity lifecycle callbacks that forward resume and pause to Adjust. The remaining working
 * methods each build an AdjustEvent from a fixed event token and send it with Adjust.trackEvent.
 * App.context must be set before init, because it receives the lifecycle registration.
 */
package com.zalsaro.indin.statistics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.OnDeviceIdsRead;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.datamodel.DataManager;

public class AdJustUtils {

    /**
     * Stays at its initial value until the callback below receives a non-empty id.
     */
    public static String gAdid = "";
    public static String referrer;


    public static void init(Context context) {


        try {
            // The id arrives through a callback, not as a return value, so init can return before
            // gAdid is set.
            Adjust.getGoogleAdId(context, new OnDeviceIdsRead() {
                @Override
                public void onGoogleAdIdRead(String gAdid_t) {
                    // A null or empty id is ignored, which leaves gAdid and App.phoneInfo.imei
                    // unchanged and skips activation.
                    if (!TextUtils.isEmpty(gAdid_t)) {
                        gAdid = gAdid_t;
                        App.phoneInfo.imei = gAdid_t;
                        // The activate result is discarded and errors only print a stack trace.
                        // The Runnable is run at once on the callback's thread, so wrapping it
                        // adds no delay.
                        Runnable task = () -> DataManager.remoteRepository()
                                .activate(gAdid_t).subscribe(baseBean -> {
                                }, Throwable::printStackTrace);

                        task.run();

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Placed after the try, so lifecycle forwarding is set up even if the advertising-id
        // request throws.
        App.context.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());

    }

    public static void linkUserIdentity() {

    }


    public static void addGreetEvent() {
    }


    public static void addPurchaseEvent(String orderId, String productId, double value, String currency, String productTag) {
        AdjustEvent event = new AdjustEvent("oofzl8");
        // Revenue comes from value and currency, and the event's order id is set from productTag.
        event.setRevenue(value, currency);
        event.setOrderId(productTag);
        Adjust.trackEvent(event);
    }


    public static void addRegisterEvent(String code) {
        AdjustEvent event = new AdjustEvent("am80gl");
        Adjust.trackEvent(event);
    }

    public static void addClickPayEvent(String channel, String type) {
        AdjustEvent event = new AdjustEvent("h0o309");
        // channel and type travel with the event as partner parameters.
        event.addPartnerParameter("channel", channel);
        event.addPartnerParameter("type", type);
        Adjust.trackEvent(event);
    }


    public static String adjustAdid() {
        return Adjust.getAdid();
    }

    /**
     * Only resume and pause do any work; Adjust relies on these two calls for session tracking.
     */
    public static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        /**
         * Private, so within the shown code only AdJustUtils.init creates an instance.
         */
        private AdjustLifecycleCallbacks() {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

}
