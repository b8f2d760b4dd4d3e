package com.zalsaro.indin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;

import app.plugin.call.CallManager;

import com.cysaro.plugin.R;
import com.cysaro.plugin.body.ui.videodating.GiftActivity;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.module.recharge.RechargeCoinActivity;

import backend.Backend;
import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The part's base screen: screenshots blocked, recharge asked of the host, queued level-up dialogs. */
@RunWith(RobolectricTestRunner.class)
public class PartBaseScreenTest {

    @Before
    public void noSession() {
        UserData.Companion.getInstance().clear();
    }

    @Test
    public void aGiftShortOfCoinsAsksTheHostForRecharge() {
        Backend backend = TestBackend.get();
        backend.addGift(1201, "Rose", 5, "");
        LiveSession.signIn("9110000501", "Ravi", 1);
        Store.User anchor = LiveSession.anchor("9110000502", "Lata");

        Intent intent = new Intent().putExtra("rcId", "a" + anchor.id).putExtra("thumb", "").putExtra("nickname", "").putExtra("callId", "c1");
        GiftActivity gifts = Robolectric.buildActivity(GiftActivity.class, intent).setup().get();
        assertNotEquals(0, gifts.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        TestBackend.waitFor(() -> gifts.selectedGift != null);
        gifts.findViewById(R.id.presents_give_btn).performClick();
        TestBackend.waitFor(() -> gifts.mIsRecharging);
        Intent next = shadowOf(gifts).getNextStartedActivity();
        assertEquals(RechargeCoinActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void queuedLevelUpsShowOneAtATime() {
        LiveSession.signIn("9110000503", "Mohan", 1);
        CallManager.getInstance().getPluginApi().putString("levelUp", "3|2&5|4");
        Store.User anchor = LiveSession.anchor("9110000504", "Gita");
        Intent intent = new Intent().putExtra("rcId", "a" + anchor.id).putExtra("thumb", "").putExtra("nickname", "").putExtra("callId", "c1");
        GiftActivity gifts = Robolectric.buildActivity(GiftActivity.class, intent).setup().get();

        assertTrue(gifts.mStageGetDialog.isShowing());
        assertEquals("5|4", CallManager.getInstance().getPluginApi().getString("levelUp", ""));
        assertTrue(ShadowDialog.getLatestDialog() == gifts.mStageGetDialog);
    }
}
