/*
 * Drives the moments screens end to end under Robolectric against a local test backend. Each test
 * seeds users and moments through Backend, signs in through TestBackend, builds every activity
 * from the intent the app itself started, and then checks both the views and what the backend
 * stored or recorded. Loading is asynchronous, so every lookup goes through settle, which
 * repeatedly moves the paused main looper on. Row and view checks are only meaningful after it
 * returns. The @Before hook empties the stored session, so the user the screens see is the one a
 * test's own signIn installs.
 */
package com.zalsaro.indin.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.module.home.MainTActivity;
import com.zalsaro.indin.module.moments.detail.CamMomentsDetailActivity;
import com.zalsaro.indin.module.moments.publish.PublishMomentActivity;
import com.zalsaro.indin.module.moments.publish.PublishMomentActivity.Companion.Type;
import com.zalsaro.indin.module.moments.publish.PublishMomentPresenter;
import com.zalsaro.indin.module.moments.user.MyMomentsActivity;
import com.zalsaro.indin.module.viewphoto.PhotoViewActivity;

import backend.Backend;
import backend.Store;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Moments: the feed with greet, the detail with like and comment, publishing, and one user's list with its rows' detail. */
@RunWith(RobolectricTestRunner.class)
public class MomentsTest {

    /**
     * Empties the UserData singleton before each test, so a session kept there by an earlier test
     * in the same run cannot reach the next test's screens.
     */
    @Before
    public void noSession() {
        UserData.Companion.getInstance().clear();
    }

    /** The signed-in home shell, from which the screens are started. */
    private static MainTActivity home() {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views can be searched on return; each call builds a fresh shell.
        return Robolectric.buildActivity(MainTActivity.class).setup().get();
    }

