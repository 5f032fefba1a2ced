package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Orders: a carrier takes stored goods ("orders" records: goodsId, cyCustId = the carrier, price,
 * state, time, orderNumber). Order states (the app's ddState): "1" taken, "2" loaded (confirmed
 * with the code the server texted to the shipper when the order was taken), "3" arrived, "0" thrown
 * by the carrier, "-1" cancelled by the carrier (GoodsEndpoints), "-2" ended because another
 * carrier loaded the goods. After arrival the consignee (the goods' daoHuo_phone) signs ("_signed")
 * and evaluates ("isPingJia" and the ratings).
 * Calls: /203/api/Carrier/TakeOrders (kind 0 contact check, 1 check before the price popup, 2 take
 * with a price: 1401 not a member, 1403 goods gone or already taken, 1404 call the shipper first),
 * /203/api/AndroidHuo/GetAndroidHuoOrder (state 3 new goods near the carrier, 1 taken, 2 cancelled),
 * /aegisapi/api/AppPush/GetPushStatus, the older android-host calls ManageData.ashx
 * GetDingDanList_wuliu, OrderForm.ashx qiangDanRen_wuliu / confirmDan / paoDan / huoArrive /
 * queRenQianShou, PostData.ashx type=21, the waybill (ComServer.ashx PrintAgain / Print), the
 * consignee's receipts (ManageData.ashx GetReceiptList / GetReceipt), evaluation (AddData2.ashx
 * addPingJia) and the tracking query (ComServer.ashx Express, by order number).
 * Call records (AddData.ashx dataRecords) are CarEndpoints'; cancelling a taken order is GoodsEndpoints'.
 */
public final class OrderEndpoints implements Module {

    private static final int PAGE = 20;

    @Override
    public void register(Router r, Store s) {
        r.post("/203/api/Carrier/TakeOrders", q -> takeOrders(s, q));
        r.post("/203/api/AndroidHuo/GetAndroidHuoOrder", q -> myOrders(s, q));
        r.post("/aegisapi/api/AppPush/GetPushStatus", q -> pushStatus(s, q));
        r.type("/ManageData.ashx", "GetDingDanList_wuliu", q -> oldList(s, q));
        r.type("/OrderForm.ashx", "qiangDanRen_wuliu", q -> grab(s, q));
        r.type("/OrderForm.ashx", "confirmDan", q -> confirmLoading(s, q));
        r.type("/OrderForm.ashx", "paoDan", q -> throwOrder(s, q));
        r.type("/OrderForm.ashx", "huoArrive", q -> arrive(s, q));
        r.type("/OrderForm.ashx", "queRenQianShou", q -> sign(s, q));
        r.type("/PostData.ashx", "21", q -> goodsState(s, q));
        r.type("/ComServer.ashx", "PrintAgain", q -> waybill(s, q));
        r.type("/ComServer.ashx", "Print", q -> editWaybill(s, q));
        r.type("/ComServer.ashx", "Express", q -> track(s, q));
        r.type("/ManageData.ashx", "GetReceiptList", q -> receipts(s, q));
        r.type("/ManageData.ashx", "GetReceipt", q -> receipt(s, q));
        r.type("/AddData2.ashx", "addPingJia", q -> evaluate(s, q));
        r.type("/ManageData.ashx", "qiangDanRen", q -> takers(s, q));
        r.type("/OrderFormHuo.ashx", "laHuo", q -> pick(s, q));
    }

    // ------------------------------------------------------------------ the shipper's side

    /** The carriers waiting on one of the caller's goods (goodsId, order state 1), newest first, by page (pid). */
    private static Reply takers(Store s, Request q) {
        JsonObject me = UserEndpoints.caller(s, q);
        String gid = q.first("goodsId");
        JsonObject g = s.get("goods", gid);
        if (me == null || g == null || !Store.str(me, "userId").equals(Store.str(g, "cust_id"))) return Reply.retFail(1, "无权查看该货源的抢单人");
        List<JsonObject> os = s.find("orders", o -> gid.equals(Store.str(o, "goodsId")) && "1".equals(Store.str(o, "state")));
        os.sort(Comparator.comparingLong((JsonObject o) -> Store.parseTime(Store.str(o, "time"), null)).reversed());
        JsonArray a = new JsonArray();
        for (JsonObject o : page(os, q.intParam("pid", 1))) {
            JsonObject u = s.userById(Store.str(o, "cyCustId"));
            JsonObject p = new JsonObject();
            p.addProperty("qdHuiyuanID", Store.str(o, "cyCustId"));
            p.addProperty("goodsId", gid);
            p.addProperty("qdCheID", Store.str(o, "id"));
            p.addProperty("qdKind", Store.str(u, "custkind"));
            p.addProperty("qdTel", phoneOf(u));
            p.addProperty("qdName", Store.str(u, "linkMan"));
            p.addProperty("qdPrice", Store.str(o, "price"));
            p.addProperty("qdTime", Store.str(o, "time"));
            a.add(p);
        }
        return Reply.ret(a);
    }

