package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Goods sources ("goods" records, same shape as the seed): the domestic goods search
 * (GetAppHomeGoodList) with from/to/car filters, the older list calls of PostData.ashx, detail
 * extras (browse records, call status, cancel a taken order), publishing from the native publish
 * pages (AddData2.ashx type=Goods / TongCheng, with the price trials), editing, my goods (list,
 * delete, refresh), international goods (interGoods), the goods call log, country search
 * (GetLikeArea), the frequent contacts (AddData2.ashx type=Contacts, collection "contacts") and
 * the H5 publish page (/Mobile/index.html, resource goods-publish.html).
 * Collecting goods and call records (AddData.ashx Collect / dataRecords) are answered by
 * MineEndpoints and CarEndpoints.
 */
public final class GoodsEndpoints implements Module {

    private static final int PAGE = 20;

    @Override
    public void register(Router r, Store s) {
        s.loadSeed("/stubserver/seed-goods.json");
        // search and detail
        r.post("/203/api/HuoList/GetAppHomeGoodList", q -> homeList(s, q));
        r.type("/AddData.ashx", "AddBrowseRecord", q -> browse(s, q));
        r.type("/ManageData.ashx", "GetGoodsBrowseRecords", q -> browseList(s, q));
        r.post("/203/api/Carrier/CheckCallStatus", q -> checkCall(s, q));
        r.post("/203/api/Carrier/CancelOrder", q -> cancelOrder(s, q));
        r.post("/203/api/HuoList/GetHuoCallLog", q -> callLog(s, q));
        r.post("/203/api/GoodsVerification/HuoyuanCheck", q -> huoCheck(s, q));
        r.post("/203/api/HuoDetails/GetAppHuoDetail", q -> detail(s, q));
        r.post("/203/api/HuoList/GetAppHuoCollectList", q -> collectedGoods(s, q));
        // a call about recommended goods: the owner pays one bid amount (huoID, custId, imei as the clicker's address)
        r.post("/wlpageview/BuckleLC/ClickGnLineApp", q -> {
            BidEndpoints.click(s, "goods", q.first("huoID"), s.userById(q.first("custId")), q.first("imei"));
            return Reply.ok("");
        });
        r.post("/aegisapi/api/WXQRCode/binddingphone", q -> bindPhone(s, q));
        // older lists (android host, bare JSON arrays of GoodsSource)
        r.type("/PostData.ashx", "GetGoodsDisc", q -> disc(s, q));
        r.type("/PostData.ashx", "GetPrimaryGoods", q -> condition(s, q));
        r.type("/PostData.ashx", "GetGoodsByCondition", q -> condition(s, q));
        r.type("/ManageData.ashx", "GetLikeArea", q -> likeArea(s, q));
        // publish, price trials, edit
        r.type("/AddData2.ashx", "Goods", q -> goodsAction(s, q));
        r.type("/AddData2.ashx", "TongCheng", q -> tongCheng(s, q));
        // my goods
        r.post("/203/api/ManageGoods/GetAppGuoNeiHuoYuan", q -> myGoods(s, q));
        r.post("/203/api/ManageHuoList/DelHuoC", q -> deleteGoods(s, q));
        r.post("/203/api/ManageGoods/ReflushGoodsTime", q -> refreshGoods(s, q));
        r.post("/203/api/ManageGoods/GetInterGoodsList", q -> myInterGoods(s, q));
        r.post("/203/api/ManageGoods/DelInterGoods", q -> deleteInterGoods(s, q));
        r.post("/203/api/ManageGoods/ReflushInterGoodsTime", q -> refreshInterGoods(s, q));
        // frequent contacts
        r.type("/AddData2.ashx", "Contacts", q -> contacts(s, q));
        // the publish page PublishGoodNewActivity shows (index.html#/zxzd)
        r.get("/Mobile/index.html", q -> page());
    }

    private static Reply page() throws java.io.IOException {
        try (java.io.InputStream in = GoodsEndpoints.class.getResourceAsStream("/stubserver/goods-publish.html")) {
            return Reply.bytes(in.readAllBytes(), "text/html; charset=utf-8");
        }
    }

    // ------------------------------------------------------------------ goods helpers

    /** Open goods: not deleted, not closed ("0"), not expired. */
    private static boolean open(Store s, JsonObject g) {
        return !Store.bool(g, "_deleted") && !"0".equals(Store.str(g, "state")) && !expired(s, g);
    }

    /** Goods older than the setting "goodsValidDays" (default 7) since publish or refresh. */
    private static boolean expired(Store s, JsonObject g) {
        long t = Store.parseTime(Store.str(g, "data_time"), null);
        return t > 0 && System.currentTimeMillis() - t > s.settingInt("goodsValidDays", 7) * 86_400_000L;
    }

    private static String[] names(JsonObject g, boolean from) {
        JsonObject a = Store.obj(g, from ? "from" : "to");
        return new String[]{Store.str(a, "province"), Store.str(a, "city"), Store.str(a, "area")};
    }

    /** The app's area code of a side (its 6-digit area id), or the stored value when unknown. */
    private static String code(Store s, JsonObject g, boolean from) {
        String[] n = names(g, from);
        String c = CarEndpoints.areaCode(s, n[0], n[1], n[2]);
        if (c.isEmpty()) c = CarEndpoints.areaCode(s, n[0], n[1], "");
        return c.isEmpty() ? Store.str(g, from ? "from_area" : "to_area") : c;
    }

    private static long time(JsonObject g) {
        return Store.parseTime(Store.str(g, "data_time"), null);
    }

    private static final Comparator<JsonObject> NEWEST = Comparator.comparingLong(GoodsEndpoints::time).reversed();

    /** True when the goods lie in the named area (empty names, and 市辖区 for a whole city, match everything). */
    private static boolean inArea(JsonObject g, boolean from, String pro, String city, String county) {
        String[] n = names(g, from);
        if (!pro.isEmpty() && !Store.sameName(n[0], pro)) return false;
        if (!city.isEmpty() && !Store.sameName(n[1], city)) return false;
        return county.isEmpty() || "市辖区".equals(county) || Store.sameName(n[2], county);
    }

    /** Car length filter: "9.6" matches "9.6米" and "9.6米,13米". */
    private static boolean lengthMatches(JsonObject g, String length) {
        if (length.isEmpty() || "不限".equals(length)) return true;
        for (String l : carLength(g).split("[,，/ ]")) {
            if (l.trim().equals(length.replace("米", "").trim())) return true;
        }
        return false;
    }

