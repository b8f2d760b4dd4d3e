package dialog.common.core;

import android.view.View;

/**
 * Reports the position chosen in a selection dialog.
 */
public interface OnSelectedListener {
    void onSelected(View view, int position);
}