    /** Idles the main looper, moving its clock on (layout passes and postDelayed), until the condition holds. */
    private static void settle(BooleanSupplier condition) {
        // Each check first advances the looper clock by 50 ms and runs what became due, then
        // evaluates the condition. A post delayed by 120 ms therefore runs on the third pass, at
        // 150 ms.
        TestBackend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    private static View row(RecyclerView list, int position) {
        // Holders are bound on a layout pass after the data arrives, so the position is waited
        // for. findViewHolderForAdapterPosition gives null for a position that is not laid out, so
        // a far-off row must be scrolled to before this is called.
        settle(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        // A missing id gives a NullPointerException and a view that is not a TextView gives a
        // ClassCastException; either one fails the test.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity from) {
        // Takes the oldest startActivity intent off the shadow's queue, so each call uses up one
        // start and two calls need two starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** The home shell's moments tab. */
    private static RecyclerView openFeed() {
        MainTActivity home = home();
        home.findViewById(R.id.tab_moments).performClick();
        // The lookup is scoped to the content frame the tab click filled, so the list found
        // belongs to the moments tab.
        return home.findViewById(R.id.fl_main_content).findViewById(R.id.recyclerView);
    }

    /** The signed-in user's own moments, by the screen's own start call (the mine tab's row id is hidden). */
    private static MyMomentsActivity openOwnMoments() {
        MainTActivity home = home();
        // The screen's own start helper builds the intent from the signed-in user's id, and next()
        // takes it back, so the activity is built with exactly the extras the app would pass.
        MyMomentsActivity.Companion.start(home, UserData.getInstance().getUserId());
        return Robolectric.buildActivity(MyMomentsActivity.class, next(home)).setup().get();
    }

    private static CamMomentsDetailActivity openDetail(long momentId) {
        MainTActivity home = home();
        CamMomentsDetailActivity.Companion.start(home, momentId);
        CamMomentsDetailActivity detail = Robolectric.buildActivity(CamMomentsDetailActivity.class, next(home)).setup().get();
        // mData is filled when the detail reply arrives; waiting on it means the callers' checks
        // see loaded content rather than the empty layout.
        settle(() -> detail.mData != null);
        return detail;
    }

    /**
     * Writes a real PNG into the app's cache dir so the publish flow can read it through a file
     * Uri. Setting the pixel at (1,1) needs width and height of at least 2, or setRGB throws. The
     * file's bytes are later compared with the uploaded copy.
     */
    private static Uri picture(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(1, 1, 0xff3366);
        ImageIO.write(image, "png", file);
        return Uri.fromFile(file);
    }

    /** The picker answers the add button with the given pictures. */
    private static void pick(PublishMomentActivity publish, Uri... uris) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        publish.findViewById(R.id.iv_add_photo).performClick();
        Intent request = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals("image/*", request.getType());
        Intent result = new Intent();
        // The first Uri starts the ClipData and the rest are added as items, so two Uris make a
        // two-item clip. At least one Uri is required, or uris[0] throws.
        ClipData clip = ClipData.newRawUri("", uris[0]);
        for (int i = 1; i < uris.length; i++) {
            clip.addItem(new ClipData.Item(uris[i]));
        }
        result.setClipData(clip);
        // Hands RESULT_OK and the clip to the activity as the picker's answer, matched to the
        // request by the intent it was started with.
        shadowOf(publish).receiveResult(request, Activity.RESULT_OK, result);
    }

    /**
     * Walks up to 199 ids after the given one, that is after+1 through after+199; with after = 5
     * it checks 6 through 204. It returns the lowest id owned by the user, or null if none is
     * found, so it finds the newest moment only when the user made one since after.
     */
    private static Store.Moment newestMomentOf(Backend backend, long userId, long after) {
        for (long id = after + 1; id < after + 200; id++) {
            Store.Moment m = backend.moment(id);
            if (m != null && m.userId == userId) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void feedShowsMomentsAndGreetingDisablesEveryRowOfThatUser() {
        Backend backend = TestBackend.get();
        TestBackend.signIn("9306000001", "Kiran", 1);
        Store.User priya = backend.addUser("9306000002", "secret", "Priya", 2, 24, "Pune");
        backend.addMoment(priya.id, "#sunset# by the sea");
        backend.addMoment(priya.id, "morning #walk#");

        RecyclerView feed = openFeed();
        View first = row(feed, 0);
        View second = row(feed, 1);
        // The later-added moment must come first, and the topic markers are shown without their #
        // signs.
        assertEquals("morning walk", text(first, R.id.tv_content));
        assertEquals("sunset by the sea", text(second, R.id.tv_content));
        assertEquals("Priya", text(first, R.id.a_x));
        assertEquals("Pune", text(first, R.id.tv_user_address));
        assertTrue(first.findViewById(R.id.tv_greet).isEnabled());

        first.findViewById(R.id.tv_greet).performClick();
        // The wait is on the second row, which the click did not touch. It passes only once the
        // greet is disabled on every row by the same author.
        settle(() -> !row(feed, 1).findViewById(R.id.tv_greet).isEnabled());
        // The last recorded sayHello request must name the author's id as hello_userid, which
        // shows the greet reached the server and not only the views.
        assertEquals(String.valueOf(priya.id), backend.records("sayHello").get(backend.records("sayHello").size() - 1)
                .get("hello_userid").getAsString());
        assertFalse(row(feed, 0).findViewById(R.id.tv_greet).isEnabled());
        assertEquals(feed.getContext().getString(R.string.social_action_already_say_hello), text(row(feed, 1), R.id.tv_greet));

        // The second row is the older moment. The id in the started intent is resolved against the
        // backend, so the check proves the detail opens that moment and not the first row's.
        row(feed, 1).performClick();
        Intent detail = next((Activity) feed.getContext());
        assertEquals(CamMomentsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(backend.moment(detail.getLongExtra(CamMomentsDetailActivity.KEY_DYNAMIC_ID, -1)).content, "#sunset# by the sea");
    }

    @Test
    public void detailShowsCommentsToAVipWhileOthersSeeThemMasked() {
        Backend backend = TestBackend.get();
        Store.User author = backend.addUser("9306000011", "secret", "Meera", 2, 26, "Goa");
        long id = backend.addMoment(author.id, "beach #day#");
        Store.Comment comment = new Store.Comment();
        comment.userId = author.id;
        comment.content = "Lovely colours";
        // The comment is put straight into the stored moment, so the detail screen can only get it
        // from the backend's reply.
        backend.moment(id).comments.add(comment);
        Store.User vip = TestBackend.signIn("9306000012", "Arjun", 1);
        TestBackend.setVip(vip.id, 1);
        home();
        // VIP is set on the server after signIn. Waiting here until UserData reports it means the
        // unmasked checks below run with the app already knowing the user is VIP.
        settle(UserData::isVip);

        CamMomentsDetailActivity detail = openDetail(id);
        assertEquals("beach day", text(detail.getWindow().getDecorView(), R.id.tv_content));
        assertEquals("Meera", ((TextView) detail.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.mask_view).getVisibility());
        RecyclerView comments = detail.findViewById(R.id.rv_comments);
        // The comment list fills from its own reply after mData, so its count is waited for
        // separately.
        settle(() -> comments.getAdapter().getItemCount() == 1);
        assertEquals("Lovely colours", text(row(comments, 0), R.id.tv_content));
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_comment_no)).getText().toString());

        // A non-VIP user on the same moment sees the comment text replaced by nine asterisks and
        // the mask shown.
        UserData.Companion.getInstance().clear();
        TestBackend.signIn("9306000013", "Dev", 1);
        CamMomentsDetailActivity masked = openDetail(id);
        RecyclerView maskedComments = masked.findViewById(R.id.rv_comments);
        assertEquals("*********", text(row(maskedComments, 0), R.id.tv_content));
        assertEquals(View.VISIBLE, masked.findViewById(R.id.mask_view).getVisibility());
    }

    @Test
    public void publishFromOwnListUploadsPicturesAndTheListReloads() throws Exception {
        Backend backend = TestBackend.get();
        Store.User me = TestBackend.signIn("9306000021", "Nisha", 2);
        // The returned id is the lower bound newestMomentOf scans from, so only a moment made
        // after it can match.
        long before = backend.addMoment(me.id, "older moment");

        MyMomentsActivity list = openOwnMoments();
        RecyclerView rows = list.findViewById(R.id.rvDynamic);
        assertEquals("older moment", text(row(rows, 0), R.id.tv_content));

        // On the signed-in user's own list btn_save is the visible add button; another user's list
        // hides it, as the paging test checks.
        View add = list.findViewById(R.id.btn_save);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        PublishMomentActivity publish = Robolectric.buildActivity(PublishMomentActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();

        Uri kept = picture("moment-kept.png", 64, 48);
        Uri dropped = picture("moment-dropped.png", 32, 32);
        // Two pictures of different sizes are picked. The second is previewed and then deleted, so
        // only the 64 by 48 one must reach the server.
        pick(publish, kept, dropped);
        ViewGroup previews = publish.findViewById(R.id.ll_photo_container);
        assertEquals(2, previews.getChildCount());

        // The viewer must get every picked Uri in pick order, opened at index 1, the tapped
        // preview.
        previews.getChildAt(1).findViewById(R.id.iv_upload).performClick();
        Intent viewer = shadowOf(publish).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(List.of(kept.toString(), dropped.toString()), viewer.getStringArrayListExtra(PhotoViewActivity.KEY_URLS));
        assertEquals(1, viewer.getIntExtra(PhotoViewActivity.KEY_POSITION, -1));

        previews.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        assertEquals(1, previews.getChildCount());

        ((EditText) publish.findViewById(R.id.et_status)).setText("Evening run #fitness# done");
        // Only the text and the one remaining picture are sent. The screen finishing is the sign
        // that the publish went through.
        publish.findViewById(R.id.btn_submit).performClick();
        settle(publish::isFinishing);

        Store.Moment made = newestMomentOf(backend, me.id, before);
        assertNotNull(made);
        assertEquals("Evening run #fitness# done", made.content);
        // content keeps the # markers, while topics holds only the marked words without them, so
        // "#fitness#" gives exactly [fitness].
        assertEquals(List.of("fitness"), made.topics);
        assertEquals(1, made.images.size());
        // The last path segment of the image URL names the stored file. Its bytes must equal the
        // PNG written by picture().
        String fileName = made.images.get(0).substring(made.images.get(0).lastIndexOf('/') + 1);
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(new File(kept.getPath()).toPath()), backend.file(fileName).bytes));

        // Nothing refreshes the list by hand, so this passes only if the list reloads itself and
        // shows the new moment at row 0.
        settle(() -> rows.getAdapter().getItemCount() >= 2 && "Evening run #fitness# done".equals(text(row(rows, 0), R.id.tv_content)));
    }

    @Test
    public void publishRefusesNothingAndAnAlbumPublishAddsPhotos() throws Exception {
        Backend backend = TestBackend.get();
        Store.User me = TestBackend.signIn("9306000031", "Tara", 2);

        MainTActivity home = home();
        PublishMomentActivity.Companion.start(home, Type.MOMENTS);
        PublishMomentActivity empty = Robolectric.buildActivity(PublishMomentActivity.class, next(home)).setup().get();
        // Submitting with no text and no pictures must show the hint toast and leave the screen
        // open.
        empty.findViewById(R.id.btn_submit).performClick();
        assertEquals(empty.getString(R.string.publish_hint_text), ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());

        PublishMomentActivity.Companion.start(home, Type.ALBUM);
        PublishMomentActivity album = Robolectric.buildActivity(PublishMomentActivity.class, next(home)).setup().get();
        // The album type hides the text field, so one picture alone is submitted; success is seen
        // as one photo on the user's record.
        assertEquals(View.GONE, album.findViewById(R.id.et_status).getVisibility());
        pick(album, picture("album-1.png", 40, 40));
        album.findViewById(R.id.btn_submit).performClick();
        settle(album::isFinishing);
        assertEquals(1, backend.user(me.id).photos.size());
    }

    @Test
    public void aRefusedPublishSendsEachPictureOnceWhenSubmittedAgain() throws Exception {
        Backend backend = TestBackend.get();
        Store.User me = TestBackend.signIn("9306000061", "Uma", 2);
        long before = backend.addMoment(me.id, "older moment");
        MainTActivity home = home();
        PublishMomentActivity.Companion.start(home, Type.MOMENTS);
        PublishMomentActivity publish = Robolectric.buildActivity(PublishMomentActivity.class, next(home)).setup().get();
        pick(publish, picture("moment-retry.png", 40, 40));
        // uploadPicNo counts the pictures handed to the upload. It is read from the test thread to
        // see how far the presenter has got.
        PublishMomentPresenter presenter = (PublishMomentPresenter) publish.getMPresenter();
        publish.findViewById(R.id.btn_submit).performClick();
        assertEquals("the pictures are compressed off the UI thread", 0, presenter.uploadPicNo);
        synchronized (backend) { // the upload waits at the backend while the main looper delivers the compressed pictures
            // With one picture picked, 1 is the full count.
            TestBackend.waitFor(() -> presenter.uploadPicNo == 1);
        }

        // The upload lands; before the app hears back (main looper not run again) the file stops being this user's, so the publish is refused.
        Store.FileEntry uploaded = null;
        // Polls up to 3000 times at 10 ms, about 30 s. Each pass tries the names userId_id.png for
        // up to 100 ids after before.
        for (int tries = 0; uploaded == null && tries < 3000; tries++, Thread.sleep(10)) {
            for (long id = before + 1; uploaded == null && id <= before + 100; id++) uploaded = backend.file(me.id + "_" + id + ".png");
        }
        synchronized (backend) { uploaded.userId = -1; }
        settle(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("unknown file"));
        // The owner is restored so the second submit can succeed. The single image on the
        // resulting moment shows the picture was sent once, not added again on the retry.
        synchronized (backend) { uploaded.userId = me.id; }

        publish.findViewById(R.id.btn_submit).performClick();
        settle(publish::isFinishing);
        assertEquals(1, newestMomentOf(backend, me.id, before).images.size());
    }

    @Test
    public void aUsersListPagesByCursorAndLikesARow() {
        Backend backend = TestBackend.get();
        Store.User me = TestBackend.signIn("9306000041", "Ravi", 1);
        Store.User other = backend.addUser("9306000042", "secret", "Sana", 2, 22, "Delhi");
        // Twelve moments are more than one page: the first load must stop at 10, and the other 2
        // must come from a second request.
        for (int i = 1; i <= 12; i++) {
            backend.addMoment(other.id, "moment " + i);
        }

        MainTActivity home = home();
        MyMomentsActivity.Companion.start(home, other.id);
        MyMomentsActivity list = Robolectric.buildActivity(MyMomentsActivity.class, next(home)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvDynamic);
        assertEquals("moment 12", text(row(rows, 0), R.id.tv_content));
        // Hidden on another user's list.
        assertEquals(View.GONE, list.findViewById(R.id.btn_save).getVisibility());
        settle(() -> list.mAdapter.getData().size() == 10);

        View liked = row(rows, 1);
        liked.findViewById(R.id.rw).performClick();
        settle(() -> !row(rows, 1).findViewById(R.id.rw).isEnabled());
        assertEquals("1", text(row(rows, 1), R.id.aaa));
        // The backend must now hold exactly one like on the moment at data index 1, found through
        // its dynamic id.
        assertEquals(1, backend.moment(list.mAdapter.getData().get(1).getDynamic_id()).likes.size());

        rows.scrollToPosition(9);
        // Scrolling to the last item on every pass keeps load-more firing as items arrive. The
        // wait ends only when both pages, 10 + 2 = 12 items, are in the data.
        settle(() -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return list.mAdapter.getData().size() == 12;
        });
        // Index 11, the last one, must be the oldest moment, so the second page continued the
        // newest-first order.
        assertEquals("moment 1", list.mAdapter.getData().get(11).getContent());
    }

