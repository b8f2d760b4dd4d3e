package com.zalsaro.indin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.module.changepassword.ChangePwdActivity;
import com.zalsaro.indin.module.feedback.FeedBackActivity;
import com.zalsaro.indin.module.login_center.CamLoginActivity;
import com.zalsaro.indin.module.phonebind.BindPhoneActivity;
import com.zalsaro.indin.module.settings.CamSettingsActivity;
import com.zalsaro.indin.module.webview.CamWebViewActivity;
import com.zalsaro.indin.third.im.RongIMUtils;
import com.zalsaro.indin.widget.YBAboutUsDialog;

import io.rong.imlib.MessageStore;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The settings screen: each row, the screenshot switch, cache, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void noSession() {
        UserData.Companion.getInstance().clear();
    }

    private static CamSettingsActivity open() {
        return Robolectric.buildActivity(CamSettingsActivity.class).setup().get();
    }

    private static String opened(CamSettingsActivity settings, int row) {
        settings.findViewById(row).performClick();
        return shadowOf(settings).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rowsOpenTheirScreens() {
        TestBackend.signIn("9100000401", "Neha", 2);
        CamSettingsActivity settings = open();
        assertEquals(settings.getString(R.string.phone_bind_title), ((TextView) settings.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals(BindPhoneActivity.class.getName(), opened(settings, R.id.layout_phone_bind));
        assertEquals(FeedBackActivity.class.getName(), opened(settings, R.id.layout_feedback));
        assertEquals(CamWebViewActivity.class.getName(), opened(settings, R.id.layout_ua));
        assertEquals(CamWebViewActivity.class.getName(), opened(settings, R.id.layout_pa));

        settings.findViewById(R.id.layout_aboutus).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(settings.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof YBAboutUsDialog));

        UserData.getInstance().setPhone("9100000401");
        CamSettingsActivity bound = open();
        assertEquals("9100000401", ((TextView) bound.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals(ChangePwdActivity.class.getName(), opened(bound, R.id.layout_phone_bind));
    }

    @Test
    public void tappingTheVersionMoreThanFiveTimesTurnsOnTheDecorView() {
        TestBackend.signIn("9100000402", "Isha", 2);
        CamSettingsActivity settings = open();
        for (int i = 0; i < 6; i++) {
            settings.findViewById(R.id.layout_version).performClick();
        }
        assertFalse(UserData.getInstance().isDecorView());
        settings.findViewById(R.id.layout_version).performClick();
        assertTrue(UserData.getInstance().isDecorView());
    }

    @Test
    public void clearCacheEmptiesTheCacheDir() throws IOException {
        TestBackend.signIn("9100000403", "Anil", 1);
        CamSettingsActivity settings = open();
        try (FileOutputStream out = new FileOutputStream(new File(settings.getCacheDir(), "blob"))) {
            out.write(new byte[4096]);
        }
        settings.findViewById(R.id.layout_clear_cache).performClick();
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(settings.getString(R.string.setting_clear_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, settings.getCacheDir().listFiles().length);
    }

    @Test
    public void logOutClearsTheSessionLeavesImAndOpensLogin() {
        Store.User user = TestBackend.signIn("9100000404", "Vikram", 1);
        MessageStore.getInstance().registerToken(user.rcToken, String.valueOf(user.id));
        UserData.getInstance().setRctoken(user.rcToken);
        RongIMUtils.connect();
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED,
                RongIMClient.getInstance().getCurrentConnectionStatus());

        CamSettingsActivity settings = open();
        assertEquals(CamLoginActivity.class.getName(), opened(settings, R.id.layout_logout));
        assertTrue(settings.isFinishing());
        assertFalse(UserData.isLogin());
        assertNotEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED,
                RongIMClient.getInstance().getCurrentConnectionStatus());
    }
}
