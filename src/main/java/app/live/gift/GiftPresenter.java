/*
 * Loads the gift catalog, the spectator's info and the selectable gift counts from the server,
 * sends gifts, and reports each outcome by posting an MSG_ code through the inherited sendMessage
 * rather than returning it. Two JSON texts are cached in the plugin API's string store: gift_list,
 * written by requestGiftList and read back by loadCachedGifts when the gift request fails, and
 * num_list, written by requestSpectatorInfo and read by getNumberList. getNumberList therefore
 * returns an empty map until a num_list value has been stored. The two send methods hit the same
 * endpoint; on success sendGift also sends an IM message, and sendGiftFromSource puts more detail
 * in its broadcast.
 */
package app.live.gift;

import android.content.Intent;
import android.os.Handler;

import app.plugin.call.CallManager;
import app.live.call.manager.response.LiveRequest;
import plugin.hall.anchors.AnchorRequest;
import app.live.spectator.api.MessageType;
import app.live.spectator.view.GiftModel;
import app.live.core.HostCommUtils;
import app.util.MessageUtils;
import app.util.StringUtils2;

import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.rentarex.api.ApiRequest;
import net.rentarex.api.JsonResponseHandler;
import net.rentarex.base.BaseRequest;
import net.rentarex.base.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Handler passed to the constructor goes to JsonResponseHandler, which supplies the request
 * and sendMessage calls used below.
 */
public class GiftPresenter extends JsonResponseHandler implements GiftView {

    // Message types
    public static final int MSG_GIFT_LIST_OK    = 0;
    public static final int MSG_GIFT_LIST_EMPTY = 1;
    /**
     * Posted with two int arguments: the remaining silvers and the whetherAffordNextTime flag from
     * the server result.
     */
    public static final int MSG_SEND_SUCCESS    = 2;
    public static final int MSG_SEND_FAILED      = 3;
    /**
     * Posted when the send-gift endpoint reports CODE_NOT_ENOUGH_SILVER.
     */
    public static final int MSG_INSUFFICIENT_SILVER = 4;
    /**
     * Carries a map with nickname, afterConsumeSilvers, spectatorId, anchorId and miniAvatar.
     */
    public static final int MSG_SPECTATOR_INFO   = 5;
    /**
     * Posted for every failure of requestSpectatorInfo, including a response whose result or info
     * object cannot be read.
     */
    public static final int MSG_NUMBER_ERROR     = 6;
    public static final int MSG_RESERVED_7      = 7;
    public static final int MSG_RESERVED_8      = 8;

    // Error codes
    public static final int CODE_NOT_ENOUGH_SILVER = 8000;
    /**
     * This error code logs the user out and posts nothing to the Handler.
     */
    public static final int CODE_LOGIN_EXPIRED     = 9003;

    public GiftPresenter(Handler handler) {
        super(handler);
    }

    @Override
    public void destroyModel() {
        super.destroyModel();
    }

