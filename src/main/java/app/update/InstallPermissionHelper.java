/*
 * On Android 8.0 and later, checks whether the app may install packages; if it may not, shows a
 * custom two-button dialog asking the user to allow unknown sources. Confirming dismisses the
 * dialog and opens the per-app unknown-sources settings through startActivityForResult, so the
 * hosting activity hears of the return in onActivityResult. The dialog is built once and reused;
 * dialogState and pendingSettings decide what its buttons do.
 */
package app.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.cysaro.plugin.R;

public class InstallPermissionHelper {
    /**
     * Put before packageName to form a package: URI, which points the settings screen at that one
     * app.
     */
    public final String  PACKAGE_PREFIX = "package:";
    //授权应用信息
    public String packageName;
    public Activity activity;
    public AlertDialog dialog;
    public int dialogState;
    public boolean pendingSettings;

    /**
     * Request code sent with the settings intent and handed back to the activity in
     * onActivityResult.
     */
    public final static int REQUEST_INSTALL_PERMISSION = 126;

    /**
     * The context must be an Activity; anything else fails this cast with a ClassCastException.
     */
    public InstallPermissionHelper( Context activity, String packageName){
        this.activity = (Activity)activity;
        this.packageName = packageName;
    }

    private void openUnknownSourcesSettings() {
        Uri packageUri = Uri.parse(PACKAGE_PREFIX + packageName);
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        activity.startActivityForResult(intent, REQUEST_INSTALL_PERMISSION);
    }

    private void onDialogConfirmed() {
        if (dialogState == 1) {
            dialog.dismiss();
            if (pendingSettings) {
                openUnknownSourcesSettings();
            }
        }

    }

    public boolean checkInstallPermission(){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // canRequestPackageInstalls() exists only from API 26, so the call sits behind the O
            // check and older releases fall through to true.
            boolean allowed = activity.getPackageManager().canRequestPackageInstalls();
            if (!allowed) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                Uri packageUri = Uri.parse(PACKAGE_PREFIX + packageName);
                intent.setData(packageUri);

                // Set before the dialog appears so that confirming opens settings instead of only
                // dismissing.
                pendingSettings = true;
                showPermissionDialog("请点击“设置”按钮，设置“安装未知来源”权限为允许。",
                        "设置");
                return false;
            }

            return true;
        }

        return true;

    }


    private void onDialogCancelled() {
        if (dialogState == 1) {
            dialog.dismiss();
        }
    }


    private void showPermissionDialog(String secondText, String confirmText) {
        // Marks the dialog as live so the button handlers act on it.
        dialogState = 1;
        if (dialog == null) {
            String firstDialogText = "当前应用缺少安装未知来源权限。";
            // createDialog already shows the new dialog; later calls only show it again and keep
            // the texts from the first call.
            dialog = createDialog(firstDialogText, secondText, confirmText, true);
        } else {
            dialog.show();
        }

    }

    private AlertDialog createDialog(String firstText, String secondText, String confirmText, boolean cancelable) {

        View layOut = LayoutInflater.from(activity).inflate(R.layout.common_permissions_dialog_layout, null);
        TextView tvTitle = (TextView) layOut.findViewById(R.id.common_permissions_text_tv);
        tvTitle.setText(firstText);
        TextView st = layOut.findViewById(R.id.common_permissions_text_second_tv);
        st.setText(secondText);
        View cancle = layOut.findViewById(R.id.common_permissions_cancle_tv);
        TextView confirmTxt = layOut.findViewById(R.id.common_permissions_confim_tv);
        confirmTxt.setText(confirmText);
        cancle.setOnClickListener(view -> {
            onDialogCancelled();
        });

        confirmTxt.setOnClickListener(view -> {

            onDialogConfirmed();

        });

        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // show() comes before setContentView because AlertDialog installs its own content when
        // first shown, which would replace a view set earlier.
        dialog.show();

        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        win.setContentView(layOut, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return dialog;

    }
}
