package app.update;

import app.util.StorageUtils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ApkInstaller {
    public Activity activity;
    public static int INSTALL_REQUEST_CODE = 2018;
    public String apkPath;

    public ApkInstaller(Activity activity) {
        this.activity = activity;
        apkPath = StorageUtils.getStoragePath() + "/Download/" + "jm.apk";
    }


    private void launchInstaller() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public void install() {
        launchInstaller();
    }

}
