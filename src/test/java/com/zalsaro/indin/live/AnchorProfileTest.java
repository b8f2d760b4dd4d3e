/*
 * Drives an anchor's profile screen under Robolectric against the test backend. It seeds a
 * signed-in viewer and a live anchor who has two photos and one video, then opens
 * UserSpaceActivity with the bundle the hall builds. It then checks, in order, the nickname, the
 * album and the room id, the follow action, the photo and video detail launches, and the call
 * button's video-chat intent. Each step waits on screen or backend state instead of sleeping,
 * because loading and following finish asynchronously. The @Before hook clears the UserData
 * singleton so no session carries over between tests.
 */
package com.zalsaro.indin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysaro.plugin.R;
import com.cysaro.plugin.body.ui.mine.PhotoDetailActivity;
import com.cysaro.plugin.body.ui.mine.UserSpaceActivity;
import com.cysaro.plugin.body.ui.mine.VideoDetailActivity;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.UserData;

import backend.Backend;
import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An anchor's profile as the hall opens it: data, follow, photos and videos to their detail screens. */
@RunWith(RobolectricTestRunner.class)
public class AnchorProfileTest {

    @Before
    public void noSession() {
        UserData.Companion.getInstance().clear();
    }

    /**
     * Builds the intent the profile screen reads: a "data" bundle holding the anchor id as a
     * string, type 2 and isFromLive false. HallTest checks that a tap in the hall produces the
     * same userId key.
     */
    private static Intent profileOf(Store.User anchor) {
        Bundle data = new Bundle();
        data.putString("userId", String.valueOf(anchor.id));
        data.putInt("type", 2);
        data.putBoolean("isFromLive", false);
        return new Intent().putExtra("data", data);
    }

    @Test
    public void theProfileShowsTheAnchorFollowsAndOpensPhotoAndVideoDetail() {
        Backend backend = TestBackend.get();
        Store.User me = LiveSession.signIn("9110000301", "Dev", 1);
        Store.User anchor = LiveSession.anchor("9110000302", "Tara");
        backend.setLive(anchor.id, "L" + anchor.id);
        // Two photos, so the album must end up with exactly two children, and child 1 (the second
        // photo) is the one clicked later.
        backend.addPhoto(anchor.id, backend.baseUrl() + "files/p1.jpg");
        backend.addPhoto(anchor.id, backend.baseUrl() + "files/p2.jpg");
        // One show, so the video grid's adapter must report a count of 1.
        backend.addShow(anchor.id, backend.baseUrl() + "files/v1.mp4", backend.baseUrl() + "files/v1.jpg");

        // setup() runs create, start and resume, so the profile starts its load straight away.
        UserSpaceActivity profile = Robolectric.buildActivity(UserSpaceActivity.class, profileOf(anchor)).setup().get();
        TextView name = profile.findViewById(R.id.user_space_nickname_tv);
        // The nickname turning into "Tara" marks that the profile data has arrived, so the album
        // and id checks after it read filled views.
        TestBackend.waitFor(() -> "Tara".equals(name.getText().toString()));
        LinearLayout album = profile.findViewById(R.id.user_space_album_ll);
        assertEquals(2, album.getChildCount());
        assertEquals("L" + anchor.id, ((TextView) profile.findViewById(R.id.user_space_id_content_tv)).getText().toString());

        profile.findViewById(R.id.tv_follow).performClick();
        // Follow is checked twice: first the backend's follows list, then the button hiding, since
        // the screen only updates after the request returns.
        TestBackend.waitFor(() -> backend.user(me.id).follows.contains(anchor.id));
        TestBackend.waitFor(() -> profile.findViewById(R.id.tv_follow).getVisibility() == View.GONE);

        album.getChildAt(1).performClick();
        // getNextStartedActivity removes the launch it returns, so the later checks each see only
        // the launch their own click caused.
        Intent photo = shadowOf(profile).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), photo.getComponent().getClassName());
        // The intent the profile produced is handed to a fresh PhotoDetailActivity; if it is not
        // finishing after setup, the extras were enough to open it.
        PhotoDetailActivity photos = Robolectric.buildActivity(PhotoDetailActivity.class, photo).setup().get();
        assertTrue(!photos.isFinishing());

        // The video button switches the profile to its video grid before the grid's adapter is
        // read.
        profile.findViewById(R.id.user_space_video_btn).performClick();
        GridView videos = profile.findViewById(R.id.user_space_video_layout);
        assertEquals(1, videos.getAdapter().getCount());
        // getView with a null convertView builds the single row, and clicking it must launch
        // VideoDetailActivity.
        videos.getAdapter().getView(0, null, videos).performClick();
        Intent video = shadowOf(profile).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        VideoDetailActivity player = Robolectric.buildActivity(VideoDetailActivity.class, video).setup().get();
        assertTrue(!player.isFinishing());

        // the call button opens the 1-to-1 video chat with the anchor's room
        profile.findViewById(R.id.iv_video).performClick();
        Intent call = shadowOf(profile).getNextStartedActivity();
        assertEquals(com.cysaro.plugin.body.ui.video1to1.VideoChatViewActivity.class.getName(), call.getComponent().getClassName());
        // The live id extra must carry the same "L" + id room given to the anchor at the start.
        assertEquals("L" + anchor.id, call.getStringExtra(com.cysaro.plugin.body.ui.video1to1.VideoChatViewActivity.EXTRA_LIVE_ID));
    }
}
