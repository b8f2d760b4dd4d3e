/*
 * Robolectric tests of the fans and follows lists, the own album grid and another user's album,
 * all reached from the home shell's mine tab and checked against TestBackend's users and photos.
 * The open helper runs a screen's start call from the shell, checks that the intent names the
 * expected class, then builds that activity. The row helper lays out a RecyclerView so that a
 * holder exists for the given position. Follow state is read from the follows sets on Store.User,
 * which change when the app follows or unfollows. Two album screens named MyAlbumActivity live in
 * different packages and are told apart by package.
 */
package com.zalsaro.indin.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.datamodel.entity.ShowPhotoVo;
import com.zalsaro.indin.events.PublishStatusEvent;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.module.Album.MyAdapter;
import com.zalsaro.indin.module.Album.MyAlbumActivity;
import com.zalsaro.indin.module.attention.MyAttentionActivity;
import com.zalsaro.indin.module.home.MainTActivity;
import com.zalsaro.indin.module.moments.publish.PublishMomentActivity;
import com.zalsaro.indin.module.user.freshuser.PersonalCenterActivity;
import com.zalsaro.indin.module.user.viewphotos.ShowPhotosActivity;
import com.zalsaro.indin.module.viewphoto.PhotoViewActivity;

import backend.Backend;
import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Fans and follows lists, the own album grid and another user's album. */
@RunWith(RobolectricTestRunner.class)
public class FansAndAlbumsTest {

    @Before
    public void noSession() {
        UserData.Companion.getInstance().clear();
    }

