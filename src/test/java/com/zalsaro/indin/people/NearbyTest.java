/*
 * Drives the nearby tab of the home activity against TestBackend data. Each test seeds users and
 * videos, signs in, and opens the tab through nearby(). It then reaches nested fragments with
 * People.fragment, which searches child fragment managers of added fragments, and specific rows
 * with People.row, which waits until a row for a user id exists. Checks cover the tab titles and
 * pages, the VIP offer from the add icon, and like, call and report actions on a feed row. They
 * also check that a report names the user of its own row and that the visitor grid appears after a
 * profile view.
 */
package com.zalsaro.indin.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calvonor.aanicedialog.RSPaymentVipDialog;
import com.flyco.tablayout.SlidingTabLayout;
import com.zalsaro.indin.R;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.datamodel.entity.LikeShowBean;
import com.zalsaro.indin.module.active.active_moment.ActiveMomentAdapter;
import com.zalsaro.indin.module.active.active_moment.ActiveMomentFragment;
import com.zalsaro.indin.module.home.MainTActivity;
import com.zalsaro.indin.module.membercenter.OpenVipActivity;
import com.zalsaro.indin.module.nearby.NearByFragment;
import com.zalsaro.indin.module.user.freshuser.PersonalCenterActivity;
import com.zalsaro.indin.module.vt.VisitorBean;
import com.zalsaro.indin.module.vt.VisitorFragment;
import com.zalsaro.indin.widget.CustomDialog;

