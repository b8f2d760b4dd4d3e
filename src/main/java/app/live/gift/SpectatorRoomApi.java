/*
 * Handles the spectator side of a live broadcast room over HTTP: joining, asking for and ending a
 * mic link, refusing invites, following an anchor, paging the open-room list and sending
 * heartbeats. Each RoomActions method builds a DefaultParams with form fields, a request type and
 * a timed URL path, then passes it to the inherited request() together with an anonymous
 * ResponseCallback. That callback turns each outcome into a MessageUtils message, tagged with one
 * of the MSG_* codes, and hands it to sendMessage. ERROR_* constants are server codes compared
 * against the int given to callbackError. Shared state is requestTag, which holds only the latest
 * request, and the paged videoDatingList together with its hasMore flag.
 */
package app.live.gift;

import app.live.core.HostCommUtils;
import app.live.response.DefaultParams;
import app.live.spectator.api.MessageType;
import app.media.util.DebugLog;
import app.plugin.call.CallManager;
import app.util.MessageUtils;

import android.os.Handler;
import android.text.TextUtils;

import com.cysaro.plugin.body.entity.VideoDatingData;

import java.util.ArrayList;
import java.util.List;

import net.rentarex.api.ApiRequest;
import net.rentarex.api.JsonResponseHandler;
import net.rentarex.base.BaseRequest;
import net.rentarex.base.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间内所有操作
 *
 */

public class SpectatorRoomApi extends JsonResponseHandler implements GiftCallbacks.RoomActions {

    /**
     * 房间列表失败
     */
    public static final int MSG_LIST_ERROR = 1;
    /**
     * 获取房间列表成功
     */
    public static final int MSG_LIST_OK = 2;
    /**
     * 观众进入房间失败
     */
    public static final int MSG_GO_ROOM_ERROR = 4;
    /**
     * 观众进入房间成功
     */
    public static final int MSG_GO_ROOM_OK = 3;
    /**
     * 观众申请连麦失败
     */
    public static final int MSG_APPLY_ERROR = 5;
    /**
     * 观众申请连麦成功
     */
    public static final int MSG_APPLY_OK = 6;
    /**
     * 拒绝连麦失败
     */
    public static final int MSG_REFUSE_LINK_ERROR = 17;
    /**
     * 结束连麦成功
     */
    public static final int MSG_END_LINK_OK = 8;
    /**
     * 结束连麦失败
     */
    public static final int MSG_END_LINK_ERROR = 7;
    /**
     * 拒绝加入直播间失败
     */
    public static final int MSG_REFUSE_JOIN_ERROR = 9;
    /**
     * 拒绝加入直播间成功
     */
    public static final int MSG_REFUSE_JOIN_OK = 16;
    public static final int MSG_CAMERA_STATE_CHANGE = 19;
    /**
     * 拒绝连麦成功
     */
    public static final int MSG_REFUSE_LINK_OK = 18;

    /**
     * 带妆连麦成功
     */
    public static final int MSG_DRIVING_LINK_OK = 20;
    /**
     * 带妆连麦失败
     */
    public static final int MSG_DRIVING_LINK_ERROR = 48;

    /**
     * 带妆连麦被拒绝
     */
    public static final int MSG_DRIVING_LINK_DENIED = 49;


    /**
     * 返回参数解析失败
     */
    public static final int MSG_RESOLVE_ERROR = 33;


    /**
     * 返回http错误
     */
    public static final int MSG_HTTP_ERROR = 34;

    /**
     * 心跳时主播下播
     */
    public static final int MSG_HEARTBEAT_OFFLINE = 35;

    /**
     * 心跳时次数限制
     */
    public static final int MSG_HEARTBEAT_LIMIT = 39;

    /**
     * 心跳时未知错误
     */
    public static final int MSG_HEARTBEAT_OTHER_ERROR = 37;

    /**
     * 心跳时剩余时间
     */
    public static final int MSG_HEARTBEAT_REMAINING = 38;

    /**
     * 心跳时房间错误
     */
    public static final int MSG_HEARTBEAT_ROOM_ERROR = 41;

