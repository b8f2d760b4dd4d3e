// Stand-in for the Agora RTM SDK (not served by any registry): call invitations, delivered between the
// RtmClients logged in within this process.
package io.agora.rtm;

public class RtmCallManager {
    static final int STATE_IDLE = 0;
    static final int STATE_SENT = 1;
    static final int STATE_RECEIVED = 2;
    static final int STATE_ACCEPTED = 3;
    static final int STATE_REFUSED = 4;
    static final int STATE_CANCELED = 5;
    static final int STATE_FAILURE = 6;

    static final int ERR_INVITATION_PEER_OFFLINE = 2;

    private final RtmClient client;
    private RtmCallEventListener listener;

    RtmCallManager(RtmClient client) {
        this.client = client;
    }

    public void setEventListener(RtmCallEventListener listener) {
        this.listener = listener;
    }

    RtmCallEventListener getEventListener() {
        return listener;
    }

    public LocalInvitation createLocalInvitation(String calleeId) {
        return new LocalInvitation(calleeId);
    }

    /**
     * Everything here runs at once on the caller's thread, first onSuccess and then both sides'
     * listeners, while the RTM SDK answers asynchronously on its own thread.
     */
    public void sendLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        String callerId = client.getUserId();
        if (callerId == null) {
            RtmClient.fail(callback, RtmClient.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (invitation == null || invitation.state != STATE_IDLE) {
            RtmClient.fail(callback, RtmClient.ERR_INVALID_ARGUMENT, "invitation cannot be sent");
            return;
        }
        invitation.sender = this;
        RtmClient callee = RtmClient.findOnline(invitation.getCalleeId());
        RtmClient.succeed(callback, null);
        if (callee == null) {
            // An offline callee fails at once here, and a pending invitation never expires, unlike
            // the RTM SDK, which fails an unanswered invitation after a timeout.
            invitation.state = STATE_FAILURE;
            if (listener != null) {
                listener.onLocalInvitationFailure(invitation, ERR_INVITATION_PEER_OFFLINE);
            }
            return;
        }
        RemoteInvitation remote = new RemoteInvitation(callerId, invitation, callee.getRtmCallManager());
        invitation.remote = remote;
        invitation.state = STATE_SENT;
        if (listener != null) {
            listener.onLocalInvitationReceivedByPeer(invitation);
        }
        RtmCallEventListener calleeListener = callee.getRtmCallManager().getEventListener();
        if (calleeListener != null) {
            calleeListener.onRemoteInvitationReceived(remote);
        }
    }

    public void cancelLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        if (invitation == null || invitation.state != STATE_SENT || invitation.sender != this) {
            RtmClient.fail(callback, RtmClient.ERR_INVALID_ARGUMENT, "invitation is not pending");
            return;
        }
        invitation.state = STATE_CANCELED;
        RemoteInvitation remote = invitation.remote;
        remote.state = STATE_CANCELED;
        RtmClient.succeed(callback, null);
        if (listener != null) {
            listener.onLocalInvitationCanceled(invitation);
        }
        RtmCallEventListener calleeListener = remote.receiver.getEventListener();
        if (calleeListener != null) {
            calleeListener.onRemoteInvitationCanceled(remote);
        }
    }

    public void acceptRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        answer(invitation, callback, true);
    }

    public void refuseRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        answer(invitation, callback, false);
    }

    private void answer(RemoteInvitation invitation, ResultCallback<Void> callback, boolean accept) {
        if (invitation == null || invitation.state != STATE_RECEIVED || invitation.receiver != this) {
            RtmClient.fail(callback, RtmClient.ERR_INVALID_ARGUMENT, "invitation is not pending");
            return;
        }
        LocalInvitation local = invitation.local;
        invitation.state = accept ? STATE_ACCEPTED : STATE_REFUSED;
        local.state = invitation.state;
        local.setResponse(invitation.getResponse());
        RtmClient.succeed(callback, null);
        if (listener != null) {
            if (accept) {
                listener.onRemoteInvitationAccepted(invitation);
            } else {
                listener.onRemoteInvitationRefused(invitation);
            }
        }
        RtmCallEventListener callerListener = local.sender.getEventListener();
        if (callerListener != null) {
            if (accept) {
                callerListener.onLocalInvitationAccepted(local, local.getResponse());
            } else {
                callerListener.onLocalInvitationRefused(local, local.getResponse());
            }
        }
    }
}
