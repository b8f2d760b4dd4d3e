/*
 * Sends call reporting data to a server. callBuriendPoints packs user, call type, target and data
 * into a JSON string and posts it as a form together with the app channel. The outcome is reported
 * through a CallBuriendPointCallback, invoked from OkHttp's background thread.
 */
package com.zalsaro.indin.utils;

import com.zalsaro.indin.basic.AppInfo;
import com.zalsaro.indin.net.HttpClient;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CallBuriendPointUtil {
    public static final String PATH = "https://api.calls.example:8088/call/buried/point";
    public static CallBuriendPointUtil _instance;

    public static CallBuriendPointUtil getInstance() {
        if (_instance == null) {
            _instance = new CallBuriendPointUtil();
        }
        return _instance;
    }

    /**
     * @param userId   用户id
     * @param CTYPE    通话类型
     * @param targetId 通话方id
     * @param data     打点数据
     */
    public void callBuriendPoints(String userId, String CTYPE,String targetId, String data,CallBuriendPointCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("callType", CTYPE);
            jsonObject.put("targetId",targetId);
            jsonObject.put("data",data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("jsonData", jsonObject.toString())
                .add("fromchannel", AppInfo.getChannel());
        FormBody formBody = formBodyBuilder.build();
        // The report host follows the app's API host setting, as the other side hosts do (HttpClient).
        String base = System.getProperty(HttpClient.PROPERTY_BASE_URL);
        postHttp(base == null ? PATH : base + "call/buried/point", formBody, callback);
    }

    private void postHttp(String url, FormBody formBody, CallBuriendPointCallback resultCallback) {
        OkHttpClient client = new OkHttpClient();
        String[] result = {""};

        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        // The call is enqueued, so this returns at once and the callbacks run later on an OkHttp
        // worker thread, not the caller's.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors and rejected responses all reach onFailure with the same message,
                // so the cause is not passed on.
                if (resultCallback != null) {
                    resultCallback.onFailure("打点异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(res);
                    // Success needs ret to equal the string "0": {"ret":"0"} succeeds, while
                    // {"ret":0} gives an Integer that fails equals, and a missing ret throws
                    // JSONException, so both count as failures.
                    if (jsonObject.get("ret").equals("0")) {
                        if (resultCallback != null) {
                            resultCallback.onResponse("打点正常");
                        }
                    } else {
                        if (resultCallback != null) {
                            resultCallback.onFailure("打点异常");
                        }
                    }
                } catch (JSONException e) {
                    if (resultCallback != null) {
                        resultCallback.onFailure("打点异常");
                    }
                }
            }
        });
    }

    public interface CallBuriendPointCallback {
        void onResponse(String res);

        void onFailure(String res);


    }
}