    /** The shipper picks one taker (qdHuiyuanID) for the goods: that order stays, the other takers' orders end. */
    private static Reply pick(Store s, Request q) {
        String gid = q.first("goodsId");
        JsonObject o = myOrder(s, q.first("qdHuiyuanID"), gid, "1");
        if (o == null) return Reply.retFail(1, "该抢单人已不在等待中");
        o.addProperty("_picked", true);
        for (JsonObject x : s.find("orders", x -> gid.equals(Store.str(x, "goodsId")) && x != o && "1".equals(Store.str(x, "state")))) {
            x.addProperty("state", "-2");
        }
        return Reply.ret("");
    }

    // ------------------------------------------------------------------ helpers

    private static boolean openGoods(Store s, JsonObject g) {
        if (g == null || Store.bool(g, "_deleted") || !"1".equals(Store.str(g, "state"))) return false;
        long t = Store.parseTime(Store.str(g, "data_time"), null);
        return t <= 0 || System.currentTimeMillis() - t <= s.settingInt("goodsValidDays", 7) * 86_400_000L;
    }

    private static String phoneOf(JsonObject u) {
        return Store.str(u, "phone").isEmpty() ? Store.str(u, "linkPhone") : Store.str(u, "phone");
    }

    /** The shipper's phone: the goods' contact phone, else the owner's. */
    private static String shipperPhone(Store s, JsonObject g) {
        String p = Store.str(g, "huo_phone");
        return p.isEmpty() ? phoneOf(s.userById(Store.str(g, "cust_id"))) : p;
    }

    private static JsonObject myOrder(Store s, String uid, String gid, String... states) {
        List<String> st = Arrays.asList(states);
        return s.first("orders", o -> uid.equals(Store.str(o, "cyCustId")) && gid.equals(Store.str(o, "goodsId"))
                && st.contains(Store.str(o, "state")));
    }

    private static List<JsonObject> myOrders(Store s, String uid, String... states) {
        List<String> st = Arrays.asList(states);
        List<JsonObject> l = s.find("orders", o -> uid.equals(Store.str(o, "cyCustId")) && st.contains(Store.str(o, "state")));
        l.sort(Comparator.comparingLong((JsonObject o) -> Store.parseTime(Store.str(o, "time"), null)).reversed());
        return l;
    }

    private static <T> List<T> page(List<T> l, int pid) {
        int from = Math.max(0, (Math.max(pid, 1) - 1) * PAGE);
        return from >= l.size() ? new ArrayList<>() : l.subList(from, Math.min(l.size(), from + PAGE));
    }


    /** A new order in state "1"; the shipper is texted the code the carrier must give at loading. */
    private static JsonObject newOrder(Store s, JsonObject me, JsonObject g, String price) {
        JsonObject o = new JsonObject();
        int id = s.nextId("orders");
        o.addProperty("id", id);
        o.addProperty("goodsId", Store.str(g, "goodsId"));
        o.addProperty("cyCustId", Store.str(me, "userId"));
        o.addProperty("price", price);
        o.addProperty("state", "1");
        o.addProperty("time", Store.now());
        o.addProperty("orderNumber", "WT" + Store.format(System.currentTimeMillis(), "yyyyMMdd") + String.format("%04d", id));
        s.add("orders", o);
        String phone = shipperPhone(s, g);
        String code = s.issueSms(phone, "loading");
        System.err.println("[stub-server] loading code to " + phone + ": " + code);
        return o;
    }

    // ------------------------------------------------------------------ taking goods (webapi host)

