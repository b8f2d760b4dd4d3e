// Stands in for the app's backend server: answers every API path from the stored data.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Supplier;

import static backend.Json.d;
import static backend.Json.i;
import static backend.Json.l;
import static backend.Json.o;
import static backend.Json.s;

/**
 * Answers each API path of the app's backend from the in-memory Store. handle resolves the token
 * to the signed-in user (none if the request's user_id names someone else), picks the handler by
 * path, answers non-public paths without a session with ret -100, and stamps the user's last
 * activity. Handlers change Store records and answer through ok (ret "0", default msg) or fail.
 * Unlike a real payment backend, orders are created unpaid and nothing here marks them paid, so
 * checkOrderStat gives stat 0 until other code sets paid. Translation changes nothing: it echoes
 * the text when the source is "auto" or the target language, and otherwise fails.
 */
final class Api {
    /** Paths that answer without a session; every other path needs a valid token. */
    private static final Set<String> PUBLIC = Set.of("login", "newRegist", "thirdCheckOthusert", "checkCode", "fixPWD",
            "activate", "strategy", "getMyDataConfig", "buryPoints", "uploadAdid", "uploadGAdid", "uploadAppInstanceId",
            "uploadReferrer", "uploadGeo", "vipPriceConfig", "getCoinList", "getStampList", "getGiftList", "payTagConfig",
            "translate", "getLiveUserInfo", "matchLiveUser", "call/buried/point");

    private final Backend backend;
    private final Store st;
    private final Random random = new Random();
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");

    Api(Backend backend, Store st) {
        this.backend = backend;
        this.st = st;
    }

    /** The answer for a path, or null for an unknown path. */
    JsonObject handle(String path, JsonObject req, Store.FileEntry upload) {
        Store.User signedIn = st.users.get(st.tokens.get(s(req, "token", "")));
        String uid = s(req, "user_id", "");
        Store.User me = signedIn != null && (uid.isEmpty() || uid.equals(String.valueOf(signedIn.id))) ? signedIn : null;
        double[] at = at(req, me);
        Supplier<JsonObject> answer = switch (path) {
            case "login" -> () -> login(req);
            case "newRegist" -> () -> newRegist(req);
            case "thirdCheckOthusert" -> () -> st.userByOth(s(req, "othuserid")) == null ? ok(new JsonObject())
                    : session(st.userByOth(s(req, "othuserid")), "userLoginInfo");
            case "checkCode" -> () -> checkCode(req);
            case "fixPWD" -> () -> fixPwd(req, me);
            case "newPassword" -> () -> newPassword(req, me);
            case "myMobile" -> () -> ok(o("bound_phone_number", me.phone == null ? "" : me.phone));
            case "viewUserInfo" -> () -> viewUserInfo(req, me, at);
            case "updateUserInfo" -> () -> updateUserInfo(req, me);
            case "uploadHeadPortrait" -> () -> upload(req, me, upload, true);
            case "dynamicPOV" -> () -> upload(req, me, upload, false);
            case "albumPublish" -> () -> albumPublish(req, me);
            case "myPhotoAndVideo" -> () -> myPhotos(req, me);
            case "addIdol" -> () -> follow(req, me, true);
            case "delIdol" -> () -> follow(req, me, false);
            case "myContacts" -> () -> myContacts(req, me, at);
            case "sayHello" -> () -> sayHello(req, me);
            case "pullBlack" -> () -> pullBlack(req, me);
            case "impeach" -> () -> other(req, "person_id") == null ? noUser() : store(path, req, me);
            case "homeDynamic" -> () -> homeDynamic(req, me, at);
            case "dynamicDetail" -> () -> {
                Store.Moment moment = st.moments.get(l(req, "dynamic_id", -1));
                return moment == null ? fail("1", "no such moment") : ok(o("dynamic", moment(me, moment, at)));
            };
            case "dynamicZan" -> () -> dynamicZan(req, me);
            case "dynamicComment" -> () -> dynamicComment(req, me);
            case "dynamicPublish" -> () -> dynamicPublish(req, me);
            case "dynamicMyself" -> () -> dynamicMyself(req, me, at);
            case "secretUnlock" -> () -> secretUnlock(req, me);
            case "visitorInfoFun" -> () -> visitors(me, at);
            case "activePerson" -> () -> activePerson(req, me, at);
            case "userShowInfo" -> () -> userShowInfo(req, me);
            case "userShowLikes" -> () -> userShowLikes(req, me);
            case "userFeedInfo" -> () -> ok(o("list", list(page(momentsOf(l(req, "person_id", 0), me), i(req, "page", 1), 10), this::feed)));
            case "getGiftList" -> () -> ok(o("data", o("gifts", list(st.gifts.values(), this::gift))));
            case "sendGiftToGirl" -> () -> sendGift(req, me);
            case "queryMyGiftList" -> () -> queryGifts(req, me);
            case "refreshMoney" -> () -> ok(o("fcoin", me.fcoin, "stamp", me.stamp));
            case "getMyDataConfig" -> () -> myDataConfig(me);
            case "strategy" -> () -> {
                JsonElement status = config("strategy", new JsonObject()).getAsJsonObject().get(s(req, "location", ""));
                return ok(o("data", o("status", status == null ? 0 : status.getAsInt())));
            };
            case "getRtmToken" -> () -> ok(o("rtmToken", me.rtmToken));
            case "talk" -> () -> talk(req, me);
            case "agoraState" -> () -> agoraState(req, me);
            case "shareContent" -> () -> ok(o("payway", st.payWays));
            case "vipPriceConfig" -> () -> ok(o("payTag", list(st.products("vip"), this::product),
                    "pay_tag_coin", config("pay_tag_coin", new JsonArray()), "vip_privileges", config("vip_privileges", new JsonArray())));
            case "getCoinList" -> () -> ok(o("fcoin_detail", config("fcoin_detail", Json.t("")),
                    "rechargemoney_limit", config("rechargemoney_limit", Json.t(0)), "pay_tag", list(st.products("coin"), this::product)));
            case "getStampList" -> () -> ok(o("stamp_config_list", list(st.products("stamp"), this::product),
                    "stamp_cf_list", list(st.products("stamp"), this::product), "stamp_detail", config("stamp_detail", Json.t(""))));
            case "payTagConfig" -> () -> ok(new JsonObject());
            case "buyVip" -> () -> order(me, "vip", l(req, "pay_tag_id", -1), path, 0, i(req, "way_to_pay", 0), req, "plain");
            case "recharge" -> () -> order(me, "coin", l(req, "pay_tag_id", -1), path, 0, i(req, "way_to_pay", 0), req, "doky");
            case "rechargeStamp" -> () -> order(me, "stamp", l(req, "stamp_id", -1), path, 0, i(req, "way_to_pay", 0), req, "doky");
            case "getDokyOrder" -> () -> order(me, "vip", l(req, "payTagId", -1), path, i(req, "payType", 0), 0, req, "doky");
            case "getDlocalOrderFun", "getTappayOrderFun", "getPagsmileOrder" -> () ->
                    order(me, i(req, "orderType", 1) == 2 ? "coin" : "vip", l(req, "payTagId", -1), path,
                            i(req, "pay_type", i(req, "payType", 0)), i(req, "payWay", 0), req, "payOrderUrl");
            case "getBmartpayOrderFun", "getUnipinOrderFun", "getUnifiedOrder" -> () ->
                    order(me, i(req, "orderType", 1) == 2 ? "coin" : "vip", l(req, "payTagId", -1), path,
                            i(req, "pay_type", 0), i(req, "payWay", 0), req, "jumpUrl");
            case "codapay/codapayServlet" -> () -> order(me, st.product("vip", l(req, "pay_tag_id", -1)) != null ? "vip" : "coin",
                    l(req, "pay_tag_id", -1), path, i(req, "paytype", 0), i(req, "way_to_pay", 0), req, "plain");
            case "checkOrderStat" -> () -> orderState(s(req, "out_trade_no"), me, req);
            case "checkInAppOrderStat" -> () -> orderState(s(req, "orderId"), me, req);
            case "orderGuiyin" -> () -> orderGuiyin(req, me);
            case "buryPoints" -> () -> { st.record(path, req); return o("code", 200); };
            case "call/buried/point" -> () -> { st.record(path, req); return o("ret", "0"); };
            case "feedback" -> () -> s(req, "content", "").trim().isEmpty() ? fail("1", "feedback is empty") : store(path, req, me);
            case "uploadGeo" -> () -> { if (me != null) locate(me, req); return store(path, req, me); };
            case "activate", "uploadAdid", "uploadGAdid", "uploadAppInstanceId", "uploadReferrer", "gpHis", "payClick", "recordingUser",
                    "refusedVideoSayhello" -> () -> store(path, req, me);
            case "sendVipMsg" -> () -> {
                if (vip(me) == 0) return fail("1", "only VIP members can send this message");
                return other(req, "targetId") == null ? noUser() : store(path, req, me);
            };
            case "translate" -> () -> {
                String text = translate(s(req, "sourceText", ""), s(req, "sourceLanguage", ""), s(req, "targetLanguage", ""));
                return text == null ? fail("1", "translation is not available") : ok(o("msg", text));
            };
            case "getLiveUserInfo" -> () -> liveUser(req);
            case "matchLiveUser" -> () -> matchLiveUser(req);
            case "getRongUserInfo", "getUserId" -> () -> {
                Store.User u = other(req, "person_id");
                if (u == null) return noUser();
                return ok(path.equals("getUserId") ? o("user_id", String.valueOf(u.id), "anchor_id", u.anchorId, "live_id", u.liveId)
                        : o("user_id", u.id, "name", u.name, "head_url", u.headUrl));
            };
            case "dateSameCity" -> () -> dateSameCity(req, me, at);
            case "dateDetail" -> () -> dateDetail(req, me, at);
            case "addReply" -> () -> addReply(req, me);
            default -> null;
        };
        if (answer == null) return null;
        if (me == null && !PUBLIC.contains(path)) return fail("-100", "token invalid, please log in again");
        if (me != null) me.lastActiveAt = now();
        return answer.get();
    }

