/*
 * Opens the home shell, switches to the hall tab, and checks HallFragment's list model against
 * anchors created in the test backend. The first test seeds 31 live anchors so that a first page
 * of 30 leaves one for load-more. It then refreshes back to the first page and taps a row to open
 * the profile. The second test swaps the session string after sign-in and expects the fragment's
 * empty view with no anchors.
 */
package com.zalsaro.indin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cysaro.plugin.body.ui.mine.UserSpaceActivity;
import com.zalsaro.indin.R;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.module.home.MainTActivity;
import com.zalsaro.indin.module.live.HallFragment;

import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The hall of anchors, a tab of the home shell, from the stand-in's anchors. */
@RunWith(RobolectricTestRunner.class)
public class HallTest {

    @Before
    public void noSession() {
        UserData.Companion.getInstance().clear();
    }

    @Test
    public void theHallTabListsAnchorsLoadsMoreByCursorRefreshesFromTheStartAndATapOpensTheProfile() {
        LiveSession.signIn("9110000101", "Meera", 1);
        List<Store.User> anchors = new ArrayList<>();
        // Phones run from 9110000200 to 9110000230, making 31 anchors, one more than a page.
        for (int i = 0; i < 31; i++) {
            anchors.add(LiveSession.anchor(String.format("91100002%02d", i), "Anchor" + i));
        }
        MainTActivity main = Robolectric.buildActivity(MainTActivity.class).setup().get();
        main.findViewById(R.id.tab_hall).performClick();
        HallFragment hall = (HallFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_main_content);
        // The first page holds 30, and hasMore is true because a 31st anchor remains.
        TestBackend.waitFor(() -> hall.mModel.getAnchors().size() == 30);
        assertTrue(hall.mModel.hasMore());

        // Clicking the footer loads the next page. The list grows past 30 and must include
        // anchors[30], the last one created.
        hall.mRefreshLv.footerView.performClick();
        TestBackend.waitFor(() -> hall.mModel.getAnchors().size() > 30);
        String lastId = String.valueOf(anchors.get(30).id);
        assertTrue(hall.mModel.getAnchors().stream().anyMatch(a -> lastId.equals(a.getUserId())));

        // Refresh starts again from the first page, so the list drops back to 30 and begins with
        // anchors[0].
        hall.mRefreshLv.startRefresh();
        TestBackend.waitFor(() -> hall.mModel.getAnchors().size() == 30);
        assertEquals(String.valueOf(anchors.get(0).id), hall.mModel.getAnchors().get(0).getUserId());

        // Row 0 is built through the adapter, and its left cell shows the first anchor's nickname.
        View row = hall.mAdapter.getView(0, null, hall.mRefreshLv);
        String firstName = hall.mModel.getAnchors().get(0).getNickname();
        assertEquals(firstName, ((TextView) row.findViewById(R.id.hall_left_nickname_tv)).getText().toString());
        row.findViewById(R.id.hall_left_layout).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UserSpaceActivity.class.getName(), next.getComponent().getClassName());
        // The profile intent carries the tapped anchor's userId in its "data" bundle, the key the
        // profile screen reads.
        assertEquals(hall.mModel.getAnchors().get(0).getUserId(), next.getBundleExtra("data").getString("userId"));
    }

    @Test
    public void aRefusedSessionShowsTheHallsFailureState() {
        LiveSession.signIn("9110000103", "Kiran", 1);
        // Replaces the session string after sign-in, so the hall's request goes out with a session
        // the backend refuses.
        app.live.core.HostCommUtils.getInstance().getUserMode().ss = "ss-expired";
        MainTActivity main = Robolectric.buildActivity(MainTActivity.class).setup().get();
        main.findViewById(R.id.tab_hall).performClick();
        HallFragment hall = (HallFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_main_content);
        TestBackend.waitFor(() -> {
            // Idling the main looper for 100 ms on each poll lets posted UI updates run before the
            // empty view is checked.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return hall.emptyView.getVisibility() == View.VISIBLE;
        });
        assertEquals(0, hall.mModel.getAnchors().size());
    }
}