    private static Reply takeOrders(Store s, Request q) {
        JsonObject me = UserEndpoints.caller(s, q);
        if (me == null) return Reply.fail(1001, "请先登录");
        String uid = Store.str(me, "userId");
        String gid = q.first("huoid");
        String kind = q.first("kind");
        JsonObject g = s.get("goods", gid);
        if (!openGoods(s, g)) return Reply.status(1403, "该货源已失效", null);
        if (uid.equals(Store.str(g, "cust_id"))) return Reply.status(1403, "不能承接自己发布的货源", null);
        if (!"1".equals(Store.str(me, "userVip"))) return Reply.status(1401, "升级物信通可联系货主，更多好货任你选", null);
        if ("0".equals(kind)) return Reply.ok(new JsonObject());
        if (myOrder(s, uid, gid, "1", "2", "3") != null) return Reply.status(1403, "您已承接该货源", null);
        boolean called = s.count("callRecords", c -> uid.equals(Store.str(c, "cust_id")) && gid.equals(Store.str(c, "resourceId"))) > 0;
        if (!called) return Reply.status(1404, "请先联系货主", null);
        if (!"2".equals(kind)) return Reply.ok(new JsonObject());
        int price = q.intParam("price", 0);
        if (price <= 0) return Reply.fail(1002, "运费需大于零");
        JsonObject o = newOrder(s, me, g, String.valueOf(price));
        JsonObject d = new JsonObject();
        d.addProperty("orderId", Store.str(o, "id"));
        d.addProperty("msg", "接单成功，请等待货主确认");
        return Reply.ok(d);
    }

    /** GoodsOrderResult.ListDTO of goods g (with the caller's order, if any). */
    private static JsonObject orderRow(Store s, JsonObject g, String uid, String state) {
        JsonObject f = Store.obj(g, "from");
        JsonObject t = Store.obj(g, "to");
        JsonObject o = new JsonObject();
        o.addProperty("goodsId", Store.num(g, "goodsId", 0));
        o.addProperty("cust_id", Store.num(g, "cust_id", 0));
        o.addProperty("frompro", Store.str(f, "province"));
        o.addProperty("fromcity", Store.str(f, "city"));
        o.addProperty("fromcounty", Store.str(f, "area"));
        o.addProperty("topro", Store.str(t, "province"));
        o.addProperty("tocity", Store.str(t, "city"));
        o.addProperty("tocounty", Store.str(t, "area"));
        for (String k : new String[]{"goods_name", "zaizhong", "huounit", "tiji", "carType", "data_time",
                "huo_phone", "custKind", "shuliang", "packing"}) {
            o.addProperty(k, Store.str(g, k));
        }
        o.addProperty("carLength", GoodsEndpoints.carLength(g));
        o.addProperty("huo_fixed_phone", Store.str(g, "huo_fixed_phone"));
        String gid = Store.str(g, "goodsId");
        o.addProperty("isCallTrue", s.count("callRecords", c -> uid.equals(Store.str(c, "cust_id")) && gid.equals(Store.str(c, "resourceId"))) > 0 ? "1" : "0");
        o.addProperty("state", Integer.parseInt(state));
        return o;
    }

    /** state 3: open goods of others leaving or reaching the caller's city, not taken by it; 1 taken; 2 cancelled. */
    private static Reply myOrders(Store s, Request q) {
        JsonObject me = UserEndpoints.caller(s, q);
        if (me == null) return Reply.fail(1001, "请先登录");
        String uid = Store.str(me, "userId");
        String state = q.first("state");
        JsonArray rows = new JsonArray();
        if ("3".equals(state)) {
            String city = Store.str(Store.obj(me, "areaInfo"), "city");
            List<JsonObject> goods = s.find("goods", g -> openGoods(s, g) && !uid.equals(Store.str(g, "cust_id"))
                    && (Store.sameName(city, Store.str(Store.obj(g, "from"), "city")) || Store.sameName(city, Store.str(Store.obj(g, "to"), "city")))
                    && s.first("orders", o -> uid.equals(Store.str(o, "cyCustId")) && Store.str(g, "goodsId").equals(Store.str(o, "goodsId"))) == null);
            goods.sort(Comparator.comparingLong((JsonObject g) -> Store.parseTime(Store.str(g, "data_time"), null)).reversed());
            for (JsonObject g : page(goods, q.intParam("pid", 1))) rows.add(orderRow(s, g, uid, "3"));
        } else if ("1".equals(state) || "2".equals(state)) {
            List<JsonObject> orders = "1".equals(state) ? myOrders(s, uid, "1", "2", "3") : myOrders(s, uid, "-1", "0", "-2");
            for (JsonObject o : page(orders, q.intParam("pid", 1))) {
                JsonObject g = s.get("goods", Store.str(o, "goodsId"));
                if (g != null) rows.add(orderRow(s, g, uid, state));
            }
        } else {
            return Reply.fail(1002, "订单状态错误");
        }
        JsonObject d = new JsonObject();
        d.add("huoOrderDTOs", rows);
        return Reply.ok(d);
    }

