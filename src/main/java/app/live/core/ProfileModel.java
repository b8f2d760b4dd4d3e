/*
 * Sends the spectator's profile, avatar and diamond requests and reports each outcome as a message
 * to the handler this model was built with. Each method builds an ApiRequest, starts it, and
 * stores the returned id in requestId, which destroyModel later cancels. The own profile is kept
 * as JSON in the shared data manager under "user_info_json": getUserInfo writes it, and bindModel
 * reads it, updates the avatar URLs and writes it back. So getUserInfo without a person id should
 * run before bindModel.
 */
package app.live.core;

import android.os.Handler;
import net.rentarex.api.ApiRequest;
import net.rentarex.api.JsonResponseHandler;
import net.rentarex.api.MessageTypes;
import net.rentarex.base.BaseRequest;
import net.rentarex.base.ResponseCallback;
import app.util.MessageUtils;
import app.live.client.core.util.StringUtils;
import java.io.File;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests for the spectator's profile, avatar and diamond balance.
 */
public class ProfileModel extends JsonResponseHandler implements ModelController {
    /**
     * These are the codes posted to the handler. MSG_INFO_OK and MSG_ERROR answer getUserInfo,
     * MSG_INFO_LOADED and MSG_REQUEST_FAILED answer setLiveCloseListener, the avatar pair answers
     * bindModel, and the diamond pair answers initModel.
     */
    public static int MSG_INFO_LOADED = 101103;
    public static int MSG_REQUEST_FAILED = 101104;
    public static int MSG_AVATAR_UPDATED = 101105;
    public static int MSG_AVATAR_FAILED = 101106;
    public static int MSG_INFO_OK = 7;
    public static int MSG_ERROR = 8;
    public static int MSG_DIAMONDS_LOADED = 101115;
    public static int MSG_DIAMONDS_FAILED = 101116;
    /**
     * Holds only the id of the most recently started request. Every method overwrites it, so
     * destroyModel cancels just that last one.
     */
    public String requestId = "";

    @Override
    public void destroyModel() {
        cancelRequest(requestId);
    }

    /**
     * Loads a profile. A null or empty personId asks for the own profile, which is cached; any
     * other id asks for that person's profile, which is posted as a UserProfile.
     */
    public void getUserInfo(final String personId){
        ApiRequest apiRequest = new ApiRequest()
                .setUrlTimed("spectator/mine/personalInfor/viewPersonalInfo.do");
        // Leaving the parameter out is what the success callback treats as the own-profile case.
        if(!StringUtils.isEmpty(personId))
            apiRequest.putParam("personId", (Object) personId);
        apiRequest.setRequestType(MessageTypes.MSG_TYPE_16);
        // All three failure callbacks post the same MSG_ERROR with no payload, so receivers cannot
        // tell the kinds of failure apart.
        requestId = request(apiRequest, new ResponseCallback() {
            @Override
            public void callbackError(BaseRequest baseRequest, int i) {
                ProfileModel.this.sendMessage(MessageUtils.obtain(MSG_ERROR));
            }

            @Override
            public void callbackHttpSystemError(BaseRequest baseRequest, int i) {
                ProfileModel.this.sendMessage(MessageUtils.obtain(MSG_ERROR));
            }

            @Override
            public void callbackResolveError(BaseRequest baseRequest, int i) {
                ProfileModel.this.sendMessage(MessageUtils.obtain(MSG_ERROR));
            }

            @Override
            public void callbackOk(BaseRequest baseRequest, int i, JSONObject jsonObject) throws JSONException {
                JSONObject jo = jsonObject.optJSONObject("result");
                // Without a person id the result is the own profile, which is cached
                if(StringUtils.isEmpty(personId)) {
                    // Only the raw result JSON is stored, and MSG_INFO_OK goes out with no object;
                    // bindModel reads this same key back later.
                    HostCommUtils.getInstance().getDataManager().putString2("user_info_json", jo.toString());
                    ProfileModel.this.sendMessage(MessageUtils.obtain(MSG_INFO_OK));
                } else {
                    UserProfile userProfile = new UserProfile(jo);
                    // For another person, the parsed profile travels as the message payload and
                    // the cache is left untouched.
                    ProfileModel.this.sendMessage(MessageUtils.obtain(MSG_INFO_OK, userProfile));
                }
            }
        });
    }

