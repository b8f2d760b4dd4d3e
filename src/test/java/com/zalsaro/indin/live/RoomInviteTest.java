/*
 * Robolectric tests of InviteJoinRoomActivity, which is started from a JSON invite message,
 * covering accept, refuse and a closed room against the requests TestBackend records. The invite
 * helper builds the message with the anchor's name and id, a cost of "5", the room id and an
 * invite id, and passes it as the "message" extra. A test marks the anchor live with room "R" plus
 * its id, so an invite naming any other room, such as "gone", points at a room that isn't live.
 */
package com.zalsaro.indin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cysaro.plugin.R;
import com.cysaro.plugin.body.ui.videodating.InviteJoinRoomActivity;
import com.google.gson.JsonObject;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.UserData;

import backend.Backend;
import backend.Store;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** An anchor's invite into their room: accept enters it, refuse is told to the server, a closed room is said so. */
@RunWith(RobolectricTestRunner.class)
public class RoomInviteTest {

    @Before
    public void noSession() {
        UserData.Companion.getInstance().clear();
    }

    private static InviteJoinRoomActivity invite(Store.User anchor, String roomId, String inviteId) throws JSONException {
        JSONObject message = new JSONObject().put("anchorNickname", anchor.name).put("anchorAvatar", "")
                .put("broadcastCost", "5").put("broadcastRoomId", roomId).put("anchorId", String.valueOf(anchor.id))
                .put("inviteJoinRoomId", inviteId);
        return Robolectric.buildActivity(InviteJoinRoomActivity.class, new Intent().putExtra("message", message.toString())).setup().get();
    }

    @Test
    public void acceptingEntersTheRoomAndRefusingIsReported() throws JSONException {
        Backend backend = TestBackend.get();
        Store.User me = LiveSession.signIn("9110000601", "Om", 1);
        Store.User anchor = LiveSession.anchor("9110000602", "Zoya");
        backend.setLive(anchor.id, "R" + anchor.id);

        InviteJoinRoomActivity accept = invite(anchor, "R" + anchor.id, "i1");
        accept.findViewById(R.id.ll_confirm).performClick();
        // Each poll advances the main looper by 200 ms so delayed posts after the confirm click
        // can run; the screen is expected to finish once it has entered the room.
        TestBackend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return accept.isFinishing();
        });
        // The goBroadcastRoom record is matched on both the signed-in spectator id and the anchor
        // id.
        List<JsonObject> entered = backend.records("broadcast/spectator/goBroadcastRoom");
        assertTrue(entered.stream().anyMatch(r -> r.get("spectatorId").getAsString().equals(String.valueOf(me.id))
                && r.get("anchorId").getAsString().equals(String.valueOf(anchor.id))));

        // An invite id that includes the user id tells this refusal apart from the invite accepted
        // above.
        InviteJoinRoomActivity refuse = invite(anchor, "R" + anchor.id, "i2-" + me.id);
        refuse.findViewById(R.id.tv_room_refuse).performClick();
        // Refusing finishes the screen at once, while the server report comes later and is polled
        // for separately.
        assertTrue(refuse.isFinishing());
        TestBackend.waitFor(() -> backend.records("broadcast/spectator/spectatorRefuseJoinTheRoom").stream()
                .anyMatch(r -> r.get("inviteJoinRoomId").getAsString().equals("i2-" + me.id)));
    }

    @Test
    public void aClosedRoomIsSaidSoAndTheInviteStays() throws JSONException {
        LiveSession.signIn("9110000603", "Jai", 1);
        Store.User anchor = LiveSession.anchor("9110000604", "Rhea");

        // In this test the anchor is never marked live, and "gone" is not a live room id.
        InviteJoinRoomActivity accept = invite(anchor, "gone", "i3");
        accept.findViewById(R.id.ll_confirm).performClick();
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast must read exactly "room closed", and the invite screen stays open.
        assertEquals("room closed", ShadowToast.getTextOfLatestToast());
        assertTrue(!accept.isFinishing());
    }
}
