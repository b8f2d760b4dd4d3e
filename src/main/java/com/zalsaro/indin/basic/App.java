package com.zalsaro.indin.basic;

import android.app.Application;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zalsaro.indin.module.pay.util.GoogleInBillings;
import com.zalsaro.indin.statistics.AppsFlyerUtils;
import com.zalsaro.indin.statistics.FirebaseSdkUtils;
import com.zalsaro.indin.statistics.LogSDKEvent;
import com.zalsaro.indin.third.live.LiveHostBridge;
import com.zalsaro.indin.utils.PhoneInfo;
import com.zalsaro.indin.utils.SpUtils;

import java.io.File;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Application: publishes itself as the app-wide context, loads the stored session (UserData),
 * fills the device info, picks the disk cache folder and starts the video-dating part with the
 * host's bridge (its login follows the host's session).
 */
public final class App extends Application {
    @NotNull
    public static final Companion Companion = new Companion();
    public static App context;
    public static PhoneInfo phoneInfo;
    public static String fileCachePath;
    public static GoogleInBillings googleInBillings;
    @Nullable
    private static String curPrivateUserId;
    @Nullable
    private static String becauseWhoUserId;

    public App() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        initPhoneInfo();
        initFileCachePath();
        UserData.Companion.getInstance();
        LiveHostBridge.init(this);
        if (UserData.isLogin()) {
            LiveHostBridge.login();
        }
        googleInBillings = new GoogleInBillings().initInAppPay();
        LogSDKEvent.init(this);
        AppsFlyerUtils.init();
        FirebaseSdkUtils.init(this);
    }

    /**
     * The device id is made once and kept in preferences (UserData.clear keeps it); it stands as
     * imei until the advertising id replaces it.
     */
    private void initPhoneInfo() {
        PhoneInfo info = new PhoneInfo();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        info.density = metrics.density;
        info.screenW = metrics.widthPixels;
        info.screenH = metrics.heightPixels;
        String deviceId = SpUtils.getString(this, Constants.KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            SpUtils.putString(this, Constants.KEY_DEVICE_ID, deviceId);
        }
        info.imei = deviceId;
        phoneInfo = info;
    }

    private void initFileCachePath() {
        File externalDir = getExternalFilesDir(null);
        File cacheDir = externalDir != null ? new File(externalDir, "fileCache") : new File(getCacheDir(), "fileCache");
        fileCachePath = cacheDir.getAbsolutePath();
    }

    /**
     * Sends the purchases the store still holds to the server (GoogleInBillings.queryHistory uploads each one).
     */
    public final void startGooglePaymentUploadTool() {
        if (googleInBillings != null) {
            googleInBillings.queryHistory();
        }
    }

    @NotNull
    public static final App getContext() {
        return Companion.getContext();
    }

    @NotNull
    public static final GoogleInBillings getGoogleInBillings() {
        return Companion.getGoogleInBillings();
    }

    @Nullable
    public static final String getCurPrivateUserId() {
        return Companion.getCurPrivateUserId();
    }

    public static final void setCurPrivateUserId(@Nullable String userId) {
        Companion.setCurPrivateUserId(userId);
    }

    public static final class Companion {
        public Companion() {
            super();
        }

        @NotNull
        public final App getContext() {
            return App.context;
        }

        @NotNull
        public final PhoneInfo getPhoneInfo() {
            return App.phoneInfo;
        }

        @NotNull
        public final GoogleInBillings getGoogleInBillings() {
            return App.googleInBillings;
        }

        /**
         * Id of the user whose private chat is open right now; null when no chat screen is open.
         */
        @Nullable
        public final String getCurPrivateUserId() {
            return App.curPrivateUserId;
        }

        public final void setCurPrivateUserId(@Nullable String userId) {
            App.curPrivateUserId = userId;
        }

        /**
         * Id of the user that led to the current config request; sent as because_who_user_id.
         */
        @Nullable
        public final String getBecauseWhoUserId() {
            return App.becauseWhoUserId;
        }
    }
}
