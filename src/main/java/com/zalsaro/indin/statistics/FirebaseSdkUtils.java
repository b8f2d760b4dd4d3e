/*
 * Sends named Firebase Analytics events and captures the app instance id. Each add method gets the
 * FirebaseAnalytics instance for App.context and fills a Bundle of parameters, or passes null for
 * none. It then logs one event, and any exception is printed and swallowed so the caller carries
 * on. appOpen and init take the context as an argument instead, and init alone has no try/catch.
 */
package com.zalsaro.indin.statistics;

import android.content.Context;
import android.os.Bundle;

import com.zalsaro.indin.basic.App;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseSdkUtils {

    /**
     * Filled asynchronously by init's success listener. It keeps its current value if the lookup
     * fails or has not finished.
     */
    public static String appInstanceId = "";

    public static void addRegisterEvent(String registerType) {
        try {
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(App.context);
            Bundle bundle = new Bundle();
            bundle.putString("method", registerType);
            // sign_up with a method parameter is Firebase's recommended sign-up event shape.
            instance.logEvent("sign_up", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addClickPayEvent(String channel, String status) {
        try {
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(App.context);
            Bundle bundle = new Bundle();
            // Parameter and event names come from the LogSDKEvent enums, so each string is defined
            // in one place.
            bundle.putString(LogSDKEvent.Params.PAY_CHANNEL.getValue(), channel);
            bundle.putString(LogSDKEvent.Params.PAY_CHANNEL_STATUS.getValue(), status);
            instance.logEvent(LogSDKEvent.Action.PAY_CHANNEL_CLICK.getValue(), bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addGreetEvent() {
        try {
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(App.context);
            // A null Bundle logs the event with no parameters.
            instance.logEvent(LogSDKEvent.Action.GREET.getValue(), (Bundle) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void appOpen(Context context) {
        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString("app_open", "app_open");
            // Logged under the name "login", with a constant app_open parameter.
            firebaseAnalytics.logEvent("login", bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addGvGet() {
        try {
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(App.context);
            instance.logEvent("guide_video_get", (Bundle) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addGvLater() {
        try {
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(App.context);
            instance.logEvent("guide_video_later", (Bundle) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addPurchaseEvent(double value, String currency) {
        try {
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(App.context);
            Bundle bundle = new Bundle();
            // value goes in as a double and currency as a string, the form Firebase's purchase
            // event reads.
            bundle.putDouble("value", value);
            bundle.putString("currency", currency);
            instance.logEvent("purchase", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void init(Context context) {
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
        // getAppInstanceId returns a Task and only success is handled, so on failure appInstanceId
        // keeps its earlier value.
        instance.getAppInstanceId().addOnSuccessListener(appInstanceId -> FirebaseSdkUtils.appInstanceId = appInstanceId);
    }
}
