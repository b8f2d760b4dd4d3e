/*
 * Sets up the AppsFlyer SDK with a conversion listener and sends purchase and registration events.
 * init must run first: it registers the listener together with the key and App.context, then
 * starts tracking. When conversion data arrives, the listener flattens it into the static
 * afReferrer string. The other callbacks only log.
 */
package com.zalsaro.indin.statistics;

import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.zalsaro.indin.basic.App;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AppsFlyerUtils {

    /**
     * Null until onConversionDataSuccess runs. Afterwards it holds the joined key=value form built
     * there.
     */
    public static String afReferrer;

    public static void init() {
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            /* Joins the attribution data as key=value pairs separated by & */
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                StringBuilder sb = new StringBuilder();
                Set<String> data = conversionData.keySet();
                // i counts the pairs already written, so '&' goes only between pairs: keys a and b
                // give "a=1&b=2" with no trailing '&'. An empty map sets afReferrer to an empty
                // string.
                int i = 0;
                //Iterate the attribute
                for (String key : data) {
                    Log.d("LOG_TAG", "onConversionDataSuccess attribute: " + key + " = " + conversionData.get(key));
                    sb.append(key);
                    sb.append("=");
                    // append(Object) writes a null value as the text "null". Values are appended
                    // as given, with no escaping.
                    sb.append(conversionData.get(key));
                    if (i < data.size() - 1) {
                        sb.append("&");
                    }
                    i++;
                }
                afReferrer = sb.toString();
                Log.d("LOG_TAG", afReferrer);
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.d("LOG_TAG", "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                for (String attrName : attributionData.keySet()) {
                    Log.d("LOG_TAG", "onAppOpenAttribution attribute: " + attrName + " = " + attributionData.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d("LOG_TAG", "error onAttributionFailure : " + errorMessage);
            }
        };
        // The listener must be registered here before startTracking runs on the same context.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, App.context);
        AppsFlyerLib.getInstance().startTracking(App.context);

    }

    public static void addPurchaseEvent(String name, String productId, double value, String productCurrency) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_revenue", value);//匹配付款金额
        eventValue.put("af_content_type", name);//匹配付款商品名称
        eventValue.put("af_content_id", productId);//匹配付款商品ID
        eventValue.put("af_currency", productCurrency);//匹配付款币种
        // af_purchase is AppsFlyer's standard purchase event name, and it is read together with
        // the af_ keys above.
        AppsFlyerLib.getInstance().trackEvent(App.context, "af_purchase", eventValue);
    }

    public static void addRegisterEvent(String code) {
        Map<String, Object> eventValue = new HashMap<>();
        // The caller's code is sent as the registration method.
        eventValue.put("af_registration_method", code);
        AppsFlyerLib.getInstance().trackEvent(App.context, "af_complete_registration", eventValue);
    }

}
