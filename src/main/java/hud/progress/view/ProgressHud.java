/*
 * Shows and hides a modal dialog holding an indeterminate spinner on a rounded box centred on
 * screen. The constructor and create only store the context. The dialog is built lazily on the
 * first show and kept afterwards, so later show, isShowing and dismiss calls all act on that same
 * instance. The box and its window are built in code here, without a layout file.
 */
package hud.progress.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A small modal spinner in the middle of the screen, shown while a request runs.
 */
public class ProgressHud {

    public enum Style {
        SPIN_INDETERMINATE
    }

    public final Context context;
    public Style style = Style.SPIN_INDETERMINATE;
    public Dialog dialog;

    public ProgressHud(Context context) {
        this.context = context;
    }

    public static ProgressHud create(Context context) {
        return new ProgressHud(context);
    }

    public ProgressHud setStyle(Style style) {
        this.style = style;
        return this;
    }

    public ProgressHud show() {
        // Builds on the first call only. Calling show while already visible does nothing, and
        // after a dismiss the same dialog is shown again.
        if (dialog == null) {
            dialog = buildDialog();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        // Does nothing if show was never called or the dialog is already hidden. The dialog is
        // kept so the next show reuses it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private Dialog buildDialog() {
        // Sizes are in dp and scaled by screen density. On a density of 2.0 the box is 160 px
        // square with 32 px padding on each side.
        float density = context.getResources().getDisplayMetrics().density;
        int boxSize = (int) (80 * density);
        int padding = (int) (16 * density);

        FrameLayout box = new FrameLayout(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#B0000000"));
        background.setCornerRadius(10 * density);
        box.setBackground(background);
        box.setPadding(padding, padding, padding, padding);

        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        box.addView(spinner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        Dialog result = new Dialog(context);
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been added.
        result.requestWindowFeature(Window.FEATURE_NO_TITLE);
        result.setContentView(box, new ViewGroup.LayoutParams(boxSize, boxSize));
        // Not cancelable, so neither the back key nor a touch outside closes it. Only dismiss
        // does.
        result.setCancelable(false);
        Window window = result.getWindow();
        if (window != null) {
            // A transparent window background, so only the rounded box shows and not the default
            // dialog frame around it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
        }
        return result;
    }
}