    /** Goods notices are on unless the user turned them off (SetPushKind operation -2). */
    private static Reply pushStatus(Store s, Request q) {
        JsonObject me = UserEndpoints.caller(s, q);
        if (me == null) return Reply.fail(1001, "用户不存在");
        JsonObject d = new JsonObject();
        d.addProperty("is_pushhuo", "-2".equals(Store.str(me, "_pushHuo")) ? 0 : 1);
        return Reply.ok(d);
    }

    // ------------------------------------------------------------------ older order pages (android host)

    /** GoodsSource JSON of goods g seen with order o (null: no order, ddState "0"). */
    private static JsonObject goodsSource(Store s, JsonObject g, JsonObject o) {
        JsonObject v = new JsonObject();
        v.addProperty("goodsId", Store.num(g, "goodsId", 0));
        for (String k : new String[]{"cust_id", "company_name", "custKind", "shimingState", "goods_name", "shuliang", "danwei",
                "zaizhong", "tiji", "huounit", "carType", "trans_mode", "shuo_ming", "huo_contact", "huo_phone",
                "daoHuo_contact", "daoHuo_phone", "huo_freight_rates", "data_time", "state", "liCheng", "zfType",
                "from_lat", "from_lng", "to_lat", "to_lng"}) {
            v.addProperty(k, Store.str(g, k));
        }
        v.addProperty("carLength", GoodsEndpoints.carLength(g));
        v.addProperty("vip", Store.num(g, "vip", 0));
        v.addProperty("wxtYear", Store.str(g, "year"));
        v.add("from", Store.obj(g, "from").deepCopy());
        v.add("to", Store.obj(g, "to").deepCopy());
        v.addProperty("from_area", Store.num(g, "from_area", 0));
        v.addProperty("to_area", Store.num(g, "to_area", 0));
        v.addProperty("from_detail_address", Store.str(g, "informationfrom"));
        v.addProperty("to_detail_address", Store.str(g, "informationto"));
        v.addProperty("goods_type", Store.str(g, "goods_name"));
        v.addProperty("goods_type_str", Store.str(g, "goods_name"));
        v.addProperty("goodsPacking", Store.str(g, "packing"));
        v.addProperty("daoqi_time", Store.str(g, "loadingtime"));
        for (String k : new String[]{"receipt_Type", "receipt_Num", "daishou_Money", "baoJia", "yhjState"}) {
            v.addProperty(k, Store.str(g, k).isEmpty() ? "0" : Store.str(g, k));
        }
        v.addProperty("receipt_Remark", Store.str(g, "receipt_Remark"));
        for (String k : new String[]{"itslong1", "itslong2", "itslong3", "itslong4"}) {
            v.addProperty(k, Store.str(g, k).isEmpty() ? "0" : Store.str(g, k));
        }
        v.addProperty("ddState", o == null ? "0" : Store.str(o, "state"));
        if (o != null) {
            JsonObject carrier = s.userById(Store.str(o, "cyCustId"));
            JsonObject car = s.first("vehicles", c -> Store.str(o, "cyCustId").equals(Store.str(c, "cust_id")));
            v.addProperty("ddNumber", Store.str(o, "orderNumber"));
            v.addProperty("chengyunren_custid", Store.num(o, "cyCustId", 0));
            v.addProperty("chengYunType", Store.str(carrier, "custkind"));
            v.addProperty("chengyunChehao", Store.str(car, "chehao"));
            v.addProperty("chengyuanSiJi", car == null ? Store.str(carrier, "linkMan") : Store.str(car, "driver"));
            v.addProperty("chengyunSiJiDianhua", car == null ? phoneOf(carrier) : Store.str(car, "driverPhone"));
            v.addProperty("baoJia_JieDan", Store.str(o, "price"));
            v.addProperty("sfJia", Store.str(o, "price"));
            v.addProperty("yunJia", Store.str(o, "price"));
            v.addProperty("printNum", Store.str(o, "printNum"));
            if (o.has("_printTiji")) v.addProperty("tiji", Store.str(o, "_printTiji"));
            if (o.has("_printWeight")) v.addProperty("zaizhong", Store.str(o, "_printWeight"));
            if (o.has("_printUnit")) v.addProperty("huounit", Store.str(o, "_printUnit"));
            v.addProperty("isPingJia", Store.num(o, "isPingJia", 0));
            for (String k : new String[]{"huoSun", "yunShu", "fuWu"}) v.addProperty(k, Store.num(o, k, 0));
            v.addProperty("pingYu", Store.str(o, "pingYu"));
            v.addProperty("picPath", Store.str(o, "picPath"));
        }
        return v;
    }

