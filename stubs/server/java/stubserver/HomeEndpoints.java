package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Home tab, its menus, the tools and the nearby map: company-info prompt (Reg_do.ashx improvenformation),
 * publish-a-line check (FbzxVerification.ashx),
 * voice search text to places (ComServer.ashx voiceSearch), blacklist lookup (ComServer.ashx
 * BlackList), the user's line counts (AddData.ashx wshicount), news list and news pages, message
 * centre (GetSysAndGoodsTopInfo, GetSysAndGoodsInfo, Message read mark) and trucks near a position
 * (TruckDriverLine/GetCarByMap). Plates (CarId) and call records (dataRecords) are in CarEndpoints.
 * Shapes follow fragment/main/UpdateHomeFragment.java, bean/VertifyBean, VoiceBean, BlackListBean,
 * WdZxCountResult, InformationBean, NewsCenterBean, NewMsgListResult, NewMessageTips,
 * DiTuNewCheYuan, aboutline/ManageLineActivity.java and fragment/main/NearbyFragment.java; the web tools'
 * pages (/tools/addCarContent.html, /tools/mileageCharge.html) of abouttool/SearchDisRulesActivity and
 * SearchMileChargesActivity.
 */
public final class HomeEndpoints implements Module {

    private static final Pattern NEWS_PAGE = Pattern.compile("^/news/(\\d+)$");

    @Override
    public void register(Router r, Store s) {
        s.loadSeed("/stubserver/seed-home.json");
        r.any("/FbzxVerification.ashx", q -> publishVerify(s, q));
        r.type("/ComServer.ashx", "voiceSearch", q -> voiceSearch(s, q));
        r.type("/ComServer.ashx", "BlackList", q -> blackList(s, q));
        r.type("/AddData.ashx", "wshicount", q -> lineCount(s, q));
        r.type("/AddData.ashx", "Message", q -> readMessage(s, q));
        r.type("/NewsHandler.ashx", "NewsList", q -> newsList(s, q));
        r.type("/ManageData.ashx", "GetSysAndGoodsTopInfo", q -> messageKinds(s, q));
        r.type("/ManageData.ashx", "GetSysAndGoodsInfo", q -> messages(s, q));
        r.get("/202/api/TruckDriverLine/GetCarByMap", q -> carsByMap(s, q));
        r.type("/Reg_do.ashx", "improvenformation", q -> improveInfo(s, q));
        r.get("/tools/addCarContent.html", q -> page("tools-violation.html"));
        r.get("/tools/mileageCharge.html", q -> page("tools-mileage.html"));
        r.fallback(q -> newsPage(s, q));
    }

    // ------------------------------------------------------------------ company-info prompt

    /**
     * Reg_do.ashx improvenformation (popup/PopupAuth): the caller's contact, company name and, when given,
     * area id (dizhi) with its position; answers the user's state (CompleteCertificationResultBean).
     */
    private static Reply improveInfo(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        String man = q.first("lianxiren"), company = q.first("company_name");
        if (man.isEmpty() || company.isEmpty()) return Reply.retFail(1, "请填写联系人和公司名称");
        u.addProperty("linkMan", man);
        u.addProperty("lianxiren", man);
        u.addProperty("company_person_name", company);
        if (!q.first("dizhi").isEmpty()) {
            u.addProperty("area", q.first("dizhi"));
            u.addProperty("lat", q.first("lat"));
            u.addProperty("lng", q.first("lng"));
        }
        JsonObject d = new JsonObject();
        d.addProperty("state", Store.str(u, "state"));
        return Reply.ret(d);
    }

    // ------------------------------------------------------------------ publish a line