    // ---- accounts ----

    private JsonObject login(JsonObject req) {
        String name = s(req, "login_name", "");
        Store.User u = st.userByPhone(name);
        if (u == null && name.matches("\\d{1,18}")) u = st.users.get(Long.parseLong(name));
        if (u == null || u.password == null || !u.password.equals(s(req, "password"))) return fail("1", "wrong account or password");
        locate(u, req);
        return session(u, "userLoginInfo");
    }

    private JsonObject newRegist(JsonObject req) {
        String oth = s(req, "othuserid", "");
        Store.User u = oth.isEmpty() ? null : st.userByOth(oth);
        if (u != null) {
            locate(u, req);
            return session(u, "userLoginInfo");
        }
        u = backend.newUser();
        u.othUserId = oth.isEmpty() ? null : oth; u.email = s(req, "email"); u.headUrl = s(req, "headIMG", "");
        u.name = s(req, "user_name", "");
        if (u.name.isEmpty()) u.name = "User" + u.id;
        u.sex = i(req, "sex", 0);
        setBirthday(u, s(req, "birthday", ""));
        u.country = s(req, "country", u.country); u.language = s(req, "language", "");
        u.registerType = i(req, "register_type", 0);
        locate(u, req);
        return session(u, "userReginfo");
    }

    /** Signs the user in with a fresh token (the previous one stops working). */
    private JsonObject session(Store.User u, String key) {
        if (u.token != null) st.tokens.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        st.tokens.put(u.token, u.id);
        u.lastActiveAt = now();
        return ok(o("token", u.token, "rctoken", u.rcToken, key, o("user_id", u.id, "name", u.name, "head_url", u.headUrl,
                "vip_level", vip(u), "country", u.country, "latitude", u.latitude, "longitude", u.longitude, "city", u.city, "sex", u.sex)));
    }

    private JsonObject checkCode(JsonObject req) {
        String phone = s(req, "phone_no", "");
        if (phone.isEmpty()) return fail("1", "phone number is empty");
        st.codes.put(phone, String.format("%06d", random.nextInt(1_000_000)));
        return ok(o("msg", "code sent"));
    }

