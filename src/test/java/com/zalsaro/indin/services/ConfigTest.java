/*
 * Robolectric tests of how remote config from TestBackend reaches the session through
 * ConfigReposity and changes the chat rules kept by FreeChatUtil and OperationConfig. The
 * channel_data config sets the balance and VIP flag, hides the VIP entrance and sets how many
 * partners and messages chat is free for; once those run out, canChat refuses, a VIP spends a
 * stamp, and a non-VIP gets an OverChatLimitEvent. Other tests cover the balance refresh with its
 * RxBus event, and the review strategy and RTM token fetched from the backend.
 */
package com.zalsaro.indin.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.configs.ConfigReposity;
import com.zalsaro.indin.configs.FreeChatUtil;
import com.zalsaro.indin.configs.OperationConfig;
import com.zalsaro.indin.events.OverChatLimitEvent;
import com.zalsaro.indin.events.RefreshedMoneyEvent;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.third.voice.AgoraUtil;

import backend.Backend;
import backend.Store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Remote config applied to the session and the chat gates; balance refresh, review strategy, RTM token. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    /**
     * Static so each test signs in a new phone number; see BuryPointsTest.
     */
    private static int phone;

    @Before
    public void noSession() {
        UserData.Companion.getInstance().clear();
    }

    @Test
    public void mineConfigSetsBalanceVipAndFreeChatLimitsThatGateChatAndStamps() {
        Backend backend = TestBackend.get();
        Store.User me = TestBackend.signIn("913000000" + phone++, "Nila", 1);
        TestBackend.addCoins(me.id, 40);
        TestBackend.setVip(me.id, 1);
        JsonElement before = backend.config("channel_data");
        // One free chat partner, two free messages per partner, stamps in use for chat, and the
        // VIP entrance hidden.
        backend.setConfig("channel_data", Map.of("handwrite_relationship_num", 1, "handwrite_relationship_limit", 2,
                "usestamp_chat", 1, "hidden_vipservice_entrance", true));
        // The shared channel_data is restored in the finally block, so a failing wait cannot leave
        // the changed config for later tests.
        try {
            // Starts with no recorded chats so the per-partner counts below begin at zero.
            FreeChatUtil.saveChatMap(new HashMap<>());
            ConfigReposity.getInstance().getMineDataConfig();
            // The config fetch is asynchronous; the message limit reaching 2 shows it has been
            // applied.
            TestBackend.waitFor(() -> FreeChatUtil.getFreeChatCount() == 2);
        } finally {
            backend.setConfig("channel_data", before);
        }
        assertEquals(40.0, UserData.getInstance().getFcoin(), 0.001);
        assertTrue(UserData.Companion.isVip());
        assertTrue(OperationConfig.isHideVipEntrance());
        assertEquals(1, FreeChatUtil.getFreeChatPerson());

        // One free partner, two free messages each; then the stamp takes over for a VIP.
        assertTrue(OperationConfig.canChat("20001"));
        FreeChatUtil.countSendMsgNumber("20001");
        assertTrue(OperationConfig.canChat("20001"));
        assertFalse(OperationConfig.isConsumeStamp("20001"));
        FreeChatUtil.countSendMsgNumber("20001");
        // Partner 20001 has used both free messages, so free chat ends for it.
        assertFalse(OperationConfig.canChat("20001"));
        // The single free partner slot is taken by 20001, so a second partner is refused too.
        assertFalse(OperationConfig.canChat("20002"));
        // Past the free limit, a VIP with stamps enabled pays a stamp for 20001.
        assertTrue(OperationConfig.isConsumeStamp("20001"));
        assertFalse("system ids never take stamps", OperationConfig.isConsumeStamp("100"));
    }

    @Test
    public void usedUpFreeChatTellsANonVipUser() {
        TestBackend.signIn("913000000" + phone++, "Ravi", 1);
        // One partner with one free message, so the first message sent uses up the allowance.
        FreeChatUtil.setFreeChatPerson(1);
        FreeChatUtil.setFreeChatCount(1);
        FreeChatUtil.saveChatMap(new HashMap<>());
        List<OverChatLimitEvent> events = new ArrayList<>();
        RxBus.getInstance().register(OverChatLimitEvent.class).subscribe(events::add);
        FreeChatUtil.countSendMsgNumber("20003");
        // The user is not VIP, so reaching the limit posts exactly one limit event while still
        // recording the message for 20003.
        assertEquals(1, events.size());
        assertEquals(1, (int) FreeChatUtil.getChatMap().get("20003"));
    }

    @Test
    public void refreshMoneyStoresTheBalanceAndPostsTheEvent() {
        Store.User me = TestBackend.signIn("913000000" + phone++, "Tara", 2);
        TestBackend.addCoins(me.id, 12);
        TestBackend.addStamps(me.id, 3);
        List<RefreshedMoneyEvent> events = new ArrayList<>();
        RxBus.getInstance().register(RefreshedMoneyEvent.class).subscribe(events::add);
        ConfigReposity.getInstance().refreshMoney();
        // refreshMoney posts its event after storing the balance, so once the event arrives both
        // values can be read.
        TestBackend.waitFor(() -> !events.isEmpty());
        assertEquals(12.0, UserData.getInstance().getFcoin(), 0.001);
        assertEquals(3, UserData.getInstance().getStamp());
    }

    @Test
    public void reviewStrategyAndRtmTokenComeFromTheBackend() throws Exception {
        Store.User me = TestBackend.signIn("913000000" + phone++, "Uma", 2);
        TestBackend.get().setConfig("strategy", Map.of("home", 1));
        ConfigReposity.getInstance().getCheckStrategy("home");
        ConfigReposity.getInstance().getRtmToken();
        // Both calls are asynchronous; the wait ends when the strategy from config is stored and
        // the token matches the user's token on the backend.
        TestBackend.waitFor(() -> OperationConfig.getCheckStategy() == 1 && me.rtmToken.equals(AgoraUtil.getAgoraRtmToken()));
    }
}
