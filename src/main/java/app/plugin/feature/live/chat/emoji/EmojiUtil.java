package app.plugin.feature.live.chat.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import app.live.core.HostCommUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat emoji set: the Unicode emoticons U+1F600..U+1F64F, each drawn with the mipmap named
 * "emoji_" plus its hex code point (e.g. emoji_1f600). An emoji without such a mipmap stays plain
 * text.
 */
public class EmojiUtil {

    public static final int FIRST_CODE_POINT = 0x1F600;
    public static final int LAST_CODE_POINT = 0x1F64F;

    public static int getEmojiCount() {
        return LAST_CODE_POINT - FIRST_CODE_POINT + 1;
    }

    public static int getEmojiCodePoint(int index) {
        return FIRST_CODE_POINT + index;
    }

    /**
     * The drawable ids of len emoji from index start on, in a list the caller may extend.
     */
    public static List<Integer> getEmojiCodes(int start, int len) {
        List<Integer> codes = new ArrayList<>();
        int end = Math.min(start + len, getEmojiCount());
        for (int i = start; i < end; i++) {
            codes.add(getDrawableId(getEmojiCodePoint(i)));
        }
        return codes;
    }

    public static boolean isEmoji(int codePoint) {
        return codePoint >= FIRST_CODE_POINT && codePoint <= LAST_CODE_POINT;
    }

    public static int getDrawableId(int codePoint) {
        Context context = HostCommUtils.getInstance().getContext();
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier("emoji_" + Integer.toHexString(codePoint), "mipmap", context.getPackageName());
    }

    /**
     * The text with every emoji of the set shown as its picture, scaled to the text size.
     */
    public static CharSequence replaceEmoji(String text, float textSize) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        Context context = HostCommUtils.getInstance().getContext();
        if (context == null || text == null) {
            return builder;
        }
        int size = (int) (textSize * 1.2f);
        int i = 0;
        while (i < text.length()) {
            int codePoint = text.codePointAt(i);
            int charCount = Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                int id = getDrawableId(codePoint);
                if (id != 0) {
                    Drawable drawable = context.getResources().getDrawable(id);
                    drawable.setBounds(0, 0, size, size);
                    builder.setSpan(new ImageSpan(drawable), i, i + charCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            i += charCount;
        }
        return builder;
    }
}