    @Test
    public void aRowOfAUsersListOpensThatMomentsDetail() {
        Backend backend = TestBackend.get();
        TestBackend.signIn("9306000051", "Amit", 1);
        Store.User other = backend.addUser("9306000052", "secret", "Lata", 2, 23, "Agra");
        long older = backend.addMoment(other.id, "temple at dawn");
        backend.addMoment(other.id, "river walk");

        MainTActivity home = home();
        MyMomentsActivity.Companion.start(home, other.id);
        MyMomentsActivity list = Robolectric.buildActivity(MyMomentsActivity.class, next(home)).setup().get();
        // The list is newest first, so row 1 is the older moment and the intent must carry its id.
        row(list.findViewById(R.id.rvDynamic), 1).performClick();
        Intent open = next(list);
        assertEquals(older, open.getLongExtra(CamMomentsDetailActivity.KEY_DYNAMIC_ID, -1));
        CamMomentsDetailActivity detail = Robolectric.buildActivity(CamMomentsDetailActivity.class, open).setup().get();
        settle(() -> detail.mData != null);
        assertEquals("temple at dawn", text(detail.getWindow().getDecorView(), R.id.tv_content));
        // The detail is built from the list's own intent, and once loaded it must show the
        // moment's text and the comments area.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_comments).getVisibility());
    }
}
