// Stand-in for the app's backend server and its file server (see the class comment below).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 替身：代替 App 的后台服务器 (https://dr.service.example 与文件服务器 file.fileserver.example)。
 * 在进程内运行，状态来自种子文件 (stubs/server/seed.json)，每次 start 都重新读种子。
 * 规则与各接口见 stubs/server/README.md；外部事件 (订单、消息、红包) 经 /stub/* 进入，也见该文件。
 */
public class StubServer {

    private static final Gson GSON = new Gson();
    private static final long MIN = 60_000L, DAY = 86_400_000L;
    /** 分页大小 */
    private static final int PAGE = 10;
    /** 无需登录的路径 */
    private static final Set<String> OPEN = Set.of("/taxi-server/app/sys/applogin", "/taxi-server/app/reg/appDriverRegister",
            "/taxi-server/sms/HappyCaptcha", "/taxi-server/sms/happyCaptchaSms", "/taxi-server/app/sys/forgetPwd",
            "/taxi-server/app/ad/getAdScreen", "/taxi-server/app/sys/isUpdate", "/taxi-file/fileserver/upload");

    private final HttpServer server;
    private final Path dir;
    private final long now = System.currentTimeMillis();
    private final JsonObject seed;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Random random = new Random();

    // 状态
    private final Map<String, JsonObject> drivers = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> cars = new ConcurrentHashMap<>();
    private final List<JsonObject> orders = new ArrayList<>(), rewards = new ArrayList<>(), cashOuts = new ArrayList<>(),
            messages = new ArrayList<>(), shifts = new ArrayList<>(), hongbao = new ArrayList<>(), forms = new ArrayList<>();
    /** token → idCard，token → 登录时间 */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Long> loginTimes = new ConcurrentHashMap<>();
    private final Map<String, String> captchas = new ConcurrentHashMap<>(), smsCodes = new ConcurrentHashMap<>();
    /** 上传文件名 → 上传者 idCard */
    private final Map<String, String> fileOwners = new ConcurrentHashMap<>();
    /** 待确认的交接班请求：carId → {idCard, reqTime, workId} */
    private final Map<String, JsonObject> changeRequests = new ConcurrentHashMap<>();
    /** 正在处理的请求数、最后一次应答的时间 */
    private final AtomicInteger busy = new AtomicInteger();
    private volatile long lastAnswer;
    /** 已发布的版本 {latestCode, minCode, pkgUrl} */
    private JsonObject version;

    /** 请求处理 */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** 一次请求：JSON 体、登录的司机、原始交换 */
    static final class Req {
        JsonObject body;
        JsonObject driver;
        String token;
        HttpExchange ex;
        byte[] raw;
    }

    /** 以 HTTP 错误码返回 {"msg":...} */
    static final class Err extends RuntimeException {
        final int status;

