// Stand-in for the Agora RTM SDK (not served by any registry): a peer-to-peer text message.
package io.agora.rtm;

public class RtmMessage {
    private String text = "";

    RtmMessage() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