import backend.Backend;
import backend.Store;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The nearby tab: its two pages, the short-video feed and the visitors grid. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {

    @Before
    public void noSession() {
        // Clears the shared UserData so that one test's sign-in or VIP state is not seen by the
        // next.
        UserData.Companion.getInstance().clear();
    }

    /**
     * Idling the main looper after the tab click lets the tab's fragment work run before callers
     * look up its views or child fragments.
     */
    private static MainTActivity nearby() {
        MainTActivity home = Robolectric.buildActivity(MainTActivity.class).setup().get();
        home.findViewById(R.id.tab_nearby).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void theTabHasTheFeedAndVisitorsPagesAndTheAddIconOffersVipToANonVipUser() {
        TestBackend.signIn("9170000101", "Nisha", 2);
        MainTActivity home = nearby();
        // Both tab titles come from the first two entries of the personal-centre title array, so
        // the tab order must match that array.
        String[] titles = home.getResources().getStringArray(R.array.arr_personal_center_title);
        SlidingTabLayout tabs = home.findViewById(R.id.sTabLayout);
        assertEquals(titles[0], tabs.getTitleView(0).getText().toString());
        assertEquals(titles[1], tabs.getTitleView(1).getText().toString());
        ViewPager pager = home.findViewById(R.id.viewPager);
        // getItem returns the pager's fragment for a position: page 0 must be the video feed and
        // page 1 the visitors grid.
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof ActiveMomentFragment);
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1) instanceof VisitorFragment);

        // No VIP is set for this user, so the add icon opens a CustomDialog tagged vipDialog. The
        // dialog sits in NearByFragment's child fragment manager, not the activity's. Its positive
        // button must start OpenVipActivity.
        home.findViewById(R.id.iv_add_like).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CustomDialog dialog = (CustomDialog) People.fragment(home, NearByFragment.class)
                .getChildFragmentManager().findFragmentByTag("vipDialog");
        assertNotNull(dialog);
        dialog.getDialog().findViewById(R.id.tv_positive).performClick();
        assertEquals(OpenVipActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFeedShowsAVideoThatCanBeLikedReportedAndCallsNeedVip() {
        Backend backend = TestBackend.get();
        // VIP products are seeded before the screen loads so that the payment dialog the call
        // button opens has offers.
        People.vipProducts();
        Store.User kavya = backend.addUser("9170000102", "pw", "Kavya", 2, 22, "Goa");
        backend.addShow(kavya.id, "http://127.0.0.1/v.mp4", "http://127.0.0.1/c.jpg");
        Store.User me = TestBackend.signIn("9170000103", "Dev", 1);
        MainTActivity home = nearby();
        ActiveMomentFragment feed = People.fragment(home, ActiveMomentFragment.class);
        RecyclerView list = feed.getView().findViewById(R.id.recycler_view);
        ActiveMomentAdapter adapter = (ActiveMomentAdapter) list.getAdapter();
        // The lambda maps a user id to that user's index in the adapter data, or -1 while the feed
        // has not loaded it. People.row keeps waiting on -1, then lays the list out and returns
        // the row's view.
        View row = People.row(list, kavya.id, id -> {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).getUserId() == id) return i;
            }
            return -1;
        });
        assertEquals("Kavya", ((TextView) row.findViewById(R.id.tv_name_show)).getText().toString());

        // The first like tap ends in the success toast once the backend answers. The second tap is
        // checked at once with no wait, so the already-liked toast must be shown synchronously on
        // click.
        row.findViewById(R.id.iv_like_show).performClick();
        TestBackend.waitFor(() -> home.getString(R.string.like_success).equals(ShadowToast.getTextOfLatestToast()));
        row.findViewById(R.id.iv_like_show).performClick();
        assertEquals(home.getString(R.string.liked), ShadowToast.getTextOfLatestToast());

        // For a user without VIP, the call button must bring up an RSPaymentVipDialog somewhere
        // under the activity.
        row.findViewById(R.id.iv_voice_show).performClick();
        TestBackend.waitFor(() -> People.fragment(home, RSPaymentVipDialog.class) != null);

        // The more button opens a PopupWindow, and its third report entry is clicked. The newest
        // impeach record must then name this row's user with type 3.
        row.findViewById(R.id.iv_more_action).performClick();
        PopupWindow pop = shadowOf(home.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.layout_report3).performClick();
        // Records are read again on each poll, and only the last one is checked, so an older
        // report cannot satisfy the wait.
        TestBackend.waitFor(() -> !backend.records("impeach").isEmpty()
                && backend.records("impeach").get(backend.records("impeach").size() - 1).get("person_id").getAsLong() == kavya.id);
        assertEquals(3, backend.records("impeach").get(backend.records("impeach").size() - 1).get("type").getAsInt());

        // The picture tap may start several activities, so recorded starts are popped until one
        // targets PersonalCenterActivity. Intents without a component are skipped, and if none
        // match, next ends null and the assertion fails.
        row.findViewById(R.id.iv_pic_show).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        while (next != null && !PersonalCenterActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
            next = shadowOf(home).getNextStartedActivity();
        }
        assertNotNull(next);
    }

    @Test
    public void aReportFromTheMenuNamesTheUserOfTheRowItWasOpenedOn() {
        Backend backend = TestBackend.get();
        Store.User anu = backend.addUser("9170000106", "pw", "Anu", 2, 23, "Goa");
        Store.User bina = backend.addUser("9170000107", "pw", "Bina", 2, 24, "Goa");
        backend.addShow(anu.id, "http://127.0.0.1/a.mp4", "http://127.0.0.1/a.jpg");
        backend.addShow(bina.id, "http://127.0.0.1/b.mp4", "http://127.0.0.1/b.jpg");
        TestBackend.signIn("9170000108", "Hari", 1);
        MainTActivity home = nearby();
        RecyclerView list = People.fragment(home, ActiveMomentFragment.class).getView().findViewById(R.id.recycler_view);
        ActiveMomentAdapter adapter = (ActiveMomentAdapter) list.getAdapter();
        // The count taken before any report lets each pass wait for exactly one new record: before
        // + 1 after the first user and before + 2 after the second.
        int before = backend.records("impeach").size();
        for (Store.User user : new Store.User[] {anu, bina}) {
            People.row(list, user.id, id -> {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (adapter.getData().get(i).getUserId() == id) return i;
                }
                return -1;
            }).findViewById(R.id.iv_more_action).performClick();
            // Each pass opens the more menu on that user's own row before clicking the report
            // entry. If the popup stayed bound to the first row, the second record would carry the
            // wrong person id.
            shadowOf(home.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layout_report).performClick();
            int sent = before + (user == anu ? 1 : 2);
            TestBackend.waitFor(() -> backend.records("impeach").size() == sent);
        }
        // Index before + 1 is the second new record, the one sent from the second row's menu, so
        // it must name the second user.
        assertEquals(bina.id, backend.records("impeach").get(before + 1).get("person_id").getAsLong());
    }

    @Test
    public void visitorsListsWhoViewedMyProfile() {
        Store.User host = TestBackend.signIn("9170000104", "Lata", 2);
        // The later sign-in is the session that opens the host's profile. The wait holds until
        // TestBackend lists a visit from that guest to the host.
        Store.User guest = TestBackend.signIn("9170000105", "Vikram", 1);
        Robolectric.buildActivity(PersonalCenterActivity.class,
                new Intent().putExtra(PersonalCenterActivity.KEY_USER_ID, host.id)).setup();
        TestBackend.waitFor(() -> TestBackend.get().visits().stream().anyMatch(v -> v.visitorId == guest.id && v.visitedId == host.id));
        // The session is switched to the profile owner by writing id and token straight into
        // UserData, so the visitors grid loads as that user.
        UserData.Companion.getInstance().setUserId(host.id);
        UserData.Companion.getInstance().setToken(host.token);

        MainTActivity home = nearby();
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Page 1 is selected first so that the visitors fragment is present for People.fragment to
        // find.
        VisitorFragment visitors = People.fragment(home, VisitorFragment.class);
        RecyclerView grid = visitors.getView().findViewById(R.id.recycler_view);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<VisitorBean, ?> adapter = (BaseQuickAdapter<VisitorBean, ?>) grid.getAdapter();
        // Rows are matched on VisitorBean's user_id field through the same wait-and-lay-out helper
        // used for the feed.
        View row = People.row(grid, guest.id, id -> {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).user_id == id) return i;
            }
            return -1;
        });
        assertEquals("Vikram", ((TextView) row.findViewById(com.camshowlite.ind.R.id.a8y)).getText().toString());
    }
}