    /** Any chosen type (comma-joined) names the goods' type or is named by it: 平板 and 平板车 are one type. */
    private static boolean typeMatches(JsonObject g, String type) {
        if (type.isEmpty() || "不限".equals(type)) return true;
        for (String t : type.split("[,，/ ]")) {
            for (String own : Store.str(g, "carType").split("[,，/ ]")) {
                if (!t.isEmpty() && !own.isEmpty() && (own.contains(t) || t.contains(own))) return true;
            }
        }
        return false;
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        if (from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static boolean collected(Store s, String uid, String gid) {
        return !uid.isEmpty() && s.count("collections", c -> uid.equals(Store.str(c, "cust_id"))
                && (gid.equals(Store.str(c, "goodsId")) || ("2".equals(Store.str(c, "cType")) && gid.equals(Store.str(c, "cTypeId"))))) > 0;
    }

    /** Goods g's car lengths without the unit, as the goods replies send them: their readers add 米 ("13" shows as 13米). */
    static String carLength(JsonObject g) {
        return Store.str(g, "carLength").replace("米", "");
    }

    /** The list/detail form (GoodsNewSource.ListDTO), with area codes and the caller's collection state. */
    private static JsonObject listView(Store s, JsonObject g, String uid) {
        JsonObject v = Store.view(g);
        v.addProperty("from_area", code(s, g, true));
        v.addProperty("to_area", code(s, g, false));
        v.addProperty("collectionState", collected(s, uid, Store.str(g, "goodsId")) ? "1" : "0");
        v.addProperty("carLength", carLength(g));
        if (expired(s, g) && "1".equals(Store.str(g, "state"))) v.addProperty("state", "-2");
        // goods in a paid ranking show as recommended ("4"), and a call about them is charged
        else if ("1".equals(Store.str(g, "state")) && BidEndpoints.state(g) == BidEndpoints.BIDDING) v.addProperty("state", "4");
        return v;
    }

    /** The older GoodsSource form (field names of the bean; numbers where the bean has ints). */
    private static JsonObject oldView(Store s, JsonObject g) {
        JsonObject v = new JsonObject();
        String[] f = names(g, true);
        String[] t = names(g, false);
        v.addProperty("goodsId", Store.num(g, "goodsId", 0));
        v.addProperty("cust_id", Store.str(g, "cust_id"));
        v.addProperty("company_name", Store.str(g, "company_name"));
        v.addProperty("custKind", Store.str(g, "custKind"));
        v.addProperty("shimingState", Store.str(g, "shimingState"));
        v.addProperty("vip", Store.num(g, "vip", 0));
        v.addProperty("isvip", Store.num(g, "isvip", Store.num(g, "vip", 0)));
        v.add("from", Store.obj(g, "from").deepCopy());
        v.add("to", Store.obj(g, "to").deepCopy());
        v.addProperty("from_area", num(code(s, g, true)));
        v.addProperty("to_area", num(code(s, g, false)));
        v.addProperty("from_sheng", f[0]);
        v.addProperty("from_shi", f[1]);
        v.addProperty("from_xian", f[2]);
        v.addProperty("to_sheng", t[0]);
        v.addProperty("to_shi", t[1]);
        v.addProperty("to_xian", t[2]);
        for (String k : new String[]{"from_lat", "from_lng", "to_lat", "to_lng", "goods_name", "shuliang", "danwei",
                "zaizhong", "tiji", "huounit", "carType", "trans_mode", "shuo_ming", "huo_contact",
                "huo_phone", "daoHuo_contact", "daoHuo_phone", "huo_freight_rates", "data_time", "state"}) {
            v.addProperty(k, Store.str(g, k));
        }
        v.addProperty("carLength", carLength(g));
        v.addProperty("trans_mode_str", Store.str(g, "trans_mode_str").isEmpty() ? "2" : Store.str(g, "trans_mode_str"));
        v.addProperty("from_detail_address", Store.str(g, "informationfrom"));
        v.addProperty("to_detail_address", Store.str(g, "informationto"));
        v.addProperty("goodsPacking", Store.str(g, "packing"));
        v.addProperty("baoJia_JieDan", String.valueOf(Store.num(g, "BaoJia_JieDan", 0)));
        return v;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String uid(Store s, Request q) {
        JsonObject me = UserEndpoints.caller(s, q);
        return me == null ? "" : Store.str(me, "userId");
    }

    // ------------------------------------------------------------------ search and detail

    /**
     * The goods search: from (fsheng/fshi/fxian), to (tsheng/tshi/txian), car type
     * (requirechetype) and length (chechang), page pid of 20. infotype "1" is the plain list,
     * newest first; "0" the recommended tab: verified shippers first, then newest.
     */
    private static Reply homeList(Store s, Request q) {
        String uid = uid(s, q);
        String fp = q.first("fsheng"), fc = q.first("fshi"), fx = q.first("fxian");
        String tp = q.first("tsheng"), tc = q.first("tshi"), tx = q.first("txian");
        String type = q.first("requirechetype"), length = q.first("chechang");
        List<JsonObject> goods = s.find("goods", g -> open(s, g)
                && inArea(g, true, fp, fc, fx) && inArea(g, false, tp, tc, tx)
                && typeMatches(g, type) && lengthMatches(g, length));
        Comparator<JsonObject> order = NEWEST;
        if ("0".equals(q.first("infotype"))) {
            order = Comparator.comparingInt((JsonObject g) -> "1".equals(Store.str(g, "is_identify")) ? 0 : 1).thenComparing(NEWEST);
        }
        goods.sort(order);
        return listPage(s, q, goods, uid);
    }

    /** Page pid of the goods as {totalCount, list} of list rows. */
    private static Reply listPage(Store s, Request q, List<JsonObject> goods, String uid) {
        JsonArray list = new JsonArray();
        for (JsonObject g : page(goods, q.intParam("pid", 1), PAGE)) list.add(listView(s, g, uid));
        JsonObject d = new JsonObject();
        d.addProperty("totalCount", goods.size());
        d.add("list", list);
        return Reply.ok(d);
    }

    /** The caller's collected goods (collections of cType 2), newest collection first, page pid of 20. */
    private static Reply collectedGoods(Store s, Request q) {
        String uid = uid(s, q);
        if (uid.isEmpty()) return Reply.fail(1001, "请先登录");
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject c : s.find("collections", c -> uid.equals(Store.str(c, "cust_id")) && "2".equals(MineEndpoints.cType(c)))) {
            JsonObject g = s.get("goods", Store.str(c, "cTypeId").isEmpty() ? Store.str(c, "goodsId") : Store.str(c, "cTypeId"));
            if (g != null && !Store.bool(g, "_deleted")) goods.add(0, g);
        }
        return listPage(s, q, goods, uid);
    }

    /** A viewer opened a goods detail (huo_id, viewer huiyuan_id); one record per viewer and day. */
    private static Reply browse(Store s, Request q) {
        String gid = q.first("huo_id");
        String viewer = q.first("huiyuan_id");
        if (s.get("goods", gid) == null) return Reply.retFail(1, "货源不存在");
        String today = Store.today();
        JsonObject r = s.first("goodsBrowse", b -> gid.equals(Store.str(b, "goodsId")) && viewer.equals(Store.str(b, "viewer"))
                && Store.str(b, "time").startsWith(today));
        if (r == null) {
            r = new JsonObject();
            r.addProperty("goodsId", gid);
            r.addProperty("viewer", viewer);
            r.addProperty("owner", q.first("huo_cust_id"));
            s.add("goodsBrowse", r);
        }
        r.addProperty("time", Store.now());
        return Reply.ret("");
    }

    /** Who viewed one of the caller's goods (huo_id), newest first, pages of 20 (pid). */
    private static Reply browseList(Store s, Request q) {
        String uid = q.first("huiyuan_id");
        String gid = q.first("huo_id");
        JsonObject g = s.get("goods", gid);
        if (g == null || !uid.equals(Store.str(g, "cust_id"))) return Reply.retFail(1, "无权查看该货源的浏览记录");
        List<JsonObject> recs = s.find("goodsBrowse", b -> gid.equals(Store.str(b, "goodsId")));
        recs.sort(Comparator.comparingLong((JsonObject b) -> Store.parseTime(Store.str(b, "time"), null)).reversed());
        JsonArray a = new JsonArray();
        for (JsonObject b : page(recs, q.intParam("pid", 1), PAGE)) {
            JsonObject u = s.userById(Store.str(b, "viewer"));
            if (u == null) continue;
            JsonObject area = Store.obj(u, "areaInfo");
            JsonObject o = new JsonObject();
            o.addProperty("cust_kind", Store.str(u, "custkind"));
            o.addProperty("contact", Store.str(u, "linkMan"));
            o.addProperty("cell", Store.str(u, "linkPhone").isEmpty() ? Store.str(u, "phone") : Store.str(u, "linkPhone"));
            o.addProperty("com_name", Store.str(u, "company_person_name"));
            o.addProperty("verify", "2".equals(Store.str(u, "ShimingState")) ? "1" : "0");
            o.addProperty("pro", Store.str(area, "province"));
            o.addProperty("city", Store.str(area, "city"));
            o.addProperty("county", Store.str(area, "area"));
            o.addProperty("time", Store.str(b, "time"));
            o.addProperty("car_type", Store.str(u, "carType"));
            a.add(o);
        }
        return Reply.ret(a);
    }

    /**
     * Whether the caller may take the goods straight away: a VIP member, or one who already
     * called about it, may; anyone else gets the membership/verification prompt.
     */
    private static Reply checkCall(Store s, Request q) {
        JsonObject me = s.userById(q.first("cust_id"));
        if (me == null) me = UserEndpoints.caller(s, q);
        if (me == null) return Reply.fail(1001, "请先登录");
        String uid = Store.str(me, "userId");
        String gid = q.first("huoid");
        if (s.get("goods", gid) == null) return Reply.fail(1001, "货源不存在");
        boolean called = s.count("callRecords", c -> uid.equals(Store.str(c, "cust_id")) && gid.equals(Store.str(c, "resourceId"))) > 0;
        JsonObject d = new JsonObject();
        d.addProperty("callstatus", "1".equals(Store.str(me, "userVip")) || called);
        return Reply.ok(d);
    }

    /** The phone of the shipper of goods g: the goods' contact phone, else the shipper's own. */
    private static String shipperPhone(Store s, JsonObject g) {
        if (!Store.str(g, "huo_phone").isEmpty()) return Store.str(g, "huo_phone");
        JsonObject u = s.userById(Store.str(g, "cust_id"));
        if (u == null) return "";
        return Store.str(u, "linkPhone").isEmpty() ? Store.str(u, "phone") : Store.str(u, "linkPhone");
    }

    /**
     * The check before a goods detail or a call (huo_id, huiyuan_id): 1000 with the shipper's
     * phones when the caller may contact the shipper (own goods, or verified and a VIP member or
     * one who already called about the goods); 2001 when the caller is not verified; 2002 when
     * not a member; 1003 when the goods are gone.
     */
    private static Reply huoCheck(Store s, Request q) {
        JsonObject me = s.userById(q.first("huiyuan_id"));
        if (me == null) me = UserEndpoints.caller(s, q);
        if (me == null) return Reply.fail(1001, "请先登录");
        String uid = Store.str(me, "userId");
        String gid = q.first("huo_id");
        JsonObject g = s.get("goods", gid);
        if (g == null || Store.bool(g, "_deleted")) return Reply.fail(1003, "该货源已失效");
        boolean own = uid.equals(Store.str(g, "cust_id"));
        boolean called = s.count("callRecords", c -> uid.equals(Store.str(c, "cust_id")) && gid.equals(Store.str(c, "resourceId"))) > 0;
        if (!own && !"2".equals(Store.str(me, "ShimingState"))) return Reply.status(2001, "请先完善认证资料，认证后福利多多", null);
        if (!own && !called && !"1".equals(Store.str(me, "userVip"))) return Reply.status(2002, "升级物信通可联系货主，更多好货任你选", null);
        JsonObject d = new JsonObject();
        JsonObject u = s.userById(Store.str(g, "cust_id"));
        d.addProperty("cell", Store.str(g, "huo_phone"));
        d.addProperty("phone", u == null ? "" : Store.str(u, "phone"));
        return Reply.ok(d);
    }

    /**
     * One goods (huoId) in the list/detail form, for its detail or edit screen; with the caller's
     * waiting order on it (state 1): orderState 1, cyCustId and the caller's quote baoJia_JieDan.
     */
    private static Reply detail(Store s, Request q) {
        JsonObject g = s.get("goods", q.first("huoId"));
        if (g == null || Store.bool(g, "_deleted")) return Reply.fail(1001, "货源不存在");
        String uid = uid(s, q);
        JsonObject v = listView(s, g, uid);
        JsonObject o = s.first("orders", x -> Store.str(g, "goodsId").equals(Store.str(x, "goodsId"))
                && !uid.isEmpty() && uid.equals(Store.str(x, "cyCustId")) && "1".equals(Store.str(x, "state")));
        if (o != null) {
            v.addProperty("orderState", 1);
            v.addProperty("cyCustId", num(uid));
            v.addProperty("baoJia_JieDan", num(Store.str(o, "price")));
        }
        return Reply.ok(v);
    }

    /**
     * Binds the caller's phone (fromcust_id, from_phone) to the shipper of goods typeId for a
     * call and answers the number to dial (the shipper's phone); the binding is kept in
     * "phoneBindings" and the call in "callRecords".
     */
    private static Reply bindPhone(Store s, Request q) {
        JsonObject me = s.userById(q.first("fromcust_id"));
        if (me == null) me = UserEndpoints.caller(s, q);
        if (me == null) return Reply.fail(1001, "请先登录");
        if (q.first("from_phone").isEmpty()) return Reply.fail(1001, "请填写您的手机号");
        JsonObject g = s.get("goods", q.first("typeId"));
        if (g == null || Store.bool(g, "_deleted")) return Reply.fail(1001, "货源不存在");
        String to = shipperPhone(s, g);
        JsonObject b = new JsonObject();
        b.addProperty("fromCustId", Store.str(me, "userId"));
        b.addProperty("fromPhone", q.first("from_phone"));
        b.addProperty("toCustId", Store.str(g, "cust_id"));
        b.addProperty("toPhone", to);
        b.addProperty("typeId", Store.str(g, "goodsId"));
        b.addProperty("type", q.first("type"));
        b.addProperty("time", Store.now());
        s.add("phoneBindings", b);
        // the bound call is a call: recorded as the other call paths record theirs (CarEndpoints' dataRecords)
        JsonObject r = new JsonObject();
        r.addProperty("cust_id", Store.str(me, "userId"));
        r.addProperty("calledCustId", Store.str(g, "cust_id"));
        r.addProperty("phone", to);
        r.addProperty("resourceType", "1");
        r.addProperty("resourceId", Store.str(g, "goodsId"));
        r.addProperty("source", q.first("source"));
        r.addProperty("time", Store.now());
        s.add("callRecords", r);
        return Reply.ok(to);
    }

    /** The carrier cancels its waiting order on the goods (huoid); the goods are open again. */
    private static Reply cancelOrder(Store s, Request q) {
        JsonObject me = UserEndpoints.caller(s, q);
        if (me == null) return Reply.fail(1001, "请先登录");
        String uid = Store.str(me, "userId");
        String gid = q.first("huoid");
        JsonObject o = s.first("orders", x -> gid.equals(Store.str(x, "goodsId")) && uid.equals(Store.str(x, "cyCustId"))
                && "1".equals(Store.str(x, "state")));
        if (o == null) return Reply.fail(1001, "没有可取消的订单");
        o.addProperty("state", "-1");
        o.addProperty("cancelTime", Store.now());
        JsonObject g = s.get("goods", gid);
        if (g != null && "4".equals(Store.str(g, "state"))) g.addProperty("state", "1");
        return Reply.ok("");
    }

    /** Goods the caller called about (call records of resourceType 1), newest call first. */
    private static Reply callLog(Store s, Request q) {
        JsonObject me = UserEndpoints.caller(s, q);
        if (me == null) return Reply.fail(1001, "请先登录");
        String uid = Store.str(me, "userId");
        List<JsonObject> calls = s.find("callRecords", c -> uid.equals(Store.str(c, "cust_id")) && "1".equals(Store.str(c, "resourceType")));
        calls.sort(Comparator.comparingLong((JsonObject c) -> Store.parseTime(Store.str(c, "time"), null)).reversed());
        JsonArray list = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject c : calls) {
            String gid = Store.str(c, "resourceId");
            JsonObject g = s.get("goods", gid);
            if (g == null || seen.contains(gid)) continue;
            seen.add(gid);
            String[] f = names(g, true);
            String[] t = names(g, false);
            JsonObject o = new JsonObject();
            o.addProperty("huoId", Store.num(g, "goodsId", 0));
            o.addProperty("custId", Store.num(g, "cust_id", 0));
            o.addProperty("fromPro", f[0]);
            o.addProperty("fromCity", f[1]);
            o.addProperty("fromCounty", f[2]);
            o.addProperty("toPro", t[0]);
            o.addProperty("toCity", t[1]);
            o.addProperty("toCounty", t[2]);
            for (String k : new String[]{"goods_name", "zaizhong", "huounit", "tiji", "carType", "data_time",
                    "custKind", "shuliang", "packing"}) {
                o.addProperty(k, Store.str(g, k));
            }
            o.addProperty("carLength", carLength(g));
            o.addProperty("state", open(s, g) ? 0 : 1);
            o.addProperty("calltime", Store.str(c, "time"));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty("bottomShowTxt", list.size() == 0 ? "" : "仅展示近期拨打过电话的货源");
        return Reply.ok(d);
    }

    // ------------------------------------------------------------------ older lists

    /** The goods board: method 0 goods leaving the area from_area, 1 the route from_area → to_area. */
    private static Reply disc(Store s, Request q) {
        String[] from = CarEndpoints.areaNames(s, q.first("from_area"));
        String[] to = "1".equals(q.first("method")) ? CarEndpoints.areaNames(s, q.first("to_area")) : null;
        return oldList(s, q, from, to, "", "");
    }

    /** First-page and condition lists: from_area/to_area codes, chexing, chechang. */
    private static Reply condition(Store s, Request q) {
        return oldList(s, q, CarEndpoints.areaNames(s, q.first("from_area")), CarEndpoints.areaNames(s, q.first("to_area")),
                q.first("chexing"), q.first("chechang"));
    }

    private static Reply oldList(Store s, Request q, String[] from, String[] to, String type, String length) {
        List<JsonObject> goods = s.find("goods", g -> open(s, g)
                && (from == null || CarEndpoints.inArea(from, names(g, true)[0], names(g, true)[1], names(g, true)[2]))
                && (to == null || CarEndpoints.inArea(to, names(g, false)[0], names(g, false)[1], names(g, false)[2]))
                && typeMatches(g, type) && lengthMatches(g, length));
        goods.sort(NEWEST);
        JsonArray a = new JsonArray();
        for (JsonObject g : page(goods, q.intParam("pid", 1), PAGE)) a.add(oldView(s, g));
        return Reply.ret(a);
    }

    /** Countries and cities whose name contains txt: country in from_sheng, city in from_shi. */
    private static Reply likeArea(Store s, Request q) {
        String txt = q.first("txt");
        JsonArray a = new JsonArray();
        if (txt.isEmpty()) return Reply.ret(a);
        for (JsonObject c : s.all("interAreas")) {
            String nation = Store.str(c, "nation");
            String city = Store.str(c, "city");
            if (nation.contains(txt) || city.contains(txt)) {
                JsonObject o = new JsonObject();
                o.addProperty("goodsId", Store.num(c, "id", 0));
                o.addProperty("from_sheng", nation);
                o.addProperty("from_shi", city);
                a.add(o);
            }
        }
        return Reply.ret(a);
    }

    // ------------------------------------------------------------------ publish

    /** AddData2.ashx type=Goods by msgType; other msgTypes are left to other modules. */
    private static Reply goodsAction(Store s, Request q) {
        switch (q.first("msgType")) {
            case "zxzd_add":
                return publish(s, q, "1", "专线直达");
            case "ctzc_add":
                return publish(s, q, "2", "整车");
            case "gjys_add":
                return publishInter(s, q);
            case "tcps_price":
                return sameTownPrice(s, q);
            case "zxzd_price":
                return linePrice(s, q);
            case "zxzd_list_1":
                return merchants(s, q);
            default:
                return null;
        }
    }

    private static Reply tongCheng(Store s, Request q) {
        switch (q.first("msgType")) {
            case "tcjc_add":
                return publish(s, q, "6", "同城");
            case "tcjc_edit":
                return publish(s, q, "6", "同城");
            case "Carprice_price":
                return carPrices(s, q);
            default:
                return null;
        }
    }

    /**
     * Publishes goods of the caller (huiyuan_id, or the bearer token), or with goodsId updates the
     * caller's goods. Areas come as app area codes (from_area/to_area), goods as name, weight
     * (huounit 0 kg / 1 t), volume, count. Answers the goods id.
     */
    private static Reply publish(Store s, Request q, String modeCode, String modeName) {
        JsonObject me = UserEndpoints.caller(s, q);
        if (me == null) return Reply.retFail(1, "请先登录");
        String uid = Store.str(me, "userId");
        String gid = q.first("goodsId", "goodsid");
        JsonObject g;
        if (!gid.isEmpty()) {
            g = s.get("goods", gid);
            if (g == null || Store.bool(g, "_deleted")) return Reply.retFail(1, "货源不存在");
            if (!uid.equals(Store.str(g, "cust_id"))) return Reply.retFail(1, "只能修改自己发布的货源");
        } else {
            g = new JsonObject();
        }
        // Areas come as app area codes, or (from the publish page) as names fPro/fCity/fArea.
        String[] from = CarEndpoints.areaNames(s, q.first("from_area"));
        if (from == null && q.has("fPro")) from = new String[]{q.first("fPro"), q.first("fCity"), q.first("fArea")};
        String[] to = CarEndpoints.areaNames(s, q.first("to_area"));
        if (to == null && q.has("tPro")) to = new String[]{q.first("tPro"), q.first("tCity"), q.first("tArea")};
        if (from == null && !g.has("from")) return Reply.retFail(1, "请选择发货地");
        if (to == null && !g.has("to")) return Reply.retFail(1, "请选择收货地");
        // Calling a same-town car needs no goods description (CallCarPresenter sends it only when given).
        if (!"6".equals(modeCode) && q.first("goods_name").isEmpty() && !g.has("goods_name")) return Reply.retFail(1, "请填写货物名称");
        if (from != null) {
            g.add("from", area(from));
            g.addProperty("from_area", q.has("from_area") ? q.first("from_area") : CarEndpoints.areaCode(s, from[0], from[1], from[2]));
        }
        if (to != null) {
            g.add("to", area(to));
            g.addProperty("to_area", q.has("to_area") ? q.first("to_area") : CarEndpoints.areaCode(s, to[0], to[1], to[2]));
        }
        put(g, "from_lat", q.first("flat"));
        put(g, "from_lng", q.first("flng"));
        put(g, "to_lat", q.first("tlat"));
        put(g, "to_lng", q.first("tlng"));
        put(g, "informationfrom", q.first("detailFromArea"));
        put(g, "informationto", q.first("detailToArea"));
        put(g, "goods_name", q.first("goods_name"));
        put(g, "zaizhong", q.first("weight"));
        put(g, "huounit", q.first("huounit"));
        put(g, "tiji", q.first("tiji"));
        put(g, "shuliang", q.first("shuliang"));
        put(g, "carLength", q.first("cheChang"));
        put(g, "carType", q.first("cheType"));
        put(g, "loadingtime", q.first("Loadingtime"));
        put(g, "shuo_ming", q.first("shuoming"));
        put(g, "huo_contact", q.first("huo_contact"));
        put(g, "huo_phone", q.first("huo_phone"));
        put(g, "daoHuo_contact", q.first("huo_contact_to"));
        put(g, "daoHuo_phone", q.first("huo_phone_to"));
        put(g, "liCheng", q.first("distance"));
        put(g, "payType", q.first("payType")); // 1 the sender pays, 0 the receiver
        put(g, "chengYunId", q.first("ChengYun_id", "CY_Custs_id"));
        put(g, "wshiMainlineid", q.first("wshiMainlineid"));
        put(g, "otherNeed", q.first("otherNeed"));
        put(g, "receipt_Type", q.first("Receipt_Type")); // the return order: 0 none, 1 original, 2 fax; copies; signing request
        put(g, "receipt_Num", q.first("Receipt_Num"));
        put(g, "receipt_Remark", q.first("Receipt_Remark"));
        String price = q.first("qwYunjia", "price");
        put(g, "huo_freight_rates", "0".equals(price) ? "" : price);
        g.addProperty("trans_mode_str", modeCode);
        g.addProperty("trans_mode", modeName);
        if (!g.has("huo_contact") || Store.str(g, "huo_contact").isEmpty()) {
            g.addProperty("huo_contact", Store.str(me, "linkMan"));
            g.addProperty("huo_phone", Store.str(me, "linkPhone").isEmpty() ? Store.str(me, "phone") : Store.str(me, "linkPhone"));
        }
        g.addProperty("data_time", Store.now());
        g.addProperty("state", "1");
        if (gid.isEmpty()) {
            g.addProperty("goodsId", String.valueOf(s.nextId("goods")));
            g.addProperty("cust_id", uid);
            g.addProperty("company_name", Store.str(me, "company_person_name"));
            g.addProperty("Card_Name", Store.str(me, "linkMan"));
            g.addProperty("custKind", Store.str(me, "custkind"));
            g.addProperty("headpic", Store.str(me, "img_header"));
            g.addProperty("vip", Store.str(me, "userVip").isEmpty() ? "0" : Store.str(me, "userVip"));
            g.addProperty("year", "1");
            g.addProperty("is_identify", "1".equals(Store.str(me, "RenzhengType")) ? "1" : "0");
            g.addProperty("shimingState", Store.str(me, "ShimingState"));
            g.addProperty("renzhengType", Store.str(me, "RenzhengType"));
            g.addProperty("BaoJia_JieDan", 0);
            s.add("goods", g);
        }
        return Reply.ret(Store.str(g, "goodsId"));
    }

    private static JsonObject area(String[] n) {
        JsonObject a = new JsonObject();
        a.addProperty("province", n[0]);
        a.addProperty("city", n[1].isEmpty() ? n[0] : n[1]);
        a.addProperty("area", n[2]);
        return a;
    }

    /** Sets the field when a value was sent. */
    private static void put(JsonObject g, String key, String value) {
        if (value != null && !value.isEmpty()) g.addProperty(key, value);
    }

    /** International goods (Cust_id; FromArea/ToArea as "country|city"; Action = way). */
    private static Reply publishInter(Store s, Request q) {
        JsonObject me = s.userById(q.first("Cust_id"));
        if (me == null) me = UserEndpoints.caller(s, q);
        if (me == null) return Reply.retFail(1, "请先登录");
        if (q.first("FromArea").isEmpty() || q.first("ToArea").isEmpty()) return Reply.retFail(1, "请选择起运地和目的地");
        if (q.first("GoodsName").isEmpty()) return Reply.retFail(1, "请填写物品名称");
        String[] from = q.first("FromArea").split("\\|", 2);
        String[] to = q.first("ToArea").split("\\|", 2);
        JsonObject g = new JsonObject();
        g.addProperty("id", s.nextId("interGoods"));
        g.addProperty("cust_id", Store.str(me, "userId"));
        g.addProperty("state", 1);
        g.addProperty("fromNation", from[0]);
        g.addProperty("fromCity", from.length > 1 ? from[1] : "");
        g.addProperty("toNation", to[0]);
        g.addProperty("toCity", to.length > 1 ? to[1] : "");
        g.addProperty("weight", q.doubleParam("Weight", 0));
        g.addProperty("tiJi", q.doubleParam("TiJi", 0));
        g.addProperty("weightUnit", q.first("WeightUnit"));
        g.addProperty("goodsName", q.first("GoodsName"));
        g.addProperty("type", q.first("Action"));
        g.addProperty("trantype", q.first("BoxType", "TranWay", "ChePiType", "RequireCheXing"));
        g.addProperty("linkMan", q.first("LinkMan"));
        g.addProperty("linkPhone", q.first("LinkPhone"));
        g.addProperty("beiZhu", q.first("BeiZhu"));
        g.addProperty("updatetime", Store.now());
        s.add("interGoods", g);
        return Reply.ret(Store.str(g, "id"));
    }

    /** Road distance in km between the sent points: great circle × 1.3, at least 1 km. */
    private static double km(Request q) {
        double d = Store.haversine(q.doubleParam("flat", 0), q.doubleParam("flng", 0), q.doubleParam("tlat", 0), q.doubleParam("tlng", 0));
        return Math.max(1, Math.round(d * 1.3 / 100.0) / 10.0);
    }

    private static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d).replaceAll("\\.?0+$", "");
    }