        Err(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private StubServer(String seedPath) throws IOException {
        String text = new String(Files.readAllBytes(Path.of(seedPath)), StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        dir = Files.createTempDirectory("stubserver");
        seed = JsonParser.parseString(text.replace("${host}", url())).getAsJsonObject();
        load();
        routes();
        server.createContext("/", ex -> {
            busy.incrementAndGet();
            try {
                serve(ex);
            } finally {
                lastAnswer = System.currentTimeMillis();
                busy.decrementAndGet();
            }
        });
        server.start();
    }

    /** 在 127.0.0.1 的空闲端口启动，每次重新读种子 */
    public static StubServer start(String seedPath) throws IOException {
        return new StubServer(seedPath);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** 没有正在处理的请求，且最近 ms 毫秒内没有应答 */
    public boolean quiet(long ms) {
        return busy.get() == 0 && System.currentTimeMillis() - lastAnswer >= ms;
    }

    /** 回到种子数据的状态（测试之间用） */
    public synchronized void reset() throws IOException {
        for (Map<?, ?> m : List.of(drivers, cars, tokens, loginTimes, captchas, smsCodes, fileOwners, changeRequests)) {
            m.clear();
        }
        for (List<?> l : List.of(orders, rewards, cashOuts, messages, shifts, hongbao, forms)) {
            l.clear();
        }
        load();
    }

    /** 最近发给该手机号的短信验证码 (短信网关不可达，验证码只打到日志里) */
    public String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** 图形验证码 key 对应的字符 */
    public String captchaCode(String key) {
        return captchas.get(key);
    }

    // ---------------------------------------------------------------- 种子

    private void load() throws IOException {
        version = seed.getAsJsonObject("version").deepCopy();
        String companyName = s(seed.getAsJsonObject("company"), "name");
        String companyId = s(seed.getAsJsonObject("company"), "id");
        for (JsonElement e : arr("cars")) {
            JsonObject c = e.getAsJsonObject();
            c.addProperty("orgName", companyName);
            c.addProperty("companyId", companyId);
            if (c.has("gps")) {
                stamp(c.getAsJsonObject("gps"));
            }
            cars.put(s(c, "carId"), c);
        }
        for (JsonElement e : arr("drivers")) {
            JsonObject d = e.getAsJsonObject();
            d.getAsJsonObject("info").addProperty("idCard", s(d, "idCard"));
            d.getAsJsonObject("info").addProperty("cmpsnId", companyId);
            d.getAsJsonObject("info").addProperty("companyPhone", s(seed.getAsJsonObject("company"), "phone"));
            if (d.has("workCar")) {
                d.addProperty("onTime", now - l(d, "onMinutesAgo", 0) * MIN);
            }
            drivers.put(s(d, "idCard"), d);
        }
        for (String[] k : new String[][]{{"orders", "o"}, {"rewards", "r"}, {"cashOuts", "c"}, {"messages", "m"},
                {"shifts", "s"}, {"hongbao", "h"}}) {
            List<JsonObject> list = list(k[0]);
            for (JsonElement e : arr(k[0])) {
                list.add(stamp(e.getAsJsonObject()));
            }
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("images").entrySet()) {
            JsonArray a = e.getValue().getAsJsonArray();
            solid(dir.resolve(e.getKey()), a.get(0).getAsInt(), a.get(1).getAsInt(), a.get(2).getAsString());
        }
    }

    private List<JsonObject> list(String name) {
        switch (name) {
            case "orders": return orders;
            case "rewards": return rewards;
            case "cashOuts": return cashOuts;
            case "messages": return messages;
            case "shifts": return shifts;
            default: return hongbao;
        }
    }

    private JsonArray arr(String name) {
        return seed.has(name) ? seed.getAsJsonArray(name).deepCopy() : new JsonArray();
    }

    /** 种子里的 daysAgo/minutesAgo 换成绝对时间 time (ms) */
    private JsonObject stamp(JsonObject o) {
        if (!o.has("time")) {
            o.addProperty("time", now - l(o, "daysAgo", 0) * DAY - l(o, "minutesAgo", 0) * MIN);
        }
        return o;
    }

    // ---------------------------------------------------------------- 传输

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                file(ex, path.substring(7));
                return;
            }
            Handler h = routes.get(path);
            if (h == null) {
                throw new Err(404, "接口不存在: " + path);
            }
            Req r = new Req();
            r.ex = ex;
            r.raw = readAll(ex.getRequestBody());
            r.body = body(ex, r.raw);
            r.token = ex.getRequestHeaders().getFirst("x-access-token");
            String id = r.token == null ? null : tokens.get(r.token);
            r.driver = id == null ? null : drivers.get(id);
            if (r.driver == null && !OPEN.contains(path) && !path.startsWith("/stub/")) {
                throw new Err(401, "登录已失效，请重新登录");
            }
            synchronized (this) {
                out = h.handle(r);
            }
        } catch (Err e) {
            status = e.status;
            out = obj("msg", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = obj("msg", "服务器错误: " + e);
        }
        byte[] b = GSON.toJson(out == null ? new JsonObject() : out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static JsonObject body(HttpExchange ex, byte[] raw) {
        JsonObject o = new JsonObject();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String kv : q.split("&")) {
                String[] p = kv.split("=", 2);
                o.addProperty(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
            }
        }
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (raw.length > 0 && (ct == null || !ct.startsWith("multipart/"))) {
            JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                e.getAsJsonObject().entrySet().forEach(en -> o.add(en.getKey(), en.getValue()));
            }
        }
        return o;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        in.transferTo(bo);
        return bo.toByteArray();
    }

    /** 本服务器保存的文件 (上传的文件、种子图片) */
    private void file(HttpExchange ex, String name) throws IOException {
        Path p = dir.resolve(name).normalize();
        if (!p.startsWith(dir) || !Files.isRegularFile(p)) {
            byte[] b = GSON.toJson(obj("msg", "文件不存在")).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(404, b.length);
            ex.getResponseBody().write(b);
            ex.close();
            return;
        }
        String type = Files.probeContentType(p);
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, Files.size(p));
        try (OutputStream os = ex.getResponseBody()) {
            Files.copy(p, os);
        }
    }

