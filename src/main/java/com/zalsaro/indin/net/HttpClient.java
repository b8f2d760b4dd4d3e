package com.zalsaro.indin.net;

import com.google.gson.Gson;
import com.zalsaro.indin.basic.Constants;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit ApiService for the app API and its two side hosts. The hosts come from the
 * system properties app.api.baseUrl, app.api.buryPointsUrl and app.api.liveUrl; unset, the side
 * hosts follow app.api.baseUrl when that is set, else every host is the one the code names
 * (Constants.BASE_URL, and the URL handed to getApiService(String)).
 */
public final class HttpClient {
    @NotNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    @NotNull
    public static final String PROPERTY_BASE_URL = "app.api.baseUrl";
    @NotNull
    public static final String PROPERTY_BURY_POINTS_URL = "app.api.buryPointsUrl";
    @NotNull
    public static final String PROPERTY_LIVE_URL = "app.api.liveUrl";
    @NotNull
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private static final HttpClient instance = new HttpClient();

    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .addInterceptor(new RequestInterceptor())
            .build();
    private final Gson gson = new Gson();
    private final ConcurrentHashMap<HttpUrl, ApiService> services = new ConcurrentHashMap<>();

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final HttpClient getInstance() {
            return HttpClient.instance;
        }
    }

    /**
     * The service on the app API host.
     */
    @NotNull
    public final ApiService getApiService() {
        return service(System.getProperty(PROPERTY_BASE_URL, Constants.BASE_URL));
    }

    /**
     * The service on a host the code names: the bury-points host (port of
     * Constants.BASE_URL_BURY_POINTS) and the live host (port of Constants.BASE_LIVE_URL) are
     * replaced by their settings.
     */
    @NotNull
    public final ApiService getApiService(@NotNull String baseUrl) {
        int port = HttpUrl.get(baseUrl).port();
        String base = System.getProperty(PROPERTY_BASE_URL, baseUrl);
        if (port == HttpUrl.get(Constants.BASE_URL_BURY_POINTS).port()) {
            return service(System.getProperty(PROPERTY_BURY_POINTS_URL, base));
        }
        if (port == HttpUrl.get(Constants.BASE_LIVE_URL).port()) {
            return service(System.getProperty(PROPERTY_LIVE_URL, base));
        }
        return service(baseUrl);
    }

    /**
     * A JSON request body carrying the given text as it is.
     */
    @NotNull
    public final RequestBody createJsonBody(@NotNull String json) {
        return RequestBody.create(json, JSON);
    }

    private ApiService service(String baseUrl) {
        HttpUrl url = HttpUrl.get(baseUrl);
        return services.computeIfAbsent(url, key -> new Retrofit.Builder()
                .baseUrl(key)
                .client(okHttpClient)
                .addConverterFactory(new JsonStringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class));
    }

    /**
     * Sends a String body argument (the JSON text RemoteRepository builds) as a JSON body.
     */
    private final class JsonStringConverterFactory extends Converter.Factory {
        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            if (type != String.class) {
                return null;
            }
            return (Converter<String, RequestBody>) HttpClient.this::createJsonBody;
        }
    }
}