    /**
     * Same-town delivery trial: starting price 30 yuan for the first 5 km, then 3 yuan per km,
     * plus 50 yuan per tonne over the first tonne; the promotion price is 9/10 of it.
     */
    private static Reply sameTownPrice(Store s, Request q) {
        if (!q.has("flat") || !q.has("tlat")) return Reply.retFail(1, "缺少发货地或收货地");
        double km = km(q);
        double weightT = q.doubleParam("weight", 0) / ("0".equals(q.first("huounit")) ? 1000 : 1);
        double price = 30 + Math.max(0, km - 5) * 3 + Math.max(0, weightT - 1) * 50;
        JsonArray a = new JsonArray();
        JsonObject o = new JsonObject();
        o.addProperty("price", money(price));
        o.addProperty("distance", money(km));
        o.addProperty("disprice", money(price * 0.9));
        a.add(o);
        return Reply.ret(a);
    }

    /**
     * Dedicated-line freight of the line wshiMainlineid ("lines"): weight (kg) × price_zhong per
     * tonne, or volume × price_qing per m³, whichever is more (Cost_Type 0 by weight, 1 by volume);
     * counted goods (err_shuliang) at the light price each.
     */
    private static Reply linePrice(Store s, Request q) {
        JsonObject line = s.get("lines", q.first("wshiMainlineid"));
        if (line == null) return Reply.retFail(1, "该专线不存在");
        double heavy = q.doubleParam("weight", 0) / 1000 * Store.num(line, "price_zhong", 0);
        double light = q.doubleParam("tiji", 0) * Store.num(line, "price_qing", 0);
        int count = q.intParam("err_shuliang", 0);
        JsonObject o = new JsonObject();
        if (count > 0) {
            o.addProperty("linePrice", money(count * Store.num(line, "price_qing", 0)));
            o.addProperty("Cost_Type", "2");
        } else {
            o.addProperty("linePrice", money(Math.max(heavy, light)));
            o.addProperty("Cost_Type", heavy >= light ? "0" : "1");
        }
        JsonArray a = new JsonArray();
        a.add(o);
        return Reply.ret(a);
    }