    // ---------------------------------------------------------------- 小工具

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) kv[i], (Boolean) v);
            } else if (v != null) {
                o.addProperty((String) kv[i], v.toString());
            }
        }
        return o;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long l(JsonObject o, String k, long def) {
        String v = s(o, k);
        return v == null || v.isEmpty() ? def : new BigDecimal(v).longValue();
    }

    /** 必填字段 */
    static String need(JsonObject o, String k, String msg) {
        String v = s(o, k);
        if (v == null || v.trim().isEmpty()) {
            throw new Err(400, msg);
        }
        return v.trim();
    }

    /** 分 → 元 文本 */
    static String yuan(long fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }

    /** 翻页游标只有时间：同一列表里的时间不重复 */
    private static long unique(List<JsonObject> list, long t) {
        Set<Long> used = new HashSet<>();
        list.forEach(o -> used.add(l(o, "time", 0)));
        while (used.contains(t)) {
            t--;
        }
        return t;
    }

    private static long dayStart(long t) {
        ZoneId z = ZoneId.systemDefault();
        return java.time.Instant.ofEpochMilli(t).atZone(z).toLocalDate().atStartOfDay(z).toInstant().toEpochMilli();
    }

    private long today() {
        return dayStart(System.currentTimeMillis());
    }

    /** 某司机的条目，按时间从新到旧 */
    private static List<JsonObject> of(List<JsonObject> list, String idCard, Predicate<JsonObject> p) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : list) {
            if ((idCard == null || idCard.equals(s(o, "idCard"))) && p.test(o)) {
                r.add(o);
            }
        }
        r.sort(Comparator.comparingLong((JsonObject o) -> l(o, "time", 0)).reversed());
        return r;
    }

    private static long sum(List<JsonObject> list) {
        long t = 0;
        for (JsonObject o : list) {
            t += l(o, "amount", 0);
        }
        return t;
    }

    /** 一页：早于 pageTime (0 或空 = 最新) 的前 PAGE 条 */
    private static List<JsonObject> page(List<JsonObject> newestFirst, String pageTime) {
        long pt = pageTime == null || pageTime.isEmpty() ? 0 : new BigDecimal(pageTime).longValue();
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : newestFirst) {
            if ((pt <= 0 || l(o, "time", 0) < pt) && r.size() < PAGE) {
                r.add(o);
            }
        }
        return r;
    }

    /** 下一页游标：本页最后一条的时间，空页时沿用请求的游标 */
    private static String next(List<JsonObject> page, String pageTime) {
        return page.isEmpty() ? pageTime : String.valueOf(l(page.get(page.size() - 1), "time", 0));
    }

    private static boolean in(JsonObject o, long from, long to) {
        long t = l(o, "time", 0);
        return t >= from && t <= to;
    }

    // ---------------------------------------------------------------- 司机、车

    private JsonObject driverInfo(JsonObject d) {
        JsonObject info = d.getAsJsonObject("info").deepCopy();
        JsonObject car = car(d);
        if (car != null) {
            info.addProperty("plateNo", s(car, "plateNo"));
        }
        return info;
    }

    /** 上班的车，否则司机自己的车 */
    private JsonObject car(JsonObject d) {
        String id = d.has("workCar") ? s(d, "workCar") : s(d, "carId");
        return id == null ? null : cars.get(id);
    }

    private JsonObject carJson(JsonObject d) {
        JsonObject car = car(d);
        if (car == null) {
            return null;
        }
        JsonObject c = car.deepCopy();
        c.remove("gps");
        return c;
    }

    private static int isWork(JsonObject d) {
        return d.has("workCar") ? 1 : 0;
    }

    /** 在这辆车上上班的司机 */
    private JsonObject driverOn(String carId) {
        for (JsonObject d : drivers.values()) {
            if (carId != null && carId.equals(s(d, "workCar"))) {
                return d;
            }
        }
        return null;
    }

    private JsonObject driverByTel(String tel) {
        for (JsonObject d : drivers.values()) {
            if (tel != null && tel.equals(s(d.getAsJsonObject("info"), "userTel"))) {
                return d;
            }
        }
        return null;
    }

    /** 登录/注册的返回 (UserBaseEntity)，token 同时放在响应头 x-access-token */
    private JsonObject session(Req r, JsonObject d) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, s(d, "idCard"));
        loginTimes.put(token, System.currentTimeMillis());
        r.ex.getResponseHeaders().set("x-access-token", token);
        JsonObject info = driverInfo(d);
        JsonObject driver = info.deepCopy();
        driver.addProperty("rate", s(info, "rate"));
        return obj("token", token,
                "user", obj("userId", s(d, "idCard"), "userNickName", s(d, "userNickName"), "userTel", s(info, "userTel")),
                "driver", driver, "carInfo", carJson(d), "approveStatus", "1", "failReason", "",
                "isWork", isWork(d), "driverInfo", info);
    }

    /** 短信验证码校验，用过即作废 */
    private void checkSms(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            throw new Err(400, "短信验证码错误");
        }
        smsCodes.remove(phone);
    }

    // ---------------------------------------------------------------- 接口表

    private void on(String path, Handler h) {
        routes.put(path, h);
    }

    private void routes() {
        String app = "/taxi-server/app";
        // 登录、登出、广告、更新
        on(app + "/sys/applogin", r -> {
            String id = need(r.body, "idCard", "请输入账号");
            JsonObject d = drivers.get(id);
            if (d == null) {
                throw new Err(404, "账号不存在");
            }
            if (!s(d, "password").equalsIgnoreCase(String.valueOf(s(r.body, "password")))) {
                throw new Err(400, "密码错误");
            }
            d.addProperty("pushToken", s(r.body, "pushToken"));
            return session(r, d);
        });
        on(app + "/sys/applogout", r -> {
            tokens.remove(r.token);
            return null;
        });
        on(app + "/ad/getAdScreen", r -> {
            List<JsonObject> ads = ads(1);
            if (ads.isEmpty()) {
                throw new Err(404, "暂无广告");
            }
            JsonObject a = ads.get(0);
            return obj("image", s(a, "image"), "link", s(a, "link"), "timeout", l(a, "timeout", 2));
        });
        on(app + "/sys/isUpdate", r -> {
            JsonObject v = version;
            long code = l(obj("c", r.ex.getRequestHeaders().getFirst("z-ver-code")), "c", 0);
            int up = code < l(v, "minCode", 0) ? 2 : code < l(v, "latestCode", 0) ? 1 : 0;
            return obj("isUpdate", up, "pkgUrl", up == 0 ? null : s(v, "pkgUrl"));
        });
        routes2(app);
    }

    private void routes2(String app) {
        String srv = "/taxi-server";
        on("/taxi-server/app/sys/appclear", r -> {
            String id = s(r.driver, "idCard");
            drivers.remove(id);
            tokens.values().removeIf(id::equals);
            return null;
        });
        on(app + "/sys/renewPush", r -> {
            r.driver.addProperty("pushTyp", s(r.body, "pushTyp"));
            return null;
        });
        // 首页、上下班、交接班、车辆位置
        on(app + "/home/appTaxiIndex2", r -> {
            JsonObject d = r.driver;
            String id = s(d, "idCard");
            List<JsonObject> day = of(orders, id, o -> l(o, "time", 0) >= today());
            JsonArray hb = new JsonArray(), menus = new JsonArray(), adList = new JsonArray();
            for (JsonObject h : of(hongbao, id, h -> !h.has("opened"))) {
                hb.add(obj("hongbaoId", s(h, "hongbaoId"), "title", s(h, "title"), "subtitle", s(h, "subtitle"), "amount", yuan(l(h, "amount", 0))));
            }
            for (JsonElement e : arr("shortcuts")) {
                JsonObject m = e.getAsJsonObject();
                if (l(m, "type", 0) == 3) {
                    menus.add(obj("title", s(m, "title"), "desc", s(m, "describe"), "icon", s(m, "icon"), "jumpUrl", s(m, "jumpUrl")));
                }
            }
            for (JsonObject a : ads(2)) {
                adList.add(obj("image", s(a, "image"), "link", s(a, "link")));
            }
            List<JsonObject> msgs = of(messages, null, m -> !m.has("idCard") || id.equals(s(m, "idCard")));
            return obj("token", r.token, "carInfo", carJson(d), "approveStatus", "1", "failReason", "", "isWork", isWork(d),
                    "menuList", menus, "adList", adList, "hongbaoList", hb, "driverInfo", driverInfo(d),
                    "accountDto", obj("totalAccountNum", String.valueOf(sum(day)),
                            "lastAccount", day.isEmpty() ? "0" : s(day.get(0), "amount"), "totalOrders", String.valueOf(day.size())),
                    "message", msgs.isEmpty() ? null : s(msgs.get(0), "id"));
        });
        on(app + "/driver/goToWork2", r -> {
            JsonObject d = r.driver;
            // 司机按车牌指定所开的车；没有车牌时用车辆 id
            String plate = s(r.body, "license"), carId = null;
            if (plate == null || plate.trim().isEmpty()) {
                carId = need(r.body, "carId", "请选择车辆");
            } else {
                for (Map.Entry<String, JsonObject> c : cars.entrySet()) {
                    if (plate.trim().equals(s(c.getValue(), "plateNo"))) {
                        carId = c.getKey();
                    }
                }
            }
            if (carId == null || !cars.containsKey(carId)) {
                throw new Err(404, "车辆不存在");
            }
            if (d.has("workCar")) {
                if (!carId.equals(s(d, "workCar"))) {
                    throw new Err(400, "您已在其他车辆上班，请先下班");
                }
                return obj("status", 1, "desc", "已在上班");
            }
            JsonObject on = driverOn(carId);
            if (on == null) {
                d.addProperty("workCar", carId);
                d.addProperty("carId", carId);
                d.addProperty("onTime", System.currentTimeMillis());
                return obj("status", 1, "desc", "上班打卡成功");
            }
            changeRequests.put(carId, obj("idCard", s(d, "idCard"), "time", System.currentTimeMillis(),
                    "workId", UUID.randomUUID().toString().replace("-", "")));
            return obj("status", 2, "desc", "已向" + name(on) + "发送交接班请求，等待对方确认");
        });
        on(app + "/driver/goOffWork2", r -> {
            String carId = s(r.driver, "workCar");
            if (carId == null) {
                throw new Err(400, "当前未上班");
            }
            r.driver.remove("workCar");
            changeRequests.remove(carId);
            return null;
        });
        on(app + "/driver/findChangeWork", r -> {
            String carId = s(r.driver, "workCar");
            JsonObject q = carId == null ? null : changeRequests.get(carId);
            if (q == null) {
                return obj("changeShifts", 0);
            }
            return obj("changeShifts", 1, "workId", s(q, "workId"), "reqChangeDriverName", name(drivers.get(s(q, "idCard"))));
        });
        on(app + "/driver/confirmShifts", r -> {
            JsonObject d = r.driver;
            String carId = s(d, "workCar");
            JsonObject q = carId == null ? null : changeRequests.remove(carId);
            JsonObject n = q == null ? null : drivers.get(s(q, "idCard"));
            if (n == null) {
                throw new Err(404, "没有待确认的交接班请求");
            }
            long status = l(r.body, "status", -1);
            if (status == 1) {
                long t = System.currentTimeMillis();
                shifts.add(obj("carId", carId, "license", s(cars.get(carId), "plateNo"), "idCard", s(d, "idCard"),
                        "changeIdCard", s(n, "idCard"), "changeIdType", "交接班", "time", l(q, "time", t),
                        "onTime", l(d, "onTime", t), "offTime", t));
                d.remove("workCar");
                n.addProperty("workCar", carId);
                n.addProperty("carId", carId);
                n.addProperty("onTime", t);
            } else if (status != 0) {
                throw new Err(400, "status 只能是 1 (同意) 或 0 (拒绝)");
            }
            return null;
        });
        on(app + "/driver/queryChangeShiftsByPage2", r -> {
            String id = s(r.driver, "idCard");
            List<JsonObject> p = page(of(shifts, null, o -> id.equals(s(o, "idCard")) || id.equals(s(o, "changeIdCard"))), s(r.body, "pageTime"));
            JsonArray records = new JsonArray();
            for (JsonObject o : p) {
                JsonObject a = drivers.get(s(o, "idCard")), b = drivers.get(s(o, "changeIdCard"));
                long t = l(o, "time", 0);
                records.add(obj("headImg", img(a), "userRealName", name(a), "idCard", s(o, "idCard"), "license", s(o, "license"),
                        "carId", s(o, "carId"), "onTime", fmt(l(o, "onTime", t - l(o, "onHours", 0) * 3_600_000L)),
                        "offTime", fmt(l(o, "offTime", t)), "reqTime", t, "changeIdType", s(o, "changeIdType"),
                        "changeIdCard", s(o, "changeIdCard"), "changeRealName", name(b), "changeHeadImg", img(b)));
            }
            return obj("pageTime", next(p, s(r.body, "pageTime")), "records", records);
        });
        on(srv + "/trace/newPosition", r -> {
            JsonObject car = null;
            for (JsonObject c : cars.values()) {
                if (c.has("din") && s(c, "din").equals(s(r.body, "din"))) {
                    car = c;
                }
            }
            if (car == null) {
                throw new Err(404, "车辆不存在");
            }
            boolean work = driverOn(s(car, "carId")) != null;
            JsonObject g = car.has("gps") ? car.getAsJsonObject("gps") : new JsonObject();
            return obj("direction", g.get("direction"), "acc", work ? 1 : 0, "accDes", work ? "运营中" : "停运",
                    "latitude", g.get("lat"), "longitude", g.get("lng"),
                    "carSpeed", String.format("%.1fkm/h", Double.parseDouble(g.has("speed") ? s(g, "speed") : "0") * 3.6),
                    "sysTime", g.get("time"));
        });
        on("/taxi-mongo/device/insertGpsData", r -> {
            String carId = s(r.body, "did");
            if (carId != null && carId.equals(s(r.driver, "workCar")) && r.body.has("b")) {
                JsonArray b = r.body.getAsJsonArray("b");
                cars.get(carId).add("gps", obj("lng", b.get(0), "lat", b.get(1), "direction", r.body.get("c"),
                        "speed", r.body.get("d"), "time", l(r.body, "a", System.currentTimeMillis())));
            }
            return null;
        });
        on(app + "/sys/isNotify", r -> {
            boolean off = l(r.body, "isPush", 1) == 0;
            return obj("isShow", off ? 1 : 0, "message", off ? "通知已关闭，可能收不到收入播报，请在系统设置中打开通知" : "",
                    "url", s(seed.getAsJsonObject("company"), "noticeGuide"));
        });
        on(app + "/driver/faceMatch", r -> {
            String u = String.valueOf(s(r.body, "url"));
            String prefix = url() + "/files/";
            boolean ok = u.startsWith(prefix) && s(r.driver, "idCard").equals(fileOwners.get(u.substring(prefix.length())));
            return obj("status", ok ? 0 : 1, "desc", ok ? "识别成功" : "人脸比对未通过，请本人重新拍照");
        });
        on(app + "/driver/updateUserInfo", r -> {
            if (s(r.body, "headImg") == null && s(r.body, "userNickName") == null) {
                throw new Err(400, "没有要修改的内容");
            }
            if (s(r.body, "headImg") != null) {
                r.driver.getAsJsonObject("info").addProperty("headImg", s(r.body, "headImg"));
            }
            if (s(r.body, "userNickName") != null) {
                r.driver.addProperty("userNickName", s(r.body, "userNickName"));
            }
            return null;
        });
        // 钱
        on(srv + "/order/queryNewProfit", r -> {
            long since = l(r.body, "time", loginTimes.getOrDefault(r.token, now));
            List<JsonObject> n = of(orders, s(r.driver, "idCard"), o -> l(o, "time", 0) > since);
            if (n.isEmpty()) {
                return obj("time", since, "profit", "0", "profitDes", "");
            }
            return obj("time", l(n.get(0), "time", 0), "profit", String.valueOf(sum(n)), "profitDes", "您有新的收入" + yuan(sum(n)) + "元");
        });
        on(srv + "/order/queryAppProfitList3", r -> {
            String id = s(r.driver, "idCard");
            long from = l(r.body, "starTime", 0), to = l(r.body, "endTime", Long.MAX_VALUE), t0 = today();
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject o : of(orders, id, o -> in(o, from, to))) {
                String st = l(o, "time", 0) < t0 ? "已入账" : "待入账";
                items.add(obj("profit", s(o, "amount"), "outTradeNo", s(o, "outTradeNo"), "profitTime", o.get("time"), "typeDesc", "车费收入",
                        "liquidateProfitDesc", st, "profitDesc", "+" + yuan(l(o, "amount", 0)), "statusDesc", st, "type", 1, "time", o.get("time")));
            }
            for (JsonObject c : of(cashOuts, id, c -> l(c, "kind", 0) != 3 && in(c, from, to))) {
                items.add(obj("profit", String.valueOf(-l(c, "amount", 0)), "profitTime", c.get("time"), "typeDesc", l(c, "kind", 0) == 2 ? "快速提现" : "提现",
                        "profitDesc", "-" + yuan(l(c, "amount", 0)), "statusDesc", "提现成功", "type", 3, "time", c.get("time")));
            }
            items.sort(Comparator.comparingLong((JsonObject o) -> l(o, "time", 0)).reversed());
            List<JsonObject> p = page(items, s(r.body, "pageTime"));
            JsonArray dtos = new JsonArray();
            p.forEach(dtos::add);
            List<JsonObject> range = of(orders, id, o -> in(o, from, to));
            return obj("pageTime", next(p, s(r.body, "pageTime")), "orderNum", String.valueOf(range.size()),
                    "taxiFeeTotal", String.valueOf(sum(range)), "rewardFeeTotal", String.valueOf(sum(of(rewards, id, o -> in(o, from, to)))),
                    "dtos", dtos, "leftProfit", String.valueOf(balance(r.driver, 1)), "channel", l(r.driver, "channel", 0),
                    "time", String.valueOf(System.currentTimeMillis()),
                    "todayProfit", String.valueOf(sum(of(orders, id, o -> in(o, t0, Long.MAX_VALUE)))),
                    "yesdayProfit", String.valueOf(sum(of(orders, id, o -> in(o, t0 - DAY, t0 - 1)))),
                    "todayDesc", "今日收入(待入账)", "yesdayDesc", "昨日收入(已入账)", "yesStatus", 1,
                    "liquidateProfit", String.valueOf(balance(r.driver, 2)));
        });
        on(srv + "/order/feeDetail2", r -> {
            List<JsonObject> f = of(orders, s(r.driver, "idCard"), o -> s(o, "outTradeNo").equals(s(r.body, "outTradeNo")));
            if (f.isEmpty()) {
                throw new Err(404, "订单不存在");
            }
            JsonObject o = f.get(0);
            return obj("outTradeNo", s(o, "outTradeNo"), "payChanelDesc", s(o, "payChanelDesc"), "tradeAmt", s(o, "amount"),
                    "subject", s(o, "subject"), "goodsinfo", s(o, "goodsinfo"), "tradeStatus", l(o, "tradeStatus", 3), "payCreateTime", o.get("time"));
        });
        on(srv + "/activity/queryActivityProfitList2", r -> {
            String id = s(r.driver, "idCard");
            long from = l(r.body, "startTime", 0), to = l(r.body, "endTime", Long.MAX_VALUE);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject o : of(rewards, id, o -> in(o, from, to))) {
                items.add(obj("profit", s(o, "amount"), "profitDesc", "+" + yuan(l(o, "amount", 0)), "profitTime", o.get("time"),
                        "typeDesc", s(o, "typeDesc"), "statusDesc", "已入账", "type", 2, "time", o.get("time")));
            }
            for (JsonObject c : of(cashOuts, id, c -> l(c, "kind", 0) == 3 && in(c, from, to))) {
                items.add(obj("profit", String.valueOf(-l(c, "amount", 0)), "profitDesc", "-" + yuan(l(c, "amount", 0)), "profitTime", c.get("time"),
                        "typeDesc", "奖励提现", "statusDesc", "提现成功", "type", 3, "time", c.get("time")));
            }
            items.sort(Comparator.comparingLong((JsonObject o) -> l(o, "time", 0)).reversed());
            List<JsonObject> p = page(items, s(r.body, "pageTime"));
            JsonArray dtos = new JsonArray();
            p.forEach(dtos::add);
            return obj("pageTime", next(p, s(r.body, "pageTime")), "leftProfit", String.valueOf(balance(r.driver, 3)),
                    "activityFeeTotal", String.valueOf(sum(of(rewards, id, o -> in(o, from, to)))), "dtos", dtos);
        });
        on(srv + "/order/queryCalendarFee", r -> {
            ZoneId z = ZoneId.systemDefault();
            LocalDate day = java.time.Instant.ofEpochMilli(l(r.body, "starTime", 0)).atZone(z).toLocalDate();
            LocalDate end = java.time.Instant.ofEpochMilli(l(r.body, "endTime", 0)).atZone(z).toLocalDate();
            if (end.isBefore(day) || end.isAfter(day.plusDays(400))) {
                throw new Err(400, "时间范围不正确");
            }
            JsonArray dtos = new JsonArray();
            for (; !day.isAfter(end); day = day.plusDays(1)) {
                long a = day.atStartOfDay(z).toInstant().toEpochMilli(), b = day.plusDays(1).atStartOfDay(z).toInstant().toEpochMilli() - 1;
                List<JsonObject> o = of(orders, s(r.driver, "idCard"), x -> in(x, a, b));
                dtos.add(obj("date", a, "hasRecord", !o.isEmpty(), "profit", o.isEmpty() ? null : String.valueOf(sum(o))));
            }
            return obj("dtos", dtos);
        });
        on(srv + "/order/queryAmount", r -> settle(r.driver, 1));
        on(srv + "/order/querySettle", r -> settle(r.driver, 2));
        on(srv + "/activity/queryActivityCash", r -> settle(r.driver, 3));
        on(app + "/extractMoney2", r -> cashOut(r, 1, "fee"));
        on(app + "/quickExtractMoney2", r -> cashOut(r, 2, "fee"));
        on(srv + "/activity/activityCashOut", r -> cashOut(r, 3, "amount"));
        on(app + "/driver/getDriverAccountInfo2", r -> {
            JsonObject c = r.driver.getAsJsonObject("card");
            return c == null ? obj("userTel", "", "bankId", "", "account", "", "bankName", "") : c;
        });
        on(app + "/driver/bindingAccount2", r -> {
            JsonObject c = obj("userTel", need(r.body, "userTel", "请输入手机号"), "bankId", s(r.body, "bankId"),
                    "account", need(r.body, "account", "请输入银行卡号"), "bankName", need(r.body, "bankName", "请选择银行"));
            r.driver.add("card", c);
            r.driver.getAsJsonObject("info").addProperty("bankCard", s(c, "account"));
            r.driver.getAsJsonObject("info").addProperty("userBankMobile", s(c, "userTel"));
            return null;
        });
        on(srv + "/activity/openHongbao2", r -> {
            List<JsonObject> h = of(hongbao, s(r.driver, "idCard"), o -> s(o, "hongbaoId").equals(s(r.body, "hongbaoId")));
            if (h.isEmpty()) {
                throw new Err(404, "红包不存在");
            }
            JsonObject o = h.get(0);
            if (o.has("opened")) {
                throw new Err(400, "红包已领取");
            }
            o.addProperty("opened", true);
            rewards.add(obj("idCard", s(o, "idCard"), "amount", l(o, "amount", 0), "typeDesc", "红包：" + s(o, "title"),
                    "time", unique(rewards, System.currentTimeMillis())));
            return obj("amount", s(o, "amount"));
        });
        // 消息、首页快捷入口、广告
        on(app + "/message/queryMessage", r -> {
            String id = s(r.driver, "idCard");
            JsonArray a = new JsonArray();
            for (JsonObject m : page(of(messages, null, m -> !m.has("idCard") || id.equals(s(m, "idCard"))), s(r.body, "pageTime"))) {
                a.add(obj("id", s(m, "id"), "title", s(m, "title"), "image", s(m, "image"), "type", s(m, "type"),
                        "abstractInfo", s(m, "abstractInfo"), "content", s(m, "content"), "time", m.get("time")));
            }
            return a;
        });
        on(srv + "/activity/getActivityList2", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : arr("shortcuts")) {
                JsonObject m = e.getAsJsonObject();
                if (l(m, "type", 0) == l(r.body, "type", 2)) {
                    a.add(obj("icon", s(m, "icon"), "title", s(m, "title"), "describe", s(m, "describe"), "jumpUrl", s(m, "jumpUrl")));
                }
            }
            return a;
        });
        on(app + "/ad/getAdCarousel", r -> obj("adList", adList(ads(l(r.body, "type", 7)))));
        on(app + "/ad/getAdOpen", r -> obj("adList", adList(ads(l(r.body, "type", 10)))));
        on(app + "/driver", r -> adList(ads(1)));
        // 表单
        on(app + "/driver/setCooperationInfo", r -> {
            need(r.body, "name", "请输入姓名");
            need(r.body, "tel", "请输入联系电话");
            forms.add(r.body);
            return null;
        });
        on(app + "/driver/helpUserRegister", r -> {
            need(r.body, "userRealName", "请输入乘客姓名");
            String tel = need(r.body, "userTel", "请输入乘客手机号");
            need(r.body, "userIdCard", "请输入乘客身份证号");
            for (JsonObject f : forms) {
                if (tel.equals(s(f, "userTel"))) {
                    throw new Err(400, "该乘客已注册");
                }
            }
            forms.add(r.body);
            return null;
        });
        on(app + "/reg/appDriverRegister", r -> {
            String tel = need(r.body, "mobile", "请输入手机号"), id = need(r.body, "idCard", "请输入身份证号");
            String pw = need(r.body, "password", "请输入密码");
            if (drivers.containsKey(id) || driverByTel(tel) != null) {
                throw new Err(400, "该身份证号或手机号已注册");
            }
            checkSms(tel, s(r.body, "validateCode"));
            String nick = s(r.body, "userNickName") == null ? tel : s(r.body, "userNickName");
            JsonObject company = seed.getAsJsonObject("company");
            JsonObject d = obj("idCard", id, "password", pw, "userNickName", nick, "channel", 0,
                    "info", obj("userRealName", nick, "userTel", tel, "headImg", s(r.body, "headImg"), "idCard", id, "rate", 5,
                            "licstatus", 0, "bankCard", s(r.body, "bankCard"), "userBankMobile", s(r.body, "userBankMobile"),
                            "cmpsnId", s(company, "id"), "companyPhone", s(company, "phone")));
            drivers.put(id, d);
            return session(r, d);
        });
        // 密码
        on(srv + "/sms/HappyCaptcha", r -> {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 4; i++) {
                code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
            }
            String key = UUID.randomUUID().toString().replace("-", "");
            captchas.put(key, code.toString());
            return obj("key", key, "image", captcha(code.toString()));
        });
        on(srv + "/sms/happyCaptchaSms", r -> {
            // 注册页（旧版流程）不带图形验证码
            String c = s(r.body, "key") == null ? null : captchas.remove(s(r.body, "key"));
            if (s(r.body, "key") != null && (c == null || !c.equalsIgnoreCase(String.valueOf(s(r.body, "verifyCode"))))) {
                throw new Err(400, "图形验证码错误");
            }
            String tel = need(r.body, "mobile", "请输入手机号");
            String code = String.format("%04d", random.nextInt(10_000));
            smsCodes.put(tel, code);
            System.out.println("[StubServer] 短信验证码 " + tel + ": " + code);
            return obj("code", true, "message", "发送成功");
        });
        on(app + "/sys/updatePwd", r -> {
            String tel = need(r.body, "userTel", "请输入手机号");
            if (!tel.equals(s(r.driver.getAsJsonObject("info"), "userTel"))) {
                throw new Err(400, "手机号与当前账号不符");
            }
            String pw = need(r.body, "password", "请输入新密码");
            checkSms(tel, s(r.body, "validateCode"));
            r.driver.addProperty("password", pw);
            return null;
        });
        on(app + "/sys/forgetPwd", r -> {
            JsonObject d = driverByTel(need(r.body, "userMobile", "请输入手机号"));
            if (d == null) {
                throw new Err(404, "该手机号未注册");
            }
            String pw = need(r.body, "password", "请输入新密码");
            checkSms(s(r.body, "userMobile"), s(r.body, "validateCode"));
            d.addProperty("password", pw);
            return null;
        });
        // 文件上传 (multipart，part 名为 file)
        on("/taxi-file/fileserver/upload", r -> {
            Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(r.ex.getRequestHeaders().getFirst("Content-Type")));
            if (!bm.find()) {
                throw new Err(400, "需要 multipart/form-data");
            }
            String all = new String(r.raw, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + Pattern.quote(bm.group(1)))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher fn = Pattern.compile("name=\"file\"(?:; *filename=\"([^\"]*)\")?").matcher(h < 0 ? "" : part.substring(0, h));
                if (fn.find()) {
                    String orig = fn.group(1) == null ? "file" : fn.group(1);
                    String name = UUID.randomUUID().toString().replace("-", "") + (orig.contains(".") ? orig.substring(orig.lastIndexOf('.')) : "");
                    Files.write(dir.resolve(name), part.substring(h + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                    if (r.driver != null) {
                        fileOwners.put(name, s(r.driver, "idCard"));
                    }
                    JsonArray a = new JsonArray();
                    a.add(obj("url", url() + "/files/" + name, "fileName", name, "status", 200));
                    return a;
                }
            }
            throw new Err(400, "缺少 file");
        });
        // 外部事件 (计价器订单、运营消息、红包)：只供测试与试用
        on("/stub/order", r -> {
            JsonObject d = r.body.has("idCard") ? drivers.get(s(r.body, "idCard")) : driverOn(s(r.body, "carId"));
            if (d == null) {
                throw new Err(404, "没有该司机或该车无人上班");
            }
            long amount = Long.parseLong(need(r.body, "amount", "amount 必填 (分)"));
            JsonObject o = obj("idCard", s(d, "idCard"), "outTradeNo", s(r.body, "outTradeNo") == null ? "T" + System.nanoTime() : s(r.body, "outTradeNo"),
                    "amount", amount, "subject", s(r.body, "subject") == null ? "出租车车费" : s(r.body, "subject"),
                    "goodsinfo", s(r.body, "goodsinfo"), "payChanelDesc", s(r.body, "payChanelDesc") == null ? "微信支付" : s(r.body, "payChanelDesc"),
                    "tradeStatus", 3, "time", unique(orders, System.currentTimeMillis() - l(r.body, "minutesAgo", 0) * MIN));
            orders.add(o);
            return o;
        });
        on("/stub/version", r -> {
            for (String k : new String[]{"latestCode", "minCode"}) {
                if (r.body.has(k)) {
                    version.addProperty(k, l(r.body, k, 0));
                }
            }
            return version;
        });
        on("/stub/message", r -> {
            JsonObject m = obj("id", String.format("M%03d", messages.size() + 1), "title", need(r.body, "title", "title 必填"),
                    "type", s(r.body, "type") == null ? "1" : s(r.body, "type"), "abstractInfo", s(r.body, "abstractInfo"),
                    "content", s(r.body, "content"), "image", s(r.body, "image"), "idCard", s(r.body, "idCard"),
                    "time", unique(messages, System.currentTimeMillis()));
            messages.add(m);
            return m;
        });
        on("/stub/hongbao", r -> {
            String id = need(r.body, "idCard", "idCard 必填");
            if (!drivers.containsKey(id)) {
                throw new Err(404, "没有该司机");
            }
            JsonObject h = obj("hongbaoId", String.format("HB%03d", hongbao.size() + 1), "idCard", id,
                    "amount", Long.parseLong(need(r.body, "amount", "amount 必填 (分)")),
                    "title", s(r.body, "title") == null ? "红包" : s(r.body, "title"), "subtitle", s(r.body, "subtitle"),
                    "time", System.currentTimeMillis());
            hongbao.add(h);
            return h;
        });
    }

    private static JsonArray adList(List<JsonObject> ads) {
        JsonArray a = new JsonArray();
        for (JsonObject o : ads) {
            a.add(obj("image", s(o, "image"), "link", s(o, "link"), "contentUrl", s(o, "contentUrl"), "type", o.get("type")));
        }
        return a;
    }

    private static String name(JsonObject d) {
        return d == null ? "" : s(d.getAsJsonObject("info"), "userRealName");
    }

    private static String img(JsonObject d) {
        return d == null ? null : s(d.getAsJsonObject("info"), "headImg");
    }

    private static String fmt(long t) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(t));
    }

    /** 可提现余额：1 普通 (已入账车费)，2 快速 (今日待入账车费)，3 活动奖励 (含红包) */
    private long balance(JsonObject d, int kind) {
        String id = s(d, "idCard");
        long t0 = today();
        long in = kind == 1 ? sum(of(orders, id, o -> l(o, "time", 0) < t0))
                : kind == 2 ? sum(of(orders, id, o -> l(o, "time", 0) >= t0)) : sum(of(rewards, id, o -> true));
        return in - sum(of(cashOuts, id, c -> l(c, "kind", 0) == kind && (kind != 2 || l(c, "time", 0) >= t0)));
    }

    private JsonObject settle(JsonObject d, int kind) {
        long amount = balance(d, kind);
        JsonObject c = d.getAsJsonObject("card");
        String acc = c == null ? "" : String.valueOf(s(c, "account"));
        String desc = kind == 1 ? "可提现已入账车费，预计1-3个工作日到账" : kind == 2 ? "今日车费快速提现，手续费千分之"
                + l(seed, "quickFeePermille", 0) : "活动奖励提现，预计1-3个工作日到账";
        return obj("amount", String.valueOf(amount), "fee", String.valueOf(kind == 2 ? amount * l(seed, "quickFeePermille", 0) / 1000 : 0),
                "isbind", acc.isEmpty() ? 0 : 1, "desc", desc,
                "bankDesc", acc.isEmpty() ? "未绑定银行卡" : s(c, "bankName") + "(尾号" + acc.substring(Math.max(0, acc.length() - 4)) + ")");
    }

    private JsonObject cashOut(Req r, int kind, String field) {
        long amount = l(r.body, field, 0);
        if (amount <= 0) {
            throw new Err(400, "请输入提现金额");
        }
        if (amount > balance(r.driver, kind)) {
            throw new Err(400, "提现金额超过可提现余额");
        }
        if (kind != 3 && !r.driver.has("card")) {
            throw new Err(400, "请先绑定银行卡");
        }
        cashOuts.add(obj("idCard", s(r.driver, "idCard"), "kind", kind, "amount", amount, "time", System.currentTimeMillis()));
        return obj("desc", "提现" + yuan(amount) + "元已提交，预计1-3个工作日到账");
    }

    // ---------------------------------------------------------------- 图片

    /** 单色占位图 (PNG)，rrggbb 为颜色 */
    static void solid(Path p, int w, int h, String rrggbb) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(Integer.parseInt(rrggbb, 16)));
        g.fillRect(0, 0, w, h);
        g.dispose();
        javax.imageio.ImageIO.write(img, "png", p.toFile());
    }

    /** 图形验证码：画出 code 的 PNG，返回 base64 */
    static String captcha(String code) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(120, 44, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 120, 44);
        g.setColor(new java.awt.Color(0x1565C0));
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 30));
        g.drawString(code, 14, 33);
        g.dispose();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", bo);
        return java.util.Base64.getEncoder().encodeToString(bo.toByteArray());
    }

    /** 某类型的广告 (1 开屏, 2 首页横幅, 7 钱包轮播, 10 首页弹窗) */
    List<JsonObject> ads(long type) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : arr("ads")) {
            if (l(e.getAsJsonObject(), "type", 0) == type) {
                r.add(e.getAsJsonObject());
            }
        }
        return r;
    }
}
