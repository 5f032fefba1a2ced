/*
 * Serves truck routes (the store's "cars" rows) and vehicles from a Store seeded when register
 * loads seed-car.json, before any handler is bound to the Router. Handlers identify the user
 * through UserEndpoints.caller or a custid parameter. They then filter and sort the matching rows,
 * cut a page with page, and map each row into the object the app reads. Area ids are turned into
 * province, city and county names through the areaCodes rows, then the areas rows, and matching
 * compares these names. The Manage.ashx, call-record and share handlers are fallbacks that return
 * null to decline requests they do not handle.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Car sources (a truck's route, collection "cars") and vehicles (collection "vehicles"): search
 * of driver and broker car sources with area/type/length/load filters, detail, collect, the new
 * "my car sources" screen (list, publish, edit, batch delete, refresh, priority), the older list
 * and its Manage.ashx operations, my vehicles (list, add, edit, delete, plates), vehicle search and
 * familiar cars. Shapes follow bean/CarNewSource, CarNewSourceDetail, CarManageSource, CarSource,
 * Car, SearchCar, CarNumber, NewCarInfoBean and ShareInfo, and the callers in aboutcar/,
 * biz/CarSourceImpl and biz/CarImpl.
 * Areas: the app sends the ids of its area database (area codes such as 110105; a code ending in
 * 00 is a whole city, 0000 a province); seed-car.json's "areaCodes" turns them into names and
 * coordinates, and a record matches by names. Calls shared with other areas (call records, share
 * info, Manage.ashx) are fallbacks, so a module that registers them keeps them.
 */
public final class CarEndpoints implements Module {

    private static final int OLD_PAGE = 10;

    @Override
    public void register(Router r, Store s) {
        s.loadSeed("/stubserver/seed-car.json");
        // search and detail (webapi host)
        r.get("/202/api/TruckDriverLine", q -> Reply.ok(search(s, q, true)));
        r.get("/202/api/TruckBrokerLine", q -> Reply.ok(search(s, q, false)));
        r.get("/202/api/TruckDetail/CheZhuLineinfo", q -> detail(s, q));
        r.get("/202/api/TruckDetail/PeiHuoLineinfo", q -> detail(s, q));
        r.post("/202/api/ManageCheLine/AddCollectionCar", q -> collect(s, q, true));
        r.post("/202/api/ManageCheLine/DelCollectionCar", q -> collect(s, q, false));
        r.post("/202/api/ManageCheLine/CollectionCheLineList", q -> collected(s, q));
        // my car sources (webapi host)
        r.post("/202/api/CheLineNew/PHCheLineList", q -> myLines(s, q));
        r.post("/202/api/CheLineNew/PHCheLineAdd", q -> publish(s, q));
        r.post("/202/api/CheLineNew/PHCheLineUpdate", q -> update(s, q));
        r.post("/202/api/CheLineNew/PHCheLineBatchDelete", q -> batchDelete(s, q));
        r.post("/202/api/ManageCheLine/CheLineSetYouXian", q -> priority(s, q));
        r.post("/202/api/ManageCheLine/ReflushCheLineTime", q -> refreshAll(s, q));
        // older car-source list and vehicles (android host)
        r.type("/ManageData.ashx", "GetCarLineList", q -> oldLines(s, q));
        r.type("/AddData.ashx", "CarLine", q -> oldAlter(s, q));
        r.type("/ManageData.ashx", "GetCarList", q -> myVehicles(s, q));
        r.type("/AddData.ashx", "Car", q -> addOrEditVehicle(s, q));
        r.type("/AddData.ashx", "CarId", q -> plates(s, q));
        r.type("/PostData.ashx", "getCheLiangInfoList", q -> findVehicles(s, q, false));
        r.type("/ManageData.ashx", "GetShucheList", q -> findVehicles(s, q, true));
        r.fallback(q -> isPath(q, "/manage.ashx") ? manage(s, q) : null);
        r.fallback(q -> isPath(q, "/adddata.ashx") && "dataRecords".equalsIgnoreCase(q.first("type")) ? callRecord(s, q) : null);
        r.fallback(q -> isPath(q, "/managedata.ashx") && "GetMiniProgramPath".equalsIgnoreCase(q.first("type")) ? share(s, q) : null);
    }

    private static boolean isPath(Request q, String path) {
        return path.equals(Router.normalize(q.path));
    }

    // ------------------------------------------------------------------ areas

    /** {province, city, county} of an app area id (county "" for a whole city), or null. */
    static String[] areaNames(Store s, String id) {
        if (id == null || id.trim().isEmpty() || "0".equals(id.trim())) return null;
        String k = id.trim();
        JsonObject a = s.first("areaCodes", o -> k.equals(Store.str(o, "code")));
        if (a == null) a = s.first("areas", o -> k.equals(Store.str(o, "areaId")) || k.equals(Store.str(o, "id")));
        if (a == null) {
            // a province code (xx0000) has no row of its own: take the province of any row under it
            if (k.length() == 6 && k.endsWith("0000")) {
                JsonObject any = s.first("areaCodes", o -> Store.str(o, "code").startsWith(k.substring(0, 2)));
                return any == null ? null : new String[]{Store.str(any, "sheng"), "", ""};
            }
            return null;
        }
        String xian = Store.str(a, "xian");
        return new String[]{Store.str(a, "sheng"), Store.str(a, "shi"), "市辖区".equals(xian) ? "" : xian};
    }

