// Stands in for the app's backend server: the in-memory data it answers from.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Store {
    public static final class User {
        public long id, vipEndTime, worth, registeredAt, lastActiveAt;
        public String phone, password, name, othUserId, email, token, rcToken, rtmToken;
        public int sex, age, height, weight, temperament, emotionalState, vipLevel, stamp, worthLevel, isRobot, registerType;
        public String birthday = "", headUrl = "", signature = "", city = "", province = "", district = "", country = "IND";
        public String job = "", hobby = "", dateAddress = "", anchorId = "", liveId = "", language = "";
        public double fcoin, coin, latitude, longitude;
        public final List<String> photos = new ArrayList<>(), labels = new ArrayList<>();
        public final Set<Long> follows = new LinkedHashSet<>(), blocked = new LinkedHashSet<>(), greeted = new LinkedHashSet<>();
    }

    public static final class Moment {
        public long id, userId, created;
        public int type;
        public String content = "";
        public final List<String> images = new ArrayList<>(), topics = new ArrayList<>();
        public final Set<Long> likes = new LinkedHashSet<>();
        public final List<Comment> comments = new ArrayList<>();
    }

    public static final class Comment {
        public long userId, backUserId, created;
        public String content;
    }

    public static final class FileEntry {
        public String name, contentType, originalName;
        public long userId;
        public int type;
        public double width, height;
        public byte[] bytes;
    }

    public static final class Secret {
        public long id, userId;
        public int price, type;
        public String url, smallUrl, videoUrl;
        public final Set<Long> unlockedBy = new LinkedHashSet<>();
    }

    public static final class Show {
        public long id, userId, created;
        public String videoFile, videoShotImg;
        public final Set<Long> likes = new LinkedHashSet<>();
    }

    public static final class Gift {
        public long id;
        public int type, coins;
        public String name, imgUrl;
    }

    public static final class SentGift {
        public long fromUserId, toUserId, giftId, time;
    }

    public static final class Visit {
        public long visitorId, visitedId, time;
    }

    public static final class DateInvite {
        public long id, userId, created;
        public int dateTypeId, coin, readNo;
        public String theme = "", address = "", datetime = "", dateType = "", city = "";
        public final List<JsonObject> replies = new ArrayList<>();
    }

    /** A product: kind "vip", "coin" or "stamp"; amount is VIP days, coins or stamps. */
    public static final class Product {
        public long id;
        public String kind, name, currency, gpname;
        public int price, amount, level;
    }

    public static final class Order {
        public String no, kind, path;
        public long userId, productId, created;
        public int payType, wayToPay;
        public boolean paid;
        public final JsonObject request = new JsonObject();
    }

    public static final class Call {
        public String channel;
        public long callerId, calleeId;
        public int state, duration;
        public boolean charged;
    }

    long nextId = 10001;
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<Long, Moment> moments = new LinkedHashMap<>();
    final Map<String, FileEntry> files = new HashMap<>();
    final Map<Long, Secret> secrets = new LinkedHashMap<>();
    final Map<Long, Show> shows = new LinkedHashMap<>();
    final Map<Long, Gift> gifts = new LinkedHashMap<>();
    final List<SentGift> sentGifts = new ArrayList<>();
    final List<Visit> visits = new ArrayList<>();
    final Map<Long, DateInvite> dates = new LinkedHashMap<>();
    final Map<String, Product> products = new LinkedHashMap<>();
    final List<JsonObject> payWays = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Call> calls = new ArrayList<>();
    final Map<String, List<JsonObject>> records = new HashMap<>();
    final JsonObject config = new JsonObject();

    long newId() {
        return nextId++;
    }

    User userByPhone(String phone) {
        for (User u : users.values()) if (phone != null && phone.equals(u.phone)) return u;
        return null;
    }

    User userByOth(String othUserId) {
        for (User u : users.values()) if (othUserId != null && othUserId.equals(u.othUserId)) return u;
        return null;
    }

    public Product product(String kind, long id) {
        return products.get(kind + ":" + id);
    }

    List<Product> products(String kind) {
        List<Product> list = new ArrayList<>();
        for (Product p : products.values()) if (p.kind.equals(kind)) list.add(p);
        return list;
    }

    void record(String path, JsonObject body) {
        records.computeIfAbsent(path, k -> new ArrayList<>()).add(body);
    }
}
