package app.text.util;

import O000O0o.O00O000o.O000O0o0;
import O000O0o.O00O0OoO.O0000oo.O000OO0o_2;
import O000O0o.O00O0oOO.O000O00o_2;
import O000O0o.O00O0oOO.O000O0OO;

import android.view.View;
import android.widget.EditText;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TextExtKt {
  @NotNull
  public static final String addPlusPrefix(@Nullable CharSequence sequence) {
    // A null sequence gives "+null", because StringBuilder appends null as the text "null".
    StringBuilder builder = (new StringBuilder()).append('+');
    builder.append(sequence);
    String result = builder.toString();
    O000OO0o_2.O00000o(result, "StringBuilder()\n        \u2026this)\n        .toString()");
    return result;
  }

  public static final boolean startsWithPlus(@Nullable CharSequence sequence) {
    // Null returns false without calling the helper.
    return sequence != null && O000O0OO.O00000o0(sequence, '+', false, 2, null);
  }

  @NotNull
  public static final String plusPrefixed(int value) {
    // Negative values keep their sign after the plus: 5 gives "+5", -5 gives "+-5".
    StringBuilder builder = new StringBuilder();
    builder.append("+");
    builder.append(value);
    String result = builder.toString();
    O000OO0o_2.O00000o(result, "StringBuilder()\n        \u2026this)\n        .toString()");
    return result;
  }

  @Nullable
  public static final String removeWhitespace(@Nullable String text) {
    // Null input returns null without calling the helper.
    return text != null ? O000O00o_2.O000000o(text, "\\s+", "", false, 4, null) : null;
  }

  @NotNull
  public static final <T> String toRawString(@NotNull Collection<? extends T> collection) {
    O000OO0o_2.O00000oO(collection, "$this$toRawString");
    return O000O0o0.O000000o(collection, "", null, null, 0, null, null, 62, null);
  }

  public static final void clear(@NotNull EditText editText) {
    O000OO0o_2.O00000oO(editText, "$this$clear");
    editText.setText("");
  }

  public static final void showIf(@NotNull View view, boolean enable) {
    O000OO0o_2.O00000oO(view, "$this$showIf");
    // 0 and 8 are View.VISIBLE and View.GONE, so a hidden view also gives up its layout space.
    view.setVisibility(enable ? 0 : 8);
  }
}