    private JsonObject fixPwd(JsonObject req, Store.User me) {
        String phone = s(req, "phone_no", "");
        String code = st.codes.get(phone);
        if (code == null || !code.equals(s(req, "code"))) return fail("1", "wrong verification code");
        Store.User owner = st.userByPhone(phone);
        if (me != null && owner != null && owner != me) return fail("1", "this phone is bound to another account");
        if (me == null && owner == null) return fail("1", "no account with this phone");
        if (me != null) {
            owner = me;
            me.phone = phone;
        }
        owner.password = s(req, "password");
        st.codes.remove(phone);
        return ok(new JsonObject());
    }

    private JsonObject newPassword(JsonObject req, Store.User me) {
        if (me.password == null || !me.password.equals(s(req, "password"))) return fail("1", "wrong password");
        if (s(req, "new_password", "").isEmpty()) return fail("1", "new password is empty");
        me.password = s(req, "new_password");
        return ok(new JsonObject());
    }

    // ---- profiles, uploads, albums ----

    private JsonObject viewUserInfo(JsonObject req, Store.User me, double[] at) {
        long id = l(req, "person_id", 0);
        Store.User u = id == 0 ? me : st.users.get(id);
        if (u == null) return noUser();
        if (u != me) {
            Store.Visit v = new Store.Visit();
            v.visitorId = me.id; v.visitedId = u.id; v.time = now();
            st.visits.add(v);
        }
        List<Store.Moment> own = momentsOf(u.id, me);
        List<String> giftImages = new ArrayList<>();
        for (Store.SentGift g : st.sentGifts) {
            if (g.toUserId == u.id && st.gifts.containsKey(g.giftId)) giftImages.add(st.gifts.get(g.giftId).imgUrl);
        }
        Store.DateInvite last = null;
        int dates = 0;
        for (Store.DateInvite d : st.dates.values()) {
            if (d.userId == u.id) {
                last = d;
                dates++;
            }
        }
        List<JsonObject> secrets = new ArrayList<>();
        List<JsonObject> shows = new ArrayList<>();
        for (Store.Secret s : st.secrets.values()) if (s.userId == u.id) secrets.add(secret(s, me));
        for (Store.Show s : st.shows.values()) {
            if (s.userId == u.id) shows.add(o("id", s.id, "likesTimes", String.valueOf(s.likes.size()), "imgUrl", s.videoShotImg, "url", s.videoFile));
        }
        Store.Moment top = own.isEmpty() ? null : own.get(0);
        return ok(o("user", person(me, u, at),
                "dynamic", top == null ? null : o("time", fmt(top.created), "content", top.content, "content_replace", top.content,
                        "img", top.images.isEmpty() ? "" : top.images.get(0)),
                "gift", o("gift_no", giftImages.size(), "gift_img", giftImages),
                "last_date", last == null ? null : o("date_no_all", dates, "address", last.address, "theme", last.theme,
                        "datetime", last.datetime, "date_type", last.dateType),
                "is_follow", me.follows.contains(u.id) ? 1 : 0, "is_black", me.blocked.contains(u.id) ? 1 : 0, "is_storepraise", 0,
                "shows", shows, "feeds", list(own, this::feed), "equipment", new JsonArray(),
                "pic", list(u.photos, p -> o("type", 0, "img_url", p, "img_s_url", p)), "label", list(u.labels, n -> o("name", n)),
                "secret", secrets));
    }

    private JsonObject updateUserInfo(JsonObject req, Store.User me) {
        String name = s(req, "user_name", "").trim();
        if (name.isEmpty()) return fail("1", "name is empty");
        me.name = name; me.sex = i(req, "sex", me.sex);
        if (req.has("birthday")) setBirthday(me, s(req, "birthday", ""));
        me.signature = s(req, "signature", me.signature); me.emotionalState = i(req, "emotional_state", me.emotionalState);
        me.temperament = i(req, "temperament", me.temperament); me.height = i(req, "height", me.height);
        me.weight = i(req, "weight", me.weight); me.job = s(req, "job", me.job);
        me.province = s(req, "province", me.province); me.city = s(req, "city", me.city);
        me.hobby = s(req, "hobby", me.hobby); me.dateAddress = s(req, "date_address", me.dateAddress);
        return ok(o("rctoken", me.rcToken, "equipment", new JsonArray(), "user", o("user_id", me.id, "name", me.name,
                "head_url", me.headUrl, "head_url_src", me.headUrl, "sex", me.sex, "signature", me.signature, "coin", me.coin,
                "Fcoin", me.fcoin, "birthday", me.birthday, "job", me.job, "hobby", me.hobby, "date_address", me.dateAddress,
                "vip_level", vip(me), "vip_endtime", vipEnd(me), "age", age(me), "worth_level", me.worthLevel)));
    }

    /** Keeps an uploaded file (served back under files/); an avatar also becomes the user's head_url. */
    private JsonObject upload(JsonObject req, Store.User me, Store.FileEntry f, boolean avatar) {
        if (f == null || f.bytes.length == 0) return fail("1", "no file");
        String original = f.originalName == null ? "" : f.originalName;
        int dot = original.lastIndexOf('.');
        f.name = me.id + "_" + st.newId() + (dot >= 0 ? original.substring(dot).replaceAll("[^.A-Za-z0-9]", "") : "");
        f.userId = me.id; f.type = avatar ? 0 : i(req, "type", 0); f.width = d(req, "img_width", 0);
        f.height = d(req, "img_height", 0);
        st.files.put(f.name, f);
        String url = url(f.name);
        if (avatar) {
            me.headUrl = url;
            return ok(o("rctoken", me.rcToken, "file_name", f.name, "url", url));
        }
        return ok(o("video_pic", o("file_name", f.name, "url", url, "img_url", url, "img_small_url", url, "type", f.type,
                "width", f.width, "height", f.height)));
    }

    private String url(String fileName) {
        return backend.baseUrl() + "files/" + fileName;
    }

