/*
 * Uses GiftActivity, a screen built on the part's base screen, to check behaviours it gets from
 * that base. These are FLAG_SECURE on the window, and a send that is short of coins setting the
 * recharging flag and launching the host's recharge screen. They also include the level-up queue
 * kept in plugin preferences, and the free-call card and attention warning dialogs. Each test
 * opens the screen with the same extras as the gift tests.
 */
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
        // The FLAG_SECURE bit must be set once setup has run.
        assertNotEquals(0, gifts.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        TestBackend.waitFor(() -> gifts.selectedGift != null);
        gifts.findViewById(R.id.presents_give_btn).performClick();
        // Waits for the recharging flag before reading the started activity, so the recharge
        // launch has already happened.
        TestBackend.waitFor(() -> gifts.mIsRecharging);
        Intent next = shadowOf(gifts).getNextStartedActivity();
        assertEquals(RechargeCoinActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void queuedLevelUpsShowOneAtATime() {
        LiveSession.signIn("9110000503", "Mohan", 1);
        // Two queued level-ups separated by "&". Opening the screen shows the first and leaves
        // "5|4" stored for later.
        CallManager.getInstance().getPluginApi().putString("levelUp", "3|2&5|4");
        Store.User anchor = LiveSession.anchor("9110000504", "Gita");
        Intent intent = new Intent().putExtra("rcId", "a" + anchor.id).putExtra("thumb", "").putExtra("nickname", "").putExtra("callId", "c1");
        GiftActivity gifts = Robolectric.buildActivity(GiftActivity.class, intent).setup().get();

        assertTrue(gifts.mStageGetDialog.isShowing());
        assertEquals("5|4", CallManager.getInstance().getPluginApi().getString("levelUp", ""));
        assertTrue(ShadowDialog.getLatestDialog() == gifts.mStageGetDialog);
    }
    @Test
    public void theFreeCallCardShowsTheCurrentStageAndTheWarningCloses() throws Exception {
        LiveSession.signIn("9110000505", "Arun", 1);
        Store.User anchor = LiveSession.anchor("9110000506", "Rani");
        Intent intent = new Intent().putExtra("rcId", "a" + anchor.id).putExtra("thumb", "").putExtra("nickname", "").putExtra("callId", "c1");
        GiftActivity screen = Robolectric.buildActivity(GiftActivity.class, intent).setup().get();

        // The card's total reads 200 and its coin text starts with "20", matching the stageList
        // entry with stageNum 2, and progress is 50 of 200, which is 25. The thresholds are
        // running sums of maxLovePrice: 100, then 100 + 200 = 300, then 300 + 300 = 600.
        screen.showFreeCallDialog(new org.json.JSONObject("{\"stageStrip\":{\"stageNum\":1,\"lovePrice\":50},\"stageList\":["
                + "{\"stageNum\":1,\"maxLovePrice\":100,\"award\":10},{\"stageNum\":2,\"maxLovePrice\":200,\"award\":20.9},"
                + "{\"stageNum\":3,\"maxLovePrice\":300,\"award\":0}]}"));
        android.app.Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        // The FreeCallLayout is found as the grandparent of the card's inner layout.
        com.cysaro.plugin.body.views.FreeCallLayout layout = (com.cysaro.plugin.body.views.FreeCallLayout)
                card.getWindow().getDecorView().findViewById(R.id.free_call_card_layout).getParent().getParent();
        assertEquals("200", layout.nowExpTotal.getText().toString());
        assertTrue(layout.coinGetNow.getText().toString().startsWith("20"));
        assertEquals(25, layout.nowProgress.getProgress());
        // The card layout holds one child per stageList entry, three in all.
        assertEquals(3, layout.cardLayout.getChildCount());
        assertEquals(java.util.List.of(100, 300, 600), layout.thresholds);
        layout.closeButton.performClick();
        assertTrue(!card.isShowing());

        // The attention warning is another dialog, and its close button must dismiss it.
        screen.showAttentionDialog();
        android.app.Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        warning.findViewById(R.id.dialog_warn_close).performClick();
        assertTrue(!warning.isShowing());
    }
}
