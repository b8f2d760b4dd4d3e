package app.plugin.config.text.span.util;

import app.plugin.feature.live.chat.emoji.EmojiUtil;

/**
 * Turns chat text into display text with emoji pictures.
 */
public class SpanTextHelper {

    public static CharSequence toSpannable(String text, float textSize) {
        return EmojiUtil.replaceEmoji(text, textSize);
    }
}
