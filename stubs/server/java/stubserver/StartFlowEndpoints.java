package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Splash and first main-screen calls: version check and adverts (update.ashx, read by
 * CheckUpdateVersion and BaseActivity.checkVersion), key (GetKey.ashx), banners, activity icons,
 * news, recommended goods, the order note bar, database version (PhxxbMainPresenter), the area list
 * (DataBaseCheckActivity) and crash reports (ErrorMsgBiz). Login and user calls are in {@link UserEndpoints}.
 */
public final class StartFlowEndpoints implements Module {

    @Override
    public void register(Router r, Store s) {
        r.get("/update.ashx", q -> update(s, q));
        r.any("/GetKey.ashx", q -> Reply.ret(s.issueKey()));
        r.type("/PostData.ashx", "GetKey", q -> Reply.ret(s.issueKey()));
        r.type("/ManageData.ashx", "BannerList", q -> banners(s, q));
        r.type("/ManageData.ashx", "ActivityIcons", q -> Reply.ret(s.setting("activityIcons")));
        r.type("/NewsHandler.ashx", "NewsIndex", q -> news(s, q));
        r.post("/203/api/HuoList/GetAppHomeRecommend", q -> recommend(s, q));
        r.post("/203/api/AndroidHuo/GetAndroidHuoOrderFirst", q -> orderNote(s, q));
        r.post("/aegisapi/api/Banner/GetDBVersion", q -> Reply.ok(s.setting("dbVersion")));
        r.type("/PostData.ashx", "GetCityNew", q -> cities(s));
        // crash reports (erroInfo) and the user's advice (info, FindErrorActivity) share the type
        r.type("/Addinfo.ashx", "error", q -> q.has("erroInfo") ? errorReport(s, q) : MineEndpoints.feedback(s, q));
    }

    /** DataBaseCheckActivity's area list: the area table as db/Area rows in data.listArea. */
    private static Reply cities(Store s) {
        JsonObject d = new JsonObject();
        d.add("goqDatas", new JsonArray());
        d.addProperty("key", "");
        d.add("listArea", Store.views(s.all("areas")));
        return Reply.ret(d);
    }

    /**
     * remindType=getImg: adverts running now (startTime <= now <= endTime, "yyyy/MM/dd HH:mm:ss").
     * remindType=androidUpdate: {upgradetype 0 none / 1 optional / 2 forced, upgradecontent}
     * against setting appVersion {versionCode, minVersionCode, content}. Otherwise the splash
     * check: always ret 0 (BaseCallback only passes ret 0 on, so any other ret stalls the splash).
     */
    private static Reply update(Store s, Request q) {
        String remind = q.first("remindType");
        if ("getImg".equalsIgnoreCase(remind)) {
            long now = System.currentTimeMillis();
            String platform = q.first("type");
            JsonArray out = new JsonArray();
            for (JsonObject a : s.all("adverts")) {
                long start = Store.parseTime(Store.str(a, "startTime"), "yyyy/MM/dd HH:mm:ss");
                long end = Store.parseTime(Store.str(a, "endTime"), "yyyy/MM/dd HH:mm:ss");
                String p = Store.str(a, "_platform");
                if ((start < 0 || start <= now) && (end < 0 || now <= end) && (p.isEmpty() || p.equalsIgnoreCase(platform))) {
                    out.add(Store.view(a));
                }
            }
            return Reply.ret(out);
        }
        if ("androidUpdate".equalsIgnoreCase(remind)) {
            JsonObject v = s.setting("appVersion").getAsJsonObject();
            int client = q.intParam("versionCode", q.intParam("version", 0));
            int latest = Store.num(v, "versionCode", 0);
            int min = Store.num(v, "minVersionCode", 0);
            JsonObject d = new JsonObject();
            d.addProperty("upgradetype", client >= latest ? 0 : client < min ? 2 : 1);
            d.addProperty("upgradecontent", client >= latest ? "" : Store.str(v, "content"));
            d.addProperty("versionName", Store.str(v, "versionName"));
            d.addProperty("url", Store.str(v, "url"));
            return Reply.ret(d);
        }
        return Reply.ret("");
    }

    /** Banners of the page (navbarItem), user type and area; sorted by "sort". */
    private static Reply banners(Store s, Request q) {
        String nav = q.first("navbarItem");
        String userType = q.first("userType");
        String areaId = q.first("userAreaID");
        List<JsonObject> list = s.find("banners", b ->
                (nav.isEmpty() || Store.str(b, "_navbarItem").isEmpty() || nav.equalsIgnoreCase(Store.str(b, "_navbarItem")))
                        && (userType.isEmpty() || inList(b.get("_userTypes"), userType))
                        && (areaId.isEmpty() || inList(b.get("_areaIds"), areaId)));
        list.sort(Comparator.comparingInt(b -> Store.num(b, "_sort", 0)));
        return Reply.ret(Store.views(list));
    }

