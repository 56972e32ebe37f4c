/*
 * Stand-in for the app's backend (not available): a small working server on the JDK's HttpServer + gson, data in memory.
 * Routing: every api path is registered by the part AFTER the service prefix (e.g. "api/v1/login"); a request path matches
 * when, after dropping any leading segments, the rest equals a registered suffix (query strings go to the params).
 * Extra routes: call StubServer.route("api/admin/v1/some/path", (req, user) -> data) from a static block of your class
 * (the server loads server.ImService at start if it exists). The handler gets the parsed request (Req: params in req.p /
 * req.s(..) / req.data(), raw JSON in req.body, uploads in req.files, the store in req.db) and the current user (JsonObject,
 * null when not logged in; req.me() throws the "not logged in" error). It returns the "data" of the answer (any object
 * gson can write, or a JsonElement) or throws ApiError(code, message); the server wraps it as {"code","message","data"}.
 * Operator data comes from seed.json (next to this file, or on the classpath as server/seed.json); SMS codes are random,
 * logged, and readable through StubServer.lastSmsCode(phone) and GET /_stub/sms?phone=.
 * Operator approvals no app screen makes: GET /_stub/approve?collection=..&id=..[&field=value..] sets the given fields on the
 * record, or with no status/auditState given approves it: applications -> AUDIT_PASS, listings -> ON (published as a house),
 * hostings/crowdHostings -> AUDIT_SUCCESS; e.g. collection=users&id=..&isRepair=1 makes service staff (isStroe=1 internal staff),
 * exchangeRoomId=.. gives an exchange application the room the tenant moves to.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class StubServer {
    public interface Handler {
        Object handle(Req req, JsonObject user) throws Exception;
    }

    public static class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Bytes answered as they are (not wrapped in the BaseBean shape). */
    public static class Raw {
        final byte[] bytes;
        final String type;

        public Raw(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    public static class Upload {
        public String field, fileName, type;
        public byte[] bytes;
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final Logger LOG = Logger.getLogger("server");
    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    private static final Map<String, String> SMS = new ConcurrentHashMap<>();
    static final Random RANDOM = new Random();

    public static void route(String pathSuffix, Handler handler) {
        ROUTES.put(pathSuffix.startsWith("/") ? pathSuffix.substring(1) : pathSuffix, handler);
    }

    public static String lastSmsCode(String phone) {
        return SMS.get(phone);
    }

    static String sendSms(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) throw new ApiError(1500, "手机号格式不正确");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        SMS.put(phone, code);
        LOG.info("SMS code for " + phone + ": " + code);
        return code;
    }

    static void checkSms(String phone, String code) {
        if (code == null || !code.equals(SMS.get(phone))) throw new ApiError(1500, "验证码错误");
        SMS.remove(phone);
    }

    static {
        Account.register();
        Houses.register();
        Money.register();
        Social.register();
        Works.register();
        Staff.register(); Smart.register(); Crowd.register();
        route("_stub/sms", (r, u) -> {
            String code = SMS.get(r.s("phone"));
            if (code == null) throw new ApiError(1500, "no code for " + r.s("phone"));
            return code;
        });
    }

    public final Db db = new Db();
    /** token -> user id */
    final Map<String, String> sessions = new HashMap<>();
    private HttpServer http;

    public static StubServer start(int port) {
        try {
            Class.forName("server.ImService");
        } catch (ClassNotFoundException ignored) {
        }
        try {
            StubServer s = new StubServer();
            s.db.loadSeed(readSeed());
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.http.createContext("/", s::serve);
            s.http.start();
            LOG.info("stub server on 127.0.0.1:" + s.port());
            return s;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        start(7600);
    }

    private static JsonObject readSeed() throws Exception {
        InputStream in = StubServer.class.getResourceAsStream("seed.json");
        byte[] b;
        if (in != null) {
            b = readAll(in);
        } else {
            File f = new File(System.getProperty("stub.seed", "stubs/server/seed.json"));
            b = Files.readAllBytes(f.toPath());
        }
        return JsonParser.parseString(new String(b, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    private void serve(HttpExchange ex) {
        synchronized (db) { // one request at a time; tests read the data under the same lock
            answer(ex);
        }
    }

    private void answer(HttpExchange ex) {
        JsonObject answer = new JsonObject();
        try {
            String path = ex.getRequestURI().getRawPath().substring(1);
            Req req = new Req(this, ex, path);
            Handler h = null;
            for (String rest = path; h == null && rest != null; rest = rest.contains("/") ? rest.substring(rest.indexOf('/') + 1) : null) {
                h = ROUTES.get(rest);
                if (h == null && db.blobs.containsKey(rest)) {
                    String name = rest;
                    h = (r, u) -> new Raw(db.blobs.get(name), name.endsWith(".json") ? "application/json" : "application/octet-stream");
                }
            }
            if (h == null) throw new ApiError(404, "no such path: " + path);
            Object data = h.handle(req, req.user());
            if (data instanceof Raw) {
                send(ex, 200, ((Raw) data).bytes, ((Raw) data).type);
                return;
            }
            answer.addProperty("code", 200);
            answer.addProperty("message", "操作成功");
            answer.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            answer.addProperty("success", true);
        } catch (ApiError e) {
            answer.addProperty("code", e.code);
            answer.addProperty("message", e.getMessage());
            answer.add("data", JsonNull.INSTANCE);
            answer.addProperty("success", false);
        } catch (Exception e) {
            LOG.warning("error on " + ex.getRequestURI() + ": " + e);
            answer.addProperty("code", 1200);
            answer.addProperty("message", "系统异常: " + e);
            answer.addProperty("success", false);
        }
        send(ex, 200, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
    }

    private static void send(HttpExchange ex, int status, byte[] b, String type) {
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
            OutputStream out = ex.getResponseBody();
            out.write(b);
            out.close();
        } catch (Exception e) {
            LOG.warning("send failed: " + e);
        } finally {
            ex.close();
        }
    }

    /** A parsed request: query, form, multipart and JSON-object fields all land in p; uploads in files. */
    public static class Req {
        public final StubServer srv;
        public final Db db;
        public final String method, path;
        public final HttpExchange ex;
        public final JsonObject p = new JsonObject();
        public JsonElement body = JsonNull.INSTANCE;
        public final List<Upload> files = new ArrayList<>();

        Req(StubServer srv, HttpExchange ex, String path) throws Exception {
            this.srv = srv;
            this.db = srv.db;
            this.ex = ex;
            this.path = path;
            this.method = ex.getRequestMethod();
            form(ex.getRequestURI().getRawQuery());
            byte[] b = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(b, StandardCharsets.UTF_8).trim();
            if (type.startsWith("multipart/")) {
                multipart(b, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (text.startsWith("{") || text.startsWith("[")) {
                body = JsonParser.parseString(text);
                if (body.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) p.add(e.getKey(), e.getValue());
                }
            } else if (!text.isEmpty()) {
                form(text);
            }
        }

        private void form(String q) {
            if (q == null) return;
            for (String kv : q.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                p.addProperty(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
            }
        }

        private static String dec(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        private void multipart(byte[] b, String boundary) {
            byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(b, sep, 0);
            while (pos >= 0) {
                int start = pos + sep.length + 2;
                int next = indexOf(b, sep, start);
                if (next < 0) break;
                int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(b, headEnd + 4, next - 2);
                String name = attr(head, "name"), fileName = attr(head, "filename");
                if (fileName == null) {
                    p.addProperty(name, new String(content, StandardCharsets.UTF_8));
                } else {
                    Upload u = new Upload();
                    u.field = name;
                    u.fileName = fileName;
                    u.bytes = content;
                    for (String line : head.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) u.type = line.substring(13).trim();
                    }
                    files.add(u);
                }
                pos = next;
            }
        }

        private static String attr(String head, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] b, byte[] s, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= b.length - s.length; i++) {
                for (int j = 0; j < s.length; j++) if (b[i + j] != s[j]) continue outer;
                return i;
            }
            return -1;
        }

        public String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** The logged-in user (Access-token + Client-digest headers), or null. */
        public JsonObject user() {
            String token = header("Access-token");
            String id = token == null ? null : srv.sessions.get(token);
            JsonObject u = id == null ? null : db.get("users", id);
            String phone = header("Client-digest");
            return u != null && (phone == null || phone.isEmpty() || phone.equals(str(u, "phone"))) ? u : null;
        }

        public JsonObject me() {
            JsonObject u = user();
            if (u == null) throw new ApiError(1102, "请先登录");
            return u;
        }

        /** The "data" object of a ListParams body (or the body itself). */
        public JsonObject data() {
            JsonElement d = p.get("data");
            return d != null && d.isJsonObject() ? d.getAsJsonObject() : p;
        }

        /** A parameter from the body/query, else from the ListParams data. */
        public String s(String key) {
            String v = str(p, key);
            return v != null ? v : str(data(), key);
        }

        public String need(String key) {
            String v = s(key);
            if (v == null || v.isEmpty()) throw new ApiError(1500, "缺少参数 " + key);
            return v;
        }

        public double d(String key) {
            String v = s(key);
            try {
                return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new ApiError(1500, "参数错误 " + key);
            }
        }

        /** Page of a list by the ListParams index (1-based) and size. */
        public <T> List<T> page(List<T> all) {
            int index = Math.max(1, (int) num(p, "index", 1)), size = Math.max(1, (int) num(p, "size", 10));
            int from = Math.min(all.size(), (index - 1) * size);
            return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        }
    }

    /** The in-memory store: collections of JSON objects with ids, plus the seed's single objects and served files. */
    public static class Db {
        public final Map<String, List<JsonObject>> cols = new LinkedHashMap<>();
        public final Map<String, JsonElement> singles = new HashMap<>();
        public final Map<String, byte[]> blobs = new ConcurrentHashMap<>();
        private long seq = 1000;

        void loadSeed(JsonObject seed) {
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                if (e.getKey().equals("files")) {
                    for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet()) {
                        blobs.put(f.getKey(), Base64.getDecoder().decode(f.getValue().getAsString()));
                    }
                } else if (e.getValue().isJsonArray()) {
                    for (JsonElement o : e.getValue().getAsJsonArray()) add(e.getKey(), o.getAsJsonObject());
                } else {
                    singles.put(e.getKey(), e.getValue());
                }
            }
        }

        public synchronized String newId() {
            return String.valueOf(++seq);
        }

        public synchronized List<JsonObject> all(String col) {
            return cols.computeIfAbsent(col, k -> new ArrayList<>());
        }

        public synchronized JsonObject add(String col, JsonObject o) {
            if (!o.has("id")) o.addProperty("id", newId());
            if (!o.has("createTime")) o.addProperty("createTime", now());
            all(col).add(o);
            return o;
        }

        public synchronized JsonObject get(String col, String id) {
            if (id == null) return null;
            for (JsonObject o : all(col)) if (id.equals(str(o, "id"))) return o;
            return null;
        }

        public JsonObject need(String col, String id) {
            JsonObject o = get(col, id);
            if (o == null) throw new ApiError(1500, "记录不存在");
            return o;
        }

        public synchronized List<JsonObject> where(String col, Predicate<JsonObject> test) {
            return all(col).stream().filter(test).collect(Collectors.toList());
        }

        public synchronized JsonObject first(String col, Predicate<JsonObject> test) {
            for (JsonObject o : all(col)) if (test.test(o)) return o;
            return null;
        }

        public synchronized boolean remove(String col, String id) {
            return all(col).removeIf(o -> id != null && id.equals(str(o, "id")));
        }

        public JsonElement one(String name) {
            JsonElement e = singles.get(name);
            return e == null ? JsonNull.INSTANCE : e.deepCopy();
        }
    }

    // ---- small JSON helpers shared by the handler groups ----

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static double num(JsonObject o, String key, double def) {
        String v = str(o, key);
        try {
            return v == null || v.isEmpty() ? def : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static boolean eq(JsonObject o, String key, String value) {
        return value != null && value.equals(str(o, key));
    }

    /** A JSON object from key/value pairs. */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Double && (Double) v == Math.rint((Double) v)) v = ((Double) v).longValue();
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v == null ? JsonNull.INSTANCE
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    /** Copies the given keys of the request params (when sent) into o. */
    public static JsonObject copy(JsonObject o, JsonObject from, String... keys) {
        for (String k : keys) if (from.has(k) && !from.get(k).isJsonNull()) o.add(k, from.get(k).deepCopy());
        return o;
    }

    public static JsonArray arr(List<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        for (JsonElement e : list) a.add(e);
        return a;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
