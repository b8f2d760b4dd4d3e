/*
 * Robolectric test of the update flow. TestBackend's "host_update" config describes a forced new
 * version; opening UserSpaceActivity shows the update dialog, and submitting it downloads the file
 * and hands it to the installer. A local HttpServer on a free port serves a three-byte file as the
 * download. External storage is shadowed as mounted. The @After hook clears host_update so that
 * other tests see no update.
 */
package com.zalsaro.indin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.cysaro.plugin.body.ui.mine.UserSpaceActivity;
import com.sun.net.httpserver.HttpServer;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.UserData;

import backend.Backend;
import backend.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.net.InetSocketAddress;
import java.util.Map;

/** The update prompt from noss/checkHostUpdate.do on the part's screens, on to the download and the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {

    @Before
    public void noSession() {
        UserData.Companion.getInstance().clear();
    }

    @After
    public void noUpdate() {
        TestBackend.get().setConfig("host_update", null);
    }

    @Test
    public void aForcedNewVersionIsPromptedDownloadedAndHandedToTheInstaller() throws Exception {
        // Port 0 asks the OS for a free port, which is read back below to build the download URL.
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/app.apk", ex -> {
            // The content length of 3 matches the three bytes written and the file_size of "3" in
            // the config.
            ex.sendResponseHeaders(200, 3);
            ex.getResponseBody().write(new byte[] {1, 2, 3});
            ex.close();
        });
        files.start();
        String apk = "http://127.0.0.1:" + files.getAddress().getPort() + "/app.apk";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Backend backend = TestBackend.get();
        LiveSession.signIn("9110000501", "Sam", 1);
        Store.User anchor = LiveSession.anchor("9110000502", "Lila");
        // The test treats these values as a forced update: the cancel button is expected to be
        // hidden, and submitting opens the force dialog.
        backend.setConfig("host_update", Map.of("update_description", "Faster calls", "host_version", "9.9.9",
                "download_url", apk, "file_size", "3", "status", "1", "compatible", "0"));
        // Lets the shadowed package manager report that install requests are allowed, so the flow
        // can reach the installer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);

        Bundle data = new Bundle();
        data.putString("userId", String.valueOf(anchor.id));
        UserSpaceActivity profile = Robolectric.buildActivity(UserSpaceActivity.class, new Intent().putExtra("data", data)).setup().get();
        // The update check runs asynchronously, so the test polls the dialog field on
        // appUpdateHelper until it is shown.
        TestBackend.waitFor(() -> profile.appUpdateHelper.updateDialog != null && profile.appUpdateHelper.updateDialog.isShowing());

        // The version text is a fixed prefix followed by the host_version value from the config.
        assertEquals("最新版本：9.9.9", profile.appUpdateHelper.updateDialog.versionText.getText().toString());
        assertEquals(View.GONE, profile.appUpdateHelper.updateDialog.getCancelButton().getVisibility());
        profile.appUpdateHelper.updateDialog.getSubmitButton().performClick();
        assertTrue(profile.appUpdateHelper.forceDialog.isShowing());
        assertEquals(apk, profile.appUpdateHelper.forceDialog.url);
        // The force dialog is expected to close when the download ends; the file server is stopped
        // only after that.
        TestBackend.waitFor(() -> !profile.appUpdateHelper.forceDialog.isShowing());
        files.stop(0);
        // The shadow returns the installer intent the helper started, and its data URI and flags
        // are checked next.
        Intent install = shadowOf(profile).getNextStartedActivity();
        // A file:// address handed to the installer throws on Android 7.0 and later.
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