    /** The app area id for names, or "" when none is known. */
    static String areaCode(Store s, String pro, String city, String county) {
        JsonObject a = s.first("areaCodes", o -> Store.sameName(Store.str(o, "sheng"), pro)
                && Store.sameName(Store.str(o, "shi"), city)
                && (county == null || county.isEmpty() ? "市辖区".equals(Store.str(o, "xian")) : Store.sameName(Store.str(o, "xian"), county)));
        if (a != null) return Store.str(a, "code");
        JsonObject b = s.first("areas", o -> Store.sameName(Store.str(o, "sheng"), pro) && Store.sameName(Store.str(o, "shi"), city)
                && Store.sameName(Store.str(o, "xian"), county));
        return b == null ? "" : Store.str(b, "areaId");
    }

    /** True when the names lie in the area: same province, and city/county when the area names them. */
    static boolean inArea(String[] area, String pro, String city, String county) {
        if (area == null) return true;
        if (!Store.sameName(area[0], pro)) return false;
        if (!area[1].isEmpty() && !Store.sameName(area[1], city)) return false;
        return area[2].isEmpty() || Store.sameName(area[2], county);
    }

    /** A line's app area id on one side: its own code, else its area id. */
    static String lineCode(Store s, JsonObject line, boolean from) {
        String code = Store.str(line, from ? "fromCode" : "toCode");
        return code.isEmpty() ? Store.str(line, from ? "fromareaId" : "toareaId") : code;
    }

    private static boolean lineIn(Store s, JsonObject line, String fromId, String toId) {
        return inArea(areaNames(s, fromId), Store.str(line, "frompro"), Store.str(line, "fromcity"), Store.str(line, "fromcounty"))
                && inArea(areaNames(s, toId), Store.str(line, "topro"), Store.str(line, "tocity"), Store.str(line, "tocounty"));
    }

    /** Sets the from or to names and code of a line from an app area id. */
    private static void setSide(Store s, JsonObject line, boolean from, String id) {
        String[] n = areaNames(s, id);
        if (n == null) return;
        String p = from ? "from" : "to";
        line.addProperty(p + "pro", n[0]);
        line.addProperty(p + "city", n[1]);
        line.addProperty(p + "county", n[2]);
        line.addProperty(from ? "fromCode" : "toCode", id.trim());
        line.addProperty(from ? "fromareaId" : "toareaId", id.trim());
        if (from) placeAt(s, line);
    }

    /** Puts a car source at its departure area's coordinates (seed-car.json's "areaCodes"), for the nearby map. */
    private static void placeAt(Store s, JsonObject line) {
        String code = lineCode(s, line, true);
        JsonObject a = s.first("areaCodes", o -> code.equals(Store.str(o, "code")));
        line.addProperty("lat", Store.str(a, "lat"));
        line.addProperty("lng", Store.str(a, "lng"));
    }

    // ------------------------------------------------------------------ numbers and owners

