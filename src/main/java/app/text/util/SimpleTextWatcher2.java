/*
 * Abstract TextWatcher with empty afterTextChanged and beforeTextChanged, leaving subclasses to
 * implement onTextChanged only.
 */
package app.text.util;

import android.text.Editable;
import android.text.TextWatcher;

import org.jetbrains.annotations.Nullable;

public abstract class SimpleTextWatcher2 implements TextWatcher {


  @Override
  public void afterTextChanged(@Nullable Editable s) {
  }

  @Override
  public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
  }
}
