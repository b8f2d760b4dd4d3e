/*
 * Fetches one user's info from the server and reports the outcome to the Handler given to the
 * constructor as a message. Both public methods send the same request: the userId plus type "call"
 * to the same endpoint. Both answer with the same success code and a five-string list in the same
 * slot order. getBandUserInfo fills the name, userId and avatar slots from its own arguments and
 * takes only the two ids from the response. getUserInfo takes all five from the response. Every
 * error callback sends the failure code with no payload.
 */
package com.zalsaro.indin.module.live;

import net.rentarex.api.JsonResponseHandler;
import net.rentarex.base.BaseRequest;
import net.rentarex.base.ResponseCallback;
import plugin.hall.anchors.AnchorRequest;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserInfoModel extends JsonResponseHandler {

    /**
     * Message codes are offsets from this base, so success arrives as what 1000001 and failure as
     * 1000002.
     */
    public static final int BASE_MSG = 1000000;
    public static final int MSG_GET_USER_INFO_ON_LINE = BASE_MSG + 1;
    public static final int MSG_GET_USER_INFO_FAIL = BASE_MSG + 2;

    public GetUserInfoModel(Handler handler) {
        super(handler);
    }

    /**
     * Wraps a code and an optional payload in a Message and hands it to the inherited
     * single-argument sendMessage. obj stays unset for null, so failure messages carry no object.
     */
    private void sendMessage(int what, Object obj) {
        Message message = new Message();
        message.what = what;
        if (obj != null) {
            message.obj = obj;
        }
        sendMessage(message);
    }

    /**
     * Only live_id and id are read from the response. The display name, userId and avatar are the
     * caller's values, so they are posted back unchanged.
     */
    public void getBandUserInfo(String userId, final String name, final String avatar) {
        request(new AnchorRequest()
                .putParam("userId", (Object) userId)
                .putParam("type", (Object) "call")
                .setUrlTimed("spectator/rongYun/getUserInfos.do"),
                new ResponseCallback() {
                    @Override
                    public void callbackError(BaseRequest req, int errorCode) {
                        // Transport, HTTP and parse errors are all reported the same way, so the
                        // receiver cannot tell them apart.
                        sendMessage(MSG_GET_USER_INFO_FAIL, null);
                    }

                    @Override
                    public void callbackHttpSystemError(BaseRequest req,
                                                        int httpErrorCode) {
                        sendMessage(MSG_GET_USER_INFO_FAIL, null);
                    }

                    @Override
                    public void callbackOk(BaseRequest req, int channels,
                                           JSONObject json) throws JSONException {

                        // getJSONObject throws JSONException when "result" is absent, and
                        // callbackOk lets it escape. optString turns a missing field into ""
                        // instead of failing.
                        JSONObject result = json.getJSONObject("result");
                        // The receiver reads by index: 0 live_id, 1 name, 2 id, 3 userId, 4
                        // avatar. getUserInfo must keep the same order.
                        List<String> data = new ArrayList<>();
                        data.add(result.optString("live_id"));
                        data.add(name);
                        data.add(result.optString("id"));
                        data.add(userId);
                        data.add(avatar);
                        sendMessage(MSG_GET_USER_INFO_ON_LINE, data);
                    }

                    @Override
                    public void callbackResolveError(BaseRequest req,
                                                     int errorCode) {
                        sendMessage(MSG_GET_USER_INFO_FAIL, null);
                    }
                });
    }


    /**
     * Same request as getBandUserInfo, but every slot of the posted list comes from the server
     * result.
     */
    public void getUserInfo(String userId) {
        request(new AnchorRequest()
                .putParam("userId", (Object) userId)
                .putParam("type", (Object) "call")
                .setUrlTimed("spectator/rongYun/getUserInfos.do"),
                new ResponseCallback() {
                    @Override
                    public void callbackError(BaseRequest req, int errorCode) {
                        sendMessage(MSG_GET_USER_INFO_FAIL, null);
                    }

                    @Override
                    public void callbackHttpSystemError(BaseRequest req,
                                                        int httpErrorCode) {
                        sendMessage(MSG_GET_USER_INFO_FAIL, null);
                    }

                    @Override
                    public void callbackOk(BaseRequest req, int channels,
                                           JSONObject json) throws JSONException {

                        JSONObject result = json.getJSONObject("result");
                        List<String> data = new ArrayList<>();
                        // Slots line up with getBandUserInfo: 1 is nickname for the name, 3 is
                        // ry_id in the userId slot, and 4 is mini_avatar for the avatar.
                        data.add(result.optString("live_id"));
                        data.add(result.optString("nickname"));
                        data.add(result.optString("id"));
                        data.add(result.optString("ry_id"));
                        data.add(result.optString("mini_avatar"));
                        sendMessage(MSG_GET_USER_INFO_ON_LINE, data);
                    }

                    @Override
                    public void callbackResolveError(BaseRequest req,
                                                     int errorCode) {
                        sendMessage(MSG_GET_USER_INFO_FAIL, null);
                    }
                });
    }


}
