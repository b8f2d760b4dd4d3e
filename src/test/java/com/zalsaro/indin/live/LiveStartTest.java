/*
 * Checks how the plugin part starts up with the host. A login through the host's login screen must
 * fill HostCommUtils' user mode with that user, set the bridge, session and token, and store the
 * token in the plugin's preferences. The second test checks that the bridge answers VIP and coin
 * queries from UserData and writes coin changes back to it.
 */
package com.zalsaro.indin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import app.live.core.HostCommUtils;
import app.plugin.call.CallManager;

import com.cysaro.host.utils.entity.UserMode;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.third.live.LiveHostBridge;

import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The video-dating part's start-up with the host's bridge, and its login after the host's. */
@RunWith(RobolectricTestRunner.class)
public class LiveStartTest {

    @Before
    public void noSession() {
        UserData.Companion.getInstance().clear();
    }

    @Test
    public void theHostLoginLogsThePartInThroughTheBridge() {
        Store.User user = TestBackend.get().addUser("9110000001", "secret1", "Asha", 2);
        // Logs in through the host's own login screen. The wait ends once the part's user mode
        // carries the stored user's id as a string.
        TestBackend.logInOnScreen("9110000001", "secret1");
        TestBackend.waitFor(() -> {
            UserMode mode = HostCommUtils.getInstance().getUserMode();
            return mode != null && String.valueOf(user.id).equals(mode.id);
        });

        HostCommUtils part = HostCommUtils.getInstance();
        assertTrue(part.hostBridge instanceof LiveHostBridge);
        assertTrue(part.getSession().startsWith("ss-"));
        assertEquals(user.token, part.getToken());
        // The same host token must be saved in the plugin API's preferences under "host_token".
        assertEquals(user.token, CallManager.getInstance().getPluginApi().getString("host_token", ""));
    }

    @Test
    public void theBridgeAnswersWithTheHostsCoinsAndVip() {
        Store.User user = LiveSession.signIn("9110000002", "Ravi", 1);
        TestBackend.setVip(user.id, 1);
        // VIP level and coins are set on UserData directly, because the bridge's answers read from
        // UserData.
        UserData.getInstance().setVipLevel(1);
        UserData.getInstance().setFcoin(40);

        HostCommUtils part = HostCommUtils.getInstance();
        assertTrue(part.isVip());
        assertEquals(40.0, part.getUserCoins(), 0.001);
        // Setting coins through the part writes back to UserData, changing 40 to 15.
        part.setUserCoins(15);
        assertEquals(15.0, UserData.getInstance().getFcoin(), 0.001);
    }
}
