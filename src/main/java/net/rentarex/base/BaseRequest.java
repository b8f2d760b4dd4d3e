/*
 * Mutable request description that HttpModel.request reads: address, parameters, headers, method
 * and caching flags, and a start time for measuring elapsed time. Setters return this for
 * chaining.
 */
package net.rentarex.base;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequest {

    public String baseUrl;
    public String url;
    /**
     * True selects POST and false selects GET in HttpModel.request.
     */
    public boolean enabled = true;
    /**
     * Passed to setAllowDuplicate when the request is built.
     */
    public boolean cacheable = true;
    public long startTime;
    /**
     * getParams returns this same map, so callers and subclasses edit it in place.
     */
    public Map<String, Object> params = new HashMap<>();
    public final Map<String, String> headers = new HashMap<>();

    public BaseRequest setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public final String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Both URL setters restart the timer used by getElapsedTime.
     */
    public BaseRequest setUrl(String url) {
        startTime = System.currentTimeMillis();
        this.url = url;
        return this;
    }

    public BaseRequest setUrlTimed(String url) {
        startTime = System.currentTimeMillis();
        this.url = url;
        return this;
    }

    public final String getUrl() {
        return url;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isCacheable() {
        return cacheable;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public final long getElapsedTime() {
        // If no URL setter has run, startTime is 0 and this returns the full current epoch
        // milliseconds.
        return System.currentTimeMillis() - startTime;
    }

    public final Map<String, Object> getParams() {
        return params;
    }

    public BaseRequest putParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public BaseRequest putAllParams(Map<String, Object> params) {
        this.params.putAll(params);
        return this;
    }

    public final Map<String, String> getHeaders() {
        return headers;
    }

    public BaseRequest putHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    /**
     * HttpModel.request uses this value as the retry count.
     */
    public abstract int getType();

    public boolean isImage() {
        return false;
    }

}
