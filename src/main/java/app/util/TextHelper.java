/*
 * Text helpers for splitting a '|'-separated pair into raw and FileUtils-normalized parts,
 * comparing strings while ignoring case, and building an input filter. The filter can reject emoji
 * and cut input to a maximum length, and it warns with a toast using the host context.
 */
package app.util;

import app.live.core.HostCommUtils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文字处理工具类
 */
public class TextHelper {

    /**
     * 拆分键值
     * 使用“|”作为分隔符
     */
    public static String[] splitPair(String pair) {
        // Result slots: 1 and 3 hold the raw first and second parts, 0 and 2 hold their
        // FileUtils.normalize forms; the result is null for empty input.
        String[] splitedKeyValue = null;
        if (!TextUtils.isEmpty(pair)) {
            if (!pair.contains("|")) {
                splitedKeyValue = new String[4];
                splitedKeyValue[0] = FileUtils.normalize(pair);
                splitedKeyValue[2] = FileUtils.normalize(pair);
                // Without a separator, the whole string fills both parts.
                splitedKeyValue[1] = splitedKeyValue[3] = pair;
            } else {
                splitedKeyValue = new String[4];
                // The -1 limit keeps trailing empty fields, so a| gives a and an empty string.
                // With three or more fields the first is skipped, so x|a|b gives a and b.
                String[] arry = pair.split("\\|", -1);
                if (arry.length == 2) {//解决k=""的情况，但仅仅针对此情况 其他情况未处理
                    splitedKeyValue[1] = arry[0];
                    splitedKeyValue[3] = arry[1];
                } else {
                    splitedKeyValue[1] = arry[1];
                    splitedKeyValue[3] = arry[2];
                }
                splitedKeyValue[0] = FileUtils.normalize(splitedKeyValue[1]);
                splitedKeyValue[2] = FileUtils.normalize(splitedKeyValue[3]);
            }
        }
        return splitedKeyValue;
    }

    public static boolean isSameIgnoreCase(String src1, String src2) {
        // Null or empty input never counts as equal, not even two empty strings.
        if (TextUtils.isEmpty(src1) || TextUtils.isEmpty(src2))
            return false;

        // toLowerCase uses the default locale.
        return src1.toLowerCase().equals(src2.toLowerCase());
    }

    public static InputFilter[] createInputFilter(final int LENGTH, boolean unicodeEnabled) {
        InputFilter inputFilter = new InputFilter() {

            public Pattern emoji = Pattern
                    .compile(
                            "[\ud800\udc00-\udbff\udfff\ud800-\udfff]|[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]|[\u2194-\u2199]|[\u23e9-\u23fa]|[\u25fb-\u25fe]|[\u203c]|[\u2049]|[\u2122]|[\u21a9]|[\u21aa]|[\u231a]|[\u231b]|[\u2328]|[\u23cf]|[\u24c2]|[\u25aa]|[\u25ab]|[\u25c0]|[\u2934]|[\u2935]|[\u2b05-\u2b07]|[\u2b1b]|[\u2b1c]|[\u2b55]|[\u3030]|[\u3297]|[\u3299]|[\u00a9]|[\u20e3]|[\u2139]|[\u00ae]|[\u25b6]|[\u303d]|[\u25b6]|[\u2b50]",
                            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Context context = HostCommUtils.getInstance().getContext();
                if (!unicodeEnabled) {
                    Matcher emojiMatcher = emoji.matcher(source);
                    if (emojiMatcher.find()) {
                        ToastUtils.showToast(context, "不支持输入Emoji表情");
                        return "";
                    }
                }
                // Example: with LENGTH 10, 8 characters present and 5 typed gives 13 > 10, so
                // leftLength is 2 and only the first 2 typed characters are kept.
                if (dest.length() + source.length() > LENGTH) {
                    int leftLength = LENGTH - dest.length();
                    ToastUtils.showToast(context, "不得超过" + LENGTH + "字");
                    return source.subSequence(0, leftLength);
                }
                return null;
            }
        };
        return new InputFilter[]{inputFilter};
    }

}