    /**
     * Action "Verify" (publish a line): the user must have company certification (RenzhengType 1);
     * a user without membership may keep at most "freeLineCount" lines (setting, default 1).
     * "Edit": the line must be the caller's. "priority" (top placement) and "Bidding" (bid on a
     * line) are for members; Bidding also needs the caller's own line.
     */
    private static Reply publishVerify(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        String uid = Store.str(u, "userId");
        boolean vip = isVip(u);
        String action = q.first("Action");
        JsonObject d = new JsonObject();
        d.addProperty("verify", false);
        d.addProperty("priority", false);
        d.addProperty("bidding", false);
        d.addProperty("msg", "");
        if ("Verify".equalsIgnoreCase(action)) {
            int mine = s.count("lines", l -> uid.equals(Store.str(l, "cust_id")) && !Store.bool(l, "_deleted"));
            int free = s.settingInt("freeLineCount", 1);
            if (!"1".equals(Store.str(u, "RenzhengType"))) {
                d.addProperty("msg", "请先完善公司信息并通过企业认证后再发布专线");
            } else if (!vip && mine >= free) {
                d.addProperty("msg", "您已发布" + mine + "条专线，开通物信通会员后可发布更多专线");
            } else {
                d.addProperty("verify", true);
            }
        } else if ("Edit".equalsIgnoreCase(action)) {
            boolean own = ownLine(s, uid, q.first("LineID"));
            d.addProperty("verify", own);
            d.addProperty("msg", own ? "" : "该专线不存在或不属于您");
        } else if ("priority".equalsIgnoreCase(action)) {
            d.addProperty("priority", vip);
            d.addProperty("msg", vip ? "" : "专线优先展示为物信通会员服务，开通后即可使用");
        } else if ("Bidding".equalsIgnoreCase(action)) {
            boolean own = ownLine(s, uid, q.first("LineID"));
            d.addProperty("bidding", vip && own);
            d.addProperty("msg", !own ? "该专线不存在或不属于您" : vip ? "" : "专线竞价为物信通会员服务，开通后即可使用");
        } else {
            return Reply.retFail(1, "不支持的操作");
        }
        return Reply.ret(d);
    }

    private static boolean ownLine(Store s, String uid, String lineId) {
        JsonObject line = lineId.isEmpty() ? null : s.get("lines", lineId);
        return line != null && uid.equals(Store.str(line, "cust_id")) && !Store.bool(line, "_deleted");
    }

    private static boolean isVip(JsonObject u) {
        String level = Store.str(u, "userVip");
        long end = Store.parseTime(Store.str(u, "_vipEnd"), null);
        return !level.isEmpty() && !"0".equals(level) && (end < 0 || end > System.currentTimeMillis());
    }

    // ------------------------------------------------------------------ voice search

    /**
     * Splits the spoken text at 到/去/至 into departure and destination and finds the most specific
     * known area named in each part (county, else city, else province). searchType from the words:
     * 车 -> 车源, 专线 -> 物流专线, 整车 -> 整车配货, otherwise 货源. A part naming no known place gets
     * id 0.
     */
    private static Reply voiceSearch(Store s, Request q) {
        String text = q.first("text").replaceAll("[\\s，。,.!！?？]", "");
        if (text.isEmpty()) return Reply.retFail(1, "没有听清，请再说一遍");
        String fromText = text;
        String toText = "";
        Matcher m = Pattern.compile("[到去至往]").matcher(text);
        if (m.find()) {
            fromText = text.substring(0, m.start());
            toText = text.substring(m.end());
        }
        List<JsonObject> areas = s.all("areas");
        JsonObject from = place(areas, fromText);
        JsonObject to = place(areas, toText);
        if (Store.num(from, "id", 0) == 0 && Store.num(to, "id", 0) == 0 && !toText.isEmpty()) {
            // "去北京": nothing before the split word
            from = place(areas, "");
        }
        String type = text.contains("专线") ? "物流专线" : text.contains("整车") ? "整车配货" : text.contains("车") ? "车源" : "货源";
        JsonObject placeObj = new JsonObject();
        placeObj.add("from", from);
        placeObj.add("to", to);
        JsonObject d = new JsonObject();
        d.addProperty("searchType", type);
        d.add("place", placeObj);
        return Reply.ret(d);
    }