    /**
     * 心跳时房间错误
     */
    public static final int MSG_HEARTBEAT_ERROR = 40;


    /**
     * 申请连麦被禁止
     */
    public static final int MSG_APPLY_NOT_ALLOWED = 50;

    /**
     * 申请连麦记录查询失败
     */
    public static final int MSG_APPLY_LOG_ERROR = 51;

    /**
     * 申请连麦记录查询成功
     */
    public static final int MSG_APPLY_LOG_OK = 56;

    /**
     * 房间详情获取成功
     */
    public static final int MSG_DETAIL_OK = 52;

    /**
     * 房间详情获取失败
     */
    public static final int MSG_DETAIL_ERROR = 53;

    /**
     * 房间详情获取失败
     */
    public static final int MSG_DETAIL_HTTP_ERROR = 54;

    /**
     * 主播已关播
     */
    public static final int MSG_ROOM_CLOSED = 55;

    /**
     * 主播下播
     */
    public static final int ERROR_ROOM_CLOSED = 9501;

    /**
     * 主播不存在
     */
    public static final int ERROR_ROOM_NOT_FOUND = 9500;

    /**
     * 关注失败
     */
    public static final int MSG_FOLLOW_ERROR = 57;

    /**
     * 关注成功
     */
    public static final int MSG_FOLLOW_OK = 64;

    /**
     * 关注失败--系统类解析出错
     */
    public static final int MSG_FOLLOW_HTTP_ERROR = 65;

    /**
     * 带妆连麦接口--系统类解析出错
     */
    public static final int MSG_DRIVING_LINK_RESOLVE_ERROR = 66;

    /**
     * 带妆连麦接口--http请求出错
     */
    public static final int MSG_DRIVING_LINK_HTTP_ERROR = 67;

    /**
     * Server error codes checked against the int argument of the three-argument callbackError. The
     * inline notes are existing labels, and each method maps these codes to its own MSG_* value.
     */
    public static final int ERROR_HEARTBEAT_OFFLINE = 9511;//主播已下播

    /**
     * applyForConnect maps this code to MSG_APPLY_NOT_ALLOWED, and drivingLinkMike maps it to
     * MSG_DRIVING_LINK_DENIED. In both cases no errmsg is forwarded.
     */
    public static final int ERROR_NOT_SUBSCRIBED = 9004;//无余额
    public static final int ERROR_HEARTBEAT_INVALID = 9512;//心跳异常
    public static final int ERROR_HEARTBEAT_CLOSED = 9514;//心跳异常

    /**
     * Checked only in drivingLinkMike, where both codes post MSG_DRIVING_LINK_ERROR with the
     * server errmsg.
     */
    public static final int ERROR_DRIVING_FORBIDDEN = 9006;
    public static final int ERROR_DRIVING_BUSY = 9508;

    /**
     * getSpectatorApplyLog reports only these three codes and stays silent on any other.
     * spectatorHeartbeat maps all three to MSG_HEARTBEAT_LIMIT, and drivingLinkMike lists B and C
     * with its error codes.
     */
    public static final int ERROR_LIMIT_A = 6000;
    public static final int ERROR_LIMIT_B = 6001;
    public static final int ERROR_LIMIT_C = 6002;

    /**
     * Only spectatorHeartbeat checks this code, mapping it to MSG_HEARTBEAT_ROOM_ERROR with the
     * errmsg.
     */
    public static final int ERROR_HEARTBEAT_ROOM = 9513;

    /**
     * 当前请求的标识
     */
    public String requestTag;
    /**
     * getOpenRoomList always sends this value as the pageSize field. It is also the threshold for
     * hasMore: a page of 20 rows sets hasMore to true, and a page of 7 sets it to false.
     */
    public final int pageSize = 20;
    /**
     * Written only when getOpenRoomList succeeds. Until then hasMore() returns false.
     */
    public boolean hasMore = false;
    /**
     * Rows collect here across pages. A successful page 1 clears the list first, and later pages
     * append to it. This field is the list posted with MSG_LIST_OK.
     */
    public List<VideoDatingData> videoDatingList = new ArrayList<>();

