/*
 * Robolectric tests of the own-profile editor. The editor is opened from the mine tab with the
 * user info that HomeMineFragment has loaded. Saving is expected to write the nickname,
 * introduction and occupation onto the backend's Store.User, and an empty nickname is expected to
 * be refused. Each test signs in through TestBackend and reads the user's fields after the save.
 */
package com.zalsaro.indin.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zalsaro.indin.R;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.module.home.MainTActivity;
import com.zalsaro.indin.module.homemine.HomeMineFragment;
import com.zalsaro.indin.module.homemine.info.EditUserActivity;

import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Editing the own profile: fields and save. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @Before
    public void noSession() {
        UserData.Companion.getInstance().clear();
    }

    private static EditUserActivity openEditor(String name) {
        MainTActivity home = MineTabTest.mineTab(name);
        // Picks the mine tab's fragment out of the shell's fragments; mineTab has already opened
        // that tab and waited for the profile, so userInfoBean is loaded.
        HomeMineFragment mine = (HomeMineFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeMineFragment).findFirst().get();
        EditUserActivity.Companion.start(home, mine.userInfoBean); // as the edit button would: its id is hidden
        // The start call only queues the intent on the shadow, so the editor is built from that
        // intent by hand.
        Intent next = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(EditUserActivity.class, next).setup().get();
    }

    @Test
    public void savingSendsTheFields() {
        Store.User me = TestBackend.signIn("9100005201", "Leela", 2);
        EditUserActivity edit = openEditor("Leela");
        assertEquals("Leela", ((EditText) edit.findViewById(R.id.et_nick_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_nick_name)).setText("Leela R");
        ((EditText) edit.findViewById(R.id.et_introduction)).setText("Painter");
        ((EditText) edit.findViewById(R.id.et_occupation)).setText("Artist");
        edit.findViewById(R.id.btn_save).performClick();
        // Saving runs asynchronously; the editor finishes after success, and the toast and stored
        // fields are checked only after that.
        TestBackend.waitFor(edit::isFinishing);
        assertEquals(edit.getString(R.string.edit_info_tips_update_success), ShadowToast.getTextOfLatestToast());
        // The save is expected to update this same Store.User object, so the new values are read
        // straight off it.
        assertEquals("Leela R", me.name);
        assertEquals("Painter", me.signature);
        assertEquals("Artist", me.job);
    }

    @Test
    public void anEmptyNicknameIsRefused() {
        Store.User me = TestBackend.signIn("9100005202", "Sana", 2);
        EditUserActivity edit = openEditor("Sana");
        ((EditText) edit.findViewById(R.id.et_nick_name)).setText("");
        edit.findViewById(R.id.btn_save).performClick();
        // The empty nickname is refused with no wait: the hint toast shows, the editor stays open
        // and the stored name is unchanged.
        assertEquals(edit.getString(R.string.edit_info_hint_nickname), ShadowToast.getTextOfLatestToast());
        assertTrue(!edit.isFinishing());
        assertEquals("Sana", me.name);
    }
}
