/*
 * Process-wide holder for the HTTP engine and parser configuration, which init must set once
 * before any request or delegate call. Each request first goes through prepareRequest, which runs
 * every registered RequestListener on the builder and gives an empty API name the default
 * ResultJsonString. Only then does RequestExecutor.send receive it. Tags added with addTag are
 * kept so that cancelAll can cancel them through the engine.
 */
package app.net.request;

import android.text.TextUtils;

import app.net.parse.ParserConfig;
import app.net.parse.ResponseParser;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

public final class HttpClientManager {

    public HttpEngine engine;
    public ParserConfig config;
    public ArrayList<String> pendingTags = new ArrayList<>();
    public ArrayList<RequestListener> listeners = new ArrayList<>();

    public static HttpClientManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public HttpClientManager() {
    }

    /**
     * Throws on a null config or on a second call. On success it takes the engine from the config
     * and makes sure a JsonResponseParser is registered under ResultJsonString, the same default
     * name that prepareRequest assigns.
     */
    public void init(ParserConfig config) {
        if (config == null) {
            throw new IllegalArgumentException("config 不能为空！");
        } else if (this.config != null) {
            throw new IllegalArgumentException("已经初始化过，无法再次初始化！");
        } else {
            this.config = config;
            this.engine = config.getHttpClient();
            if (this.config.getParsers() == null || this.config.getParsers().size() == 0 || !this.config.getParsers().containsKey("ResultJsonString")) {
                this.config.getParsers().put("ResultJsonString", new JsonResponseParser());
            }
        }
    }

    private RequestBuilder prepareRequest(RequestBuilder builder) {
        final List<RequestListener> snapshot;
        // The list is copied under the lock and the listeners run outside it, so a listener may
        // add or remove listeners without causing a ConcurrentModificationException.
        synchronized (this) {
            snapshot = this.listeners != null ? new ArrayList<>(this.listeners) : null;
        }
        if (snapshot != null && snapshot.size() > 0) {
            for (RequestListener listener : snapshot) {
                listener.onRequest(builder);
            }
        }

        // A null or empty name falls back to the key for which init guarantees a parser.
        if (TextUtils.isEmpty(builder.getApiName())) {
            builder.setApiName("ResultJsonString");
        }

        return builder;
    }

    /**
     * Uses the same preparation as executeAsync; only the flag passed to RequestExecutor.send
     * differs, and here its result is returned.
     */
    public HttpRequestData executeSync(RequestBuilder builder2) {
        return RequestExecutor.send(this.prepareRequest(builder2), false);
    }

    public void executeAsync(RequestBuilder builder) {
        RequestExecutor.send(this.prepareRequest(builder), true);
    }

    /**
     * Reads through config, so it throws NullPointerException before init.
     */
    public androidx.collection.ArrayMap<String, ResponseParser> getResultMap() {
        return this.config.getParsers();
    }

    public Response execute(RequestBuilder builder, boolean isCache) {
        return this.engine.execute2(builder, isCache);
    }

    public void enqueue(RequestBuilder builder, Callback callback, boolean isCache) {
        this.engine.enqueue2(builder, callback, isCache);
    }

    public void cancel(Object tag) {
        this.engine.cancel(tag);
    }

    public HttpEngine getEngine() {
        return this.engine;
    }

    public synchronized void addTag(String tag) {
        this.pendingTags.add(tag);
    }

    public synchronized void removeTag(String tag) {
        this.pendingTags.remove(tag);
    }

    public synchronized void addListeners(List<RequestListener> listeners) {
        if (listeners != null && listeners.size() > 0) {
            this.listeners.addAll(listeners);
        }

    }

    public synchronized void addListener(RequestListener listener) {
        if (listener != null) {
            this.listeners.add(listener);
        }

    }

    public synchronized void removeListener(RequestListener listener) {
        if (listener != null) {
            this.listeners.remove(listener);
        }

    }

    public synchronized void clearListeners() {
        this.listeners.clear();
    }

    /**
     * Cancels tags oldest first and removes each one after the engine cancels it. An exception
     * from the engine leaves that tag and all later ones in the list.
     */
    public synchronized void cancelAll() {
        while(this.pendingTags.size() > 0) {
            this.cancel(this.pendingTags.get(0));
            this.pendingTags.remove(0);
        }

    }

    public static class InstanceHolder {
        /**
         * The JVM runs this initializer once, when InstanceHolder is first used; the public
         * constructor still allows other instances.
         */
        public static HttpClientManager INSTANCE = new HttpClientManager();

        public static HttpClientManager getInstance() {
            return INSTANCE;
        }
    }
}
