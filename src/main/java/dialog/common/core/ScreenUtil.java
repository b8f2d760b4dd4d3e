/*
 * Static helpers that read the display metrics of the context's resources.
 */
package dialog.common.core;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and dp conversion for dialog windows.
 */
public final class ScreenUtil {
    private ScreenUtil() {
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 16 dp at density 2.75 is 44.0 + 0.5, cut to 44; 3 dp at
        // density 1.5 is 4.5 + 0.5, giving 5.
        return (int) (dp * density + 0.5f);
    }
}