    /**
     * Passes the Handler on to JsonResponseHandler, whose sendMessage the callbacks below use.
     */
    public SpectatorRoomApi(Handler handler) {
        super(handler);
    }

    @Override
    public void applyForConnect(String id, String spectatorId, String anchorId) {
        // The spectator token is read from the plugin API under "host_token", with "" used when
        // that key is absent. The room id is sent as broadcastRoomId.
        DefaultParams params = new DefaultParams().putParam("broadcastRoomId", id).putParam("spectatorId", spectatorId)
                .putParam("anchorId", anchorId)
                .putParam("spectatorToken", CallManager.getInstance().getPluginApi().getString("host_token", "")).setRequestType(MessageType.TYPE_END_LINK_MIKE).setUrlTimed("broadcast/spectator/applyForConnect");
        // Every request method overwrites requestTag, so cancelCurrentRequest can only reach the
        // most recently started request.
        requestTag = request(params, new ResponseCallback() {
            @Override
            public void callbackError(BaseRequest request, int i) {

            }

            @Override
            public void callbackOk(BaseRequest request, int i, JSONObject response) throws JSONException {
                // getJSONObject and getString throw JSONException if "result" or its "id" is
                // missing. In that case no MSG_APPLY_OK is posted from here.
                JSONObject result  = response.getJSONObject("result");
                String id = result.getString("id");
                sendMessage(MessageUtils.obtain(MSG_APPLY_OK, id));
            }

            @Override
            public void callbackResolveError(BaseRequest request, int i) {
                sendMessage(MessageUtils.obtain(MSG_RESOLVE_ERROR));
            }

            @Override
            public void callbackError(BaseRequest request, int i, JSONObject response) throws JSONException {
                // Code 9004 gets a dedicated message with no payload. Any other code carries both
                // the code and the server errmsg, so a handler can tell the two cases apart.
                if (i == ERROR_NOT_SUBSCRIBED) {
                    sendMessage(MessageUtils.obtain(MSG_APPLY_NOT_ALLOWED));
                }
                else {
                    sendMessage(MessageUtils.obtain(MSG_APPLY_ERROR, i, response.getString("errmsg")));
                }
            }

            @Override
            public void callbackHttpSystemError(BaseRequest request, int i) {
                sendMessage(MessageUtils.obtain(MSG_HTTP_ERROR));
            }
        });
    }

    @Override
    public void goBroadcastRoom(String id, String spectatorId, String anchorId) {
        DefaultParams params = new DefaultParams().putParam("broadcastRoomId", id).putParam("spectatorId", spectatorId)
                .putParam("anchorId", anchorId).setRequestType(MessageType.TYPE_APPLY_CONNECT).setUrlTimed("broadcast/spectator/goBroadcastRoom");
        requestTag = request(params, new ResponseCallback() {
            @Override
            public void callbackError(BaseRequest request, int i) {

            }

            @Override
            public void callbackOk(BaseRequest request, int i, JSONObject response) throws JSONException {
                JSONObject result  = response.getJSONObject("result");
                // The whole "result" object is posted with MSG_GO_ROOM_OK, and the receiver reads
                // the room fields from it.
                sendMessage(MessageUtils.obtain(SpectatorRoomApi.MSG_GO_ROOM_OK,result));
            }

            @Override
            public void callbackResolveError(BaseRequest request, int i) {
                sendMessage(MessageUtils.obtain(MSG_RESOLVE_ERROR));
            }

            @Override
            public void callbackError(BaseRequest request, int i, JSONObject response) throws JSONException {
                // Both 9501 (anchor offline) and 9500 (anchor not found) collapse to
                // MSG_ROOM_CLOSED. Any other server code becomes MSG_GO_ROOM_ERROR. Both forms
                // carry the errmsg.
                if(i == ERROR_ROOM_CLOSED || i == ERROR_ROOM_NOT_FOUND){
                    sendMessage(MessageUtils.obtain(MSG_ROOM_CLOSED,response.getString("errmsg")));
                }else
                    sendMessage(MessageUtils.obtain(SpectatorRoomApi.MSG_GO_ROOM_ERROR,response.getString("errmsg")));
            }

            @Override
            public void callbackHttpSystemError(BaseRequest request, int i) {
                sendMessage(MessageUtils.obtain(MSG_HTTP_ERROR));
            }
        });
    }

