/*
 * Keeps one shared RTM client for the app: initRtmClient creates the client and its call manager,
 * loginRtmClient signs in with a token, and the client listener turns incoming peer text into app
 * messages while tracking connection state and token expiry. Call invitations flow through the
 * same instance. Outgoing ones are built by createLocalInvitation and kept in localInvitation, so
 * sendLocalInvitation and cancelLocalInvitation act on the same object. Incoming ones arrive in
 * rtmCallEventListener, which refuses them when busy or opens the call screen. The invitation,
 * query, renew and message methods use rtmClient or rtmCallManager without a null check, so
 * initRtmClient must have succeeded first. Most call events are passed on to RtmSignalManager.
 */
package com.zalsaro.indin.third.voice;

import app.live.core.RtmSignalManager;
import app.live.core.HostCommUtils;
import app.util.log.AppLogger;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;
import android.util.Log;

import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.datamodel.entity.CallUserInfo;
import com.zalsaro.indin.module.live.BaseManager;
import com.zalsaro.indin.module.live.PrivateMsgManager;
import com.zalsaro.indin.module.voice.VoiceCallActivity;
import com.zalsaro.indin.utils.ActivityStack;
import com.zalsaro.indin.utils.UIUtils;
import com.google.gson.Gson;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmCallManager;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;
import io.agora.rtm.SendMessageOptions;
import io.rong.imlib.model.Message;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 声网RTM客户端管理
 */
public class AgoraRtmClientManager {

    public static final String TAG = "AgoraRtmClientManager";
    /**
     * Created on the first getInstance call and shared by every later caller.
     */
    public static AgoraRtmClientManager INSTANCE = null;
    // token 是否过期
    public boolean isTokenExpired = false;
    public RtmClient rtmClient; // SDK 客户端实例
    public RtmCallManager rtmCallManager; // Rtm CallManager 实例
    /**
     * Starts at 1, the value RtmConnectionState uses for disconnected, so AgoraUtil.isOnline
     * reports offline until the client listener reports a new state.
     */
    public int rtmConnectionState = 1;

    /**
     * The outgoing invitation built by createLocalInvitation; send and cancel both read this
     * field, so building a new invitation before cancelling the old one makes cancel target the
     * new one.
     */
    public LocalInvitation localInvitation;
    /**
     * Set for an incoming invitation only after it passes the busy check in
     * onRemoteInvitationReceived, or directly through setmRemoteInvitation.
     */
    public RemoteInvitation mRemoteInvitation;

    /**
     * Counts login failures that carry error code 5 and stops growing once it reaches 5.
     */
    public int mGetRtmTokenCount = 0;

