package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Paid ranking (竞价) of a user's own goods ("goods"), car lines ("cars") and dedicated lines
 * ("lines"). A bid lives on the record itself: "bidPx" is the coins offered per click, "statePX"
 * 3 bidding, 2 paused, 1 (or absent) no bid; while bidding "px" (goods also "bidpx") carries the
 * amount the other modules rank and show, else 0. Ranking is per route (departure city and
 * destination city) among the records of the same collection that are bidding, highest first.
 * Coins are the owner's balance (paid "_score" spent before given "_scoreGive"): a bid may not
 * offer more than the balance, and {@link #click} charges the owner one bid amount for another
 * user's click, records it with the clicker's IP ("bidClicks"), skips IPs the owner blacklisted
 * ("bidIpBlacklist"), and pauses the bids when the balance or the daily cap ("_bidCap", auto
 * re-open next day when "_bidCapAuto") runs out.
 * Shapes follow bean/Bidding, BidListResult, BidAreaResult, BidChangeResult, BidRankBean,
 * SpeLineMaxBidPushBean, BinMaxScoreInfo, BidRecordListResult,
 * BidRecordDetailResult and BidBlackListResult, and their callers in main/ and bidding/.
 */
public final class BidEndpoints implements Module {

    static final int BIDDING = 3;
    private static final int PAUSED = 2;
    private static final String CLICKS = "bidClicks";
    private static final String BLACK = "bidIpBlacklist";

    @Override
    public void register(Router r, Store s) {
        s.loadSeed("/stubserver/seed-bidding.json");
        seedBids(s);
        // android host, contendManager.ashx and BusTool.ashx (also BiddingImpl's calls; its
        // bidLineMessages is LineEndpoints')
        r.type("/contendManager.ashx", "getGoodsLine", q -> list(s, q, "goods"));
        r.type("/contendManager.ashx", "getCarLine", q -> list(s, q, "cars"));
        r.type("/contendManager.ashx", "getSpeLine", q -> list(s, q, "lines"));
        r.type("/contendManager.ashx", "updateGoodsLine", q -> update(s, q, "goods"));
        r.type("/contendManager.ashx", "updateCarLine", q -> update(s, q, "cars"));
        r.type("/contendManager.ashx", "updateSpeLine", q -> update(s, q, "lines"));
        r.type("/contendManager.ashx", "setSpeLine", q -> oneKey(s, q));
        r.type("/contendManager.ashx", "getwlarea", q -> areas(s, q));
        r.type("/BusTool.ashx", "getSpeLineTopPx", q -> topPx(s, q));
        // webapi host
        r.post("/aegisapi/api/BindingWshiMainline/GetSpeLine", q -> manageList(s, q));
        r.post("/api/SetPrice/GetScoreInfo", q -> capInfo(s, q));
        r.post("/api/SetPrice/SetCeiling", q -> setCap(s, q));
        r.post("/api/SetPrice/CancelCeiling", q -> cancelCap(s, q));
        r.post("/aegisapi/api/ClickLog/GetClickLogs", q -> clicks(s, q));
        r.post("/aegisapi/api/ClickLog/GetClickLogDetail", q -> clickDetail(s, q));
        r.post("/aegisapi/api/BiddingPriceBlack/GetBiddingPriceBlacks", q -> blacklist(s, q));
        r.post("/aegisapi/api/BiddingPriceBlack/AddBiddingPriceBlack", q -> addBlack(s, q));
        r.post("/aegisapi/api/BiddingPriceBlack/DeleteBiddingPriceBlack", q -> deleteBlack(s, q));
        r.post("/202/api/ManageCheLine/CheLineJingJia", q -> bidOn(s, q, "cars", q.first("lineid")));
        r.post("/203/api/ManageGoods/BiddingGoods", q -> bidOn(s, q, "goods", q.first("goodsid")));
        r.post("/202/api/ManageCheLine/GetAppBinddingCarLine", q -> routeTop(s, q, "cars"));
        r.post("/203/api/ManageGoods/GetAppBinddingGoods", q -> routeTop(s, q, "goods"));
    }

    /** settings.seedBids: bids put on records the other seeds created ({coll, id, px, state}). */
    private static void seedBids(Store s) {
        JsonElement e = s.setting("seedBids");
        if (e == null || !e.isJsonArray()) return;
        for (JsonElement x : e.getAsJsonArray()) {
            JsonObject b = x.getAsJsonObject();
            JsonObject rec = s.get(Store.str(b, "coll"), Store.str(b, "id"));
            if (rec != null) setBid(rec, Store.str(b, "coll"), Store.num(b, "px", 0), Store.num(b, "state", BIDDING));
        }
    }

    // ------------------------------------------------------------------ records and coins

    static int state(JsonObject rec) {
        return Store.num(rec, "statePX", 1);
    }

    static boolean hasBid(JsonObject rec) {
        int st = state(rec);
        return (st == BIDDING || st == PAUSED) && !Store.bool(rec, "_deleted");
    }

    private static void setBid(JsonObject rec, String coll, int px, int state) {
        rec.addProperty("bidPx", px);
        rec.addProperty("statePX", state);
        rec.addProperty("px", state == BIDDING ? px : 0);
        if ("goods".equals(coll)) rec.addProperty("bidpx", state == BIDDING ? String.valueOf(px) : "");
        if (!rec.has("bidTime") || state == 1) rec.addProperty("bidTime", Store.now());
        rec.remove("_capPaused");
    }

    private static String owner(JsonObject rec) {
        return Store.str(rec, "cust_id");
    }

    /** The place names {province, city, county} of a record's departure or destination. */
    static String[] place(JsonObject rec, boolean from) {
        JsonObject nested = Store.obj(rec, from ? "from" : "to");
        if (nested.size() > 0) {
            return new String[]{Store.str(nested, "province"), Store.str(nested, "city"), Store.str(nested, "area")};
        }
        String p = from ? "from" : "to";
        return new String[]{Store.str(rec, p + "pro"), Store.str(rec, p + "city"), Store.str(rec, p + "county")};
    }

    /** The app's area id of a record's end (fromareaId / from_area, or its area code). */
    static int areaId(Store s, JsonObject rec, boolean from) {
        String p = from ? "from" : "to";
        for (String k : new String[]{p + "areaId", p + "_area"}) {
            int v = Store.num(rec, k, 0);
            if (v > 0) return v;
        }
        return Store.num(rec, p + "Code", 0);
    }

    private static boolean sameRoute(JsonObject a, JsonObject b) {
        return Store.sameName(place(a, true)[1], place(b, true)[1]) && Store.sameName(place(a, false)[1], place(b, false)[1]);
    }

    private static String route(JsonObject rec) {
        String[] f = place(rec, true);
        String[] t = place(rec, false);
        return Store.shortName(f[1].isEmpty() ? f[0] : f[1]) + "→" + Store.shortName(t[1].isEmpty() ? t[0] : t[1]);
    }

    /** Bidding records of the collection on the route, highest bid first (earlier bid first on a tie). */
    private static List<JsonObject> ranking(Store s, String coll, JsonObject like) {
        List<JsonObject> l = s.find(coll, x -> state(x) == BIDDING && !Store.bool(x, "_deleted") && sameRoute(x, like));
        l.sort(Comparator.comparingInt((JsonObject x) -> -Store.num(x, "bidPx", 0)).thenComparing(x -> Store.str(x, "bidTime")));
        return l;
    }

    private static int rank(Store s, String coll, JsonObject rec) {
        List<JsonObject> l = ranking(s, coll, rec);
        int i = l.indexOf(rec);
        return i < 0 ? 0 : i + 1;
    }

    private static int top(Store s, String coll, JsonObject like) {
        List<JsonObject> l = ranking(s, coll, like);
        return l.isEmpty() ? 0 : Store.num(l.get(0), "bidPx", 0);
    }

    static int balance(JsonObject u) {
        return Store.num(u, "_score", 0) + Store.num(u, "_scoreGive", 0);
    }

    private static void spend(JsonObject u, int coins) {
        int score = Store.num(u, "_score", 0);
        int fromScore = Math.min(score, coins);
        u.addProperty("_score", score - fromScore);
        u.addProperty("_scoreGive", Store.num(u, "_scoreGive", 0) - (coins - fromScore));
    }

    private static int spentToday(Store s, String uid) {
        String today = Store.today();
        int sum = 0;
        for (JsonObject c : s.find(CLICKS, c -> uid.equals(owner(c)) && Store.str(c, "time").startsWith(today))) {
            sum += Store.num(c, "px", 0);
        }
        return sum;
    }

    private static boolean capReached(Store s, JsonObject u) {
        int cap = Store.num(u, "_bidCap", 0);
        return cap > 0 && spentToday(s, Store.str(u, "userId")) >= cap;
    }

    /** Bids the cap paused on an earlier day start again when the user chose automatic re-opening. */
    private static void reopen(Store s, JsonObject u) {
        if (!Store.bool(u, "_bidCapAuto")) return;
        String uid = Store.str(u, "userId");
        String today = Store.today();
        for (String coll : new String[]{"goods", "cars", "lines"}) {
            for (JsonObject rec : s.find(coll, x -> uid.equals(owner(x)) && Store.bool(x, "_capPaused")
                    && !today.equals(Store.str(x, "_capPausedDay")))) {
                setBid(rec, coll, Store.num(rec, "bidPx", 0), BIDDING);
            }
        }
    }

    private static void pauseByCap(Store s, String uid) {
        for (String coll : new String[]{"goods", "cars", "lines"}) {
            for (JsonObject rec : s.find(coll, x -> uid.equals(owner(x)) && state(x) == BIDDING)) {
                setBid(rec, coll, Store.num(rec, "bidPx", 0), PAUSED);
                rec.addProperty("_capPaused", true);
                rec.addProperty("_capPausedDay", Store.today());
            }
        }
    }

    /**
     * Another user's click on a record while it is bidding: the owner pays one bid amount from the
     * coins the server holds and the click is recorded with the clicker's IP. No charge for the
     * owner's own clicks or for IPs the owner blacklisted. When the balance no longer covers the
     * bid the record pauses; when the day's spending would pass the cap all the owner's bids pause.
     * Returns the click record, or null when nothing was charged. For the modules that serve the
     * click (e.g. a line's contact lookup).
     */
    public static JsonObject click(Store s, String coll, String targetId, JsonObject viewer, String ip) {
        synchronized (s) {
            JsonObject rec = s.get(coll, targetId);
            if (rec == null || state(rec) != BIDDING || viewer == null) return null;
            String uid = owner(rec);
            JsonObject u = s.userById(uid);
            if (u == null || uid.equals(Store.str(viewer, "userId"))) return null;
            if (s.first(BLACK, b -> uid.equals(owner(b)) && ip != null && ip.equals(Store.str(b, "ip"))) != null) return null;
            int px = Store.num(rec, "bidPx", 0);
            int cap = Store.num(u, "_bidCap", 0);
            if (cap > 0 && spentToday(s, uid) + px > cap) {
                pauseByCap(s, uid);
                return null;
            }
            if (balance(u) < px) {
                setBid(rec, coll, px, PAUSED);
                return null;
            }
            spend(u, px);
            JsonObject c = new JsonObject();
            c.addProperty("cust_id", uid);
            c.addProperty("coll", coll);
            c.addProperty("target", targetId);
            c.addProperty("px", px);
            c.addProperty("ip", ip == null ? "" : ip);
            c.addProperty("viewer", Store.str(viewer, "userId"));
            c.addProperty("text", kindName(coll) + "竞价扣费：" + route(rec) + " 被点击查看");
            c.addProperty("time", Store.now());
            return s.add(CLICKS, c);
        }
    }

    private static String kindName(String coll) {
        return "goods".equals(coll) ? "货源" : "cars".equals(coll) ? "车源线路" : "专线";
    }

    // ------------------------------------------------------------------ contendManager.ashx

    /**
     * Bidding view: bean/Bidding under the keys both its Gson names and Bidding.parseBidding
     * (BiddingImpl) read; id is the record id the other calls send back as uid.
     */
    private static JsonObject bidding(Store s, String coll, JsonObject rec) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.num(rec, s.idField(coll), 0));
        o.addProperty("fromAreaId", areaId(s, rec, true));
        o.addProperty("toAreaId", areaId(s, rec, false));
        for (int k = 0; k < 2; k++) {
            String[] p = place(rec, k == 0);
            String side = k == 0 ? "from" : "to";
            o.addProperty(side + "_sheng", p[0]);
            o.addProperty(side + "_shi", p[1]);
            o.addProperty(side + "_xian", p[2]);
            JsonObject n = new JsonObject();
            n.addProperty("province", p[0]);
            n.addProperty("city", p[1]);
            n.addProperty("area", p[2]);
            o.add(side, n);
        }
        int px = Store.num(rec, "bidPx", 0);
        int top = top(s, coll, rec);
        boolean outbid = state(rec) == BIDDING && top > px;
        o.addProperty("state", state(rec));
        o.addProperty("px", px);
        o.addProperty("toppx", Math.max(top, state(rec) == BIDDING ? px : 0));
        o.addProperty("time", Store.str(rec, "bidTime"));
        o.addProperty("remind", outbid ? "1" : "0");
        o.addProperty("remindmsg", outbid ? route(rec) + "的竞价已被超过，当前最高" + top + "物流币" : "");
        return o;
    }

    private static List<JsonObject> bidsOf(Store s, String coll, String uid) {
        List<JsonObject> l = s.find(coll, x -> uid.equals(owner(x)) && hasBid(x));
        l.sort(Comparator.comparing((JsonObject x) -> Store.str(x, "bidTime")).reversed());
        return l;
    }

    /** uid = the user, pid = page (10 a page). */
    private static Reply list(Store s, Request q, String coll) {
        JsonObject u = s.userById(q.first("uid", "cust_id"));
        if (u == null) return Reply.retFail(1, "请先登录");
        reopen(s, u);
        List<JsonObject> mine = bidsOf(s, coll, Store.str(u, "userId"));
        JsonArray a = new JsonArray();
        int size = 10;
        int from = (Math.max(1, q.intParam("pid", 1)) - 1) * size;
        for (int i = from; i < Math.min(mine.size(), from + size); i++) a.add(bidding(s, coll, mine.get(i)));
        return Reply.ret(a);
    }

    /**
     * The caller's own record of the collection (cust_id, else the session), or a reply refusing.
     */
    private static Object own(Store s, Request q, String coll, String targetId) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return "请先登录";
        JsonObject rec = targetId.isEmpty() ? null : s.get(coll, targetId);
        if (rec == null || !Store.str(u, "userId").equals(owner(rec))) return "goods".equals(coll) ? "货源不存在" : "线路不存在";
        return new Object[]{u, rec};
    }

    /**
     * Sets the bid amount and starts bidding: px must be a whole number of at least 1 (goods 10)
     * and not more than the coins the user holds; refused while the day's cap is used up.
     */
    private static String offer(Store s, JsonObject u, String coll, JsonObject rec, String pxText) {
        int px;
        try {
            px = Integer.parseInt(pxText.trim());
        } catch (RuntimeException e) {
            return "请输入正确的物流币个数";
        }
        if (px < 1) return "竞价最少需要1个物流币";
        if ("goods".equals(coll) && px < 10) return "货源竞价最少需要10个物流币";
        if (px > balance(u)) return "您的物流币不足，请先充值";
        if (capReached(s, u)) return "今日物流币消耗已达上限，请修改每日上限后再竞价";
        setBid(rec, coll, px, BIDDING);
        rec.addProperty("bidTime", Store.now());
        return null;
    }

    /** Starts a paused bid again; the coins must still cover one click. */
    private static String start(Store s, JsonObject u, String coll, JsonObject rec) {
        if (!hasBid(rec)) return "该线路没有竞价";
        int px = Store.num(rec, "bidPx", 0);
        if (px > balance(u)) return "您的物流币不足，请先充值";
        if (capReached(s, u)) return "今日物流币消耗已达上限";
        setBid(rec, coll, px, BIDDING);
        return null;
    }

    /**
     * update*Line: uid = record id. "state" 1 deletes the bid, 2/5 pauses, 3/4 starts; "action"
     * (version 2) cancel / suspend / setup (px 0 = start, else new amount); otherwise px is a new
     * amount ("operating" 0 new bid, 1 edit).
     */
    private static Reply update(Store s, Request q, String coll) {
        Object o = own(s, q, coll, q.first("uid"));
        if (o instanceof String) return Reply.retFail(1, (String) o);
        JsonObject u = (JsonObject) ((Object[]) o)[0];
        JsonObject rec = (JsonObject) ((Object[]) o)[1];
        String action = q.first("action");
        String st = q.first("state");
        String px = q.first("px");
        String err;
        if ("1".equals(st) || "cancel".equals(action)) {
            if (!hasBid(rec)) return Reply.retFail(1, "该线路没有竞价");
            setBid(rec, coll, 0, 1);
            rec.remove("bidTime");
            return Reply.ret("");
        } else if ("2".equals(st) || "5".equals(st) || "suspend".equals(action)) {
            if (!hasBid(rec)) return Reply.retFail(1, "该线路没有竞价");
            setBid(rec, coll, Store.num(rec, "bidPx", 0), PAUSED);
            return Reply.ret("");
        } else if ("3".equals(st) || "4".equals(st) || "setup".equals(action) && (px.isEmpty() || "0".equals(px))) {
            err = start(s, u, coll, rec);
        } else {
            err = offer(s, u, coll, rec, px);
        }
        return err == null ? Reply.ret("") : Reply.retFail(1, err);
    }

    /** setSpeLine: operating 0 starts every paused line bid the coins cover, 1 pauses every line bid. */
    private static Reply oneKey(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        List<JsonObject> mine = bidsOf(s, "lines", Store.str(u, "userId"));
        if (mine.isEmpty()) return Reply.retFail(1, "您还没有竞价的专线");
        boolean open = "0".equals(q.first("operating"));
        if (open && capReached(s, u)) return Reply.retFail(1, "今日物流币消耗已达上限");
        int changed = 0;
        for (JsonObject rec : mine) {
            int px = Store.num(rec, "bidPx", 0);
            if (open && state(rec) == PAUSED && px <= balance(u)) {
                setBid(rec, "lines", px, BIDDING);
                changed++;
            } else if (!open && state(rec) == BIDDING) {
                setBid(rec, "lines", px, PAUSED);
                changed++;
            }
        }
        if (open && changed == 0 && mine.stream().anyMatch(x -> state(x) == PAUSED)) {
            return Reply.retFail(1, "您的物流币不足，请先充值");
        }
        return Reply.ret("");
    }

    /** getwlarea: distinct departure (wlType from) or destination areas of the caller's line bids, given the other end. */
    private static Reply areas(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        boolean from = !"to".equals(q.first("wlType"));
        String[] other = {q.first("pro"), q.first("city"), q.first("area")};
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject rec : bidsOf(s, "lines", Store.str(u, "userId"))) {
            if (!matches(place(rec, !from), other)) continue;
            String[] p = place(rec, from);
            JsonObject a = new JsonObject();
            a.addProperty("province", p[0]);
            a.addProperty("city", p[1]);
            a.addProperty("county", p[2]);
            out.putIfAbsent(String.join("/", p), a);
        }
        JsonArray arr = new JsonArray();
        out.values().forEach(arr::add);
        return Reply.ret(arr);
    }

    private static boolean matches(String[] p, String[] want) {
        for (int i = 0; i < 3; i++) {
            if (!want[i].isEmpty() && !Store.sameName(p[i], want[i])) return false;
        }
        return true;
    }

    // ------------------------------------------------------------------ BusTool.ashx

    /** Coins of the route's bids, highest first; agentsOnly keeps the lines of freight stations (userType 4). */
    private static JsonArray pxData(Store s, List<JsonObject> ranked, boolean agentsOnly) {
        JsonArray a = new JsonArray();
        for (JsonObject x : ranked) {
            JsonObject o = s.userById(owner(x));
            if (agentsOnly && (o == null || Store.num(o, "userType", 0) != 4)) continue;
            a.add(String.valueOf(Store.num(x, "bidPx", 0)));
        }
        return a;
    }

    /**
     * getSpeLineTopPx: the line's ranking. toppx = highest bid on the route, recommendPx = one
     * above it (or the own bid when it leads), currentPx = own bid while bidding else the
     * recommendation; pxData / allPXdata the freight stations' / everybody's bids.
     */
    private static Reply topPx(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        JsonObject rec = s.get("lines", q.first("lineID"));
        if (rec == null) return Reply.retFail(1, "线路不存在");
        return Reply.ret(rankInfo(s, u, "lines", rec));
    }

    private static JsonObject rankInfo(Store s, JsonObject u, String coll, JsonObject rec) {
        List<JsonObject> ranked = ranking(s, coll, rec);
        int top = ranked.isEmpty() ? 0 : Store.num(ranked.get(0), "bidPx", 0);
        boolean mine = Store.str(u, "userId").equals(owner(rec));
        boolean bidding = mine && state(rec) == BIDDING;
        int own = Store.num(rec, "bidPx", 0);
        int recommend = bidding && !ranked.isEmpty() && ranked.get(0) == rec ? own : top + 1;
        JsonObject o = new JsonObject();
        o.addProperty("toppx", String.valueOf(top));
        o.addProperty("recommendPx", recommend);
        o.addProperty("currentPx", bidding ? own : recommend);
        o.addProperty("tishi", "当前最高出价{" + top + "}物流币$建议出价{" + recommend + "}物流币即可排名第一");
        o.add("pxData", pxData(s, ranked, true));
        o.add("allPXdata", pxData(s, ranked, false));
        o.addProperty("hasMultipleUnread", outbidLines(s, Store.str(u, "userId")).size() > 1);
        return o;
    }

    private static List<JsonObject> outbidLines(Store s, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : bidsOf(s, "lines", uid)) {
            if (state(rec) == BIDDING && top(s, "lines", rec) > Store.num(rec, "bidPx", 0)) out.add(rec);
        }
        return out;
    }

    // ------------------------------------------------------------------ webapi host

    /**
     * GetSpeLine: the caller's line bids (bean/BidListResult) filtered by screentype (time = all,
     * oldest bid first; bidding; stop; first = leading) and by departure / destination names.
     */
    private static Reply manageList(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.fail(1001, "请先登录");
        reopen(s, u);
        String type = q.first("screentype");
        String[] f = {q.first("fpro"), q.first("fcity"), q.first("farea")};
        String[] t = {q.first("tpro"), q.first("tcity"), q.first("tarea")};
        List<JsonObject> mine = bidsOf(s, "lines", Store.str(u, "userId"));
        mine.sort(Comparator.comparing(x -> Store.str(x, "bidTime")));
        JsonArray a = new JsonArray();
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject rec : mine) {
            int st = state(rec);
            int paim = st == BIDDING ? rank(s, "lines", rec) : 0;
            if ("bidding".equals(type) && st != BIDDING || "stop".equals(type) && st != PAUSED || "first".equals(type) && paim != 1) continue;
            if (!matches(place(rec, true), f) || !matches(place(rec, false), t)) continue;
            hits.add(rec);
        }
        int size = Math.max(1, q.intParam("pagesize", 15));
        int from = (Math.max(1, q.intParam("pageindex", 1)) - 1) * size;
        for (int i = from; i < Math.min(hits.size(), from + size); i++) {
            JsonObject rec = hits.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.num(rec, "id", 0));
            o.addProperty("fromAreaId", areaId(s, rec, true));
            o.addProperty("toAreaId", areaId(s, rec, false));
            String[] fp = place(rec, true);
            String[] tp = place(rec, false);
            o.addProperty("frompro", fp[0]);
            o.addProperty("fromcity", fp[1]);
            o.addProperty("fromcounty", fp[2]);
            o.addProperty("topro", tp[0]);
            o.addProperty("tocity", tp[1]);
            o.addProperty("tocounty", tp[2]);
            int st = state(rec);
            o.addProperty("paim", st == BIDDING ? rank(s, "lines", rec) : 0);
            o.addProperty("px", String.valueOf(Store.num(rec, "bidPx", 0)));
            o.addProperty("remind", st == BIDDING && top(s, "lines", rec) > Store.num(rec, "bidPx", 0) ? 1 : 0);
            o.addProperty("state", st);
            o.addProperty("isshow", st == BIDDING ? "1" : "0");
            a.add(o);
        }
        return Reply.ok(a);
    }

    /** GetScoreInfo: topScore = the daily cap ("" without one), costScore = spent today, overplusScore = coins held, openWay 1 auto / 0 manual. */
    private static Reply capInfo(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.fail(1001, "请先登录");
        reopen(s, u);
        int cap = Store.num(u, "_bidCap", 0);
        JsonObject d = new JsonObject();
        d.addProperty("topScore", cap > 0 ? String.valueOf(cap) : "");
        d.addProperty("costScore", String.valueOf(Math.min(spentToday(s, Store.str(u, "userId")), cap > 0 ? cap : Integer.MAX_VALUE)));
        d.addProperty("overplusScore", String.valueOf(balance(u)));
        d.addProperty("openWay", cap > 0 ? (Store.bool(u, "_bidCapAuto") ? "1" : "0") : "");
        return Reply.ok(d);
    }

    /** SetCeiling: price = the new cap (not below today's spending), openWay true = re-open paused bids automatically next day. */
    private static Reply setCap(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.fail(1001, "请先登录");
        int price = (int) q.doubleParam("price", 0);
        if (price <= 0) return Reply.fail(1002, "请设置每日物流币消耗上限数量");
        if (price < spentToday(s, Store.str(u, "userId"))) return Reply.fail(1002, "不能低于今日已消耗的物流币数量");
        u.addProperty("_bidCap", price);
        u.addProperty("_bidCapAuto", "true".equalsIgnoreCase(q.first("openWay")));
        liftCapPause(s, u);
        return Reply.ok("");
    }

    private static Reply cancelCap(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.fail(1001, "请先登录");
        if (Store.num(u, "_bidCap", 0) <= 0) return Reply.fail(1002, "您还没有设置每日物流币消耗上限");
        u.remove("_bidCap");
        u.remove("_bidCapAuto");
        liftCapPause(s, u);
        return Reply.ok("");
    }

    /** A raised or removed cap lets the bids it paused run again. */
    private static void liftCapPause(Store s, JsonObject u) {
        if (capReached(s, u)) return;
        String uid = Store.str(u, "userId");
        for (String coll : new String[]{"goods", "cars", "lines"}) {
            for (JsonObject rec : s.find(coll, x -> uid.equals(owner(x)) && Store.bool(x, "_capPaused"))) {
                setBid(rec, coll, Store.num(rec, "bidPx", 0), BIDDING);
            }
        }
    }

    /** GetClickLogs: the caller's charged clicks between beginTime and endTime, newest first. */
    private static Reply clicks(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.fail(1001, "请先登录");
        String uid = Store.str(u, "userId");
        long begin = Store.parseTime(q.first("beginTime"), null);
        long end = Store.parseTime(q.first("endTime"), null);
        List<JsonObject> l = s.find(CLICKS, c -> {
            long t = Store.parseTime(Store.str(c, "time"), null);
            return uid.equals(owner(c)) && (begin < 0 || t >= begin) && (end < 0 || t <= end);
        });
        l.sort(Comparator.comparing((JsonObject c) -> Store.str(c, "time")).reversed());
        int size = Math.max(1, q.intParam("pageSize", 20));
        int from = (Math.max(1, q.intParam("pageIndex", 1)) - 1) * size;
        JsonArray a = new JsonArray();
        for (int i = from; i < Math.min(l.size(), from + size); i++) {
            JsonObject c = l.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.num(c, "id", 0));
            o.addProperty("px", Store.str(c, "px"));
            o.addProperty("ip", Store.str(c, "ip"));
            o.addProperty("time", Store.str(c, "time"));
            o.addProperty("text", Store.str(c, "text"));
            a.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", a);
        return Reply.ok(d);
    }

    private static JsonObject black(Store s, String uid, String ip) {
        return s.first(BLACK, b -> uid.equals(owner(b)) && ip.equals(Store.str(b, "ip")));
    }

    private static Reply clickDetail(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.fail(1001, "请先登录");
        String uid = Store.str(u, "userId");
        JsonObject c = s.get(CLICKS, q.first("id"));
        if (c == null || !uid.equals(owner(c))) return Reply.fail(1002, "记录不存在");
        JsonObject d = new JsonObject();
        d.addProperty("px", Store.str(c, "px"));
        d.addProperty("text", Store.str(c, "text"));
        d.addProperty("ip", Store.str(c, "ip"));
        d.addProperty("time", Store.str(c, "time"));
        d.addProperty("ismsd", black(s, uid, Store.str(c, "ip")) != null ? 1 : 0);
        return Reply.ok(d);
    }

    private static Reply blacklist(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.fail(1001, "请先登录");
        String uid = Store.str(u, "userId");
        List<JsonObject> l = s.find(BLACK, b -> uid.equals(owner(b)));
        l.sort(Comparator.comparing((JsonObject b) -> Store.str(b, "time")).reversed());
        int size = Math.max(1, q.intParam("pageSize", 20));
        int from = (Math.max(1, q.intParam("pageIndex", 1)) - 1) * size;
        JsonArray a = new JsonArray();
        for (int i = from; i < Math.min(l.size(), from + size); i++) a.add(Store.view(l.get(i)));
        JsonObject d = new JsonObject();
        d.add("list", a);
        return Reply.ok(d);
    }

    /** AddBiddingPriceBlack: the IP must be one that clicked the caller's bids (log_id names the click). */
    private static Reply addBlack(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.fail(1001, "请先登录");
        String uid = Store.str(u, "userId");
        String ip = q.first("ip");
        JsonObject c = s.get(CLICKS, q.first("log_id"));
        if (ip.isEmpty() || c == null || !uid.equals(owner(c)) || !ip.equals(Store.str(c, "ip"))) return Reply.fail(1002, "记录不存在");
        if (black(s, uid, ip) != null) return Reply.fail(1002, "该IP已在黑名单中");
        JsonObject b = new JsonObject();
        b.addProperty("cust_id", uid);
        b.addProperty("ip", ip);
        b.addProperty("time", Store.now());
        s.add(BLACK, b);
        return Reply.ok("");
    }

    private static Reply deleteBlack(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.fail(1001, "请先登录");
        String uid = Store.str(u, "userId");
        String ip = q.first("ip");
        int n = s.removeIf(BLACK, b -> uid.equals(owner(b)) && ip.equals(Store.str(b, "ip")));
        return n > 0 ? Reply.ok("") : Reply.fail(1002, "该IP不在黑名单中");
    }

    /** CheLineJingJia / BiddingGoods: a bid of px on the caller's car line or goods. */
    private static Reply bidOn(Store s, Request q, String coll, String targetId) {
        Object o = own(s, q, coll, targetId);
        if (o instanceof String) return Reply.fail(1002, (String) o);
        JsonObject u = (JsonObject) ((Object[]) o)[0];
        String err = offer(s, u, coll, (JsonObject) ((Object[]) o)[1], q.first("px"));
        return err == null ? Reply.ok("") : Reply.fail(1002, err);
    }

    /**
     * GetAppBinddingCarLine / GetAppBinddingGoods: the top bid among the collection's bidding
     * records on the route named by fromPro/fromCity/fromCountry and toPro/toCity/toCountry.
     */
    private static Reply routeTop(Store s, Request q, String coll) {
        JsonObject like = new JsonObject();
        like.addProperty("frompro", q.first("fromPro"));
        like.addProperty("fromcity", q.first("fromCity"));
        like.addProperty("fromcounty", q.first("fromCountry"));
        like.addProperty("topro", q.first("toPro"));
        like.addProperty("tocity", q.first("toCity"));
        like.addProperty("tocounty", q.first("toCountry"));
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.fail(1001, "请先登录");
        JsonObject d = rankInfo(s, u, coll, like);
        d.remove("pxData");
        d.remove("allPXdata");
        d.remove("hasMultipleUnread");
        return Reply.ok(d);
    }
}
