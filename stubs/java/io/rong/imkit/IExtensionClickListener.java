// Stand-in for the IM SDK's io.rong.imkit.IExtensionClickListener (not served by any registry): what the input bar
// reports to its conversation screen.
package io.rong.imkit;

import android.view.MotionEvent;
import android.view.View;

public interface IExtensionClickListener {
    void onSendToggleClick(View v, String text);

    boolean onVoiceInputToggleTouch(View v, MotionEvent event);
}
