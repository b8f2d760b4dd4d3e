/*
 * Being abstract, it is used through a subclass; any callback left alone does nothing.
 */
package com.zalsaro.indin.widget;

import android.text.Editable;
import android.text.TextWatcher;

import org.jetbrains.annotations.Nullable;

/**
 * Empty TextWatcher; subclasses override only the callbacks they need.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    /**
     * s is marked Nullable, so an override should check it before use.
     */
    @Override
    public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(@Nullable Editable s) {
    }
}
