/*
 * Mutable record of one request: its URL, method, status code, timestamp, an untyped payload and a
 * progress listener. The fields are public, and the getters and setters only mirror them.
 */
package app.net.request;

public class HttpRequestData {

    public long timestamp;
    public String url;
    public String method;
    public int statusCode;
    /**
     * Untyped, so readers must cast it to the type they expect.
     */
    public Object payload;
    /**
     * Typed as AbstractProgressListener, so it can receive onResult with finished request data.
     */
    public AbstractProgressListener listener;

    public void setListener(AbstractProgressListener listener) {
        this.listener = listener;
    }

    public AbstractProgressListener getListener() {
        return listener;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public Object getPayload() {
        return payload;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