    //单例
    public static AgoraRtmClientManager getInstance() {
        // The first check skips the lock once the instance exists; the second check inside the
        // class lock stops a thread that was waiting on the lock from building another instance
        // after the first thread finished.
        if (INSTANCE == null) {
            synchronized (AgoraRtmClientManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AgoraRtmClientManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 创建本地邀请
     */
    public void createLocalInvitation(String peer, String channelId, String content) {
        Log.e(">>>>createLocnvitation", "userId: " + peer + "+++channelId: " + channelId + "+++content: " + content);
        // rtmCallManager is set only by initRtmCallManager, so calling this before a successful
        // initRtmClient fails on a null reference. When this same listener receives the
        // invitation, content that is not a JSON object is refused.
        localInvitation = rtmCallManager.createLocalInvitation(peer);
        localInvitation.setChannelId(channelId);
        localInvitation.setContent(content);
    }

    public LocalInvitation getLocalInvitation() {
        return localInvitation;
    }

    public int getRtmConnectionState() {
        return rtmConnectionState;
    }

    public RemoteInvitation getmRemoteInvitation() {
        return mRemoteInvitation;
    }

    /*
     * 初始化 RtmCallManager 并设置呼叫事件监听
     */
    public void initRtmCallManager() {
        // With no client this is skipped quietly, leaving rtmCallManager unchanged.
        if (rtmClient != null) {
            Log.e(">>>getRtmCallManager", "initRtmCallManager: ");
            rtmCallManager = rtmClient.getRtmCallManager();
            Log.e(">>>setEventListener", "initRtmCallManager: ");
            // rtmCallEventListener is an instance field initialized when the manager is
            // constructed, so it is already non-null here.
            rtmCallManager.setEventListener(rtmCallEventListener);
        }
    }

    /*
    初始化RTM客户端
     */
    public void initRtmClient(Context context) {
        // Repeat calls are no-ops, so only the first context passed is used and a later call
        // cannot replace the client or its listener.
        if (rtmClient != null) {
            return;
        }
        // 初始化RTM客户端实例 初始化时 应该把RtmCallEventListener 的回调也设置好
        try {
            // If createInstance throws, rtmClient stays null, the call manager is never set up and
            // isInit keeps returning false, so a later call can retry.
            rtmClient = RtmClient.createInstance(context, "YOUR_AGORA_APP_ID", new RtmClientListener() {
                @Override
                public void onConnectionStateChanged(int state, int reason) {
                    // The raw SDK state is stored unchanged and compared elsewhere against
                    // RtmConnectionState constants; for example, 3 is the only value isOnline
                    // treats as connected.
                    setRtmConnectionState(state);
                    Log.i(TAG, " onConnectionStateChanged  state= " + state + " reason == " + reason);
                }

                @Override
                public void onMessageReceived(RtmMessage rtmMessage, String s) {
                    try {
                        // The text must be JSON with a string "type". That value becomes the
                        // object name and the whole text goes into extra, so PrivateMsgManager
                        // receives the peer message in the IM library's Message form, with -110
                        // passed as-is.
                        String type = new JSONObject(rtmMessage.getText()).getString("type");
                        Message msg = new Message();
                        msg.setObjectName(type);
                        msg.setExtra(rtmMessage.getText());
                        PrivateMsgManager.getInstance().onReceived(msg, -110);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs for every received message whether or not parsing succeeded, passing
                    // the sender id, 0 and the raw text.
                    RtmSignalManager.getInstance().dispatchClientError(s,0,rtmMessage.getText());
                    Log.i(TAG, " onMessageReceived  === " + rtmMessage.getText());
                }

                @Override
                public void onTokenExpired() {
                    // Only sets the flag; renewal is left to callers that check isTokenExpired and
                    // then call renewToken.
                    setTokenExpired(true);
                }

                @Override
                public void onPeersOnlineStatusChanged(Map<String, Integer> map) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Placed after the try block so it runs only when the client was created.
        initRtmCallManager();
        // Writes the SDK log to a fixed file at the root of external storage.
        rtmClient.setLogFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "agoraRtmLog.txt");
    }

    public boolean isInit() {
        return rtmClient != null;
    }

    public boolean isTokenExpired() {
        return isTokenExpired;
    }

    /**
     * 使用token登陆Rtm客户端
     *
     * @param rtmToken
     * @param agora_id
     */
    public void loginRtmClient(String rtmToken, String agora_id) {
        Log.i(TAG, "登录Rtm  agora_id = " + agora_id);
        // Without a client the call is dropped silently, so logging in before initRtmClient has no
        // effect and reports nothing.
        if (rtmClient != null) {
            try {
                rtmClient.login(rtmToken, agora_id, new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void res) {
                        // A successful login clears the expiry flag set by onTokenExpired.
                        setTokenExpired(false);
                        AppLogger.info("RTM rtmCliet登录成功", new Object[0]);
                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                        // Only failures with code 5 are counted, up to 5; other codes are just
                        // logged. For example, six failures with code 5 leave the count at 5.
                        if (errorInfo.getErrorCode() == 5 && mGetRtmTokenCount < 5) {
                            mGetRtmTokenCount++;
                        }
                        AppLogger.error("RTM rtmCliet登录失败 errorInfo ： " + errorInfo.toString(), new Object[0]);
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void logout() {
        // Logout is skipped when there is no client, and the client object itself is kept, so
        // loginRtmClient can be called again later.
        if (rtmClient != null) {
            rtmClient.logout(new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    AppLogger.info("RTM rtmClient退出登录成功", new Object[0]);
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    AppLogger.info("RTM rtmClient退出登录失败 errorInfo ： " + errorInfo.toString(), new Object[0]);
                }
            });
        }
    }

    public void queryPeersOnlineStatus(final String userId, final ResultCallback<Map<String, Boolean>> callback) {
        // Wraps the single user id in a set for the SDK's batch query, so the result map is keyed
        // by that id.
        Set<String> peers = new HashSet<>();
        peers.add(userId);
        rtmClient.queryPeersOnlineStatus(peers, new ResultCallback<Map<String, Boolean>>() {
            @Override
            public void onSuccess(final Map<String, Boolean> peersStatus) {
                // callback must be non-null, because both the success and the failure path call it
                // before logging.
                callback.onSuccess(peersStatus);
                Log.i(TAG, "RTM 查询用户在线状态" + peersStatus.toString());
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                callback.onFailure(errorInfo);
                Log.e("RTM 查询用户在线状态", errorInfo.toString());
            }
        });
    }

    /**
     * RTM 本地邀请
     */
    public void sendLocalInvitation() {
        // Sends whatever createLocalInvitation or setLocalInvitation last stored; later progress
        // of the call arrives as events in rtmCallEventListener.
        rtmCallManager.sendLocalInvitation(localInvitation, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                //  邀请已发送
                Log.e(">>>>sendLocalInvitaSuc", AgoraRtmClientManager.this.localInvitation.toString());
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                // 邀请发送失败
                Log.e(">>>>sendLocalInvitaErro", errorInfo.toString());
            }
        });
    }

    /**
     * 主叫方取消本地呼叫邀请
     */
    public void cancelLocalInvitation() {
        // Cancels the stored invitation; on success, the local side's outcome is reported through
        // onLocalInvitationCanceled in the listener.
        rtmCallManager.cancelLocalInvitation(localInvitation, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.i(TAG, "RTM SUCCESS 主叫方取消呼叫");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.e(TAG, "RTM ERROR 主叫方取消呼叫  errorInfo： " + errorInfo.toString());
            }
        });
    }

    /**
     * 被叫接受邀请
     */
    public void acceptRemoteInvitation(RemoteInvitation remoteInvitation) {
        // Accept and refuse only log their results; any follow-up is left to the call events and
        // to the caller.
        rtmCallManager.acceptRemoteInvitation(remoteInvitation, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.i(TAG, "RTM SUCCESS 接受主叫邀请");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.e(TAG, "RTM ERROR 接受主叫邀请 :" + errorInfo.toString());
            }
        });
    }

    public void refuseRemoteInvitation(RemoteInvitation remoteInvitation) {
        // Also used by onRemoteInvitationReceived for busy and bad-content refusals, after it has
        // set any response on the invitation.
        rtmCallManager.refuseRemoteInvitation(remoteInvitation, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.i(TAG, "RTM SUCCESS 被叫拒绝一个呼叫邀请");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.e(TAG, "RTM ERROR 被叫拒绝一个呼叫邀请 errorInfo ："+errorInfo.toString());
            }
        });
    }

