package app.live.response;

import android.os.Handler;

import net.rentarex.api.JsonResponseHandler;

/**
 * Base of the plugin models that send DefaultParams requests and read JSON answers; the handling
 * is JsonResponseHandler's.
 */
public abstract class ResponseHandler extends JsonResponseHandler {

    public ResponseHandler() {
    }

    public ResponseHandler(Handler handler) {
        super(handler);
    }
}
