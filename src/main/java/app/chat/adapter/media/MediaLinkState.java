package app.chat.adapter.media;

/**
 * A chat-room list item whose link mode is also its row type in a multi-layout adapter.
 */
public class MediaLinkState {
    public int linkMode;

    public int getViewType() {
        return linkMode;
    }
}
