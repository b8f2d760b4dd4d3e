/*
 * Static helpers for building and cleaning plus-prefixed phone strings, joining collections, and
 * clearing or showing views. Each helper takes its target as the first argument.
 */
package app.text.util;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.view.View;
import android.widget.EditText;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TextExtKt {
  @NotNull
  public static final String addPlusPrefix(@Nullable CharSequence sequence) {
    StringBuilder builder = (new StringBuilder()).append('+');
    // A null sequence is appended as the text "null", so the result is "+null".
    builder.append(sequence);
    String result = builder.toString();
    Intrinsics.checkNotNullExpressionValue(result, "StringBuilder()\n        \u2026this)\n        .toString()");
    return result;
  }

  public static final boolean startsWithPlus(@Nullable CharSequence sequence) {
    // Case-sensitive check; null input gives false.
    return sequence != null && StringsKt.startsWith(sequence, '+', false);
  }

  @NotNull
  public static final String plusPrefixed(int value) {
    StringBuilder builder = new StringBuilder();
    builder.append("+");
    // For example, 44 gives "+44" and -1 gives "+-1".
    builder.append(value);
    String result = builder.toString();
    Intrinsics.checkNotNullExpressionValue(result, "StringBuilder()\n        \u2026this)\n        .toString()");
    return result;
  }

  @Nullable
  public static final String removeWhitespace(@Nullable String text) {
    // Strips every whitespace run, so "+1 555 01" becomes "+155501"; null stays null.
    return text != null ? text.replaceAll("\\s+", "") : null;
  }

  @NotNull
  public static final <T> String toRawString(@NotNull Collection<? extends T> collection) {
    Intrinsics.checkNotNullParameter(collection, "$this$toRawString");
    // Joins with no separator, prefix or postfix and a limit of -1, so nothing is cut. Each
    // element uses toString, so [1, 2, 3] becomes "123".
    return CollectionsKt.joinToString(collection, "", "", "", -1, "...", null);
  }

  public static final void clear(@NotNull EditText editText) {
    Intrinsics.checkNotNullParameter(editText, "$this$clear");
    editText.setText("");
  }

  public static final void showIf(@NotNull View view, boolean enable) {
    Intrinsics.checkNotNullParameter(view, "$this$showIf");
    // 0 is View.VISIBLE and 8 is View.GONE, so a hidden view takes up no layout space.
    view.setVisibility(enable ? 0 : 8);
  }
}
