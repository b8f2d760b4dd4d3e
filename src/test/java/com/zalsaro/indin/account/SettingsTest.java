/*
 * Exercises the settings screen, built directly by Robolectric. The phone-row test checks the bind
 * prompt when the session has no phone and the number once one is set. A second screen is built
 * for that second check, after the phone is stored. The log-out test first brings the session
 * online on IM and on RTM, through a VIP user's mine-data config fetch, so it can prove that
 * logging out takes down both, clears the session and opens login.
 */
package com.zalsaro.indin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.configs.ConfigReposity;
import com.zalsaro.indin.module.login_center.CamLoginActivity;
import com.zalsaro.indin.module.settings.CamSettingsActivity;
import com.zalsaro.indin.third.im.RongIMUtils;
import com.zalsaro.indin.third.voice.AgoraRtmClientManager;
import com.zalsaro.indin.third.voice.AgoraUtil;

import io.rong.imlib.MessageStore;
import io.rong.imlib.RongIMClient;

import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings screen: the phone row and log out (the other rows dispatch on hidden ids and reach nothing). */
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
        // Clicks a row and returns the class name of the activity it started; if the click started
        // nothing, this fails with a NullPointerException.
        return shadowOf(settings).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void thePhoneRowShowsTheBoundPhoneOrAsksToBind() {
        TestBackend.signIn("9100000401", "Neha", 2);
        CamSettingsActivity settings = open();
        // The signed-in session has no phone stored in UserData yet, so the row shows the bind
        // prompt.
        assertEquals(settings.getString(R.string.phone_bind_title), ((TextView) settings.findViewById(R.id.tv_phone)).getText().toString());
        UserData.getInstance().setPhone("9100000401");
        assertEquals("9100000401", ((TextView) open().findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void logOutClearsTheSessionLeavesImAndRtmAndOpensLogin() {
        Store.User user = TestBackend.signIn("9100000404", "Vikram", 1);
        // Registering the IM token for this user id lets the connect call below succeed and reach
        // CONNECTED.
        MessageStore.getInstance().registerToken(user.rcToken, String.valueOf(user.id));
        UserData.getInstance().setRctoken(user.rcToken);
        RongIMUtils.connect();
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED,
                RongIMClient.getInstance().getCurrentConnectionStatus());
        AgoraRtmClientManager.INSTANCE = null; // no other test's RTM client
        // The user is made VIP before the mine-data config is fetched; the wait below then relies
        // on that fetch bringing AgoraUtil online.
        TestBackend.setVip(user.id, 1);
        ConfigReposity.Companion.getInstance().getMineDataConfig();
        TestBackend.waitFor(AgoraUtil::isOnline);

        CamSettingsActivity settings = open();
        assertEquals(CamLoginActivity.class.getName(), opened(settings, R.id.layout_logout));
        // Settings finishes itself once log out has opened login.
        assertTrue(settings.isFinishing());
        assertFalse(UserData.isLogin());
        // Only checks that the IM connection is no longer CONNECTED, not which status it has moved
        // to.
        assertNotEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED,
                RongIMClient.getInstance().getCurrentConnectionStatus());
        assertFalse(AgoraUtil.isOnline());
    }
}
