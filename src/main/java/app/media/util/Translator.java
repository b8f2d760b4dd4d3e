package app.media.util;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONArray;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Translates chat text through a web translation endpoint: translate_a/single on the app.api.baseUrl
 * host when that is set, else the public endpoint.
 * Results arrive on an OkHttp worker thread.
 */
public class Translator {

    public static final String TRANSLATE_URL = "https://translate.googleapis.com/translate_a/single";

    private static Translator instance;

    private final OkHttpClient client;

    private Translator() {
        client = new OkHttpClient();
        client.setConnectTimeout(10, TimeUnit.SECONDS);
        client.setReadTimeout(20, TimeUnit.SECONDS);
    }

    public static synchronized Translator getInstance() {
        if (instance == null) {
            instance = new Translator();
        }
        return instance;
    }

    /**
     * The language of the device, e.g. "en" or "zh".
     */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Translates text from the source language ("auto" lets the service detect it) into the
     * target language.
     */
    public void translate(String text, String from, String to, final TranslateCallback callback) {
        String base = System.getProperty("app.api.baseUrl");
        HttpUrl url = HttpUrl.parse(base == null ? TRANSLATE_URL : base + "translate_a/single").newBuilder()
                .addQueryParameter("client", "gtx")
                .addQueryParameter("sl", from)
                .addQueryParameter("tl", to)
                .addQueryParameter("dt", "t")
                .addQueryParameter("q", text)
                .build();
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                callback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.body().close();
                    callback.onFailure("HTTP " + response.code());
                    return;
                }
                try {
                    callback.onResponse(parseResult(response.body().string()));
                } catch (Exception e) {
                    callback.onFailure(e.getMessage());
                }
            }
        });
    }

    /**
     * The answer is a nested array whose first element holds one [translated, original, ...]
     * entry per sentence; the translated parts are joined.
     */
    static String parseResult(String body) throws org.json.JSONException {
        JSONArray sentences = new JSONArray(body).getJSONArray(0);
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < sentences.length(); i++) {
            JSONArray sentence = sentences.optJSONArray(i);
            if (sentence != null && !sentence.isNull(0)) {
                result.append(sentence.getString(0));
            }
        }
        return result.toString();
    }

    public interface TranslateCallback {
        void onFailure(String error);

        void onResponse(String value);
    }
}
