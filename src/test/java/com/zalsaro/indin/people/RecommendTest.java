/*
 * Robolectric tests of the recommend grid in MainTActivity's first tab, backed by TestBackend with
 * users seeded before the home screen is built. A row shows name, age and distance and carries a
 * greet-or-chat button whose tag records its mode. Greeting goes to the backend and flips the tag
 * to disabled, a followed user gets the chat mode that opens a conversation URI, and tapping a row
 * opens PersonalCenterActivity with a PersonalCenterVo listing the grid's people, anchors marked.
 */
package com.zalsaro.indin.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.datamodel.entity.PersonalCenterVo;
import com.zalsaro.indin.module.home.MainTActivity;
import com.zalsaro.indin.module.recommend.RecommendAdapter;
import com.zalsaro.indin.module.user.freshuser.PersonalCenterActivity;

import backend.Backend;
import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The recommend grid, the home shell's first tab. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {

    @Before
    public void noSession() {
        // Clears any signed-in user left by an earlier test so each test's signIn starts clean.
        UserData.Companion.getInstance().clear();
    }

    /**
     * Finds the grid row for a user id by passing People.row a lookup from id to adapter position,
     * which scans the adapter data and gives -1 when the id is absent.
     */
    private static View row(MainTActivity home, long userId) {
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        return People.row(grid, userId, id -> {
            RecommendAdapter adapter = (RecommendAdapter) grid.getAdapter();
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).getUser_id() == id) return i;
            }
            return -1;
        });
    }

    @Test
    public void aPersonShowsItsDistanceAndAGreetButtonThatGreetsAndATapOpensTheProfileListWithAnchorsMarked() {
        Backend backend = TestBackend.get();
        Store.User meera = backend.addUser("9170000001", "pw", "Meera", 2, 24, "Pune");
        Store.User anchor = backend.addUser("9170000005", "pw", "Zoya", 2, 23, "Pune");
        // Setting Zoya live is what later marks her item in the profile list as an anchor with an
        // anchor id.
        backend.setLive(anchor.id, "");
        Store.User me = TestBackend.signIn("9170000002", "Arun", 1);
        me.latitude = 18.5;
        // Both users share a longitude and differ only in latitude by 0.1349 degrees; at about
        // 111.2 km per degree of latitude that is 15.00 km, the text checked below.
        me.longitude = meera.longitude = 73.8;
        meera.latitude = 18.5 + 0.1349;
        // The home activity is built only after the users and locations are set, so the grid's
        // first load already contains them.
        MainTActivity home = Robolectric.buildActivity(MainTActivity.class).setup().get();
        View row = row(home, meera.id);
        assertEquals("Meera", ((TextView) row.findViewById(com.camshowlite.ind.R.id.a8y)).getText().toString());
        assertEquals("24", ((TextView) row.findViewById(com.camshowlite.ind.R.id.a6b)).getText().toString());
        assertEquals("15.00km", ((TextView) row.findViewById(com.camshowlite.ind.R.id.a7f)).getText().toString());

        View greet = row.findViewById(R.id.layout_greet);
        assertEquals(RecommendAdapter.TAG_GREET_ENABLE, greet.getTag());
        greet.performClick();
        // The greet goes to the backend asynchronously, so the test waits for it to be recorded
        // and then for the success toast.
        TestBackend.waitFor(() -> backend.user(me.id).greeted.contains(meera.id));
        TestBackend.waitFor(() -> home.getString(R.string.social_action_say_hello_success).equals(ShadowToast.getTextOfLatestToast()));
        // The row is fetched again because the adapter may rebind it after the greet; the tag must
        // now be disabled.
        assertEquals(RecommendAdapter.TAG_GREET_disable, row(home, meera.id).findViewById(R.id.layout_greet).getTag());

        row(home, meera.id).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), next.getComponent().getClassName());
        PersonalCenterVo vo = (PersonalCenterVo) next.getSerializableExtra(PersonalCenterActivity.KEY_PERSONAL);
        // The position in the VO must point at the tapped person, so the profile screen opens on
        // Meera within the whole list.
        assertEquals(meera.id, (long) vo.getLongList().get(vo.getPosition()).getUserId());
        assertFalse(vo.getLongList().get(vo.getPosition()).isAnchor());
        PersonalCenterVo.PersonalCenterItem zoya = vo.getLongList().stream().filter(i -> i.getUserId() == anchor.id).findFirst().get();
        assertTrue(zoya.isAnchor());
        assertEquals(anchor.anchorId, zoya.getAnchorId());
    }

    @Test
    public void aFollowedPersonGetsTheChatButtonWhichOpensThePrivateChat() {
        Backend backend = TestBackend.get();
        Store.User ravi = backend.addUser("9170000003", "pw", "Ravi", 1, 30, "Delhi");
        Store.User me = TestBackend.signIn("9170000004", "Sita", 2);
        // The follow is written straight into the backend before the grid loads, which is what
        // turns the button into chat mode.
        backend.user(me.id).follows.add(ravi.id);
        MainTActivity home = Robolectric.buildActivity(MainTActivity.class).setup().get();
        View chat = row(home, ravi.id).findViewById(R.id.layout_greet);
        assertEquals(RecommendAdapter.TAG_CHAT, chat.getTag());
        chat.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The chat button opens a URI carrying the target user's id as a query parameter and a
        // path containing "conversation".
        assertEquals(String.valueOf(ravi.id), next.getData().getQueryParameter("targetId"));
        assertTrue(next.getData().getPath().contains("conversation"));
    }
}
