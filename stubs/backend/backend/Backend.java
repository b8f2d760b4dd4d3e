// Stands in for the app's backend server: an in-memory API server on 127.0.0.1 for tests and the app's start.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {
    public final Store store = new Store();
    private final Api api = new Api(this, store);
    private final PluginApi plugin = new PluginApi(store);
    private HttpServer server;
    private ExecutorService executor;

    private Backend() {
    }

    /** Starts a server on 127.0.0.1 at the given port (0 picks a free one). */
    public static Backend start(int port) throws IOException {
        Backend b = new Backend();
        b.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        b.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        b.server.setExecutor(b.executor);
        b.server.createContext("/", b::serve);
        b.server.start();
        return b;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- seeding and test access (no HTTP route reaches these) ----

    public synchronized Store.User addUser(String phone, String password, String name, int sex) {
        Store.User u = newUser();
        u.phone = phone; u.password = password; u.name = name;
        u.sex = sex;
        return u;
    }

    public synchronized Store.User addUser(String phone, String password, String name, int sex, int age, String city) {
        Store.User u = addUser(phone, password, name, sex);
        u.age = age; u.city = city;
        return u;
    }

    /** Makes the user a live anchor with an anchor id longer than 10 characters, the form the part's gift message expects. */
    public synchronized void setLive(long userId, String liveId) {
        user(userId).anchorId = String.valueOf(10_000_000_000L + userId);
        user(userId).liveId = liveId;
    }

    public synchronized Store.Gift addGift(long id, String name, int coins, String imgUrl) {
        Store.Gift g = new Store.Gift();
        g.id = id; g.name = name; g.coins = coins;
        g.imgUrl = imgUrl;
        store.gifts.put(id, g);
        return g;
    }

    public synchronized Store.Product addVipProduct(long id, String name, int price, String currency, int level, int days) {
        Store.Product p = product("vip", id, name, price, currency, days);
        p.level = level;
        return p;
    }

    public synchronized Store.Product addCoinProduct(long id, int coins, int price, String currency) {
        return product("coin", id, coins + " coins", price, currency, coins);
    }

    public synchronized Store.Product addStampProduct(long id, int stamps, int price, String currency) {
        return product("stamp", id, stamps + " stamps", price, currency, stamps);
    }

    public synchronized void addPayWay(String payWay, String name, String icon, int payType, int wayToPay, int unifiedChannel) {
        store.payWays.add(Json.o("payWay", payWay, "name", name, "icon", icon, "payType", payType,
                "wayToPay", wayToPay, "unifiedChannel", unifiedChannel));
    }

    public synchronized void addPhoto(long userId, String url) {
        user(userId).photos.add(url);
    }

    /** A secret photo (type 1) or video (any other type) that costs price coins to open. */
    public synchronized long addSecret(long userId, String url, int price, int type) {
        Store.Secret s = new Store.Secret();
        s.id = store.newId(); s.userId = userId; s.url = s.smallUrl = url;
        s.videoUrl = type == 1 ? "" : url; s.price = price; s.type = type;
        store.secrets.put(s.id, s);
        return s.id;
    }

    public synchronized long addShow(long userId, String videoUrl, String coverUrl) {
        Store.Show s = new Store.Show();
        s.id = store.newId(); s.userId = userId; s.videoFile = videoUrl;
        s.videoShotImg = coverUrl; s.created = System.currentTimeMillis();
        store.shows.put(s.id, s);
        return s.id;
    }

    public synchronized long addMoment(long userId, String content, String... imageUrls) {
        Store.Moment m = new Store.Moment();
        m.id = store.newId(); m.userId = userId; m.content = content;
        m.images.addAll(List.of(imageUrls));
        m.type = imageUrls.length > 0 ? 1 : 0; m.created = System.currentTimeMillis();
        store.moments.put(m.id, m);
        return m.id;
    }

    public synchronized long addDate(long userId, String theme, String address, String datetime, int dateTypeId, String dateType, int coin) {
        Store.DateInvite d = new Store.DateInvite();
        d.id = store.newId(); d.userId = userId; d.theme = theme;
        d.address = address; d.datetime = datetime; d.dateTypeId = dateTypeId;
        d.dateType = dateType; d.coin = coin; d.city = user(userId).city;
        d.created = System.currentTimeMillis();
        store.dates.put(d.id, d);
        return d.id;
    }

    /**
     * Sets a config entry that the config calls answer from: getMyDataConfig sections (talk_config, channel_config,
     * ...), "strategy" (location to status), "hello_content", "fcoin_detail", "vip_privileges" and the like.
     */
    public synchronized void setConfig(String key, Object value) {
        store.config.add(key, Json.t(value));
    }

    public synchronized JsonElement config(String key) {
        return store.config.get(key);
    }

    public synchronized Store.User user(long id) {
        Store.User u = store.users.get(id);
        if (u == null) throw new IllegalArgumentException("no user " + id);
        return u;
    }

    public synchronized Store.User userByPhone(String phone) {
        return store.userByPhone(phone);
    }

    /** The last verification code checkCode sent to the phone. */
    public synchronized String code(String phone) {
        return store.codes.get(phone);
    }

    public synchronized Store.Order order(String orderNo) {
        return store.orders.get(orderNo);
    }

    public synchronized List<Store.Order> orders() {
        return new ArrayList<>(store.orders.values());
    }

    public synchronized Store.Moment moment(long id) {
        return store.moments.get(id);
    }

    public synchronized List<Store.SentGift> sentGifts() {
        return new ArrayList<>(store.sentGifts);
    }

    public synchronized List<Store.Visit> visits() {
        return new ArrayList<>(store.visits);
    }

    public synchronized Store.FileEntry file(String name) {
        return store.files.get(name);
    }

    /** The bodies kept by a store-only call (feedback, impeach, buryPoints, uploadAdid, sayHello, ...). */
    public synchronized List<JsonObject> records(String path) {
        return new ArrayList<>(store.records.getOrDefault(path, List.of()));
    }

    public List<JsonObject> feedbacks() {
        return records("feedback");
    }

    Store.User newUser() {
        Store.User u = new Store.User();
        u.id = store.newId(); u.rcToken = "rc-" + UUID.randomUUID(); u.rtmToken = "rtm-" + UUID.randomUUID();
        // The backend gets each IM token from the IM server: the IM stand-in's token table.
        io.rong.imlib.MessageStore.getInstance().registerToken(u.rcToken, String.valueOf(u.id));
        u.registeredAt = u.lastActiveAt = System.currentTimeMillis();
        store.users.put(u.id, u);
        return u;
    }

    private Store.Product product(String kind, long id, String name, int price, String currency, int amount) {
        Store.Product p = new Store.Product();
        p.id = id; p.kind = kind; p.name = name;
        p.price = price; p.currency = currency; p.amount = amount;
        p.gpname = kind + "_" + id;
        store.products.put(kind + ":" + id, p);
        return p;
    }

    // ---- HTTP: files/<name>, pay/<order>, Coda's page, translate_a/single (app.media.util.Translator), else an API path (the part's noss/ and spectator/ ones in PluginApi) with a JSON, form, multipart or query request ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            if (path.startsWith("files/")) {
                Store.FileEntry f = file(path.substring(6));
                send(ex, f == null ? 404 : 200, f == null ? "text/plain" : f.contentType, f == null ? new byte[0] : f.bytes);
                return;
            }
            if (path.startsWith("pay/")) {
                Store.Order o = order(path.substring(4));
                String text = o == null ? "no such order" : "Order " + o.no + ": " + (o.paid ? "paid" : "unpaid");
                send(ex, o == null ? 404 : 200, "text/html; charset=utf-8", ("<html><body><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject req = new JsonObject();
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String query = ex.getRequestURI().getRawQuery();
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                query = (query == null ? "" : query + "&") + new String(body, StandardCharsets.UTF_8);
            }
            for (String pair : query == null ? new String[0] : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    req.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            if (path.equals("translate_a/single")) {
                String text = Api.translate(Json.s(req, "q", ""), Json.s(req, "sl", ""), Json.s(req, "tl", ""));
                String answer = text == null ? "[]" : Json.t(List.of(List.of(List.of(text, Json.s(req, "q", ""))))).toString();
                send(ex, text == null ? 400 : 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Store.FileEntry upload = null;
            if (type != null && type.startsWith("multipart/")) {
                upload = parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), req);
            } else if (body.length > 0 && (type == null || !type.startsWith("application/x-www-form-urlencoded"))) {
                Json.parse(new String(body, StandardCharsets.UTF_8)).entrySet().forEach(e -> req.add(e.getKey(), e.getValue()));
            }
            JsonObject res;
            synchronized (this) {
                res = PluginApi.handles(path) ? plugin.handle(path, req) : api.handle(path, req, upload);
            }
            if (path.equals("codapay/codapayServlet") && res != null) { // Coda's page: its script hands the order number to the app's JS bridge
                String page = res.has("out_trade_no") ? "<script>android.onCreateOrder('" + res.get("out_trade_no").getAsString() + "');</script>"
                        : "<p>" + res.get("msg").getAsString() + "</p>";
                send(ex, 200, "text/html; charset=utf-8", ("<html><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] out = (res == null ? "{\"ret\":\"404\",\"msg\":\"no such path\"}" : res.toString()).getBytes(StandardCharsets.UTF_8);
            send(ex, res == null ? 404 : 200, "application/json; charset=utf-8", out);
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Puts the text parts into fields and returns the file part, if any. */
    private static Store.FileEntry parseMultipart(byte[] body, String boundary, JsonObject fields) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Store.FileEntry file = null;
        for (int pos = indexOf(body, delim, 0), next; pos >= 0; pos = next) {
            int start = pos + delim.length + 2;
            next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String fileName = header(head, "filename");
            if (fileName == null) {
                if (header(head, "name") != null) fields.addProperty(header(head, "name"), new String(content, StandardCharsets.UTF_8));
                continue;
            }
            file = new Store.FileEntry();
            file.originalName = fileName;
            file.bytes = content;
            Matcher m = Pattern.compile("(?im)^content-type:\\s*(\\S+)").matcher(head);
            file.contentType = m.find() ? m.group(1) : "application/octet-stream";
            String guessed = URLConnection.guessContentTypeFromName(fileName);
            if (file.contentType.contains("*") && guessed != null) file.contentType = guessed;
        }
        return file;
    }

    private static String header(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Runs the stand-in alone: port from the first argument (default 8088), seeded. */
    public static void main(String[] args) throws IOException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("Backend stand-in at " + b.baseUrl());
        for (Store.User u : b.seed()) {
            System.out.println("user " + u.id + " phone " + u.phone + " password " + u.password + " name " + u.name + " sex " + u.sex);
        }
    }

    /** The data a run starts with: two users (password 123456), a gift, three VIP plans, four coin packs, call prices. */
    public synchronized List<Store.User> seed() {
        Store.User a = addUser("9000000001", "123456", "Asha", 2, 24, "Mumbai");
        Store.User r = addUser("9000000002", "123456", "Ravi", 1, 27, "Delhi");
        addGift(1, "Rose", 10, "");
        addCoinProduct(11, 100, 99, "INR");
        addCoinProduct(12, 500, 449, "INR");
        addCoinProduct(13, 1000, 849, "INR");
        addCoinProduct(14, 2000, 1599, "INR");
        addVipProduct(1, "1/Month", 299, "INR", 1, 30);
        addVipProduct(2, "3/Months", 799, "INR", 1, 90);
        addVipProduct(3, "12/Months", 2499, "INR", 1, 365);
        setConfig("talk_config", Json.o("audio_talk_pay_timeunit", 1, "audio_talk_pay_fcoin", 20));
        return List.of(a, r);
    }
}