    private JsonObject albumPublish(JsonObject req, Store.User me) {
        String photos = s(req, "userPhotos", "");
        if (photos.isEmpty()) return fail("1", "no photos");
        for (String p : photos.split("\\|")) if (!p.isEmpty()) me.photos.add(p);
        return ok(new JsonObject());
    }

    private JsonObject myPhotos(JsonObject req, Store.User me) {
        long id = l(req, "person_id", 0);
        Store.User u = id == 0 ? me : st.users.get(id);
        if (u == null) return noUser();
        int page = Math.max(1, i(req, "pic_page", 1));
        return ok(o("pic", list(page(u.photos, page, 20), p -> o("url", p)), "pic_has_next", u.photos.size() > page * 20));
    }

    private JsonObject secretUnlock(JsonObject req, Store.User me) {
        Store.Secret s = st.secrets.get(l(req, "secretid", -1));
        if (s == null) return fail("1", "no such photo");
        if (s.userId != me.id && !s.unlockedBy.contains(me.id)) {
            if (!spend(me, s.price)) return fail("2", "not enough coins");
            s.unlockedBy.add(me.id);
        }
        return ok(o("fcoin", me.fcoin));
    }

    // ---- social ----

    private JsonObject follow(JsonObject req, Store.User me, boolean add) {
        Store.User u = other(req, "person_id");
        if (u == null || u == me) return noUser();
        if (add) me.follows.add(u.id);
        else me.follows.remove(u.id);
        return ok(o("follow_status", relation(me, u)));
    }

    /** follow_status 1: the people person_id follows; otherwise person_id's fans. */
    private JsonObject myContacts(JsonObject req, Store.User me, double[] at) {
        long id = l(req, "person_id", 0);
        Store.User who = id == 0 ? me : st.users.get(id);
        if (who == null) return noUser();
        List<Store.User> list = new ArrayList<>();
        if (i(req, "follow_status", 1) == 1) for (long f : who.follows) list.add(st.users.get(f));
        else list.addAll(fans(who));
        int page = Math.max(1, i(req, "page", 1));
        return ok(o("page", page, "has_next", list.size() > page * 20, "persons", list(page(list, page, 20), u -> person(me, u, at))));
    }

    private JsonObject sayHello(JsonObject req, Store.User me) {
        Store.User u = other(req, "hello_userid");
        if (u == null) return noUser();
        st.record("sayHello", req);
        if (i(req, "op_type", 1) != 1) return ok(new JsonObject());
        if (u.blocked.contains(me.id)) return fail("1", "this user does not accept greetings from you");
        me.greeted.add(u.id);
        return ok(o("hello_content", config("hello_content", Json.t("")).getAsString(),
                "content_extra", o("hello_step", i(req, "hello_step", 1), "user_id", me.id).toString()));
    }

    /** type 0 blocks (and unfollows), any other type unblocks. */
    private JsonObject pullBlack(JsonObject req, Store.User me) {
        Store.User u = other(req, "person_id");
        if (u == null || u == me) return noUser();
        if (i(req, "type", 0) == 0) {
            me.blocked.add(u.id);
            me.follows.remove(u.id);
        } else {
            me.blocked.remove(u.id);
        }
        return ok(new JsonObject());
    }

    private JsonObject visitors(Store.User me, double[] at) {
        List<JsonObject> out = new ArrayList<>();
        Set<Long> seen = new LinkedHashSet<>();
        for (int k = st.visits.size() - 1; k >= 0; k--) {
            Store.Visit v = st.visits.get(k);
            Store.User u = st.users.get(v.visitorId);
            if (v.visitedId != me.id || !seen.add(v.visitorId) || !visible(me, u)) continue;
            JsonObject p = person(me, u, at);
            p.addProperty("operate_time", fmt(v.time));
            p.addProperty("myphoto", u.photos.isEmpty() ? u.headUrl : u.photos.get(0));
            p.add("photoList", Json.t(u.photos));
            out.add(p);
        }
        return ok(o("list", out));
    }

    /** Other users, most recently active first; sex 1/2 and query_city filter, time_mark is the page. */
    private JsonObject activePerson(JsonObject req, Store.User me, double[] at) {
        int sex = i(req, "sex", 0);
        String city = s(req, "query_city", "");
        List<Store.User> list = new ArrayList<>();
        for (Store.User u : st.users.values()) {
            if (u != me && visible(me, u) && (sex != 1 && sex != 2 || u.sex == sex) && (city.isEmpty() || city.equalsIgnoreCase(u.city))) list.add(u);
        }
        list.sort(Comparator.comparingLong((Store.User u) -> u.lastActiveAt).reversed());
        int page = Math.max(1, i(req, "time_mark", 1));
        return ok(o("time_mark", page, "has_next", list.size() > page * 20, "persons", list(page(list, page, 20), u -> person(me, u, at))));
    }

    // ---- moments and short videos ----

    private JsonObject homeDynamic(JsonObject req, Store.User me, double[] at) {
        List<Store.Moment> all = momentsOf(0, me);
        int page = Math.max(1, i(req, "page", 1));
        int size = Math.max(1, i(req, "size", 10));
        return ok(o("dynamic", list(page(all, page, size), m -> moment(me, m, at)), "has_next", all.size() > page * size));
    }

    /** type 0 likes, any other type takes the like back. */
    private JsonObject dynamicZan(JsonObject req, Store.User me) {
        Store.Moment m = st.moments.get(l(req, "dynamic_id", -1));
        if (m == null) return fail("1", "no such moment");
        if (i(req, "type", 0) == 0) m.likes.add(me.id);
        else m.likes.remove(me.id);
        return ok(o("zan_no", m.likes.size()));
    }

    private JsonObject dynamicComment(JsonObject req, Store.User me) {
        Store.Moment m = st.moments.get(l(req, "dynamic_id", -1));
        if (m == null) return fail("1", "no such moment");
        if (s(req, "content", "").trim().isEmpty()) return fail("1", "comment is empty");
        Store.Comment c = new Store.Comment();
        c.userId = me.id; c.backUserId = l(req, "back_user_id", 0); c.content = s(req, "content").trim();
        c.created = now();
        m.comments.add(c);
        return ok(o("comment_no", m.comments.size()));
    }

