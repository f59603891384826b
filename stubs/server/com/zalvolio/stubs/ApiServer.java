// Stand-in for the app's REST API server (/api/v1): small and in memory, seeded from /api-seed.json,
// for tests and the start command. Sign-in trusts the Facebook token it is given (no call to Facebook).
package com.zalvolio.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps one shared instance that answers JSON over HTTP on a free loopback port. Each request runs
 * route() while holding the server's lock. route() turns numeric path segments into "#" to pick a
 * case, and it needs a session token from the Authorization header for every route except sign-in
 * and the city list. State lives in maps of JSON objects keyed by id, and new ids count up from
 * 100. reset() reloads the seed and moves each user's embedded profiles into the driver and
 * passenger maps. Answers are rendered copies. A Fail gives its own status, any other runtime
 * exception gives 422, and a null result gives 204.
 */
public class ApiServer {
    static final int PAGE_SIZE = 10;
    static final String BASE = "/api/v1";
    private static final String[] PROFILE_FIELDS = {"about", "seats", "want_pickup", "want_dropoff", "want_ac", "want_front_seat"};
    private static ApiServer instance;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final Map<Integer, JsonObject> cities = new LinkedHashMap<>(), users = new LinkedHashMap<>(),
            drivers = new LinkedHashMap<>(), passengers = new LinkedHashMap<>(),
            trips = new LinkedHashMap<>(), passengerTrips = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private int nextId;