    @Override
    public void setLiveCloseListener(ApiRequest apiRequest){
        // Sends whatever request the caller built. The success body is ignored and only
        // MSG_INFO_LOADED is posted; any failure posts MSG_REQUEST_FAILED.
        requestId = request(apiRequest, new ResponseCallback() {
            @Override
            public void callbackError(BaseRequest baseRequest, int i) {
                ProfileModel.this.sendMessage(MessageUtils.obtain(MSG_REQUEST_FAILED));
            }

            @Override
            public void callbackHttpSystemError(BaseRequest baseRequest, int i) {
                ProfileModel.this.sendMessage(MessageUtils.obtain(MSG_REQUEST_FAILED));
            }

            @Override
            public void callbackResolveError(BaseRequest baseRequest, int i) {
                ProfileModel.this.sendMessage(MessageUtils.obtain(MSG_REQUEST_FAILED));
            }

            @Override
            public void callbackOk(BaseRequest baseRequest, int i, JSONObject jsonObject) throws JSONException {
                ProfileModel.this.sendMessage(MessageUtils.obtain(MSG_INFO_LOADED));
            }
        });
    }

    @Override
    public void bindModel(String path){
        // Uploads the file found at path as the "avatar" parameter.
        ApiRequest apiRequest = new ApiRequest()
                .setUrlTimed("common/modifySpectatorAvatar.do");
        apiRequest.putParam("avatar", new File(path))
                .setRequestType(MessageTypes.MSG_TYPE_18);
        requestId = request(apiRequest, new ResponseCallback<ApiRequest>() {
            @Override
            public void callbackError(ApiRequest jsonRequest, int i) {
                ProfileModel.this.sendMessage(MessageUtils.obtain(MSG_AVATAR_FAILED));
            }

            @Override
            public void callbackHttpSystemError(ApiRequest jsonRequest, int i) {
                ProfileModel.this.sendMessage(MessageUtils.obtain(MSG_AVATAR_FAILED));
            }

            @Override
            public void callbackResolveError(ApiRequest jsonRequest, int i) {
                ProfileModel.this.sendMessage(MessageUtils.obtain(MSG_AVATAR_FAILED));
            }

            @Override
            public void callbackOk(ApiRequest jsonRequest, int i, JSONObject jsonObject) throws JSONException {
                // Rebuilds the own profile from the JSON that getUserInfo cached, so that cache
                // must already be filled.
                JSONObject jo = new JSONObject(HostCommUtils.getInstance().getDataManager().getString("user_info_json", ""));
                UserProfile userProfile = new UserProfile(jo);
                // When the response is null, the cached avatar URLs stay as they were and are
                // written back unchanged.
                if(jsonObject!=null){
                    userProfile.getAvatarData().setSmallUrl(jsonObject.optJSONObject("result").optString("mini_avatar"));
                    userProfile.getAvatarData().setUrl(jsonObject.optJSONObject("result").optString("avatar"));
                }
                // Writes the merged profile back under the same key, then posts the full-size
                // avatar URL, not the mini one.
                HostCommUtils.getInstance().getDataManager().putString2("user_info_json", userProfile.toJson().toString());
                ProfileModel.this.sendMessage(MessageUtils.obtain(MSG_AVATAR_UPDATED, userProfile.getAvatarData().getUrl()));
            }
        });
    }

    @Override
    public void initModel() {
        // Fetches the latest diamond balance. On success the value stays a string, is stored in
        // the shared user mode, and is posted with MSG_DIAMONDS_LOADED.
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setUrlTimed("spectator/mine/getLatestDiamonds.do");
        apiRequest.setRequestType(MessageTypes.MSG_TYPE_25);
        requestId = request(apiRequest, new ResponseCallback<ApiRequest>() {
            @Override
            public void callbackError(ApiRequest icrRequest, int i) {
                ProfileModel.this.sendMessage(MessageUtils.obtain(MSG_DIAMONDS_FAILED));
            }

            @Override
            public void callbackHttpSystemError(ApiRequest r, int i) {
                ProfileModel.this.sendMessage(MessageUtils.obtain(MSG_DIAMONDS_FAILED));
            }

            @Override
            public void callbackResolveError(ApiRequest r, int i) {
                ProfileModel.this.sendMessage(MessageUtils.obtain(MSG_DIAMONDS_FAILED));
            }

            @Override
            public void callbackOk(ApiRequest icrRequest, int i, JSONObject obj) {
                String diamond = "";
                // If "result" or "diamonds" is missing, the exception is printed and
                // MSG_DIAMONDS_FAILED is sent.
                try {
                    JSONObject jo = obj.getJSONObject("result");
                    diamond = jo.getString("diamonds");
                    HostCommUtils.getInstance().getUserMode().setDiamonds(diamond);
                    ProfileModel.this.sendMessage(MessageUtils.obtain(MSG_DIAMONDS_LOADED, diamond));
                } catch (JSONException e) {
                    e.printStackTrace();
                    ProfileModel.this.sendMessage(MessageUtils.obtain(MSG_DIAMONDS_FAILED));
                }
            }
        });
    }

    public ProfileModel(){}

    /**
     * The handler passed here receives every message that the requests post.
     */
    public ProfileModel(Handler uiHandler){
        super(uiHandler);
    }
}
