// Stands in for the video-dating part's server: its noss/*.do and spectator/*.do paths, answered from the stored data.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static backend.Json.i;
import static backend.Json.l;
import static backend.Json.o;
import static backend.Json.s;

/**
 * Answers as the part expects: {"errcode":0,"result":...}. Its session ("ss") comes from noss/meetLogin.do
 * with the host token; anchors are the users with a live anchor id (Backend.setLive); gifts, to a user or anchor id, cost the user's coins.
 */
final class PluginApi {
    /** errcode of a spent-out balance. */
    static final int NO_MONEY = 8000;
    private final Store st;
    private final Map<String, Long> sessions = new HashMap<>();

    PluginApi(Store st) {
        this.st = st;
    }

    static boolean handles(String path) {
        return path.startsWith("noss/") || path.startsWith("spectator/") || path.startsWith("broadcast/spectator/");
    }

    JsonObject handle(String path, JsonObject req) {
        if (path.equals("noss/meetLogin.do")) return meetLogin(req);
        if (path.equals("noss/checkHostUpdate.do")) {
            boolean offered = st.config.has("host_update") && !st.config.get("host_update").isJsonNull();
            return offered ? ok(st.config.get("host_update")) : fail(1, "no update");
        }
        Store.User me = st.users.get(sessions.get(s(req, "ss", "")));
        if (me == null) return fail(1, "no session");
        switch (path) {
            case "spectator/plaza/getHotAnchors.do": return hotAnchors(req);
            case "spectator/mine/personalInfor/viewPersonalInfo.do": {
                Store.User u = st.users.get(l(req, "personId", me.id));
                return u == null ? fail(1, "no such user") : ok(profile(me, u));
            }
            case "spectator/plaza/followOrCancel.do": {
                Store.User u = st.users.get(l(req, "anchorId", -1));
                if (u == null) return fail(1, "no such user");
                if ("1".equals(s(req, "follow", ""))) me.follows.add(u.id); else me.follows.remove(u.id);
                return ok(new JsonObject());
            }
            case "noss/getGifts.do": {
                JsonArray list = new JsonArray();
                for (Store.Gift g : st.gifts.values()) {
                    list.add(o("giftId", g.id, "giftName", g.name, "giftValue", g.coins, "url", g.imgUrl));
                }
                return ok(list);
            }
            case "noss/getGiftInfo.do": {
                JsonArray nums = new JsonArray();
                for (int n : new int[]{1, 10, 99}) nums.add(o("numberValue", n, "numberName", "x" + n));
                return ok(o("numberList", nums, "info", o("nickname", me.name, "afterConsumeSilvers", (int) me.fcoin,
                        "spectatorId", me.id, "anchorId", s(req, "anchorId", ""), "miniAvatar", me.headUrl)));
            }
            case "spectator/video/newSendGift.do": return sendGift(req, me);
            // A room is an anchor's live id (Backend.setLive); one without a live anchor is closed (9501).
            case "broadcast/spectator/goBroadcastRoom": {
                for (Store.User u : st.users.values()) {
                    if (!u.liveId.isEmpty() && u.liveId.equals(s(req, "broadcastRoomId", ""))) {
                        st.record(path, req);
                        return ok(o("broadcastRoomId", u.liveId, "anchorId", String.valueOf(u.id), "spectatorId", String.valueOf(me.id)));
                    }
                }
                return fail(9501, "room closed");
            }
            // The user an IM id names: "a" + anchor id for an anchor, the user id otherwise.
            case "spectator/rongYun/getUserInfos.do": {
                String id = s(req, "userId", "");
                for (Store.User u : st.users.values()) {
                    if (id.equals(String.valueOf(u.id)) || (!u.anchorId.isEmpty() && id.equals("a" + u.anchorId))) {
                        return ok(o("id", String.valueOf(u.id), "nickname", u.name, "mini_avatar", u.headUrl,
                                "live_id", u.liveId, "ry_id", String.valueOf(u.id)));
                    }
                }
                return fail(1, "no such user");
            }
            // A call's beat: the anchor must still be live (9511), the balance must not be spent (9004).
            case "broadcast/spectator/spectatorHeartbeat": {
                st.record(path, req);
                Store.User anchor = st.users.get(l(req, "anchorId", -1));
                if (anchor == null || anchor.liveId.isEmpty()) return fail(9511, "anchor offline");
                if (me.fcoin <= 0) return fail(9004, "no balance");
                return ok(o("silvers", (int) me.fcoin));
            }
            case "spectator/video/reportCallEvent.do":
            case "broadcast/spectator/spectatorRefuseJoinTheRoom":
                st.record(path, req);
                return ok(new JsonObject());
            default: return null;
        }
    }

