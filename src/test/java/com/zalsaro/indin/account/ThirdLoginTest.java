/*
 * Tests the account chooser reached from the login screen's other-login link. Its RecyclerView is
 * laid out by hand so that a row's view holder exists to be clicked. An outside account is
 * described through the static fields of OutsideAccount. Signing in with it the first time creates
 * a backend user holding that outside id, and signing in again from another row must give back the
 * same user id. The phone row only opens the login screen.
 */
package com.zalsaro.indin.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.module.home.MainTActivity;
import com.zalsaro.indin.module.login_center.CamLoginActivity;
import com.zalsaro.indin.module.login_center.multipelogin.CamMultipeLoginActivity;

import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import thirdparty.signin.OutsideAccount;

/** The account chooser: an outside account registers once, then logs in to the same user; phone goes to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {

    @Before
    public void noSession() {
        UserData.Companion.getInstance().clear();
    }

    private static CamMultipeLoginActivity open() {
        TestBackend.get();
        CamLoginActivity login = Robolectric.buildActivity(CamLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_other_login).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(CamMultipeLoginActivity.class, next).setup().get();
    }

    private static View row(CamMultipeLoginActivity chooser, int position) {
        RecyclerView list = chooser.findViewById(R.id.rv_login);
        // Robolectric does not lay the list out by itself, so it is measured, laid out at 1080 by
        // 1920 and the looper idled. Without this, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static long signInWith(int position) {
        // Clearing here means the second sign-in cannot reuse the first one's token and must go to
        // the backend.
        UserData.Companion.getInstance().clear();
        CamMultipeLoginActivity chooser = open();
        row(chooser, position).performClick();
        // Outside sign-in is asynchronous; the chooser finishes once home has been started.
        TestBackend.waitFor(chooser::isFinishing);
        assertEquals(MainTActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        // The id the session now holds is what the test compares across the two sign-ins.
        return UserData.getInstance().getUserId();
    }

    @Test
    public void anOutsideAccountRegistersOnceThenLogsIn() {
        OutsideAccount.id = "fb-9100000801";
        OutsideAccount.name = "Rohan";
        long first = signInWith(0);
        Store.User user = TestBackend.get().user(first);
        assertEquals("fb-9100000801", user.othUserId);
        assertEquals("Rohan", user.name);
        assertEquals(user.token, UserData.getInstance().getToken());
        // Row 3 reads the same OutsideAccount fields. The assertion requires it to log in to the
        // user that row 0 registered rather than create another.
        assertEquals(first, signInWith(3));
    }

    @Test
    public void phoneOpensTheLoginScreen() {
        CamMultipeLoginActivity chooser = open();
        row(chooser, 1).performClick();
        assertEquals(CamLoginActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
    }
}
