/*
 * Drives the two gift screens, GiftActivity and VideoGiftActivity, against the test backend. Each
 * test seeds a gift with addGift, signs in a viewer who is funded or not, creates an anchor, and
 * opens a screen with the extras a call or chat passes. Sending tests pick a count from the count
 * list, press give and wait for the screen to finish, then check the backend balance and the
 * sent-gift records. The short-of-coins test instead waits for the recharge dialog and checks that
 * nothing was sent or charged. The last test starts from the private chat's gift button and checks
 * the IM message the send leaves in the local message store.
 */
package com.zalsaro.indin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cysaro.plugin.R;
import com.cysaro.plugin.body.ui.videodating.GiftActivity;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.module.live.VideoGiftActivity;
import com.zalsaro.indin.module.recharge.RechargeCoinActivity;

import com.zalsaro.indin.third.im.RongIMUtils;

import io.rong.imlib.MessageStore;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;

import backend.Backend;
import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Gifts to an anchor: list, balance, count choice, send from the stand-in's coins, recharge when short. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {

    @Before
    public void noSession() {
        UserData.Companion.getInstance().clear();
    }

    /**
     * Extras the gift screens read: the receiver's IM id, an empty thumb and nickname, and call id
     * "c1". GiftActivity is given "a" + id here, while VideoGiftActivity is given the bare id.
     */
    private static Intent giftTo(String rcId) {
        return new Intent().putExtra("rcId", rcId).putExtra("thumb", "").putExtra("nickname", "").putExtra("callId", "c1");
    }

    @Test
    public void aChosenCountOfTheGiftIsPaidFromTheBalance() {
        Backend backend = TestBackend.get();
        backend.addGift(1101, "Lotus", 3, "");
        Store.User me = LiveSession.signIn("9110000401", "Vik", 1);
        TestBackend.addCoins(me.id, 1000);
        Store.User anchor = LiveSession.anchor("9110000402", "Isha");

        GiftActivity gifts = Robolectric.buildActivity(GiftActivity.class, giftTo("a" + anchor.id)).setup().get();
        TextView coins = gifts.findViewById(R.id.gift_coin_tv);
        // Waits for both a selected gift and the 1000-coin balance, so the count choice and the
        // price read below use loaded data.
        TestBackend.waitFor(() -> gifts.selectedGift != null && coins.getText().toString().contains("1000"));
        gifts.findViewById(R.id.gift_num_tv).performClick();
        ListView counts = gifts.findViewById(R.id.gift_num_choice_lv);
        // Item 1 of the count list is a count of 10, as the assertions below expect. With price p,
        // the balance goes from 1000 to 1000 - 10p.
        counts.performItemClick(null, 1, 1);
        int price = gifts.selectedGift.getfCoin();
        gifts.findViewById(R.id.presents_give_btn).performClick();

        TestBackend.waitFor(gifts::isFinishing);
        assertEquals(1000 - 10 * price, backend.user(me.id).fcoin, 0.001);
        // The backend keeps one sent-gift record per gift, so a count of 10 leaves 10 records
        // between these two users.
        assertEquals(10, backend.sentGifts().stream().filter(g -> g.fromUserId == me.id && g.toUserId == anchor.id).count());
        // The screen finishes with result code 10101 after a successful send.
        assertEquals(10101, shadowOf(gifts).getResultCode());
    }

    @Test
    public void withTooFewCoinsTheSendOffersTheRechargeScreen() {
        Backend backend = TestBackend.get();
        backend.addGift(1102, "Pearl", 5, "");
        Store.User me = LiveSession.signIn("9110000403", "Anu", 2);
        Store.User anchor = LiveSession.anchor("9110000404", "Raj");

        VideoGiftActivity gifts = Robolectric.buildActivity(VideoGiftActivity.class, giftTo(String.valueOf(anchor.id))).setup().get();
        TestBackend.waitFor(() -> gifts.mPresent != null);
        gifts.findViewById(R.id.presents_give_btn).performClick();
        // The latest dialog is confirmed as the recharge dialog by its accept button, not just by
        // being a showing dialog.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.recharge_accept) != null);

        Dialog recharge = ShadowDialog.getLatestDialog();
        recharge.findViewById(R.id.recharge_accept).performClick();
        assertEquals(RechargeCoinActivity.class.getName(), shadowOf(gifts).getNextStartedActivity().getComponent().getClassName());
        assertTrue(backend.sentGifts().stream().noneMatch(g -> g.fromUserId == me.id));
        assertEquals(0, backend.user(me.id).fcoin, 0.001);
    }

    @Test
    public void aCountPickedOnTheVideoGiftScreenIsSentAndPaidInFull() {
        Backend backend = TestBackend.get();
        backend.addGift(1104, "Lily", 2, "");
        Store.User me = LiveSession.signIn("9110000407", "Dev", 1);
        TestBackend.addCoins(me.id, 1000);
        Store.User anchor = LiveSession.anchor("9110000408", "Tara");

        VideoGiftActivity gifts = Robolectric.buildActivity(VideoGiftActivity.class, giftTo(String.valueOf(anchor.id))).setup().get();
        // Waits until the count array has more than one entry, so that index 1 exists when it is
        // picked.
        TestBackend.waitFor(() -> gifts.mPresent != null && gifts.mNumArray.length > 1);
        gifts.findViewById(R.id.gift_num_tv).performClick();
        ((ListView) gifts.findViewById(R.id.gift_num_choice_lv)).performItemClick(null, 1, 1);
        gifts.findViewById(R.id.presents_give_btn).performClick();
        TestBackend.waitFor(gifts::isFinishing);

        assertEquals(10, backend.sentGifts().stream().filter(g -> g.fromUserId == me.id && g.toUserId == anchor.id).count());
        assertEquals(1000 - 10 * gifts.mPresent.getfCoin(), backend.user(me.id).fcoin, 0.001);
    }

    @Test
    public void aGiftFromTheChatWithAnAnchorReachesThatChatAsAnImGiftMessage() {
        Backend backend = TestBackend.get();
        backend.addGift(1103, "Star", 2, "");
        Store.User me = LiveSession.signIn("9110000405", "Neel", 1);
        // Makes the viewer VIP with 400 coins and waits until UserData reflects both values.
        LiveSession.vipWithCoins(me.id, 400);
        Store.User anchor = LiveSession.anchor("9110000406", "Mira");
        // Gives the IM client the viewer's token and connects, so the chat gift can be sent as an
        // IM message.
        UserData.getInstance().setRctoken(me.rcToken);
        RongIMUtils.connect();

        LiveSession.chatWith("a" + anchor.anchorId).findViewById(com.zalsaro.indin.R.id.iv_gift).performClick();
        // The chat's gift button starts VideoGiftActivity; TestBackend.started returns that launch
        // intent to build the screen from.
        VideoGiftActivity gifts = Robolectric.buildActivity(VideoGiftActivity.class, TestBackend.started(VideoGiftActivity.class)).setup().get();
        TestBackend.waitFor(() -> gifts.mPresent != null);
        gifts.findViewById(R.id.presents_give_btn).performClick();
        TestBackend.waitFor(gifts::isFinishing);

        // Reads up to five messages of the private conversation with "a" + anchorId from the local
        // store; exactly one must exist.
        List<Message> sent = MessageStore.getInstance().history(String.valueOf(me.id), Conversation.ConversationType.PRIVATE, "a" + anchor.anchorId, 0, 5);
        assertEquals(1, sent.size());
        // The gift message's extra JSON marks it with extratype chat_gift.
        assertTrue(((TextMessage) sent.get(0).getContent()).getExtra().contains("\"extratype\":\"chat_gift\""));
        assertEquals(1, backend.sentGifts().stream().filter(g -> g.fromUserId == me.id && g.toUserId == anchor.id).count());
        // The local balance falls by one gift's price: 400 - price.
        assertEquals(400 - gifts.mPresent.getfCoin(), UserData.getInstance().getFcoin(), 0.001);
    }
}
