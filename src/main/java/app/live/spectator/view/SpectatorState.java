package app.live.spectator.view;

import app.chat.adapter.media.MediaLinkState;

/**
 * One row of the video-room chat. linkMode picks the row: 0 tip, 1 text, 2 joined the room. In a
 * text row token holds the avatar url, roomId the nickname and streamUrl the message text; tip and
 * join rows show streamUrl.
 */
public class SpectatorState extends MediaLinkState {
    public String streamUrl = "";
    public String userName = "";
    public String token = "";
    public String roomId = "";

    public int getLinkMode() {
        return linkMode;
    }

    public void setLinkMode(int linkMode) {
        this.linkMode = linkMode;
    }
}
