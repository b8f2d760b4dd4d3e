/*
 * Facebook app-event hooks called from LogSDKEvent. addGreetEvent is the one with a body: it logs
 * LogSDKEvent.Action.GREET's string through a new AppEventsLogger, and any exception is printed
 * rather than thrown.
 */
package com.zalsaro.indin.statistics;

import com.facebook.appevents.AppEventsLogger;
import com.zalsaro.indin.basic.App;

public class FacebookSdkUtils {

    public static void initSdk() {
    }

    public static void addRegisterEvent(String registerType) {

    }

    public static void addClickPayEvent(String channel, String status) {
    }

    public static void addPurchaseEvent(String orderId, String productId, double value, String currency) {

    }

    public static void addGreetEvent() {

        try {
            String action = LogSDKEvent.Action.GREET.getValue();
            AppEventsLogger.newLogger(App.context)
                    .logEvent(action);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
