package com.zalsaro.indin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cysaro.plugin.body.ui.mine.UserSpaceActivity;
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

import java.util.Map;

/** The update prompt from noss/checkHostUpdate.do on the part's screens, on to the download. */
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
    public void aForcedNewVersionIsPromptedAndConfirmingStartsTheDownload() {
        Backend backend = TestBackend.get();
        LiveSession.signIn("9110000501", "Sam", 1);
        Store.User anchor = LiveSession.anchor("9110000502", "Lila");
        backend.setConfig("host_update", Map.of("update_description", "Faster calls", "host_version", "9.9.9",
                "download_url", backend.baseUrl() + "files/app.apk", "file_size", "12", "status", "1", "compatible", "0"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);

        Bundle data = new Bundle();
        data.putString("userId", String.valueOf(anchor.id));
        UserSpaceActivity profile = Robolectric.buildActivity(UserSpaceActivity.class, new Intent().putExtra("data", data)).setup().get();
        TestBackend.waitFor(() -> profile.appUpdateHelper.updateDialog != null && profile.appUpdateHelper.updateDialog.isShowing());

        assertEquals("最新版本：9.9.9", profile.appUpdateHelper.updateDialog.versionText.getText().toString());
        assertEquals(View.GONE, profile.appUpdateHelper.updateDialog.getCancelButton().getVisibility());
        profile.appUpdateHelper.updateDialog.getSubmitButton().performClick();
        assertTrue(profile.appUpdateHelper.forceDialog.isShowing());
        assertEquals(backend.baseUrl() + "files/app.apk", profile.appUpdateHelper.forceDialog.url);
    }
}