    /**
     * Carriers with a dedicated line from the city of from_area to the city of to_area (page pid
     * of 20, cheapest heavy-goods price first): line id, company, contact, price per tonne and
     * the services the line offers (insured-price rate ‰, collect-on-delivery rate, return-receipt
     * fee; "-1" when it takes no return receipt).
     */
    private static Reply merchants(Store s, Request q) {
        String[] from = CarEndpoints.areaNames(s, q.first("from_area"));
        String[] to = CarEndpoints.areaNames(s, q.first("to_area"));
        if (from == null || to == null) return Reply.retFail(1, "请选择发货地和收货地");
        List<JsonObject> lines = s.find("lines", l -> !Store.bool(l, "_deleted") && !"0".equals(Store.str(l, "state"))
                && Store.sameName(Store.str(l, "frompro"), from[0]) && (from[1].isEmpty() || Store.sameName(Store.str(l, "fromcity"), from[1]))
                && Store.sameName(Store.str(l, "topro"), to[0]) && (to[1].isEmpty() || Store.sameName(Store.str(l, "tocity"), to[1])));
        lines.sort(Comparator.comparingInt(l -> Store.num(l, "price_zhong", Integer.MAX_VALUE)));
        JsonArray a = new JsonArray();
        for (JsonObject l : page(lines, q.intParam("pid", 1), PAGE)) {
            JsonObject o = new JsonObject();
            o.addProperty("splineId", Store.str(l, "id"));
            o.addProperty("custId", Store.str(l, "cust_id"));
            o.addProperty("companyName", Store.str(l, "company"));
            o.addProperty("contact", Store.str(l, "linkman"));
            o.addProperty("phone", Store.str(l, "phone"));
            o.addProperty("price", Store.str(l, "price_zhong"));
            o.addProperty("baojiaRate", Store.str(l, "baojiaRate"));
            o.addProperty("daishouRate", Store.str(l, "daishouRate"));
            o.addProperty("backReceipt", Store.str(l, "backReceipt").isEmpty() ? "-1" : Store.str(l, "backReceipt"));
            a.add(o);
        }
        return Reply.ret(a);
    }

