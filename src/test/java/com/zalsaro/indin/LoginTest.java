/*
 * Drives the login screen through its fields and button against the test backend. A matching phone
 * and password finish the screen, start home and save the user's token, id and phone. A wrong
 * password leaves the screen open with a toast and no session. An empty phone or password is
 * refused with a toast.
 */
package com.zalsaro.indin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.module.home.MainTActivity;
import com.zalsaro.indin.module.login_center.CamLoginActivity;

import backend.Backend;
import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Phone and password login on the login screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void noSession() {
        UserData.Companion.getInstance().clear();
    }



    @Test
    public void goodCredentialsSaveTheSessionAndOpenTheHomeShell() {
        Backend backend = TestBackend.get();
        Store.User user = backend.addUser("9100000001", "secret1", "Asha", 2);
        CamLoginActivity login = TestBackend.logInOnScreen("9100000001", "secret1");
        // The login request completes off the main thread, so the test polls the main looper until
        // the screen finishes, giving up after 30 seconds.
        TestBackend.waitFor(login::isFinishing);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainTActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(user.token, UserData.getInstance().getToken());
        assertEquals(user.id, UserData.getInstance().getUserId());
        assertEquals("9100000001", UserData.getInstance().getPhone());
    }

    @Test
    public void wrongPasswordStaysOnTheLoginScreen() {
        Backend backend = TestBackend.get();
        backend.addUser("9100000002", "secret2", "Ravi", 1);
        CamLoginActivity login = TestBackend.logInOnScreen("9100000002", "wrong");
        // A failed login is reported only by a toast, so the toast's arrival is the sign that the
        // request has come back.
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertTrue(!login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(!UserData.isLogin());
    }

    @Test
    public void anEmptyFieldIsRefusedBeforeAnyCall() {
        // The toast is read straight after the click with no waiting, so the refusal must happen
        // synchronously on the click.
        CamLoginActivity login = TestBackend.logInOnScreen("", "secret");
        assertEquals(login.getString(R.string.activity_login_enter_phone), ShadowToast.getTextOfLatestToast());
        // This uses a fresh login screen, and the check here runs once a phone is present, so it
        // exercises the password rule.
        TestBackend.logInOnScreen("9100000003", "");
        assertEquals(login.getString(R.string.activity_login_enter_pwd), ShadowToast.getTextOfLatestToast());
    }
}
