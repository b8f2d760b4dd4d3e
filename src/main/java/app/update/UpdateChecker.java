/*
 * Runs the host app's update flow. It sends the installed version code, the version name and a
 * JSON of device fields to app.update.check.UpdateChecker, takes the result list on the UI thread,
 * and offers an update when the version entry is non-empty and differs from the installed name.
 * Accepting checks install permission, then shows a non-cancelable DownloadDialog whose listener
 * either launches ApkInstaller or finishes the activity. Dialogs are built once and reused, so
 * they keep the values from the check that first created them.
 */
package app.update;

import app.plugin.call.CallManager;
import app.update.check.UpdateNotice;
import app.update.ui.DownloadDialog;
import app.update.ui.UpdateDialog;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChecker {
    public Activity activity;
    public DownloadDialog forceDialog;
    public UpdateDialog updateDialog;
    public String title;
    public String content;
    public String message;
    public String downloadUrl;
    public String cancelFlag;
    public boolean updateConfirmed = false;
    public UpdateNotice noticeDialog;

    public UpdateChecker(Activity activity) {
        this.activity = activity;

    }

    /**
     * Returns null when the package lookup fails; onChecked then compares against null, so any
     * non-empty server version brings up the update dialog.
     */
    private String getVersionName() {
        PackageManager packageManager = activity.getPackageManager();
        String versionName = null;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }


    private void showUpdateDialog() {
        if (updateDialog == null) {
            updateDialog = new UpdateDialog(activity);
            updateDialog.setVersionText(content);
            updateDialog.setExplainText(title);
            updateDialog.getUpdateExplainText().setVisibility(View.GONE);
            // With cancelFlag "1" (entry 4 of the result) the cancel button is hidden, so submit
            // is the only visible button.
            if (cancelFlag.equals("1")) {
                updateDialog.getCancelButton().setVisibility(View.GONE);
            } else {
                updateDialog.getCancelButton().setVisibility(View.VISIBLE);
            }

            updateDialog.getCancelButton().setOnClickListener(view -> {
                updateDialog.dismiss();
            });

            updateDialog.getSubmitButton().setOnClickListener(view -> {
                updateConfirmed = true;
                updateDialog.dismiss();
                // Without the install permission the helper asks for it, and the screen's
                // onResume shows the download once it is granted.
                if (new InstallPermissionHelper(activity, activity.getPackageName()).checkInstallPermission()) {
                    showForceDialog();
                }
            });
        }

        updateDialog.show();
    }

    /**
     * Asks the plugin server (noss/checkHostUpdate.do) for the host's newest version and prompts
     * for the update when the version offered is not the installed one.
     */
    public void showNoticeDialog() {
        if (noticeDialog == null) {
            noticeDialog = new UpdateNotice();
        }
        // The result reaches onChecked through runOnUiThread, so the dialog code runs on the main
        // thread.
        new app.update.check.UpdateChecker().checkUpdate(getVersionCode(), getVersionName(), buildDeviceInfoJson(activity),
                msg -> activity.runOnUiThread(() -> onChecked(msg)));
    }

    @SuppressWarnings("unchecked")
    private void onChecked(Message msg) {
        // Failed checks are dropped, and so are results for an activity that is finishing, where
        // no dialog should appear.
        if (msg.what != app.update.check.UpdateChecker.RESULT_SUCCESS || activity.isFinishing()) {
            return;
        }
        // msg.obj must be a List<String> with at least six entries; with fewer, the get calls
        // below throw IndexOutOfBoundsException.
        ArrayList<String> config = new ArrayList<>((List<String>) msg.obj);
        noticeDialog.description = config.get(0);
        noticeDialog.hostVersion = config.get(1);
        noticeDialog.downloadUrl = config.get(2);
        noticeDialog.fileSize = config.get(3);
        noticeDialog.status = config.get(4);
        noticeDialog.compatible = config.get(5);
        parseConfig(config);
        // content is entry 1, the same value stored as hostVersion. Example: entry "2.1.0" against
        // installed "2.0.0" shows the dialog, while an empty entry or "2.0.0" shows nothing.
        if (!TextUtils.isEmpty(content) && !TextUtils.equals(content, getVersionName())) {
            showUpdateDialog();
        }
    }

    /**
     * Version code as a decimal string for the request, or "0" when the package cannot be found.
     */
    private String getVersionCode() {
        try {
            return String.valueOf(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    /**
     * Returns an empty string instead of throwing when a put fails, so the check still runs
     * without device data.
     */
    private String buildDeviceInfoJson(Context context) {
        try {
            JSONObject json = new JSONObject();
            json.put("brand", CallManager.getInstance().getBrand());            // 1,品牌
            json.put("model", CallManager.getInstance().getModel());   // 2,型号
            json.put("api_level", CallManager.getInstance().getSdkVersion());       // 3,系统api级别
            json.put("version", CallManager.getInstance().getOsVersion());       // 4,系统版本号
            json.put("imei", CallManager.getImei(context));     // 5,设备标识
            json.put("imsi", CallManager.getImsi(context));    // 6,国际移动用户识别码
            json.put("network_type", CallManager.getInstance().getNetworkName(context)); // 7,网络类型
            json.put("abis", CallManager.getInstance().getCpuAbi());      // 8,Cpu指令集
            json.put("channel", CallManager.getInstance().getHostCommUtils().getChannel());
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public void showForceDialog() {
        if (forceDialog == null) {
            forceDialog = new DownloadDialog(activity);
            // message is entry 2 of the result, the same value stored in noticeDialog.downloadUrl.
            forceDialog.setUrl(message);
            // Back presses do not close it; only the listener below dismisses it.
            forceDialog.setCancelable(false);
            forceDialog.setListener(msg -> {
                forceDialog.dismiss();
                // 0: install the downloaded apk, 1: close the activity
                if (msg.what == 0) {
                    ApkInstaller installer = new ApkInstaller(activity);
                    installer.install();
                } else if (msg.what == 1) {
                    activity.finish();
                }

            });

        }

        forceDialog.show();
    }

    /**
     * Maps result entries onto fields by position: 0 title, 1 content, 2 message, 3 downloadUrl, 4
     * cancelFlag. Entry 5 is kept only on noticeDialog.
     */
    private void parseConfig(ArrayList<String> config) {
        title = config.get(0);
        content = config.get(1);
        message = config.get(2);
        downloadUrl = config.get(3);
        cancelFlag = config.get(4);
    }

}