    /** "13米" -> 13.0, "9.6" -> 9.6; -1 when there is no number. */
    static double number(String text) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d+(\\.\\d+)?").matcher(text == null ? "" : text);
        return m.find() ? Double.parseDouble(m.group()) : -1;
    }

    static String bare(String text, String unit) {
        String t = text == null ? "" : text.trim();
        return t.endsWith(unit) ? t.substring(0, t.length() - unit.length()) : t;
    }

    private static int toInt(String text) {
        double d = number(text);
        return d < 0 ? 0 : (int) d;
    }

    private static int intCode(String code) {
        try {
            return Integer.parseInt(code.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static boolean isDriver(JsonObject owner) {
        return owner != null && ("车主".equals(Store.str(owner, "custkind")) || Store.num(owner, "userType", 0) == 1);
    }

    private static boolean isVip(JsonObject owner) {
        String v = Store.str(owner, "userVip");
        return !v.isEmpty() && !"0".equals(v);
    }

    /** Years since the user's VIP started, at least 1 for a VIP. */
    private static String vipYear(JsonObject owner) {
        if (!isVip(owner)) return "0";
        long start = Store.parseTime(Store.str(owner, "_vipStart"), null);
        return String.valueOf(start > 0 ? (System.currentTimeMillis() - start) / (365L * 86_400_000L) + 1 : 1);
    }

    private static String lineTime(JsonObject line) {
        return Store.str(line, "data_time");
    }

    private static final Comparator<JsonObject> NEWEST = Comparator.comparing(CarEndpoints::lineTime).reversed();

    /** The caller's vehicle with the line's plate, or null. */
    private static JsonObject vehicleOf(Store s, JsonObject line) {
        String owner = Store.str(line, "cust_id");
        String plate = Store.str(line, "chehao");
        return s.first("vehicles", v -> owner.equals(Store.str(v, "cust_id")) && plate.equals(Store.str(v, "chehao")));
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static Set<String> idSet(String joined) {
        Set<String> ids = new HashSet<>();
        for (String p : (joined == null ? "" : joined).split("[;,]")) {
            if (!p.trim().isEmpty()) ids.add(p.trim());
        }
        return ids;
    }

    // ------------------------------------------------------------------ search and detail

    /** TruckDriverLine (owners who are drivers) or TruckBrokerLine (everyone else). */
    private static JsonObject search(Store s, Request q, boolean drivers) {
        String from = q.first("FromAreaId");
        String to = q.first("ToAreaId");
        String type = q.first("TruckType").replace("车", "");
        double minLen = number(q.first("MinLength"));
        double maxLen = number(q.first("MaxLength"));
        double minLoad = number(q.first("MinLoad"));
        double maxLoad = number(q.first("MaxLoad"));
        String source = q.first("Source");
        String plate = q.first("LicensePlate");
        List<JsonObject> hits = s.find("cars", line -> {
            if (isDriver(s.userById(Store.str(line, "cust_id"))) != drivers) return false;
            if (!"1".equals(Store.str(line, "state")) && !Store.str(line, "state").isEmpty()) return false;
            if (!lineIn(s, line, from, to)) return false;
            String t = Store.str(line, "carType").replace("车", "");
            if (!type.isEmpty() && !(t.contains(type) || type.contains(t))) return false;
            double len = number(Store.str(line, "carLength"));
            if (minLen >= 0 && len >= 0 && len < minLen) return false;
            if (maxLen >= 0 && len >= 0 && len > maxLen) return false;
            double load = number(Store.str(line, "zaizhong"));
            if (minLoad >= 0 && load >= 0 && load < minLoad) return false;
            if (maxLoad >= 0 && load >= 0 && load > maxLoad) return false;
            if ("常跑车".equals(source) && !"1".equals(Store.str(line, "isOften"))) return false;
            if (!source.isEmpty() && !"常跑车".equals(source) && !source.equals(Store.str(line, "huicheng"))) return false;
            return plate.isEmpty() || Store.str(line, "chehao").contains(plate);
        });
        hits.sort(Comparator.comparing((JsonObject l) -> Store.num(l, "ispriority", 0)).reversed().thenComparing(NEWEST));
        int size = Math.max(1, q.intParam("PageSize", 20));
        JsonArray items = new JsonArray();
        for (JsonObject line : page(hits, Math.max(1, q.intParam("PageNumber", 1)), size)) items.add(item(s, line));
        JsonObject d = new JsonObject();
        d.addProperty("totalCount", hits.size());
        d.add("items", items);
        return d;
    }

    /** CarNewSource.ItemsBean */
    private static JsonObject item(Store s, JsonObject line) {
        JsonObject owner = s.userById(Store.str(line, "cust_id"));
        JsonObject o = new JsonObject();
        int id = Store.num(line, "id", 0);
        o.addProperty("id", id);
        o.addProperty("chelineId", id);
        o.addProperty("custId", Store.num(line, "cust_id", 0));
        o.addProperty("custKind", Store.str(owner, "custkind"));
        o.addProperty("comName", Store.str(owner, "company_person_name"));
        o.addProperty("contact", Store.str(line, "linkman").isEmpty() ? Store.str(owner, "linkMan") : Store.str(line, "linkman"));
        o.addProperty("cell", Store.str(line, "phone").isEmpty() ? Store.str(owner, "phone") : Store.str(line, "phone"));
        o.addProperty("phone", Store.str(owner, "linkPhone"));
        o.addProperty("chehao", Store.str(line, "chehao"));
        o.addProperty("chechang", bare(Store.str(line, "carLength"), "米"));
        o.addProperty("chexing", Store.str(line, "carType"));
        o.addProperty("zaizhong", bare(Store.str(line, "zaizhong"), "吨"));
        o.addProperty("huicheng", Store.str(line, "huicheng"));
        o.addProperty("shuoming", Store.str(line, "shuoming"));
        o.addProperty("prize", toInt(Store.str(line, "prize")));
        names(o, line);
        o.addProperty("fromareaId", intCode(lineCode(s, line, true)));
        o.addProperty("toareaId", intCode(lineCode(s, line, false)));
        o.addProperty("isOften", Store.num(line, "isOften", 0));
        o.addProperty("isVip", isVip(owner));
        o.addProperty("vipYear", vipYear(owner));
        o.addProperty("shimingState", Store.str(owner, "ShimingState"));
        o.addProperty("updateTime", lineTime(line));
        return o;
    }

    private static void names(JsonObject o, JsonObject line) {
        for (String k : new String[]{"frompro", "fromcity", "fromcounty", "topro", "tocity", "tocounty"}) {
            o.addProperty(k, Store.str(line, k));
        }
    }

    /** CheZhuLineinfo / PeiHuoLineinfo: {cheline: ChelineBean, rzinfo: {xingCheHao}}. */
    private static Reply detail(Store s, Request q) {
        JsonObject line = s.get("cars", q.first("id"));
        if (line == null) return Reply.fail(1002, "该车源已删除");
        JsonObject owner = s.userById(Store.str(line, "cust_id"));
        JsonObject caller = UserEndpoints.caller(s, q);
        String uid = Store.str(caller, "userId");
        String lineId = Store.str(line, "id");
        boolean collected = caller != null && s.first("collections", c -> uid.equals(Store.str(c, "cust_id"))
                && "1".equals(Store.str(c, "cType")) && lineId.equals(Store.str(c, "cTypeId"))) != null;
        JsonObject c = new JsonObject();
        c.addProperty("id", Store.num(line, "id", 0));
        c.addProperty("cust_id", Store.num(line, "cust_id", 0));
        c.addProperty("cheHao", Store.str(line, "chehao"));
        c.addProperty("cheChang", bare(Store.str(line, "carLength"), "米"));
        c.addProperty("cheXing", Store.str(line, "carType"));
        c.addProperty("zaiZhong", bare(Store.str(line, "zaizhong"), "吨"));
        c.addProperty("huiCheng", Store.str(line, "huicheng"));
        c.addProperty("jzShiJian", Store.str(line, "jzShiJian"));
        c.addProperty("shuoMing", Store.str(line, "shuoming"));
        c.addProperty("updateTime", lineTime(line));
        c.addProperty("comName", Store.str(owner, "company_person_name"));
        c.addProperty("contact", Store.str(line, "linkman").isEmpty() ? Store.str(owner, "linkMan") : Store.str(line, "linkman"));
        c.addProperty("cell", Store.str(line, "phone").isEmpty() ? Store.str(owner, "phone") : Store.str(line, "phone"));
        c.addProperty("phone", Store.str(owner, "linkPhone"));
        c.addProperty("cshi", Store.str(Store.obj(owner, "areaInfo"), "city"));
        c.addProperty("prize", toInt(Store.str(line, "prize")));
        c.addProperty("fromarea_id", intCode(lineCode(s, line, true)));
        c.addProperty("toarea_id", intCode(lineCode(s, line, false)));
        names(c, line);
        c.addProperty("collectionid", collected ? 1 : 0);
        JsonObject rz = new JsonObject();
        JsonObject vehicle = vehicleOf(s, line);
        rz.addProperty("xingCheHao", vehicle != null && "1".equals(Store.str(vehicle, "audit_state")) ? Store.str(vehicle, "chehao") : "");
        JsonObject d = new JsonObject();
        d.add("cheline", c);
        d.add("rzinfo", rz);
        return Reply.ok(d);
    }

    /** Collected car sources are collections of cType 1 (the car row of the collection counts). */
    private static Reply collect(Store s, Request q, boolean add) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.fail(1001, "请先登录");
        String uid = Store.str(u, "userId");
        String lineId = q.first("lineid");
        if (s.get("cars", lineId) == null) return Reply.fail(1002, "该车源已删除");
        Predicate<JsonObject> mine = c -> uid.equals(Store.str(c, "cust_id")) && "1".equals(Store.str(c, "cType"))
                && lineId.equals(Store.str(c, "cTypeId"));
        if (!add) {
            return s.removeIf("collections", mine) > 0 ? Reply.ok("") : Reply.fail(1003, "未收藏");
        }
        if (s.first("collections", mine) != null) return Reply.fail(1003, "已收藏");
        JsonObject c = new JsonObject();
        c.addProperty("cust_id", uid);
        c.addProperty("cType", "1");
        c.addProperty("cTypeId", lineId);
        c.addProperty("carSourceType", q.first("linetype"));
        c.addProperty("source", q.first("source"));
        c.addProperty("time", Store.now());
        s.add("collections", c);
        return Reply.ok("");
    }

    /** The caller's collected car sources, newest collection first, pageNumber/pageSize (20). */
    private static Reply collected(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.fail(1001, "请先登录");
        String uid = Store.str(u, "userId");
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject c : s.find("collections", c -> uid.equals(Store.str(c, "cust_id")) && "1".equals(Store.str(c, "cType")))) {
            JsonObject line = s.get("cars", Store.str(c, "cTypeId"));
            if (line != null) lines.add(0, line);
        }
        JsonArray a = new JsonArray();
        for (JsonObject line : page(lines, Math.max(1, q.intParam("pageNumber", 1)), Math.max(1, q.intParam("pageSize", 20)))) a.add(item(s, line));
        return Reply.ok(a);
    }

    // ------------------------------------------------------------------ my car sources (new)

    private static JsonObject owner(Store s, Request q) {
        String id = q.first("custid");
        return id.isEmpty() ? UserEndpoints.caller(s, q) : s.userById(id);
    }

    private static List<JsonObject> linesOf(Store s, String uid) {
        List<JsonObject> l = s.find("cars", c -> uid.equals(Store.str(c, "cust_id")));
        l.sort(NEWEST);
        return l;
    }

    /** PHCheLineList: the user's lines, prioritised ones first, 10 a page from pageIndex 1. */
    private static Reply myLines(Store s, Request q) {
        JsonObject u = owner(s, q);
        if (u == null) return Reply.fail(1001, "请先登录");
        String fp = q.first("frompro"), fc = q.first("fromcity"), fx = q.first("fromcounty");
        String tp = q.first("topro"), tc = q.first("tocity"), tx = q.first("tocounty");
        List<JsonObject> l = linesOf(s, Store.str(u, "userId"));
        l.removeIf(line -> !(names(fp, fc, fx, line, "from") && names(tp, tc, tx, line, "to")));
        l.sort(Comparator.comparing((JsonObject x) -> Store.num(x, "ispriority", 0)).reversed().thenComparing(NEWEST));
        JsonArray a = new JsonArray();
        for (JsonObject line : page(l, Math.max(1, q.intParam("pageIndex", 1)), OLD_PAGE)) a.add(dto(s, line));
        JsonObject d = new JsonObject();
        d.add("PHChelineNews", a);
        return Reply.ok(d);
    }

    private static boolean names(String pro, String city, String county, JsonObject line, String side) {
        if (pro.isEmpty()) return true;
        return inArea(new String[]{pro, "市辖区".equals(city) ? "" : city, "市辖区".equals(county) ? "" : county},
                Store.str(line, side + "pro"), Store.str(line, side + "city"), Store.str(line, side + "county"));
    }

    /** CarManageSource.PHChelineNewsDTO */
    private static JsonObject dto(Store s, JsonObject line) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.num(line, "id", 0));
        o.addProperty("chechang", bare(Store.str(line, "carLength"), "米"));
        o.addProperty("chexing", Store.str(line, "carType"));
        o.addProperty("zaizhong", bare(Store.str(line, "zaizhong"), "吨"));
        o.addProperty("prize", toInt(Store.str(line, "prize")));
        o.addProperty("px", Store.num(line, "px", 0));
        o.addProperty("ispriority", Store.num(line, "ispriority", 0));
        o.addProperty("statePX", Store.num(line, "statePX", 1));
        o.addProperty("shuoming", Store.str(line, "shuoming"));
        names(o, line);
        o.addProperty("fromareaId", intCode(lineCode(s, line, true)));
        o.addProperty("toareaId", intCode(lineCode(s, line, false)));
        o.addProperty("updateTime", lineTime(line));
        return o;
    }

    /** "河南省-郑州市-金水区" (or "香港") -> {province, city, county}. */
    private static String[] splitAddress(String text) {
        String[] p = (text == null ? "" : text.trim()).split("-", -1);
        if (p.length == 1) return new String[]{p[0], p[0], ""};
        return new String[]{p[0], p.length > 1 ? p[1] : "", p.length > 2 ? p[2] : ""};
    }

    /**
     * PHCheLineAdd: 1000 published; 1001 with detail wanShan (account not verified), chongFu (the
     * same route is already published "carLineSameRouteLimit" times) or limit ("carLineLimit"
     * lines), where data names the oldest lines the app deletes before publishing again.
     */
    private static Reply publish(Store s, Request q) {
        JsonObject u = owner(s, q);
        if (u == null) return Reply.status(1001, "fail", "");
        if (!"5".equals(Store.str(u, "state"))) return Reply.status(1001, "wanShan", "");
        String[] from = splitAddress(q.first("fromAdress"));
        String[] to = splitAddress(q.first("toAdress"));
        if (from[0].isEmpty() || to[0].isEmpty() || q.first("cheXing").isEmpty()) return Reply.status(1001, "fail", "");
        String uid = Store.str(u, "userId");
        List<JsonObject> mine = linesOf(s, uid);
        List<JsonObject> same = new ArrayList<>();
        for (JsonObject l : mine) {
            if (Arrays.equals(from, new String[]{Store.str(l, "frompro"), Store.str(l, "fromcity"), Store.str(l, "fromcounty")})
                    && Arrays.equals(to, new String[]{Store.str(l, "topro"), Store.str(l, "tocity"), Store.str(l, "tocounty")})) {
                same.add(l);
            }
        }
        int sameLimit = s.settingInt("carLineSameRouteLimit", 2);
        if (same.size() >= sameLimit) {
            return Reply.status(1001, "chongFu", oldestIds(same, same.size() - sameLimit + 1));
        }
        int limit = s.settingInt("carLineLimit", 10);
        if (mine.size() >= limit) {
            return Reply.status(1001, "limit", oldestIds(mine, mine.size() - limit + 1));
        }
        JsonObject line = new JsonObject();
        line.addProperty("cust_id", uid);
        line.addProperty("frompro", from[0]);
        line.addProperty("fromcity", from[1]);
        line.addProperty("fromcounty", from[2]);
        line.addProperty("fromCode", areaCode(s, from[0], from[1], from[2]));
        line.addProperty("topro", to[0]);
        line.addProperty("tocity", to[1]);
        line.addProperty("tocounty", to[2]);
        line.addProperty("toCode", areaCode(s, to[0], to[1], to[2]));
        placeAt(s, line);
        JsonObject vehicle = s.first("vehicles", v -> uid.equals(Store.str(v, "cust_id")));
        line.addProperty("chehao", vehicle == null ? "" : Store.str(vehicle, "chehao"));
        fill(line, q);
        line.addProperty("isOften", "0");
        line.addProperty("linkman", Store.str(u, "linkMan"));
        line.addProperty("phone", Store.str(u, "phone"));
        line.addProperty("ispriority", 0);
        line.addProperty("statePX", 1);
        line.addProperty("px", 0);
        line.addProperty("state", "1");
        line.addProperty("source", q.first("source"));
        line.addProperty("data_time", Store.now());
        s.add("cars", line);
        return Reply.ok("");
    }

    private static String oldestIds(List<JsonObject> newestFirst, int n) {
        List<String> ids = new ArrayList<>();
        for (int i = newestFirst.size() - 1; i >= 0 && ids.size() < n; i--) ids.add(Store.str(newestFirst.get(i), "id"));
        return String.join(";", ids);
    }

    /** The car and text fields PHCheLineAdd and PHCheLineUpdate share. */
    private static void fill(JsonObject line, Request q) {
        line.addProperty("carLength", q.first("cheChang"));
        line.addProperty("zaizhong", q.first("zaiZhong"));
        line.addProperty("carType", q.first("cheXing"));
        line.addProperty("huicheng", q.first("huiCheng"));
        line.addProperty("tujingdi", q.first("tuJingDi"));
        line.addProperty("prize", q.first("prize"));
        line.addProperty("shuoming", q.first("shuoMing"));
    }

    private static JsonObject ownLine(Store s, JsonObject u, String lineId) {
        JsonObject line = s.get("cars", lineId);
        return line != null && u != null && Store.str(u, "userId").equals(Store.str(line, "cust_id")) ? line : null;
    }

    private static Reply update(Store s, Request q) {
        JsonObject u = owner(s, q);
        if (u == null) return Reply.fail(1001, "请先登录");
        JsonObject line = ownLine(s, u, q.first("lineid"));
        if (line == null) return Reply.fail(1002, "车源不存在");
        fill(line, q);
        line.addProperty("data_time", Store.now());
        return Reply.ok("");
    }

    private static Reply batchDelete(Store s, Request q) {
        JsonObject u = owner(s, q);
        if (u == null) return Reply.fail(1001, "请先登录");
        Set<String> ids = idSet(q.first("lineids"));
        if (ids.isEmpty()) return Reply.fail(1002, "请选择要删除的车源");
        String uid = Store.str(u, "userId");
        int n = s.removeIf("cars", l -> uid.equals(Store.str(l, "cust_id")) && ids.contains(Store.str(l, "id")));
        return n > 0 ? Reply.ok("") : Reply.fail(1002, "车源不存在");
    }

    /** CheLineSetYouXian: ispritory 1 puts the line first, 0 takes it back (bid state back to 1). */
    private static Reply priority(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.fail(1001, "请先登录");
        JsonObject line = ownLine(s, u, q.first("lineid"));
        if (line == null) return Reply.fail(1002, "车源不存在");
        boolean first = "1".equals(q.first("ispritory"));
        line.addProperty("ispriority", first ? 1 : 0);
        if (!first) line.addProperty("statePX", 1);
        return Reply.ok("");
    }

    private static Reply refreshAll(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.fail(1001, "请先登录");
        List<JsonObject> mine = linesOf(s, Store.str(u, "userId"));
        if (mine.isEmpty()) return Reply.fail(1002, "立即发布车源，货主主动找上门~");
        String now = Store.now();
        for (JsonObject l : mine) l.addProperty("data_time", now);
        return Reply.ok("");
    }

    // ------------------------------------------------------------------ older car-source list

    /** bean/CarSource */
    private static JsonObject oldView(Store s, JsonObject line) {
        JsonObject o = new JsonObject();
        JsonObject vehicle = vehicleOf(s, line);
        o.addProperty("che_id", vehicle == null ? "" : Store.str(vehicle, "id"));
        o.addProperty("chelineId", Store.num(line, "id", 0));
        o.addProperty("cust_id", Store.str(line, "cust_id"));
        o.addProperty("chehao", Store.str(line, "chehao"));
        o.addProperty("car_type", Store.str(line, "carType"));
        o.addProperty("car_length", bare(Store.str(line, "carLength"), "米"));
        o.addProperty("zaizhong", bare(Store.str(line, "zaizhong"), "吨"));
        o.addProperty("datatime", lineTime(line));
        o.addProperty("marketPrice", Store.str(line, "prize"));
        o.addProperty("bidpx", String.valueOf(Store.num(line, "px", 0)));
        o.addProperty("state", Store.str(line, "state").isEmpty() ? "1" : Store.str(line, "state"));
        o.addProperty("isYouxian", String.valueOf(Store.num(line, "ispriority", 0)));
        o.addProperty("is_often", Store.str(line, "isOften").isEmpty() ? "0" : Store.str(line, "isOften"));
        o.addProperty("from_area", intCode(lineCode(s, line, true)));
        o.addProperty("to_area", intCode(lineCode(s, line, false)));
        o.addProperty("from_sheng", Store.str(line, "frompro"));
        o.addProperty("from_shi", Store.str(line, "fromcity"));
        o.addProperty("from_xian", Store.str(line, "fromcounty"));
        o.addProperty("to_sheng", Store.str(line, "topro"));
        o.addProperty("to_shi", Store.str(line, "tocity"));
        o.addProperty("to_xian", Store.str(line, "tocounty"));
        o.addProperty("shuoming", Store.str(line, "shuoming"));
        return o;
    }

    /** GetCarLineList: the user's lines from/to the areas ("0" = any), 10 a page from pid 1. */
    private static Reply oldLines(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        String from = q.first("from_area"), to = q.first("to_area");
        List<JsonObject> l = linesOf(s, Store.str(u, "userId"));
        l.removeIf(line -> !lineIn(s, line, from, to));
        JsonArray a = new JsonArray();
        for (JsonObject line : page(l, Math.max(1, q.intParam("pid", 1)), OLD_PAGE)) a.add(oldView(s, line));
        return Reply.ret(a);
    }

    /** AddData.ashx type=CarLine Operating=2: edits a line; data "" when it went through. */
    private static Reply oldAlter(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        if (!"2".equals(q.first("Operating"))) return Reply.retFail(1, "不支持的操作");
        JsonObject line = ownLine(s, u, q.first("chelineId"));
        if (line == null) return Reply.retFail(1, "车源不存在");
        setSide(s, line, true, q.first("from_area"));
        setSide(s, line, false, q.first("to_area"));
        if (q.has("car_type")) line.addProperty("carType", q.first("car_type"));
        if (q.has("car_length")) line.addProperty("carLength", q.first("car_length"));
        if (q.has("zaizhong")) line.addProperty("zaizhong", q.first("zaizhong"));
        line.addProperty("prize", q.first("marketPrice"));
        line.addProperty("shuoming", q.first("shuoming"));
        if (q.has("is_often")) line.addProperty("isOften", q.first("is_often"));
        line.addProperty("data_time", Store.now());
        return Reply.ret("");
    }

    /**
     * Manage.ashx: operObj 2 = the user's car sources (operType 1 delete, 2 republish, 9 refresh
     * the lines of the listed vehicles, often / nooften), operObj 3 operType 1 = delete a vehicle.
     * Other operObj values belong to other modules (null declines).
     */
    private static Reply manage(Store s, Request q) {
        String obj = q.first("operObj");
        if (!"2".equals(obj) && !"3".equals(obj)) return null;
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        String uid = Store.str(u, "userId");
        String op = q.first("operType");
        Set<String> ids = idSet(q.first("Id"));
        if (ids.isEmpty()) return Reply.retFail(1, "参数错误");
        if ("3".equals(obj)) {
            if (!"1".equals(op)) return Reply.retFail(1, "不支持的操作");
            int n = s.removeIf("vehicles", v -> uid.equals(Store.str(v, "cust_id")) && ids.contains(Store.str(v, "id")));
            if (n == 0) return Reply.retFail(1, "车辆不存在");
            s.removeIf("collections", c -> "7".equals(Store.str(c, "cType")) && ids.contains(Store.str(c, "cTypeId")));
            return Reply.ret("");
        }
        List<JsonObject> mine = linesOf(s, uid);
        List<JsonObject> hit = new ArrayList<>();
        for (JsonObject l : mine) {
            JsonObject v = vehicleOf(s, l);
            if ("9".equals(op) ? v != null && ids.contains(Store.str(v, "id")) : ids.contains(Store.str(l, "id"))) hit.add(l);
        }
        if (hit.isEmpty()) return Reply.retFail(1, "车源不存在");
        switch (op) {
            case "1":
                for (JsonObject l : hit) s.list("cars").remove(l);
                break;
            case "2":
            case "9":
                String now = Store.now();
                for (JsonObject l : hit) l.addProperty("data_time", now);
                break;
            case "often":
            case "nooften":
                for (JsonObject l : hit) l.addProperty("isOften", "often".equals(op) ? "1" : "0");
                break;
            default:
                return Reply.retFail(1, "不支持的操作");
        }
        return Reply.ret("");
    }

    // ------------------------------------------------------------------ vehicles

    /** bean/Car */
    private static JsonObject carView(JsonObject v) {
        JsonObject o = new JsonObject();
        o.addProperty("cheId", Store.num(v, "id", 0));
        o.addProperty("chehao", Store.str(v, "chehao"));
        o.addProperty("chechang", bare(Store.str(v, "carLength"), "米"));
        o.addProperty("zaizhong", bare(Store.str(v, "zaizhong"), "吨"));
        o.addProperty("newchexing", Store.str(v, "carType"));
        o.addProperty("suicheliangxiren", Store.str(v, "driver"));
        o.addProperty("suichephone", Store.str(v, "driverPhone"));
        o.addProperty("carAddress", Store.str(v, "carAddress"));
        o.addProperty("img_cl", Store.str(v, "img_cl"));
        o.addProperty("img_xcz", Store.str(v, "img_xcz"));
        o.addProperty("is_imgcl_refresh", "0");
        o.addProperty("is_imgxcz_refresh", "0");
        o.addProperty("audit_state", Store.str(v, "audit_state").isEmpty() ? "1" : Store.str(v, "audit_state"));
        return o;
    }

    private static Reply myVehicles(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        String uid = Store.str(u, "userId");
        List<JsonObject> l = s.find("vehicles", v -> uid.equals(Store.str(v, "cust_id")));
        l.sort(Comparator.comparing((JsonObject v) -> Store.num(v, "id", 0)).reversed());
        JsonArray a = new JsonArray();
        for (JsonObject v : page(l, Math.max(1, q.intParam("pid", 1)), OLD_PAGE)) a.add(carView(v));
        return Reply.ret(a);
    }

    /** Operating 1 adds, 2 edits che_id; a plate may belong to one vehicle only. data {CarID}. */
    private static Reply addOrEditVehicle(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        String uid = Store.str(u, "userId");
        String plate = q.first("carNo").toUpperCase();
        if (plate.length() < 7) return Reply.retFail(1, "请输入正确的车牌号");
        boolean add = "1".equals(q.first("Operating"));
        JsonObject v = add ? new JsonObject() : s.get("vehicles", q.first("che_id"));
        if (!add && (v == null || !uid.equals(Store.str(v, "cust_id")))) return Reply.retFail(1, "车辆不存在");
        JsonObject self = v;
        if (s.first("vehicles", o -> plate.equals(Store.str(o, "chehao")) && o != self) != null) {
            return Reply.retFail(1, "该车牌号已添加");
        }
        // a changed photo comes as Base64: it is stored and kept as its address
        String[] photos = {"Cl", "Xcz"};
        for (int i = 0; i < photos.length; i++) {
            if (!"1".equals(q.first("Is" + photos[i] + "Change"))) continue;
            try {
                photos[i] = "https://" + q.host + "/" + s.saveFile("group1", "jpg", java.util.Base64.getMimeDecoder().decode(q.first("Img_" + photos[i].toLowerCase())));
            } catch (IllegalArgumentException e) {
                return Reply.retFail(1, "图片格式错误");
            }
        }
        v.addProperty("cust_id", uid);
        v.addProperty("chehao", plate);
        v.addProperty("carLength", q.first("length"));
        v.addProperty("zaizhong", q.first("safeLoad"));
        v.addProperty("carType", q.first("newcar_type"));
        v.addProperty("driver", q.first("linkMan"));
        v.addProperty("driverPhone", q.first("phone"));
        v.addProperty("carAddress", q.first("carAddress"));
        if ("1".equals(q.first("IsClChange"))) v.addProperty("img_cl", photos[0]);
        if ("1".equals(q.first("IsXczChange"))) v.addProperty("img_xcz", photos[1]);
        // a new or changed vehicle waits for review again
        v.addProperty("audit_state", "0");
        if (add) s.add("vehicles", v);
        JsonObject d = new JsonObject();
        d.addProperty("CarID", Store.num(v, "id", 0));
        return Reply.ret(d);
    }

    private static Reply plates(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        String uid = Store.str(u, "userId");
        JsonArray a = new JsonArray();
        for (JsonObject v : s.find("vehicles", o -> uid.equals(Store.str(o, "cust_id")))) {
            JsonObject o = new JsonObject();
            o.addProperty("carNo", Store.str(v, "chehao"));
            o.addProperty("cust_id", Store.num(v, "cust_id", 0));
            a.add(o);
        }
        return Reply.ret(a);
    }

    /** A vehicle's resident area names: its carAddress, else its owner's area. */
    private static String[] vehicleArea(Store s, JsonObject v) {
        String[] n = areaNames(s, Store.str(v, "carAddress"));
        if (n != null) return n;
        JsonObject area = Store.obj(s.userById(Store.str(v, "cust_id")), "areaInfo");
        return new String[]{Store.str(area, "province"), Store.str(area, "city"), Store.str(area, "area")};
    }

    /**
     * getCheLiangInfoList (all vehicles) or GetShucheList (the caller's familiar cars, collections
     * of cType 7) in the resident area, of the type and length, with a load between lzaizhong and
     * bzaizhong; 10 a page from pid 1.
     */
    private static Reply findVehicles(Store s, Request q, boolean familiarOnly) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        String uid = Store.str(u, "userId");
        Set<String> familiar = new HashSet<>();
        for (JsonObject c : s.find("collections", c -> uid.equals(Store.str(c, "cust_id")) && "7".equals(Store.str(c, "cType")))) {
            familiar.add(Store.str(c, "cTypeId"));
        }
        String[] area = areaNames(s, q.first("areaId"));
        String type = q.first("carType").replace("车", "");
        double len = number(q.first("chechang"));
        double low = number(q.first("lzaizhong"));
        double high = number(q.first("bzaizhong"));
        boolean loadFilter = high > 0;
        List<JsonObject> l = s.find("vehicles", v -> {
            if (familiarOnly && !familiar.contains(Store.str(v, "id"))) return false;
            String[] n = vehicleArea(s, v);
            if (!inArea(area, n[0], n[1], n[2])) return false;
            String t = Store.str(v, "carType").replace("车", "");
            if (!type.isEmpty() && !(t.contains(type) || type.contains(t))) return false;
            if (len >= 0 && Math.abs(number(Store.str(v, "carLength")) - len) > 0.01) return false;
            double load = number(Store.str(v, "zaizhong"));
            return !loadFilter || (load >= Math.max(0, low) && load <= high);
        });
        l.sort(Comparator.comparing((JsonObject v) -> Store.num(v, "id", 0)).reversed());
        JsonArray a = new JsonArray();
        for (JsonObject v : page(l, Math.max(1, q.intParam("pid", 1)), OLD_PAGE)) a.add(searchCar(s, v, familiar));
        return Reply.ret(a);
    }

    /** bean/SearchCar */
    private static JsonObject searchCar(Store s, JsonObject v, Set<String> familiar) {
        JsonObject owner = s.userById(Store.str(v, "cust_id"));
        String[] n = vehicleArea(s, v);
        StringBuilder often = new StringBuilder();
        String ownerId = Store.str(v, "cust_id");
        for (JsonObject line : s.find("cars", l -> ownerId.equals(Store.str(l, "cust_id")) && "1".equals(Store.str(l, "isOften")))) {
            if (often.length() > 0) often.append("、");
            often.append(Store.shortName(Store.str(line, "fromcity"))).append("-").append(Store.shortName(Store.str(line, "tocity")));
        }
        JsonObject o = new JsonObject();
        o.addProperty("carId", Store.str(v, "id"));
        o.addProperty("ownerId", ownerId);
        o.addProperty("ownerName", Store.str(owner, "linkMan"));
        o.addProperty("ownerPhone", Store.str(owner, "phone"));
        o.addProperty("accessoryContacts", Store.str(v, "driver"));
        o.addProperty("accessoryContactsPhone", Store.str(v, "driverPhone"));
        o.addProperty("plateNumber", Store.str(v, "chehao"));
        o.addProperty("carType", Store.str(v, "carType"));
        o.addProperty("carLength", bare(Store.str(v, "carLength"), "米"));
        o.addProperty("carLoad", bare(Store.str(v, "zaizhong"), "吨"));
        o.addProperty("residentArea", n[0] + n[1] + n[2]);
        o.addProperty("inCommonUseLine", often.toString());
        o.addProperty("imgPath", Store.str(v, "img_cl"));
        o.addProperty("codeName", Store.str(owner, "_inviteCode"));
        o.addProperty("custKind", Store.str(owner, "custkind"));
        o.addProperty("isCollect", familiar.contains(Store.str(v, "id")) ? "1" : "0");
        o.addProperty("wuXinTongState", isVip(owner) ? "1" : "0");
        o.addProperty("wuXinTongDuration", vipYear(owner));
        o.addProperty("realNameAuthentication", Store.str(owner, "ShimingState"));
        return o;
    }

    // ------------------------------------------------------------------ shared calls

    /** AddData.ashx type=dataRecords: who called whom about which record. */
    private static Reply callRecord(Store s, Request q) {
        JsonObject u = s.userById(q.first("interviewee"));
        if (u == null) u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        if (q.first("phone").isEmpty() || "null".equals(q.first("phone"))) return Reply.retFail(1, "暂无联系方式");
        JsonObject r = new JsonObject();
        r.addProperty("cust_id", Store.str(u, "userId"));
        r.addProperty("calledCustId", q.first("custID"));
        r.addProperty("phone", q.first("phone"));
        r.addProperty("resourceType", q.first("resourceType"));
        r.addProperty("resourceId", q.first("resourceID"));
        r.addProperty("source", q.first("source"));
        r.addProperty("time", Store.now());
        s.add("callRecords", r);
        return Reply.ret("");
    }

    /** ManageData.ashx type=GetMiniProgramPath for a car line (carLineID). */
    private static Reply share(Store s, Request q) {
        JsonObject line = s.get("cars", q.first("carLineID"));
        if (line == null) return null;
        String route = Store.shortName(Store.str(line, "fromcity")) + "→" + Store.shortName(Store.str(line, "tocity"));
        JsonObject d = new JsonObject();
        d.addProperty("path", "pages/carDetail/carDetail?id=" + Store.str(line, "id"));
        d.addProperty("title", route + " " + bare(Store.str(line, "carLength"), "米") + "米" + Store.str(line, "carType"));
        d.addProperty("imgUrl", "");
        d.addProperty("webUrl", "https://m.logistics.example/car/" + Store.str(line, "id"));
        d.addProperty("description", Store.str(line, "shuoming"));
        return Reply.ret(d);
    }
}
