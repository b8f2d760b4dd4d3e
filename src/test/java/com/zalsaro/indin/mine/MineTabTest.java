/*
 * Robolectric tests of the home shell's mine tab. They check the own profile header (id, follower
 * and follow counts, signature), its refresh after a UserInfoChangeEvent, and the rows that depend
 * on VIP status and channel config. mineTab and text are shared with the other mine tests. mineTab
 * builds MainTActivity, clicks the mine tab and polls until the nickname view shows the given
 * name, and text reads a TextView by id. Each test starts with a cleared session.
 */
package com.zalsaro.indin.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalsaro.indin.R;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.events.UserInfoChangeEvent;
import com.zalsaro.indin.module.home.MainTActivity;

import backend.Backend;
import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The mine tab of the home shell: own profile and VIP-dependent rows. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Before
    public void noSession() {
        UserData.Companion.getInstance().clear();
    }

    /** Starts the home shell as the launcher does, opens the mine tab and waits for the profile. */
    static MainTActivity mineTab(String name) {
        MainTActivity home = Robolectric.buildActivity(MainTActivity.class).setup().get();
        home.findViewById(R.id.tab_mine).performClick();
        TestBackend.waitFor(() -> name.equals(text(home, R.id.et_nick_name)));
        return home;
    }

    static String text(MainTActivity home, int id) {
        TextView view = home.findViewById(id);
        // Returns null when the view is not in the current layout, for example before the mine tab
        // exists, so the waitFor in mineTab keeps polling instead of throwing.
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void showsTheOwnProfileAndRefreshesOnChange() {
        Backend backend = TestBackend.get();
        Store.User me = TestBackend.signIn("9100005101", "Tara", 2);
        me.signature = "Hello there";
        Store.User fan = backend.addUser("9100005102", "secret", "Om", 1);
        // One fan and no follows give the counts "1" and "0" checked below.
        fan.follows.add(me.id);
        MainTActivity home = mineTab("Tara");
        assertEquals("ID: " + me.id, text(home, R.id.tv_id));
        assertEquals("1", text(home, R.id.tv_follower));
        assertEquals("0", text(home, R.id.tv_follow));
        assertEquals("Hello there", text(home, R.id.tv_signature));

        // The name is changed only in the store; the new name appearing after the event shows that
        // the tab loaded the profile again.
        me.name = "Tara K";
        RxBus.getInstance().post(new UserInfoChangeEvent("test"));
        TestBackend.waitFor(() -> "Tara K".equals(text(home, R.id.et_nick_name)));
    }

    @Test
    public void vipBadgeCoinRowAndVipEntranceFollowStatusAndConfig() {
        Backend backend = TestBackend.get();
        // Without setVip this user is plain: the badge is gone, the coin row is invisible rather
        // than gone, and the VIP center row is shown.
        TestBackend.signIn("9100005104", "Neel", 1);
        MainTActivity plain = mineTab("Neel");
        assertEquals(View.GONE, plain.findViewById(R.id.iv_vip_icon).getVisibility());
        assertEquals(View.INVISIBLE, plain.findViewById(R.id.layout_coin).getVisibility());
        assertEquals(View.VISIBLE, plain.findViewById(R.id.layout_vip_center).getVisibility());

        // Both sign-ins share the UserData singleton, so the first user's session is cleared
        // before the second signs in.
        UserData.Companion.getInstance().clear();
        Store.User vip = TestBackend.signIn("9100005105", "Ria", 2);
        TestBackend.setVip(vip.id, 1);
        JsonObject channel = new JsonObject();
        channel.addProperty("hidden_vipservice_entrance", true);
        // With hidden_vipservice_entrance set to true, the VIP center row is expected to be
        // INVISIBLE for the VIP user below.
        backend.setConfig("channel_data", channel);
        try {
            MainTActivity home = Robolectric.buildActivity(MainTActivity.class).setup().get();
            // Waits until UserData reports VIP before opening the tab, so the tab reads a status
            // that has already loaded.
            TestBackend.waitFor(UserData::isVip);
            home.findViewById(R.id.tab_mine).performClick();
            TestBackend.waitFor(() -> "Ria".equals(text(home, R.id.et_nick_name)));
            assertEquals(View.VISIBLE, home.findViewById(R.id.iv_vip_icon).getVisibility());
            assertEquals(View.VISIBLE, home.findViewById(R.id.layout_coin).getVisibility());
            assertEquals(View.INVISIBLE, home.findViewById(R.id.layout_vip_center).getVisibility());
        } finally {
            // Resetting channel_data to an empty object in finally keeps the hidden entrance flag
            // out of other tests, even when an assertion fails.
            backend.setConfig("channel_data", new JsonObject());
        }
    }
}
