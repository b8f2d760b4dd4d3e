package app.util;

/**
 * Told by the host when the live or call screen has to close.
 */
public interface LiveCloseListener {
    void liveClosed();
}