    private JsonObject meetLogin(JsonObject req) {
        Store.User u = st.users.get(l(req, "userId", -1));
        if (u == null || u.token == null || !u.token.equals(s(req, "token", ""))) return fail(1, "bad token");
        String ss = "ss-" + UUID.randomUUID();
        sessions.put(ss, u.id);
        return ok(o("id", String.valueOf(u.id), "nickname", u.name, "avatar", u.headUrl, "token", u.token, "ss", ss,
                "diamonds", String.valueOf((int) u.fcoin), "level", String.valueOf(u.vipLevel), "ry_id", String.valueOf(u.id),
                "lovepriceSwitchStatus", 0));
    }

    /** Anchors in id order: page 1 from the start, a later page after the cursor pageId (the last id of the previous page). */
    private JsonObject hotAnchors(JsonObject req) {
        long after = i(req, "pagenum", 1) <= 1 ? 0 : l(req, "pageId", 0);
        int size = i(req, "pagesize", 30);
        JsonArray list = new JsonArray();
        for (Store.User u : st.users.values()) {
            if (list.size() < size && !u.anchorId.isEmpty() && u.id > after) {
                list.add(o("id", String.valueOf(u.id), "nickname", u.name, "age", String.valueOf(u.age), "sex", u.sex,
                        "signature", u.signature, "avatar", u.headUrl, "mini_avatar", u.headUrl, "live_id", u.liveId,
                        "isLive", u.liveId.isEmpty() ? 0 : 1, "ry_id", String.valueOf(u.id)));
            }
        }
        return ok(list);
    }

    private JsonObject profile(Store.User me, Store.User u) {
        JsonArray pics = new JsonArray();
        for (String url : u.photos) pics.add(o("pic_id", String.valueOf(pics.size() + 1), "small_url", url, "url", url, "type", "0"));
        JsonArray videos = new JsonArray();
        for (Store.Show v : st.shows.values()) {
            if (v.userId == u.id) videos.add(o("id", v.id, "first_frame", v.videoShotImg, "url", v.videoFile));
        }
        int fans = 0;
        for (Store.User other : st.users.values()) if (other.follows.contains(u.id)) fans++;
        return o("id", String.valueOf(u.id), "nickname", u.name, "avatar", u.headUrl, "mini_avatar", u.headUrl,
                "sex", u.sex, "age", u.age, "height", u.height, "weight", u.weight, "signature", u.signature,
                "job", u.job, "hobby", u.hobby, "places", u.city, "follows", u.follows.size(), "fans", fans,
                "isFollow", me.follows.contains(u.id) ? 1 : 0, "live_id", u.liveId, "ry_id", String.valueOf(u.id),
                "pics", pics, "video", videos);
    }

    private JsonObject sendGift(JsonObject req, Store.User me) {
        Store.Gift g = st.gifts.get(l(req, "presentId", -1));
        String id = s(req, "anchorId", "");
        Store.User to = null;
        for (Store.User u : st.users.values()) if (id.equals(String.valueOf(u.id)) || !u.anchorId.isEmpty() && id.equals(u.anchorId)) to = u;
        if (g == null || to == null) return fail(1, "no such gift or anchor");
        int n = Math.max(1, i(req, "presentNum", 1));
        if (me.fcoin < (double) g.coins * n) return fail(NO_MONEY, "not enough coins");
        me.fcoin -= (double) g.coins * n;
        for (int k = 0; k < n; k++) {
            Store.SentGift sent = new Store.SentGift();
            sent.fromUserId = me.id; sent.toUserId = to.id; sent.giftId = g.id; sent.time = System.currentTimeMillis();
            st.sentGifts.add(sent);
        }
        return ok(o("silvers", (int) me.fcoin, "whetherAffordNextTime", me.fcoin >= (double) g.coins * n ? 1 : 0));
    }

    private static JsonObject ok(Object result) {
        return o("errcode", 0, "errmsg", "SUCCESS", "result", result);
    }

    private static JsonObject fail(int code, String msg) {
        return o("errcode", code, "errmsg", msg);
    }
}
