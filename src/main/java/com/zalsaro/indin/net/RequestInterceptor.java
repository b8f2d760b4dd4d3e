package com.zalsaro.indin.net;

import android.text.TextUtils;

import com.zalsaro.indin.basic.AppInfo;
import com.zalsaro.indin.basic.Constants;
import com.zalsaro.indin.basic.UserData;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the public parameters to every JSON request and signs it. The public parameters are the
 * ones the multipart uploads of RemoteRepository write out by hand: user_id and token of the
 * signed-in user, ver, plat, appid, fromchannel, appver and funver; a key the request already
 * has is kept. sign is the lower-case MD5 of the other pairs sorted by key ("k=v" joined by "&")
 * followed by "&key=" and Constants.ENCRYPTION_KEY.
 */
public final class RequestInterceptor implements Interceptor {

    /**
     * The request's own fields plus the public parameters and sign, each value as text (a nested
     * object or array as its JSON text).
     */
    @NotNull
    public static HashMap<String, String> addPublicParamsAndSigned(@NotNull String json) {
        HashMap<String, String> params = new HashMap<>();
        try {
            JSONObject signed = publicParamsAndSigned(json);
            Iterator<String> keys = signed.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, String.valueOf(signed.get(key)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        MediaType contentType = body != null ? body.contentType() : null;
        if (contentType == null || !"json".equals(contentType.subtype())) {
            return chain.proceed(request);
        }
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        String json = buffer.readUtf8();
        try {
            String signed = publicParamsAndSigned(json).toString();
            return chain.proceed(request.newBuilder()
                    .method(request.method(), RequestBody.create(signed, contentType))
                    .build());
        } catch (JSONException e) {
            return chain.proceed(request);
        }
    }

    private static JSONObject publicParamsAndSigned(String json) throws JSONException {
        JSONObject params = new JSONObject(json);
        UserData userData = UserData.Companion.getInstance();
        if (!TextUtils.isEmpty(userData.getToken())) {
            putIfAbsent(params, "user_id", userData.getUserId());
            putIfAbsent(params, "token", userData.getToken());
        }
        putIfAbsent(params, "ver", "3.3");
        putIfAbsent(params, "plat", "android");
        putIfAbsent(params, "appid", Constants.MY_APPID);
        putIfAbsent(params, "fromchannel", AppInfo.getChannel());
        putIfAbsent(params, "appver", String.valueOf(Constants.CLIENT_VERSION));
        putIfAbsent(params, "funver", "451");
        params.remove("sign");
        params.put("sign", sign(params));
        return params;
    }

    private static void putIfAbsent(JSONObject params, String key, Object value) throws JSONException {
        if (!params.has(key)) {
            params.put(key, value);
        }
    }

    private static String sign(JSONObject params) throws JSONException {
        TreeMap<String, String> sorted = new TreeMap<>();
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            sorted.put(key, String.valueOf(params.get(key)));
        }
        StringBuilder text = new StringBuilder();
        for (String key : sorted.keySet()) {
            text.append(key).append('=').append(sorted.get(key)).append('&');
        }
        text.append("key=").append(Constants.ENCRYPTION_KEY);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