    @Override
    public void refuseLinkMike(String id, String anchorId, String linkMikeId) {
        DefaultParams params = new DefaultParams();
        // The room id is sent as broadcastRoomId and linkMikeId as inviteLinkMikeId. A success
        // posts MSG_REFUSE_LINK_OK with no payload.
        params.putParam("broadcastRoomId", id).putParam("anchorId", anchorId).putParam("inviteLinkMikeId", linkMikeId).setRequestType(MessageType.TYPE_LEAVE_ROOM_ALIAS).setUrlTimed("broadcast/spectator/spectatorRefuseLinkMike");
        requestTag = request(params, new ResponseCallback() {
            @Override
            public void callbackError(BaseRequest request, int i) {

            }

            @Override
            public void callbackOk(BaseRequest request, int i, JSONObject response) throws JSONException {
                sendMessage(MessageUtils.obtain(MSG_REFUSE_LINK_OK));
            }

            @Override
            public void callbackResolveError(BaseRequest request, int i) {
                sendMessage(MessageUtils.obtain(MSG_RESOLVE_ERROR));
            }

            @Override
            public void callbackError(BaseRequest request, int i, JSONObject response) throws JSONException {
                sendMessage(MessageUtils.obtain(MSG_REFUSE_LINK_ERROR,response.getString("errmsg")));
            }

            @Override
            public void callbackHttpSystemError(BaseRequest request, int i) {
                sendMessage(MessageUtils.obtain(MSG_HTTP_ERROR));
            }
        });
    }

    @Override
    public void endLinkMike(String anchorId, String id, String linkMikeId) {
        DefaultParams params = new DefaultParams();
        // The id goes out under the plain "id" key and linkMikeId under applyLinkMikeId.
        params.putParam("id", id).putParam("anchorId", anchorId).putParam("applyLinkMikeId", linkMikeId).setRequestType(MessageType.TYPE_LOVE_YOU).setUrlTimed("broadcast/spectator/spectatorEndLinkMike");
        requestTag = request(params, new ResponseCallback() {
            @Override
            public void callbackError(BaseRequest request, int i) {

            }

            @Override
            public void callbackOk(BaseRequest request, int i, JSONObject response) throws JSONException {
                sendMessage(MessageUtils.obtain(MSG_END_LINK_OK));
            }

            @Override
            public void callbackResolveError(BaseRequest request, int i) {
                sendMessage(MessageUtils.obtain(MSG_RESOLVE_ERROR));
            }

            @Override
            public void callbackError(BaseRequest request, int i, JSONObject response) throws JSONException {
                sendMessage(MessageUtils.obtain(MSG_END_LINK_ERROR,response.getString("errmsg")));
            }

            @Override
            public void callbackHttpSystemError(BaseRequest request, int i) {
                sendMessage(MessageUtils.obtain(MSG_HTTP_ERROR));
            }
        });
    }


    @Override
    public void cancelCurrentRequest() {
        // An empty or null tag means there is nothing to cancel. Resetting the tag to ""
        // afterwards makes a second call do nothing.
        if (!TextUtils.isEmpty(requestTag)) {
            cancelRequest(requestTag);
            requestTag="";
        }
    }

