package app.update;

import app.util.StorageUtils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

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
        // From Android 7.0 a file:// address may not leave the app; the installer gets a content
        // address from the manifest's FileProvider with leave to read it.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(apkPath))
                : Uri.parse("file://" + apkPath);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    public void install() {
        launchInstaller();
    }

}
