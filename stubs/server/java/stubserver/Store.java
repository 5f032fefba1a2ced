package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * In-memory data of the stand-in backend, seeded from /stubserver/seed.json. Records are JSON
 * objects kept in named collections ("users", "goods", "cars", "lines", "vehicles", "bids",
 * "orders", "collections", "messages", "coupons", "news", "banners", "adverts", "areas",
 * "places", ...). Fields whose name starts with "_" are server-side only and are left out by
 * {@link #view}. Besides the collections the store keeps issued SMS codes, session tokens,
 * encryption keys and uploaded files. All methods are synchronized on the store; the server also
 * runs each request while holding that lock.
 */
public final class Store {
    public static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    private final Map<String, String> idFields = new HashMap<>();
    private final JsonObject settings = new JsonObject();
    private final Map<String, List<Sms>> sms = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final List<String> keys = new ArrayList<>();
    private final Map<String, String> oneClickTokens = new HashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** An SMS code the server sent. */
    public static final class Sms {
        public final String phone;
        public final String code;
        public final String purpose;
        public final long sentAt;
        boolean used;

        Sms(String phone, String code, String purpose, long sentAt) {
            this.phone = phone;
            this.code = code;
            this.purpose = purpose;
            this.sentAt = sentAt;
        }

        public boolean isUsed() {
            return used;
        }
    }

    /** A store filled from /stubserver/seed.json. */
    public static Store seeded() {
        Store s = new Store();
        s.loadSeed("/stubserver/seed.json");
        return s;
    }

    // ------------------------------------------------------------------ seed

    /**
     * Merges a seed resource from the class path: "settings" (merged key by key), "idFields"
     * (collection -> id field name, default "id"), "collections" (records appended) and "images"
     * (generated PNG files: path, width, height, color, stored as uploaded files). String values
     * "$now", "$now-2h", "$now+30d|yyyy/MM/dd HH:mm:ss" (units s, m, h, d) become the time at
     * loading, so seeded dates stay current. A module may call this for its own seed file.
     */
    public synchronized void loadSeed(String resource) {
        InputStream in = Store.class.getResourceAsStream(resource);
        if (in == null) throw new IllegalStateException("seed resource not found on the class path: " + resource);
        JsonObject seed;
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read seed " + resource, e);
        }
        seed = resolveTimes(seed).getAsJsonObject();
        if (seed.has("settings")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("settings").entrySet()) {
                settings.add(e.getKey(), e.getValue());
            }
        }
        if (seed.has("idFields")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("idFields").entrySet()) {
                idFields.put(e.getKey(), e.getValue().getAsString());
            }
        }
        if (seed.has("collections")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("collections").entrySet()) {
                for (JsonElement rec : e.getValue().getAsJsonArray()) {
                    add(e.getKey(), rec.getAsJsonObject());
                }
            }
        }
        if (seed.has("images")) {
            for (JsonElement el : seed.getAsJsonArray("images")) {
                JsonObject img = el.getAsJsonObject();
                try {
                    putFile(str(img, "path"), png(img.get("width").getAsInt(), img.get("height").getAsInt(), str(img, "color")));
                } catch (Exception e) {
                    System.err.println("[stub-server] cannot make seed image " + img + ": " + e);
                }
            }
        }
    }

    private static final Pattern NOW = Pattern.compile("\\$now(?:([+-]\\d+)([smhd]))?(?:\\|(.+))?");

    private static JsonElement resolveTimes(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                o.add(en.getKey(), resolveTimes(en.getValue()));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(resolveTimes(x));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = NOW.matcher(e.getAsString());
            if (m.matches()) {
                long t = System.currentTimeMillis();
                if (m.group(1) != null) {
                    long n = Long.parseLong(m.group(1));
                    switch (m.group(2)) {
                        case "s": t += n * 1000L; break;
                        case "m": t += n * 60_000L; break;
                        case "h": t += n * 3_600_000L; break;
                        default: t += n * 86_400_000L; break;
                    }
                }
                return new JsonPrimitive(format(t, m.group(3) == null ? TIME : m.group(3)));
            }
        }
        return e;
    }

    private static byte[] png(int w, int h, String color) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color == null || color.isEmpty() ? Color.LIGHT_GRAY : Color.decode(color));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.fillRect(w / 10, h / 3, w * 8 / 10, h / 3);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ settings

    public synchronized JsonObject settings() {
        return settings;
    }

    public synchronized JsonElement setting(String key) {
        return settings.get(key);
    }

    public synchronized String settingString(String key, String def) {
        JsonElement e = settings.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsString();
    }

    public synchronized int settingInt(String key, int def) {
        JsonElement e = settings.get(key);
        try {
            return e == null ? def : e.getAsInt();
        } catch (RuntimeException ex) {
            return def;
        }
    }

    // ------------------------------------------------------------------ collections

    public synchronized String idField(String coll) {
        return idFields.getOrDefault(coll, "id");
    }

    public synchronized void setIdField(String coll, String field) {
        idFields.put(coll, field);
    }

    /** The live list of a collection (created empty when unknown). Hold the store lock to iterate. */
    public synchronized List<JsonObject> list(String coll) {
        return collections.computeIfAbsent(coll, k -> new ArrayList<>());
    }

    /** A copy of the collection's records (the records themselves are shared). */
    public synchronized List<JsonObject> all(String coll) {
        return new ArrayList<>(list(coll));
    }

    public synchronized List<JsonObject> find(String coll, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(coll)) if (p.test(o)) out.add(o);
        return out;
    }

    public synchronized JsonObject first(String coll, Predicate<JsonObject> p) {
        for (JsonObject o : list(coll)) if (p.test(o)) return o;
        return null;
    }

    /** The record whose id field equals id (compared as text), or null. */
    public synchronized JsonObject get(String coll, Object id) {
        String f = idField(coll);
        String want = String.valueOf(id);
        return first(coll, o -> want.equals(str(o, f)));
    }

    /** Adds the record; a missing id field gets the next number. Returns the record. */
    public synchronized JsonObject add(String coll, JsonObject rec) {
        String f = idField(coll);
        if (!rec.has(f) || rec.get(f).isJsonNull() || str(rec, f).isEmpty()) {
            rec.addProperty(f, nextId(coll));
        }
        list(coll).add(rec);
        return rec;
    }

    public synchronized boolean remove(String coll, Object id) {
        JsonObject o = get(coll, id);
        return o != null && list(coll).remove(o);
    }

    public synchronized int removeIf(String coll, Predicate<JsonObject> p) {
        List<JsonObject> l = list(coll);
        int before = l.size();
        l.removeIf(p);
        return before - l.size();
    }

    public synchronized int count(String coll, Predicate<JsonObject> p) {
        return find(coll, p).size();
    }

    /** One more than the largest numeric id in the collection (starting at 1). */
    public synchronized int nextId(String coll) {
        String f = idField(coll);
        int max = 0;
        for (JsonObject o : list(coll)) {
            try {
                max = Math.max(max, Integer.parseInt(str(o, f)));
            } catch (NumberFormatException ignored) {
                // non-numeric ids do not take part
            }
        }
        return max + 1;
    }

    /** A copy without the server-only "_" fields. */
    public static JsonObject view(JsonObject rec) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : rec.entrySet()) {
            if (!e.getKey().startsWith("_")) o.add(e.getKey(), e.getValue().deepCopy());
        }
        return o;
    }

    public static JsonArray views(List<JsonObject> recs) {
        JsonArray a = new JsonArray();
        for (JsonObject o : recs) a.add(view(o));
        return a;
    }

    // ------------------------------------------------------------------ users

    /** The user whose phone or user name is the given text, or null. */
    public synchronized JsonObject user(String phoneOrName) {
        if (phoneOrName == null || phoneOrName.trim().isEmpty()) return null;
        String k = phoneOrName.trim();
        JsonObject byPhone = first("users", u -> k.equals(str(u, "phone")));
        return byPhone != null ? byPhone : first("users", u -> k.equalsIgnoreCase(str(u, "userName")));
    }

    public synchronized JsonObject user(int userId) {
        return get("users", userId);
    }

    public synchronized JsonObject userById(String userId) {
        return userId == null || userId.trim().isEmpty() ? null : get("users", userId.trim());
    }

    /**
     * True when the given password is the user's password or its MD5 hex in either case (the app
     * sends MD5 of what was typed, and stores and re-sends what the server handed out).
     */
    public synchronized boolean checkPassword(JsonObject user, String given) {
        if (user == null || given == null || given.isEmpty()) return false;
        String pwd = str(user, "_pwd");
        return !pwd.isEmpty() && (given.equals(pwd) || given.equalsIgnoreCase(md5(pwd)));
    }

    /** Sets a user's password (kept in the server-only field "_pwd"). */
    public synchronized void setPassword(JsonObject user, String plain) {
        user.addProperty("_pwd", plain);
    }

    /** A new user with the next userId; "_pwd" holds the plain password. */
    public synchronized JsonObject addUser(JsonObject user) {
        return add("users", user);
    }

    // ------------------------------------------------------------------ SMS codes

    /** Issues a new 6-digit code for the phone ("sends" the SMS) and returns it. */
    public synchronized String issueSms(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        sms.computeIfAbsent(phone, k -> new ArrayList<>()).add(new Sms(phone, code, purpose, System.currentTimeMillis()));
        return code;
    }

    /** The last code sent to the phone, i.e. the SMS the user would read; null if none. */
    public synchronized String lastSmsCode(String phone) {
        List<Sms> l = sms.get(phone);
        return l == null || l.isEmpty() ? null : l.get(l.size() - 1).code;
    }

    /** Every SMS sent to the phone, oldest first. */
    public synchronized List<Sms> smsSent(String phone) {
        return new ArrayList<>(sms.getOrDefault(phone, new ArrayList<>()));
    }

    /**
     * True when the code was sent to the phone, is unused and younger than the setting
     * "smsValidMinutes" (default 10); the code is then used up.
     */
    public synchronized boolean useSms(String phone, String code) {
        if (phone == null || code == null) return false;
        long maxAge = settingInt("smsValidMinutes", 10) * 60_000L;
        List<Sms> l = sms.get(phone.trim());
        if (l == null) return false;
        for (int i = l.size() - 1; i >= 0; i--) {
            Sms s = l.get(i);
            if (!s.used && s.code.equals(code.trim()) && System.currentTimeMillis() - s.sentAt <= maxAge) {
                s.used = true;
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ sessions and keys

    /** A new session token for the user. */
    public synchronized String newToken(int userId) {
        String t = randomText(32);
        tokens.put(t, userId);
        return t;
    }

    /** The user the token was issued to, or null. */
    public synchronized JsonObject userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token.trim());
        return id == null ? null : user(id);
    }

    /** A new encryption key handed out by GetKey; the latest is {@link #currentKey()}. */
    public synchronized String issueKey() {
        String k = randomText(16);
        keys.add(k);
        return k;
    }

    public synchronized String currentKey() {
        return keys.isEmpty() ? null : keys.get(keys.size() - 1);
    }

    /** Plays the carrier's part of one-click login: the token stands for that phone number. */
    public synchronized void registerOneClickToken(String loginToken, String phone) {
        oneClickTokens.put(loginToken, phone);
    }

    public synchronized String phoneForOneClickToken(String loginToken) {
        return loginToken == null ? null : oneClickTokens.get(loginToken);
    }

    // ------------------------------------------------------------------ files

    /** Stores uploaded bytes under a new id "group/M00/00/00/<random>.<ext>" and returns the id. */
    public synchronized String saveFile(String group, String ext, byte[] data) {
        String g = group == null || group.trim().isEmpty() ? "group1" : group.trim();
        String e = ext == null || ext.trim().isEmpty() ? "bin" : ext.trim().replaceFirst("^\\.", "");
        String id = g + "/M00/00/00/" + randomText(22) + "." + e;
        files.put(id, data);
        return id;
    }

    /** Stores bytes under a path ("/img/a.png" and "img/a.png" are the same). */
    public synchronized void putFile(String path, byte[] data) {
        files.put(stripSlash(path), data);
    }

    /** The stored bytes at the path, or null. */
    public synchronized byte[] file(String path) {
        return path == null ? null : files.get(stripSlash(path));
    }

    private static String stripSlash(String p) {
        String s = p.trim();
        while (s.startsWith("/")) s = s.substring(1);
        return s;
    }

    // ------------------------------------------------------------------ helpers

    public String randomText(int n) {
        String abc = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(abc.charAt(random.nextInt(abc.length())));
        return b.toString();
    }

    /** A field as text ("" when absent or null). */
    public static String str(JsonObject o, String key) {
        if (o == null) return "";
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A field as int (def when absent or not numeric). */
    public static int num(JsonObject o, String key, int def) {
        try {
            return Integer.parseInt(str(o, key).trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(str(o, key).trim());
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    public static boolean bool(JsonObject o, String key) {
        String v = str(o, key);
        return "true".equalsIgnoreCase(v) || "1".equals(v);
    }

    /** A nested object field, or an empty object. */
    public static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x & 0xff));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String now() {
        return format(System.currentTimeMillis(), TIME);
    }

    public static String today() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /** Parses a time in the pattern, or in "yyyy-MM-dd HH:mm:ss"/"yyyy/MM/dd HH:mm:ss"; -1 if none fits. */
    public static long parseTime(String text, String pattern) {
        if (text == null || text.trim().isEmpty()) return -1;
        for (String p : new String[]{pattern, TIME, "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd"}) {
            if (p == null) continue;
            try {
                return new SimpleDateFormat(p).parse(text.trim()).getTime();
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return -1;
    }

    /** Great-circle distance in metres. */
    public static double haversine(double lat1, double lng1, double lat2, double lng2) {
        double r = 6_371_000.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** "郑州市" -> "郑州", "河南省" -> "河南": for loose place-name comparison. */
    public static String shortName(String s) {
        if (s == null) return "";
        String t = s.trim();
        for (String suf : new String[]{"维吾尔自治区", "壮族自治区", "回族自治区", "自治区", "特别行政区", "自治州", "省", "市", "区", "县"}) {
            if (t.length() > suf.length() + 1 && t.endsWith(suf)) return t.substring(0, t.length() - suf.length());
        }
        return t;
    }

    /** Loose place-name match: equal after {@link #shortName}, or one contains the other. */
    public static boolean sameName(String a, String b) {
        String x = shortName(a);
        String y = shortName(b);
        if (x.isEmpty() || y.isEmpty()) return false;
        return x.equals(y) || x.contains(y) || y.contains(x);
    }
}
