/*
 * Tests phone binding against the test backend, plus the home screen's bind prompt. A signed-in
 * user opens the bind screen from the settings phone row, requests a code, then enters the code
 * the backend issued and a password. The backend user then holds that phone and password, and
 * settings shows the phone and its change-password row. Empty fields and an unissued code are
 * refused without finishing the screen. Home shows the bind tip only when the backend user has no
 * phone.
 */
package com.zalsaro.indin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.module.home.MainTActivity;
import com.zalsaro.indin.module.phonebind.BindPhoneActivity;
import com.zalsaro.indin.module.settings.CamSettingsActivity;

import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Bind a phone from settings, and the home shell's prompt when none is bound. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    @Before
    public void noSession() {
        UserData.Companion.getInstance().clear();
    }

    /**
     * Sets the text of the EditText with this id. The id must name an EditText, or the cast fails.
     */
    private static void type(BindPhoneActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void aVerifiedPhoneIsBoundAndShownInSettings() {
        Store.User user = TestBackend.signIn("9100000601", "Kiran", 1);
        CamSettingsActivity settings = Robolectric.buildActivity(CamSettingsActivity.class).setup().get();
        // The click only records an intent. The test builds the bind Activity itself from the next
        // started intent.
        settings.findViewById(R.id.layout_phone_bind).performClick();
        BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();

        type(screen, R.id.et_phone, "9100000602");
        screen.findViewById(R.id.tv_get_code).performClick();
        // The test takes the get-code button turning disabled as the sign that the code request
        // was made.
        TestBackend.waitFor(() -> !screen.findViewById(R.id.tv_get_code).isEnabled());
        // Reads the code the backend issued for this phone, so the test never has to know its
        // value.
        type(screen, R.id.et_code, TestBackend.get().code("9100000602"));
        type(screen, R.id.et_pwd, "bound_1");
        screen.findViewById(R.id.btn_submit).performClick();
        TestBackend.waitFor(screen::isFinishing);
        // One more idle lets settings apply work posted while the bind screen finished, before its
        // views are read.
        shadowOf(Looper.getMainLooper()).idle();

        // Checks the backend's own user record, not just what the screens display.
        assertEquals("9100000602", user.phone);
        assertEquals("bound_1", user.password);
        assertEquals("9100000602", ((TextView) settings.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_modify_pwd).getVisibility());
    }

    @Test
    public void emptyFieldsAndAWrongCodeAreRefused() {
        Store.User user = TestBackend.signIn("9100000603", "Ravi", 1);
        BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        // Each refusal is read right after its click, which pins the order of the checks: phone
        // first, then code.
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals(screen.getString(R.string.activity_login_enter_phone), ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_phone, "9100000604");
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals(screen.getString(R.string.phone_bind_enter_code), ShadowToast.getTextOfLatestToast());

        // Reset so the wait below ends on the reply to this submit, not on a toast left from the
        // earlier refusals.
        ShadowToast.reset();
        // No code was requested for this phone, so this value was never issued.
        type(screen, R.id.et_code, "000000x");
        type(screen, R.id.et_pwd, "bound_1");
        screen.findViewById(R.id.btn_submit).performClick();
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(screen.isFinishing());
        // The failed bind leaves the phone from sign-in on the backend user.
        assertEquals("9100000603", user.phone);
    }

    @Test
    public void theHomeShellPromptsOnlyWhenNoPhoneIsBound() {
        TestBackend.signIn("9100000605", "Asha", 2);
        MainTActivity home = Robolectric.buildActivity(MainTActivity.class).setup().get();
        // Sign-in does not store the phone in the session. Waiting until the session holds it
        // therefore shows home's own load has come back before the tip is checked.
        TestBackend.waitFor(() -> "9100000605".equals(UserData.getInstance().getPhone()));
        assertEquals(View.GONE, home.findViewById(R.id.tv_bind_phone_tip).getVisibility());

        Store.User unbound = TestBackend.signIn("9100000606", "Dev", 1);
        // Clears the phone on the backend record after sign-in, so only home's own load can report
        // that no phone is bound.
        unbound.phone = null;
        MainTActivity prompted = Robolectric.buildActivity(MainTActivity.class).setup().get();
        TestBackend.waitFor(() -> prompted.findViewById(R.id.tv_bind_phone_tip).getVisibility() == View.VISIBLE);
    }
}
