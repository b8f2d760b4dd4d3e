package com.zalsaro.indin.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests. Only the permissions not yet granted are asked for; when all are
 * already granted the callback fires at once, without a system dialog.
 */
public class PermissionUtils {

    public interface PermissionCallbacks {
        void onAllPermissionsGranted();

        /**
         * Denied permissions the system may still ask for again.
         */
        void onPermissionsDenied(List<String> deniedPermissions);

        /**
         * Denied permissions the system will no longer ask for ("don't ask again"); only the app
         * settings can grant them.
         */
        void onPermissionsCantRequest(List<String> cantRequestPermissions);
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions,
            PermissionCallbacks callbacks) {
        List<String> notGranted = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                notGranted.add(permission);
            }
        }
        if (notGranted.isEmpty()) {
            callbacks.onAllPermissionsGranted();
        } else {
            ActivityCompat.requestPermissions(activity, notGranted.toArray(new String[0]), requestCode);
        }
    }

    /**
     * One callback per result: all granted, or the "can't request" list when any permission is
     * blocked for good, otherwise the denied list. An empty result (request cancelled) counts as
     * denied.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
            int[] grantResults, PermissionCallbacks callbacks) {
        List<String> denied = new ArrayList<>();
        List<String> cantRequest = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                denied.add(permissions[i]);
                if (i < grantResults.length
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    cantRequest.add(permissions[i]);
                }
            }
        }
        if (permissions.length > 0 && grantResults.length == 0) {
            callbacks.onPermissionsDenied(denied);
        } else if (denied.isEmpty()) {
            callbacks.onAllPermissionsGranted();
        } else if (!cantRequest.isEmpty()) {
            callbacks.onPermissionsCantRequest(cantRequest);
        } else {
            callbacks.onPermissionsDenied(denied);
        }
    }
}
