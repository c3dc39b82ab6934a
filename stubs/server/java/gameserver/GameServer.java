/*
 * Runs an HTTP server on the loopback address, and one synchronized handler routes each request by
 * its method and path. A few routes are answered from settings.json and page resources without a
 * login; every other route first needs a bearer token, which POST /connect/token issues and maps
 * to an in-memory user whose daily state is renewed on the first request of each calendar day.
 * Levels are built from idioms.json by level number alone, so the same number always gives the
 * same question and answer. Tests can drop all calls with down, fix a route's answer with
 * answerAs, and clear everything with reset.
 */
package gameserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the app's game server: a small HTTP server on this machine's loopback that answers
 * every call of com.selsatia.Api's two interfaces from what it is sent and from its own state, kept
 * in memory. Its data (idioms, text pages, settings) lives in the files beside it.
 */
public class GameServer {

    /** One player. Tests may read and change these fields. */
    public static class User {
        public String uuid, id, nickName, inviterId, day;
        public double balance;
        public int level = 1, todayActivity, continuousDay, redPackets;
        public boolean gotRegisterAward, gotTodayActivityAward;
        /** The award of the last level passed, until it is claimed. */
        public double levelAwardDue;
        public final List<JsonObject> withdrawApplies = new ArrayList<>();
    }

    /** A refusal: the status and the JSON body to answer with. */
    private static class Fail extends RuntimeException {
        final int status;
        final JsonObject body;

        Fail(int status, String key, String text) {
            this.status = status;
            body = new JsonObject();
            body.addProperty(key, text);
        }

        Fail(int status, String message) {
            this(status, "message", message);
        }
    }

    /** While true, every call is dropped unanswered (a transport failure). */
    public volatile boolean down;
    /** Routes ("GET /api/user") answered as a broken gateway would: a status and a body as they are. */
    private final Map<String, Object[]> broken = new HashMap<>();

    private static GameServer running;
    private final Gson gson = new Gson();
    private final String base;
    private final JsonArray idioms = load("idioms.json").getAsJsonArray();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Random random = new Random();
    private JsonObject settings;
    private int nextId;

    /** Starts the server on the port of baseUrl (e.g. "http://127.0.0.1:18086/") once, and returns it. */
    public static synchronized GameServer start(String baseUrl) {
        if (running == null) running = new GameServer(baseUrl);
        return running;
    }

