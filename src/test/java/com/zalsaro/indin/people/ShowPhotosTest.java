/*
 * Robolectric tests of ShowPhotosActivity for a host's secret album, reached the way a user
 * reaches it: from the host's profile, through a tap on the first private photo, to the activity
 * that tap starts. A helper builds the viewer from that started intent, and another reads the
 * ViewPager's first page. A user without VIP sees the lock and gets the VIP purchase dialog rather
 * than the pay dialog. A VIP user with coins confirms the pay dialog, gets charged, sees the lock
 * vanish once a UserSecretEvent arrives, and can then launch FullScreenVideoActivity with the clip
 * URL.
 */
package com.zalsaro.indin.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calvonor.aanicedialog.RSPaymentVipDialog;
import com.zalsaro.indin.R;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.events.UserSecretEvent;
import com.zalsaro.indin.module.user.freshuser.PersonalCenterActivity;
import com.zalsaro.indin.module.user.viewphotos.ShowPhotosActivity;
import com.zalsaro.indin.module.video.gsy_video.FullScreenVideoActivity;
import com.zalsaro.indin.widget.CustomDialog;

import backend.Backend;
import backend.Store;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The photo viewer: secret photos locked, paid unlock for VIP users, video items. */
@RunWith(RobolectricTestRunner.class)
public class ShowPhotosTest {

    @Before
    public void noSession() {
        // Clears any session from a previous test so each test signs in its own user.
        UserData.Companion.getInstance().clear();
    }

    /** Opens the host's profile, taps the first private photo and opens the viewer it starts. */
    private static ShowPhotosActivity secretsOf(Store.User host) {
        // Builds the host's profile screen; its private-photo strip holds the secrets added before
        // this call.
        PersonalCenterActivity profile = PersonalCenterTest.single(host.id);
        RecyclerView strip = profile.findViewById(R.id.photo_private_recyclerview);
        // The lookup maps any id to position 0 while the strip has items, so the first private
        // photo is the one tapped.
        People.row(strip, 0, i -> strip.getAdapter().getItemCount() > 0 ? 0 : -1).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        return Robolectric.buildActivity(ShowPhotosActivity.class, next).setup().get();
    }

    private static View page(ShowPhotosActivity a) {
        ViewPager pager = a.findViewById(R.id.view_pager_pt);
        // With a single secret the first child of the pager is the page on display.
        return pager.getChildAt(0);
    }

    @Test
    public void aNonVipUserSeesTheSecretLockedAndIsOfferedVip() {
        Backend backend = TestBackend.get();
        // Seeds the VIP products the purchase dialog offers.
        People.vipProducts();
        Store.User host = backend.addUser("9170000301", "pw", "Anya", 2, 24, "Agra");
        backend.addSecret(host.id, "http://127.0.0.1/s.jpg", 60, 1);
        TestBackend.signIn("9170000302", "Raj", 1);
        ShowPhotosActivity a = secretsOf(host);
        // One secret makes the title's counter read 1 of 1.
        assertEquals("Album Detail(1/1)", ((TextView) a.findViewById(R.id.tv_pt_title)).getText().toString());
        View lock = page(a).findViewById(R.id.rl_lock);
        assertEquals(View.VISIBLE, lock.getVisibility());
        lock.performClick();
        TestBackend.waitFor(() -> People.fragment(a, RSPaymentVipDialog.class) != null);
        // The non-VIP path shows only the VIP dialog; no pay dialog may be open at the same time.
        assertEquals(null, a.getSupportFragmentManager().findFragmentByTag("payDialog"));
    }

    @Test
    public void aVipUserWithCoinsPaysToUnlockAVideoWhichThenPlays() {
        Backend backend = TestBackend.get();
        Store.User host = backend.addUser("9170000303", "pw", "Bela", 2, 24, "Agra");
        backend.addSecret(host.id, "http://127.0.0.1/clip.mp4", 60, 2);
        Store.User me = TestBackend.signIn("9170000304", "Jai", 1);
        // The user starts as a VIP with 500 coins, enough for the unlock.
        People.vipWithCoins(me.id, 500);
        List<UserSecretEvent> events = new ArrayList<>();
        // The unlock result is announced on RxBus, and the list lets the test wait for it rather
        // than for a fixed delay.
        RxBus.getInstance().register(UserSecretEvent.class).subscribe(events::add);
        ShowPhotosActivity a = secretsOf(host);
        page(a).findViewById(R.id.rl_lock).performClick();
        // Lets the click's work on the main looper run so the pay dialog is attached before it is
        // looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        CustomDialog pay = (CustomDialog) a.getSupportFragmentManager().findFragmentByTag("payDialog");
        assertNotNull(pay);
        pay.getDialog().findViewById(R.id.tv_positive).performClick();
        TestBackend.waitFor(() -> !events.isEmpty());
        // 500 coins less the 60 given to addSecret leaves 440.
        assertEquals(440.0, backend.user(me.id).fcoin, 0.001);
        // The page may be rebuilt after the unlock, so the wait reads it again each time until the
        // lock is gone.
        TestBackend.waitFor(() -> page(a) != null && page(a).findViewById(R.id.rl_lock).getVisibility() == View.GONE);

        page(a).findViewById(R.id.iv_paly).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FullScreenVideoActivity.class.getName(), next.getComponent().getClassName());
        // The play button hands the secret's own URL to the full-screen player.
        assertEquals("http://127.0.0.1/clip.mp4", next.getStringExtra(FullScreenVideoActivity.VIDEO));
    }
}
