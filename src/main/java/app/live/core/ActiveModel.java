/*
 * Reports to the server that the app has become active, and tells the caller the outcome by
 * posting a message to the handler given to the constructor. notifyAppActive builds a request to
 * the appDidBecomeActive endpoint and fills an empty product or strategy value with a default. It
 * keeps the returned request id in activeRequestId so that cancelActiveRequest can cancel that
 * request later. Only one id is kept, so a second notify call replaces the first call's id.
 */
package app.live.core;

import app.util.MessageUtils;

import net.rentarex.api.ApiRequest;
import net.rentarex.api.JsonResponseHandler;
import net.rentarex.api.MessageTypes;
import net.rentarex.base.BaseRequest;
import net.rentarex.base.ResponseCallback;

import android.os.Handler;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveModel extends JsonResponseHandler {

    /**
     * Base for this model's message codes, so MSG_SUCCESS is 101301 and MSG_ERROR is 101302;
     * receivers compare msg.what against these.
     */
    public static final int MSG_BASE = 101300;

    public static int MSG_SUCCESS = MSG_BASE + 1;
    public static int MSG_ERROR = MSG_BASE + 2;

    /**
     * Id returned by request() for the latest notify call. It is null before any call and set to
     * an empty string after a cancel.
     */
    public String activeRequestId;
    public static String TYPE_FIRST = "1";
    public static String TYPE_SECOND = "2";
    public static final String TYPE_NONE = "0";
    public static final String PRODUCT_DEFAULT = "4";
    public static final String STRATEGY_DEFAULT = "1";


    /**
     * 产品id
     */
    public static final String PRODUCT_THIRD = "3";

    public static final String STRATEGY_ONE = "1";

    public ActiveModel() {
    }

    public ActiveModel(Handler handler) {
        super(handler);
    }

    /**
     * 通知服务器app活跃
     *
     * @param type 类型
     * @param productId 产品id，为空时用默认值
     * @param useStrategy 为空时用默认值
     */
    public void notifyAppActive(String type, String productId, String useStrategy) {

        // All three failure callbacks post the same MSG_ERROR with no payload, so the receiver
        // cannot tell the failure kinds apart. Success posts MSG_SUCCESS and ignores the response
        // body.
        ResponseCallback response = new ResponseCallback() {
            //resolve碰到错误返回
            @Override
            public void callbackResolveError(BaseRequest request, int responseCode) {
                sendMessage(MessageUtils.obtain(MSG_ERROR));
            }

            //请求错误回掉
            @Override
            public void callbackError(BaseRequest request, int errorCode) {
                sendMessage(MessageUtils.obtain(MSG_ERROR));
            }

            //httpsystem error回掉
            @Override
            public void callbackHttpSystemError(BaseRequest request, int code) {
                sendMessage(MessageUtils.obtain(MSG_ERROR));
            }

            //请求成功回掉
            @Override
            public void callbackOk(BaseRequest request, int responseCode, JSONObject result) throws JSONException {
                sendMessage(MessageUtils.obtain(MSG_SUCCESS));
            }
        };

        ApiRequest request = new ApiRequest();
        request.putParam("type", type);
        request.setRequestType(MessageTypes.MSG_TYPE_31);
        request.setUrlTimed("/spectator/appDidBecomeActive.do");
        // TextUtils.isEmpty treats null and "" alike, so for example notifyAppActive("1", null,
        // "") sends productId "4" and useStrategy "1".
        if (TextUtils.isEmpty(productId)) {
            request.putParam("productId", PRODUCT_DEFAULT);
        }else {
            request.putParam("productId", productId);
        }
        if (TextUtils.isEmpty(useStrategy)) {
            request.putParam("useStrategy", STRATEGY_DEFAULT);
        }else {
            request.putParam("useStrategy", useStrategy);
        }

        activeRequestId = request(request, response);

    }

    public void cancelActiveRequest() {
        // The guard skips cancelling when no request id is held, and clearing the id afterwards
        // makes a repeated call do nothing.
        if (!TextUtils.isEmpty(activeRequestId)) {
            cancelRequest(activeRequestId);
            activeRequestId = "";
        }
    }
}
