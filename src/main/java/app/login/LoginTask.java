/*
 * Sends a login request and, on a successful reply, stores the token and the returned user data in
 * the plugin's key-value store, then posts MSG_LOGIN_OK to the handler. CallManager.initialized is
 * raised before the request is made and lowered again in every callback branch. The "result"
 * object is stored in two forms: as raw JSON under "login_info_json" and as a UserMode that is
 * handed to the host utilities and saved.
 */
package app.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.live.response.DefaultParams;
import app.live.spectator.api.MessageType;
import app.media.util.DebugLog;
import net.rentarex.api.JsonResponseHandler;
import net.rentarex.base.BaseRequest;
import net.rentarex.base.ResponseCallback;
import app.plugin.call.CallManager;
import app.util.MessageUtils;

import com.cysaro.host.utils.entity.UserMode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

public class LoginTask extends JsonResponseHandler {

    /**
     * 100411 and 100412 are the two values just above ResultCodes.ERROR_CODE_MAX (100410).
     */
    public static final int MSG_LOGIN_OK = 100411;
    public static final int MSG_LOGIN_ERROR = 100412;

    public LoginTask(Handler handler) {
        super(handler);
    }

    private void sendLoginMessage(Message message) {
        sendMessage(message);
    }

    //登录
    public void login(String userId, String tk, String imei) {
        // Set before the request is issued, so the flag is already true while the login is in
        // flight; each of the four callbacks sets it back to false.
        CallManager.initialized = true;
        // setNeedLogin(false) lets this call go out without an existing session, and useStrategy
        // is always sent as the string "1".
        request(
                new DefaultParams()
                    .putParam("userId", (Object) userId)
                    .putParam("token", (Object) tk)
                    .putParam("channel", (Object) CallManager.getInstance().getHostCommUtils().getChannel())
                    .putParam("imei", (Object) imei)
                    .putParam("useStrategy", (Object) "1")
                    .setNeedLogin(false)
                    .setUrl("noss/meetLogin.do")
                    .setRequestType(MessageType.TYPE_LOGIN_MEET),
                new ResponseCallback() {
                    @Override
                    public void callbackOk(BaseRequest request, int mType, JSONObject json) {
                        // The token is saved as soon as any OK reply arrives, even if that reply
                        // has no "result" object.
                        CallManager.getInstance().getPluginApi().putString("host_token", tk);
                        JSONObject root = json.optJSONObject("result");
                        DebugLog.info("info","========== " + root);
                        // Without a "result" object nothing else is stored and no message is sent;
                        // the flag is still reset.
                        if (root != null) {
                            // optInt yields 0 when the field is missing, so the stored flag is
                            // true only for an explicit 1.
                            CallManager.getInstance().getPluginApi().putBoolean("sp_support_love_price", root.optInt("lovepriceSwitchStatus") == 1);
                            // Only an existing "1" value is overwritten. For example, a stored "1"
                            // and a server value of 0 give "0", and later logins then leave the
                            // key unchanged. An unset key reads as the default "0" and is never
                            // written here.
                            if (TextUtils.equals(CallManager.getInstance().getPluginApi().getString("isSupportLovePrice","0"), "1")) {
                                CallManager.getInstance().getPluginApi().putString("isSupportLovePrice", root.optString("lovepriceSwitchStatus"));
                            }
                            // Removed before serializing, so neither login_info_json nor the
                            // parsed UserMode contains this field.
                            root.remove("lovepriceSwitchStatus");
                            CallManager.getInstance().getPluginApi().putString("login_info_json", root.toString());

                            Gson gson = new Gson();
                            // Parses the same JSON text that was just stored, so the saved string
                            // and the UserMode hold the same fields.
                            UserMode userMode = gson.fromJson(root.toString(),new TypeToken<UserMode>(){}.getType());
                            DebugLog.info("info","========== userMode"+userMode.toString());
                            CallManager.getInstance().getHostCommUtils().setUserMode(userMode);
                            // setUserMode must run before saveUserMode so that the new user mode
                            // is the one persisted.
                            CallManager.getInstance().getHostCommUtils().saveUserMode();
                            DebugLog.error("jmh","AutoLoginModel session: "+CallManager.getInstance().getHostCommUtils().getSession());

                            // Posted only after the user mode has been saved, so a receiver of
                            // MSG_LOGIN_OK can read the new state.
                            sendLoginMessage(MessageUtils.obtain(MSG_LOGIN_OK));
                            DebugLog.info("info","user rc_id ========== "+userMode.getRcId());

                            CallManager.initialized = false;
                        } else {
                            CallManager.initialized = false;
                        }
                    }

                    @Override
                    public void callbackError(BaseRequest request, int errorCode) {
                        // Failures post no message to the handler, so a caller sees no
                        // MSG_LOGIN_OK. The only effect is that the in-progress flag is cleared.
                        CallManager.initialized = false;
                    }

                    @Override
                    public void callbackResolveError(BaseRequest request, int errorCode) {
                        CallManager.initialized = false;
                    }

                    @Override
                    public void callbackHttpSystemError(BaseRequest request, int errorCode) {
                        CallManager.initialized = false;
                    }
                }
        );
    }
}
