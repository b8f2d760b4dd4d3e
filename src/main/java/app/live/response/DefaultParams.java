package app.live.response;

import net.rentarex.api.ApiRequest;

/**
 * An API request that carries the default parameters of the plugin backend. A relative path given
 * to setUrl is completed like setUrlTimed does (server address plus ss, ddid, platform, version,
 * ...); a full http(s) address is used as it is. Every setter returns this request for chaining.
 */
public class DefaultParams extends ApiRequest {

    public DefaultParams() {
    }

    @Override
    public DefaultParams putParam(String key, Object value) {
        super.putParam(key, value);
        return this;
    }

    @Override
    public DefaultParams setRequestType(int type) {
        super.setRequestType(type);
        return this;
    }

    @Override
    public DefaultParams setUrlTimed(String url) {
        super.setUrlTimed(url);
        return this;
    }

    @Override
    public DefaultParams setUrl(String url) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            super.setUrl(url);
        } else {
            super.setUrlTimed(url);
        }
        return this;
    }

    @Override
    public DefaultParams setWithSession(boolean withSession) {
        super.setWithSession(withSession);
        return this;
    }

    /**
     * A request that needs no login goes out without the session ("ss") parameter.
     */
    public DefaultParams setNeedLogin(boolean needLogin) {
        return setWithSession(needLogin);
    }
}
