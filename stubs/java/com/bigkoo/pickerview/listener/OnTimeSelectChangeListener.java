// Stand-in for Android-PickerView OnTimeSelectChangeListener (com.bigkoo.pickerview.listener), not served by the registry.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