    /**
     * Same-city cars with their price scheme ("carPrices": start price for the first startKm, then
     * kmPrice per km) for the trip of Distance km, cheapest first; CarType is the row of the
     * required car type (0 = any). Schemes with a "_city" serve only that city (of from_area).
     */
    private static Reply carPrices(Store s, Request q) {
        String[] reqTypes = {"不限车型", "厢式货车", "高栏车", "平板车", "高低板车", "冷藏车", "保温车", "自卸车", "集装箱运输车", "危险品车", "面包车", "半挂车"};
        int typeRow = q.intParam("CarType", 0);
        String type = typeRow > 0 && typeRow < reqTypes.length ? reqTypes[typeRow] : "";
        String[] from = CarEndpoints.areaNames(s, q.first("from_area"));
        double km = q.doubleParam("Distance", 0);
        List<JsonObject> schemes = s.find("carPrices", p -> (type.isEmpty() || type.equals(Store.str(p, "carType")))
                && (Store.str(p, "_city").isEmpty() || (from != null && Store.sameName(Store.str(p, "_city"), from[1]))));
        List<double[]> prices = new ArrayList<>();
        for (JsonObject p : schemes) {
            double start = Double.parseDouble(Store.str(p, "startPrice").isEmpty() ? "0" : Store.str(p, "startPrice"));
            double startKm = Double.parseDouble(Store.str(p, "startKm").isEmpty() ? "0" : Store.str(p, "startKm"));
            double perKm = Double.parseDouble(Store.str(p, "kmPrice").isEmpty() ? "0" : Store.str(p, "kmPrice"));
            prices.add(new double[]{start + Math.max(0, km - startKm) * perKm});
        }
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < schemes.size(); i++) order.add(i);
        order.sort(Comparator.comparingDouble(i -> prices.get(i)[0]));
        JsonArray a = new JsonArray();
        for (int i : page(order, q.intParam("pid", 1), PAGE)) {
            JsonObject p = schemes.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.str(p, "id"));
            o.addProperty("custId", Store.str(p, "custId"));
            o.addProperty("carSourceId", Store.str(p, "carSourceId"));
            o.addProperty("carType", Store.str(p, "carType"));
            o.addProperty("imgUrl", Store.str(p, "imgUrl"));
            o.addProperty("calcPrice", money(prices.get(i)[0]));
            a.add(o);
        }
        return Reply.ret(a);
    }

    // ------------------------------------------------------------------ my goods

    private static JsonObject me(Store s, Request q) {
        JsonObject me = s.userById(q.first("custid"));
        return me != null ? me : UserEndpoints.caller(s, q);
    }

    /** The caller's domestic goods (custid), filtered by from/to names, pages of pageSize. */
    private static Reply myGoods(Store s, Request q) {
        JsonObject me = me(s, q);
        if (me == null) return Reply.fail(1001, "请先登录");
        String uid = Store.str(me, "userId");
        List<JsonObject> goods = s.find("goods", g -> uid.equals(Store.str(g, "cust_id")) && !Store.bool(g, "_deleted")
                && inArea(g, true, q.first("frompro"), q.first("fromcity"), q.first("fromcounty"))
                && inArea(g, false, q.first("topro"), q.first("tocity"), q.first("tocounty")));
        goods.sort(NEWEST);
        JsonArray a = new JsonArray();
        for (JsonObject g : page(goods, q.intParam("pageIndex", 1), q.intParam("pageSize", 10))) {
            String gid = Store.str(g, "goodsId");
            String[] f = names(g, true);
            String[] t = names(g, false);
            JsonObject o = new JsonObject();
            o.addProperty("goodsId", Store.num(g, "goodsId", 0));
            o.addProperty("frompro", f[0]);
            o.addProperty("fromcity", f[1]);
            o.addProperty("fromcounty", f[2]);
            o.addProperty("topro", t[0]);
            o.addProperty("tocity", t[1]);
            o.addProperty("tocounty", t[2]);
            o.addProperty("from_detail_address", Store.str(g, "informationfrom"));
            o.addProperty("to_detail_address", Store.str(g, "informationto"));
            for (String k : new String[]{"goods_name", "shuliang", "carLength", "carType", "danwei", "tiji", "zaizhong",
                    "trans_mode", "huo_contact", "huo_phone", "shuo_ming", "data_time", "huo_freight_rates", "huounit",
                    "daoHuo_contact", "daoHuo_phone", "liCheng", "zfType"}) {
                o.addProperty(k, Store.str(g, k));
            }
            o.addProperty("state", expired(s, g) && "1".equals(Store.str(g, "state")) ? "-2" : Store.str(g, "state"));
            o.addProperty("flat", Store.str(g, "from_lat"));
            o.addProperty("flng", Store.str(g, "from_lng"));
            o.addProperty("tlat", Store.str(g, "to_lat"));
            o.addProperty("tlng", Store.str(g, "to_lng"));
            o.addProperty("browseRecords", String.valueOf(s.count("goodsBrowse", b -> gid.equals(Store.str(b, "goodsId")))));
            o.addProperty("qiangDanNum", String.valueOf(s.count("orders", x -> gid.equals(Store.str(x, "goodsId")))));
            o.addProperty("bidpx", Store.str(g, "bidpx"));
            a.add(o);
        }
        return Reply.ok(a);
    }

    /** Deletes the caller's goods whose ids are in "list". */
    private static Reply deleteGoods(Store s, Request q) {
        JsonObject me = me(s, q);
        if (me == null) return Reply.fail(1001, "请先登录");
        String uid = Store.str(me, "userId");
        List<String> ids = new ArrayList<>();
        JsonElement list = q.json.get("list");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) ids.add(e.getAsString());
        } else if (q.has("list")) {
            for (String id : q.first("list").replaceAll("[\\[\\]\\s]", "").split(",")) if (!id.isEmpty()) ids.add(id);
        }
        if (ids.isEmpty()) return Reply.fail(1001, "请选择货源");
        int n = 0;
        for (String id : ids) {
            JsonObject g = s.get("goods", id);
            if (g != null && uid.equals(Store.str(g, "cust_id")) && !Store.bool(g, "_deleted")) {
                g.addProperty("_deleted", true);
                n++;
            }
        }
        return n == 0 ? Reply.fail(1001, "货源不存在") : Reply.ok("");
    }

    /** Refreshes (and, when expired, republishes) one of the caller's goods. */
    private static Reply refreshGoods(Store s, Request q) {
        JsonObject me = me(s, q);
        if (me == null) return Reply.fail(1001, "请先登录");
        JsonObject g = s.get("goods", q.first("goodsid", "goodsId"));
        if (g == null || Store.bool(g, "_deleted") || !Store.str(me, "userId").equals(Store.str(g, "cust_id"))) {
            return Reply.fail(1001, "货源不存在");
        }
        g.addProperty("data_time", Store.now());
        if ("-2".equals(Store.str(g, "state"))) g.addProperty("state", "1");
        return Reply.ok("刷新成功");
    }

    private static Reply myInterGoods(Store s, Request q) {
        JsonObject me = me(s, q);
        if (me == null) return Reply.fail(1001, "请先登录");
        String uid = Store.str(me, "userId");
        List<JsonObject> goods = s.find("interGoods", g -> uid.equals(Store.str(g, "cust_id")) && !Store.bool(g, "_deleted"));
        goods.sort(Comparator.comparingLong((JsonObject g) -> Store.parseTime(Store.str(g, "updatetime"), null)).reversed());
        JsonArray a = new JsonArray();
        for (JsonObject g : page(goods, q.intParam("pageIndex", 1), q.intParam("pageSize", 10))) a.add(Store.view(g));
        return Reply.ok(a);
    }

    private static JsonObject myInter(Store s, Request q) {
        JsonObject me = me(s, q);
        JsonObject g = s.first("interGoods", x -> Store.str(x, "id").equals(q.first("id")));
        if (me == null || g == null || Store.bool(g, "_deleted") || !Store.str(me, "userId").equals(Store.str(g, "cust_id"))) return null;
        return g;
    }

    private static Reply deleteInterGoods(Store s, Request q) {
        JsonObject g = myInter(s, q);
        if (g == null) return Reply.fail(1001, "货源不存在");
        g.addProperty("_deleted", true);
        return Reply.ok("");
    }

    private static Reply refreshInterGoods(Store s, Request q) {
        JsonObject g = myInter(s, q);
        if (g == null) return Reply.fail(1001, "货源不存在");
        g.addProperty("updatetime", Store.now());
        g.addProperty("state", 1);
        return Reply.ok("刷新成功");
    }

    // ------------------------------------------------------------------ frequent contacts

    /**
     * Contacts of huiyuan_id, Contacts_Type 0 senders / 1 receivers. Operating 0 lists (skey
     * searches name, phone and address; page p of 20; the default first), 1 edits id, 2 adds,
     * 3 deletes the ids of "id" ("1;2;"). A contact made default clears the other defaults of its
     * list. Edits and adds answer the stored contact.
     */
    private static Reply contacts(Store s, Request q) {
        JsonObject me = s.userById(q.first("huiyuan_id"));
        if (me == null) me = UserEndpoints.caller(s, q);
        if (me == null) return Reply.retFail(1, "请先登录");
        String uid = Store.str(me, "userId");
        String kind = "1".equals(q.first("Contacts_Type")) ? "1" : "0";
        switch (q.first("Operating")) {
            case "0": {
                String key = q.first("skey");
                List<JsonObject> list = s.find("contacts", c -> uid.equals(Store.str(c, "_owner")) && kind.equals(Store.str(c, "_kind"))
                        && (key.isEmpty() || Store.str(c, "name").contains(key) || Store.str(c, "phone").contains(key)
                        || Store.str(c, "address").contains(key)));
                list.sort(Comparator.comparingInt((JsonObject c) -> "1".equals(Store.str(c, "default")) ? 0 : 1)
                        .thenComparing(Comparator.comparingInt((JsonObject c) -> Store.num(c, "id", 0)).reversed()));
                return Reply.ret(Store.views(page(list, q.intParam("p", 1), PAGE)));
            }
            case "1":
            case "2": {
                boolean add = "2".equals(q.first("Operating"));
                if (q.first("name").isEmpty()) return Reply.retFail(1, "请填写联系人");
                if (q.first("phone").isEmpty()) return Reply.retFail(1, "请填写联系电话");
                if (q.first("area").isEmpty()) return Reply.retFail(1, "请选择地区");
                JsonObject c;
                if (add) {
                    c = new JsonObject();
                    c.addProperty("_owner", uid);
                    c.addProperty("_kind", kind);
                } else {
                    c = s.first("contacts", x -> Store.str(x, "id").equals(q.first("id")) && uid.equals(Store.str(x, "_owner")));
                    if (c == null) return Reply.retFail(1, "联系人不存在");
                }
                for (String k : new String[]{"name", "phone", "area", "address", "addressRemark", "lat", "lng"}) {
                    c.addProperty(k, q.first(k));
                }
                c.addProperty("default", "1".equals(q.first("default")) ? "1" : "0");
                if (add) {
                    c.addProperty("id", String.valueOf(s.nextId("contacts")));
                    s.add("contacts", c);
                }
                final JsonObject saved = c;
                if ("1".equals(Store.str(saved, "default"))) {
                    for (JsonObject o : s.find("contacts", x -> uid.equals(Store.str(x, "_owner")) && kind.equals(Store.str(x, "_kind")) && x != saved)) {
                        o.addProperty("default", "0");
                    }
                }
                return Reply.ret(Store.view(c).toString());
            }
            case "3": {
                int n = 0;
                for (String id : q.first("id").split(";")) {
                    if (id.trim().isEmpty()) continue;
                    n += s.removeIf("contacts", x -> id.trim().equals(Store.str(x, "id")) && uid.equals(Store.str(x, "_owner")));
                }
                return n == 0 ? Reply.retFail(1, "联系人不存在") : Reply.ret("");
            }
            default:
                return Reply.retFail(1, "参数错误");
        }
    }
}
