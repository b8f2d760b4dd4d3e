/*
 * Relays invitation events and client-error events to at most one signal listener and one client
 * listener, held by a lazily created shared instance. Callers register listeners with the two
 * setters, and whatever produces the events calls the dispatch methods. Each dispatch method
 * passes its arguments on unchanged, but only when the matching listener is set, so an event with
 * no listener is dropped silently. Setting a listener replaces the previous one, and
 * clearListeners drops both.
 */
package app.live.core;

public class RtmSignalManager {

    public static final String TAG = "RtmSignalEngineManager";

    public RtmSignalListener signalListener;
    public RtmClientListener2 clientListener;
    public static RtmSignalManager instance;

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static RtmSignalManager getInstance() {
        if (instance == null) {
            synchronized (RtmSignalManager.class) {
                if (instance == null) {
                    instance = new RtmSignalManager();
                }
            }
        }
        return instance;
    }

    public interface RtmClientListener2 {
        void onClientError(String accountOrPeerId, int errorCode, String errMsg);
    }

    /**
     * Replaces any earlier client listener; passing null or calling clearListeners stops delivery
     * of client errors.
     */
    public void setOnRtmClientListener(RtmClientListener2 listener) {
        clientListener = listener;
    }

    /**
     * The local methods report on invitations this side sent, and the remote ones on invitations
     * sent to this side. Only some of them carry a peer id.
     */
    public interface RtmSignalListener {
        void onLocalInvitationAccepted(String accountOrPeerId);

        void onLocalInvitationReceivedByPeer(String accountOrPeerId);

        void onLocalInvitationCanceled();

        void onLocalInvitationRefused(String accountOrPeerId, String response);

        void onLocalInvitationFailure(String accountOrPeerId, int errorCode);

        void onRemoteInvitationReceived();

        void onRemoteInvitationRefused();

        void onRemoteInvitationCanceled(String accountOrPeerId);
    }

    public void setOnRtmSignalListener(RtmSignalListener listener) {
        signalListener = listener;
    }

    /**
     * After this, every dispatch method returns without doing anything until a listener is set
     * again.
     */
    public void clearListeners() {
        if (signalListener != null) {
            signalListener = null;
        }

        if (clientListener != null) {
            clientListener = null;
        }
    }

    /**
     * The msg argument reaches the listener as its accountOrPeerId.
     */
    public void dispatchLocalAccepted(String msg) {
        if (signalListener != null) {
            signalListener.onLocalInvitationAccepted(msg);
        }
    }

    public void dispatchLocalReceivedByPeer(String peerId) {
        if (signalListener != null) {
            signalListener.onLocalInvitationReceivedByPeer(peerId);
        }
    }

    public void dispatchLocalCanceled() {
        if (signalListener != null) {
            signalListener.onLocalInvitationCanceled();
        }
    }

    public void dispatchLocalRefused(String peerId, String response) {
        if (signalListener != null) {
            signalListener.onLocalInvitationRefused(peerId, response);
        }
    }

    public void dispatchLocalFailure(String peerId, int errorCode) {
        if (signalListener != null) {
            signalListener.onLocalInvitationFailure(peerId, errorCode);
        }
    }

    public void dispatchRemoteReceived() {
        if (signalListener != null) {
            signalListener.onRemoteInvitationReceived();
        }
    }

    public void dispatchRemoteRefused() {
        if (signalListener != null) {
            signalListener.onRemoteInvitationRefused();
        }
    }

    public void dispatchRemoteCanceled(String accountOrPeerId) {
        if (signalListener != null) {
            signalListener.onRemoteInvitationCanceled(accountOrPeerId);
        }
    }

    /**
     * Goes to the client listener, not the signal listener, so it is delivered even when only
     * setOnRtmClientListener was called.
     */
    public void dispatchClientError(String accountOrPeerId, int errorCode, String errMsg) {
        if (clientListener != null) {
            clientListener.onClientError(accountOrPeerId, errorCode, errMsg);
        }
    }

}
