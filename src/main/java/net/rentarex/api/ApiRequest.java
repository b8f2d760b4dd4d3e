/*
 * Fluent API request that can carry an integer request type, an optional payload and a switch for
 * whether the session parameter "ss" is sent. Every setter returns this, so calls chain. setPath
 * routes through UrlRequest.setUrlTimed, which builds the full address and adds the common
 * parameters. The session switch only affects that step when it is set before setPath.
 */
package net.rentarex.api;

public class ApiRequest extends UrlRequest {

    /**
     * Returned by getType; HttpModel.request passes it to setRetryCount.
     */
    public int requestType;
    public boolean withSession = true;
    public Object payload;

    public ApiRequest setRequestType(int type) {
        requestType = type;
        return this;
    }

    @Override
    public int getType() {
        return requestType;
    }

    public ApiRequest setWithSession(boolean withSession) {
        // Turning the session off after setPath strips the "ss" parameter already added. Turning
        // it back on does not re-add it.
        if (!withSession) {
            if (getParams().containsKey("ss")) {
                getParams().remove("ss");
            }
        }
        this.withSession = withSession;
        return this;
    }

    @Override
    public boolean isSessionRequired() {
        return withSession;
    }

    @Override
    public ApiRequest putParam(String key, Object value) {
        super.putParam(key, value);
        return this;
    }

    @Override
    public ApiRequest putHeader(String key, String value) {
        super.putHeader(key, value);
        return this;
    }

    @Override
    public ApiRequest setBaseUrl(String baseUrl) {
        super.setBaseUrl(baseUrl);
        return this;
    }

    @Override
    public ApiRequest setUrl(String url) {
        super.setUrl(url);
        return this;
    }

    @Override
    public ApiRequest setUrlTimed(String url) {
        super.setUrlTimed(url);
        return this;
    }

    @Override
    public ApiRequest withBaseUrl(String baseUrl) {
        super.setBaseUrl(baseUrl);
        return this;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public Object getPayload() {
        // Never returns null: a missing payload is replaced by a new Object and kept for later
        // calls.
        if (payload == null) {
            payload = new Object();
        }
        return payload;
    }

    public ApiRequest setPath(String path) {
        return setUrlTimed(path);
    }

}