    /** An HTTP error answer. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    public static synchronized ApiServer start() {
        if (instance == null) instance = new ApiServer();
        return instance;
    }

    private ApiServer() {
        reset();
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        http.createContext("/", this::handle);
        startDaemon(http);
    }

    /** Starts the server from a daemon thread so its dispatcher thread is a daemon too; handlers run on daemon threads. */
    static void startDaemon(HttpServer http) {
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; }));
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try { starter.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public synchronized void reset() {
        for (Map<Integer, JsonObject> m : List.of(cities, users, drivers, passengers, trips, passengerTrips)) m.clear();
        sessions.clear();
        nextId = 100;
        InputStream in = ApiServer.class.getResourceAsStream("/api-seed.json");
        if (in == null) throw new IllegalStateException("/api-seed.json not on the class path");
        JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("cities")) put(cities, e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            for (String kind : new String[]{"driver_profile", "passenger_profile"}) {
                JsonObject p = (JsonObject) u.remove(kind);
                if (p == null) continue;
                p.addProperty("user_id", id(u));
                put(kind.startsWith("driver") ? drivers : passengers, p);
            }
            put(users, u);
        }
        for (JsonElement e : seed.getAsJsonArray("trips")) put(trips, e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("passenger_trips")) {
            JsonObject pt = e.getAsJsonObject();
            copyFromTrip(pt, trips.get(pt.get("trip_id").getAsInt()));
            put(passengerTrips, pt);
        }
    }

    public synchronized JsonObject user(int id) {
        JsonObject u = users.get(id);
        if (u == null) return null;
        JsonObject out = copy(u);
        JsonObject d = profileOf(drivers, id), p = profileOf(passengers, id);
        if (d != null) out.add("driver_profile", copy(d));
        if (p != null) out.add("passenger_profile", copy(p));
        return out;
    }

    public synchronized JsonObject trip(int id) {
        JsonObject t = trips.get(id);
        return t == null ? null : renderTrip(t);
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        JsonElement out;
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith(BASE + "/")) throw new Fail(404, "not found");
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            synchronized (this) {
                out = route(ex.getRequestMethod(), path.substring(BASE.length()), query(ex.getRequestURI().getRawQuery()),
                        ex.getRequestHeaders().getFirst("Authorization"), body);
            }
            if (out == null) code = 204;
        } catch (Fail f) {
            code = f.code;
            out = error(f.getMessage());
        } catch (RuntimeException e) { // bad JSON, wrong types, bad numbers
            code = 422;
            out = error(String.valueOf(e.getMessage()));
        }
        if (code == 204) {
            ex.sendResponseHeaders(204, -1);
        } else {
            byte[] bytes = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            ex.sendResponseHeaders(code, bytes.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
        }
        ex.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toByteArray();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    // ---- routes ----

    private JsonElement route(String method, String path, Map<String, String> q, String auth, String body) {
        // Numeric path segments become "#" and are collected in order, e.g. /trips/5.json -> /trips/#.json
        List<Integer> ids = new ArrayList<>();
        Matcher m = Pattern.compile("/(\\d+)(?=/|\\.json$)").matcher(path);
        StringBuffer shape = new StringBuffer();
        while (m.find()) { ids.add(Integer.parseInt(m.group(1))); m.appendReplacement(shape, "/#"); }
        m.appendTail(shape);
        String key = method + " " + shape;

        if (key.equals("POST /session.json")) return signIn(str(obj(body), "fb_token"));
        if (key.equals("GET /cities.json")) return array(new ArrayList<>(cities.values()));

        String token = auth == null ? null : tokenOf(auth);
        Integer me = token == null ? null : sessions.get(token);
        if (me == null) throw new Fail(401, "unauthorized");

        switch (key) {
            case "DELETE /session.json":
                sessions.remove(token);
                return null;
            case "POST /session/update_notification_token.json":
                users.get(me).addProperty("notification_token", required(obj(body), "notification_token"));
                return new JsonObject();
            case "POST /suggest_real_fb_id.json": {
                JsonObject in = obj(body);
                String fbId = required(in, "fb_id"), realFbId = required(in, "real_fb_id");
                JsonObject u = users.values().stream().filter(x -> fbId.equals(str(x, "fb_id"))).findFirst()
                        .orElseThrow(() -> new Fail(404, "no user with that fb_id"));
                u.addProperty("real_fb_id", realFbId);
                return null;
            }
            case "GET /trips.json": {
                JsonObject d = profileOf(drivers, me);
                return page(t -> d != null && t.get("driver_profile_id").getAsInt() == id(d), q);
            }
            case "GET /trips/#.json":
                return renderTrip(need(trips, ids.get(0), "trip"));
            case "GET /trips/from/#/to/#.json":
                return page(t -> from(t) == ids.get(0) && to(t) == ids.get(1), q);
            case "GET /trips/from/#/not_to/#.json":
                return page(t -> from(t) == ids.get(0) && to(t) != ids.get(1), q);
            case "GET /trips/not_from/#/to/#.json":
                return page(t -> from(t) != ids.get(0) && to(t) == ids.get(1), q);
            case "POST /trips.json":
                return createTrip(me, obj(body));
            case "PUT /trips/#.json": {
                JsonObject t = need(trips, ids.get(0), "trip");
                if (driverUser(t) != me) throw new Fail(403, "not your trip");
                setTripFields(t, obj(body), true);
                return renderTrip(t);
            }
            case "POST /trips/#/reserve_seats.json":
                return reserve(me, need(trips, ids.get(0), "trip"), obj(body));
            case "DELETE /passenger_trips/#.json": {
                JsonObject pt = need(passengerTrips, ids.get(0), "passenger trip");
                JsonObject t = trips.get(pt.get("trip_id").getAsInt());
                int passengerUser = passengers.get(pt.get("passenger_profile_id").getAsInt()).get("user_id").getAsInt();
                if (passengerUser != me && driverUser(t) != me) throw new Fail(403, "not your reservation");
                passengerTrips.remove(id(pt));
                t.addProperty("seats_left", t.get("seats_left").getAsInt() + pt.get("seats").getAsInt());
                return null;
            }
            case "POST /passenger_profile.json": {
                if (profileOf(passengers, me) != null) throw new Fail(422, "passenger profile exists");
                JsonObject p = newPassengerProfile(me);
                setProfileFields(p, obj(body));
                return withUser(p);
            }
            case "PUT /passenger_profile.json": {
                JsonObject p = profileOf(passengers, me);
                if (p == null) throw new Fail(404, "no passenger profile");
                setProfileFields(p, obj(body));
                return withUser(p);
            }
            case "GET /passenger_profile.json": {
                JsonObject p = profileOf(passengers, me);
                if (p == null) throw new Fail(404, "no passenger profile");
                return withUser(p);
            }
            case "GET /passenger_profiles/#/passenger_trips.json": {
                int pid = id(need(passengers, ids.get(0), "passenger profile"));
                JsonArray out = new JsonArray();
                for (JsonObject pt : passengerTrips.values())
                    if (pt.get("passenger_profile_id").getAsInt() == pid) out.add(renderPassengerTrip(pt));
                return out;
            }
            default:
                throw new Fail(404, "not found");
        }
    }

    private JsonObject signIn(String fbToken) {
        JsonObject u = users.values().stream().filter(x -> fbToken != null && fbToken.equals(str(x, "facebook_token")))
                .findFirst().orElseThrow(() -> new Fail(401, "unknown facebook token"));
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) token.append(String.format("%02x", x));
        sessions.put(token.toString(), id(u));
        JsonObject out = publicUser(id(u));
        out.addProperty("access_token", token.toString());
        JsonObject d = profileOf(drivers, id(u)), p = profileOf(passengers, id(u));
        if (d != null) out.add("driver_profile", copy(d));
        if (p != null) out.add("passenger_profile", copy(p));
        return out;
    }

    private JsonObject createTrip(int me, JsonObject in) {
        JsonObject t = new JsonObject();
        setTripFields(t, in, false);
        for (String f : new String[]{"from_city_id", "to_city_id", "start_time", "seats"})
            if (!t.has(f)) throw new Fail(422, f + " is required");
        JsonObject d = profileOf(drivers, me);
        if (d == null) {
            d = new JsonObject();
            d.addProperty("id", nextId++);
            d.addProperty("user_id", me);
            d.addProperty("rating", 0);
            d.addProperty("ratings_count", 0);
            d.addProperty("driver_since", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
            d.addProperty("about", "");
            put(drivers, d);
        }
        t.addProperty("id", nextId++);
        t.addProperty("driver_profile_id", id(d));
        t.addProperty("seats_left", t.get("seats").getAsInt());
        t.addProperty("confirmed", false);
        t.addProperty("status", "OPEN");
        put(trips, t);
        return renderTrip(t);
    }

    /** Copies the writable trip fields that the client sent (non-null) onto the stored trip. */
    private void setTripFields(JsonObject t, JsonObject in, boolean update) {
        for (String f : new String[]{"from_city_id", "to_city_id"})
            if (has(in, f)) t.addProperty(f, id(need(cities, in.get(f).getAsInt(), "city")));
        for (String f : new String[]{"start_time", "end_time"})
            if (has(in, f)) t.addProperty(f, normalizeTime(in.get(f).getAsString()));
        if (has(in, "price")) t.addProperty("price", new BigDecimal(in.get("price").getAsString()));
        if (has(in, "about")) t.addProperty("about", in.get("about").getAsString());
        if (has(in, "seats")) t.addProperty("seats", in.get("seats").getAsInt());
        if (update && has(in, "seats_left")) t.addProperty("seats_left", in.get("seats_left").getAsInt());
        if (t.has("seats") && (t.get("seats").getAsInt() < 1
                || t.has("seats_left") && (t.get("seats_left").getAsInt() < 0 || t.get("seats_left").getAsInt() > t.get("seats").getAsInt())))
            throw new Fail(422, "bad seats");
    }

    private JsonObject reserve(int me, JsonObject t, JsonObject in) {
        int seats = has(in, "seats") ? in.get("seats").getAsInt() : 1;
        if (!"OPEN".equals(str(t, "status"))) throw new Fail(422, "trip is not open");
        if (driverUser(t) == me) throw new Fail(422, "you drive this trip");
        if (seats < 1 || seats > t.get("seats_left").getAsInt()) throw new Fail(422, "not enough seats left");
        JsonObject p = profileOf(passengers, me);
        if (p == null) p = newPassengerProfile(me);
        for (JsonObject pt : passengerTrips.values())
            if (pt.get("trip_id").getAsInt() == id(t) && pt.get("passenger_profile_id").getAsInt() == id(p))
                throw new Fail(422, "already on this trip");
        JsonObject pt = new JsonObject();
        pt.addProperty("id", nextId++);
        pt.addProperty("trip_id", id(t));
        pt.addProperty("passenger_profile_id", id(p));
        pt.addProperty("seats", seats);
        pt.addProperty("status", "CONFIRMED");
        copyFromTrip(pt, t);
        put(passengerTrips, pt);
        t.addProperty("seats_left", t.get("seats_left").getAsInt() - seats);
        return renderPassengerTrip(pt);
    }

    private JsonObject newPassengerProfile(int userId) {
        JsonObject p = new JsonObject();
        p.addProperty("id", nextId++);
        p.addProperty("user_id", userId);
        p.addProperty("seats", 1);
        for (String f : new String[]{"want_pickup", "want_dropoff", "want_ac", "want_front_seat"}) p.addProperty(f, false);
        put(passengers, p);
        return p;
    }

    private static void setProfileFields(JsonObject p, JsonObject in) {
        for (String f : PROFILE_FIELDS) {
            if (!has(in, f)) continue;
            JsonPrimitive v = in.getAsJsonPrimitive(f);
            if (f.equals("seats")) p.addProperty(f, v.getAsInt());
            else if (f.equals("about")) p.addProperty(f, v.getAsString());
            else p.addProperty(f, v.getAsBoolean());
        }
    }

    private static void copyFromTrip(JsonObject pt, JsonObject t) {
        for (String f : new String[]{"from_city_id", "to_city_id", "start_time", "end_time"})
            if (t.has(f)) pt.add(f, t.get(f));
    }

    private JsonArray page(Predicate<JsonObject> filter, Map<String, String> q) {
        int page = Math.max(1, q.containsKey("page") ? Integer.parseInt(q.get("page")) : 1);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject t : trips.values()) if (filter.test(t)) all.add(t);
        all.sort(Comparator.comparing((JsonObject t) -> str(t, "start_time")).thenComparing(ApiServer::id));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, all.size()); i++) out.add(renderTrip(all.get(i)));
        return out;
    }

    // ---- rendering ----

    private JsonObject publicUser(int userId) {
        JsonObject u = copy(users.get(userId));
        for (String secret : new String[]{"facebook_token", "notification_token", "access_token"}) u.remove(secret);
        return u;
    }

    private JsonObject withUser(JsonObject profile) {
        JsonObject out = copy(profile);
        out.add("user", publicUser(profile.get("user_id").getAsInt()));
        return out;
    }

    private JsonObject renderPassengerTrip(JsonObject pt) {
        JsonObject out = copy(pt);
        out.add("passenger_profile", withUser(passengers.get(pt.get("passenger_profile_id").getAsInt())));
        return out;
    }

    private JsonObject renderTrip(JsonObject t) {
        JsonObject out = copy(t);
        out.add("driver_profile", withUser(drivers.get(t.get("driver_profile_id").getAsInt())));
        out.add("from_city", copy(cities.get(from(t))));
        out.add("to_city", copy(cities.get(to(t))));
        JsonArray pts = new JsonArray();
        for (JsonObject pt : passengerTrips.values()) if (pt.get("trip_id").getAsInt() == id(t)) pts.add(renderPassengerTrip(pt));
        out.add("passenger_trips", pts);
        return out;
    }

    // ---- small helpers ----

    private static String tokenOf(String auth) {
        Matcher m = Pattern.compile("token=\"?([^\"\\s]+)\"?").matcher(auth);
        return m.find() ? m.group(1) : null;
    }

    /** Parses a client time in the API's pattern and stores it in UTC, so stored times sort as strings. */
    private static String normalizeTime(String s) {
        SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        out.setTimeZone(TimeZone.getTimeZone("UTC"));
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX"}) {
            try {
                SimpleDateFormat in = new SimpleDateFormat(pattern, Locale.US);
                in.setLenient(false);
                return out.format(in.parse(s));
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        throw new Fail(422, "bad time: " + s);
    }

    private JsonObject obj(String body) {
        JsonElement e = new JsonParser().parse(body);
        if (!e.isJsonObject()) throw new Fail(422, "expected a JSON object");
        return e.getAsJsonObject();
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(copy(o));
        return a;
    }

    private static JsonObject copy(JsonObject o) { return new JsonParser().parse(o.toString()).getAsJsonObject(); }
    private static void put(Map<Integer, JsonObject> m, JsonObject o) { m.put(id(o), o); }
    private static int id(JsonObject o) { return o.get("id").getAsInt(); }
    private static int from(JsonObject t) { return t.get("from_city_id").getAsInt(); }
    private static int to(JsonObject t) { return t.get("to_city_id").getAsInt(); }
    private static boolean has(JsonObject o, String f) { return o.has(f) && !o.get(f).isJsonNull(); }
    private static String str(JsonObject o, String f) { return has(o, f) ? o.get(f).getAsString() : null; }

    private static String required(JsonObject o, String f) {
        if (!has(o, f)) throw new Fail(422, f + " is required");
        return o.get(f).getAsString();
    }

    private static JsonObject need(Map<Integer, JsonObject> m, int id, String what) {
        JsonObject o = m.get(id);
        if (o == null) throw new Fail(404, "no such " + what);
        return o;
    }

    private static JsonObject profileOf(Map<Integer, JsonObject> profiles, int userId) {
        for (JsonObject p : profiles.values()) if (p.get("user_id").getAsInt() == userId) return p;
        return null;
    }

    private int driverUser(JsonObject t) { return drivers.get(t.get("driver_profile_id").getAsInt()).get("user_id").getAsInt(); }
}
