// Stand-in for the app's own backend (the REST API of model/data/server/ServerApi.kt): an in-memory HTTP server on the JDK's HttpServer with Gson.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.function.ToLongFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves every call of ServerApi under {@code api/...} and {@code fcm/v2/devices/{platform}/} with trailing slashes,
 * plus the files it hands out ({@code media/...}) and the one-time links of its mails (e-mail check, PIN reset).
 * Mails are not sent: they are kept in {@link #mails()} and printed.
 */
public final class BackendServer {

    private static final long HOUR = 3_600_000L, DAY = 24 * HOUR;
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final String OWN_PACKAGE = "com.zenratec.bettor_time";
    private static final Set<String> MODES = Set.of("scheduler", "limit", "timer", "disable", "none");
    private static final List<String> RATINGS = List.of("Empty", "Good", "Average", "Bad");
    private static final String[] WEEK = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};
    /** Words that mark an app as a gambling app (checked on the words of its package and name). */
    private static final Pattern GAMBLING = Pattern.compile(
            "bet.*|.*(casino|poker|slot|bingo|lotto|lottery|gambl|roulette|blackjack|sportsbook|jackpot|wager).*");
    private static final Pattern PARAM = Pattern.compile(
            "(api/user/block/|api/stats/(?:launches/|unlocks/)?(?:daily|hourly)/|fcm/v2/devices/)([^/]+)/");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final String[][] REASONS = {
            {"Money", "To win money"}, {"Money", "To pay off debts"},
            {"Feelings", "To relieve stress or anxiety"}, {"Feelings", "For the excitement"},
            {"Feelings", "To escape boredom"}, {"Social", "To spend time with friends"},
            {"Social", "Because people around me gamble"}, {"Habit", "Out of habit"}};
    private static final String[] TIPS = {
            "Set a daily limit before you start, and stop when you reach it.",
            "Gambling is entertainment, not a way to make money.",
            "Never chase your losses.",
            "Take regular breaks and keep track of the time you spend.",
            "Don't gamble when you are upset, stressed or tired.",
            "Talk to someone you trust if gambling worries you."};
    /** code, name, name_local, bidi */
    private static final String[][] LANGUAGES = {{"en", "English", "English"}, {"fr", "French", "Français"}};

    private static final class User {
        final int id;
        final long created;
        String role = "anonymous", email, sex, country, language = "en", pinHash, blockingType = "none";
        boolean emailVerified;
        Integer age, pgsi;
        Long expectedUsage;
        List<Integer> reasons = new ArrayList<>();
        final long unlockDelay = HOUR, modeDelay = HOUR;
        long blockingDate;
        JsonObject blockingObj = new JsonObject();
        final Map<String, String> ratings = new HashMap<>(); // local date -> status_usage set by the user

        User(int id, long now) { this.id = id; this.created = now; this.blockingDate = now; }
    }

    private static final class AppRec {
        final String pkg;
        String name;
        boolean blocked, removed;
        long blockUpdated;

        AppRec(String pkg) { this.pkg = pkg; }
    }

    private record Launch(String pkg, long finish, long usage, boolean limit) {}

    private record Unlock(long at, long delta) {}

    private record Session(int userId, String deviceId) {}

    private static final class Device {
        final String id;
        Integer userId;
        float tz;
        Long upTo;
        final Map<String, String> info = new HashMap<>();
        final Map<String, AppRec> apps = new LinkedHashMap<>();
        final Set<Launch> launches = new LinkedHashSet<>();
        final List<Unlock> unlocks = new ArrayList<>();

        Device(String id) { this.id = id; }
    }

    private static final class Bad extends Exception {
        final int code;

        Bad(int code, String message) { super(message); this.code = code; }
    }

    private record Reply(int code, String type, byte[] body) {}

    private static final class Req {
        final String method, path, base;
        final Map<String, List<String>> query, form;
        final JsonObject json;
        final String auth;

        Req(HttpExchange ex, String fallbackBase) throws IOException, Bad {
            method = ex.getRequestMethod();
            URI uri = ex.getRequestURI();
            path = uri.getPath().substring(1);
            String host = ex.getRequestHeaders().getFirst("Host");
            base = host == null ? fallbackBase : "http://" + host + "/";
            auth = ex.getRequestHeaders().getFirst("Authorization");
            query = parseForm(uri.getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            form = type.startsWith("application/x-www-form-urlencoded") ? parseForm(new String(body, UTF_8)) : Map.of();
            if (type.startsWith("application/json") && body.length > 0) {
                try {
                    JsonElement e = JsonParser.parseString(new String(body, UTF_8));
                    if (!e.isJsonObject()) throw new Bad(400, "A JSON object is expected");
                    json = e.getAsJsonObject();
                } catch (JsonParseException e) {
                    throw new Bad(400, "Malformed JSON");
                }
            } else {
                json = new JsonObject();
            }
        }

        static Map<String, List<String>> parseForm(String raw) {
            Map<String, List<String>> m = new LinkedHashMap<>();
            if (raw == null || raw.isEmpty()) return m;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), UTF_8);
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), UTF_8);
                m.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
            return m;
        }

        String field(String k) {
            List<String> v = form.get(k);
            return v == null ? null : v.get(0);
        }

        String param(String k) {
            List<String> v = query.get(k);
            return v == null ? null : v.get(0);
        }

        String need(String k) throws Bad {
            String v = field(k);
            if (v == null || v.isBlank()) throw new Bad(400, "The field " + k + " is required");
            return v.trim();
        }
    }

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> tokens = new HashMap<>();
    private final Map<String, Device> devices = new HashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();    // path under the server -> PNG
    private final Map<String, String> icons = new HashMap<>();    // package -> path of its icon
    private final Map<String, Runnable> links = new HashMap<>();  // one-time link path -> action
    private final List<String> mails = new ArrayList<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private int nextUserId = 1;
    private String base; // base URL as the current caller sees it

    private BackendServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on the loopback interface; port 0 picks a free port. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public int port() { return http.getAddress().getPort(); }

    /** Base URL ending in "/", as the app's ServerUrl expects it. */
    public String url() {
        return "http://" + http.getAddress().getHostString() + ":" + port() + "/";
    }

    /** Mails the server would have sent (e-mail confirmation, PIN reset), oldest first. */
    public synchronized List<String> mails() {
        return new ArrayList<>(mails);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8321);
        System.out.println("Backend listening on " + server.url());
    }

    // ------------------------------------------------------------------ transport

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            Req q = new Req(ex, url());
            synchronized (this) {
                base = q.base;
                r = route(q);
            }
        } catch (Bad b) {
            r = json(b.code, map("status", "error", "message", b.getMessage()));
        } catch (NumberFormatException | IllegalStateException | ClassCastException | UnsupportedOperationException e) {
            r = json(400, map("status", "error", "message", "Malformed request: " + e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            r = json(500, map("status", "error", "message", "Internal error"));
        }
        ex.getResponseHeaders().set("Content-Type", r.type());
        ex.sendResponseHeaders(r.code(), r.body().length == 0 ? -1 : r.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(r.body());
        }
    }

    private static Reply json(int code, Object o) {
        return new Reply(code, "application/json; charset=utf-8", GSON.toJson(o).getBytes(UTF_8));
    }

    private static Reply ok(Object o) { return json(200, o); }

    private static Reply done() { return ok(map("status", "ok")); }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Bad bad(String message) { return new Bad(400, message); }

    private static long now() { return System.currentTimeMillis(); }

    private String token() {
        byte[] b = new byte[20];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ------------------------------------------------------------------ routing

    private Reply route(Req q) throws Bad {
        if (q.method.equals("GET") && files.containsKey(q.path)) return new Reply(200, "image/png", files.get(q.path));
        if (q.method.equals("GET") && links.containsKey(q.path)) {
            links.remove(q.path).run();
            return new Reply(200, "text/plain; charset=utf-8", "Done.".getBytes(UTF_8));
        }
        if (q.method.equals("GET") && q.path.equals("privacy/")) return new Reply(200, "text/plain; charset=utf-8",
                "This server keeps what the app sends in memory on this machine only, and forgets it when it stops.".getBytes(UTF_8));
        Matcher mt = PARAM.matcher(q.path);
        String arg = mt.matches() ? mt.group(2) : null;
        String key = q.method + " " + (arg != null ? mt.group(1) + "{}/" : q.path);
        if (key.equals("POST api/access_personal_account/")) return login(q);
        Session s = auth(q);
        User u = users.get(s.userId());
        Device d = devices.get(s.deviceId());
        return switch (key) {
            case "GET api/account_info/" -> ok(account(u, d));
            case "GET api/user/" -> ok(map("user", user(u)));
            case "POST api/user/" -> { updateUser(u, q); yield done(); }
            case "POST api/user/device/" -> { q.form.forEach((k, v) -> d.info.put(k, v.get(0))); yield done(); }
            case "DELETE api/user/delete/" -> { deleteUser(u); yield done(); }
            case "POST api/user/set_pin/" -> { setPin(u, q); yield done(); }
            case "POST api/user/check_pin/" -> ok(map("status", "ok", "message",
                    u.pinHash == null || u.pinHash.equals(hash(u, String.valueOf(q.field("pin"))))));
            case "POST api/user/forgot_pin/" -> ok(forgotPin(u));
            case "POST api/user/block/{}/" -> { setMode(u, arg, q.json); yield done(); }
            case "POST api/convert_anonymous/" -> ok(convert(u, d, q.json));
            case "GET api/check_trial_status/" -> ok(map("status", "ok", "finished_trial", true)); // the trial is over
            case "GET api/reasons/" -> ok(reasons());
            case "GET api/get_languages/" -> ok(languages(u));
            case "POST api/feedback/" -> ok(feedback(u, q));
            case "POST api/report/share/" -> ok(share(u, d));
            case "POST fcm/v2/devices/{}/" -> { registerFcm(u, arg, q); yield done(); }
            case "GET api/apps/" -> ok(map("applications", appList(device(u, d, q.param("device_id")), null)));
            case "POST api/apps/upload/", "PATCH api/apps/upload/", "DELETE api/apps/upload/" -> ok(uploadApps(d, q));
            case "POST api/apps/update_block/" -> { updateBlock(u, d, q.json); yield done(); }
            case "POST api/apps/upload_icons/" -> ok(uploadIcons(q.json));
            case "POST api/stats/update/" -> { addLaunch(d, q.json); yield done(); }
            case "POST api/stats/update_many/" -> { addLaunches(d, q.json); yield done(); }
            case "GET api/stats/update_many/" -> ok(map("statistics_up_to", d.upTo));
            case "POST api/stats/unlocks/update/" -> { addUnlocks(d, q); yield done(); }
            case "GET api/stats/main/" -> ok(mainStats(u, d, q.param("gambling_days")));
            case "GET api/stats/used_limit_mode/" -> ok(usedLimit(u, device(u, d, q.param("device_id")), q));
            case "GET api/stats/daily/{}/", "GET api/stats/hourly/{}/", "GET api/stats/launches/daily/{}/",
                 "GET api/stats/launches/hourly/{}/", "GET api/stats/unlocks/daily/{}/",
                 "GET api/stats/unlocks/hourly/{}/" -> ok(chart(u, d, key, arg, q));
            case "GET api/stats/gambling/daily/" -> ok(calendar(u, d, q));
            case "POST api/stats/gambling/daily/" -> { rateDays(u, q.json); yield done(); }
            default -> throw new Bad(404, "Not found: " + q.method + " /" + q.path);
        };
    }

    private Session auth(Req q) throws Bad {
        String h = q.auth == null ? "" : q.auth.trim();
        Session s = h.startsWith("Token ") ? tokens.get(h.substring(6).trim()) : null;
        if (s == null || !users.containsKey(s.userId())) throw new Bad(401, "Invalid or missing token");
        return s;
    }

    /** The device named by a device_id parameter (it must be the caller's), or the caller's own. */
    private Device device(User u, Device own, String id) throws Bad {
        if (id == null || id.equals(own.id)) return own;
        Device d = devices.get(id);
        if (d == null || d.userId == null || d.userId != u.id) throw bad("Unknown device");
        return d;
    }

    // ------------------------------------------------------------------ account and user

    private Reply login(Req q) throws Bad {
        String id = q.need("device_id");
        Device d = devices.computeIfAbsent(id, Device::new);
        if (q.field("device_name") != null) d.info.put("device_name", q.field("device_name"));
        if (q.field("client_app") != null) d.info.put("client_app", q.field("client_app"));
        User u = d.userId == null ? null : users.get(d.userId);
        if (u == null) {
            u = new User(nextUserId++, now());
            users.put(u.id, u);
            d.userId = u.id;
        }
        String t = token();
        tokens.put(t, new Session(u.id, id));
        boolean complete = u.sex != null && u.age != null && u.expectedUsage != null;
        return ok(map("status", "ok", "has_personal_info", complete, "token", t));
    }

    private Map<String, Object> account(User u, Device d) {
        JsonObject o = u.blockingObj.deepCopy();
        if (u.blockingType.equals("timer"))
            o.addProperty("time_left", Math.max(0, o.get("time_left").getAsLong() - (now() - u.blockingDate)));
        if (u.blockingType.equals("limit")) o.addProperty("used", limitUsed(d, d.tz));
        return map("status", "ok", "blocking_date", u.blockingDate, "blocking_type", u.blockingType, "blocking_obj", o,
                "need_set_pin", u.pinHash == null, "has_pin", u.pinHash != null, "user", user(u));
    }

    private static Map<String, Object> user(User u) {
        return map("email", u.email, "username", "user" + u.id, "is_default_name", true,
                "is_email_verified", u.emailVerified, "user_role", u.role, "sex", u.sex, "country", u.country,
                "language", u.language, "age", u.age, "user_group", null,
                "problem_gambling_severity_index", u.pgsi == null ? null : String.valueOf(u.pgsi),
                "duration_of_unlocking_app", u.unlockDelay, "duration_of_mode_change", u.modeDelay);
    }

    private void updateUser(User u, Req q) throws Bad {
        Map<String, List<String>> f = q.form;
        if (f.isEmpty()) u.reasons = new ArrayList<>(); // an empty reason list is sent as no field at all
        if (f.containsKey("email")) setEmail(u, q.need("email"));
        if (f.containsKey("sex")) {
            String sex = q.need("sex");
            if (!sex.equals("male") && !sex.equals("female")) throw bad("Unknown sex: " + sex);
            u.sex = sex;
        }
        if (f.containsKey("country")) u.country = q.field("country");
        if (f.containsKey("language")) u.language = q.need("language");
        if (f.containsKey("age")) u.age = intIn(q.need("age"), 0, 150, "age");
        if (f.containsKey("expected_usage")) u.expectedUsage = (long) intIn(q.need("expected_usage"), 0, (int) DAY, "expected_usage");
        if (f.containsKey("problem_gambling_severity_index"))
            u.pgsi = intIn(q.need("problem_gambling_severity_index"), 0, 27, "problem_gambling_severity_index");
        if (f.containsKey("reason_ids")) {
            List<Integer> ids = new ArrayList<>();
            for (String v : f.get("reason_ids")) ids.add(intIn(v, 1, REASONS.length, "reason_ids"));
            u.reasons = ids;
        }
    }

    private static int intIn(String v, int min, int max, String name) throws Bad {
        int i;
        try {
            i = Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw bad("The field " + name + " must be a whole number");
        }
        if (i < min || i > max) throw bad("The field " + name + " must be between " + min + " and " + max);
        return i;
    }

    private void setEmail(User u, String email) throws Bad {
        email = email.trim();
        if (!EMAIL.matcher(email).matches()) throw bad("Enter a valid e-mail address");
        for (User o : users.values())
            if (o != u && email.equalsIgnoreCase(o.email)) throw bad("This e-mail address is already in use");
        if (email.equalsIgnoreCase(u.email)) return;
        u.email = email;
        u.emailVerified = false;
        u.role = "default";
        String target = email;
        mail(email, "Confirm your e-mail address", "Open this link to confirm your e-mail address: "
                + link("verify_email/", () -> u.emailVerified |= target.equals(u.email)));
    }

    private String link(String prefix, Runnable action) {
        String path = prefix + token() + "/";
        links.put(path, action);
        return base + path;
    }

    private void mail(String to, String subject, String body) {
        String m = "To: " + to + "\nSubject: " + subject + "\n\n" + body;
        mails.add(m);
        System.out.println("[mail] " + m.replace("\n", " | "));
    }

    private Map<String, Object> convert(User u, Device d, JsonObject body) throws Bad {
        String email = str(body, "email");
        if (email == null || email.isBlank()) throw bad("Enter your e-mail address");
        if (!u.role.equals("anonymous")) throw bad("This account is already registered");
        setEmail(u, email);
        String t = token();
        tokens.put(t, new Session(u.id, d.id));
        return map("status", "ok", "token", t, "message", "A confirmation link was sent to " + u.email);
    }

    private void deleteUser(User u) {
        users.remove(u.id);
        tokens.values().removeIf(s -> s.userId() == u.id);
        devices.values().removeIf(d -> d.userId != null && d.userId == u.id); // the device logs in afresh
    }

    private static String hash(User u, String pin) {
        try {
            byte[] h = MessageDigest.getInstance("SHA-256").digest((u.id + ":" + pin).getBytes(UTF_8));
            return Base64.getEncoder().encodeToString(h);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void setPin(User u, Req q) throws Bad {
        String pin = q.field("pin");
        if (pin == null) throw bad("The field pin is required");
        if (pin.isEmpty()) {
            u.pinHash = null;
        } else {
            if (!pin.matches("\\d{4,8}")) throw bad("The PIN must be 4 to 8 digits");
            u.pinHash = hash(u, pin);
        }
    }

    private Map<String, Object> forgotPin(User u) throws Bad {
        if (u.email == null) throw bad("No e-mail address is linked to this account");
        if (u.pinHash == null) throw bad("No PIN is set for this account");
        mail(u.email, "Reset your PIN", "Open this link to remove your PIN: " + link("reset_pin/", () -> u.pinHash = null));
        return map("status", "ok", "message", "A link to reset your PIN was sent to " + u.email);
    }

    private void setMode(User u, String type, JsonObject body) throws Bad {
        if (!MODES.contains(type)) throw bad("Unknown blocking type: " + type);
        JsonElement e = body.get("blocking_obj");
        JsonObject in = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        JsonObject o = new JsonObject();
        switch (type) {
            case "scheduler" -> {
                for (String day : WEEK) {
                    TreeSet<Integer> hours = new TreeSet<>();
                    JsonElement a = in.get(day);
                    if (a != null && !a.isJsonNull()) for (JsonElement h : a.getAsJsonArray()) {
                        int hour = h.getAsInt();
                        if (hour < 0 || hour > 23) throw bad("Hours must be between 0 and 23");
                        hours.add(hour);
                    }
                    o.add(day, GSON.toJsonTree(hours));
                }
            }
            case "limit" -> o.addProperty("limit", positive(in, "limit", DAY));
            case "timer" -> o.addProperty("time_left", positive(in, "time_left", Long.MAX_VALUE));
            default -> { }
        }
        u.blockingType = type;
        u.blockingObj = o;
        u.blockingDate = now();
    }

    private static long positive(JsonObject o, String k, long max) throws Bad {
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) throw bad("The field " + k + " is required");
        long v = e.getAsLong();
        if (v <= 0 || v > max) throw bad("The field " + k + " is out of range");
        return v;
    }

    private static List<Object> reasons() {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < REASONS.length; i++)
            out.add(map("id", i + 1, "category", REASONS[i][0], "reason", REASONS[i][1]));
        return out;
    }

    private static Map<String, Object> languages(User u) {
        List<Object> out = new ArrayList<>();
        for (String[] l : LANGUAGES) {
            String translated = u.language.equals("fr") ? (l[0].equals("en") ? "Anglais" : "Français") : l[1];
            out.add(map("name_translated", translated, "code", l[0], "name", l[1], "bidi", false, "name_local", l[2]));
        }
        return map("status", "ok", "languages", out);
    }

    private Map<String, Object> feedback(User u, Req q) throws Bad {
        String name = q.need("name"), from = q.need("from_email"), text = q.need("text");
        if (!EMAIL.matcher(from).matches()) throw bad("Enter a valid e-mail address");
        feedback.add(map("user", u.id, "name", name, "from_email", from, "text", text, "at", now()));
        return map("status", "ok", "message", "Thank you, " + name + ". Your message has been received.");
    }

    private void registerFcm(User u, String platform, Req q) throws Bad {
        if (!platform.equals("android") && !platform.equals("ios")) throw bad("Unknown platform: " + platform);
        Device d = devices.get(q.need("device_id"));
        if (d == null || d.userId == null || d.userId != u.id) throw bad("Unknown device");
        d.info.put("fcm_platform", platform);
        d.info.put("fcm_registration_id", q.need("registration_id"));
        d.info.put("fcm_name", q.field("name"));
    }

    // ------------------------------------------------------------------ apps

    private static boolean gambling(String pkg, String name) {
        for (String w : (pkg + " " + name).toLowerCase().split("[^a-z0-9]+"))
            if (!w.isEmpty() && GAMBLING.matcher(w).matches() && !pkg.equals(OWN_PACKAGE)) return true;
        return false;
    }

    private static boolean gambling(Device d, String pkg) {
        AppRec a = d.apps.get(pkg);
        return gambling(pkg, a == null ? "" : a.name);
    }

    private static String name(Device d, String pkg) {
        AppRec a = d.apps.get(pkg);
        return a == null || a.name == null ? pkg : a.name;
    }

    private String iconUrl(String pkg) {
        String p = icons.get(pkg);
        return p == null ? null : base + p;
    }

    /** The device's apps that are not removed; given packages, just those (removed or not). */
    private List<Object> appList(Device d, Set<String> packages) {
        List<Object> out = new ArrayList<>();
        for (AppRec a : d.apps.values()) {
            if (packages == null ? a.removed : !packages.contains(a.pkg)) continue;
            long spent = d.launches.stream().filter(l -> l.pkg().equals(a.pkg)).mapToLong(Launch::usage).sum();
            out.add(map("name", a.name, "package", a.pkg, "icon", iconUrl(a.pkg), "block_updated_at", a.blockUpdated,
                    "time_spent", spent, "is_blocked", a.blocked, "gambling", gambling(a.pkg, a.name),
                    "ignored", a.pkg.equals(OWN_PACKAGE)));
        }
        return out;
    }

    private static List<JsonObject> objects(JsonObject body, String key) throws Bad {
        JsonElement e = body.get(key);
        if (e == null || !e.isJsonArray()) throw bad("The field " + key + " must be a list");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsJsonObject());
        return out;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static AppRec upsert(Device d, JsonObject app) throws Bad {
        String pkg = str(app, "package");
        if (pkg == null || pkg.isBlank()) throw bad("Every application needs a package");
        AppRec a = d.apps.computeIfAbsent(pkg, AppRec::new);
        String name = str(app, "name");
        if (name != null && (a.name == null || !name.equals("default_name"))) a.name = name;
        if (a.name == null) a.name = pkg;
        a.removed = false;
        return a;
    }

    private Map<String, Object> uploadApps(Device d, Req q) throws Bad {
        List<JsonObject> apps = objects(q.json, "applications");
        Set<String> sent = new LinkedHashSet<>();
        for (JsonObject o : apps) {
            String pkg = str(o, "package");
            if (pkg == null || pkg.isBlank()) throw bad("Every application needs a package");
            sent.add(pkg);
        }
        switch (q.method) {
            case "POST" -> {
                for (AppRec a : d.apps.values()) a.removed |= !sent.contains(a.pkg);
                for (JsonObject o : apps) upsert(d, o);
            }
            case "PATCH" -> { for (JsonObject o : apps) upsert(d, o); }
            default -> { for (JsonObject o : apps) upsert(d, o).removed = true; }
        }
        return map("status", "ok", "message", sent.size() + " application(s) processed", "applications", appList(d, sent));
    }

    private void updateBlock(User u, Device own, JsonObject body) throws Bad {
        Device d = device(u, own, str(body, "device_id"));
        for (JsonObject o : objects(body, "applications")) {
            AppRec a = upsert(d, o);
            JsonElement b = o.get("is_blocked");
            boolean blocked = b != null && !b.isJsonNull() && b.getAsBoolean();
            if (blocked != a.blocked) {
                a.blocked = blocked;
                a.blockUpdated = now();
            }
        }
    }

    private Map<String, Object> uploadIcons(JsonObject body) throws Bad {
        List<Object> out = new ArrayList<>();
        for (JsonObject o : objects(body, "icons")) {
            String pkg = str(o, "package"), icon = str(o, "icon");
            if (pkg == null || pkg.isBlank() || icon == null) throw bad("Every icon needs a package and an image");
            byte[] png;
            try {
                png = Base64.getMimeDecoder().decode(icon);
            } catch (IllegalArgumentException e) {
                throw bad("The icon of " + pkg + " is not valid base64");
            }
            String path = "media/icons/" + pkg.replaceAll("[^A-Za-z0-9._-]", "_") + ".png";
            files.put(path, png);
            icons.put(pkg, path);
            out.add(map("package", pkg, "icon", base + path));
        }
        return map("status", "ok", "icons", out);
    }

    // ------------------------------------------------------------------ statistics upload

    private static void addLaunch(Device d, JsonObject o) throws Bad {
        String pkg = str(o, "app_package");
        if (pkg == null || pkg.isBlank()) throw bad("The field app_package is required");
        long finish = o.has("finish_time") ? o.get("finish_time").getAsLong() : 0;
        long usage = o.has("usage_time") ? o.get("usage_time").getAsLong() : -1;
        if (finish <= 0 || usage < 0) throw bad("finish_time and usage_time are required");
        JsonElement limit = o.get("is_limit_mode");
        d.launches.add(new Launch(pkg, finish, usage, limit != null && !limit.isJsonNull() && limit.getAsBoolean()));
        if (o.has("tz") && !o.get("tz").isJsonNull()) d.tz = o.get("tz").getAsFloat();
    }

    private static void addLaunches(Device d, JsonObject body) throws Bad {
        for (JsonObject o : objects(body, "stats")) addLaunch(d, o);
        JsonElement upTo = body.get("statistics_up_to");
        if (upTo != null && !upTo.isJsonNull()) d.upTo = upTo.getAsLong();
    }

    private static void addUnlocks(Device d, Req q) throws Bad {
        d.tz = Float.parseFloat(q.need("tz"));
        d.unlocks.add(new Unlock(now(), intIn(q.need("delta"), 0, Integer.MAX_VALUE, "delta")));
    }

    // ------------------------------------------------------------------ statistics queries

    private static long off(float tz) { return Math.round(tz * HOUR); }

    private static long day(long t, float tz) { return Math.floorDiv(t + off(tz), DAY); }

    private static long midnight(long day, float tz) { return day * DAY - off(tz); }

    private static float tz(Req q, Device d) {
        String tz = q.param("tz");
        if (tz != null) d.tz = Float.parseFloat(tz);
        return d.tz;
    }

    /** First and last local day of a chart period. */
    private static long[] range(String period, float tz) throws Bad {
        long today = day(now(), tz);
        return switch (period) {
            case "today" -> new long[]{today, today};
            case "yesterday" -> new long[]{today - 1, today - 1};
            case "week" -> new long[]{today - 6, today};
            case "month" -> new long[]{today - 29, today};
            default -> throw bad("Unknown period: " + period);
        };
    }

    /** Sums (time, value) points into 24 local hours or into the days of the range. */
    private static List<Object> series(List<long[]> points, long[] r, float tz, boolean hourly, String field) {
        long[] b = new long[hourly ? 24 : (int) (r[1] - r[0] + 1)];
        for (long[] p : points) {
            long d = day(p[0], tz);
            if (d < r[0] || d > r[1]) continue;
            b[hourly ? (int) (Math.floorMod(p[0] + off(tz), DAY) / HOUR) : (int) (d - r[0])] += p[1];
        }
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < b.length; i++) out.add(hourly ? (Object) b[i] : map(field, b[i], "date", midnight(r[0] + i, tz)));
        return out;
    }

    private static List<Launch> launches(Device d, long from, long to, float tz, Predicate<Launch> filter) {
        List<Launch> out = new ArrayList<>();
        for (Launch l : d.launches) {
            long day = day(l.finish(), tz);
            if (day >= from && day <= to && filter.test(l)) out.add(l);
        }
        return out;
    }

    private static long sum(List<Launch> ls, ToLongFunction<Launch> f) { return ls.stream().mapToLong(f).sum(); }

    private static long expected(User u) { return u.expectedUsage == null ? HOUR : u.expectedUsage; }

    /** Good/Average/Bad of a daily usage against the user's expected usage. */
    private static String rate(long dailyUsage, User u) {
        long e = expected(u);
        return dailyUsage <= e ? "Good" : dailyUsage <= 2 * e ? "Average" : "Bad";
    }

    private static String color(String status) {
        return switch (status) {
            case "Good" -> "#4CAF50";
            case "Average" -> "#FFC107";
            case "Bad" -> "#F44336";
            default -> null;
        };
    }

    /** Apps of the given launches, by usage (or by launch count), with their share of the total in percent. */
    private List<Object> top(User u, Device d, List<Launch> ls, boolean byLaunches, long days) {
        Map<String, long[]> per = new LinkedHashMap<>(); // package -> {usage, launches}
        for (Launch l : ls) {
            long[] v = per.computeIfAbsent(l.pkg(), k -> new long[2]);
            v[0] += l.usage();
            v[1]++;
        }
        int i = byLaunches ? 1 : 0;
        long total = per.values().stream().mapToLong(v -> v[i]).sum();
        List<Object> out = new ArrayList<>();
        per.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue()[i], a.getValue()[i])).forEach(e -> {
            String pkg = e.getKey();
            long[] v = e.getValue();
            float percent = total == 0 ? 0 : v[i] * 100f / total;
            String icon = iconUrl(pkg) == null ? "" : iconUrl(pkg);
            if (byLaunches) {
                out.add(map("name", name(d, pkg), "app_package", pkg, "icon", icon, "percent", percent, "times_launched", v[1]));
            } else {
                String status = rate(v[0] / days, u);
                AppRec a = d.apps.get(pkg);
                String appStatus = gambling(d, pkg) ? "gambling" : a != null && a.blocked ? "blocked" : "regular";
                out.add(map("name", name(d, pkg), "app_package", pkg, "icon", icon, "usage", v[0], "percent", percent,
                        "app_status", appStatus, "usage_status", status, "status_color", color(status)));
            }
        });
        return out;
    }

    private Map<String, Object> chart(User u, Device own, String key, String period, Req q) throws Bad {
        Device d = device(u, own, q.param("device_id"));
        float tz = tz(q, d);
        long[] r = range(period, tz);
        boolean hourly = key.contains("/hourly/");
        if (key.contains("/unlocks/")) {
            List<long[]> pts = new ArrayList<>();
            for (Unlock x : d.unlocks) pts.add(new long[]{x.at(), x.delta()});
            return map("statistic", series(pts, r, tz, hourly, "count"));
        }
        boolean onlyGambling = "true".equals(q.param("only_gambling"));
        List<Launch> ls = launches(d, r[0], r[1], tz, l -> !onlyGambling || gambling(d, l.pkg()));
        boolean byLaunches = key.contains("/launches/");
        List<long[]> pts = new ArrayList<>();
        for (Launch l : ls) pts.add(new long[]{l.finish(), byLaunches ? 1 : l.usage()});
        return map("top_apps", top(u, d, ls, byLaunches, r[1] - r[0] + 1),
                "statistic", series(pts, r, tz, hourly, byLaunches ? "total_launches" : "total_time"));
    }

    private static long limitUsed(Device d, float tz) {
        long today = day(now(), tz);
        return sum(launches(d, today, today, tz, Launch::limit), Launch::usage);
    }

    private Map<String, Object> usedLimit(User u, Device d, Req q) {
        float tz = tz(q, d);
        long today = day(now(), tz);
        long limit = u.blockingType.equals("limit") ? u.blockingObj.get("limit").getAsLong() : 0;
        return map("blocking_date", String.valueOf(u.blockingDate),
                "blocking_obj", map("limit", limit, "used", limitUsed(d, tz)),
                "top_apps", top(u, d, launches(d, today, today, tz, Launch::limit), false, 1));
    }

    /** One day of the gambling calendar: gambling usage, and the user's rating or one computed from usage. */
    private static Map<String, Object> gamblingDay(User u, Device d, long day, float tz) {
        long you = sum(launches(d, day, day, tz, l -> gambling(d, l.pkg())), Launch::usage);
        String status = u.ratings.get(LocalDate.ofEpochDay(day).toString());
        if (status == null) status = day < firstDay(u, d, tz) ? "Empty" : rate(you, u);
        return map("date", midnight(day, tz), "you", you, "status_color", color(status), "status_usage", status);
    }

    /** First local day with data: registration, or the earliest launch uploaded. */
    private static long firstDay(User u, Device d, float tz) {
        return day(d.launches.stream().mapToLong(Launch::finish).reduce(u.created, Math::min), tz);
    }

    private Map<String, Object> calendar(User u, Device d, Req q) throws Bad {
        float tz = tz(q, d);
        long after, before;
        try {
            after = LocalDate.parse(String.valueOf(q.param("date_after"))).toEpochDay();
            before = LocalDate.parse(String.valueOf(q.param("date_before"))).toEpochDay();
        } catch (RuntimeException e) {
            throw bad("date_after and date_before must be dates like 2024-01-31");
        }
        if (after > before || before - after > 62) throw bad("The date range is invalid");
        long first = firstDay(u, d, tz), today = day(now(), tz);
        List<Object> results = new ArrayList<>();
        for (long day = Math.max(after, first); day <= Math.min(before, today); day++) results.add(gamblingDay(u, d, day, tz));
        return map("count", results.size(), "next_exists", before < today, "previous_exists", after > first,
                "results", results);
    }

    private static void rateDays(User u, JsonObject body) throws Bad {
        JsonElement tzEl = body.get("tz");
        float tz = tzEl == null || tzEl.isJsonNull() ? 0 : tzEl.getAsFloat();
        for (JsonObject o : objects(body, "stats")) {
            String status = str(o, "status_usage");
            if (status == null || !RATINGS.contains(status)) throw bad("status_usage must be one of " + RATINGS);
            if (!o.has("date") || o.get("date").isJsonNull()) throw bad("Every day needs a date");
            u.ratings.put(LocalDate.ofEpochDay(day(o.get("date").getAsLong(), tz)).toString(), status);
        }
    }

    /** Devices of the other live users, for the "others" averages. */
    private List<Device> others(User u) {
        List<Device> out = new ArrayList<>();
        for (Device d : devices.values()) if (d.userId != null && d.userId != u.id) out.add(d);
        return out;
    }

    private static float average(List<Float> values) {
        return values.isEmpty() ? 0 : (float) values.stream().mapToDouble(Float::doubleValue).average().orElse(0);
    }

    /** Daily average (in seconds) of the usage of a device over n days ending today. */
    private static float avgSeconds(Device d, long n, boolean onlyGambling) {
        long today = day(now(), d.tz);
        List<Launch> ls = launches(d, today - n + 1, today, d.tz, l -> !onlyGambling || gambling(d, l.pkg()));
        return sum(ls, Launch::usage) / 1000f / n;
    }

    private static float avgUnlocks(Device d, long n) {
        long from = day(now(), d.tz) - n + 1;
        return d.unlocks.stream().filter(x -> day(x.at(), d.tz) >= from).mapToLong(Unlock::delta).sum() / (float) n;
    }

    private static int appsUsed(Device d, long n) {
        long today = day(now(), d.tz);
        return (int) launches(d, today - n + 1, today, d.tz, l -> true).stream().map(Launch::pkg).distinct().count();
    }

    private Map<String, Object> favorite(User u, Device d, List<Launch> ls, long n) {
        List<Object> byUsage = top(u, d, ls, false, n), byLaunches = top(u, d, ls, true, n);
        if (byUsage.isEmpty()) return map("same_apps", false, "most_consuming", null, "most_accessed", null);
        String consuming = (String) ((Map<?, ?>) byUsage.get(0)).get("app_package");
        String accessed = (String) ((Map<?, ?>) byLaunches.get(0)).get("app_package");
        return map("same_apps", consuming.equals(accessed), "most_consuming", mostConsuming(u, d, ls, consuming, n),
                "most_accessed", mostConsuming(u, d, ls, accessed, n));
    }

    private Map<String, Object> mostConsuming(User u, Device d, List<Launch> ls, String pkg, long n) {
        List<Launch> mine = ls.stream().filter(l -> l.pkg().equals(pkg)).toList();
        long avgUsage = sum(mine, Launch::usage) / n;
        String status = rate(avgUsage, u);
        String icon = iconUrl(pkg);
        return map("app_name", name(d, pkg), "app_icon", icon == null ? "" : icon, "avg_usage", (float) avgUsage,
                "avg_opens", mine.size() / (float) n, "app_status", gambling(d, pkg) ? "gambling" : "regular",
                "usage_status", status, "status_color", color(status));
    }

    private Map<String, Object> mainStats(User u, Device d, String days) throws Bad {
        long n = days == null ? 7 : intIn(days, 1, 90, "gambling_days");
        float tz = d.tz;
        long today = day(now(), tz), from = today - n + 1;
        List<Launch> all = launches(d, from, today, tz, l -> true);
        List<Launch> gamb = launches(d, from, today, tz, l -> gambling(d, l.pkg()));
        List<Device> others = others(u);
        List<Object> usage = new ArrayList<>(), gamblingUsage = new ArrayList<>();
        int good = 0, rated = 0;
        for (long day = from; day <= today; day++) {
            Map<String, Object> g = gamblingDay(u, d, day, tz);
            gamblingUsage.add(g);
            long at = day;
            usage.add(map("date", g.get("date"), "you", (float) (long) g.get("you"), "others", average(others.stream()
                    .map(o -> (float) sum(launches(o, at, at, o.tz, l -> gambling(o, l.pkg())), Launch::usage)).toList())));
            String s = (String) g.get("status_usage");
            if (!s.equals("Empty")) rated++;
            if (s.equals("Good")) good++;
        }
        Integer points = rated == 0 ? null : Math.round(100f * good / rated);
        String description = rated == 0 ? "Not enough data yet"
                : good + " of your last " + rated + " days stayed within your expected gambling time";
        boolean hasData = !d.launches.isEmpty();
        return map("days_till_trial_end", 0, // the trial is over
                "tip_of_the_day", TIPS[(int) Math.floorMod(today, (long) TIPS.length)],
                "unlocks", map("you", d.unlocks.isEmpty() ? null : avgUnlocks(d, n),
                        "others", average(others.stream().map(o -> avgUnlocks(o, n)).toList())),
                "user_score", map("points", points, "description", description),
                "favorite_app", favorite(u, d, all, n),
                "favorite_gambling", favorite(u, d, gamb, n),
                "usage", usage,
                "avg_social", map("you", hasData ? avgSeconds(d, n, false) : null,
                        "others", average(others.stream().map(o -> avgSeconds(o, n, false)).toList())),
                "avg_gambling", map("you", hasData ? avgSeconds(d, n, true) : null,
                        "others", average(others.stream().map(o -> avgSeconds(o, n, true)).toList())),
                "social_media", map("you", appsUsed(d, n),
                        "others", Math.round(average(others.stream().map(o -> (float) appsUsed(o, n)).toList()))),
                "gambling_usage", gamblingUsage,
                "expected_usage", u.expectedUsage == null ? 0 : u.expectedUsage.intValue());
    }

    /** Draws the user's last 7 days of gambling time as a bar chart, serves it and returns its URL. */
    private Map<String, Object> share(User u, Device d) {
        float tz = d.tz;
        long today = day(now(), tz);
        BufferedImage img = new BufferedImage(700, 360, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 700, 360);
        long max = expected(u);
        List<Map<String, Object>> week = new ArrayList<>();
        for (long day = today - 6; day <= today; day++) {
            Map<String, Object> m = gamblingDay(u, d, day, tz);
            week.add(m);
            max = Math.max(max, (long) m.get("you"));
        }
        long total = 0;
        for (int i = 0; i < week.size(); i++) {
            long you = (long) week.get(i).get("you");
            total += you;
            String c = color((String) week.get(i).get("status_usage"));
            g.setColor(c == null ? Color.LIGHT_GRAY : Color.decode(c));
            int h = (int) (240 * you / Math.max(1, max));
            g.fillRect(40 + i * 90, 320 - h, 60, Math.max(h, 2));
        }
        g.setColor(Color.DARK_GRAY);
        int line = 320 - (int) (240 * expected(u) / Math.max(1, max));
        g.drawLine(30, line, 670, line);
        g.drawString("Gambling time, last 7 days: " + total / 60000 + " min (expected " + expected(u) / 60000 + " min/day)", 40, 40);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String path = "media/share/" + u.id + "-" + token() + ".png";
        files.put(path, png.toByteArray());
        return map("status", "ok", "image_url", base + path);
    }
}
