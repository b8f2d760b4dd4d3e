/*
 * Robolectric tests of the local event counters kept by LocalMicrospotUtil and fed by
 * MyMobclickAgent. Each test signs in a new user, deletes the cached batch and resets the
 * last-upload time, so batches and timing never carry over. Uploads are read back from the
 * backend's buryPoints records, and stored() counts the events still held in the cache. The tests
 * cover an upload on the thirtieth event, an upload of a single event once thirty minutes have
 * passed, and a failed upload that leaves the counts on disk.
 */
package com.zalsaro.indin.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.net.HttpClient;
import com.zalsaro.indin.reportpoints.Cache;
import com.zalsaro.indin.reportpoints.LocalMicrospotUtil;
import com.zalsaro.indin.reportpoints.MyMobclickAgent;
import com.zalsaro.indin.utils.SpUtils;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Local analytics: counters kept on disk, uploaded to buryPoints at 30 events or after 30 minutes, kept on failure. */
@RunWith(RobolectricTestRunner.class)
public class BuryPointsTest {
    /**
     * Static, so each test signs in with a new phone number: the counter goes up across the
     * instances JUnit creates per test.
     */
    private static int phone;
    private long userId;

    @Before
    public void freshBatch() {
        UserData.Companion.getInstance().clear();
        userId = TestBackend.signIn("912000000" + phone++, "Mira", 2).id;
        Cache.removeObject(LocalMicrospotUtil.KEY_LOCAL_MICROSPOT);
        // Marks now as the last upload, so the time rule cannot fire during the count tests.
        LocalMicrospotUtil.putSubmitMicrospotLastTime();
    }

    @After
    public void backendBack() {
        // Points the upload address back to the default after a test changes it.
        System.clearProperty(HttpClient.PROPERTY_BURY_POINTS_URL);
    }

    private static int stored() {
        // A missing cache counts as zero events.
        return LocalMicrospotUtil.getLocalMicrospotCache() == null ? 0 : LocalMicrospotUtil.getLocalMicrospotCache().getPointCount();
    }

    private static List<JsonObject> uploads() {
        return TestBackend.get().records("buryPoints");
    }

    @Test
    public void thirtiethEventUploadsTheBatchAndClearsIt() {
        int before = uploads().size();
        for (int i = 0; i < 29; i++) {
            MyMobclickAgent.onEventRechargeStamp();
        }
        assertEquals(29, stored());
        // Twenty-nine events stay below the batch size, so nothing is sent yet.
        assertEquals(before, uploads().size());
        // A different event makes the thirtieth, so the batch size counts all event kinds
        // together.
        MyMobclickAgent.onEventStampBlock();
        TestBackend.waitFor(() -> uploads().size() == before + 1 && stored() == 0);

        JsonObject body = uploads().get(before);
        assertEquals(userId, body.get("user_id").getAsLong());
        JsonObject points = body.getAsJsonObject("points");
        // Counts are kept per event name: 29 of one kind and 1 of the other in the same upload.
        assertEquals(29, points.get("RechargeStamp").getAsInt());
        assertEquals(1, points.get("StampBlock").getAsInt());
    }

    @Test
    public void thirtyMinutesSinceTheLastUploadSendsASingleEvent() {
        int before = uploads().size();
        // Moves the stored last upload 31 minutes back, past the 30-minute rule, so the next event
        // alone triggers an upload.
        SpUtils.putLong(App.context, "submitMicrospotLastTime", System.currentTimeMillis() - 31 * 60_000L);
        MyMobclickAgent.onEventMineToMyStamp();
        TestBackend.waitFor(() -> uploads().size() == before + 1 && stored() == 0);
        assertEquals(1, uploads().get(before).getAsJsonObject("points").get("MineToMyStamp").getAsInt());
    }

    @Test
    public void failedUploadKeepsTheCountsOnDisk() throws Exception {
        // Port 1 on the loopback address refuses the connection, so the upload fails.
        System.setProperty(HttpClient.PROPERTY_BURY_POINTS_URL, "http://127.0.0.1:1/");
        for (int i = 0; i < 30; i++) {
            MyMobclickAgent.onEventRechargeStamp();
        }
        // Waits for the upload attempt to end before checking that nothing was dropped.
        TestBackend.waitFor(() -> !LocalMicrospotUtil.isCommitting);
        assertEquals(30, stored());
        // Read back from the disk copy, as after a restart.
        Cache.service.submit(() -> { }).get();
        // With the memory map empty, stored() has to read the batch from disk.
        Cache.CacheMap.clear();
        assertEquals(30, stored());
        assertTrue(LocalMicrospotUtil.getLocalMicrospotCache().pointsToJson().toString().contains("\"RechargeStamp\":30"));
    }
}
