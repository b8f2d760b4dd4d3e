/*
 * Handles the backend side of a spectator's one-to-one call. setStringValue posts one heartbeat
 * and turns its answer into a handler message, and the reportEvent methods post call events and
 * ignore the answer. The values map is shared state: entries added with setValue are appended to
 * every event request after the fixed fields, and each remove or clear method drops one key.
 * heartbeatRequestId keeps the latest heartbeat's request id so destroy can cancel it before
 * clearing values and calling destroyModel.
 */
package app.spectator.call;

import android.os.Handler;

import app.live.core.HostCommUtils;
import app.live.response.DefaultParams;
import app.plugin.call.CallManager;
import app.util.MessageUtils;
import net.rentarex.api.JsonResponseHandler;
import net.rentarex.base.BaseRequest;
import net.rentarex.base.ResponseCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the 1-to-1 call heartbeat and the call events of the spectator side to the backend.
 * Heartbeat results reach the handler as MSG_HEARTBEAT_OK (obj: the "result" JSON text),
 * MSG_HEARTBEAT_FAIL or MSG_HEARTBEAT_NO_MONEY. Values set with setValue go along with every event.
 */
public class SpectatorCallClient extends JsonResponseHandler implements StatReporter {

    /**
     * Codes passed to MessageUtils.obtain for the handler; setStringValue's callback sends the OK,
     * FAIL and NO_MONEY codes.
     */
    public static final int MSG_HEARTBEAT_OK = 5;
    public static final int MSG_HEARTBEAT_FAIL = 6;
    public static final int MSG_HEARTBEAT_NO_MONEY = 9;
    public static final int MSG_HEARTBEAT_LOGOUT = 17;

    /** Server code for a balance that cannot pay the call. */
    public static final int CODE_NO_BALANCE = 9004;

    /**
     * Both are relative paths handed to DefaultParams.setUrlTimed, not full URLs.
     */
    public static final String HEARTBEAT_URL = "broadcast/spectator/spectatorHeartbeat";
    public static final String CALL_EVENT_URL = "spectator/video/reportCallEvent.do";

    /**
     * A HashMap, so the order in which these extra params are added to a request is unspecified.
     */
    public final Map<String, String> values = new HashMap<>();
    /**
     * Overwritten by each heartbeat, so destroy can cancel only the most recent one.
     */
    public String heartbeatRequestId = "";

    public SpectatorCallClient(Handler handler) {
        super(handler);
    }

    /**
     * Setting a key again replaces its earlier value; the pair stays until one of the remove or
     * clear methods or destroy drops it.
     */
    @Override
    public void setValue(String key, String value) {
        values.put(key, value);
    }

    /**
     * One heartbeat of the call callId with the anchor anchorId. The balance the server returns is
     * stored through HostCommUtils.setUserCoins.
     */
    @Override
    public void setStringValue(String anchorId, String callId) {
        // userType is always "1", and the token is the plugin API's "host_token" string, or empty
        // when none is stored.
        DefaultParams params = new DefaultParams()
                .putParam("callId", callId)
                .putParam("userType", "1")
                .putParam("anchorId", anchorId)
                .putParam("token", CallManager.getInstance().getPluginApi().getString("host_token", ""))
                .setUrlTimed(HEARTBEAT_URL);
        // The id is kept for destroy; a newer heartbeat replaces it, even if this one is still
        // pending.
        heartbeatRequestId = request(params, new ResponseCallback() {
            @Override
            public void callbackOk(BaseRequest request, int resultStatus, JSONObject data) {
                // A missing "result" object becomes an empty one, so the handler still gets
                // MSG_HEARTBEAT_OK with the text "{}".
                JSONObject result = data.optJSONObject("result");
                if (result == null) {
                    result = new JSONObject();
                }
                // The stored balance changes only when "silvers" is present; optDouble also reads
                // numeric strings, so "12.5" gives 12.5.
                if (result.has("silvers")) {
                    HostCommUtils.getInstance().setUserCoins(result.optDouble("silvers"));
                }
                sendMessage(MessageUtils.obtain(MSG_HEARTBEAT_OK, result.toString()));
            }

            @Override
            public void callbackError(BaseRequest request, int resultStatus) {
                // Only code 9004 maps to MSG_HEARTBEAT_NO_MONEY; any other server code, like the
                // HTTP and parse failures below, becomes MSG_HEARTBEAT_FAIL.
                if (resultStatus == CODE_NO_BALANCE) {
                    sendMessage(MessageUtils.obtain(MSG_HEARTBEAT_NO_MONEY));
                } else {
                    sendMessage(MessageUtils.obtain(MSG_HEARTBEAT_FAIL));
                }
            }

            @Override
            public void callbackHttpSystemError(BaseRequest request, int resultStatus) {
                sendMessage(MessageUtils.obtain(MSG_HEARTBEAT_FAIL));
            }

            @Override
            public void callbackResolveError(BaseRequest request, int resultStatus) {
                sendMessage(MessageUtils.obtain(MSG_HEARTBEAT_FAIL));
            }
        });
    }