    private static JsonObject place(List<JsonObject> areas, String text) {
        JsonObject hit = null;
        String level = "";
        if (!text.isEmpty()) {
            for (JsonObject a : areas) {
                if (contains(text, Store.str(a, "xian"))) {
                    hit = a;
                    level = "xian";
                    break;
                }
            }
            if (hit == null) {
                for (JsonObject a : areas) {
                    if (contains(text, Store.str(a, "shi"))) {
                        hit = a;
                        level = "shi";
                        break;
                    }
                }
            }
            if (hit == null) {
                for (JsonObject a : areas) {
                    if (contains(text, Store.str(a, "sheng"))) {
                        hit = a;
                        level = "sheng";
                        break;
                    }
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", hit == null ? 0 : Store.num(hit, "id", 0));
        o.addProperty("province", hit == null ? "" : Store.str(hit, "sheng"));
        o.addProperty("city", hit == null || level.equals("sheng") ? "" : Store.str(hit, "shi"));
        o.addProperty("area", hit == null || !level.equals("xian") ? "" : Store.str(hit, "xian"));
        o.addProperty("lat", hit == null ? "" : Store.str(hit, "lat"));
        o.addProperty("lng", hit == null ? "" : Store.str(hit, "lng"));
        return o;
    }

    private static boolean contains(String text, String name) {
        String n = Store.shortName(name);
        return !n.isEmpty() && text.contains(n);
    }

    // ------------------------------------------------------------------ tools

    /** The blacklist record of the phone (seed "blacklist": phone, name, content, time), data null when none. */
    private static Reply blackList(Store s, Request q) {
        String phone = q.first("phone");
        if (phone.isEmpty()) return Reply.retFail(1, "请输入要查询的手机号");
        JsonObject b = s.first("blacklist", o -> phone.equals(Store.str(o, "phone")));
        return Reply.ret(b == null ? null : Store.view(b));
    }

    /** Counts of the caller's lines: all, published main lines, and those that passed review (all but state 0). */
    private static Reply lineCount(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        String uid = Store.str(u, "userId");
        List<JsonObject> lines = s.find("lines", l -> uid.equals(Store.str(l, "cust_id")) && !Store.bool(l, "_deleted"));
        int review = 0;
        for (JsonObject l : lines) if ("0".equals(Store.str(l, "state"))) review++;
        JsonObject d = new JsonObject();
        d.addProperty("wshicount", lines.size());
        d.addProperty("wshimainline", lines.size() - review);
        d.addProperty("wshimainlineexaminecount", lines.size() - review);
        return Reply.ret(d);
    }

    // ------------------------------------------------------------------ news

    /** Newest first, 10 a page (pageIndex from 1): title, litpic, source, click, senddate, url. */
    private static Reply newsList(Store s, Request q) {
        int page = Math.max(1, q.intParam("pageIndex", 1));
        int size = 10;
        List<JsonObject> list = s.all("news");
        list.sort(Comparator.comparingLong((JsonObject n) -> Store.parseTime(Store.str(n, "time"), null)).reversed());
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            JsonObject n = list.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("title", Store.str(n, "title"));
            o.addProperty("litpic", Store.str(n, "litpic"));
            o.addProperty("source", Store.str(n, "source").isEmpty() ? "物流资讯" : Store.str(n, "source"));
            o.addProperty("click", Store.num(n, "click", 0));
            o.addProperty("senddate", Store.str(n, "time"));
            o.addProperty("url", Store.str(n, "url"));
            out.add(o);
        }
        return Reply.ret(out);
    }

    /** The page of one news item (/news/{id}); each view counts one read. */
    private static Reply newsPage(Store s, Request q) {
        Matcher m = NEWS_PAGE.matcher(Router.normalize(q.path));
        if (!m.matches()) return null;
        JsonObject n = s.get("news", m.group(1));
        if (n == null) return null;
        n.addProperty("click", Store.num(n, "click", 0) + 1);
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(Store.str(n, "title")) + "</title></head><body>"
                + "<h1>" + esc(Store.str(n, "title")) + "</h1><p>" + esc(Store.str(n, "time")) + "</p>"
                + "<div>" + esc(Store.str(n, "content").isEmpty() ? Store.str(n, "title") : Store.str(n, "content")) + "</div></body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The web tools' pages (traffic violations, freight charge). */
    private static Reply page(String name) {
        try (java.io.InputStream in = HomeEndpoints.class.getResourceAsStream("/stubserver/" + name)) {
            return Reply.bytes(in.readAllBytes(), "text/html; charset=utf-8");
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ------------------------------------------------------------------ messages

    /** A message's kind: 0 new goods, 1 leave message, 2 system (the default). */
    private static String kind(JsonObject m) {
        String k = Store.str(m, "kind");
        return k.isEmpty() ? "2" : k;
    }

    private static List<JsonObject> myMessages(Store s, String uid) {
        List<JsonObject> list = s.find("messages", m -> uid.equals(Store.str(m, "cust_id")));
        list.sort(Comparator.comparingLong((JsonObject m) -> Store.parseTime(Store.str(m, "time"), null)).reversed());
        return list;
    }

    /** Per kind the newest title; topReaded "0" when the kind has nothing unread (the centre hides its dot). */
    private static Reply messageKinds(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        List<JsonObject> mine = myMessages(s, Store.str(u, "userId"));
        JsonArray out = new JsonArray();
        for (String k : new String[]{"0", "1", "2"}) {
            String title = "";
            boolean unread = false;
            for (JsonObject m : mine) {
                if (!k.equals(kind(m))) continue;
                if (title.isEmpty()) title = Store.str(m, "title");
                unread |= !Store.bool(m, "isRead");
            }
            JsonObject o = new JsonObject();
            o.addProperty("kind", k);
            o.addProperty("topTitle", title);
            o.addProperty("topReaded", unread ? "1" : "0");
            out.add(o);
        }
        return Reply.ret(out);
    }

    /** The caller's messages of one kind, unread (MsgState 0) or read (1), newest first, 10 a page (pId from 1). */
    private static Reply messages(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        String k = q.first("Kind");
        boolean read = "1".equals(q.first("MsgState"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : myMessages(s, Store.str(u, "userId"))) {
            if ((k.isEmpty() || k.equals(kind(m))) && Store.bool(m, "isRead") == read) list.add(m);
        }
        int page = Math.max(1, q.intParam("pId", 1));
        int size = 10;
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            JsonObject m = list.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("messageId", Store.num(m, "id", 0));
            o.addProperty("title", Store.str(m, "title"));
            o.addProperty("content", Store.str(m, "content"));
            o.addProperty("time", Store.str(m, "time"));
            o.addProperty("readed", Store.bool(m, "isRead") ? "1" : "0");
            out.add(o);
        }
        return Reply.ret(out);
    }

    /** Marks the caller's message read; answers how many stay unread. */
    private static Reply readMessage(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        String uid = Store.str(u, "userId");
        JsonObject m = s.get("messages", q.first("MsgId"));
        if (m == null || !uid.equals(Store.str(m, "cust_id"))) return Reply.retFail(1, "消息不存在");
        m.addProperty("isRead", "1");
        JsonObject d = new JsonObject();
        d.addProperty("MsgCount", String.valueOf(s.count("messages", x -> uid.equals(Store.str(x, "cust_id")) && !Store.bool(x, "isRead"))));
        return Reply.ret(d);
    }

    // ------------------------------------------------------------------ nearby trucks

    /**
     * Stored car sources leaving from the departure's city (FromAreaId) or standing within
     * "nearbyRadiusKm" (setting, default 100) of lat/lng, going to the destination's city
     * (ToAreaId, 0 = anywhere), of the type (TruckType), length (MinLength..MaxLength metres), load
     * (MinLoad..MaxLoad tons) and kind (Source 回程车 / 本地车; 本地车 = starts and ends in one city);
     * nearest first, at most "nearbyCarCount" (setting, default 50).
     */
    private static Reply carsByMap(Store s, Request q) {
        String[] fromArea = CarEndpoints.areaNames(s, q.first("FromAreaId"));
        String[] toArea = CarEndpoints.areaNames(s, q.first("ToAreaId"));
        if (fromArea == null && !(q.has("lat") && q.has("lng"))) return Reply.fail(1001, "请选择出发地");
        double lat = q.doubleParam("lat", Double.NaN);
        double lng = q.doubleParam("lng", Double.NaN);
        double radius = s.settingInt("nearbyRadiusKm", 100) * 1000.0;
        String truckType = q.first("TruckType");
        String source = q.first("Source");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject c : s.all("cars")) {
            if (Store.bool(c, "_deleted")) continue;
            double d = distance(c, lat, lng);
            boolean fromOk = fromArea != null && Store.sameName(Store.str(c, "fromcity"), fromArea[1]);
            if (!fromOk && !(d <= radius)) continue;
            if (toArea != null && !Store.sameName(Store.str(c, "tocity"), toArea[1])) continue;
            if (!truckType.isEmpty() && !Store.str(c, "carType").contains(truckType)) continue;
            if (!within(number(Store.str(c, "carLength")), q.first("MinLength"), q.first("MaxLength"))) continue;
            if (!within(number(Store.str(c, "zaizhong")), q.first("MinLoad"), q.first("MaxLoad"))) continue;
            if (!source.isEmpty() && !source.equals(huicheng(c))) continue;
            c = c.deepCopy();
            c.addProperty("_distance", d);
            hits.add(c);
        }
        hits.sort(Comparator.comparingDouble(c -> c.get("_distance").getAsDouble()));
        int max = s.settingInt("nearbyCarCount", 50);
        JsonArray out = new JsonArray();
        for (JsonObject c : hits.subList(0, Math.min(max, hits.size()))) {
            JsonObject owner = s.userById(Store.str(c, "cust_id"));
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.num(c, "id", 0));
            o.addProperty("custId", Store.num(c, "cust_id", 0));
            o.addProperty("chehao", Store.str(c, "chehao"));
            o.addProperty("chechang", CarEndpoints.bare(Store.str(c, "carLength"), "米"));
            o.addProperty("chexing", Store.str(c, "carType"));
            o.addProperty("zaizhong", Store.str(c, "zaizhong"));
            o.addProperty("huicheng", huicheng(c));
            o.addProperty("csheng", Store.str(c, "frompro"));
            o.addProperty("cshi", Store.str(c, "fromcity"));
            o.addProperty("cxian", Store.str(c, "fromcounty"));
            o.addProperty("suichelianxiren", Store.str(c, "linkman"));
            o.addProperty("suichedianhua", Store.str(c, "phone"));
            o.addProperty("lat", Store.str(c, "lat"));
            o.addProperty("lng", Store.str(c, "lng"));
            o.addProperty("isOften", Store.num(c, "isOften", 0));
            o.addProperty("isVip", owner != null && isVip(owner));
            o.addProperty("fromareaId", Store.num(c, "fromareaId", Store.num(c, "fromCode", 0)));
            o.addProperty("toareaId", Store.num(c, "toareaId", Store.num(c, "toCode", 0)));
            out.add(o);
        }
        return Reply.ok(out);
    }

    private static String huicheng(JsonObject c) {
        return Store.sameName(Store.str(c, "fromcity"), Store.str(c, "tocity")) ? "本地车" : "回程车";
    }

    /** Metres from the point to the car, or +infinity when either position is unknown. */
    private static double distance(JsonObject c, double lat, double lng) {
        try {
            if (Double.isNaN(lat) || Double.isNaN(lng)) return Double.POSITIVE_INFINITY;
            return Store.haversine(lat, lng, Double.parseDouble(Store.str(c, "lat")), Double.parseDouble(Store.str(c, "lng")));
        } catch (NumberFormatException e) {
            return Double.POSITIVE_INFINITY;
        }
    }

    /** The first number in the text ("13米" -> 13), NaN when none. */
    private static double number(String text) {
        Matcher m = Pattern.compile("\\d+(\\.\\d+)?").matcher(text);
        return m.find() ? Double.parseDouble(m.group()) : Double.NaN;
    }

    /** True when value lies within the bounds; an empty bound is open. */
    private static boolean within(double value, String min, String max) {
        double lo = min.isEmpty() ? Double.NaN : number(min);
        double hi = max.isEmpty() ? Double.NaN : number(max);
        if (Double.isNaN(lo) && Double.isNaN(hi)) return true;
        if (Double.isNaN(value)) return false;
        return (Double.isNaN(lo) || value >= lo) && (Double.isNaN(hi) || value <= hi);
    }
}
