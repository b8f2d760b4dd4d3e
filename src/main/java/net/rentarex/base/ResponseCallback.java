/*
 * Outcome hooks that JsonResponseHandler.process calls. Only the four abstract ones must be
 * implemented; the extra error and payload hooks default to doing nothing.
 */
package net.rentarex.base;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseCallback<T extends BaseRequest> {

    public abstract void callbackOk(T request, int resultStatus, JSONObject data) throws JSONException;

    public abstract void callbackError(T request, int resultStatus);

    public abstract void callbackHttpSystemError(T request, int resultStatus);

    public abstract void callbackResolveError(T request, int resultStatus);

    /**
     * Called right after the two-argument callbackError with the parsed response.
     */
    public void callbackError(T request, int resultStatus, JSONObject data) throws JSONException {

    }

    /**
     * Called after callbackOk with the request data's payload.
     */
    public void callbackOkExtraData(Object payload) {

    }

}
