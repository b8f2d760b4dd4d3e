/*
 * Fetches the viewer's latest diamond balance and the newest details of an anchor from the server,
 * and posts the results as messages to the handler given to the constructor. Each request method
 * registers callbacks that turn every failure kind into one failure code and turn a success into a
 * success code carrying the parsed value. The diamonds success also stores the balance on the
 * shared user model. Request ids are kept per kind so that destroyModel can cancel both in-flight
 * requests, while requestId holds whichever request started last.
 */
package app.live.core;

import app.util.MessageUtils;
import app.util.StringUtils2;

import net.rentarex.api.ApiRequest;
import net.rentarex.api.JsonResponseHandler;
import net.rentarex.api.MessageTypes;
import net.rentarex.base.BaseRequest;
import net.rentarex.base.ResponseCallback;

import android.os.Handler;
import android.util.Log;

import com.cysaro.host.utils.entity.HotBean;

import org.json.JSONException;
import org.json.JSONObject;

public class SpectatorModel extends JsonResponseHandler {

    /**
     * Codes run from 101201 to 101204: the hot pair belongs to the anchor request and the diamonds
     * pair to the balance request.
     */
    public static final int MSG_HOT_SUCCESS = 101200 + 1;
    public static final int MSG_HOT_FAILURE = 101200 + 2;
    public static final int MSG_DIAMONDS_SUCCESS = 101200 + 3;
    public static final int MSG_DIAMONDS_FAILURE = 101200 + 4;
    /**
     * Id of the most recent request of either kind; the two private fields below keep each kind's
     * own id for cancelling.
     */
    public String requestId = "";
    private String diamondsRequestId = "";
    private String anchorsRequestId = "";

    public SpectatorModel(Handler handler) {
        super(handler);
    }

    /**
     * 获取钻石信息
     */
    public void requestDiamonds(String diamonds) {
        ApiRequest request = new ApiRequest();
        request.setUrlTimed("spectator/mine/getLatestDiamonds.do");
        request.setRequestType(MessageTypes.MSG_TYPE_25);
        // The diamonds parameter is sent only when it is non-empty, so null or "" produces a
        // request with no diamonds field.
        if (!StringUtils2.isEmpty(diamonds)) {
            request.putParam("diamonds", diamonds);
        }
        // A new call overwrites the stored id, so destroyModel can cancel only the latest diamonds
        // request.
        requestId = diamondsRequestId = request(request, new ResponseCallback() {
            //resolve碰到错误返回
            @Override
            public void callbackResolveError(BaseRequest request, int responseCode) {
                sendMessage(MessageUtils.obtain(MSG_DIAMONDS_FAILURE));
            }

            //请求错误回掉
            @Override
            public void callbackError(BaseRequest request, int errorCode) {
                sendMessage(MessageUtils.obtain(MSG_DIAMONDS_FAILURE));
            }

            //httpsystem error回掉
            @Override
            public void callbackHttpSystemError(BaseRequest request, int code) {
                sendMessage(MessageUtils.obtain(MSG_DIAMONDS_FAILURE));
            }

            //请求成功回掉
            @Override
            public void callbackOk(BaseRequest request, int responseCode, JSONObject result) throws JSONException {
                // Reads result.result.diamonds as a string, and a missing key throws
                // JSONException. A null result posts nothing, so the caller receives neither
                // success nor failure.
                if (result != null) {
                    String diamonds = result.getJSONObject("result").getString("diamonds");
                    HostCommUtils.getInstance().getUserMode().setDiamonds(diamonds);
                    sendMessage(MessageUtils.obtain(MSG_DIAMONDS_SUCCESS, diamonds));

                }
            }

        });

    }

    @Override
    public void destroyModel() {
        // Both ids start as "", so these calls also run when no request was ever made; the
        // parent's cleanup follows the cancellations.
        cancelRequest(diamondsRequestId);
        cancelRequest(anchorsRequestId);
        super.destroyModel();
    }

    /**
     * 按主播ID获取最新主播信息
     */
    public void requestNewestAnchors(String roomID) {

        ResponseCallback response = new ResponseCallback() {

            //resolve碰到错误返回
            @Override
            public void callbackResolveError(BaseRequest request, int responseCode) {
                sendMessage(MessageUtils.obtain(MSG_HOT_FAILURE));
            }

            //请求错误回掉
            @Override
            public void callbackError(BaseRequest request, int errorCode) {
                sendMessage(MessageUtils.obtain(MSG_HOT_FAILURE));
            }

            //httpsystem error回掉
            @Override
            public void callbackHttpSystemError(BaseRequest request, int code) {
                sendMessage(MessageUtils.obtain(MSG_HOT_FAILURE));
            }

            //请求成功回掉
            @Override
            public void callbackOk(BaseRequest request, int responseCode, JSONObject result) throws JSONException {

                // Parses the inner result object into a HotBean, then sets liveState separately
                // with optInt, which gives 0 when the field is absent.
                HotBean hotBean = new HotBean();
                JSONObject jObject = result.getJSONObject("result");
                hotBean.parserJson(jObject);
                hotBean.setLiveState(result.getJSONObject("result").optInt("liveState"));
                sendMessage(MessageUtils.obtain(MSG_HOT_SUCCESS, hotBean));
            }
        };

        ApiRequest request = new ApiRequest();
        request.setUrlTimed("spectator/chat/getNewestAnchorsById.do");
        request.putParam("anchorId", roomID);
        request.setRequestType(MessageTypes.MSG_TYPE_24);
        // As with diamonds, only the latest anchor request id is kept for destroyModel to cancel.
        requestId = anchorsRequestId = request(request, response);
    }

    /**
     * Logs the given text at info level under the fixed tag SpectatorModel.
     */
    public void logEvent(String tag) {
        Log.i("SpectatorModel", tag);
    }

}
