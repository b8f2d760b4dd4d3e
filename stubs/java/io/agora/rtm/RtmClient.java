// Stand-in for the Agora RTM SDK (not served by any registry): login, peer online status and peer
// messages, delivered between the RtmClients logged in within this process.
package io.agora.rtm;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RtmClient {
    static final int CONNECTION_STATE_DISCONNECTED = 1;
    static final int CONNECTION_STATE_CONNECTING = 2;
    static final int CONNECTION_STATE_CONNECTED = 3;
    static final int CONNECTION_STATE_ABORTED = 5;
    static final int CONNECTION_CHANGE_REASON_LOGIN = 1;
    static final int CONNECTION_CHANGE_REASON_LOGIN_SUCCESS = 2;
    static final int CONNECTION_CHANGE_REASON_LOGOUT = 6;
    static final int CONNECTION_CHANGE_REASON_REMOTE_LOGIN = 8;

    static final int ERR_NOT_LOGGED_IN = 1;
    static final int ERR_INVALID_ARGUMENT = 2;
    static final int ERR_ALREADY_LOGGED_IN = 3;
    static final int ERR_PEER_UNREACHABLE = 4;

    /**
     * Only clients logged in within this process see each other; nothing in this stub calls
     * onTokenExpired or onPeersOnlineStatusChanged.
     */
    private static final Map<String, RtmClient> ONLINE = new HashMap<>();

    private final RtmClientListener listener;
    private final RtmCallManager callManager;
    private String userId;
    private String token;
    private String logFile;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
        this.callManager = new RtmCallManager(this);
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        if (context == null || appId == null || appId.isEmpty() || listener == null) {
            throw new IllegalArgumentException("context, appId and listener are required");
        }
        return new RtmClient(listener);
    }

    static RtmClient findOnline(String userId) {
        synchronized (ONLINE) {
            return userId == null ? null : ONLINE.get(userId);
        }
    }

    static <T> void succeed(ResultCallback<T> callback, T result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    static void fail(ResultCallback<?> callback, int code, String description) {
        if (callback != null) {
            callback.onFailure(new ErrorInfo(code, description));
        }
    }

    synchronized String getUserId() {
        return userId;
    }

    public RtmCallManager getRtmCallManager() {
        return callManager;
    }

    /**
     * Only stores the path; this stub writes no log to it.
     */
    public int setLogFile(String path) {
        this.logFile = path;
        return 0;
    }

    /**
     * Login completes synchronously with the token unchecked: both state changes and then
     * onSuccess arrive on the calling thread before this returns, while the RTM SDK checks with
     * its server and reports later.
     */
    public void login(String token, String userId, ResultCallback<Void> callback) {
        if (userId == null || userId.trim().isEmpty()) {
            fail(callback, ERR_INVALID_ARGUMENT, "invalid user id");
            return;
        }
        RtmClient previous;
        synchronized (ONLINE) {
            if (getUserId() != null) {
                fail(callback, ERR_ALREADY_LOGGED_IN, "already logged in");
                return;
            }
            previous = ONLINE.put(userId, this);
            synchronized (this) {
                this.userId = userId;
                this.token = token;
            }
        }
        if (previous != null) {
            synchronized (previous) {
                previous.userId = null;
            }
            previous.listener.onConnectionStateChanged(CONNECTION_STATE_ABORTED, CONNECTION_CHANGE_REASON_REMOTE_LOGIN);
        }
        listener.onConnectionStateChanged(CONNECTION_STATE_CONNECTING, CONNECTION_CHANGE_REASON_LOGIN);
        listener.onConnectionStateChanged(CONNECTION_STATE_CONNECTED, CONNECTION_CHANGE_REASON_LOGIN_SUCCESS);
        succeed(callback, null);
    }

    public void logout(ResultCallback<Void> callback) {
        synchronized (ONLINE) {
            String current = getUserId();
            if (current != null && ONLINE.get(current) == this) {
                ONLINE.remove(current);
            }
            synchronized (this) {
                userId = null;
            }
        }
        listener.onConnectionStateChanged(CONNECTION_STATE_DISCONNECTED, CONNECTION_CHANGE_REASON_LOGOUT);
        succeed(callback, null);
    }

    public void renewToken(String token, ResultCallback<Void> callback) {
        synchronized (this) {
            if (userId == null) {
                fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            this.token = token;
        }
        succeed(callback, null);
    }

    public void queryPeersOnlineStatus(Set<String> peerIds, ResultCallback<Map<String, Boolean>> callback) {
        if (getUserId() == null) {
            fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        Map<String, Boolean> status = new HashMap<>();
        if (peerIds != null) {
            for (String peerId : peerIds) {
                status.put(peerId, findOnline(peerId) != null);
            }
        }
        succeed(callback, status);
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    /**
     * Only the text is copied, handed synchronously to the peer's listener; options are ignored.
     */
    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options, ResultCallback<Void> callback) {
        String senderId = getUserId();
        if (senderId == null) {
            fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (message == null) {
            fail(callback, ERR_INVALID_ARGUMENT, "no message");
            return;
        }
        RtmClient peer = findOnline(peerId);
        if (peer == null) {
            fail(callback, ERR_PEER_UNREACHABLE, "peer is offline");
            return;
        }
        RtmMessage delivered = new RtmMessage();
        delivered.setText(message.getText());
        peer.listener.onMessageReceived(delivered, senderId);
        succeed(callback, null);
    }
}
