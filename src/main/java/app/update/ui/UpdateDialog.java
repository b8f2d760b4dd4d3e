/*
 * Shows an update prompt with a version line, explanation text, and cancel and submit buttons. It
 * attaches no click handling itself; callers fetch the buttons through the getters and add their
 * own listeners. The dialog is neither cancelable nor closed by outside touches, so those
 * listeners are the only way a user can close it.
 */
package app.update.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cysaro.plugin.R;

public class UpdateDialog extends Dialog {
    public Context context;

    public final View contentView;
    public final Window window;
    public TextView versionText;
    public TextView sizeText;
    public TextView updateExplainText;
    public TextView explainText;
    public TextView cancelButton;
    public TextView submitButton;

    public UpdateDialog(Context context) {
        super(context);
        this.context = context;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        contentView = LayoutInflater.from(context).inflate(R.layout.yx_common_app_update_dialog_layout, null);
        setContentView(contentView);
        window = getWindow();
        // Full screen width, with height wrapping the content.
        window.setLayout(-1, -2);
        initViews(contentView);
    }

    private void initViews(View contentView) {
        versionText = (TextView) contentView.findViewById(R.id.yx_common_app_update_dialog_version_tv);
        sizeText = (TextView) contentView.findViewById(R.id.yx_common_app_update_dialog_size_tv);
        // The size line starts hidden, and nothing in this class shows it again.
        sizeText.setVisibility(View.GONE);
        updateExplainText = (TextView) contentView.findViewById(R.id.yx_common_app_update_dialog_update_explain_tv);
        explainText = (TextView) contentView.findViewById(R.id.yx_common_app_update_dialog_explain_tv);
        // ScrollingMovementMethod lets long explanation text scroll within its TextView.
        explainText.setMovementMethod(ScrollingMovementMethod.getInstance());
        cancelButton = (TextView) contentView.findViewById(R.id.yx_common_app_update_dialog_cancle_tv);
        submitButton = (TextView) contentView.findViewById(R.id.yx_common_app_update_dialog_submit_tv);
    }

    public void setExplainText(String explain) {
        explainText.setText(explain);
    }

    public TextView getSubmitButton() {
        return submitButton;
    }

    public TextView getCancelButton() {
        return cancelButton;
    }

    public void setVersionText(String version) {
        // Puts a fixed label in front of the given version string.
        versionText.setText("最新版本：" + version);
    }

    public TextView getUpdateExplainText() {
        return updateExplainText;
    }
}
