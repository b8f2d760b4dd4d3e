// Stand-in for Android-PickerView OnDismissListener (com.bigkoo.pickerview.listener), not served by the registry.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
