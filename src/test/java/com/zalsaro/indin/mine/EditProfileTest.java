package com.zalsaro.indin.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.module.home.MainTActivity;
import com.zalsaro.indin.module.homemine.info.EditUserActivity;

import backend.Store;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Editing the own profile from the mine tab: fields, birthday picker, save, and a new avatar. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @Before
    public void noSession() {
        UserData.Companion.getInstance().clear();
    }

    private static EditUserActivity openEditor(String name) {
        MainTActivity home = MineTabTest.mineTab(name);
        home.findViewById(R.id.iv_edit).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(EditUserActivity.class, next).setup().get();
    }

    @Test
    public void savingSendsTheFieldsAndTheBirthdayFromThePicker() {
        Store.User me = TestBackend.signIn("9100005201", "Leela", 2);
        EditUserActivity edit = openEditor("Leela");
        assertEquals("Leela", ((EditText) edit.findViewById(R.id.et_nick_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_nick_name)).setText("Leela R");
        ((EditText) edit.findViewById(R.id.et_introduction)).setText("Painter");
        ((EditText) edit.findViewById(R.id.et_occupation)).setText("Artist");

        edit.findViewById(R.id.tv_birthday).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((DatePicker) root.getChildAt(1)).updateDate(1995, 4, 20);
        ViewGroup bar = (ViewGroup) root.getChildAt(0);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        assertTrue(((TextView) edit.findViewById(R.id.tv_birthday)).getText().toString().startsWith("1995"));

        edit.findViewById(R.id.btn_save).performClick();
        TestBackend.waitFor(edit::isFinishing);
        assertEquals(edit.getString(R.string.edit_info_tips_update_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Leela R", me.name);
        assertEquals("Painter", me.signature);
        assertEquals("Artist", me.job);
        assertTrue(me.birthday, me.birthday.startsWith("1995"));
    }

    @Test
    public void anEmptyNicknameIsRefused() {
        Store.User me = TestBackend.signIn("9100005202", "Sana", 2);
        EditUserActivity edit = openEditor("Sana");
        ((EditText) edit.findViewById(R.id.et_nick_name)).setText("");
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals(edit.getString(R.string.edit_info_hint_nickname), ShadowToast.getTextOfLatestToast());
        assertTrue(!edit.isFinishing());
        assertEquals("Sana", me.name);
    }

    @Test
    public void aPickedAndCroppedImageBecomesTheAvatar() throws Exception {
        Store.User me = TestBackend.signIn("9100005203", "Veda", 2);
        EditUserActivity edit = openEditor("Veda");
        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        edit.findViewById(R.id.civ_header).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        File picked = File.createTempFile("picked", ".jpg");
        Files.write(picked.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(picked), crop.getData());
        File out = new File(((Uri) crop.getParcelableExtra("output")).getPath());
        out.getParentFile().mkdirs();
        Files.copy(picked.toPath(), out.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent());

        TestBackend.waitFor(() -> me.headUrl != null && !me.headUrl.isEmpty());
        TestBackend.waitFor(() -> me.headUrl.equals(UserData.getInstance().getHeadUrl()));
        String file = me.headUrl.substring(me.headUrl.lastIndexOf('/') + 1);
        assertEquals(Files.size(picked.toPath()), TestBackend.get().file(file).bytes.length);
    }
}
