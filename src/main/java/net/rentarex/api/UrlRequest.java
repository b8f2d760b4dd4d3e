/*
 * Request base that builds full server addresses and attaches the parameters shared by every call.
 */
package net.rentarex.api;

import app.live.core.HostCommUtils;
import net.rentarex.base.BaseRequest;

import android.util.Log;

public abstract class UrlRequest extends BaseRequest {

    /**
     * The plugin server: the system property app.api.pluginUrl, else app.api.baseUrl (the app's
     * own backend), else the address written here.
     */
    public static final String PROPERTY_PLUGIN_URL = "app.api.pluginUrl";

    public boolean cacheFlag = true;

    @Override
    public BaseRequest setUrl(String url) {
        return super.setUrl(url);
    }

    public UrlRequest withBaseUrl(String baseUrl) {
        super.setBaseUrl(baseUrl);
        return this;
    }

    @Override
    public BaseRequest setUrlTimed(String url) {
        StringBuffer buffer = new StringBuffer();
        // The pluginUrl property wins if set, then app.api.baseUrl, then the fixed default. The
        // relative path is appended directly, so a base must end with "/".
        buffer.append(System.getProperty(PROPERTY_PLUGIN_URL, System.getProperty("app.api.baseUrl", "https://api.service.example:8086/")));
        buffer.append(url);
        Log.d("UrlRequest", buffer.toString());
        // isSessionRequired is read at this moment, so a subclass flag must be set before
        // setUrlTimed runs.
        if (isSessionRequired()) {
            getParams().put("ss", HostCommUtils.getInstance().getUserSs());
        }
        // "ddid" is added only when the user mode is non-null; otherwise any earlier value stays.
        if (HostCommUtils.getInstance().getUserMode() != null) {
            getParams().put("ddid", HostCommUtils.getInstance().getUserMode().getId());
        }
        // These fixed parameters overwrite any caller value under the same keys that was put
        // before this call.
        getParams().put("platform", "1");
        getParams().put("version", "3.3.1");
        getParams().put("pluginVersion", "1.3.50414");
        getParams().put("product", "1");
        getParams().put("channel", "10000");
        getParams().put("isVip", "1");
        // Stores the assembled address and resets startTime through BaseRequest.
        return super.setUrlTimed(buffer.toString());
    }


    @Override
    public UrlRequest setBaseUrl(String baseUrl) {
        super.setBaseUrl(baseUrl);
        return this;
    }

    public boolean isSigned() {
        return true;
    }

    public boolean isSessionRequired() {
        return true;
    }

}
