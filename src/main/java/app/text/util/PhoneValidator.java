/*
 * A shared singleton that checks phone-like text. It returns true only for non-null, non-empty
 * input in which the platform PHONE pattern finds a match.
 */
package app.text.util;

import android.util.Patterns;

import org.jetbrains.annotations.Nullable;

public final class PhoneValidator {
    public static final PhoneValidator INSTANCE;

    public final boolean isValidPhone(@Nullable CharSequence sequence) {
        boolean isEmpty;
        if (sequence == null) {
            isEmpty = true;
        } else {
            int length = sequence.length();
            isEmpty = length == 0;
        }

        boolean result;
        // find() accepts a match anywhere in the text, so the whole string need not be a phone
        // number.
        if (!isEmpty && Patterns.PHONE.matcher(sequence).find()) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }


    static {
        PhoneValidator instance = new PhoneValidator();
        INSTANCE = instance;
    }
}