    /** True when the JSON array is missing/empty or holds the value (compared as text). */
    private static boolean inList(JsonElement arr, String value) {
        if (arr == null || !arr.isJsonArray() || arr.getAsJsonArray().size() == 0) return true;
        for (JsonElement e : arr.getAsJsonArray()) {
            if (value.equals(e.getAsString())) return true;
        }
        return false;
    }

    /** Newest news first, "newsIndexCount" items (setting, default 8). */
    private static Reply news(Store s, Request q) {
        List<JsonObject> list = s.all("news");
        list.sort(Comparator.comparingLong((JsonObject n) -> Store.parseTime(Store.str(n, "time"), null)).reversed());
        int max = s.settingInt("newsIndexCount", 8);
        return Reply.ret(Store.views(list.subList(0, Math.min(max, list.size()))));
    }

    /**
     * Open goods, those leaving from the asked province first, newest first within each group,
     * at most "recommendCount" (setting, default 20). collectionState is "1" for goods the caller
     * collected.
     */
    private static Reply recommend(Store s, Request q) {
        String pro = q.first("pro");
        JsonObject me = UserEndpoints.caller(s, q);
        String myId = me == null ? "" : Store.str(me, "userId");
        List<JsonObject> goods = s.find("goods", g -> !"0".equals(Store.str(g, "state")) && !Store.bool(g, "_deleted"));
        Comparator<JsonObject> local = Comparator.comparingInt(g -> !pro.isEmpty() && Store.sameName(Store.str(Store.obj(g, "from"), "province"), pro) ? 0 : 1);
        goods.sort(local.thenComparing(Comparator.comparingLong((JsonObject g) -> Store.parseTime(Store.str(g, "data_time"), null)).reversed()));
        int max = s.settingInt("recommendCount", 20);
        JsonArray list = new JsonArray();
        for (JsonObject g : goods.subList(0, Math.min(max, goods.size()))) {
            JsonObject v = Store.view(g);
            v.addProperty("carLength", GoodsEndpoints.carLength(g));
            String gid = Store.str(g, "goodsId");
            boolean collected = !myId.isEmpty() && s.count("collections", c -> myId.equals(Store.str(c, "cust_id"))
                    && gid.equals(Store.str(c, "goodsId"))) > 0;
            v.addProperty("collectionState", collected ? "1" : "0");
            list.add(v);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty("total", goods.size());
        return Reply.ok(d);
    }

    /**
     * The home note bar: the caller's newest order still waiting (state "1") that it took as
     * carrier (orders.cyCustId), with its goods; data null when there is none.
     */
    private static Reply orderNote(Store s, Request q) {
        JsonObject me = UserEndpoints.caller(s, q);
        if (me == null) return Reply.ok(null);
        String myId = Store.str(me, "userId");
        List<JsonObject> orders = new ArrayList<>(s.find("orders", o -> myId.equals(Store.str(o, "cyCustId")) && "1".equals(Store.str(o, "state"))));
        orders.sort(Comparator.comparingLong((JsonObject o) -> Store.parseTime(Store.str(o, "time"), null)).reversed());
        for (JsonObject o : orders) {
            JsonObject g = s.get("goods", Store.str(o, "goodsId"));
            if (g == null) continue;
            JsonObject d = new JsonObject();
            d.addProperty("goodsId", Store.num(g, "goodsId", 0));
            d.addProperty("fromcity", Store.str(Store.obj(g, "from"), "city"));
            d.addProperty("tocity", Store.str(Store.obj(g, "to"), "city"));
            d.addProperty("zaizhong", Store.str(g, "zaizhong"));
            d.addProperty("huounit", Store.str(g, "huounit"));
            d.addProperty("tiji", Store.str(g, "tiji"));
            d.addProperty("goods_name", Store.str(g, "goods_name"));
            return Reply.ok(d);
        }
        return Reply.ok(null);
    }

    private static Reply errorReport(Store s, Request q) {
        JsonObject e = new JsonObject();
        e.addProperty("erroInfo", Request.decode(q.first("erroInfo", "info")));
        e.addProperty("sender", q.first("sender"));
        e.addProperty("url", q.first("url"));
        e.addProperty("time", Store.now());
        s.add("errorReports", e);
        return Reply.ret("");
    }
}
