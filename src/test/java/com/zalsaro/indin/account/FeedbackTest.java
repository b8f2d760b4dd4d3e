/*
 * Drives the feedback screen through Robolectric, reaching it the way a user does. A signed-in
 * session opens settings, the feedback row's click yields an intent, and that intent builds the
 * feedback activity. Each test types into the field, taps submit, then checks the toast, whether
 * the screen finished and what the test backend stored. The UserData singleton is shared across
 * tests, so it is cleared before each one.
 */
package com.zalsaro.indin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zalsaro.indin.R;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.module.feedback.FeedBackActivity;
import com.zalsaro.indin.module.login_center.CamLoginActivity;
import com.zalsaro.indin.module.settings.CamSettingsActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback from settings; an expired session met on the way sends the user back to login. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Before
    public void noSession() {
        // Without this the singleton would still hold the previous test's token and user id.
        UserData.Companion.getInstance().clear();
    }

    private static FeedBackActivity open(String phone) {
        // Each test signs in with its own phone, so the backend users of different tests stay
        // apart.
        TestBackend.signIn(phone, "Lata", 2);
        CamSettingsActivity settings = Robolectric.buildActivity(CamSettingsActivity.class).setup().get();
        settings.findViewById(R.id.layout_feedback).performClick();
        // The intent settings started is captured rather than launched, and then builds the
        // feedback screen, so that screen sees the extras settings sent.
        Intent next = shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(FeedBackActivity.class, next).setup().get();
    }

    private static void send(FeedBackActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.et_feedback)).setText(text);
        screen.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void sentTextReachesTheBackend() {
        FeedBackActivity screen = open("9100000701");
        send(screen, "Video calls drop after a minute");
        // Submission is asynchronous; once the screen finishes, the request has returned, so the
        // toast and the stored list can be read.
        TestBackend.waitFor(screen::isFinishing);
        assertEquals(screen.getString(R.string.feedback_tips_feedback_success), ShadowToast.getTextOfLatestToast());
        List<JsonObject> stored = TestBackend.get().feedbacks();
        // Only the newest stored entry is compared, since earlier tests in the run may also have
        // stored feedback.
        assertEquals("Video calls drop after a minute", stored.get(stored.size() - 1).get("content").getAsString());
    }

    @Test
    public void blankTextIsRefused() {
        FeedBackActivity screen = open("9100000702");
        // The count is taken before submitting, so the last assertion shows that nothing was added
        // whatever was stored before.
        int before = TestBackend.get().feedbacks().size();
        send(screen, "   ");
        assertEquals(screen.getString(R.string.feedback_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(before, TestBackend.get().feedbacks().size());
    }

    @Test
    public void anExpiredTokenClearsTheSessionAndOpensLogin() {
        FeedBackActivity screen = open("9100000703");
        // The token is replaced only after the screen opened, so the submit request is the first
        // to carry it.
        UserData.getInstance().setToken("expired");
        send(screen, "hello");
        TestBackend.waitFor(screen::isFinishing);
        assertFalse(UserData.isLogin());
        // After the session is cleared the user id reads -1, so adding one gives 0.
        assertEquals(0, UserData.getInstance().getUserId() + 1);
        assertEquals(CamLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
