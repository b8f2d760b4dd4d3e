/*
 * Keeps one shared instance with one listener slot and relays signalling events to it. Each method
 * that forwards checks the slot for null, then passes its arguments unchanged to the listener
 * method of the same name, on the caller's thread. Events that arrive before a listener is set, or
 * after it is set to null, are dropped. setOnSignalListener replaces any earlier listener and
 * returns the instance, so it can be chained after getInstance.
 */
package com.zalsaro.indin.third.voice;

/**
 * Singleton that forwards signalling events to the registered listener.
 */
public class SignalEngineManager {
    public static final String TAG = "SignalEngineManager";
    /**
     * Created lazily by getInstance; since it is public and not final, other code can also read or
     * replace it directly.
     */
    public static SignalEngineManager mSignalEngineManager;
    /**
     * Holds only one listener: a later setOnSignalListener call overwrites it, and null turns all
     * forwarding off.
     */
    public OnSignalListener mOnSignalListener;

    /**
     * The first check skips the lock once the instance exists. The second check, inside the class
     * lock, stops a thread that waited behind another from building a second instance.
     */
    public static SignalEngineManager getInstance() {
        if (mSignalEngineManager == null) {
            synchronized (SignalEngineManager.class) {
                if (mSignalEngineManager == null) {
                    mSignalEngineManager = new SignalEngineManager();
                }

            }
        }
        return mSignalEngineManager;
    }

    /**
     * Receives the signalling events.
     */
    public interface OnSignalListener {
        /**
         * Session lifecycle events: login result, reconnect attempts and logout. uid, fd, nretry
         * and ecode arrive as the caller passed them to the manager.
         */
        void onLoginSuccess(int uid, int fd);
        void onReconnecting(int nretry);
        void onReconnected(int fd);
        void onLoginFailed(int ecode);
        void onLogout(int ecode);

        /**
         * Message events: instant, channel and app-wide messages, plus the send result keyed by
         * messageID.
         */
        void onMessageInstantReceive(String account, int uid, String msg);
        void onMessageChannelReceive(String channelID, String account, int uid, String msg);
        void onMessageSendSuccess(String messageID);
        void onMessageSendError(String messageID, int ecode);

        /**
         * Invite events for both sides of a call, all keyed by channelID and the peer's account
         * and uid. Only onInviteFailed carries both an ecode and extra.
         */
        void onInviteReceived(String channelID, String account, int uid, String extra);
        void onInviteReceivedByPeer(String channelID, String account, int uid);
        void onInviteAcceptedByPeer(String channelID, String account, int uid, String extra);
        void onInviteRefusedByPeer(String channelID, String account, int uid, String extra);

        void onInviteFailed(String channelID, String account, int uid, int ecode, String extra);

        void onInviteEndByPeer(String channelID, String account, int uid, String extra);
        void onInviteEndByMyself(String channelID, String account, int uid);

        void onInviteMsg(String channelID, String account, int uid, String msgType, String msgData, String extra);

        void onMessageAppReceived(String msg);


        void onQueryUserStatusResult(String name, String status);

        /**
         * Channel events: own join and leave results, other users joining and leaving, and the
         * user-count query result.
         */
        void onChannelJoined(String channelID);
        void onChannelJoinFailed(String channelID, int ecode);
        void onChannelLeaved(String channelID, int ecode);
        void onChannelUserJoined(String account, int uid);
        void onChannelUserLeaved(String account, int uid);
        void onChannelQueryUserNumResult(String channelID, int ecode, int num);
    }

    /**
     * Stores the reference without checking or wrapping it and returns this, e.g.
     * getInstance().setOnSignalListener(l).onLoginSuccess(1, 2) reaches l at once.
     */
    public SignalEngineManager setOnSignalListener(OnSignalListener callback) {
        mOnSignalListener = callback;
        return this;
    }

    /**
     * All forwarding methods below follow this pattern: skip if no listener is set, otherwise pass
     * every argument straight through.
     */
    public void onLoginSuccess(int uid, int fd) {
        if (mOnSignalListener != null) {
            mOnSignalListener.onLoginSuccess(uid, fd);
        }
    }

    public void onReconnecting(int nretry) {
        if (mOnSignalListener != null) {
            mOnSignalListener.onReconnecting(nretry);
        }
    }

    public void onReconnected(int fd) {
        if (mOnSignalListener != null) {
            mOnSignalListener.onReconnected(fd);
        }
    }

    public void onLoginFailed(int ecode) {
        if (mOnSignalListener != null) {
            mOnSignalListener.onLoginFailed(ecode);
        }
    }