    private GameServer(String baseUrl) {
        base = baseUrl;
        reset();
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(baseUrl).getPort()), 0);
            http.createContext("/", this::handle);
            http.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Drops all users and their state and reloads settings.json. */
    public synchronized void reset() {
        down = false;
        broken.clear();
        users.clear();
        tokens.clear();
        nextId = 10001;
        settings = load("settings.json").getAsJsonObject();
    }

    /** The live settings; a test may change them. */
    public JsonObject settings() {
        return settings;
    }

    /** Until reset, answers route with this status and body instead of doing its work. */
    public synchronized void answerAs(String route, int status, String body) {
        broken.put(route, new Object[]{status, body});
    }

    public synchronized User user(String uuid) {
        return users.get(uuid);
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    /** The level this server makes for number no; "answer" holds the missing character. */
    public JsonObject level(int no) {
        int n = idioms.size(), blank = (no - 1 + (no - 1) / n) % 4;
        JsonObject idiom = idioms.get((no - 1) % n).getAsJsonObject();
        String name = idiom.get("name").getAsString(), answer = name.substring(blank, blank + 1);
        List<String> options = new ArrayList<>(List.of(answer));
        for (int k = 1; options.size() < 3; k++) {
            String c = idioms.get((no - 1 + 7 * k) % n).getAsJsonObject().get("name").getAsString().substring(blank, blank + 1);
            if (!options.contains(c)) options.add(c);
        }
        Collections.rotate(options, no % 3);
        JsonObject level = new JsonObject();
        level.addProperty("no", no);
        level.addProperty("question", name.substring(0, blank) + "?" + name.substring(blank + 1));
        level.addProperty("options", String.join(",", options));
        level.add("pinyin", idiom.get("pinyin"));
        level.add("paraphrase", idiom.get("paraphrase"));
        level.add("award", settings.get("levelAward"));
        level.addProperty("showAd", no % 3 == 0);
        level.addProperty("answer", answer);
        return level;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        if (down) {
            ex.close();
            return;
        }
        String route = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
        if (broken.containsKey(route)) {
            send(ex, (int) broken.get(route)[0], ((String) broken.get(route)[1]).getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
            return;
        }
        if (route.equals("GET /download/app.apk")) {
            send(ex, 200, new byte[48 * 1024], "application/vnd.android.package-archive");
            return;
        }
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        JsonElement reply;
        try {
            reply = answer(route, query, body, ex.getRequestHeaders().getFirst("Authorization"));
        } catch (Fail f) {
            status = f.status;
            reply = f.body;
        } catch (RuntimeException e) {
            status = 500;
            reply = new Fail(500, e.toString()).body;
        }
        send(ex, status, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private JsonElement answer(String route, Map<String, String> query, String body, String authorization) {
        switch (route) {
            case "POST /connect/token":
                return login(form(body));
            case "GET /api/version":
                JsonObject version = new JsonObject();
                for (String key : new String[]{"version", "forceUpdate", "auditVersions", "ignoreIncentiveVideo"})
                    version.add(key, settings.get(key));
                String url = settings.get("downloadUrl").getAsString();
                version.addProperty("downloadUrl", url.startsWith("http") ? url : base + url);
                return ok(version);
            case "GET /api/ad-alliances":
                return ok(settings.get("adConfig"));
            case "GET /api/rich-text":
                InputStream page = GameServer.class.getResourceAsStream("pages/" + query.get("id") + ".html");
                if (page == null) throw new Fail(404, "页面不存在");
                JsonObject text = new JsonObject();
                text.addProperty("id", query.get("id"));
                text.addProperty("content", read(page));
                return ok(text);
            case "GET /api/ecommerce":
                return ok(settings.get("ecommerce"));
        }
        User u = authorize(authorization);
        switch (route) {
            case "POST /api/initialization":
                return ok(true);
            case "GET /api/setting":
                JsonObject setting = new JsonObject();
                for (String key : new String[]{"activeLevelCount", "registAward", "minWithdraw"})
                    setting.add(key, settings.get(key));
                return ok(setting);
            case "GET /api/user":
            case "GET /api/user/info":
                return ok(gson.toJsonTree(u));
            case "DELETE /api/user":
                users.remove(u.uuid);
                tokens.values().removeIf(u.uuid::equals);
                return ok(true);
            case "POST /api/user/register-award":
                if (u.gotRegisterAward) throw new Fail(400, "新人红包已领取");
                u.gotRegisterAward = true;
                return ok(credit(u, number("registAward")));
            case "GET /api/red-packets":
                JsonArray packets = new JsonArray();
                for (int i = 1; i <= u.redPackets; i++) {
                    JsonObject packet = new JsonObject();
                    packet.addProperty("id", "" + i);
                    packets.add(packet);
                }
                return ok(packets);
            case "POST /api/red-packets/open":
                if (u.redPackets == 0) throw new Fail(400, "今天的红包已领完");
                return ok(award("" + u.redPackets--, credit(u, number("redPacketAward"))));
            case "POST /api/today-activity-award":
                if (u.gotTodayActivityAward) throw new Fail(400, "今天的活跃度奖励已领取");
                if (u.todayActivity < number("activeLevelCount")) throw new Fail(400, "活跃度不足");
                u.gotTodayActivityAward = true;
                return ok(credit(u, number("todayActivityAward")));
            case "GET /api/turntable":
                return ok(settings.get("turntable"));
            case "POST /api/turntable/draw":
                JsonArray items = settings.getAsJsonArray("turntable");
                JsonObject item = items.get(random.nextInt(items.size())).getAsJsonObject();
                return ok(award(item.get("id").getAsString(), credit(u, item.get("award").getAsDouble())));
            case "GET /api/level":
                JsonObject level = level(u.level);
                level.remove("answer");
                return ok(level);
            case "POST /api/level/answer":
            case "POST /api/level/answer1":
                JsonObject current = level(u.level);
                boolean right = current.get("answer").getAsString().equals(json(body).get("answer").getAsString());
                if (right) {
                    u.level++;
                    u.todayActivity++;
                    u.levelAwardDue = current.get("award").getAsDouble();
                }
                JsonObject verdict = new JsonObject();
                verdict.addProperty("success", right);
                verdict.addProperty("data", right);
                return verdict;
            case "POST /api/level/award":
                if (u.levelAwardDue == 0) throw new Fail(400, "没有可领取的关卡奖励");
                double due = u.levelAwardDue;
                u.levelAwardDue = 0;
                return ok(credit(u, due));
            case "GET /api/idioms":
                String keyword = query.getOrDefault("keyword", "");
                int size = Integer.parseInt(query.get("pageSize")), skip = (Integer.parseInt(query.get("pageIndex")) - 1) * size;
                JsonArray found = new JsonArray();
                for (JsonElement idiom : idioms)
                    if (idiom.getAsJsonObject().get("name").getAsString().contains(keyword) && skip-- <= 0 && found.size() < size)
                        found.add(idiom);
                return ok(found);
            case "GET /api/withdraw-applies/check":
                checkBalance(u);
                return ok(true);
            case "POST /api/withdraw-applies":
                checkBalance(u);
                JsonObject apply = json(body);
                apply.addProperty("amount", u.balance);
                apply.addProperty("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                apply.addProperty("statusText", "审核中");
                u.balance = 0;
                u.withdrawApplies.add(0, apply);
                return ok(apply);
            case "GET /api/withdraw-applies":
                return ok(gson.toJsonTree(u.withdrawApplies));
        }
        throw new Fail(404, "没有这个接口：" + route);
    }

    /** Logs a device in (refusing an empty device id), making its user when an inviterId (even empty) is sent. */
    private JsonElement login(Map<String, String> form) {
        if (form.get("uuid").isEmpty()) throw new Fail(400, "error_description", "设备号无效");
        User u = users.get(form.get("uuid"));
        if (u == null) {
            if (!form.containsKey("inviterId")) throw new Fail(400, "error_description", "设置推荐人");
            u = new User();
            u.uuid = form.get("uuid");
            u.id = "" + nextId++;
            u.nickName = "玩家" + u.id;
            u.inviterId = form.get("inviterId");
            users.put(u.uuid, u);
        }
        newDay(u);
        String token = UUID.randomUUID().toString();
        tokens.put(token, u.uuid);
        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", token);
        reply.addProperty("refresh_token", UUID.randomUUID().toString());
        reply.addProperty("token_type", "Bearer");
        return reply;
    }

    private User authorize(String authorization) {
        User u = authorization == null ? null : users.get(tokens.get(authorization.replace("Bearer ", "")));
        if (u == null) throw new Fail(401, "请先登录");
        newDay(u);
        return u;
    }

    /** On a user's first request of a day: count the days in a row and renew the daily state. */
    private void newDay(User u) {
        String today = LocalDate.now().toString();
        if (today.equals(u.day)) return;
        u.continuousDay = LocalDate.now().minusDays(1).toString().equals(u.day) ? u.continuousDay + 1 : 1;
        u.day = today;
        u.todayActivity = 0;
        u.gotTodayActivityAward = false;
        u.redPackets = (int) number("redPacketsPerDay");
    }

    private void checkBalance(User u) {
        if (u.balance < number("minWithdraw")) throw new Fail(400, "余额满" + settings.get("minWithdraw").getAsString() + "元才能提现");
    }

    private double credit(User u, double amount) {
        u.balance = Math.round((u.balance + amount) * 100) / 100.0;
        return amount;
    }

    private double number(String setting) {
        return settings.get(setting).getAsDouble();
    }

    private static JsonObject award(String id, double amount) {
        JsonObject award = new JsonObject();
        award.addProperty("id", id);
        award.addProperty("award", amount);
        return award;
    }

    private JsonObject ok(Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return reply;
    }

    private static JsonObject json(String body) {
        return JsonParser.parseString(body).getAsJsonObject();
    }

    /** Parses "a=1&b=2" (a query or a form body). */
    private static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    private static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private static String read(InputStream in) {
        try (in) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JsonElement load(String name) {
        return JsonParser.parseString(read(GameServer.class.getResourceAsStream(name)));
    }
}
