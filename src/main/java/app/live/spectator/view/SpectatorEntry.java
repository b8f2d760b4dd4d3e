/*
 * A mutable label and value pair: the empty constructor leaves both fields null, the two-argument
 * one sets them, and the getters and setters read and replace them as they stand.
 */
package app.live.spectator.view;

/**
 * A label and its value, e.g. one call-mark entry.
 */
public class SpectatorEntry {
    public String label;
    public String value;

    public SpectatorEntry() {
    }

    public SpectatorEntry(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