    /**
     * Rebuilds gifts from the gift_list text. A missing, empty or non-array value gives an empty
     * list, and a parse error part way through returns the gifts read before it. Unlike callbackOk
     * in requestGiftList, no gift is marked selected here.
     */
    private ArrayList<GiftModel> loadCachedGifts() {
        ArrayList<GiftModel> list = new ArrayList<>();
        try {
            String cached = CallManager.getInstance().getPluginApi().getString("gift_list", "");
            // The "[" check keeps non-array text from reaching the JSONArray constructor.
            if (!StringUtils2.isEmpty(cached) && cached.startsWith("[")) {
                JSONArray arr = new JSONArray(cached);
                if (arr.length() > 0) {
                    for (int i = 0, size = arr.length(); i < size; i++) {
                        GiftModel gm = new GiftModel();
                        JSONObject obj = arr.getJSONObject(i);
                        gm.setfCoin(obj.optInt("giftValue"));
                        gm.setId(obj.optString("giftId"));
                        gm.setImgUrl(obj.optString("url"));
                        gm.setName(obj.optString("giftName"));
                        list.add(gm);
                    }
                    // Only returns the list; the caller decides what to post.
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns two parallel arrays of equal length under numArray and numTextArray. For example,
     * [{"numberValue":10,"numberName":"ten"}] gives numArray [10] and numTextArray ["ten"]. The
     * map is empty when the plugin API is null, nothing is cached, the array is empty or parsing
     * throws, so callers must check that the keys exist.
     */
    @Override
    public Map<String, Object> getNumberList() {
        Map<String, Object> result = new HashMap<>();
        try {
            if (CallManager.getInstance().getPluginApi() != null) {
                String cached = CallManager.getInstance().getPluginApi().getString("num_list", "");
                if (!StringUtils2.isEmpty(cached) && cached.startsWith("[")) {
                    JSONArray arr = new JSONArray(cached);
                    int size = arr.length();
                    if (size > 0) {
                        Integer[] nums = new Integer[size];
                        String[] texts = new String[size];
                        for (int i = 0; i < size; i++) {
                            JSONObject item = arr.getJSONObject(i);
                            // optInt turns a missing numberValue into 0, and optString turns a
                            // missing numberName into an empty string.
                            nums[i] = item.optInt("numberValue");
                            texts[i] = item.optString("numberName");
                        }
                        result.put("numArray", nums);
                        result.put("numTextArray", texts);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void requestSpectatorInfo(String anchorId, String spectatorId) {
        LiveRequest req = new LiveRequest();
        req.setPath("noss/getGiftInfo.do");
        req.setRequestType(MessageType.TYPE_REMOVE_APPLY);
        req.putParam("spectatorId", spectatorId);
        req.putParam("anchorId", anchorId);
        req.putParam("token", CallManager.getInstance().getPluginApi().getString("host_token", ""));
        request(req, new ResponseCallback<LiveRequest>() {

            @Override
            public void callbackError(LiveRequest request, int errorCode) {
                sendMessage(MessageUtils.obtain(MSG_NUMBER_ERROR));
            }

            @Override
            public void callbackHttpSystemError(LiveRequest request, int errorCode) {
                sendMessage(MessageUtils.obtain(MSG_NUMBER_ERROR));
            }

            @Override
            public void callbackResolveError(LiveRequest request, int errorCode) {
                sendMessage(MessageUtils.obtain(MSG_NUMBER_ERROR));
            }

            @Override
            public void callbackOk(LiveRequest request, int responseCode, JSONObject data) {
                try {
                    Map<String, Object> info = new HashMap<>();
                    // getJSONObject and getJSONArray throw when result or numberList is absent;
                    // the catch below turns that into MSG_NUMBER_ERROR.
                    JSONArray numberArray = data.getJSONObject("result").getJSONArray("numberList");
                    // The number list is cached before info is read, so getNumberList sees the new
                    // list even if the info part then fails to parse.
                    CallManager.getInstance().getPluginApi().putString("num_list", numberArray.toString());

                    JSONObject userInfo = data.getJSONObject("result").getJSONObject("info");
                    info.put("nickname", userInfo.optString("nickname"));
                    // Read as an int, so a missing afterConsumeSilvers becomes 0 in the posted
                    // map.
                    info.put("afterConsumeSilvers", userInfo.optInt("afterConsumeSilvers"));
                    info.put("spectatorId", userInfo.optString("spectatorId"));
                    info.put("anchorId", userInfo.optString("anchorId"));
                    info.put("miniAvatar", userInfo.optString("miniAvatar"));
                    sendMessage(MessageUtils.obtain(MSG_SPECTATOR_INFO, info));
                } catch (Exception e) {
                    e.printStackTrace();
                    sendMessage(MessageUtils.obtain(MSG_NUMBER_ERROR));
                }
            }

        });
    }

    @Override
    public void requestGiftList() {
        LiveRequest req = new LiveRequest();
        req.setPath("noss/getGifts.do");
        req.setRequestType(MessageType.TYPE_FOLLOW_LIST);
        req.putParam("pageSize", "1000");
        req.putParam("pageNum", "1");
        req.putParam("giftId", "");
        try {
            // If the host user lookup throws, the request is still sent, just without spectatorId.
            req.putParam("spectatorId", HostCommUtils.getInstance().getUserMode().getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(req, new ResponseCallback<ApiRequest>() {

            // Each of the three failure callbacks falls back to the cached list the same way:
            // MSG_GIFT_LIST_OK with cached gifts if any exist, otherwise MSG_GIFT_LIST_EMPTY.
            @Override
            public void callbackError(ApiRequest request, int errorCode) {
                ArrayList<GiftModel> cached = loadCachedGifts();
                if (!cached.isEmpty()) {
                    sendMessage(MessageUtils.obtain(MSG_GIFT_LIST_OK, cached));
                } else {
                    sendMessage(MessageUtils.obtain(MSG_GIFT_LIST_EMPTY));
                }
            }

            @Override
            public void callbackHttpSystemError(ApiRequest request, int errorCode) {
                ArrayList<GiftModel> cached = loadCachedGifts();
                if (!cached.isEmpty()) {
                    sendMessage(MessageUtils.obtain(MSG_GIFT_LIST_OK, cached));
                } else {
                    sendMessage(MessageUtils.obtain(MSG_GIFT_LIST_EMPTY));
                }
            }

            @Override
            public void callbackResolveError(ApiRequest request, int errorCode) {
                ArrayList<GiftModel> cached = loadCachedGifts();
                if (!cached.isEmpty()) {
                    sendMessage(MessageUtils.obtain(MSG_GIFT_LIST_OK, cached));
                } else {
                    sendMessage(MessageUtils.obtain(MSG_GIFT_LIST_EMPTY));
                }
            }

            @Override
            public void callbackOk(ApiRequest request, int responseCode, JSONObject data) throws JSONException {
                // If result is absent or not an array, this throws out of callbackOk, so nothing
                // is cached or posted here.
                JSONArray giftArray = data.getJSONArray("result");
                // The raw array is stored before the gifts are built, so loadCachedGifts can
                // rebuild this same catalog on a later failure.
                CallManager.getInstance().getPluginApi().putString("gift_list", giftArray.toString());

                ArrayList<GiftModel> list = new ArrayList<>();
                if (giftArray.length() > 0) {
                    for (int i = 0, size = giftArray.length(); i < size; i++) {
                        GiftModel gm = new GiftModel();
                        JSONObject obj = giftArray.getJSONObject(i);
                        gm.setfCoin(obj.optInt("giftValue"));
                        gm.setId(obj.optString("giftId"));
                        gm.setImgUrl(obj.optString("url"));
                        gm.setName(obj.optString("giftName"));
                        // The first gift starts selected. An empty result still posts
                        // MSG_GIFT_LIST_OK with an empty list, not MSG_GIFT_LIST_EMPTY.
                        if (i == 0) {
                            gm.setSelect(true);
                        } else {
                            gm.setSelect(false);
                        }
                        list.add(gm);
                    }
                }
                sendMessage(MessageUtils.obtain(MSG_GIFT_LIST_OK, list));
            }

        });
    }

    @Override
    public void sendGift(final GiftModel gift, final String anchorId, String callId) {
        ApiRequest req = new AnchorRequest();
        req.putParam("consumptionScene", "2");
        req.putParam("presentId", gift.getId() + "");
        req.putParam("presentName", gift.getName());
        req.putParam("presentSrc", gift.getImgUrl());
        req.putParam("presentType", gift.getType() + "");
        req.putParam("presentPrice", gift.getfCoin() + "");
        req.putParam("extratype", "chat_gift");
        req.putParam("anchorId", anchorId);
        req.putParam("userType", "1");
        req.putParam("token", CallManager.getInstance().getPluginApi().getString("host_token", ""));
        req.putParam("useSilvers", "1");
        req.putParam("callId", callId);
        req.putParam("presentNum", gift.getNum() + "");
        req.putParam("sendMsg", "0");
        req.setRequestType(MessageType.TYPE_GIFTS);
        req.setPath("spectator/video/newSendGift.do");
        request(req, new ResponseCallback() {

            @Override
            public void callbackError(BaseRequest request, int errorCode) {
                // Maps the server error code: not enough silver posts MSG_INSUFFICIENT_SILVER, an
                // expired login logs out without posting, and any other code posts
                // MSG_SEND_FAILED.
                if (errorCode == CODE_NOT_ENOUGH_SILVER) {
                    sendMessage(MessageUtils.obtain(MSG_INSUFFICIENT_SILVER));
                } else if (errorCode == CODE_LOGIN_EXPIRED) {
                    HostCommUtils.getInstance().logOut();
                } else {
                    sendMessage(MessageUtils.obtain(MSG_SEND_FAILED));
                }
            }

            @Override
            public void callbackHttpSystemError(BaseRequest request, int responseCode) {
                sendMessage(MessageUtils.obtain(MSG_SEND_FAILED));
            }

            @Override
            public void callbackOk(BaseRequest request, int responseCode, JSONObject data) throws JSONException {
                int remainingSilvers = data.optJSONObject("result").optInt("silvers");
                int whetherAffordNextTime = data.optJSONObject("result").optInt("whetherAffordNextTime");

                // IM message describing the sent gift
                TextMessage textMessage = TextMessage.obtain("");
                // Anchor ids longer than 10 characters get an "a" prefix: "12345678901" (11
                // characters) becomes "a12345678901", while "12345" stays as it is.
                String targetId = (anchorId.length() > 10) ? "a" + anchorId : anchorId;

                JSONObject msgExtra = new JSONObject();
                msgExtra.put("extratype", "chat_gift");
                msgExtra.put("presentId", gift.getId());
                msgExtra.put("presentName", gift.getName());
                msgExtra.put("presentSrc", gift.getImgUrl());
                msgExtra.put("presentType", gift.getType());
                msgExtra.put("presentPrice", gift.getfCoin());
                msgExtra.put("presentNumber", gift.getNum());
                msgExtra.put("targetId", targetId);
                textMessage.setExtra(msgExtra.toString());

                // The IM message goes out first, then the broadcast, then the Handler message, all
                // on the success path only.
                HostCommUtils.getInstance().sendMessage(textMessage);

                // Broadcast gift success
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Receivers of send_gift_success get the image path, name and count of the gift.
                intent.setAction("send_gift_success");
                intent.putExtra("path", gift.getImgUrl());
                intent.putExtra("presentName", gift.getName());
                intent.putExtra("presentNumber", gift.getNum());
                CallManager.getInstance().getContext().sendBroadcast(intent);

                // The arguments follow the MSG_SEND_SUCCESS layout: remaining silvers first, then
                // the afford-next-time flag.
                sendMessage(MessageUtils.obtain(MSG_SEND_SUCCESS, remainingSilvers, whetherAffordNextTime));
            }

            @Override
            public void callbackResolveError(BaseRequest request, int responseCode) {
                sendMessage(MessageUtils.obtain(MSG_SEND_FAILED));
            }

        });
    }

    @Override
    public void sendGiftFromSource(GiftModel gift, String anchorId, String callId,
            final String giftSource, String rRoomId, final int extraType) {
        LiveRequest req = new LiveRequest();
        req.putParam("consumptionScene", "2");
        req.putParam("presentId", gift.getId());
        req.putParam("presentName", gift.getName());
        req.putParam("presentSrc", gift.getImgUrl());
        req.putParam("presentType", gift.getType() + "");
        req.putParam("presentPrice", gift.getfCoin() + "");
        req.putParam("extratype", "chat_gift");
        req.putParam("anchorId", anchorId);
        req.putParam("userType", "1");
        req.putParam("token", CallManager.getInstance().getPluginApi().getString("host_token", ""));
        req.putParam("useSilvers", "1");
        req.putParam("callId", callId);
        req.putParam("presentNum", gift.getNum() + "");
        req.putParam("sendMsg", "0");
        req.putParam("giftSource", giftSource);
        req.putParam("rRoomId", rRoomId);
        req.setRequestType(MessageType.TYPE_GIFTS);
        req.setPath("spectator/video/newSendGift.do");
        request(req, new ResponseCallback() {

            @Override
            public void callbackError(BaseRequest request, int errorCode) {
                if (errorCode == CODE_NOT_ENOUGH_SILVER) {
                    sendMessage(MessageUtils.obtain(MSG_INSUFFICIENT_SILVER));
                } else if (errorCode == CODE_LOGIN_EXPIRED) {
                    // Logs out through the HostCommUtils obtained from CallManager, and nothing is
                    // posted to the Handler.
                    CallManager.getInstance().getHostCommUtils().logOut();
                } else {
                    sendMessage(MessageUtils.obtain(MSG_SEND_FAILED));
                }
            }

            @Override
            public void callbackHttpSystemError(BaseRequest request, int responseCode) {
                sendMessage(MessageUtils.obtain(MSG_SEND_FAILED));
            }

            @Override
            public void callbackOk(BaseRequest request, int responseCode, JSONObject data) throws JSONException {
                int remainingSilvers = data.optJSONObject("result").optInt("silvers");
                int whetherAffordNextTime = data.optJSONObject("result").optInt("whetherAffordNextTime");

                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("send_gift_success");
                // extraType is passed through unchanged for the receivers; it is not sent to the
                // server.
                intent.putExtra("extratype", extraType);
                intent.putExtra("path", gift.getImgUrl());
                intent.putExtra("presentName", gift.getName());
                intent.putExtra("presentNumber", gift.getNum());
                intent.putExtra("presentPrice", gift.getfCoin());
                intent.putExtra("presentType", gift.getType());
                intent.putExtra("presentId", gift.getId());
                // Read with optString, so a missing field reaches receivers as an empty string,
                // while whetherAffordNextTime above is read as an int.
                intent.putExtra("whetherBroadcastAffordNextTime",
                        data.optJSONObject("result").optString("whetherBroadcastAffordNextTime"));
                CallManager.getInstance().getContext().sendBroadcast(intent);

                sendMessage(MessageUtils.obtain(MSG_SEND_SUCCESS, remainingSilvers, whetherAffordNextTime));
            }

            @Override
            public void callbackResolveError(BaseRequest request, int responseCode) {
                // A response that cannot be parsed is reported the same way as an HTTP failure.
                sendMessage(MessageUtils.obtain(MSG_SEND_FAILED));
            }

        });
    }

}
