/*
 * Reaches sign-up the way a user does: it clicks the register link on the login screen, builds the
 * activity from the intent that was started, fills in the nickname and sex, and submits. The
 * success case checks that the home shell opens and that the backend's stored user matches the
 * form and the token now held in UserData. The empty case checks that nothing is submitted and no
 * session appears.
 */
package com.zalsaro.indin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.zalsaro.indin.R;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.module.home.MainTActivity;
import com.zalsaro.indin.module.login_center.CamLoginActivity;
import com.zalsaro.indin.module.register.RegisterActivity;

import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** One-key sign up, reached from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void noSession() {
        UserData.Companion.getInstance().clear();
    }

    private static RegisterActivity openFromLogin() {
        // Called only to make sure the test backend is up before the login screen is built.
        TestBackend.get();
        CamLoginActivity login = Robolectric.buildActivity(CamLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        // Fails here, with a clear message, if the link no longer opens sign-up.
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
    }

    @Test
    public void signUpRegistersANewUserAndOpensTheHomeShell() {
        RegisterActivity register = openFromLogin();
        ((EditText) register.findViewById(R.id.et_nick_name)).setText("Kavya");
        ((RadioButton) register.findViewById(R.id.rb_woman)).setChecked(true);
        register.findViewById(R.id.btn_submit).performClick();
        // Sign-up is asynchronous; the screen finishes once home has been started.
        TestBackend.waitFor(register::isFinishing);

        assertEquals(MainTActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        // The user is looked up by the id the app stored, so a mismatch between the session and
        // the backend would already fail here.
        Store.User user = TestBackend.get().user(UserData.getInstance().getUserId());
        assertEquals("Kavya", user.name);
        // Checking the woman button leads the backend to store sex 2.
        assertEquals(2, user.sex);
        assertEquals(user.token, UserData.getInstance().getToken());
    }

    @Test
    public void anEmptyNicknameIsRefused() {
        RegisterActivity register = openFromLogin();
        // Nothing was typed, so the nickname hint toast appears and no request is made.
        register.findViewById(R.id.btn_submit).performClick();
        assertEquals(register.getString(R.string.edit_info_hint_nickname), ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
        assertFalse(UserData.isLogin());
    }
}