    public void reportEvent(int event, String key, String subkey, String label, long value, String extra) {
        reportEventWithExtra(event, key, subkey, label, value, extra);
    }

    @Override
    public void reportEvent(int event, String key, String subkey, long value, String extra) {
        // Same event without a label: the label is sent as an empty string.
        reportEventWithExtra(event, key, subkey, "", value, extra);
    }

    /**
     * Sends one call event: event id, anchor id (key), call id (subkey), label, value and extra.
     * Nothing is reported back to the handler.
     */
    @Override
    public void reportEventWithExtra(int event, String key, String subkey, String label, long value, String extra) {
        // Null anchor id, call id, label or extra become empty strings; event and value go as
        // decimal text, so event 3 with value 120 sends "3" and "120".
        DefaultParams params = new DefaultParams()
                .putParam("event", String.valueOf(event))
                .putParam("anchorId", key == null ? "" : key)
                .putParam("callId", subkey == null ? "" : subkey)
                .putParam("label", label == null ? "" : label)
                .putParam("value", String.valueOf(value))
                .putParam("extra", extra == null ? "" : extra);
        // Shared values go in after the fixed fields.
        for (Map.Entry<String, String> entry : values.entrySet()) {
            params.putParam(entry.getKey(), entry.getValue());
        }
        params.setUrlTimed(CALL_EVENT_URL);
        // The request id is not kept, so destroy cannot cancel an event request, and all four
        // callbacks ignore the outcome.
        request(params, new ResponseCallback() {
            @Override
            public void callbackOk(BaseRequest request, int resultStatus, JSONObject data) {
            }

            @Override
            public void callbackError(BaseRequest request, int resultStatus) {
            }

            @Override
            public void callbackHttpSystemError(BaseRequest request, int resultStatus) {
            }

            @Override
            public void callbackResolveError(BaseRequest request, int resultStatus) {
            }
        });
    }

    /**
     * Each of the six remove and clear methods removes only the given key from values; an absent
     * key leaves the map unchanged.
     */
    @Override
    public void removeValue(String eventId) {
        values.remove(eventId);
    }

    @Override
    public void clearValue(String eventId) {
        values.remove(eventId);
    }

    @Override
    public void removeKey(String eventId) {
        values.remove(eventId);
    }

    @Override
    public void clearKey(String eventId) {
        values.remove(eventId);
    }

    @Override
    public void removeItem(String eventId) {
        values.remove(eventId);
    }

    @Override
    public void clearItem(String eventId) {
        values.remove(eventId);
    }

    /**
     * Cancels a pending heartbeat and stops all messages to the handler.
     */
    @Override
    public void destroy() {
        // Only the latest heartbeat id is cancelled; event requests are not tracked.
        cancelRequest(heartbeatRequestId);
        values.clear();
        destroyModel();
    }
}
