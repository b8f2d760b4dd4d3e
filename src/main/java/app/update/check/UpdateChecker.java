/*
 * Asks the server whether a host update is available and passes the answer to a listener as a
 * message. checkUpdate builds the request parameters and sends them through the inherited request
 * method. Each callback branch that completes sends one message whose what is RESULT_SUCCESS,
 * RESULT_FAILURE or RESULT_REJECTED. Only the success message carries data, a list of six strings.
 */
package app.update.check;

import app.live.response.DefaultParams;
import app.live.response.ResponseHandler;
import app.plugin.call.CallManager;
import app.util.MessageUtils;
import net.rentarex.base.BaseRequest;
import net.rentarex.base.MessageListener;
import net.rentarex.base.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测更新类
 */
public class UpdateChecker extends ResponseHandler {

    /**
     * These are the values of Message.what that the listener receives; callers switch on them to
     * tell a parsed reply from a failed or rejected request.
     */
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILURE = 2;
    public static final int RESULT_REJECTED = 3;

    /**
     * 发起更新检测请求
     *
     * @param pv pv 参数
     * @param version 版本号
     * @param extra 附加参数
     * @param listener 结果回调
     */
    public void checkUpdate(String pv, String version, String extra, MessageListener listener) {
        DefaultParams params = new DefaultParams();
        // The user id is read from the host's user info each time checkUpdate runs, and the
        // request is sent without a session.
        params
                .putParam("pv", pv)
                .putParam("v", version)
                .putParam("extra", extra)
                .putParam("userId", CallManager.getInstance().getHostCommUtils().getUserInfo().getUserId())
                .setWithSession(false)
                .setUrlTimed("noss/checkHostUpdate.do")
                .setRequestType(10011);
        request(params, new ResponseCallback() {
            @Override
            public void callbackOk(BaseRequest req, int requestType, JSONObject response) throws JSONException {
                // List order is the contract with the listener: 0 description, 1 host version, 2
                // download URL, 3 file size, 4 status, 5 compatible. optString puts an empty
                // string in any slot whose key is absent, so the list always has six entries.
                List<String> results = new ArrayList<>();
                // getJSONObject throws JSONException when result is missing, which leaves
                // callbackOk before any message is sent.
                JSONObject result = response.getJSONObject("result");
                results.add(result.optString("update_description"));
                results.add(result.optString("host_version"));
                results.add(result.optString("download_url"));
                results.add(result.optString("file_size"));
                results.add(result.optString("status"));
                results.add(result.optString("compatible"));
                listener.onMessage(MessageUtils.obtain(RESULT_SUCCESS, results));
            }

            @Override
            public void callbackResolveError(BaseRequest req, int requestType) {
                listener.onMessage(MessageUtils.obtain(RESULT_FAILURE));
            }

            @Override
            public void callbackError(BaseRequest req, int requestType) {
                // Only a requestType of 6114 becomes RESULT_REJECTED. Every other error value
                // becomes RESULT_FAILURE, as do resolve errors and HTTP system errors.
                if (requestType == 6114) {
                    listener.onMessage(MessageUtils.obtain(RESULT_REJECTED));
                } else {
                    listener.onMessage(MessageUtils.obtain(RESULT_FAILURE));
                }
            }

            @Override
            public void callbackHttpSystemError(BaseRequest req, int requestType) {
                listener.onMessage(MessageUtils.obtain(RESULT_FAILURE));
            }
        });
    }
}
