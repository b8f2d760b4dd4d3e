/*
 * Tests another user's profile screen. list() starts it with a PersonalCenterVo holding several
 * user ids at position 0, and single() starts it with one user id. Each test seeds data into
 * TestBackend, signs in, and waits until the name view shows the expected user, because the
 * profile loads after setup. Assertions then read views, the backend's per-user sets and records,
 * dialogs found as fragments, and the next started activity. The call tests depend on VIP and
 * coins given through People.vipWithCoins, which updates the backend and waits until UserData
 * reflects it.
 */
package com.zalsaro.indin.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.calvonor.aanicedialog.RSPaymentVipDialog;
import com.zalsaro.indin.R;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.datamodel.entity.PersonalCenterVo;
import com.zalsaro.indin.module.active.display.DisplayFragment;
import com.zalsaro.indin.module.approch.ApprochActivity;
import com.zalsaro.indin.module.user.freshuser.PersonalCenterActivity;
import com.zalsaro.indin.module.video.gsy_video.FullScreenVideoActivity;
import com.zalsaro.indin.utils.YBRongCloudUtils;

import backend.Backend;
import backend.Store;

import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Another user's profile, in list mode (from the grids) and single mode, with its videos tab. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    @Before
    public void noSession() {
        UserData.Companion.getInstance().clear();
    }

    /**
     * Each id becomes an item with false as its flag, and position 0 makes the first id the
     * profile shown first.
     */
    static PersonalCenterActivity list(long... ids) {
        PersonalCenterVo vo = new PersonalCenterVo();
        List<PersonalCenterVo.PersonalCenterItem> items = new ArrayList<>();
        for (long id : ids) items.add(new PersonalCenterVo.PersonalCenterItem(id, false));
        vo.setLongList(items);
        vo.setPosition(0);
        return Robolectric.buildActivity(PersonalCenterActivity.class,
                new Intent().putExtra(PersonalCenterActivity.KEY_PERSONAL, vo)).setup().get();
    }

    static PersonalCenterActivity single(long id) {
        return Robolectric.buildActivity(PersonalCenterActivity.class,
                new Intent().putExtra(PersonalCenterActivity.KEY_USER_ID, id)).setup().get();
    }

    /**
     * Casts the view to TextView, so the id passed must belong to a TextView.
     */
    private static String text(PersonalCenterActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theProfileShowsWithItsPhotosAndFollowGreetAndNextWork() {
        Backend backend = TestBackend.get();
        Store.User priya = backend.addUser("9170000201", "pw", "Priya", 2, 26, "Agra");
        priya.signature = "Hello there";
        backend.addPhoto(priya.id, "http://127.0.0.1/p1.jpg");
        // One photo and one secret picture are seeded, so the photo list must hold one row and the
        // private-photo count must read "1".
        backend.addSecret(priya.id, "http://127.0.0.1/s1.jpg", 50, 1);
        Store.User tara = backend.addUser("9170000202", "pw", "Tara", 2, 28, "Agra");
        Store.User me = TestBackend.signIn("9170000203", "Om", 1);
        PersonalCenterActivity a = list(priya.id, tara.id);
        TestBackend.waitFor(() -> "Priya".equals(text(a, R.id.tv_name)));
        assertEquals("Hello there", text(a, R.id.tv_Introduction));
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.photo_recyclerview)).getAdapter().getItemCount());
        assertEquals("1", text(a, R.id.tv_private_photo_size));

        // After the follow tap, the follow button is hidden once the backend answers. The
        // signed-in user's follow set must then contain the profile user.
        a.findViewById(R.id.tv_follow).performClick();
        TestBackend.waitFor(() -> a.findViewById(R.id.tv_follow).getVisibility() == View.GONE);
        assertTrue(backend.user(me.id).follows.contains(priya.id));

        // The greet tap is confirmed only through the backend, by waiting for the profile user to
        // appear in the signed-in user's greeted set.
        a.findViewById(R.id.iv_hello).performClick();
        TestBackend.waitFor(() -> backend.user(me.id).greeted.contains(priya.id));

        // In list mode, the next button moves to the second id passed to list(), so the name
        // changes to that user.
        a.findViewById(R.id.iv_next).performClick();
        TestBackend.waitFor(() -> "Tara".equals(text(a, R.id.tv_name)));
    }

    @Test
    public void theMenuBlocksAndReportsInListMode() {
        Backend backend = TestBackend.get();
        Store.User bad = backend.addUser("9170000204", "pw", "Spam", 1, 40, "Agra");
        Store.User me = TestBackend.signIn("9170000205", "Uma", 2);
        PersonalCenterActivity a = list(bad.id);
        TestBackend.waitFor(() -> "Spam".equals(text(a, R.id.tv_name)));
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // Menu items are fired by id through the toolbar menu without opening the overflow. Report
        // must create an impeach record for the user, and block must add the user to the signed-in
        // user's blocked set.
        toolbar.getMenu().performIdentifierAction(R.id.action_report, 0);
        TestBackend.waitFor(() -> backend.records("impeach").stream().anyMatch(r -> r.get("person_id").getAsLong() == bad.id));
        toolbar.getMenu().performIdentifierAction(R.id.action_block, 0);
        TestBackend.waitFor(() -> backend.user(me.id).blocked.contains(bad.id));
    }

    @Test
    public void aVideoCallNeedsVipThenReachesTheCallScreen() {
        Backend backend = TestBackend.get();
        People.vipProducts();
        Store.User host = backend.addUser("9170000206", "pw", "Rhea", 2, 25, "Agra");
        Store.User me = TestBackend.signIn("9170000207", "Kabir", 1);
        PersonalCenterActivity a = single(host.id);
        TestBackend.waitFor(() -> "Rhea".equals(text(a, R.id.tv_name)));
        // Without VIP, the video button must show the payment dialog and start no activity.
        a.findViewById(R.id.iv_video).performClick();
        TestBackend.waitFor(() -> People.fragment(a, RSPaymentVipDialog.class) != null);
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        // Coins are set relative to the threshold so the test does not depend on its value:
        // whatever getCoinThreshold returns, the user holds 1000 more. With that, the same button
        // must start ApprochActivity.
        People.vipWithCoins(me.id, 1000 + UserData.Companion.getCoinThreshold());
        a.findViewById(R.id.iv_video).performClick();
        assertEquals(ApprochActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theVoiceButtonAsksToConfirmAVoiceCall() {
        Store.User host = TestBackend.get().addUser("9170000212", "pw", "Mira", 2, 24, "Agra");
        Store.User me = TestBackend.signIn("9170000213", "Arun", 1);
        // VIP and coins are set before the screen opens. The voice button must then add a fragment
        // tagged voiceCallConfirmDialog and start nothing yet.
        People.vipWithCoins(me.id, 1000 + UserData.Companion.getCoinThreshold());
        PersonalCenterActivity a = single(host.id);
        TestBackend.waitFor(() -> "Mira".equals(text(a, R.id.tv_name)));
        a.findViewById(R.id.iv_voice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("voiceCallConfirmDialog"));
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aLocalChatHistoryTurnsTheGreetButtonIntoChat() {
        Store.User host = TestBackend.get().addUser("9170000208", "pw", "Zoya", 2, 23, "Agra");
        Store.User me = TestBackend.signIn("9170000209", "Yash", 1);
        // The greeted mark is set directly on the backend user. A local incoming text from the
        // profile user is then stored through the IM client after registering the token and
        // connecting.
        TestBackend.get().user(me.id).greeted.add(host.id);
        io.rong.imlib.MessageStore.getInstance().registerToken(me.rcToken, String.valueOf(me.id));
        UserData.Companion.getInstance().setRctoken(me.rcToken);
        com.zalsaro.indin.third.im.RongIMUtils.connect();
        YBRongCloudUtils.insertIncomingMessage(Conversation.ConversationType.PRIVATE, String.valueOf(host.id),
                String.valueOf(host.id), TextMessage.obtain("hi"));
        PersonalCenterActivity a = single(host.id);
        // The greet button must take the private-chat tag once that local conversation is seen.
        // Tapping it must start an intent whose targetId query parameter is the profile user's id.
        TestBackend.waitFor(() -> PersonalCenterActivity.TAG_PRIVATE_CHAT.equals(a.findViewById(R.id.iv_hello).getTag()));
        a.findViewById(R.id.iv_hello).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(String.valueOf(host.id), next.getData().getQueryParameter("targetId"));
    }

    @Test
    public void theVideosTabListsTheUsersVideosAndATapPlaysOne() {
        Backend backend = TestBackend.get();
        Store.User host = backend.addUser("9170000210", "pw", "Isha", 2, 21, "Agra");
        backend.addShow(host.id, "http://127.0.0.1/isha.mp4", "http://127.0.0.1/isha.jpg");
        TestBackend.signIn("9170000211", "Neel", 1);
        PersonalCenterActivity a = single(host.id);
        TestBackend.waitFor(() -> "Isha".equals(text(a, R.id.tv_name)));
        DisplayFragment tab = People.fragment(a, DisplayFragment.class);
        RecyclerView grid = tab.getView().findViewById(R.id.recycler_view);
        // The lambda ignores the id it is given and returns position 0 once the videos adapter
        // holds exactly one item, otherwise -1 so People.row keeps waiting.
        View cell = People.row(grid, 0, i -> tab.getDiaplayAdapter().getData().size() == 1 ? 0 : -1);
        // Tapping the cell must start FullScreenVideoActivity with the seeded video URL under its
        // VIDEO extra.
        cell.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FullScreenVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/isha.mp4", next.getStringExtra(FullScreenVideoActivity.VIDEO));
    }
}
