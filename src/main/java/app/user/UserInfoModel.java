/*
 * Requests a user's profile and follow changes from the server, reporting each outcome to the
 * handler as a message code. Loaded profiles are cached as one JSON array string under
 * "user_info_json": each load replaces the entry with a matching "id" and appends the fresh one.
 * findUserInfo reads that same array to answer lookups without a network call. Both requests write
 * currentRequestId, which destroyModel uses to cancel the latest one before tearing down the
 * SpectatorModel that logEvent forwards to.
 */
package app.user;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.live.core.SpectatorModel;
import app.live.core.UserProfile;
import app.live.response.DefaultParams;
import app.live.response.ResponseHandler;
import net.rentarex.api.MessageTypes;
import net.rentarex.base.BaseRequest;
import net.rentarex.base.ResponseCallback;
import app.plugin.call.CallManager;
import app.util.MessageUtils;
import app.util.StringUtils2;

import com.cysaro.host.utils.entity.HotBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoModel extends ResponseHandler implements UserModel {

    /**
     * Holds only the id of the most recent request, whether it came from getUserInfo or setFollow,
     * so destroyModel can cancel just that one.
     */
    public String currentRequestId = "";
    public HotBean hotBean = null;

    /**
     * Built on the same handler as this model. logEvent and destroyModel delegate to it.
     */
    public SpectatorModel statReporter = null;

    public UserInfoModel(Handler handler) {
        super(handler);
        statReporter = new SpectatorModel(handler);
    }

    private void sendUserInfoError(Message message) {
        sendMessage(message);
    }

    private void sendUserInfoResolveError(Message message) {
        sendMessage(message);
    }

    private void sendUserInfoSuccess(Message message) {
        sendMessage(message);
    }

    private void sendUserInfoHttpError(Message message) {
        sendMessage(message);
    }

    private void sendFollowError(Message message) {
        sendMessage(message);
    }

    private void sendFollowResolveError(Message message) {
        sendMessage(message);
    }

    private void sendFollowHttpError(Message message) {
        sendMessage(message);
    }

    private void sendFollowSuccess(Message message) {
        sendMessage(message);
    }

    @Override
    public void logEvent(String tag) {
        statReporter.logEvent(tag);
    }

    @Override
    public void destroyModel() {
        // The pending request is cancelled first so that its callbacks no longer post messages
        // once teardown begins.
        cancelRequest(currentRequestId);
        statReporter.destroyModel();
    }

    //获取用户资料，并按id更新本地缓存列表
    @Override
    public void getUserInfo(final String pid) {
        DefaultParams params = new DefaultParams();
        params.setUrl("spectator/mine/personalInfor/viewPersonalInfo.do");
        // A null or empty pid sends no personId parameter at all.
        if (!StringUtils2.isEmpty(pid)) {
            params.putParam("personId", (Object) pid);
        }
        params.setRequestType(MessageTypes.TYPE_VIEW_PERSONAL_INFO);
        currentRequestId = request(params, new ResponseCallback() {
            @Override
            public void callbackError(BaseRequest baseRequest, int i) {
                // Error messages are posted only while the host reports itself active, but the
                // success message in callbackOk is posted unconditionally.
                if (CallManager.getInstance().getHostCommUtils().isActive())
                    sendUserInfoError(MessageUtils.obtain(MSG_USER_INFO_ERROR));
            }

            @Override
            public void callbackHttpSystemError(BaseRequest baseRequest, int i) {
                if (CallManager.getInstance().getHostCommUtils().isActive())
                    sendUserInfoHttpError(MessageUtils.obtain(MSG_USER_INFO_ERROR));
            }

            @Override
            public void callbackOk(BaseRequest baseRequest, int i, JSONObject json) throws JSONException {
                StringBuffer sb = new StringBuffer();
                List<JSONObject> cachePersonInfoList = new ArrayList<>();
                // getJSONObject throws if "result" is missing, and that exception propagates out
                // of the callback before the cache is touched.
                JSONObject result = json.getJSONObject("result");
                int index = -1;
                String mInfoJson = CallManager.getInstance().getPluginApi().getString("user_info_json", "");
                // A stored value that is empty or does not start with "[" is treated as an empty
                // cache and is replaced wholesale below.
                if (!StringUtils2.isEmpty(mInfoJson) && mInfoJson.startsWith("[")) {
                    JSONArray oldAry = new JSONArray(mInfoJson);
                    if (oldAry.length() > 0) {
                        JSONObject oldObj;
                        for (int k = 0; k < oldAry.length(); k++) {
                            oldObj = oldAry.getJSONObject(k);
                            cachePersonInfoList.add(oldObj);
                            // index ends up at the last entry whose "id" equals pid. If pid is
                            // null it matches nothing, because optString returns "" for a missing
                            // id.
                            if (TextUtils.equals(oldObj.optString("id"), pid)) {
                                index = k;
                            }
                        }
                    }
                    if (index >= 0) {
                        // Removes only that one entry by position, so any earlier duplicates of
                        // the same id stay in the list.
                        cachePersonInfoList.remove(index);
                    }
                }
                // The fresh profile always goes to the end. For example, a cache of [A, B, C] with
                // B reloaded becomes [A, C, B].
                cachePersonInfoList.add(result);
                JSONArray newAry = new JSONArray();
                for (JSONObject newObj : cachePersonInfoList) {
                    // The id list built here is only logged. The cache itself is rebuilt from
                    // newAry.
                    sb.append(newObj.optString("id")).append(",");
                    newAry.put(newObj);
                }
                Log.e("robin", "sp ids ====== " + sb.toString());

                // Rewrites the whole array, so the stored string grows by one entry for each new
                // id loaded.
                CallManager.getInstance().getPluginApi().putString("user_info_json", newAry.toString());

                sendUserInfoSuccess(MessageUtils.obtain(MSG_USER_INFO_LOADED));
            }

            @Override
            public void callbackResolveError(BaseRequest baseRequest, int i) {
                if (CallManager.getInstance().getHostCommUtils().isActive())
                    sendUserInfoResolveError(MessageUtils.obtain(MSG_USER_INFO_ERROR));
            }
        });
    }


    @Override
    public app.live.core.UserProfile findUserInfo(String pid) {
        // Starts as an empty profile, which is what callers receive whenever no cached entry
        // matches.
        app.live.core.UserProfile result = new app.live.core.UserProfile();
        String mInfoJson = CallManager.getInstance().getPluginApi().getString("user_info_json", "");
        try {
            if (!StringUtils2.isEmpty(mInfoJson) && mInfoJson.startsWith("[")) {
                JSONArray jsonAry = new JSONArray(mInfoJson);
                if (jsonAry.length() > 0) {
                    // Both branches return the first entry whose getUserId equals pid. The split
                    // between several entries and a single entry does not change that result.
                    if (jsonAry.length() > 1) {
                        for (int k = 0; k < jsonAry.length(); k++) {
                            result = new app.live.core.UserProfile(jsonAry.getJSONObject(k));
                            if (TextUtils.equals(pid, result.getUserId())) return result;
                            else result = new app.live.core.UserProfile();
                        }
                    } else {
                        result = new app.live.core.UserProfile(jsonAry.getJSONObject(0));
                        if (TextUtils.equals(result.getUserId(), pid))
                            return result;
                        else
                            result = new app.live.core.UserProfile();
                    }
                }
            }
        } catch (Exception e) {
            // A parse failure is only printed. result still holds an empty profile at that point,
            // because a matching profile is returned at once and never left in result.
            e.printStackTrace();
        } finally {
            // Returning from finally makes the method always return normally with result, whatever
            // happened in the try block.
            return result;
        }
    }

    @Override
    public HotBean getHotBean() {
        return hotBean;
    }

    @Override
    public void onAnchorChanged(String anchorId) {
    }

    //关注或取消关注
    @Override
    public void setFollow(final String anchorId, final boolean follow) {
        DefaultParams params = new DefaultParams();
        params.putParam("anchorId", (Object) anchorId);
        // The boolean is sent as the string "1" or "0".
        params.putParam("follow", (Object) (follow ? "1" : "0"));
        params.setUrl("spectator/plaza/followOrCancel.do");
        params.setRequestType(MessageTypes.TYPE_FOLLOW_OR_CANCEL);
        // Overwrites currentRequestId, so a getUserInfo request still in flight can no longer be
        // cancelled by destroyModel.
        currentRequestId = request(params, new ResponseCallback() {
            @Override
            public void callbackError(BaseRequest baseRequest, int i) {
                if (CallManager.getInstance().getHostCommUtils().isActive())
                    sendFollowError(MessageUtils.obtain(MSG_FOLLOW_ERROR));
            }

            @Override
            public void callbackHttpSystemError(BaseRequest baseRequest, int i) {
                if (CallManager.getInstance().getHostCommUtils().isActive())
                    sendFollowHttpError(MessageUtils.obtain(MSG_FOLLOW_ERROR));
            }

            @Override
            public void callbackOk(BaseRequest baseRequest, int i, JSONObject jsonObject) throws JSONException {
                // The requested state travels with the message as 1 for follow and 0 for unfollow,
                // so the receiver can tell which action succeeded.
                sendFollowSuccess(MessageUtils.obtain(MSG_FOLLOW_OK,follow ? 1 : 0));
            }

            @Override
            public void callbackResolveError(BaseRequest baseRequest, int i) {
                if (CallManager.getInstance().getHostCommUtils().isActive())
                    sendFollowResolveError(MessageUtils.obtain(MSG_FOLLOW_ERROR));
            }
        });
    }

    /**
     * Each pair shares one error code across all three failure callbacks, so the receiver cannot
     * tell network, HTTP and parse failures apart.
     */
    public static final int MSG_USER_INFO_LOADED = 101101;
    public static final int MSG_USER_INFO_ERROR = 101102;

    public static final int MSG_FOLLOW_OK = 101111;
    public static final int MSG_FOLLOW_ERROR = 101112;
}
