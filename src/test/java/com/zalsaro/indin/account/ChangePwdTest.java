/*
 * Tests the change-password screen, reached from settings once a phone is stored in the session. A
 * correct old password plus a valid new one, typed twice, finishes the screen with a success toast
 * and stores the new password on the backend. Empty, mismatched or badly formed new passwords are
 * each refused with their own toast. A wrong old password leaves the screen open and the stored
 * password unchanged.
 */
package com.zalsaro.indin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zalsaro.indin.R;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.module.changepassword.ChangePwdActivity;
import com.zalsaro.indin.module.settings.CamSettingsActivity;

import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Change password, opened from settings when a phone is bound. */
@RunWith(RobolectricTestRunner.class)
public class ChangePwdTest {

    @Before
    public void noSession() {
        UserData.Companion.getInstance().clear();
    }

    /**
     * Signs in with backend password "secret" and also writes the phone into the session. With a
     * phone stored, the settings phone row opens this screen instead of the bind screen.
     */
    private static ChangePwdActivity open(String phone) {
        TestBackend.signIn(phone, "Meera", 2);
        UserData.getInstance().setPhone(phone);
        CamSettingsActivity settings = Robolectric.buildActivity(CamSettingsActivity.class).setup().get();
        settings.findViewById(R.id.layout_phone_bind).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(ChangePwdActivity.class, next).setup().get();
    }

    /**
     * Fills all three fields, taps the button and returns the latest toast's text.
     */
    private static String submit(ChangePwdActivity screen, String old, String pwd, String again) {
        ((EditText) screen.findViewById(R.id.et_old_pwd)).setText(old);
        ((EditText) screen.findViewById(R.id.et_new_pwd)).setText(pwd);
        ((EditText) screen.findViewById(R.id.et_new_pwd_again)).setText(again);
        screen.findViewById(R.id.tv_modify_pwd).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theNewPasswordIsStored() {
        ChangePwdActivity screen = open("9100000501");
        submit(screen, "secret", "newpass_1", "newpass_1");
        TestBackend.waitFor(screen::isFinishing);
        assertEquals(screen.getString(R.string.modify_pwd_tips_success), ShadowToast.getTextOfLatestToast());
        assertEquals("newpass_1", TestBackend.get().userByPhone("9100000501").password);
    }

    @Test
    public void badInputIsRefusedAndAWrongOldPasswordChangesNothing() {
        ChangePwdActivity screen = open("9100000502");
        // Each local refusal is read straight after its click, in this order: empty new password,
        // mismatch, then a format rule that "abc" fails.
        assertEquals(screen.getString(R.string.modify_pwd_tips_not_null), submit(screen, "secret", "", ""));
        assertEquals(screen.getString(R.string.modify_pwd_tips_not_the_same), submit(screen, "secret", "newpass_1", "newpass_2"));
        assertEquals(screen.getString(R.string.modify_pwd_tips_pwd_type_error), submit(screen, "secret", "abc", "abc"));

        // Reset so the wait below ends on the server's answer, not on a toast left from the local
        // checks.
        ShadowToast.reset();
        submit(screen, "wrong1", "newpass_1", "newpass_1");
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(screen.isFinishing());
        // The old password "secret" set at sign-in is still the one stored.
        assertEquals("secret", TestBackend.get().userByPhone("9100000502").password);
    }
}