    /** state 4 (0 in the app) the newest goods with the caller's order on each, 1 taken, 2 loaded or arrived, 3 thrown. */
    private static Reply oldList(Store s, Request q) {
        JsonObject me = UserEndpoints.caller(s, q);
        if (me == null) return Reply.retFail(1, "请先登录");
        String uid = Store.str(me, "userId");
        String state = q.first("state");
        JsonArray a = new JsonArray();
        if ("4".equals(state)) {
            List<JsonObject> goods = s.find("goods", g -> !uid.equals(Store.str(g, "cust_id"))
                    && (openGoods(s, g) || myOrder(s, uid, Store.str(g, "goodsId"), "1", "2", "3") != null));
            goods.sort(Comparator.comparingLong((JsonObject g) -> Store.parseTime(Store.str(g, "data_time"), null)).reversed());
            for (JsonObject g : page(goods, q.intParam("pid", 1))) {
                JsonObject o = s.first("orders", x -> uid.equals(Store.str(x, "cyCustId")) && Store.str(g, "goodsId").equals(Store.str(x, "goodsId"))
                        && !"-1".equals(Store.str(x, "state")));
                a.add(goodsSource(s, g, o));
            }
        } else {
            String[] states = "1".equals(state) ? new String[]{"1"} : "2".equals(state) ? new String[]{"2", "3"} : "3".equals(state) ? new String[]{"0"} : new String[0];
            for (JsonObject o : page(myOrders(s, uid, states), q.intParam("pid", 1))) {
                JsonObject g = s.get("goods", Store.str(o, "goodsId"));
                if (g != null) a.add(goodsSource(s, g, o));
            }
        }
        // the app reads an empty data as "no orders"
        return a.size() == 0 ? Reply.ret("") : Reply.ret(a);
    }

    private static Reply ddState(String state) {
        JsonObject d = new JsonObject();
        d.addProperty("ddState", state);
        return Reply.ret(d);
    }

    /** operation 0 grabs the goods (BaoJia_JieDan = the quote, if any); 1 changes the quote of the caller's taken order. */
    private static Reply grab(Store s, Request q) {
        JsonObject me = UserEndpoints.caller(s, q);
        if (me == null) return Reply.retFail(1, "请先登录");
        String uid = Store.str(me, "userId");
        String gid = q.first("goodsId");
        String price = q.first("BaoJia_JieDan");
        if ("1".equals(q.first("operation"))) {
            JsonObject o = myOrder(s, uid, gid, "1");
            if (o == null) return Reply.retFail(1, "没有可修改报价的订单");
            if (q.doubleParam("BaoJia_JieDan", 0) <= 0) return Reply.retFail(1, "请输入正确的价格");
            o.addProperty("price", price);
            return ddState("1");
        }
        JsonObject g = s.get("goods", gid);
        if (!openGoods(s, g)) return Reply.retFail(1, "该货源已失效");
        if (uid.equals(Store.str(g, "cust_id"))) return Reply.retFail(1, "不能承接自己发布的货源");
        if (myOrder(s, uid, gid, "1", "2", "3") != null) return Reply.retFail(1, "您已抢过该单");
        newOrder(s, me, g, price);
        return ddState("1");
    }