    /** Pictures are named by the file_name that dynamicPOV returned to the same user. */
    private JsonObject dynamicPublish(JsonObject req, Store.User me) {
        Store.Moment m = new Store.Moment();
        List<String> names = new ArrayList<>();
        if (s(req, "file_name") != null) names.add(s(req, "file_name"));
        if (req.has("img_file_list") && req.get("img_file_list").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("img_file_list")) names.add(s(e.getAsJsonObject(), "file_name"));
        }
        for (String name : names) {
            Store.FileEntry f = name == null ? null : st.files.get(name);
            if (f == null || f.userId != me.id) return fail("1", "unknown file " + name);
            m.images.add(url(f.name));
        }
        m.content = s(req, "content", "");
        if (m.content.trim().isEmpty() && m.images.isEmpty()) return fail("1", "moment is empty");
        if (req.has("topic_content") && req.get("topic_content").isJsonArray()) {
            req.getAsJsonArray("topic_content").forEach(e -> m.topics.add(e.getAsString()));
        }
        m.id = st.newId(); m.userId = me.id; m.type = i(req, "type", 0);
        m.created = now();
        st.moments.put(m.id, m);
        return ok(o("dynamic_id", m.id));
    }

    /** person_id's moments older than dynamic_id (all when absent), ten at a time. */
    private JsonObject dynamicMyself(JsonObject req, Store.User me, double[] at) {
        Store.User u = other(req, "person_id");
        if (u == null) return noUser();
        long before = l(req, "dynamic_id", Long.MAX_VALUE);
        List<Store.Moment> list = new ArrayList<>();
        for (Store.Moment m : momentsOf(u.id, me)) if (m.id < before) list.add(m);
        return ok(o("json", list(page(list, 1, 10), m -> moment(me, m, at)), "has_next", list.size() > 10));
    }

    private JsonObject userShowInfo(JsonObject req, Store.User me) {
        long person = l(req, "person_id", 0);
        List<Store.Show> list = new ArrayList<>();
        for (Store.Show s : st.shows.values()) {
            if ((person == 0 || s.userId == person) && visible(me, st.users.get(s.userId))) list.add(0, s);
        }
        return ok(o("list", list(page(list, i(req, "page", 1), 10), s -> show(me, s))));
    }

    /** type 1 likes, any other type takes the like back. */
    private JsonObject userShowLikes(JsonObject req, Store.User me) {
        Store.Show s = st.shows.get(l(req, "srcid", -1));
        if (s == null) return fail("1", "no such video");
        if (i(req, "type", 1) == 1) s.likes.add(me.id);
        else s.likes.remove(me.id);
        return ok(new JsonObject());
    }

    // ---- gifts, money, config ----

    private JsonObject sendGift(JsonObject req, Store.User me) {
        if (!s(req, "sendUserId", String.valueOf(me.id)).equals(String.valueOf(me.id))) return fail("1", "sender is not the signed-in user");
        Store.User to = other(req, "receiveUserId");
        Store.Gift g = st.gifts.get(l(req, "giftId", -1));
        if (to == null || g == null) return fail("1", to == null ? "no such user" : "no such gift");
        if (!spend(me, g.coins)) return fail("2", "not enough coins");
        give(me, to, g);
        return ok(o("user_fcoin", me.fcoin));
    }

    private boolean spend(Store.User me, int coins) {
        if (me.fcoin < coins) return false;
        me.fcoin -= coins;
        return true;
    }

    private void give(Store.User from, Store.User to, Store.Gift g) {
        Store.SentGift sent = new Store.SentGift();
        sent.fromUserId = from.id; sent.toUserId = to.id; sent.giftId = g.id;
        sent.time = now();
        st.sentGifts.add(sent);
    }

    private JsonObject queryGifts(JsonObject req, Store.User me) {
        long to = l(req, "receiveUserId", me.id);
        List<JsonObject> out = new ArrayList<>();
        for (Store.SentGift sent : st.sentGifts) {
            if (sent.toUserId == to && st.gifts.containsKey(sent.giftId)) out.add(0, gift(st.gifts.get(sent.giftId)));
        }
        return ok(o("data", o("gifts", out)));
    }

    private JsonObject myDataConfig(Store.User me) {
        JsonObject res = new JsonObject();
        for (String k : List.of("ym_city", "date_config", "channel_config", "channel_data", "present_config",
                "dateinfo_config", "hello_config", "addrdate_config", "fcoinThreshold")) {
            if (st.config.has(k)) res.add(k, st.config.get(k).deepCopy());
        }
        JsonObject talk = talkConfig().deepCopy();
        if (me != null) {
            talk.addProperty("agora_account", account(me.id));
            res.add("userinfo", o("worth", me.worth, "worth_level", me.worthLevel, "vip_endtime", vipEnd(me), "vip_level", vip(me)));
            res.add("finance", o("fcoin", me.fcoin, "stamp", me.stamp, "coin", me.coin));
        }
        res.add("talk_config", talk);
        res.add("talk_data", talk.deepCopy());
        return ok(res);
    }

    // ---- calls ----

    /** A call needs the talk_config price per unit in coins and no block either way. */
    private JsonObject talk(JsonObject req, Store.User me) {
        Store.User u = other(req, "person_id");
        if (u == null) return noUser();
        String refusal = u.blocked.contains(me.id) || me.blocked.contains(u.id) ? "this user cannot be called"
                : me.fcoin < i(talkConfig(), "audio_talk_pay_fcoin", 0) ? "not enough coins" : null;
        Store.Call c = new Store.Call();
        c.channel = "call_" + st.newId(); c.callerId = me.id; c.calleeId = u.id;
        if (refusal == null) st.calls.add(c);
        return ok(o("msg", refusal, "agora_channel", c.channel, "agora_user_account", account(me.id),
                "agora_person_account", account(u.id), "agora_operation", refusal == null ? 1 : 0, "fcoin", me.fcoin));
    }

    /** op_type 2 with state 4 ends the user's last call and charges the caller per started time unit. */
    private JsonObject agoraState(JsonObject req, Store.User me) {
        st.record("agoraState", req);
        Store.Call c = null;
        for (Store.Call call : st.calls) if (call.callerId == me.id || call.calleeId == me.id) c = call;
        int state = i(req, "agora_state", 0);
        if (c == null) return ok(o("agora_state", state));
        if (i(req, "op_type", 0) == 2) {
            c.state = state;
            int unit = i(talkConfig(), "audio_talk_pay_timeunit", 0);
            if (state == 4 && !c.charged && unit > 0) {
                c.charged = true; c.duration = i(req, "agora_duration", 0);
                Store.User caller = st.users.get(c.callerId);
                double cost = Math.ceil(c.duration / (unit * 60.0)) * i(talkConfig(), "audio_talk_pay_fcoin", 0); // the unit in minutes, as the app reads it
                caller.fcoin -= Math.min(caller.fcoin, cost);
            }
        }
        return ok(o("agora_channel", c.channel, "agora_state", c.state, "agora_user_account", account(c.callerId),
                "agora_person_account", account(c.calleeId)));
    }

    /** The RTM account the app logs in with (the getRtmToken request's agora_id). */
    private static String account(long userId) {
        return "AgoID_" + userId;
    }

    // ---- orders ----

    /** Creates an unpaid order for a stored product; form picks the answer's shape. */
    private JsonObject order(Store.User me, String kind, long productId, String path, int payType, int wayToPay, JsonObject req, String form) {
        if (st.product(kind, productId) == null) return fail("1", "no such product");
        Store.Order o = new Store.Order();
        o.no = "T" + now() + st.newId(); o.userId = me.id; o.kind = kind;
        o.productId = productId; o.path = path; o.payType = payType;
        o.wayToPay = wayToPay; o.created = now();
        req.entrySet().forEach(e -> o.request.add(e.getKey(), e.getValue()));
        st.orders.put(o.no, o);
        String payUrl = backend.baseUrl() + "pay/" + o.no;
        switch (form) {
            case "doky":
                return ok(o("out_trade_no", o.no, "data", o("payType", payType == 0 ? wayToPay : payType, "outTradeNo", o.no,
                        "web", o("releaseUrl", backend.baseUrl() + "pay/%s", "debugUrl", payUrl, "params", List.of(o("key", "out_trade_no", "value", o.no),
                                o("key", "pay_type", "value", String.valueOf(payType)), o("key", "way_to_pay", "value", String.valueOf(wayToPay)))))));
            case "plain": return ok(o("out_trade_no", o.no));
            default: return ok(o("out_trade_no", o.no, "data", o(form, payUrl)));
        }
    }

    private JsonObject orderState(String orderNo, Store.User me, JsonObject req) {
        Store.Order o = orderNo == null ? null : st.orders.get(orderNo);
        if (o == null || o.userId != me.id) return fail("1", "no such order");
        for (String k : List.of("orderJson", "signature")) if (req.has(k)) o.request.add(k, req.get(k));
        return ok(o("stat", o.paid ? 1 : 0));
    }

    private JsonObject orderGuiyin(JsonObject req, Store.User me) {
        Store.Order o = st.orders.get(s(req, "orderNo", ""));
        if (o == null || o.userId != me.id) return fail("1", "no such order");
        o.request.add("attribution", o("adid", s(req, "adid"), "gAdid", s(req, "gAdid")));
        return ok(new JsonObject());
    }

    // ---- live host ----

    private JsonObject liveUser(JsonObject req) {
        Store.User u = st.users.get(l(req, "userId", -1));
        if (u == null) return o("errcode", 1, "errmsg", "no such user");
        return o("errcode", 0, "errmsg", "ok", "result", o("id", String.valueOf(u.id), "nickname", u.name, "mini_avatar", u.headUrl,
                "silvers", String.valueOf((long) u.fcoin), "ry_id", String.valueOf(u.id), "live_id", u.liveId,
                "live_status", u.liveId.isEmpty() ? "0" : "1"));
    }

    /** The most recently active other user who is live. */
    private JsonObject matchLiveUser(JsonObject req) {
        long self = l(req, "userId", -1);
        Store.User me = st.users.get(self);
        Store.User best = null;
        for (Store.User u : st.users.values()) {
            if (u.id != self && !u.liveId.isEmpty() && visible(me, u) && (best == null || u.lastActiveAt > best.lastActiveAt)) best = u;
        }
        if (best == null) return fail("1", "no live user");
        return ok(o("userId", String.valueOf(best.id), "nickname", best.name, "imgUrl", best.headUrl, "roomId", best.liveId,
                "rcId", String.valueOf(best.id)));
    }

    // ---- dates ----

    private JsonObject dateSameCity(JsonObject req, Store.User me, double[] at) {
        String city = s(req, "query_city", "");
        int sex = i(req, "sex", 0);
        int type = i(req, "date_type_id", 0);
        List<Store.DateInvite> list = new ArrayList<>();
        for (Store.DateInvite d : st.dates.values()) {
            Store.User u = st.users.get(d.userId);
            if (visible(me, u) && (city.isEmpty() || city.equalsIgnoreCase(d.city)) && (sex != 1 && sex != 2 || u.sex == sex)
                    && (type <= 0 || d.dateTypeId == type)) list.add(0, d);
        }
        int page = Math.max(1, i(req, "page", 1));
        List<Store.DateInvite> shown = page(list, page, 10);
        return ok(o("page", page, "has_next", list.size() > page * 10, "last_id", shown.isEmpty() ? 0 : shown.get(shown.size() - 1).id,
                "json", list(shown, d -> date(me, d, at)), "themepush", new JsonArray()));
    }

    private JsonObject dateDetail(JsonObject req, Store.User me, double[] at) {
        Store.DateInvite d = st.dates.get(l(req, "date_id", -1));
        if (d == null) return fail("1", "no such date");
        d.readNo++;
        List<JsonObject> people = new ArrayList<>();
        for (JsonObject r : d.replies) {
            Store.User u = st.users.get(l(r, "user_id", -1));
            if (u != null && i(r, "is_anonymous", 0) == 0) people.add(person(me, u, at));
        }
        return ok(o("date_detail", date(me, d, at), "has_next", false, "comments", d.replies, "reply_person", people));
    }

    /** A reply may carry a gift, paid in coins to the date's sponsor. */
    private JsonObject addReply(JsonObject req, Store.User me) {
        Store.DateInvite d = st.dates.get(l(req, "date_id", -1));
        if (d == null || d.userId == me.id) return fail("1", d == null ? "no such date" : "cannot reply to your own date");
        Store.Gift g = req.has("gift_goodsid") ? st.gifts.get(l(req, "gift_goodsid", -1)) : null;
        if (req.has("gift_goodsid") && g == null) return fail("1", "no such gift");
        if (g != null && !spend(me, g.coins)) return fail("2", "not enough coins");
        if (g != null) give(me, st.users.get(d.userId), g);
        long id = st.newId();
        boolean anonymous = i(req, "is_anonymous", 0) == 1;
        d.replies.add(o("reply_id", id, "user_id", me.id, "name", anonymous ? "" : me.name, "head_url", anonymous ? "" : me.headUrl,
                "message", s(req, "message", ""), "audio_url", s(req, "audio_url", ""), "audio_length", s(req, "audio_length", ""),
                "gift_id", g == null ? 0 : g.id, "is_anonymous", anonymous ? 1 : 0, "create_at", fmt(now())));
        return ok(o("reply_id", id));
    }

    private JsonObject date(Store.User me, Store.DateInvite d, double[] at) {
        Store.User u = st.users.get(d.userId);
        long mine = 0;
        for (JsonObject r : d.replies) if (l(r, "user_id", -1) == me.id) mine = l(r, "reply_id", 0);
        return o("date_id", d.id, "theme", d.theme, "address", d.address, "datetime", d.datetime, "date_type", d.dateType,
                "date_type_id", d.dateTypeId, "coin", d.coin, "read_no", d.readNo, "reply_no", d.replies.size(),
                "comment_no", d.replies.size(), "number", d.replies.size(), "create_at", fmt(d.created), "is_reply", mine == 0 ? 0 : 1,
                "my_reply_id", mine, "img_url", u.headUrl, "distance", distance(at, u), "sponsor", person(me, u, at));
    }

    // ---- shapes shared by several answers (a union of the keys the beans read) ----

    private JsonObject person(Store.User viewer, Store.User u, double[] at) {
        JsonObject p = o("user_id", u.id, "name", u.name, "sex", u.sex, "age", age(u), "head_url", u.headUrl,
                "head_url_src", u.headUrl, "head_url_source", u.headUrl, "signature", u.signature, "city", u.city,
                "province", u.province, "loc_city", u.city, "loc_province", u.province, "countryName", u.country,
                "birthday", u.birthday, "job", u.job, "hobby", u.hobby, "height", u.height, "weight", u.weight,
                "temperament", u.temperament, "emotional_state", u.emotionalState, "date_address", u.dateAddress,
                "vip_level", vip(u), "worth_level", u.worthLevel, "isrbt", u.isRobot, "isAnchor", u.anchorId.isEmpty() ? 1 : 2,
                "anchorId", u.anchorId, "online_type", u.token != null ? 1 : 0, "online_time", fmt(u.lastActiveAt),
                "distance", distance(at, u), "follows_no", u.follows.size(), "fans_no", fans(u).size());
        if (viewer != null) {
            boolean greeted = viewer.greeted.contains(u.id);
            p.addProperty("hello_step", greeted ? 0 : 1);
            p.addProperty("hello_status", greeted ? 1 : 0);
            p.addProperty("follow_status", relation(viewer, u));
            p.addProperty("contact_status", viewer.follows.contains(u.id) ? 1 : 0);
        }
        return p;
    }

    private JsonObject moment(Store.User viewer, Store.Moment m, double[] at) {
        List<JsonObject> comments = new ArrayList<>();
        for (Store.Comment c : m.comments) {
            Store.User u = st.users.get(c.userId);
            comments.add(o("user_id", c.userId, "name", u.name, "head_url", u.headUrl, "content", c.content,
                    "create_time", fmt(c.created), "back_user_id", c.backUserId));
        }
        return o("dynamic_id", m.id, "dynamic_type", m.type, "content", m.content,
                "img", m.images.isEmpty() ? "" : m.images.get(0), "img2", m.images.size() < 2 ? "" : m.images.get(1),
                "img_file_list", list(m.images, u -> o("img_url", u)), "create_time", fmt(m.created), "zan_no", m.likes.size(),
                "comment_no", m.comments.size(), "is_zan", m.likes.contains(viewer.id), "comments", comments,
                "topic_content", m.topics, "user", person(viewer, st.users.get(m.userId), at));
    }

    private JsonObject feed(Store.Moment m) {
        Store.User u = st.users.get(m.userId);
        return o("id", m.id, "userId", u.id, "des", m.content, "imgs", list(m.images, i -> o("img", i, "smallImg", i)),
                "head_url", u.headUrl, "head_url_src", u.headUrl, "age", age(u), "sex", u.sex, "city", u.city,
                "usernickname", u.name, "userrealname", u.name, "isVIP", vip(u) > 0 ? 1 : 0, "userlevel", vip(u),
                "signature", u.signature, "audioUrl", "", "audioLength", "", "duration", 0);
    }

    private JsonObject show(Store.User viewer, Store.Show s) {
        Store.User u = st.users.get(s.userId);
        return o("id", s.id, "userId", u.id, "videoShotIMG", s.videoShotImg, "videoFile", s.videoFile, "isVIP", vip(u) > 0 ? 1 : 0,
                "isLike", s.likes.contains(viewer.id) ? 1 : 0, "sex", u.sex, "uploadTime", fmt(s.created), "signature", u.signature,
                "userlevel", vip(u), "usernickname", u.name, "userrealname", u.name, "head_url", u.headUrl,
                "head_url_src", u.headUrl, "city", u.city, "age", age(u));
    }

    /** Open for its owner, VIPs and those who paid for it. */
    private JsonObject secret(Store.Secret s, Store.User viewer) {
        boolean open = s.userId == viewer.id || s.unlockedBy.contains(viewer.id);
        return o("id", s.id, "isUnlock", open ? 1 : 0, "price", String.valueOf(s.price), "url", s.url, "smallUrl", s.smallUrl,
                "videoUrl", s.videoUrl, "type", s.type);
    }

    private JsonObject gift(Store.Gift g) {
        return o("id", g.id, "type", g.type, "img_url", g.imgUrl, "f_coin", g.coins, "name", g.name);
    }

    private JsonObject product(Store.Product p) {
        return o("id", p.id, "type", p.kind.equals("vip") ? p.level : 0, "level", p.level, "text", p.name, "descr", p.name,
                "msg", p.name, "mark", p.name, "price", p.price, "price_rmb", String.valueOf(p.price),
                "aft_tax_price", o(p.currency, String.valueOf(p.price)).toString(), "text3", o(p.currency, String.valueOf(p.price)).toString(), "text4", p.currency, "rmb", p.price, "price_text", p.currency + " " + p.price,
                "moneysymbol", p.currency, "gpname", p.gpname, "company", "", "country", "", "isSubscribe", 0,
                "text2", String.valueOf(p.amount), p.kind.equals("vip") ? "days" : p.kind.equals("coin") ? "coins" : "stamp", p.amount);
    }

    // ---- helpers ----

    /** The plain translation: the text itself when the source language is the target or "auto" (the text's own language), else null. */
    static String translate(String text, String from, String to) {
        return text.isEmpty() || !from.equalsIgnoreCase("auto") && !from.equalsIgnoreCase(to) ? null : text;
    }

    /** Moments of a user (all users for 0) the viewer may see, newest first. */
    private List<Store.Moment> momentsOf(long userId, Store.User viewer) {
        List<Store.Moment> list = new ArrayList<>();
        for (Store.Moment m : st.moments.values()) {
            if ((userId == 0 || m.userId == userId) && visible(viewer, st.users.get(m.userId))) list.add(m);
        }
        Collections.reverse(list);
        return list;
    }

    private boolean visible(Store.User viewer, Store.User u) {
        return u != null && (viewer == null || !viewer.blocked.contains(u.id) && !u.blocked.contains(viewer.id));
    }

    private List<Store.User> fans(Store.User u) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User f : st.users.values()) if (f.follows.contains(u.id)) list.add(f);
        return list;
    }

    /** 0 none, 1 a follows b, 2 b follows a, 3 both. */
    private static int relation(Store.User a, Store.User b) {
        return (a.follows.contains(b.id) ? 1 : 0) | (b.follows.contains(a.id) ? 2 : 0);
    }

    private Store.User other(JsonObject req, String key) {
        return st.users.get(l(req, key, -1));
    }

    private JsonObject store(String path, JsonObject req, Store.User me) {
        if (me != null) req.addProperty("user_id", me.id);
        st.record(path, req);
        return ok(new JsonObject());
    }

    private JsonElement config(String key, JsonElement def) {
        JsonElement e = st.config.get(key);
        return e == null ? def : e.deepCopy();
    }

    private JsonObject talkConfig() {
        JsonElement e = st.config.get("talk_config");
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (Math.max(1, page) - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static <T> List<JsonObject> list(Iterable<T> items, Function<T, JsonObject> f) {
        List<JsonObject> out = new ArrayList<>();
        items.forEach(t -> out.add(f.apply(t)));
        return out;
    }

    private void locate(Store.User u, JsonObject req) {
        double lat = d(req, "latitude", 0);
        double lon = d(req, "longitude", 0);
        if (lat != 0 || lon != 0) {
            u.latitude = lat; u.longitude = lon;
        }
        if (!s(req, "province", "").isEmpty()) u.province = s(req, "province");
        if (!s(req, "city", "").isEmpty()) u.city = s(req, "city");
        if (!s(req, "district", "").isEmpty()) u.district = s(req, "district");
    }

    /** Where the viewer is: the request's coordinates, else the viewer's stored ones. */
    private static double[] at(JsonObject req, Store.User me) {
        double lat = d(req, "latitude", 0);
        double lon = d(req, "longitude", 0);
        return lat == 0 && lon == 0 && me != null ? new double[]{me.latitude, me.longitude} : new double[]{lat, lon};
    }

    /** Great-circle distance in whole metres; 0 when a position is unknown. */
    private static long distance(double[] at, Store.User u) {
        if (at[0] == 0 && at[1] == 0 || u.latitude == 0 && u.longitude == 0) return 0;
        double dLat = Math.toRadians(u.latitude - at[0]);
        double dLon = Math.toRadians(u.longitude - at[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(at[0])) * Math.cos(Math.toRadians(u.latitude)) * Math.pow(Math.sin(dLon / 2), 2);
        return Math.round(12_742_000 * Math.asin(Math.sqrt(a)));
    }

    /** A bare number is taken as an age, anything else as a yyyy-MM-dd birthday. */
    private void setBirthday(Store.User u, String birthday) {
        if (birthday.matches("\\d{1,3}")) u.age = Integer.parseInt(birthday);
        else u.birthday = birthday;
    }

    private int age(Store.User u) {
        try {
            if (!u.birthday.isEmpty()) return (int) ((now() - dayFormat.parse(u.birthday).getTime()) / (365.2425 * 86_400_000L));
        } catch (ParseException e) {
            // not a date: the stored age stands
        }
        return u.age;
    }

    private static int vip(Store.User u) {
        return u.vipEndTime == 0 || u.vipEndTime > now() ? u.vipLevel : 0;
    }

    private String vipEnd(Store.User u) {
        return u.vipEndTime == 0 ? "" : fmt(u.vipEndTime);
    }

    private String fmt(long time) {
        return timeFormat.format(new Date(time));
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static JsonObject ok(JsonObject o) {
        o.addProperty("ret", "0");
        if (!o.has("msg")) o.addProperty("msg", "success");
        return o;
    }

    private static JsonObject fail(String ret, String msg) {
        return o("ret", ret, "msg", msg);
    }

    private static JsonObject noUser() {
        return fail("1", "no such user");
    }
}
