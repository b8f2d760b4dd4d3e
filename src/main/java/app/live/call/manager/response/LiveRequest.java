package app.live.call.manager.response;

import net.rentarex.api.ApiRequest;

/**
 * A request to the live backend addressed by its path below the server address, e.g.
 * "noss/getGifts.do"; the path is completed with the default parameters like setUrlTimed.
 */
public class LiveRequest extends ApiRequest {

    public LiveRequest() {
    }

    public LiveRequest setPath(String path) {
        super.setUrlTimed(path);
        return this;
    }

    @Override
    public LiveRequest putParam(String key, Object value) {
        super.putParam(key, value);
        return this;
    }

    @Override
    public LiveRequest setRequestType(int type) {
        super.setRequestType(type);
        return this;
    }
}