    /**
     * Needs a created client. Success clears the expiry flag; failure leaves it set, so
     * isTokenExpired keeps reporting true.
     */
    public void renewToken(String newToken) {
        Log.i(TAG, "更新token");
        rtmClient.renewToken(newToken, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                setTokenExpired(false);
                AppLogger.info("RTM 更新TOKEN 成功", new Object[0]);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                AppLogger.info("RTM 更新TOKEN 失败 errorInfo ： " + errorInfo.toString(), new Object[0]);
            }
        });
    }

    public void sendMessageToPeer(String peerId, String text) {
        // text must be non-null because this log line calls toString on it before the message is
        // built.
        Log.e(">>>>>>", "sendMessageToPeer: " + peerId + "++++0+::" + text.toString());
        RtmMessage rtmMessage = rtmClient.createMessage();
        rtmMessage.setText(text);
        // Default send options are used unchanged.
        SendMessageOptions options = new SendMessageOptions();
        rtmClient.sendMessageToPeer(peerId, rtmMessage, options, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                AppLogger.info("RTM SUCCESS 向指定用户发送点对点消息或点对点的离线消息", new Object[0]);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                AppLogger.error("RTM onFailure 向指定用户发送点对点消息或点对点的离线消息", new Object[0]);
            }
        });
    }

    public void setLocalInvitation(LocalInvitation localInvitation) {
        this.localInvitation = localInvitation;
    }

    public void setRtmConnectionState(int rtmConnectionState) {
        this.rtmConnectionState = rtmConnectionState;
    }

    public void setTokenExpired(boolean tokenExpired) {
        isTokenExpired = tokenExpired;
    }

    public void setmRemoteInvitation(RemoteInvitation mRemoteInvitation) {
        this.mRemoteInvitation = mRemoteInvitation;
    }

    /**
     * Local-invitation events forward the invitation's channel id, along with any response or
     * error code, to RtmSignalManager; cancel forwards nothing. Remote accepted and remote failure
     * only log.
     */
    public RtmCallEventListener rtmCallEventListener = new RtmCallEventListener() {

        @Override
        public void onLocalInvitationAccepted(LocalInvitation localInvitation, String s) {
            RtmSignalManager.getInstance().dispatchLocalAccepted(localInvitation.getChannelId());
            Log.i(TAG, "onLocalInvitationAccepted  response == " + s);
        }

        @Override
        public void onLocalInvitationCanceled(LocalInvitation localInvitation) {
            RtmSignalManager.getInstance().dispatchLocalCanceled();
            Log.i(TAG, "onLocalInvitationCanceled");
        }

        @Override
        public void onLocalInvitationFailure(LocalInvitation localInvitation, int errorCode) {
            Log.i(TAG, "onLocalInvitationAccepted  errorCode == " + errorCode);
            // Forwards the channel id and the SDK error code unchanged.
            RtmSignalManager.getInstance().dispatchLocalFailure(localInvitation.getChannelId(), errorCode);
            Log.i(TAG, "onLocalInvitationFailure");
        }

        @Override
        public void onLocalInvitationReceivedByPeer(LocalInvitation localInvitation) {
            Log.i(TAG, "onLocalInvitationReceivedByPeer");
            RtmSignalManager.getInstance().dispatchLocalReceivedByPeer(localInvitation.getChannelId());
        }

        @Override
        public void onLocalInvitationRefused(LocalInvitation localInvitation, String response) {
            Log.i(TAG, "onLocalInvitationRefused  response == " + response);
            RtmSignalManager.getInstance().dispatchLocalRefused(localInvitation.getChannelId(), response);
        }


        @Override
        public void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation) {
            Log.i(TAG, "onRemoteInvitationAccepted");

        }

        @Override
        public void onRemoteInvitationCanceled(RemoteInvitation remoteInvitation) {
            Log.i(TAG, "onRemoteInvitationCanceled");
            RtmSignalManager.getInstance().dispatchRemoteCanceled(remoteInvitation.getChannelId());

        }

        @Override
        public void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int i) {
            Log.i(TAG, "onRemoteInvitationFailure");

        }

        @Override
        public void onRemoteInvitationReceived(RemoteInvitation remoteInvitation) {
            Log.i(TAG, "收到一个呼叫邀请  channelId :" + remoteInvitation.getChannelId() + "  callerId : " + remoteInvitation.getCallerId()
                    + "  getContent :" + remoteInvitation.getContent());
            AppLogger.info("onInviteReceived : channelID=" + remoteInvitation.getChannelId() + ",account=" + remoteInvitation.getCallerId() + ",extra=" + remoteInvitation.getContent(), new Object[0]);
            try {
                // currentActivity may be null when no activity is on the stack; c starts as that
                // activity and falls back to the application context further down.
                Activity topActivity = ActivityStack.getInstance().currentActivity();
                ContextWrapper c = topActivity;
                // 待支付或正在通话中时以忙线拒绝邀请
                if (UIUtils.isPendingPay(topActivity) || topActivity instanceof VoiceCallActivity) {
                    JSONObject response = new JSONObject();
                    response.put("isBusy", "1");
                    // The response is set before refusing so that it is sent along with the
                    // refusal.
                    remoteInvitation.setResponse(response.toString());
                    refuseRemoteInvitation(remoteInvitation);
                    return;
                }
                // Stored only once the busy check passes, so a busy refusal never replaces the
                // invitation already being handled.
                setmRemoteInvitation(remoteInvitation);
                if (topActivity == null) {
                    c = App.context;
                }
                JSONObject jsonData = null;
                try {
                    jsonData = new JSONObject(remoteInvitation.getContent());
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Content that is not a JSON object is refused without a response and returns
                    // before dispatchRemoteReceived, though the invitation stays stored in
                    // mRemoteInvitation.
                    refuseRemoteInvitation(remoteInvitation);
                    return;
                }
                // The presence of an "isPlugin" key, whatever its value, selects the one-to-one
                // video path: the caller id goes to HostCommUtils, which is disabled before the
                // jump. Otherwise the same content is parsed again by Gson into CallUserInfo for
                // an incoming voice call.
                if (jsonData.has("isPlugin")) {
                    HostCommUtils.getInstance().setExtraInfo(remoteInvitation.getCallerId());
                    HostCommUtils.getInstance().disable();
                    BaseManager.getInstance().jump2OneToOneVideoActivity(c, remoteInvitation.getChannelId(), jsonData);
                } else {
                    AppLogger.info("add: onInviteReceived  extra:" + remoteInvitation.getContent(), new Object[0]);
                    CallUserInfo callUserInfo = new Gson().fromJson(remoteInvitation.getContent(), CallUserInfo.class);
                    SingleVoiceInfo info = new SingleVoiceInfo();
                    info.setTalKType(callUserInfo.getCallType());
                    // Marks the call as incoming and takes the channel and caller id from the
                    // invitation; VoiceCallActivity is then started with 0 as its last argument.
                    info.setDirection(SingleVoiceInfo.Derection.CALL_IN.getValue());
                    info.setChannelID(remoteInvitation.getChannelId());
                    info.setActiveCallAccount(remoteInvitation.getCallerId());
                    VoiceCallActivity.start(c, info, callUserInfo, 0);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // Reached on both normal paths and after a caught exception, but not after the two
            // refusals above, which return early.
            RtmSignalManager.getInstance().dispatchRemoteReceived();
        }

        @Override
        public void onRemoteInvitationRefused(RemoteInvitation remoteInvitation) {
            Log.i(TAG, "onRemoteInvitationRefused");
            RtmSignalManager.getInstance().dispatchRemoteRefused();
        }
    };
}
