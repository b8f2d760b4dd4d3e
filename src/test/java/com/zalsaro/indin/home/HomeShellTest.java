/*
 * Drives the home activity under Robolectric against an in-process test backend, checking how it
 * reacts to bus events, billing callbacks, the stored session and one-time upload flags. Each test
 * signs in its own user through TestBackend and then calls home() to create and resume a fresh
 * MainTActivity, so the activity sees whatever the backend and UserData hold at that moment. The
 * shared UserData singleton is cleared before every test, and each test polls with
 * TestBackend.waitFor until the expected screen or backend state appears instead of asserting at
 * once.
 */
package com.zalsaro.indin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.events.RefreshUnreadMessageCountEvent;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.module.home.MainTActivity;
import com.zalsaro.indin.statistics.FirebaseSdkUtils;
import com.zalsaro.indin.statistics.LogSDKEvent;
import com.zalsaro.indin.third.voice.AgoraRtmClientManager;
import com.zalsaro.indin.third.voice.AgoraUtil;

import backend.Backend;
import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home shell: unread badge and new-message tip, Google order check, bind-phone prompt, one-time uploads, RTM login. */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {

    /**
     * Clears the shared UserData singleton so no session carries over from an earlier test.
     */
    @Before
    public void noSession() {
        UserData.Companion.getInstance().clear();
    }

    /**
     * setup() runs the activity through create, start and resume, so each call gives a new
     * instance built from the session as it stands.
     */
    private static MainTActivity home() {
        return Robolectric.buildActivity(MainTActivity.class).setup().get();
    }

    @Test
    public void unreadCountShowsTheBadgeAndTheSenderTip() {
        Store.User sender = TestBackend.get().addUser("9100005001", "secret", "Kavya", 2);
        TestBackend.signIn("9100005002", "Arun", 1);
        MainTActivity home = home();
        TextView badge = home.findViewById(R.id.tv_unread_count);
        TextView tip = home.findViewById(R.id.tv_new_message_tip);

        // Only the sender's id travels in the event, so the tip must name the sender by the
        // nickname stored in the backend for that id.
        RefreshUnreadMessageCountEvent event = new RefreshUnreadMessageCountEvent("test");
        event.setCount(3);
        event.setSendUserId(String.valueOf(sender.id));
        RxBus.getInstance().post(event);
        // Polls the tip's visibility, and the badge and tip assertions run only once it shows.
        TestBackend.waitFor(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals("3", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(home.getString(R.string.home_new_message_tip, "Kavya"), tip.getText().toString());

        // An event posted without setCount must hide the badge, as the wait below expects.
        RefreshUnreadMessageCountEvent read = new RefreshUnreadMessageCountEvent("test");
        RxBus.getInstance().post(read);
        TestBackend.waitFor(() -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void aGoogleOrderCountsOnlyWhenTheServerSaysPaid() {
        Backend backend = TestBackend.get();
        Store.User me = TestBackend.signIn("9100005003", "Meera", 2);
        backend.addVipProduct(5003, "VIP", 299, "INR", 1, 30);
        MainTActivity home = home();
        // One-slot array so the subscribe lambda can hand the order number back, since captured
        // locals must be effectively final.
        String[] no = new String[1];
        // The error callback is empty, so a failed order shows up only as the wait below never
        // finishing.
        DataManager.Companion.remoteRepository().buyVip(5003, null, 0, 0, null).subscribe(o -> no[0] = o.getOutTradeNo(), e -> { });
        TestBackend.waitFor(() -> no[0] != null);

        // A billing success for an order the backend has not marked paid must show the pay-failed
        // toast and leave the order's request without an attribution field.
        App.Companion.getGoogleInBillings().listener.onBillingPaySuccess(no[0], "{}", "sig");
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(home.getString(R.string.home_pay_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(!backend.order(no[0]).request.has("attribution"));

        // Once the backend marks the order paid, the same callback must add attribution, and the
        // order stays under the signed-in user's id.
        TestBackend.markOrderPaid(no[0]);
        App.Companion.getGoogleInBillings().listener.onBillingPaySuccess(no[0], "{}", "sig");
        TestBackend.waitFor(() -> backend.order(no[0]).request.has("attribution"));
        assertEquals(me.id, backend.order(no[0]).userId);
    }

    @Test
    public void aUserWithoutPhoneIsAskedToBindOne() {
        Store.User me = TestBackend.signIn("9100005004", "Dev", 1);
        // Clearing the stored phone before home() runs is what makes the activity show the
        // bind-phone tip.
        me.phone = null;
        MainTActivity home = home();
        TestBackend.waitFor(() -> home.findViewById(R.id.tv_bind_phone_tip).getVisibility() == View.VISIBLE);

        // A second user who has a phone: once UserData holds that phone, the tip must stay hidden.
        UserData.Companion.getInstance().clear();
        TestBackend.signIn("9100005005", "Isha", 2);
        MainTActivity bound = home();
        TestBackend.waitFor(() -> "9100005005".equals(UserData.getInstance().getPhone()));
        assertEquals(View.GONE, bound.findViewById(R.id.tv_bind_phone_tip).getVisibility());
    }

    @Test
    public void installIdsAreUploadedOncePerInstall() {
        TestBackend.signIn("9100005006", "Nisha", 2);
        // Static values the home screen reads for its uploads, and exactly one upload carrying the
        // instance id is recorded once both flags are set.
        FirebaseSdkUtils.appInstanceId = "app-5006";
        LogSDKEvent.referrer = "ref-5006";
        home();
        TestBackend.waitFor(() -> UserData.getInstance().isAppInstanceIdUpload() && UserData.getInstance().isReferrerUpload());
        assertEquals(1, uploads("uploadAppInstanceId", "app-5006"));

        // Clears the phone and drops the singleton so the next home() reads UserData back afresh;
        // waiting for a phone again shows that the second home has loaded the user.
        UserData.getInstance().setPhone(null);
        UserData.instance = null; // a new process reads UserData back from its preferences
        home();
        TestBackend.waitFor(() -> UserData.getInstance().getPhone() != null);
        // Waits a further 500 ms so a repeated upload would have had time to be recorded before
        // both counts are checked again.
        long until = System.currentTimeMillis() + 500;
        TestBackend.waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(1, uploads("uploadAppInstanceId", "app-5006"));
        assertEquals(1, uploads("uploadReferrer", "ref-5006"));
    }

    @Test
    public void aUserWhoIsVipAtStartIsOnlineForCallsOnceTheHomeLoadsTheConfig() {
        // Clears any RTM client left by an earlier test so isOnline cannot already be true before
        // home() runs.
        if (AgoraRtmClientManager.INSTANCE != null) {
            AgoraRtmClientManager.INSTANCE.logout(); // a previous test's RTM login
            AgoraRtmClientManager.INSTANCE = null;
        }
        Store.User me = TestBackend.signIn("9100005007", "Rohan", 1);
        TestBackend.setVip(me.id, 1);
        // Being VIP alone does not put the user online; only starting the home screen does.
        assertFalse(AgoraUtil.isOnline());
        home();
        TestBackend.waitFor(AgoraUtil::isOnline);
    }

    /**
     * Counts the backend records for the path whose text contains the value, so calls carrying
     * other values are not counted.
     */
    private static long uploads(String path, String value) {
        return TestBackend.get().records(path).stream().filter(r -> r.toString().contains(value)).count();
    }
}
