/*
 * Backend replacement (see Backend): the state in memory, loaded from seed.json. The drivers and
 * their sessions are kept here; each area of the API keeps its own state through area().
 */
package park.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

public final class Store {

    /** How long a token stays valid. */
    static final long TOKEN_LIFETIME_MS = 2 * 60 * 60 * 1000L;

    /** The records' times, e.g. "2020-08-01 08:30:00". */
    static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static final class Driver {
        public long id;
        public String phone;
        public String nickName;
        /** The picture the driver shows; none unless the seed gives one. */
        public String avatarUrl;
        /** The account's salt and SHA-256(password + salt), as the app prepares them. */
        public String salt;
        public String passwordHash;
        public int loginCount;
        /** Balance in fen. */
        public int balance;
        public boolean deleted;
    }

    static final class Session {
        final long driverId;
        final String refreshToken;
        long expiresAt;

        Session(long driverId, String refreshToken, long expiresAt) {
            this.driverId = driverId;
            this.refreshToken = refreshToken;
            this.expiresAt = expiresAt;
        }
    }

    /** The seed, for the areas to build their state from. */
    public final JsonObject seed;
    public final List<Driver> drivers = new ArrayList<>();
    final Map<String, Session> sessions = new HashMap<>();
    /** Phone -> the last SMS code sent to it. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** Challenge key -> {account, salt, loginSalt}; a key is used once. */
    final Map<String, String[]> challenges = new HashMap<>();
    private final Map<Class<?>, Object> areas = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> lists = new LinkedHashMap<>();
    private long nextId = 1000;

    private Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : array("drivers")) {
            JsonObject o = e.getAsJsonObject();
            Driver d = new Driver();
            d.id = o.get("id").getAsLong();
            d.phone = o.get("phone").getAsString();
            d.nickName = o.has("nickName") ? o.get("nickName").getAsString() : null;
            d.avatarUrl = o.has("avatarUrl") ? o.get("avatarUrl").getAsString() : null;
            d.salt = o.get("salt").getAsString();
            d.passwordHash = Crypto.sha256Hex(o.get("password").getAsString() + d.salt);
            d.loginCount = o.has("loginCount") ? o.get("loginCount").getAsInt() : 1;
            d.balance = o.has("balance") ? o.get("balance").getAsInt() : 0;
            drivers.add(d);
            nextId = Math.max(nextId, d.id + 1);
        }
        // a seeded bill in progress may give "startedMinutesAgo" (before the backend starts) for its parkStartTime
        for (JsonObject bill : list("parkOrders")) {
            if (bill.has("startedMinutesAgo")) {
                long start = System.currentTimeMillis() - bill.remove("startedMinutesAgo").getAsLong() * 60_000;
                SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.CHINA);
                bill.addProperty("parkStartTime", format.format(new Date(start)));
            }
        }
    }

    static Store load() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (Exception e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }

    /** A top-level array of the seed, or an empty one. */
    public JsonArray array(String name) {
        return seed.has(name) ? seed.getAsJsonArray(name) : new JsonArray();
    }

    /**
     * A list of records shared by the areas of the API (parks, plates, parkOrders, coupons,
     * collections, ...), made from the seed array of that name the first time it is asked for.
     * Records carry the field names of the app's beans, plus the owner's driverId where they
     * belong to a driver.
     */
    public List<JsonObject> list(String name) {
        return lists.computeIfAbsent(name, k -> {
            List<JsonObject> records = new ArrayList<>();
            for (JsonElement e : array(name)) {
                records.add(e.getAsJsonObject().deepCopy());
            }
            return records;
        });
    }

    /** The records of the list that belong to the driver. */
    public List<JsonObject> listOf(String name, Driver driver) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : list(name)) {
            if (o.has("driverId") && o.get("driverId").getAsLong() == driver.id) {
                mine.add(o);
            }
        }
        return mine;
    }

    /** The record of the list whose field has the value, or null. */
    public JsonObject find(String name, String field, String value) {
        for (JsonObject o : list(name)) {
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The state of one area of the API, made from the seed the first time it is asked for. */
    @SuppressWarnings("unchecked")
    public <T> T area(Class<T> type, Function<Store, T> factory) {
        return (T) areas.computeIfAbsent(type, k -> factory.apply(this));
    }

    /** A field of a record as text, "" when it is absent. */
    public static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A field of a record as a number, 0 when it is absent. */
    public static int num(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** An amount in fen as yuan, e.g. 1100 gives "11.00". */
    public static String yuan(int fen) {
        return String.format(Locale.ROOT, "%d.%02d", fen / 100, fen % 100);
    }

    /** The time now, in TIME_FORMAT. */
    public static String now() {
        return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(new Date());
    }

    public long nextId() {
        return nextId++;
    }

    public Driver driverByPhone(String phone) {
        for (Driver d : drivers) {
            if (!d.deleted && d.phone.equals(phone)) {
                return d;
            }
        }
        return null;
    }

    public Driver driver(long id) {
        for (Driver d : drivers) {
            if (d.id == id && !d.deleted) {
                return d;
            }
        }
        return null;
    }

    Driver driverForToken(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null || s.expiresAt < System.currentTimeMillis()) {
            return null;
        }
        return driver(s.driverId);
    }

    /** Opens a session: {token, refreshToken}. */
    String[] openSession(Driver driver) {
        String token = UUID.randomUUID().toString().replace("-", "");
        String refreshToken = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(driver.id, refreshToken, System.currentTimeMillis() + TOKEN_LIFETIME_MS));
        return new String[]{token, refreshToken};
    }

    /** Ends every session of the driver. */
    void closeSessions(long driverId) {
        sessions.values().removeIf(s -> s.driverId == driverId);
    }

    /** Lets every token run out, as time would; refresh tokens stay usable. */
    public void expireTokens() {
        for (Session s : sessions.values()) {
            s.expiresAt = 0;
        }
    }
}
