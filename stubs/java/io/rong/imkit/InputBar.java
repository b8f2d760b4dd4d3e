// Stand-in for the IM SDK's io.rong.imkit.InputBar (not served by any registry): input bar layouts.
package io.rong.imkit;

public class InputBar {

    public enum Style {
        /** Voice/keyboard switch plus the text box, no "+" panel. */
        STYLE_SWITCH_CONTAINER
    }
}
