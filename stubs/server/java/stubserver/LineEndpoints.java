/*
 * Registers handlers on the Router that answer the app's dedicated-line and company-library
 * requests from JSON collections kept in the Store, after loading the seed lines. Lookups take
 * records of "lines" that are not flagged _deleted (and, for public search, the nearby map, the
 * older search and detail, whose state is not "0"). They filter those records by owner, company
 * kind or CarEndpoints area names, sort them, page them from 1, and build the replies in shared
 * helpers such as company, freightRate and lineInfo. Writes change the stored records in place:
 * publishing adds a line, deleting only sets _deleted and drops the matching collections, and a
 * click on a promoted line takes the click price from its owner's _score once per viewer per day.
 * Phone lookups in the library are counted per caller per day in qiyekuViews. The three fallback
 * handlers match on the normalized path plus a type or operObj parameter and return null for any
 * other request.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Dedicated lines (collection "lines", one record per route of a logistics company or freight
 * station, owner in cust_id) and the shippers' company library (collection "qiyeku"): line search
 * by departure/destination area and company kind, the nearby-lines map, line detail with branches,
 * collected lines, pay-per-call charges, my lines (list, publish, edit, delete, republish, priority,
 * one-key refresh, area filters, "bid too high" notices), the freight checks of publishing, line
 * titles (with the bad-word check of setting badWords), today's special freight per line, line
 * marks, complaints, and the company library list with its gated phone lookup.
 * Shapes follow bean/SearchLineResponse, SpeLine2, SpeLineDetailRP, LineInfo(Bean), LineMarkResult,
 * LineTitleBean, LineEditResult, LineEditNoteResult, BidAreaResult, BidNotifyBean,
 * CheChangNormalResult and PublishGoodLibraryData, and
 * the callers in aboutline/, ui/ and aboutmine/.
 * Areas are the app's area ids, turned into names with CarEndpoints' area helpers; a line matches
 * by names (a city area takes every county of the city, id 0 or none takes the whole country).
 * Collecting a line is MineEndpoints' Collect (cType 3 logistics line, 4 freight-station line).
 */
public final class LineEndpoints implements Module {

    private static final int PAGE = 15;
    private static final String LOGISTICS = "物流公司";
    private static final String STATION = "配货信息部";

    @Override
    public void register(Router r, Store s) {
        s.loadSeed("/stubserver/seed-lines.json");
        // line search, map and detail (webapi host)
        r.post("/api/AppWshiMainLine/GetAppWshiMainLineList", q -> Reply.ok(search(s, q)));
        r.post("/api/AppWshiMainLine/GetAppWshiMainNearLineList", q -> Reply.ok(nearby(s, q)));
        r.post("/api/AppWshiMainLine/GetAppWshiMainLineDetail", q -> detail(s, q));
        // company library (webapi host)
        r.post("/aegisapi/api/QiYePic/GetQiYeKuList", q -> library(s, q));
        r.post("/aegisapi/api/QiYePic/GetQiYePhone", q -> libraryPhone(s, q));
        // collected lines, charges, my lines (android host)
        r.get("/LogisticsLine.ashx", q -> "collectList".equalsIgnoreCase(q.first("action")) ? collected(s, q) : null);
        r.post("/ClickWlLine.ashx", q -> charge(s, q));
        r.type("/ManageData.ashx", "GetSpeLineList", q -> myLines(s, q));
        r.type("/AddData.ashx", "Speline", q -> publishOrEdit(s, q));
        r.type("/AddData.ashx", "GetWshiMainLineProduce", q -> Reply.ret(lineMarks(s)));
        r.type("/PostData.ashx", "5", q -> oldSearch(s, q, LOGISTICS));
        r.type("/PostData.ashx", "6", q -> oldSearch(s, q, STATION));
        r.type("/ManageData.ashx", "GetLineListarea", q -> myLineAreas(s, q));
        // line title (PublishLineActivity, LineTitleActivity)
        r.type("/AddData.ashx", "checksyncallwlline", q -> titleState(s, q));
        r.post("/api/EditWshiMainLineTitle/editlinetitle", q -> editTitle(s, q));
        r.get("/wlpageview/bad/isc", q -> Reply.ok(hasBadWord(s, q.first("content"))));
        // today's special freight (ManageLineActivity, LineEditTjActivity; webapi host)
        r.post("/msem/ManageWshiMainLine/GetWshiMainLineApprovedLine", q -> approvedCount(s, q));
        r.post("/msem/ManageWshiMainLine/GetWshiMainLineMessage", q -> Reply.ok(settingList(s, "lineTjMessages")));
        r.post("/msem/ManageWshiMainLine/GetWshiMainLineListByToDayFright", q -> todayFreightLines(s, q));
        r.post("/msem/ManageWshiMainLine/AddWshiMainLineTodayFreight", q -> setTodayFreight(s, q));
        r.post("/msem/ManageWshiMainLine/GetWshiMainLineAddress", q -> tjAreas(s, q));
        r.type("/BusTool.ashx", "bidLineMessages", q -> bidNotices(s, q));
        // freight tiers of a line being published (ui/cxl/TransportPriceActivity)
        r.type("/AddData.ashx", "CheckPrice", q -> checkPrice(q));
        r.post("/api/ZhengCheCommon/GetCheDownPrice", q -> Reply.ok(vehicleLowPrices(s, q)));
        r.post("/api/ZhengCheCommon/GetShowModelData", q -> Reply.ok(vehicleLengths(s)));
        // share info is shared with the car screens (carLineID): lines send dedicatedLineID
        r.fallback(q -> isPath(q, "/managedata.ashx") && "GetMiniProgramPath".equalsIgnoreCase(q.first("type"))
                && q.has("dedicatedLineID") ? share(s, q) : null);
        // complaints come from the line, goods and car screens through aboutline/ComplaintActivity
        r.fallback(q -> isPath(q, "/adddata.ashx") && "complainInfo".equalsIgnoreCase(q.first("type")) ? complain(s, q) : null);
        // Manage.ashx is shared with the car screens (operObj 2/3): lines are operObj 4
        r.fallback(q -> isPath(q, "/manage.ashx") && "4".equals(q.first("operObj")) ? manage(s, q) : null);
    }

    private static boolean isPath(Request q, String path) {
        return path.equals(Router.normalize(q.path));
    }

    // ------------------------------------------------------------------ lines and owners

    /** Deleted lines keep their record (and id) with _deleted set. */
    private static boolean live(JsonObject line) {
        return line != null && !Store.bool(line, "_deleted");
    }

    private static JsonObject owner(Store s, JsonObject line) {
        return s.userById(Store.str(line, "cust_id"));
    }

    private static String kind(Store s, JsonObject line) {
        JsonObject o = owner(s, line);
        return o == null ? "" : Store.str(o, "custkind");
    }