    public void onLogout(int ecode) {
        if (mOnSignalListener != null) {
            mOnSignalListener.onLogout(ecode);
        }
    }

    public void onMessageInstantReceive(String account, int uid, String msg) {
        if (mOnSignalListener != null) {
            mOnSignalListener.onMessageInstantReceive(account, uid, msg);
        }
    }

    public void onMessageChannelReceive(String channelID, String account, int uid, String msg) {
        if (mOnSignalListener != null) {
            mOnSignalListener.onMessageChannelReceive(channelID, account, uid, msg);
        }
    }

    public void onMessageSendSuccess(String messageID) {
        if (mOnSignalListener != null) {
            mOnSignalListener.onMessageSendSuccess(messageID);
        }

    }

    public void onMessageSendError(String messageID, int ecode) {
        if (mOnSignalListener != null) {
            mOnSignalListener.onMessageSendError(messageID, ecode);
        }
    }

    public void onInviteReceived(String channelID, String account, int uid, String extra) {
        if (mOnSignalListener != null) {
            mOnSignalListener.onInviteReceived(channelID, account, uid, extra);
        }
    }

    public void onInviteReceivedByPeer(String channelID, String account, int uid) {
        if (mOnSignalListener != null) {
            mOnSignalListener.onInviteReceivedByPeer(channelID, account, uid);
        }
    }

    public void onInviteAcceptedByPeer(String channelID, String account, int uid, String extra) {
        if (mOnSignalListener != null) {
            mOnSignalListener.onInviteAcceptedByPeer(channelID, account, uid, extra);
        }
    }

    public void onInviteRefusedByPeer(String channelID, String account, int uid, String extra) {
        if (mOnSignalListener != null) {
            mOnSignalListener.onInviteRefusedByPeer(channelID, account, uid, extra);
        }
    }

    /**
     * The only forwarder that passes both an error code and extra data; the argument order must
     * match the interface method.
     */
    public void onInviteFailed(String channelID, String account, int uid, int ecode, String extra) {
        if (mOnSignalListener != null) {
            mOnSignalListener.onInviteFailed(channelID, account, uid, ecode, extra);
        }
    }

    public void onInviteEndByPeer(String channelID, String account, int uid, String extra) {
        if (mOnSignalListener != null) {
            mOnSignalListener.onInviteEndByPeer(channelID, account, uid, extra);
        }
    }

    public void onInviteEndByMyself(String channelID, String account, int uid) {
        if (mOnSignalListener != null) {
            mOnSignalListener.onInviteEndByMyself(channelID, account, uid);
        }
    }

    public void onInviteMsg(String channelID, String account, int uid, String msgType, String msgData, String extra) {
        if (mOnSignalListener != null) {
            mOnSignalListener.onInviteMsg(channelID, account, uid, msgType, msgData, extra);
        }
    }

    public void onMessageAppReceived(String msg) {
        if (mOnSignalListener != null) {
            mOnSignalListener.onMessageAppReceived(msg);
        }
    }

    public void onQueryUserStatusResult(String name, String status) {
        if (mOnSignalListener != null) {
            mOnSignalListener.onQueryUserStatusResult(name, status);
        }
    }

    public void onChannelJoined(String channelID) {
        if (mOnSignalListener != null) {
            mOnSignalListener.onChannelJoined(channelID);
        }
    }

    public void onChannelJoinFailed(String channelID, int ecode) {
        if (mOnSignalListener != null) {
            mOnSignalListener.onChannelJoinFailed(channelID, ecode);
        }
    }

    public void onChannelLeaved(String channelID, int ecode) {
        if (mOnSignalListener != null) {
            mOnSignalListener.onChannelLeaved(channelID, ecode);
        }
    }

    public void onChannelUserList(String[] accountArray, int[] uidArray) {

    }

    public void onChannelUserJoined(String account, int uid) {
        if (mOnSignalListener != null) {
            mOnSignalListener.onChannelUserJoined(account, uid);
        }
    }

    public void onChannelUserLeaved(String account, int uid) {
        if (mOnSignalListener != null) {
            mOnSignalListener.onChannelUserLeaved(account, uid);
        }
    }

    public void onChannelQueryUserNumResult(String channelID, int ecode, int num) {
        if (mOnSignalListener != null) {
            mOnSignalListener.onChannelQueryUserNumResult(channelID, ecode, num);
        }
    }

    public void onChannelAttrUpdated(String channelID, String name, String value, String type) {
    }
}
