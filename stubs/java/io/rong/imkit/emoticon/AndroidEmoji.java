// Stand-in for the IM SDK's io.rong.imkit.emoticon.AndroidEmoji (not served by any registry). The platform draws
// emoji itself, so text passes through unchanged.
package io.rong.imkit.emoticon;

public class AndroidEmoji {

    public static CharSequence ensure(String input) {
        return input == null ? "" : input;
    }
}
