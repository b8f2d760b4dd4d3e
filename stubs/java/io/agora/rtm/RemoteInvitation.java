// Stand-in for the Agora RTM SDK (not served by any registry): a call invitation this user receives.
package io.agora.rtm;

public class RemoteInvitation {
    private final String callerId;
    private final String channelId;
    private final String content;
    private String response = "";
    /**
     * As with the local side, state stays package-private here, with no getState as the RTM SDK
     * offers.
     */
    int state = RtmCallManager.STATE_RECEIVED;
    final LocalInvitation local;
    final RtmCallManager receiver;

    RemoteInvitation(String callerId, LocalInvitation local, RtmCallManager receiver) {
        this.callerId = callerId;
        this.channelId = local.getChannelId();
        this.content = local.getContent();
        this.local = local;
        this.receiver = receiver;
    }

    public String getCallerId() {
        return callerId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getContent() {
        return content;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response == null ? "" : response;
    }

    @Override
    public String toString() {
        return "RemoteInvitation{callerId='" + callerId + "', channelId='" + channelId + "', content='" + content
                + "', response='" + response + "', state=" + state + "}";
    }
}