    private static boolean isVip(JsonObject u) {
        String v = Store.str(u, "userVip");
        return !v.isEmpty() && !"0".equals(v);
    }

    private static boolean verified(JsonObject u) {
        return "5".equals(Store.str(u, "state"));
    }

    private static boolean inArea(Store s, JsonObject line, boolean from, String areaId) {
        String p = from ? "from" : "to";
        return CarEndpoints.inArea(CarEndpoints.areaNames(s, areaId),
                Store.str(line, p + "pro"), Store.str(line, p + "city"), Store.str(line, p + "county"));
    }

    /** Active lines of one company kind (any kind for ""), between the two areas. */
    private static List<JsonObject> lines(Store s, String kind, String fromId, String toId) {
        return s.find("lines", l -> live(l) && !"0".equals(Store.str(l, "state"))
                && (kind.isEmpty() || kind.equals(kind(s, l)))
                && inArea(s, l, true, fromId) && inArea(s, l, false, toId));
    }

    /** Promoted lines first, then VIP companies, then the line's sort value, then the newest. */
    private static Comparator<JsonObject> ranking(Store s) {
        return Comparator.<JsonObject>comparingInt(l -> Store.num(l, "ispromoter", 0) > 0 ? 0 : 1)
                .thenComparingInt(l -> isVip(owner(s, l)) ? 0 : 1)
                .thenComparing(Comparator.<JsonObject>comparingInt(l -> Store.num(l, "px", 0)).reversed())
                .thenComparing(Comparator.<JsonObject, String>comparing(l -> Store.str(l, "data_time")).reversed());
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (Math.max(1, page) - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    // ------------------------------------------------------------------ shapes

    private static JsonObject company(Store s, JsonObject u) {
        JsonObject c = new JsonObject();
        if (u == null) return c;
        c.addProperty("custID", Store.num(u, "userId", 0));
        String name = Store.str(u, "company_person_name");
        c.addProperty("companyName", name.isEmpty() ? Store.str(u, "linkMan") : name);
        c.addProperty("companyPic", Store.str(u, "img_header"));
        c.addProperty("custKind", Store.str(u, "custkind"));
        c.addProperty("isVip", isVip(u));
        long start = Store.parseTime(Store.str(u, "_vipStart"), null);
        c.addProperty("vipYear", isVip(u) ? String.valueOf(start > 0 ? (System.currentTimeMillis() - start) / (365L * 86_400_000L) + 1 : 1) : "0");
        c.addProperty("superVip", "2".equals(Store.str(u, "userVip")));
        c.addProperty("realNameState", "2".equals(Store.str(u, "ShimingState")));
        c.addProperty("lat", Store.str(u, "lat"));
        c.addProperty("lng", Store.str(u, "lng"));
        String address = Store.str(u, "detail_address");
        if (address.isEmpty()) { // no detail address: the names of the user's area
            String[] area = CarEndpoints.areaNames(s, Store.str(u, "area"));
            address = area == null ? "" : String.join("", area);
        }
        c.addProperty("address", address);
        c.addProperty("cellphoneNum", Store.str(u, "phone"));
        c.addProperty("telephoneNum", Store.str(u, "linkPhone"));
        return c;
    }

    /** Tiers of "price_new" ("start|price" joined by "o", light part after "s") or of "priceZhengche". */
    private static JsonArray tiers(String text) {
        JsonArray a = new JsonArray();
        if (text == null || text.isEmpty() || "0".equals(text)) return a;
        for (String t : text.split("o")) {
            String[] sp = t.split("\\|");
            if (sp.length < 2 || sp[0].trim().isEmpty()) continue;
            JsonObject o = new JsonObject();
            o.addProperty("start", sp[0].trim());
            o.addProperty("price", sp[1].trim());
            a.add(o);
        }
        return a;
    }

    private static JsonArray weightTiers(JsonObject line) {
        String p = Store.str(line, "price_new");
        int i = p.indexOf('s');
        return tiers(i >= 0 ? p.substring(0, i) : p);
    }

    private static JsonArray lightTiers(JsonObject line) {
        String p = Store.str(line, "price_new");
        int i = p.indexOf('s');
        return tiers(i >= 0 ? p.substring(i + 1) : "");
    }

    /** The heavy (true) or light rate: the line's plain price, else its first tier's price; null when none. */
    private static Double rate(JsonObject line, boolean heavy) {
        double plain = CarEndpoints.number(Store.str(line, heavy ? "price_zhong" : "price_qing"));
        if (plain > 0) return plain;
        JsonArray t = heavy ? weightTiers(line) : lightTiers(line);
        if (t.size() == 0) return null;
        double p = CarEndpoints.number(Store.str(t.get(0).getAsJsonObject(), "price"));
        return p > 0 ? p : null;
    }

    /** The seeded plain prices are per ton; published tiers are per ton unless selec_danwei is "0". */
    private static String heavyUnit(JsonObject line) {
        return "0".equals(Store.str(line, "selec_danwei")) ? "公斤" : "吨";
    }

    /** Today's special freight of the line (set in LineEditTjActivity), or null when none was set today. */
    private static JsonObject todayPrice(JsonObject line) {
        JsonObject tj = Store.obj(line, "_todayFreight");
        return Store.str(tj, "date").equals(Store.today()) ? tj : null;
    }

    private static String timeText(JsonObject line) {
        String t = Store.str(line, "speline_time");
        if (t.isEmpty() || "0".equals(t)) return Store.str(line, "time");
        switch (Store.str(line, "speline_timetype")) {
            case "0": return t + "小时";
            case "2": return t + "多天";
            default: return t + "天";
        }
    }

    private static JsonObject freightRate(JsonObject line) {
        JsonObject f = new JsonObject();
        Double heavy = rate(line, true);
        Double light = rate(line, false);
        String heavyUnit = heavyUnit(line);
        JsonObject tj = todayPrice(line);
        if (tj != null) {
            heavy = CarEndpoints.number(Store.str(tj, "price"));
            light = CarEndpoints.number(Store.str(tj, "lightPrice"));
            heavyUnit = "2".equals(Store.str(tj, "unit")) ? "吨" : "公斤";
        }
        if (heavy == null) f.add("heavyGoodsRate", JsonNull.INSTANCE); else f.addProperty("heavyGoodsRate", heavy);
        f.addProperty("heavyGoodsUnit", heavyUnit);
        if (light == null) f.add("lightGoodsRate", JsonNull.INSTANCE); else f.addProperty("lightGoodsRate", light);
        f.addProperty("lightGoodsUnit", "方");
        String time = timeText(line);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^(\\d+(?:\\.\\d+)?)(.*)$").matcher(time);
        f.addProperty("time", m.matches() ? m.group(1) : time);
        f.addProperty("timeUnit", m.matches() ? m.group(2) : "");
        JsonArray cars = tiers(Store.str(line, "priceZhengche"));
        JsonObject car = cars.size() > 0 ? cars.get(0).getAsJsonObject() : null;
        f.addProperty("ochechang", car == null ? 0 : Math.max(0, CarEndpoints.number(Store.str(car, "start"))));
        f.addProperty("ozhengcheprice", car == null ? "" : Store.str(car, "price"));
        f.addProperty("add_chechangnum", Math.max(0, cars.size() - 1));
        return f;
    }

    private static String cityOf(JsonObject line, boolean from) {
        String p = from ? "from" : "to";
        String city = Store.str(line, p + "city");
        return city.isEmpty() ? Store.str(line, p + "pro") : city;
    }

    private static JsonObject searchRow(Store s, JsonObject line, JsonObject viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("lineID", Store.num(line, "id", 0));
        o.add("company", company(s, owner(s, line)));
        o.addProperty("badges", Store.str(line, "badges"));
        o.add("freightRate", freightRate(line));
        o.addProperty("areatag", cityOf(line, true) + "→" + cityOf(line, false));
        // a promoted line charges its owner per click of another user (ClickWlLine.ashx)
        boolean own = viewer != null && Store.str(viewer, "userId").equals(Store.str(line, "cust_id"));
        o.addProperty("clickCutPayment", Store.num(line, "ispromoter", 0) > 0 && !own);
        o.addProperty("px", Store.num(line, "px", 0));
        return o;
    }

    private static JsonObject place(JsonObject line, boolean from, Store s) {
        String p = from ? "from" : "to";
        JsonObject o = new JsonObject();
        o.addProperty("province", Store.str(line, p + "pro"));
        o.addProperty("city", Store.str(line, p + "city"));
        o.addProperty("area", Store.str(line, p + "county"));
        JsonObject a = s.first("areas", x -> Store.sameName(Store.str(x, "sheng"), Store.str(line, p + "pro"))
                && Store.sameName(Store.str(x, "shi"), Store.str(line, p + "city")));
        o.addProperty("lat", a == null ? "" : Store.str(a, "lat"));
        o.addProperty("lng", a == null ? "" : Store.str(a, "lng"));
        return o;
    }

    /** A branch: the line's own record when it lists some, else the company's office on the departure side. */
    private static JsonArray branches(Store s, JsonObject line, boolean from) {
        JsonElement own = line.get(from ? "fromBranches" : "toBranches");
        if (own != null && own.isJsonArray()) return own.getAsJsonArray().deepCopy();
        JsonArray a = new JsonArray();
        JsonObject u = owner(s, line);
        if (!from || u == null) return a;
        JsonObject b = new JsonObject();
        b.addProperty("name", Store.str(u, "company_person_name"));
        b.addProperty("connects", Store.str(line, "linkman").isEmpty() ? Store.str(u, "linkMan") : Store.str(line, "linkman"));
        b.addProperty("cellphone", Store.str(line, "phone").isEmpty() ? Store.str(u, "phone") : Store.str(line, "phone"));
        b.addProperty("qq", "");
        b.addProperty("address", Store.str(line, "address").isEmpty() ? Store.str(u, "detail_address") : Store.str(line, "address"));
        b.addProperty("lat", CarEndpoints.number(Store.str(u, "lat")));
        b.addProperty("lng", CarEndpoints.number(Store.str(u, "lng")));
        a.add(b);
        return a;
    }

    /** bean/LineInfo: the shape of my lines and of the older search. */
    private static JsonObject lineInfo(Store s, JsonObject line) {
        JsonObject o = new JsonObject();
        int id = Store.num(line, "id", 0);
        o.addProperty("wuliuLineId", id);
        o.addProperty("fid", String.valueOf(id));
        o.addProperty("cust_id", Store.num(line, "cust_id", 0));
        o.addProperty("title", Store.str(line, "title"));
        o.addProperty("from_area", numeric(CarEndpoints.lineCode(s, line, true)));
        o.addProperty("to_area", numeric(CarEndpoints.lineCode(s, line, false)));
        for (String side : new String[]{"from", "to"}) {
            JsonObject loc = new JsonObject();
            loc.addProperty("province", Store.str(line, side + "pro"));
            loc.addProperty("city", Store.str(line, side + "city"));
            loc.addProperty("area", Store.str(line, side + "county"));
            loc.addProperty("town", "");
            o.add(side, loc);
        }
        JsonObject u = owner(s, line);
        JsonObject fromPlace = place(line, true, s);
        JsonObject toPlace = place(line, false, s);
        o.addProperty("from_Address", Store.str(line, "address"));
        o.addProperty("to_Address", "");
        o.addProperty("from_contact", Store.str(line, "linkman"));
        o.addProperty("from_phone", Store.str(line, "phone"));
        o.addProperty("from_mobilephone", Store.str(line, "phone"));
        o.addProperty("from_Lat", Store.str(fromPlace, "lat"));
        o.addProperty("from_Lng", Store.str(fromPlace, "lng"));
        o.addProperty("to_lat", Store.str(toPlace, "lat"));
        o.addProperty("to_lng", Store.str(toPlace, "lng"));
        o.addProperty("to_contact", "");
        o.addProperty("to_phone", "");
        o.addProperty("to_mobilephone", "");
        Double heavy = rate(line, true);
        Double light = rate(line, false);
        o.addProperty("zhyuanjia", heavy == null ? "" : String.valueOf(heavy));
        o.addProperty("qhyuanjia", light == null ? "" : String.valueOf(light));
        o.addProperty("yjdanwei", "0".equals(Store.str(line, "selec_danwei")) ? "0" : "1");
        o.addProperty("speline_time", Store.str(line, "speline_time"));
        o.addProperty("speline_timetype", Store.str(line, "speline_timetype"));
        o.addProperty("speline_hktype", Store.str(line, "speline_hktype"));
        o.addProperty("dshk_sxf", Store.str(line, "dshk_sxf"));
        o.addProperty("dshk_jszq", Store.str(line, "dshk_jszq"));
        o.addProperty("lightPriceMore", Store.str(line, "lightPriceMore"));
        o.addProperty("priceMore", Store.str(line, "priceMore"));
        o.addProperty("back_receipt", Store.str(line, "back_receipt"));
        o.addProperty("xianlushuoming", Store.str(line, "xianlushuoming"));
        o.addProperty("ispromoter", String.valueOf(Store.num(line, "ispromoter", 0)));
        o.addProperty("state", String.valueOf(BidEndpoints.state(line))); // the bid state (3 bidding) my lines read
        o.addProperty("px", String.valueOf(Store.num(line, "px", 0)));
        o.addProperty("is_precedence", String.valueOf(Store.num(line, "is_precedence", 0)));
        o.addProperty("datatime", Store.str(line, "data_time"));
        o.addProperty("sort", "");
        o.addProperty("is_yunjia", 1);
        o.addProperty("fachepinlv", Store.str(line, "fachepinlv"));
        o.addProperty("frequency_times", Store.str(line, "frequency_times"));
        JsonObject jt = new JsonObject();
        jt.add("w", weightTiers(line));
        jt.add("l", lightTiers(line));
        jt.add("car", tiers(Store.str(line, "priceZhengche")));
        o.add("jsonJieTi", jt);
        if (u != null) {
            JsonObject c = new JsonObject();
            c.addProperty("pickingId", Store.num(u, "userId", 0));
            c.addProperty("huiyuanId", Store.num(u, "userId", 0));
            c.addProperty("pickingName", Store.str(u, "company_person_name"));
            c.addProperty("pickingKind", Store.str(u, "custkind"));
            c.addProperty("manager", Store.str(u, "faren"));
            c.addProperty("contact", Store.str(u, "linkMan"));
            JsonObject ai = Store.obj(u, "areaInfo");
            c.addProperty("area", numeric(CarEndpoints.areaCode(s, Store.str(ai, "province"), Store.str(ai, "city"), Store.str(ai, "area"))));
            c.addProperty("phone", Store.str(u, "linkPhone"));
            c.addProperty("mobilePhone", Store.str(u, "phone"));
            c.addProperty("address", Store.str(u, "detail_address"));
            c.addProperty("isDaishou", "0");
            c.addProperty("lat", Store.str(u, "lat"));
            c.addProperty("lng", Store.str(u, "lng"));
            c.addProperty("vip", isVip(u) ? "1" : "0");
            o.add("company", c);
        }
        return o;
    }

    private static String numeric(String code) {
        return code == null || !code.matches("\\d+") ? "0" : code;
    }

    // ------------------------------------------------------------------ search, map, detail

    /** linetype (物流公司 / 配货信息部), fromareaid, toareaid, pageindex from 1, pagesize. */
    private static JsonArray search(Store s, Request q) {
        JsonObject viewer = UserEndpoints.caller(s, q);
        List<JsonObject> l = lines(s, q.first("linetype"), q.first("fromareaid"), q.first("toareaid"));
        l.sort(ranking(s));
        int size = q.intParam("pagesize", PAGE);
        JsonArray a = new JsonArray();
        for (JsonObject line : page(l, q.intParam("pageindex", 1), size > 0 ? size : PAGE)) a.add(searchRow(s, line, viewer));
        return a;
    }

    /**
     * Lines whose company lies within the range around lat/lng (range 1: 30 km, 2: 100 km, 3:
     * 500 km), nearest first, going to toareaid (or the older to_area) and of the linetype.
     */
    private static JsonArray nearby(Store s, Request q) {
        double lat = q.doubleParam("lat", Double.NaN);
        double lng = q.doubleParam("lng", Double.NaN);
        int range = q.intParam("range", 1);
        double km = range <= 1 ? 30 : range == 2 ? 100 : 500;
        String to = q.first("toareaid", "to_area");
        List<JsonObject> l = lines(s, q.first("linetype"), "", to);
        List<Object[]> near = new ArrayList<>();
        for (JsonObject line : l) {
            JsonObject u = owner(s, line);
            double ulat = CarEndpoints.number(Store.str(u, "lat"));
            double ulng = CarEndpoints.number(Store.str(u, "lng"));
            if (u == null || ulat < 0 || Double.isNaN(lat) || Double.isNaN(lng)) continue;
            double d = Store.haversine(lat, lng, ulat, ulng) / 1000;
            if (d <= km) near.add(new Object[]{line, d});
        }
        near.sort(Comparator.comparingDouble(o -> (Double) o[1]));
        JsonArray a = new JsonArray();
        for (Object[] n : near) {
            JsonObject line = (JsonObject) n[0];
            JsonObject o = new JsonObject();
            o.addProperty("lineID", Store.num(line, "id", 0));
            o.add("company", company(s, owner(s, line)));
            o.add("from", place(line, true, s));
            o.add("to", place(line, false, s));
            o.add("freightRate", freightRate(line));
            o.addProperty("distance", String.format(java.util.Locale.ROOT, "%.1fkm", (Double) n[1]));
            a.add(o);
        }
        return a;
    }

    private static Reply detail(Store s, Request q) {
        JsonObject line = s.get("lines", q.first("lineID"));
        if (!live(line) || "0".equals(Store.str(line, "state"))) return Reply.fail(1003, "该线路不存在或已下架");
        JsonObject o = new JsonObject();
        o.addProperty("lineID", Store.num(line, "id", 0));
        o.add("company", company(s, owner(s, line)));
        o.add("freightRate", freightRate(line));
        o.addProperty("remark", Store.str(line, "xianlushuoming"));
        o.add("fromBranches", branches(s, line, true));
        o.add("toBranches", branches(s, line, false));
        return Reply.ok(o);
    }

    // ------------------------------------------------------------------ collected lines, charges

    /** type 物流公司 = collected logistics lines (cType 3), 整车配货 = freight-station lines (cType 4). */
    private static Reply collected(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        String uid = Store.str(u, "userId");
        String cType = LOGISTICS.equals(q.first("type")) ? "3" : "4";
        List<JsonObject> cs = s.find("collections", c -> uid.equals(Store.str(c, "cust_id")) && cType.equals(Store.str(c, "cType")));
        cs.sort(Comparator.<JsonObject, String>comparing(c -> Store.str(c, "time")).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : cs) {
            JsonObject line = s.get("lines", Store.str(c, "cTypeId"));
            if (live(line)) rows.add(line);
        }
        JsonArray a = new JsonArray();
        for (JsonObject line : page(rows, q.intParam("pageindex", 1), PAGE)) a.add(searchRow(s, line, u));
        return Reply.ret(a);
    }

    /**
     * A click on a promoted line (its phone or its detail) by another user is charged to the line's
     * owner once a day per viewer: the price is the line's click price (setting lineClickPrice),
     * taken from the owner's points. An owner without enough points stops being promoted.
     */
    private static Reply charge(Store s, Request q) {
        // cust_id is the line's owner here; the clicking user comes as huiyuan_id
        String viewerId = q.first("huiyuan_id");
        JsonObject viewer = viewerId.isEmpty() ? s.userByToken(q.bearerToken()) : s.userById(viewerId);
        if (viewer == null) return Reply.retFail(1, "请先登录");
        JsonObject line = s.get("lines", q.first("MainLineID"));
        if (!live(line)) return Reply.retFail(1, "该线路不存在");
        String vid = Store.str(viewer, "userId");
        String lid = Store.str(line, "id");
        if (vid.equals(Store.str(line, "cust_id")) || Store.num(line, "ispromoter", 0) <= 0) return Reply.ret("无需扣费");
        String today = Store.today();
        if (s.first("lineCharges", c -> lid.equals(Store.str(c, "lineId")) && vid.equals(Store.str(c, "viewer"))
                && Store.str(c, "time").startsWith(today)) != null) return Reply.ret("今日已计费");
        JsonObject o = owner(s, line);
        if (o == null) return Reply.retFail(1, "该线路不存在");
        int price = s.settingInt("lineClickPrice", 1);
        int points = Store.num(o, "_score", 0);
        if (points < price) {
            line.addProperty("ispromoter", 0);
            return Reply.retFail(1, "该线路推广已结束");
        }
        o.addProperty("_score", points - price);
        JsonObject c = new JsonObject();
        c.addProperty("lineId", lid);
        c.addProperty("owner", Store.str(line, "cust_id"));
        c.addProperty("viewer", vid);
        c.addProperty("lineType", q.first("lineType"));
        c.addProperty("price", price);
        c.addProperty("imei", q.first("imei"));
        c.addProperty("time", Store.now());
        s.add("lineCharges", c);
        return Reply.ret("扣费成功");
    }

    // ------------------------------------------------------------------ my lines

    /** huiyuan_id's lines filtered by from_Pro/City/County and to_*, priority first then newest, 15 a page (pid). */
    private static Reply myLines(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        String uid = Store.str(u, "userId");
        String[] from = names(q, "from");
        String[] to = names(q, "to");
        List<JsonObject> l = s.find("lines", line -> live(line) && uid.equals(Store.str(line, "cust_id"))
                && CarEndpoints.inArea(from, Store.str(line, "frompro"), Store.str(line, "fromcity"), Store.str(line, "fromcounty"))
                && CarEndpoints.inArea(to, Store.str(line, "topro"), Store.str(line, "tocity"), Store.str(line, "tocounty")));
        l.sort(Comparator.<JsonObject>comparingInt(line -> Store.num(line, "is_precedence", 0) == 1 ? 0 : 1)
                .thenComparing(Comparator.<JsonObject, String>comparing(line -> Store.str(line, "data_time")).reversed()));
        JsonArray a = new JsonArray();
        for (JsonObject line : page(l, q.intParam("pid", 1), PAGE)) a.add(lineInfo(s, line));
        JsonObject d = new JsonObject();
        // the "bid too high" tip shows while another line outbids one of mine
        d.addProperty("hasUnread", outbid(s, uid).size() > 0);
        d.add("lineList", a);
        return Reply.ret(d);
    }

    private static String[] names(Request q, String side) {
        String pro = q.first(side + "_Pro");
        if (pro.isEmpty()) return null;
        return new String[]{pro, q.first(side + "_City"), q.first(side + "_County")};
    }

    /** Operating 1 publishes a line of huiyuan_id, 2 edits the line spelineId of that owner. */
    private static Reply publishOrEdit(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        String uid = Store.str(u, "userId");
        boolean edit = "2".equals(q.first("Operating"));
        String fromId = q.first("from_area");
        String toId = q.first("to_area");
        String[] from = CarEndpoints.areaNames(s, fromId);
        String[] to = CarEndpoints.areaNames(s, toId);
        if (from == null || to == null) return Reply.retFail(1, "请选择出发地和到达地");
        JsonObject line;
        if (edit) {
            line = s.get("lines", q.first("spelineId"));
            if (!live(line) || !uid.equals(Store.str(line, "cust_id"))) return Reply.retFail(1, "该线路不存在");
        } else {
            line = new JsonObject();
            line.addProperty("cust_id", uid);
        }
        String fromCode = fromId.trim();
        String toCode = toId.trim();
        JsonObject self = line;
        if (s.first("lines", l -> l != self && live(l) && uid.equals(Store.str(l, "cust_id"))
                && fromCode.equals(CarEndpoints.lineCode(s, l, true)) && toCode.equals(CarEndpoints.lineCode(s, l, false))) != null) {
            return Reply.retFail(1, "该线路已发布，请勿重复发布");
        }
        String[][] sides = {from, to};
        String[] prefix = {"from", "to"};
        for (int i = 0; i < 2; i++) {
            line.addProperty(prefix[i] + "pro", sides[i][0]);
            line.addProperty(prefix[i] + "city", sides[i][1]);
            line.addProperty(prefix[i] + "county", sides[i][2]);
        }
        line.addProperty("fromCode", fromCode);
        line.addProperty("toCode", toCode);
        line.addProperty("fromareaId", fromCode);
        line.addProperty("toareaId", toCode);
        line.addProperty("company", Store.str(u, "company_person_name"));
        line.addProperty("linkman", Store.str(u, "linkMan"));
        line.addProperty("phone", Store.str(u, "phone"));
        line.addProperty("address", Store.str(u, "detail_address"));
        for (String k : new String[]{"title", "speline_time", "speline_timetype", "speline_hktype", "dshk_sxf", "dshk_jszq",
                "lightPriceMore", "back_receipt", "xianlushuoming", "price_new", "priceZhengche", "selec_danwei", "priceMore"}) {
            if (q.has(k)) line.addProperty(k, q.first(k));
        }
        // the plain prices give way to the tiers just sent
        line.remove("price_zhong");
        line.remove("price_qing");
        line.remove("time");
        line.addProperty("state", "1");
        line.addProperty("data_time", Store.now());
        if (!edit) s.add("lines", line);
        if (!q.first("title").isEmpty()) setTitle(s, u, line, q.first("title"), q.first("syncallwlline"));
        return Reply.ret(edit ? "修改成功" : "发布成功");
    }

    /** operType 1 deletes Id ("a;b"), 2 republishes Id, 8 sets (state 1) or clears the priority of Id, 9 refreshes all. */
    private static Reply manage(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        String uid = Store.str(u, "userId");
        String op = q.first("operType");
        if ("9".equals(op)) {
            List<JsonObject> mine = s.find("lines", l -> live(l) && uid.equals(Store.str(l, "cust_id")));
            if (mine.isEmpty()) return Reply.retFail(1, "您还没有发布专线");
            for (JsonObject l : mine) l.addProperty("data_time", Store.now());
            return Reply.ret("刷新成功");
        }
        Set<String> ids = new HashSet<>();
        for (String p : q.first("Id").split("[;,]")) if (!p.trim().isEmpty()) ids.add(p.trim());
        List<JsonObject> mine = s.find("lines", l -> live(l) && uid.equals(Store.str(l, "cust_id")) && ids.contains(Store.str(l, "id")));
        if (ids.isEmpty() || mine.size() != ids.size()) return Reply.retFail(1, "线路不存在");
        switch (op) {
            case "1":
                for (JsonObject l : mine) l.addProperty("_deleted", true);
                s.removeIf("collections", c -> ("3".equals(Store.str(c, "cType")) || "4".equals(Store.str(c, "cType")))
                        && ids.contains(Store.str(c, "cTypeId")));
                return Reply.ret("删除成功");
            case "2":
                for (JsonObject l : mine) {
                    l.addProperty("state", "1");
                    l.addProperty("data_time", Store.now());
                }
                return Reply.ret("重新发布成功");
            case "8":
                boolean on = "1".equals(q.first("state"));
                for (JsonObject l : mine) l.addProperty("is_precedence", on ? 1 : 0);
                return Reply.ret(on ? "已设为优先" : "已取消优先");
            default:
                return Reply.retFail(1, "不支持的操作");
        }
    }

    /** Publishing hints per departure ("city-county" in fromPlace), from the setting lineMarks. */
    private static JsonArray lineMarks(Store s) {
        return settingList(s, "lineMarks");
    }

    private static JsonArray settingList(Store s, String key) {
        JsonElement e = s.setting(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray().deepCopy() : new JsonArray();
    }

    private static List<JsonObject> myLiveLines(Store s, String uid) {
        return s.find("lines", l -> live(l) && uid.equals(Store.str(l, "cust_id")));
    }

    /** Distinct {province, city, county} of the lines' departure (from) or destination side. */
    private static JsonArray areasOf(List<JsonObject> lines, boolean from) {
        String p = from ? "from" : "to";
        Set<String> seen = new HashSet<>();
        JsonArray a = new JsonArray();
        for (JsonObject l : lines) {
            String key = Store.str(l, p + "pro") + "|" + Store.str(l, p + "city") + "|" + Store.str(l, p + "county");
            if (!seen.add(key)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("province", Store.str(l, p + "pro"));
            o.addProperty("city", Store.str(l, p + "city"));
            o.addProperty("county", Store.str(l, p + "county"));
            a.add(o);
        }
        return a;
    }

    /** The areas the caller's lines use on the side wlType ("from" or "to"), for the my-lines filter. */
    private static Reply myLineAreas(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        return Reply.ret(areasOf(myLiveLines(s, Store.str(u, "userId")), !"to".equals(q.first("wlType"))));
    }

    // ------------------------------------------------------------------ line title

    /** syncallwlline: the owner's last choice to give all lines one title; first: no title set yet. */
    private static Reply titleState(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        JsonObject o = new JsonObject();
        o.addProperty("syncallwlline", Store.num(u, "_lineTitleSync", 0));
        o.addProperty("first", !Store.bool(u, "_lineTitled"));
        return Reply.ret(o);
    }

    /** Sets the title of line wshimainlineid, or of all the owner's lines with syncallwlline 1. */
    private static Reply editTitle(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.fail(1001, "请先登录");
        String title = q.first("title");
        if (title.length() < 2 || title.length() > 10) return Reply.fail(1002, "线路标题允许输入2-10个字");
        if (hasBadWord(s, title)) return Reply.fail(1002, "标题中含有不当用语");
        String uid = Store.str(u, "userId");
        JsonObject line = s.get("lines", q.first("wshimainlineid"));
        if (!live(line) || !uid.equals(Store.str(line, "cust_id"))) return Reply.fail(1003, "该线路不存在");
        setTitle(s, u, line, title, q.first("syncallwlline"));
        return Reply.ok("修改成功");
    }

    private static void setTitle(Store s, JsonObject u, JsonObject line, String title, String sync) {
        boolean all = "1".equals(sync);
        for (JsonObject l : all ? myLiveLines(s, Store.str(u, "userId")) : java.util.Collections.singletonList(line)) {
            l.addProperty("title", title);
        }
        u.addProperty("_lineTitleSync", all ? 1 : 0);
        u.addProperty("_lineTitled", true);
    }

    /** True when the text contains one of the words of the setting badWords. */
    private static boolean hasBadWord(Store s, String text) {
        for (JsonElement w : settingList(s, "badWords")) {
            if (!w.getAsString().isEmpty() && text != null && text.contains(w.getAsString())) return true;
        }
        return false;
    }

    // ------------------------------------------------------------------ today's special freight

    /** How many of the caller's lines are published (state not 0): the special-price button shows above 0. */
    private static Reply approvedCount(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.fail(1001, "请先登录");
        long n = myLiveLines(s, Store.str(u, "userId")).stream().filter(l -> !"0".equals(Store.str(l, "state"))).count();
        return Reply.ok(String.valueOf(n));
    }

    /**
     * The caller's published lines between the areas (fromProvince/City/Area, toProvince/City/Area),
     * ispriority 1 only priority lines, -1 only the others, 0 all; pageIndex from 1, pageSize.
     */
    private static Reply todayFreightLines(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.fail(1001, "请先登录");
        String[] from = q.first("fromProvince").isEmpty() ? null
                : new String[]{q.first("fromProvince"), q.first("fromCity"), q.first("fromArea")};
        String[] to = q.first("toProvince").isEmpty() ? null
                : new String[]{q.first("toProvince"), q.first("toCity"), q.first("toArea")};
        String pri = q.first("ispriority");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject line : myLiveLines(s, Store.str(u, "userId"))) {
            boolean p = Store.num(line, "is_precedence", 0) == 1;
            if ("0".equals(Store.str(line, "state")) || ("1".equals(pri) && !p) || ("-1".equals(pri) && p)) continue;
            if (!CarEndpoints.inArea(from, Store.str(line, "frompro"), Store.str(line, "fromcity"), Store.str(line, "fromcounty"))) continue;
            if (!CarEndpoints.inArea(to, Store.str(line, "topro"), Store.str(line, "tocity"), Store.str(line, "tocounty"))) continue;
            l.add(line);
        }
        l.sort(Comparator.<JsonObject, String>comparing(line -> Store.str(line, "data_time")).reversed());
        int size = q.intParam("pageSize", 20);
        JsonArray a = new JsonArray();
        for (JsonObject line : page(l, q.intParam("pageIndex", 1), size > 0 ? size : 20)) {
            JsonObject f = freightRate(line);
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.num(line, "id", 0));
            for (String side : new String[]{"from", "to"}) {
                o.addProperty(side + "pro", Store.str(line, side + "pro"));
                o.addProperty(side + "city", Store.str(line, side + "city"));
                o.addProperty(side + "county", Store.str(line, side + "county"));
            }
            o.addProperty("heavyGoodsRate", rateText(f.get("heavyGoodsRate")));
            o.addProperty("heavyGoodsUnit", Store.str(f, "heavyGoodsUnit"));
            o.addProperty("lightGoodsRate", rateText(f.get("lightGoodsRate")));
            o.addProperty("lightGoodsUnit", Store.str(f, "lightGoodsUnit"));
            JsonObject tj = todayPrice(line);
            o.addProperty("updateTime", tj == null ? Store.str(line, "data_time") : Store.str(tj, "time"));
            a.add(o);
        }
        return Reply.ok(a);
    }

    private static String rateText(JsonElement e) {
        if (e == null || e.isJsonNull()) return "";
        double d = e.getAsDouble();
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    /** Today's price of the caller's line wshimainlineid: price and lightPrice above 0, unit 2 per ton, 1 per kg. */
    private static Reply setTodayFreight(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.fail(1001, "请先登录");
        JsonObject line = s.get("lines", q.first("wshimainlineid"));
        if (!live(line) || !Store.str(u, "userId").equals(Store.str(line, "cust_id"))) return Reply.fail(1003, "该线路不存在");
        double price = q.doubleParam("price", -1);
        double light = q.doubleParam("lightPrice", -1);
        if (price <= 0 || light <= 0) return Reply.fail(1002, "请输入正确的价格");
        JsonObject tj = new JsonObject();
        tj.addProperty("date", Store.today());
        tj.addProperty("time", Store.now());
        tj.addProperty("price", q.first("price"));
        tj.addProperty("lightPrice", q.first("lightPrice"));
        tj.addProperty("unit", "2".equals(q.first("unit")) ? "2" : "1");
        line.add("_todayFreight", tj);
        return Reply.ok("设置成功");
    }

    /**
     * type 1: departure areas of the caller's lines going to pro/city/area; type 2: destination
     * areas of the lines leaving pro/city/area (an empty pro means any).
     */
    private static Reply tjAreas(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.fail(1001, "请先登录");
        boolean from = !"2".equals(q.first("type"));
        String[] other = q.first("pro").isEmpty() ? null : new String[]{q.first("pro"), q.first("city"), q.first("area")};
        String side = from ? "to" : "from";
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject line : myLiveLines(s, Store.str(u, "userId"))) {
            if (CarEndpoints.inArea(other, Store.str(line, side + "pro"), Store.str(line, side + "city"), Store.str(line, side + "county"))) l.add(line);
        }
        return Reply.ok(areasOf(l, from));
    }

    /** The older search: lines of the kind from from_area to to_area (none = anywhere), 10 a page (pid). */
    private static Reply oldSearch(Store s, Request q, String kind) {
        List<JsonObject> l = lines(s, kind, q.first("from_area"), q.first("to_area"));
        l.sort(ranking(s));
        JsonArray a = new JsonArray();
        for (JsonObject line : page(l, q.intParam("pid", 1), 10)) a.add(lineInfo(s, line));
        return a.size() == 0 ? Reply.retFail(1, "没有数据返回") : Reply.ret(a);
    }

    /** ShareInfo of line dedicatedLineID: mini-program path, title, web link and description. */
    private static Reply share(Store s, Request q) {
        JsonObject line = s.get("lines", q.first("dedicatedLineID"));
        if (!live(line)) return Reply.retFail(1, "该线路不存在");
        JsonObject u = owner(s, line);
        String id = Store.str(line, "id");
        JsonObject d = new JsonObject();
        d.addProperty("path", "pages/lineDetail/lineDetail?id=" + id);
        d.addProperty("title", Store.shortName(cityOf(line, true)) + "→" + Store.shortName(cityOf(line, false)) + " "
                + (Store.str(line, "title").isEmpty() ? Store.str(u, "company_person_name") : Store.str(line, "title")));
        d.addProperty("imgUrl", "");
        d.addProperty("webUrl", "https://m.logistics.example/line/" + id);
        d.addProperty("description", Store.str(line, "xianlushuoming"));
        return Reply.ret(d);
    }

    // ------------------------------------------------------------------ price checks

    /** Every tier of price_new and priceZhengche needs a number above 0; the weight tiers must rise. */
    private static Reply checkPrice(Request q) {
        String priceNew = q.first("price_new");
        int sp = priceNew.indexOf('s');
        JsonArray heavy = tiers(sp >= 0 ? priceNew.substring(0, sp) : priceNew);
        JsonArray light = tiers(sp >= 0 ? priceNew.substring(sp + 1) : "");
        JsonArray cars = tiers(q.first("priceZhengche"));
        if (heavy.size() + light.size() + cars.size() == 0) return Reply.retFail(1, "请填写运价");
        double last = -1;
        for (JsonElement e : heavy) {
            double start = CarEndpoints.number(Store.str(e.getAsJsonObject(), "start"));
            if (start <= last) return Reply.retFail(1, "重货价格区间需按重量从小到大填写");
            last = start;
        }
        for (JsonArray t : new JsonArray[]{heavy, light, cars}) {
            for (JsonElement e : t) {
                if (CarEndpoints.number(Store.str(e.getAsJsonObject(), "price")) <= 0) return Reply.retFail(1, "价格填写有误，请检查后重试");
            }
        }
        return Reply.ret("");
    }

    /**
     * The lowest sensible whole-vehicle price per vehicle length between the two places: road
     * distance (straight line × 1.2 between the areas' coordinates) × the length's yuan per km of
     * setting cheLowPricePerKm. Empty when a place is unknown.
     */
    private static JsonArray vehicleLowPrices(Store s, Request q) {
        JsonObject from = placeOf(s, q.first("fromProvince"), q.first("fromCity"), q.first("fromArea"));
        JsonObject to = placeOf(s, q.first("toProvince"), q.first("toCity"), q.first("toArea"));
        JsonArray a = new JsonArray();
        JsonElement rates = s.setting("cheLowPricePerKm");
        if (from == null || to == null || rates == null || !rates.isJsonObject()) return a;
        double km = Store.haversine(CarEndpoints.number(Store.str(from, "lat")), CarEndpoints.number(Store.str(from, "lng")),
                CarEndpoints.number(Store.str(to, "lat")), CarEndpoints.number(Store.str(to, "lng"))) / 1000 * 1.2;
        for (java.util.Map.Entry<String, JsonElement> e : rates.getAsJsonObject().entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("chechang", Double.parseDouble(e.getKey()));
            o.addProperty("lowprice", String.valueOf(Math.round(km * e.getValue().getAsDouble())));
            a.add(o);
        }
        return a;
    }

    /** The vehicle lengths the whole-vehicle price rows start with: those of setting cheLowPricePerKm. */
    private static JsonArray vehicleLengths(Store s) {
        JsonArray a = new JsonArray();
        JsonElement rates = s.setting("cheLowPricePerKm");
        if (rates == null || !rates.isJsonObject()) return a;
        for (String length : rates.getAsJsonObject().keySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("chechang", Double.parseDouble(length));
            a.add(o);
        }
        return a;
    }

    /** The seed area of the names: the county when given and known, else any county of the city. */
    private static JsonObject placeOf(Store s, String pro, String city, String county) {
        JsonObject exact = s.first("areas", o -> Store.sameName(Store.str(o, "sheng"), pro) && Store.sameName(Store.str(o, "shi"), city)
                && Store.sameName(Store.str(o, "xian"), county));
        return exact != null ? exact : s.first("areas", o -> Store.sameName(Store.str(o, "sheng"), pro) && Store.sameName(Store.str(o, "shi"), city));
    }

    // ------------------------------------------------------------------ bids and complaints

    /**
     * Notices for the caller's bidding lines (px above 0) that another line of the same route
     * (departure and destination city) outbids: my bid, the top bid and my rank.
     */
    private static Reply bidNotices(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        return Reply.ret(outbid(s, Store.str(u, "userId")));
    }

    private static JsonArray outbid(Store s, String uid) {
        JsonArray a = new JsonArray();
        for (JsonObject line : myLiveLines(s, uid)) {
            int px = Store.num(line, "px", 0);
            if (px <= 0) continue;
            List<JsonObject> rivals = s.find("lines", l -> live(l) && l != line
                    && Store.sameName(Store.str(l, "fromcity"), Store.str(line, "fromcity"))
                    && Store.sameName(Store.str(l, "tocity"), Store.str(line, "tocity")));
            int top = 0;
            int above = 0;
            for (JsonObject l : rivals) {
                int p = Store.num(l, "px", 0);
                top = Math.max(top, p);
                if (p > px) above++;
            }
            if (above == 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("currentPX", px);
            o.addProperty("downPX", top);
            o.addProperty("lineID", Store.num(line, "id", 0));
            o.addProperty("pxNum", above + 1);
            o.addProperty("lineState", BidEndpoints.state(line));
            for (String side : new String[]{"from", "to"}) {
                JsonObject loc = new JsonObject();
                loc.addProperty("province", Store.str(line, side + "pro"));
                loc.addProperty("city", Store.str(line, side + "city"));
                loc.addProperty("area", Store.str(line, side + "county"));
                loc.addProperty("town", "");
                o.add(side, loc);
            }
            o.addProperty("fromArea", numeric(CarEndpoints.lineCode(s, line, true)));
            o.addProperty("toArea", numeric(CarEndpoints.lineCode(s, line, false)));
            a.add(o);
        }
        return a;
    }

    /**
     * A complaint of cust_id about the record msgId (msg_type: what kind of record) of toCust_id,
     * with a reason label, text and pictures (picList: JSON array of base64 images, stored as files).
     */
    private static Reply complain(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        if (q.first("label").isEmpty() || q.first("msgId").isEmpty()) return Reply.retFail(1, "请选择投诉原因");
        JsonArray pics = new JsonArray();
        String picList = q.first("picList");
        if (!picList.isEmpty()) {
            try {
                for (JsonElement e : com.google.gson.JsonParser.parseString(picList).getAsJsonArray()) {
                    String b64 = e.getAsString();
                    int comma = b64.indexOf(',');
                    pics.add(s.saveFile("complaint", "jpg", java.util.Base64.getMimeDecoder().decode(comma >= 0 ? b64.substring(comma + 1) : b64)));
                }
            } catch (RuntimeException e) {
                return Reply.retFail(1, "图片格式错误");
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("cust_id", Store.str(u, "userId"));
        c.addProperty("toCust_id", q.first("toCust_id"));
        c.addProperty("msgId", q.first("msgId"));
        c.addProperty("msg_type", q.first("msg_type"));
        c.addProperty("label", q.first("label"));
        c.addProperty("content", q.first("content"));
        c.addProperty("linkphone", q.first("linkphone"));
        c.add("pics", pics);
        c.addProperty("time", Store.now());
        s.add("complaints", c);
        return Reply.ret("投诉成功");
    }

    // ------------------------------------------------------------------ company library

    /** kind youzhi (quality members) or putong, 20 a page (pid from 1); the phone stays hidden. */
    private static Reply library(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        String uid = u == null ? "" : Store.str(u, "userId");
        String kind = q.first("kind");
        List<JsonObject> l = s.find("qiyeku", o -> kind.equals(Store.str(o, "kind")));
        JsonArray a = new JsonArray();
        for (JsonObject o : page(l, q.intParam("pid", 1), 20)) {
            JsonObject v = Store.view(o);
            v.remove("shouji");
            String id = Store.str(o, "id");
            v.addProperty("isCheck", s.first("qiyekuViews", w -> uid.equals(Store.str(w, "cust_id")) && id.equals(Store.str(w, "qid"))) != null ? 1 : 0);
            a.add(v);
        }
        return Reply.ok(a);
    }

    /**
     * The phone of entry qid. state 3: the caller is not verified; 4: quality members are for VIP
     * callers; 2: a non-VIP caller used the free daily lookups (setting qiyekuFreeDaily); 1: a VIP
     * used the daily lookups (qiyekuVipDaily); 0: granted, with shouji. Entries seen before are free.
     */
    private static Reply libraryPhone(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.fail(1001, "请先登录");
        String uid = Store.str(u, "userId");
        JsonObject entry = s.get("qiyeku", q.first("qid"));
        if (entry == null) return Reply.fail(1003, "该企业不存在");
        String qid = Store.str(entry, "id");
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.num(entry, "id", 0));
        boolean seen = s.first("qiyekuViews", w -> uid.equals(Store.str(w, "cust_id")) && qid.equals(Store.str(w, "qid"))) != null;
        String today = Store.today();
        int usedToday = s.count("qiyekuViews", w -> uid.equals(Store.str(w, "cust_id")) && Store.str(w, "time").startsWith(today));
        String state;
        if (!verified(u)) {
            state = "3";
        } else if ("youzhi".equals(Store.str(entry, "kind")) && !isVip(u)) {
            state = "4";
            o.addProperty("info", "优质企业库仅对物信通会员开放，开通会员即可查看");
        } else if (!seen && !isVip(u) && usedToday >= s.settingInt("qiyekuFreeDaily", 3)) {
            state = "2";
            o.addProperty("info", "今日免费查看次数已用完，开通物信通会员可查看更多");
        } else if (!seen && isVip(u) && usedToday >= s.settingInt("qiyekuVipDaily", 30)) {
            state = "1";
            o.addProperty("info", "今天查看数量已达上限哦");
        } else {
            state = "0";
            o.addProperty("shouji", Store.str(entry, "shouji"));
            if (!seen) {
                JsonObject w = new JsonObject();
                w.addProperty("cust_id", uid);
                w.addProperty("qid", qid);
                w.addProperty("time", Store.now());
                s.add("qiyekuViews", w);
            }
        }
        o.addProperty("state", state);
        return Reply.ok(o);
    }
}