    /** Loading: the code the shipper was texted when the order was taken; the other takers' orders end. */
    private static Reply confirmLoading(Store s, Request q) {
        JsonObject me = UserEndpoints.caller(s, q);
        if (me == null) return Reply.retFail(1, "请先登录");
        String gid = q.first("goodsId");
        JsonObject o = myOrder(s, Store.str(me, "userId"), gid, "1");
        JsonObject g = s.get("goods", gid);
        if (o == null || g == null) return Reply.retFail(1, "没有待装货的订单");
        if (!s.useSms(shipperPhone(s, g), q.first("authCode"))) return Reply.retFail(1, "交易码错误或已过期");
        o.addProperty("state", "2");
        o.addProperty("loadTime", Store.now());
        g.addProperty("state", "4");
        for (JsonObject x : s.find("orders", x -> gid.equals(Store.str(x, "goodsId")) && x != o && "1".equals(Store.str(x, "state")))) {
            x.addProperty("state", "-2");
        }
        return ddState("2");
    }

    private static Reply throwOrder(Store s, Request q) {
        JsonObject me = UserEndpoints.caller(s, q);
        if (me == null) return Reply.retFail(1, "请先登录");
        JsonObject o = myOrder(s, Store.str(me, "userId"), q.first("goodsId"), "1");
        if (o == null) return Reply.retFail(1, "只能抛弃未装货的订单");
        o.addProperty("state", "0");
        o.addProperty("throwReason", q.first("reason"));
        o.addProperty("throwTime", Store.now());
        return ddState("0");
    }

    private static Reply arrive(Store s, Request q) {
        JsonObject me = UserEndpoints.caller(s, q);
        if (me == null) return Reply.retFail(1, "请先登录");
        JsonObject o = myOrder(s, Store.str(me, "userId"), q.first("goodsId"), "2");
        if (o == null) return Reply.retFail(1, "该订单不在运输中");
        o.addProperty("state", "3");
        o.addProperty("arriveTime", Store.now());
        return ddState("3");
    }

    /** The goods with its order state (the most advanced order on it); "" when it is gone or closed untaken. */
    private static Reply goodsState(Store s, Request q) {
        JsonObject g = s.get("goods", q.first("goodsId"));
        if (g == null || Store.bool(g, "_deleted")) return Reply.ret("");
        JsonObject best = null;
        for (JsonObject o : s.find("orders", x -> Store.str(g, "goodsId").equals(Store.str(x, "goodsId")))) {
            if (Store.num(o, "state", -9) >= 1 && (best == null || Store.num(o, "state", 0) > Store.num(best, "state", 0))) best = o;
        }
        return best == null && !openGoods(s, g) ? Reply.ret("") : Reply.ret(goodsSource(s, g, best));
    }

    // ------------------------------------------------------------------ waybill

    private static JsonObject carried(Store s, Request q) {
        JsonObject me = UserEndpoints.caller(s, q);
        return me == null ? null : myOrder(s, Store.str(me, "userId"), q.first("goodsId"), "2", "3");
    }

    private static Reply waybill(Store s, Request q) {
        JsonObject o = carried(s, q);
        JsonObject g = o == null ? null : s.get("goods", Store.str(o, "goodsId"));
        if (g == null) return Reply.retFail(1, "没有可打印的货单");
        return Reply.ret(goodsSource(s, g, o));
    }

    private static Reply editWaybill(Store s, Request q) {
        JsonObject o = carried(s, q);
        if (o == null) return Reply.retFail(1, "没有可打印的货单");
        o.addProperty("_printTiji", q.first("tiji"));
        o.addProperty("_printWeight", q.first("weight"));
        o.addProperty("_printUnit", "0".equals(q.first("unit")) ? "公斤" : "吨");
        o.addProperty("printNum", Store.num(o, "printNum", 0) + Math.max(1, q.intParam("printNum", 1)));
        return Reply.ret("");
    }

    // ------------------------------------------------------------------ consignee

    /** zhuangTai: 2 taken, 3 loaded or arrived, 4 signed, 5 evaluated. */
    private static int zhuangTai(JsonObject o) {
        if (Store.num(o, "isPingJia", 0) == 1) return 5;
        if (Store.bool(o, "_signed")) return 4;
        return "1".equals(Store.str(o, "state")) ? 2 : 3;
    }