    /** Opens a screen by its own start call from the home shell (the mine tab's rows reach nothing: their ids are hidden). */
    private static <T extends android.app.Activity> T open(MainTActivity home, java.util.function.Consumer<MainTActivity> start, Class<T> type) {
        // The start call queues its intent on the shadow of home, and getNextStartedActivity
        // removes it, so the next open sees only its own intent.
        start.accept(home);
        Intent next = shadowOf(home).getNextStartedActivity();
        // Comparing class names fails at once if the start call leads to a different screen.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Measures and lays out the list at 1080 by 1920 on every call so rows are bound;
     * findViewHolderForAdapterPosition returns null for a position with no bound holder.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void aFanCanBeFollowedBackAndUnfollowedFromTheFansList() {
        Backend backend = TestBackend.get();
        Store.User me = TestBackend.signIn("9100005301", "Asha", 2);
        Store.User fan = backend.addUser("9100005302", "secret", "Bilal", 1);
        // The fan follows this user, so the fan shows up in the fans list, and the row offers to
        // follow back because this user doesn't follow the fan yet.
        fan.follows.add(me.id);
        // The second argument picks the list: 0 gives fans here, and 1 gives follows in the next
        // test.
        MyAttentionActivity fans = open(MineTabTest.mineTab("Asha"), h -> MyAttentionActivity.Companion.start(h, 0, me.id), MyAttentionActivity.class);
        RecyclerView list = fans.findViewById(R.id.rv_pic);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        TextView follow = row(list, 0).itemView.findViewById(R.id.tv_follow);
        assertEquals("Bilal", ((TextView) row(list, 0).itemView.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(fans.getString(R.string.attention_follow), follow.getText().toString());

        // Following back adds the fan's id to me.follows, the label then turns to the followed
        // text, and a second tap removes the id again.
        follow.performClick();
        TestBackend.waitFor(() -> me.follows.contains(fan.id));
        TestBackend.waitFor(() -> fans.getString(R.string.user_center_followed)
                .equals(((TextView) row(list, 0).itemView.findViewById(R.id.tv_follow)).getText().toString()));
        // The row is looked up again, not kept from before, because the adapter may bind a new
        // holder after the change.
        row(list, 0).itemView.findViewById(R.id.tv_follow).performClick();
        TestBackend.waitFor(() -> !me.follows.contains(fan.id));
    }

    @Test
    public void theFollowsListShowsWhomIFollow() {
        Backend backend = TestBackend.get();
        Store.User me = TestBackend.signIn("9100005303", "Chitra", 2);
        me.follows.add(backend.addUser("9100005304", "secret", "Dinesh", 1).id);
        backend.addUser("9100005305", "secret", "Esha", 2).follows.add(me.id);
        MyAttentionActivity follows = open(MineTabTest.mineTab("Chitra"), h -> MyAttentionActivity.Companion.start(h, 1, me.id), MyAttentionActivity.class);
        RecyclerView list = follows.findViewById(R.id.rv_pic);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Dinesh", ((TextView) row(list, 0).itemView.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void theOwnAlbumPagesPublishesReloadsAndOpensTheViewer() {
        Backend backend = TestBackend.get();
        Store.User me = TestBackend.signIn("9100005306", "Farah", 2);
        // 25 photos are more than the first load returns; the test waits for at least 20, and the
        // rest are expected when the grid is scrolled to its end.
        for (int i = 0; i < 25; i++) {
            backend.addPhoto(me.id, backend.baseUrl() + "files/p" + i + ".jpg");
        }
        MyAlbumActivity album = open(MineTabTest.mineTab("Farah"), h -> MyAlbumActivity.Companion.start(h, me.id), MyAlbumActivity.class);
        RecyclerView grid = album.findViewById(R.id.rv_pic);
        TestBackend.waitFor(() -> grid.getAdapter().getItemCount() >= 20);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Each poll scrolls to the last item and lays the grid out again so it can ask for the
        // next page, until all 25 are held.
        TestBackend.waitFor(() -> {
            grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            row(grid, 0);
            return ((MyAdapter) grid.getAdapter()).getData().size() == 25;
        });

        // On this screen btn_save opens the publisher, with UPLOAD_TYPE set to ALBUM.
        album.findViewById(R.id.btn_save).performClick();
        Intent publish = shadowOf(album).getNextStartedActivity();
        assertEquals(PublishMomentActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("ALBUM", String.valueOf(publish.getExtras().getSerializable("UPLOAD_TYPE")));

        backend.addPhoto(me.id, backend.baseUrl() + "files/new.jpg");
        // The album is expected to reload when a PublishStatusEvent is posted; the added photo
        // means the count no longer matches 25 once the reload has happened.
        RxBus.getInstance().post(new PublishStatusEvent("test"));
        TestBackend.waitFor(() -> ((MyAdapter) grid.getAdapter()).getData().size() != 25); // page 1 again (then more when the grid asks)

        // The tap goes to position 1, and the viewer's counter is expected to read "1/1", which
        // means the viewer opens with a single photo.
        row(grid, 1).itemView.performClick();
        Intent viewer = shadowOf(album).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), viewer.getComponent().getClassName());
        PhotoViewActivity photo = Robolectric.buildActivity(PhotoViewActivity.class, viewer).setup().get();
        assertEquals("1/1", ((TextView) photo.findViewById(R.id.yh_user_photo_detail_top_tx)).getText().toString());
    }

    @Test
    public void anotherUsersAlbumOpensFromTheProfileAndTapsOpenTheViewer() {
        Backend backend = TestBackend.get();
        Store.User me = TestBackend.signIn("9100005307", "Gita", 2);
        Store.User other = backend.addUser("9100005308", "secret", "Hari", 1);
        // This user follows me, so they are row 0 of my fans list, and their profile is reached
        // through that row.
        other.follows.add(me.id);
        for (int i = 0; i < 5; i++) {
            backend.addPhoto(other.id, backend.baseUrl() + "files/h" + i + ".jpg");
        }
        MyAttentionActivity fans = open(MineTabTest.mineTab("Gita"), h -> MyAttentionActivity.Companion.start(h, 0, me.id), MyAttentionActivity.class);
        RecyclerView list = fans.findViewById(R.id.rv_pic);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        row(list, 0).itemView.performClick();
        Intent profileIntent = shadowOf(fans).getNextStartedActivity();
        PersonalCenterActivity profile = Robolectric.buildActivity(PersonalCenterActivity.class, profileIntent).setup().get();
        // The profile loads asynchronously, so the name view is polled until it shows the other
        // user.
        TestBackend.waitFor(() -> "Hari".equals(((TextView) profile.findViewById(R.id.tv_name)).getText().toString()));
        profile.findViewById(R.id.iv_arrow).performClick();
        Intent albumIntent = shadowOf(profile).getNextStartedActivity();

        // This MyAlbumActivity comes from the user.myalbum package rather than the Album one used
        // above; it has 4 columns and opens ShowPhotosActivity.
        com.zalsaro.indin.module.user.myalbum.MyAlbumActivity album = Robolectric.buildActivity(
                com.zalsaro.indin.module.user.myalbum.MyAlbumActivity.class, albumIntent).setup().get();
        RecyclerView grid = album.findViewById(R.id.rv_pic);
        // The count is checked without waiting, so all 5 photos are expected to be present right
        // after setup.
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        row(grid, 2).itemView.performClick();
        Intent show = shadowOf(album).getNextStartedActivity();
        assertEquals(ShowPhotosActivity.class.getName(), show.getComponent().getClassName());
        // The ShowPhotoVo carries the tapped position and the full list: tapping row 2 gives
        // position 2 and the third URL, which ends in h2.jpg.
        ShowPhotoVo vo = (ShowPhotoVo) show.getSerializableExtra(ShowPhotosActivity.PIC);
        assertEquals(2, vo.getPosition());
        assertEquals(5, vo.getList().size());
        assertTrue(vo.getList().get(2).getUrl().endsWith("h2.jpg"));
    }
}
