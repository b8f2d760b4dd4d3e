// Stand-in for the Agora RTM SDK (not served by any registry): a call invitation this user sends.
package io.agora.rtm;

public class LocalInvitation {
    private final String calleeId;
    private String channelId = "";
    private String content = "";
    private String response = "";
    /**
     * State is kept in a package field with no public getState, unlike the RTM SDK's
     * LocalInvitation.
     */
    int state = RtmCallManager.STATE_IDLE;
    RtmCallManager sender;
    RemoteInvitation remote;

    LocalInvitation(String calleeId) {
        this.calleeId = calleeId;
    }

    public String getCalleeId() {
        return calleeId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getResponse() {
        return response;
    }

    void setResponse(String response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "LocalInvitation{calleeId='" + calleeId + "', channelId='" + channelId + "', content='" + content
                + "', response='" + response + "', state=" + state + "}";
    }
}
