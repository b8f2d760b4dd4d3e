/*
 * Starts a Coda payment inside the in-app web view. pay assembles a JSON body from the user's
 * credentials and the order fields, hands it to RequestInterceptor to add public parameters and a
 * signature, and joins the returned map into a key=value string. It then opens CamWebViewActivity
 * with that string and the Coda servlet URL, so the payment result comes back through
 * onActivityResult under requestCode.
 */
package com.zalsaro.indin.module.pay.util;

import android.app.Activity;

import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.module.webview.CamWebViewActivity;
import com.zalsaro.indin.net.HttpClient;
import com.zalsaro.indin.net.RequestInterceptor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CodaPay {

    public static void pay(Activity activity, int requestCode, String payTagId, String channel, String cashCouponId, String type) {
        JSONObject object = new JSONObject();
        try {
            // A user id of -1 is treated as no logged-in user, so user_id and token are left out
            // of the body.
            if (UserData.getInstance().getUserId()!= -1) {
                object.put("user_id", UserData.getInstance().getUserId())
                        .put("token", UserData.getInstance().getToken());
            }

            object.put("isClientPay", "1")
                    .put("pay_tag_id", payTagId)
                    .put("phone_num", "13800000000")
                    .put("way_to_pay", channel)
                    .put("user_cashcoupon_id", cashCouponId)
                    .put("return_url", "1")
                    .put("paytype", type);

        } catch (JSONException e) {
            // The error is only printed, and pay still continues with whatever fields were added
            // before the failure.
            e.printStackTrace();
        }

        // 加入公共参数并签名
        HashMap<String, String> postParams = RequestInterceptor.addPublicParamsAndSigned(object.toString());
        Set<String> keySet = postParams.keySet();
        StringBuilder param = new StringBuilder();
        Iterator<String> iterator = keySet.iterator();
        // Joins entries in the map's keySet order and puts "&" only between entries, so {a=1, b=2}
        // becomes "a=1&b=2". Values are appended exactly as the map returns them.
        while (iterator.hasNext()) {
            String key = iterator.next();
            param.append(key).append("=").append(postParams.get(key));
            if (iterator.hasNext())
                param.append("&");
        }

        // The Coda host follows the app's API host setting, as the call reports do (CallBuriendPointUtil).
        String base = System.getProperty(HttpClient.PROPERTY_BASE_URL);
        CamWebViewActivity.startForResult(activity, activity.getString(R.string.pay_title),
                base == null ? "https://api.app-backend.example:8088//codapay/codapayServlet" : base + "codapay/codapayServlet", param.toString(), requestCode);
    }

    /**
     * Pairs each constant with a fixed int code reachable through value or getValue, e.g. NET_B
     * gives 392.
     */
    public enum Channel {
        PT_W(390),
        PT_U(391),
        NET_B(392),
        FREECHARGE(393);

        public int value;

        Channel(int value) {
            this.value = value;
        }


        public int getValue() {
            return value;
        }
    }
}