    private static JsonObject receiptView(Store s, JsonObject o, JsonObject g) {
        JsonObject carrier = s.userById(Store.str(o, "cyCustId"));
        JsonObject car = s.first("vehicles", c -> Store.str(o, "cyCustId").equals(Store.str(c, "cust_id")));
        JsonObject f = Store.obj(g, "from");
        JsonObject t = Store.obj(g, "to");
        JsonObject r = new JsonObject();
        r.addProperty("orderNumber", Store.str(o, "orderNumber"));
        r.addProperty("huoId", Store.str(g, "goodsId"));
        r.addProperty("huoOrderId", Store.str(o, "id"));
        r.addProperty("chengYunId", Store.str(o, "id"));
        r.addProperty("chengYunCustId", Store.str(o, "cyCustId"));
        r.addProperty("chengYunShang", Store.str(carrier, "company_person_name").isEmpty() ? Store.str(carrier, "linkMan") : Store.str(carrier, "company_person_name"));
        r.addProperty("zhuangTai", zhuangTai(o));
        r.addProperty("from_sheng", Store.str(f, "province"));
        r.addProperty("from_shi", Store.str(f, "city"));
        r.addProperty("from_xian", Store.str(f, "area"));
        r.addProperty("to_sheng", Store.str(t, "province"));
        r.addProperty("to_shi", Store.str(t, "city"));
        r.addProperty("to_xian", Store.str(t, "area"));
        r.addProperty("faHuoRen", Store.str(g, "huo_contact"));
        r.addProperty("faHuoRenShouJi", shipperPhone(s, g));
        r.addProperty("receiveName", Store.str(g, "daoHuo_contact"));
        r.addProperty("receiveTell", Store.str(g, "daoHuo_phone"));
        r.addProperty("prize", Store.str(o, "price"));
        r.addProperty("huoLei", Store.str(g, "goods_name"));
        r.addProperty("zhongLiang", Store.str(g, "zaizhong"));
        r.addProperty("tiJi", Store.str(g, "tiji"));
        r.addProperty("shuoMing", Store.str(g, "shuo_ming"));
        r.addProperty("payType", Store.str(g, "zfType"));
        r.addProperty("custKind", UserEndpoints.userType(Store.str(carrier, "custkind")));
        r.addProperty("suiCheLianXiRen", car == null ? Store.str(carrier, "linkMan") : Store.str(car, "driver"));
        r.addProperty("suiCheDianHua", car == null ? phoneOf(carrier) : Store.str(car, "driverPhone"));
        r.addProperty("cheHao", Store.str(car, "chehao"));
        r.addProperty("pingYu", Store.str(o, "pingYu"));
        for (String k : new String[]{"huoSun", "yunShu", "fuWu"}) r.addProperty(k, Store.num(o, k, 0));
        r.addProperty("picPath", Store.str(o, "picPath"));
        return r;
    }

    /** Orders on goods sent to the caller (the goods' daoHuo_phone is the caller's phone). */
    private static List<JsonObject> consigned(Store s, JsonObject me) {
        List<String> phones = Arrays.asList(Store.str(me, "phone"), Store.str(me, "linkPhone"));
        List<JsonObject> l = s.find("orders", o -> {
            JsonObject g = s.get("goods", Store.str(o, "goodsId"));
            String p = Store.str(g, "daoHuo_phone");
            return g != null && !p.isEmpty() && phones.contains(p) && Arrays.asList("1", "2", "3").contains(Store.str(o, "state"));
        });
        l.sort(Comparator.comparingLong((JsonObject o) -> Store.parseTime(Store.str(o, "time"), null)).reversed());
        return l;
    }

