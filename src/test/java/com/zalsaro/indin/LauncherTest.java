/*
 * Robolectric tests of the app's launch path. The manifest's launcher intent must target the home
 * Activity. With no stored session that Activity finishes and starts the login screen, which must
 * show phone, password and login views. With a session it stays open, with its content fragment in
 * place and the recommend tab selected. Each test first clears the stored session, so no test
 * inherits a login from another.
 */
package com.zalsaro.indin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.module.home.MainTActivity;
import com.zalsaro.indin.module.login_center.CamLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the manifest's launcher is the home shell; without a session it hands over to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Before
    public void noSession() {
        UserData.Companion.getInstance().clear();
    }


    /**
     * Gets the launch intent the way the system would. It also checks the Application class and
     * the intent's target, so a change to the manifest fails here rather than later in a test.
     */
    private static Intent launcher() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        assertEquals(MainTActivity.class.getName(), launch.getComponent().getClassName());
        return launch;
    }

    @Test
    public void withoutSessionTheLauncherOpensTheLoginScreen() {
        MainTActivity home = Robolectric.buildActivity(MainTActivity.class, launcher()).setup().get();
        // Runs the queued main-thread work, so any redirect posted during creation has already
        // happened before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CamLoginActivity.class.getName(), next.getComponent().getClassName());

        CamLoginActivity login = Robolectric.buildActivity(CamLoginActivity.class, next).setup().get();
        assertNotNull(login.findViewById(R.id.et_phone));
        assertNotNull(login.findViewById(R.id.et_pwd));
        assertNotNull(login.findViewById(R.id.tv_login));
    }

    @Test
    public void withSessionTheLauncherShowsTheHomeShell() {
        // Creates a user in the test backend and writes its id and token into the stored session,
        // so home starts as logged in.
        TestBackend.signIn("9100000100", "Mira", 2);
        MainTActivity home = Robolectric.buildActivity(MainTActivity.class, launcher()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!home.isFinishing());
        assertNotNull(home.getSupportFragmentManager().findFragmentById(R.id.fl_main_content));
        assertTrue(home.findViewById(R.id.tab_recommend).isSelected());
    }
}