    @Override
    public void getBroadcastRoomById(String id) {
        DefaultParams params = new DefaultParams();
        params.putParam("broadcastRoomId", id).setRequestType(MessageType.TYPE_DRIVING_LINK).setUrlTimed("broadcast/spectator/getBroadcastRoomById");
        requestTag = request(params, new ResponseCallback() {
            @Override
            public void callbackError(BaseRequest request, int i) {

            }

            @Override
            public void callbackOk(BaseRequest request, int i, JSONObject json) {
                // A missing "result" is caught and only printed, so in that case the caller
                // receives no message at all.
                try {
                    JSONObject result  = json.getJSONObject("result");
                    sendMessage(MessageUtils.obtain(MSG_DETAIL_OK,result));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void callbackResolveError(BaseRequest request, int i) {
                // Detail failures use their own codes (MSG_DETAIL_ERROR and MSG_DETAIL_HTTP_ERROR)
                // instead of the shared MSG_RESOLVE_ERROR and MSG_HTTP_ERROR.
                sendMessage(MessageUtils.obtain(MSG_DETAIL_ERROR));
            }


            @Override
            public void callbackHttpSystemError(BaseRequest request, int i) {
                sendMessage(MessageUtils.obtain(MSG_DETAIL_HTTP_ERROR));
            }
        });
    }

    @Override
    public void refuseJoinRoom(String id) {
        DefaultParams params = new DefaultParams();
        // The single argument is the invitation id, sent as inviteJoinRoomId, not a room id.
        params.putParam("inviteJoinRoomId", id).setRequestType(MessageType.TYPE_ENTER_ROOM).setUrlTimed("broadcast/spectator/spectatorRefuseJoinTheRoom");
        requestTag = request(params, new ResponseCallback() {
            @Override
            public void callbackError(BaseRequest request, int i) {

            }

            @Override
            public void callbackOk(BaseRequest request, int i, JSONObject response) throws JSONException {
                sendMessage(MessageUtils.obtain(MSG_REFUSE_JOIN_OK));
            }

            @Override
            public void callbackResolveError(BaseRequest request, int i) {
                sendMessage(MessageUtils.obtain(MSG_RESOLVE_ERROR));
            }

            @Override
            public void callbackError(BaseRequest request, int i, JSONObject response) throws JSONException {
                sendMessage(MessageUtils.obtain(MSG_REFUSE_JOIN_ERROR,response.getString("errmsg")));
            }

            @Override
            public void callbackHttpSystemError(BaseRequest request, int i) {
                sendMessage(MessageUtils.obtain(MSG_HTTP_ERROR));
            }
        });

    }

    @Override
    public void getOpenRoomList(final int pageNum, int rowNum) {
        // pageNum and the fixed pageSize are sent as strings.
        DefaultParams params = new DefaultParams().putParam("pageNum", String.valueOf(pageNum)).putParam("pageSize", String.valueOf(this.pageSize)).setRequestType(MessageType.TYPE_LEAVE_ROOM).setUrlTimed("broadcast/spectator/allOpenBroadcastRoomList");
        // callbackOk may throw JSONException, for example when "result" is not an array. In that
        // case neither the list nor hasMore is changed.
        requestTag = request(params, new ResponseCallback() {
            @Override
            public void callbackOk(BaseRequest request, int i, JSONObject json) throws JSONException {
                DebugLog.info("info","user rc_id ========== "+json);
                JSONArray resultList = json.getJSONArray("result");
                JSONObject videoDatingJSON;
                if(resultList != null) {
                    // Only page 1 resets the list, so fetching page 2 before page 1 appends to
                    // whatever rows were already held.
                    if(pageNum == 1) {// 如果是第一页,先清空
                        videoDatingList.clear();
                    }
                    VideoDatingData videoDatingData;
                    int length = resultList.length();
                    // hasMore is computed before the rows are added and depends only on this
                    // page's length. For example, 20 rows give true and 19 give false.
                    hasMore = length >= pageSize;
                    DebugLog.error("spectator"," ........video dating list size...................... "+length);
                    for (int index = 0; index < length; index++) {
                        videoDatingJSON = resultList.getJSONObject(index);
                        // Each array element is wrapped in a VideoDatingData built from its JSON
                        // object.
                        videoDatingData = new VideoDatingData(videoDatingJSON);
                        videoDatingList.add(videoDatingData);// 加入到ArrayList中
                    }
                }
                // The list is posted even when this page added nothing, so receivers always get
                // the full accumulated list.
                sendMessage(MessageUtils.obtain(SpectatorRoomApi.MSG_LIST_OK, videoDatingList));
            }

            @Override
            public void callbackError(BaseRequest request, int i, JSONObject response) throws JSONException {
                // Server errors post only the errmsg, and the list and hasMore stay as they were.
                sendMessage(MessageUtils.obtain(SpectatorRoomApi.MSG_LIST_ERROR,response.getString("errmsg")));
            }

            @Override
            public void callbackHttpSystemError(BaseRequest request, int i) {
                sendMessage(MessageUtils.obtain(MSG_HTTP_ERROR));
            }

            @Override
            public void callbackError(BaseRequest request, int i) {

            }

            @Override
            public void callbackResolveError(BaseRequest request, int i) {
                sendMessage(MessageUtils.obtain(MSG_RESOLVE_ERROR));
            }
        });
    }

    @Override
    public void leaveRoom(String id) {
        DefaultParams params = new DefaultParams();
        // The room id is sent under "id". None of the callbacks post a message, so callers learn
        // nothing of the outcome.
        params.putParam("id", id).setRequestType(MessageType.TYPE_OPEN_ROOM_LIST).setUrlTimed("broadcast/spectator/spectatorLeaveTheRoom");
        requestTag = request(params, new ResponseCallback() {
            @Override
            public void callbackError(BaseRequest request, int i) {

            }

            @Override
            public void callbackOk(BaseRequest request, int i, JSONObject response) {

            }
            @Override
            public void callbackResolveError(BaseRequest request, int i) {

            }

            @Override
            public void callbackError(BaseRequest request, int i, JSONObject response) {

            }

            @Override
            public void callbackHttpSystemError(BaseRequest request, int i) {

            }


        });
    }

    @Override
    public void getDefaultSilvers() {
        // The parameters are typed as ApiRequest here, but the chained setters are the same as
        // elsewhere. The request carries no form fields beyond the request type and URL.
        ApiRequest params = new DefaultParams();
        params.setRequestType(MessageType.TYPE_APPLY_LOG).setUrlTimed("broadcast/spectator/spectatorDefaultSilvers");
        // All four callbacks are empty, so a response reaches no caller.
        requestTag = request(params, new ResponseCallback() {
            @Override
            public void callbackError(BaseRequest request, int i) {

            }

            @Override
            public void callbackOk(BaseRequest request, int i, JSONObject response) {

            }

            @Override
            public void callbackResolveError(BaseRequest request, int i) {

            }

            @Override
            public void callbackHttpSystemError(BaseRequest request, int i) {

            }


        });
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public void removeApplyForConnect(String id) {
        // The record id from applyForConnect's result goes out under this key exactly as spelled.
        // The callbacks post nothing.
        DefaultParams params = new DefaultParams().putParam("spectatorApplyLintMinkRecordId", id).setRequestType(MessageType.TYPE_FOLLOW_TOGGLE).setUrlTimed("broadcast/spectator/removeApplyForConnect");
        requestTag = request(params, new ResponseCallback() {
            @Override
            public void callbackError(BaseRequest request, int i) {

            }

            @Override
            public void callbackOk(BaseRequest request, int i, JSONObject response) {

            }

            @Override
            public void callbackResolveError(BaseRequest request, int i) {

            }

            @Override
            public void callbackHttpSystemError(BaseRequest request, int i) {

            }
        });
    }

    @Override
    public void followOrCancel(String follow, String anchorId) {
        // The follow argument is passed through as given, with no check on its value, and anchorId
        // names who is followed or unfollowed.
        DefaultParams params = new DefaultParams().putParam("follow",follow).putParam("anchorId", anchorId).setRequestType(MessageType.TYPE_HEARTBEAT).setUrlTimed("broadcast/spectator/followOrCancel");
        requestTag = request(params, new ResponseCallback() {
            @Override
            public void callbackError(BaseRequest request, int i) {
                // Unlike the other methods, this two-argument error overload reports, posting
                // MSG_FOLLOW_ERROR with the code.
                sendMessage(MessageUtils.obtain(MSG_FOLLOW_ERROR,i));
            }

            @Override
            public void callbackOk(BaseRequest request, int i, JSONObject response) {
                try {
                    // The response's errcode is forwarded with MSG_FOLLOW_OK. If it is missing,
                    // the JSONException is only printed and no message is posted.
                    int errcode = response.getInt("errcode");
                    sendMessage(MessageUtils.obtain(MSG_FOLLOW_OK,errcode));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void callbackResolveError(BaseRequest request, int i) {
                // Resolve and HTTP failures share MSG_FOLLOW_HTTP_ERROR, so a handler cannot tell
                // them apart.
                sendMessage(MessageUtils.obtain(MSG_FOLLOW_HTTP_ERROR));
            }

            @Override
            public void callbackHttpSystemError(BaseRequest request, int i) {
                sendMessage(MessageUtils.obtain(MSG_FOLLOW_HTTP_ERROR));
            }
        });
    }

    @Override
    public void getSpectatorApplyLog(String roomId, String anchorId) {
        DefaultParams params = new DefaultParams().putParam("anchorId", anchorId).putParam("broadcastRoomId",roomId).setRequestType(MessageType.TYPE_DEFAULT_SILVERS).setUrlTimed("broadcast/spectator/getSpectatorApplyLog");
        requestTag = request(params, new ResponseCallback() {
            @Override
            public void callbackError(BaseRequest request, int i) {

            }

            @Override
            public void callbackOk(BaseRequest request, int i, JSONObject json) {
                try {
                    JSONObject result  = json.getJSONObject("result");
                    // The nested "result" integer and isFollow are both posted with
                    // MSG_APPLY_LOG_OK. If either is missing, nothing is posted.
                    int type = result.getInt("result");
                    int isFollow = result.getInt("isFollow");
                    sendMessage(MessageUtils.obtain(MSG_APPLY_LOG_OK,type,isFollow));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void callbackResolveError(BaseRequest request, int i) {
                // These reuse the room-detail codes, so a handler cannot tell this failure from a
                // getBroadcastRoomById one by code alone.
                sendMessage(MessageUtils.obtain(MSG_DETAIL_ERROR));
            }

            @Override
            public void callbackError(BaseRequest request, int i, JSONObject response) {
                // Only the three limit codes are reported, with optString returning "" when errmsg
                // is absent. Every other server code posts nothing.
                if(i==ERROR_LIMIT_A||i==ERROR_LIMIT_B||i==ERROR_LIMIT_C){
                    sendMessage(MessageUtils.obtain(MSG_APPLY_LOG_ERROR,response.optString("errmsg")));
                }
            }

            @Override
            public void callbackHttpSystemError(BaseRequest request, int i) {
                sendMessage(MessageUtils.obtain(MSG_DETAIL_HTTP_ERROR));
            }


        });
    }

    @Override
    public void drivingLinkMike(String id, String anchorId, String linkMikeId, String callId, String linkType) {
        // The token comes from "host_token" with a default of "". userType is always "1", and
        // callId and linkType are passed through unchanged.
        DefaultParams params = new DefaultParams()
                .putParam("broadcastRoomId", id)
                .putParam("anchorId", anchorId)
                .putParam("token", CallManager.getInstance().getPluginApi().getString("host_token", ""))
                .putParam("inviteLinkMikeId", linkMikeId)
                .putParam("callId", callId)
                .putParam("userType", "1")
                .putParam("linkType", linkType)
                .setRequestType(MessageType.TYPE_REFUSE_JOIN).setUrlTimed("broadcast/spectator/spectatorDrivingLinkMike");

        requestTag = request(params, new ResponseCallback() {
            @Override
            public void callbackError(BaseRequest request, int i) {
            }

            @Override
            public void callbackOk(BaseRequest request, int i, JSONObject json) throws JSONException {
                JSONObject result = json.getJSONObject("result");
                // optDouble returns NaN when "silvers" is absent; the balance is then left as is.
                double silvers = result.optDouble("silvers");
                if (result.has("silvers")) HostCommUtils.getInstance().setUserCoins(silvers);
                // The new link id is posted after the balance update. getString throws if
                // linkMikeId is missing, and then no OK message is sent.
                sendMessage(MessageUtils.obtain(MSG_DRIVING_LINK_OK,result.getString("linkMikeId")));
            }

            @Override
            public void callbackResolveError(BaseRequest request, int i) {
                sendMessage(MessageUtils.obtain(MSG_DRIVING_LINK_RESOLVE_ERROR));
            }

            @Override
            public void callbackError(BaseRequest request, int i, JSONObject response) throws JSONException {
                // The first and last branches post the same message. Only 9004 and 9511 are
                // singled out, as MSG_DRIVING_LINK_DENIED with no errmsg.
                if(i==ERROR_LIMIT_B||i==ERROR_LIMIT_C||i==ERROR_DRIVING_BUSY||i==ERROR_DRIVING_FORBIDDEN){
                    sendMessage(MessageUtils.obtain(MSG_DRIVING_LINK_ERROR,response.getString("errmsg")));
                }else if(i==ERROR_NOT_SUBSCRIBED||i==ERROR_HEARTBEAT_OFFLINE){
                    sendMessage(MessageUtils.obtain(MSG_DRIVING_LINK_DENIED));
                }else{
                    sendMessage(MessageUtils.obtain(MSG_DRIVING_LINK_ERROR,response.getString("errmsg")));

                }
            }

            @Override
            public void callbackHttpSystemError(BaseRequest request, int i) {
                sendMessage(MessageUtils.obtain(MSG_DRIVING_LINK_HTTP_ERROR));
            }

        });
    }

    @Override
    public void spectatorHeartbeat(String callId,String userType, String anchorId) {
        DefaultParams params = new DefaultParams().putParam("callId", callId).putParam("userType", userType).putParam("anchorId",anchorId).
                putParam("token", CallManager.getInstance().getPluginApi().getString("host_token", "")).setRequestType(MessageType.TYPE_REFUSE_LINK).setUrlTimed("broadcast/spectator/spectatorHeartbeat");
        requestTag = request(params, new ResponseCallback() {
            @Override
            public void callbackError(BaseRequest request, int i) {


            }

            @Override
            public void callbackOk(BaseRequest request, int i, JSONObject json) {
                // optInt yields 0 when remainingMinutes is absent, and the remaining time is
                // posted before the balance is touched.
                int remain = json.optJSONObject("result").optInt("remainingMinutes");
                sendMessage(MessageUtils.obtain(MSG_HEARTBEAT_REMAINING,remain));
                double silvers = json.optJSONObject("result").optDouble("silvers");
                // The coin balance is updated only when "silvers" is present, because optDouble
                // gives NaN otherwise. The log line still prints that value.
                if (json.optJSONObject("result").has("silvers")) HostCommUtils.getInstance().setUserCoins(silvers);
                DebugLog.error("spectator","-----------------------------------------心跳余额："+silvers);
            }

            @Override
            public void callbackResolveError(BaseRequest request, int i) {
                sendMessage(MessageUtils.obtain(MSG_RESOLVE_ERROR));
            }


            @Override
            public void callbackError(BaseRequest request, int i, JSONObject response) throws JSONException {
                // The checks run in order: 9511 (anchor offline), then 9512 or 9514 with errmsg,
                // then 9513 with errmsg, then the three limit codes. Anything else posts
                // MSG_HEARTBEAT_OTHER_ERROR.
                if (i == ERROR_HEARTBEAT_OFFLINE) {
                    sendMessage(MessageUtils.obtain(MSG_HEARTBEAT_OFFLINE));
                } else if(i == ERROR_HEARTBEAT_INVALID||i==ERROR_HEARTBEAT_CLOSED) { // 心跳异常/房间关闭
                    sendMessage(MessageUtils.obtain(MSG_HEARTBEAT_ERROR,response.getString("errmsg")));
                }else if(i == ERROR_HEARTBEAT_ROOM){

                    sendMessage(MessageUtils.obtain(MSG_HEARTBEAT_ROOM_ERROR,response.getString("errmsg")));
                }else if(i==ERROR_LIMIT_A||i==ERROR_LIMIT_B||i==ERROR_LIMIT_C){
                    sendMessage(MessageUtils.obtain(MSG_HEARTBEAT_LIMIT));
                }else{
                    sendMessage(MessageUtils.obtain(MSG_HEARTBEAT_OTHER_ERROR));
                }
            }

            @Override
            public void callbackHttpSystemError(BaseRequest request, int i) {
                // Network-level failures use the shared MSG_HTTP_ERROR, the same code
                // applyForConnect and the room calls post.
                sendMessage(MessageUtils.obtain(MSG_HTTP_ERROR));
            }

        });
    }

}