    /** state 0 all, 1 not yet signed, 2 signed and not evaluated, 3 evaluated, 4 signed. */
    private static Reply receipts(Store s, Request q) {
        JsonObject me = UserEndpoints.caller(s, q);
        if (me == null) return Reply.retFail(1, "请先登录");
        String state = q.first("state");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : consigned(s, me)) {
            int z = zhuangTai(o);
            if ("0".equals(state) || ("1".equals(state) && z <= 3) || ("2".equals(state) && z == 4)
                    || ("3".equals(state) && z == 5) || ("4".equals(state) && z >= 4)) {
                l.add(o);
            }
        }
        JsonArray a = new JsonArray();
        for (JsonObject o : page(l, q.intParam("pid", 1))) a.add(receiptView(s, o, s.get("goods", Store.str(o, "goodsId"))));
        return Reply.ret(a);
    }

    /** operating 1: one of the caller's receipts by number; 2: search by number among them (part of the number will do). */
    private static Reply receipt(Store s, Request q) {
        JsonObject me = UserEndpoints.caller(s, q);
        if (me == null) return Reply.retFail(1, "请先登录");
        String number = q.first("orderNumber");
        if (number.isEmpty()) return Reply.retFail(1, "请输入订单号");
        boolean exact = !"2".equals(q.first("operating"));
        JsonArray a = new JsonArray();
        for (JsonObject o : consigned(s, me)) {
            String n = Store.str(o, "orderNumber");
            if (exact ? n.equalsIgnoreCase(number) : n.toUpperCase().contains(number.toUpperCase())) {
                a.add(receiptView(s, o, s.get("goods", Store.str(o, "goodsId"))));
            }
        }
        return Reply.ret(a);
    }

    private static JsonObject consignedOrder(Store s, Request q) {
        JsonObject me = UserEndpoints.caller(s, q);
        if (me == null) return null;
        String id = q.first("huoOrderId", "chengYunId");
        for (JsonObject o : consigned(s, me)) if (id.equals(Store.str(o, "id"))) return o;
        return null;
    }

    private static Reply sign(Store s, Request q) {
        JsonObject o = consignedOrder(s, q);
        if (o == null) return Reply.retFail(1, "没有找到该货单");
        if (zhuangTai(o) != 3) return Reply.retFail(1, zhuangTai(o) > 3 ? "该货单已签收" : "货物尚未装车，不能签收");
        o.addProperty("_signed", true);
        o.addProperty("signTime", Store.now());
        return Reply.ret("");
    }

    private static Reply evaluate(Store s, Request q) {
        JsonObject o = consignedOrder(s, q);
        if (o == null) return Reply.retFail(1, "没有找到该货单");
        if (zhuangTai(o) != 4) return Reply.retFail(1, zhuangTai(o) == 5 ? "该货单已评价" : "签收后才能评价");
        for (String k : new String[]{"huoSun", "yunShu", "fuWu"}) {
            int v = q.intParam(k, 0);
            if (v < 1 || v > 5) return Reply.retFail(1, "评分须为1到5星");
        }
        for (String k : new String[]{"huoSun", "yunShu", "fuWu"}) o.addProperty(k, q.intParam(k, 0));
        o.addProperty("pingYu", q.first("pingYu"));
        o.addProperty("picPath", q.first("picPath"));
        o.addProperty("isPingJia", 1);
        o.addProperty("pingJiaTime", Store.now());
        return Reply.ret("");
    }

    /** Tracking by order number: the order's events (taken, loaded, arrived, signed), newest first. */
    private static Reply track(Store s, Request q) {
        String number = q.first("logisticCode").trim();
        JsonObject d = new JsonObject();
        d.addProperty("mailNo", number);
        d.addProperty("cpCode", "WT");
        JsonObject o = number.isEmpty() ? null : s.first("orders", x -> number.equalsIgnoreCase(Store.str(x, "orderNumber")));
        if (o == null) {
            d.addProperty("logisticsStatus", number.matches("[A-Za-z0-9]{6,}") ? "205" : "201");
            return Reply.ret(d);
        }
        String[][] steps = {{"signTime", "收货人已签收"}, {"arriveTime", "货物已送达，等待收货人签收"},
                {"loadTime", "货物已装车，运输中"}, {"time", "承运商已接单"}};
        JsonArray events = new JsonArray();
        for (String[] st : steps) {
            if (Store.str(o, st[0]).isEmpty()) continue;
            JsonObject e = new JsonObject();
            e.addProperty("time", Store.str(o, st[0]));
            e.addProperty("status", st[1]);
            events.add(e);
        }
        d.addProperty("logisticsStatus", "0");
        d.add("fullTraceDetail", events);
        return Reply.ret(d);
    }
}
