/*
 * Turns a finished HTTP exchange into calls on a ResponseCallback. The status code picks the
 * branch. 10002 and 10004 report an HTTP system error. 100001 parses the string from getMethod()
 * as JSON and routes on its "errcode" field. Any other status produces no callback at all.
 */
package net.rentarex.api;

import androidx.annotation.NonNull;

import app.live.core.HostCommUtils;
import net.rentarex.base.BaseRequest;
import net.rentarex.base.HttpModel;
import net.rentarex.base.ResponseCallback;
import app.net.request.HttpRequestData;

import android.os.Handler;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResponseHandler extends HttpModel {

    public JsonResponseHandler() {}

    public JsonResponseHandler(Handler handler) {
        super(handler);
    }

    @Override
    public void process(HttpRequestData requestData, @NonNull ResponseCallback callback, BaseRequest request) {
        int requesCode = requestData.getStatusCode();
        // 10002 and 10004 are reported as HTTP system errors; 100001 carries the JSON body
        switch (requesCode) {
            case 10002:
            case 10004:
                callback.callbackHttpSystemError(request, ResponseCodes.CODE_HTTP_ERROR);
                break;
            case 100001:
                String str = requestData.getMethod();
                JSONObject jsonObject = null;
                int errcode;
                try {
                    jsonObject = new JSONObject(str);
                    errcode = jsonObject.getInt("errcode");
                    // For an errcode of 0, callbackOk runs before callbackOkExtraData, which
                    // receives the request data's payload.
                    if (errcode == ResponseCodes.CODE_OK) {
                        callback.callbackOk(request, errcode, jsonObject);
                        callback.callbackOkExtraData(requestData.getPayload());
                    } else if (ResponseCodes.CODE_SKIP_A != errcode && ResponseCodes.CODE_SKIP_B != errcode) {
                        callback.callbackError(request, errcode);
                        callback.callbackError(request, errcode, jsonObject);
                    }

                } catch (JSONException e) {
                    callback.callbackResolveError(request, ResponseCodes.CODE_RESOLVE_ERROR);
                }
                break;
        }
    }

    @Override
    public String getShowText(int resId) {
        String string = null;
        try {
            string = HostCommUtils.getInstance().getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null or empty lookup result falls back to a message with the id in hex, for example
        // resId 255 gives "0xff".
        if (TextUtils.isEmpty(string))
            string = "资源找不到 ID：0x" + Integer.toHexString(resId);
        return string;
    }
}
