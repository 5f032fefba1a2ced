package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

/**
 * The "me" area: profile and verification data (Reg_do.ashx types 41/43/44/5/wanshanRen),
 * password change, bound phones, collections, coupons and the lines carrying them, company images,
 * feedback, posters, the about page, VIP plans, the payment orders for VIP, coin recharge and
 * ID-card checks, and the ID-card checks themselves (ComServer.ashx IDcard / alipayIDcard).
 *
 * Orders are created unpaid (Store collection "payOrders", id "orderNo"); nothing here marks them
 * paid, because no payment can be made. {@link #markOrderPaid} plays the payment provider's
 * notification (for tests): only then is the VIP granted or are the coins added.
 *
 * Shapes follow aboutmine/*, alipay/*, bean/VipListBean, WTOrderBean, WXOrderBean, EditPwdResult,
 * BindTelResult, CollectionInfo, Picking, CouponResult, PosterResult, SharePosterInfo,
 * WtPersonUser, CompleteCertificationResultBean and crash/biz/ErrorMsgBiz.
 */
public final class MineEndpoints implements Module {

    /** ProductId of a coin recharge (aboutmine/RechargeNewActivity.PRODUCT_PX). */
    public static final String PRODUCT_PX = "10";
    /** ProductId of a paid ID-card check (WTAlipayGetOrder.WTGetCarIdOrder, WeChatPay.searchIdCard). */
    public static final String PRODUCT_IDCARD = "20";

    private static final long DAY = 86_400_000L;

    @Override
    public void register(Router r, Store s) {
        s.loadSeed("/stubserver/seed-mine.json");

        r.post("/WuxintongHandler.ashx", q -> Reply.ret(vipPlans(s)));
        r.type("/WXPay.ashx", "zfb", q -> alipayOrder(s, q));
        r.post("/WXPay.ashx", q -> weChatOrder(s, q));
        r.post("/WeAppNotifyUrl.ashx", q -> payResult(s, q));
        r.type("/ComServer.ashx", "IDcard", q -> idCardByCoins(s, q));
        r.type("/ComServer.ashx", "alipayIDcard", q -> idCardByOrder(s, q));
        r.get("/aegisapi/api/About/GetAbout", q -> Reply.ok(s.setting("about")));

        r.post("/aegisapi/api/Token/UpdatePwd", q -> changePassword(s, q));

        r.post("/203/api/PhoneBinding/GetPhoneBindingList", q -> phones(s, q));
        r.post("/203/api/PhoneBinding/EditPhoneBinding", q -> editPhone(s, q));
        r.post("/203/api/PhoneBinding/DelPhoneBinding", q -> delPhone(s, q));

        r.type("/ManageData.ashx", "GetCollections", q -> collectionCounts(s, q));
        r.type("/ManageData.ashx", "GetCollectComList", q -> collectedCompanies(s, q));
        r.type("/AddData.ashx", "Collect", q -> collect(s, q));

        r.type("/ManageData.ashx", "GetCouponList", q -> coupons(s, q));
        r.get("/Mobile/consumerVoucher.html", q -> voucherPage(s, q));
        r.type("/contendManager.ashx", "getSpeLineCoupon", q -> couponLines(s, q));
        r.fallback(q -> {
            if (!"/manage.ashx".equals(Router.normalize(q.path))) return null;
            String obj = q.first("operObj");
            if ("ManageCoupon".equals(obj)) return manageCoupon(s, q);
            if ("UpdateDispalyImage".equals(obj)) return displayImages(s, q);
            if ("7".equals(obj) && "1".equals(q.first("operType"))) return deleteImages(s, q);
            return null;
        });

        r.type("/ManageData.ashx", "displayImages", q -> companyImages(s, q));
        r.type("/AddData.ashx", "SendPicture", q -> addImages(s, q));

        r.type("/Addinfo.ashx", "joinme", q -> joinApplication(s, q));

        r.type("/Reg_do.ashx", "getposterinfo", q -> posterInfo(s, q));
        r.type("/Reg_do.ashx", "saveposterinfo", q -> savePoster(s, q));
        r.post("/aegisapi/api/AppAggregation/GetAppSharePosterInfo", q -> sharePoster(s, q));
        r.post("/wturlcontent/api/SharePoster/AddShareRecords", q -> shareRecord(s, q));

        r.type("/Reg_do.ashx", "41", q -> completeInfo(s, q));
        r.type("/Reg_do.ashx", "43", q -> submitPersonal(s, q));
        r.type("/Reg_do.ashx", "44", q -> submitCompany(s, q));
        r.type("/Reg_do.ashx", "5", q -> headImage(s, q));
        r.type("/Reg_do.ashx", "wanshanRen", q -> completePhone(s, q));
        r.type("/Reg_do.ashx", "AuthBuilder", q -> personCheckPage(s, q));
        r.any("/Mobile/personVerify.html", q -> personCheck(s, q));
    }

    // ------------------------------------------------------------------ VIP plans and orders

    private static JsonArray vipPlans(Store s) {
        JsonArray a = new JsonArray();
        for (JsonObject p : s.all("vipPlans")) {
            JsonObject o = new JsonObject();
            o.addProperty("vipType", Store.num(p, "vipType", 0));
            o.addProperty("name", Store.str(p, "name"));
            o.addProperty("price", Store.str(p, "price"));
            a.add(o);
        }
        return a;
    }

    /** Yuan as a number from "1980.00元" or "50". */
    static double yuan(String text) {
        try {
            return Double.parseDouble(text.replace("元", "").trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /**
     * A new unpaid order for the caller, or an error text (String) when the product or sum is not
     * valid. ProductId: a VIP plan's vipType, PRODUCT_PX (sum = yuan, one of the setting
     * "rechargeAmounts") or PRODUCT_IDCARD (sum = "phone-name-idNumber").
     */
    static Object newOrder(Store s, Request q, String channel) {
        JsonObject u = s.userById(q.first("custId", "cust_id"));
        if (u == null) return "用户不存在";
        String product = q.first("ProductId");
        String sum = q.first("sum");
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", "WT" + Store.format(System.currentTimeMillis(), "yyyyMMddHHmmss") + s.randomText(6));
        o.addProperty("cust_id", Store.str(u, "userId"));
        o.addProperty("productId", product);
        o.addProperty("channel", channel);
        JsonObject plan = s.first("vipPlans", p -> product.equals(Store.str(p, "vipType")));
        if (plan != null) {
            o.addProperty("kind", "vip");
            o.addProperty("vipType", Store.num(plan, "vipType", 0));
            o.addProperty("days", Store.num(plan, "days", 365));
            o.addProperty("subject", Store.str(plan, "name"));
            o.addProperty("amount", String.format("%.2f", yuan(Store.str(plan, "price"))));
        } else if (PRODUCT_PX.equals(product)) {
            double amount = yuan(sum);
            boolean allowed = false;
            JsonElement list = s.setting("rechargeAmounts");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) allowed |= e.getAsDouble() == amount;
            }
            if (!allowed) return "充值金额不正确";
            o.addProperty("kind", "px");
            o.addProperty("coins", (int) Math.round(amount * s.settingInt("pxPerYuan", 1)));
            o.addProperty("subject", "物流币充值");
            o.addProperty("amount", String.format("%.2f", amount));
        } else if (PRODUCT_IDCARD.equals(product)) {
            String[] parts = sum.split("-", -1);
            if (parts.length != 3 || parts[1].trim().isEmpty() || parts[2].trim().isEmpty()) return "查询信息不完整";
            o.addProperty("kind", "idcard");
            o.addProperty("phone", parts[0]);
            o.addProperty("checkName", parts[1]);
            o.addProperty("IDcard", parts[2]);
            o.addProperty("subject", "身份证查询");
            o.addProperty("amount", s.settingString("idCardCheckPrice", "5.00"));
        } else if (s.first("insureOrders", io -> product.equals(Store.str(io, "wtOrderId"))) != null) {
            // an insurance order (WeChatPay.buyInsurance): the premium is paid through its own order
            o.addProperty("kind", "insure");
            o.addProperty("wtOrderId", product);
            o.addProperty("subject", "货运险保费");
            o.addProperty("amount", String.format("%.2f", yuan(sum)));
        } else {
            return "商品不存在";
        }
        o.addProperty("state", "unpaid");
        o.addProperty("createTime", Store.now());
        return s.add("payOrders", o);
    }

    /** Alipay: the order string handed to the Alipay SDK (htmlbody). */
    private static Reply alipayOrder(Store s, Request q) {
        Object made = newOrder(s, q, "alipay");
        if (made instanceof String) return Reply.retFail(1, (String) made);
        JsonObject o = (JsonObject) made;
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", Store.str(o, "orderNo"));
        biz.addProperty("total_amount", Store.str(o, "amount"));
        biz.addProperty("subject", Store.str(o, "subject"));
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        String order = "app_id=stub&method=alipay.trade.app.pay&charset=utf-8&timestamp=" + Store.now()
                + "&biz_content=" + biz;
        JsonObject d = new JsonObject();
        d.addProperty("htmlbody", order + "&sign=" + Store.md5(order));
        return Reply.ret(d);
    }

    /** WeChat: the prepay fields WeChatPay hands to the WeChat SDK. */
    private static Reply weChatOrder(Store s, Request q) {
        Object made = newOrder(s, q, "wechat");
        if (made instanceof String) return Reply.retFail(1, (String) made);
        JsonObject o = (JsonObject) made;
        JsonObject d = new JsonObject();
        d.addProperty("partnerid", "stub-partner");
        d.addProperty("prepayid", "wx" + s.randomText(24));
        d.addProperty("packageValue", "Sign=WXPay");
        d.addProperty("noncestr", s.randomText(16));
        d.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        d.addProperty("out_trade_no", Store.str(o, "orderNo"));
        d.addProperty("sign", Store.md5(d.toString()).toUpperCase());
        return Reply.ret(d);
    }

    /** WeChatPay.payResult: succeeds only for an order of the caller whose state is paid. */
    private static Reply payResult(Store s, Request q) {
        JsonObject o = s.get("payOrders", q.first("out_trade_no"));
        if (o == null || !Store.str(o, "cust_id").equals(q.first("custId", "cust_id"))) return Reply.retFail(1, "订单不存在");
        if (!"paid".equals(Store.str(o, "state"))) return Reply.retFail(1, "订单未支付");
        return Reply.ret("支付成功");
    }

    /**
     * The payment provider's notification that an order was paid (for tests: no payment can be
     * made here). Sets the state to paid once and then applies the order: a VIP plan makes the
     * user a VIP ("userVip" "1", the plan's star level in "_vipStar") for the plan's days from the
     * later of now and the current VIP end; a recharge adds its coins. Returns the order, or null
     * when there is none with that number.
     */
    public static JsonObject markOrderPaid(Store s, String orderNo) {
        synchronized (s) {
            JsonObject o = s.get("payOrders", orderNo);
            if (o == null) return null;
            if ("paid".equals(Store.str(o, "state"))) return o;
            o.addProperty("state", "paid");
            o.addProperty("payTime", Store.now());
            JsonObject u = s.userById(Store.str(o, "cust_id"));
            if (u == null) return o;
            String kind = Store.str(o, "kind");
            if ("vip".equals(kind)) {
                long now = System.currentTimeMillis();
                long end = Store.parseTime(Store.str(u, "_vipEnd"), null);
                boolean active = !"0".equals(Store.str(u, "userVip")) && !Store.str(u, "userVip").isEmpty() && end > now;
                long from = active ? end : now;
                if (!active) u.addProperty("_vipStart", Store.format(now, Store.TIME));
                u.addProperty("_vipEnd", Store.format(from + Store.num(o, "days", 365) * DAY, Store.TIME));
                u.addProperty("userVip", "1");
                u.addProperty("_vipStar", Store.num(o, "vipType", 0));
            } else if ("px".equals(kind)) {
                u.addProperty("_score", Store.num(u, "_score", 0) + Store.num(o, "coins", 0));
            }
            return o;
        }
    }

    // ------------------------------------------------------------------ paid ID-card checks

    /**
     * The ID-card service's verdict (IDCardResult) on the name and number sent (checkName,
     * IDcard), from its register (seed "idCards"): 一致 when the number is registered under the
     * name, 不一致 under another name, 库中无此号 when it is not registered.
     */
    private static JsonObject idCardVerdict(Store s, Request q) {
        String name = q.first("checkName");
        String number = q.first("IDcard");
        JsonObject rec = s.first("idCards", c -> number.equalsIgnoreCase(Store.str(c, "IDcard")));
        JsonObject info = new JsonObject();
        info.addProperty("state", rec == null ? "库中无此号" : name.equals(Store.str(rec, "name")) ? "一致" : "不一致");
        info.addProperty("name", name);
        info.addProperty("idCard", number);
        JsonObject d = new JsonObject();
        d.addProperty("result", "0");
        d.add("info", info);
        return d;
    }

    /** type=IDcard: a check paid with the user's coins (setting idCardCheckCoins), paid coins before given ones. */
    private static Reply idCardByCoins(Store s, Request q) {
        JsonObject u = s.userById(q.first("userId"));
        if (u == null) return Reply.retFail(1, "用户不存在");
        if (q.first("checkName").isEmpty() || q.first("IDcard").isEmpty()) return Reply.retFail(1, "查询信息不完整");
        if (!spendCoins(u, s.settingInt("idCardCheckCoins", 40))) return Reply.retFail(1, "物流币不足");
        return Reply.ret(idCardVerdict(s, q));
    }

    /** Takes coins from the user, paid coins (_score) before given ones (_scoreGive); false if too few. */
    static boolean spendCoins(JsonObject u, int coins) {
        int score = Store.num(u, "_score", 0);
        int give = Store.num(u, "_scoreGive", 0);
        if (score + give < coins) return false;
        int fromScore = Math.min(score, coins);
        u.addProperty("_score", score - fromScore);
        u.addProperty("_scoreGive", give - (coins - fromScore));
        return true;
    }

    /** type=alipayIDcard: a check paid through an ID-card order (tranNo); answered only once the order is paid. */
    private static Reply idCardByOrder(Store s, Request q) {
        JsonObject o = s.get("payOrders", q.first("tranNo"));
        if (o == null || !"idcard".equals(Store.str(o, "kind"))) return Reply.retFail(1, "订单不存在");
        if (!"paid".equals(Store.str(o, "state"))) return Reply.retFail(1, "订单未支付");
        return Reply.ret(idCardVerdict(s, q));
    }

    /** The newest order of a user (for tests), or null. */
    public static JsonObject lastOrder(Store s, String custId) {
        List<JsonObject> l = s.find("payOrders", o -> custId.equals(Store.str(o, "cust_id")));
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    // ------------------------------------------------------------------ password

    /** oldPwd and newPwd come as MD5 of what was typed; the old one must match. */
    private static Reply changePassword(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.status(1001, "用户不存在", null);
        String oldPwd = q.first("oldPwd");
        String newPwd = q.first("newPwd");
        if (oldPwd.isEmpty() || newPwd.isEmpty()) return Reply.status(1002, "密码不能为空", null);
        if (!s.checkPassword(u, oldPwd)) return Reply.status(1003, "原密码错误", null);
        s.setPassword(u, newPwd);
        JsonObject d = new JsonObject();
        d.addProperty("state", "1");
        d.addProperty("msg", "密码修改成功");
        return Reply.ok(d);
    }

    // ------------------------------------------------------------------ bound phones

    /** isedit 1 = the account's own phone (fixed), 0 = the extra phone the user may edit or delete (ActivityUtils.getBindTel). */
    private static Reply phones(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.fail(1001, "请先登录");
        String uid = Store.str(u, "userId");
        if (s.first("phoneBindings", p -> uid.equals(Store.str(p, "cust_id")) && Store.num(p, "isedit", 0) == 1) == null) {
            JsonObject own = new JsonObject();
            own.addProperty("cust_id", uid);
            own.addProperty("phone", Store.str(u, "phone"));
            own.addProperty("isedit", 1);
            s.add("phoneBindings", own);
        }
        JsonArray a = new JsonArray();
        for (JsonObject p : s.find("phoneBindings", p -> uid.equals(Store.str(p, "cust_id")))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.num(p, "id", 0));
            o.addProperty("phone", Store.str(p, "phone"));
            o.addProperty("isedit", Store.num(p, "isedit", 0));
            a.add(o);
        }
        return Reply.ok(a);
    }

    /** id empty or 0 adds the editable phone, otherwise changes it. */
    private static Reply editPhone(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.fail(1001, "请先登录");
        String uid = Store.str(u, "userId");
        String phone = q.first("phone");
        if (!UserEndpoints.isMobile(phone)) return Reply.fail(1002, "请输入正确的手机号");
        String id = q.first("id");
        JsonObject p = id.isEmpty() || "0".equals(id) ? null : s.get("phoneBindings", id);
        if (p != null && (!uid.equals(Store.str(p, "cust_id")) || Store.num(p, "isedit", 0) != 0)) {
            return Reply.fail(1003, "该号码不可修改");
        }
        if (p == null) {
            p = new JsonObject();
            p.addProperty("cust_id", uid);
            p.addProperty("isedit", 0);
            s.add("phoneBindings", p);
        }
        p.addProperty("phone", phone);
        return Reply.ok("");
    }

    private static Reply delPhone(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.fail(1001, "请先登录");
        String uid = Store.str(u, "userId");
        String id = q.first("id");
        int n = s.removeIf("phoneBindings", p -> id.equals(Store.str(p, "id")) && uid.equals(Store.str(p, "cust_id"))
                && Store.num(p, "isedit", 0) == 0);
        return n > 0 ? Reply.ok("") : Reply.fail(1003, "该号码不可删除");
    }

    // ------------------------------------------------------------------ collections

    /** Collection type of a record: cType, or 2 (goods) for the seeded records with a goodsId. */
    static String cType(JsonObject c) {
        String t = Store.str(c, "cType");
        return t.isEmpty() && !Store.str(c, "goodsId").isEmpty() ? "2" : t;
    }

    /** Six counts in MyCollectionActivity's row order: cars, goods, lines, allot lines, companies, branches. */
    private static Reply collectionCounts(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        String uid = Store.str(u, "userId");
        JsonArray a = new JsonArray();
        for (int t = 1; t <= 6; t++) {
            String type = String.valueOf(t);
            JsonObject o = new JsonObject();
            o.addProperty("CollectType", type);
            o.addProperty("CollectCount", String.valueOf(s.count("collections",
                    c -> uid.equals(Store.str(c, "cust_id")) && type.equals(cType(c)))));
            a.add(o);
        }
        return Reply.ret(a);
    }

    /** Operating 1 collects (cType, cTypeId[, carSourceType]); 0 removes the collection. */
    private static Reply collect(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        String uid = Store.str(u, "userId");
        String type = q.first("cType");
        String id = q.first("cTypeId");
        if (type.isEmpty() || id.isEmpty()) return Reply.retFail(1, "参数错误");
        boolean add = "1".equals(q.first("Operating"));
        JsonObject existing = s.first("collections", c -> uid.equals(Store.str(c, "cust_id")) && type.equals(cType(c))
                && id.equals("2".equals(type) && Store.str(c, "cTypeId").isEmpty() ? Store.str(c, "goodsId") : Store.str(c, "cTypeId")));
        if (add) {
            if (existing != null) return Reply.ret("已收藏");
            JsonObject c = new JsonObject();
            c.addProperty("cust_id", uid);
            c.addProperty("cType", type);
            c.addProperty("cTypeId", id);
            if ("2".equals(type)) c.addProperty("goodsId", id);
            c.addProperty("carSourceType", q.first("carSourceType"));
            c.addProperty("source", q.first("collectionSource"));
            c.addProperty("time", Store.now());
            s.add("collections", c);
            return Reply.ret("收藏成功");
        }
        if (existing == null) return Reply.retFail(1, "未收藏");
        s.list("collections").remove(existing);
        return Reply.ret("已取消收藏");
    }

    /** Collected companies (collectType 5) or branches (6) as Picking rows, 20 a page (pid from 1). */
    private static Reply collectedCompanies(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        String uid = Store.str(u, "userId");
        String type = q.first("collectType").isEmpty() ? "5" : q.first("collectType");
        int page = Math.max(1, q.intParam("pid", 1));
        List<JsonObject> l = s.find("collections", c -> uid.equals(Store.str(c, "cust_id")) && type.equals(cType(c)));
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * 20; i < Math.min(l.size(), page * 20); i++) {
            JsonObject company = s.userById(Store.str(l.get(i), "cTypeId"));
            if (company == null) continue;
            JsonObject area = Store.obj(company, "areaInfo");
            JsonObject p = new JsonObject();
            p.addProperty("pickingId", Store.num(company, "userId", 0));
            p.addProperty("huiyuanId", Store.num(company, "userId", 0));
            p.addProperty("pickingName", Store.str(company, "company_person_name"));
            p.addProperty("pickingKind", Store.str(company, "custkind"));
            p.addProperty("contact", Store.str(company, "linkMan"));
            p.addProperty("manager", Store.str(company, "faren"));
            p.addProperty("phone", Store.str(company, "linkPhone"));
            p.addProperty("mobilePhone", Store.str(company, "phone"));
            p.addProperty("sheng", Store.str(area, "province"));
            p.addProperty("shi", Store.str(area, "city"));
            p.addProperty("xian", Store.str(area, "area"));
            p.addProperty("address", Store.str(company, "detail_address"));
            p.addProperty("lat", Store.str(company, "lat"));
            p.addProperty("lng", Store.str(company, "lng"));
            p.addProperty("vip", Store.str(company, "userVip"));
            p.addProperty("collectionState", "1");
            a.add(p);
        }
        return Reply.ret(a);
    }

    // ------------------------------------------------------------------ coupons

    /**
     * The user's coupon offer: couponstate 1 open / 0 closed, update_time of the last switch, the
     * lines of the user and how many of them carry the coupon, and the people who claimed one,
     * newest first, 20 a page (pid from 1).
     */
    private static Reply coupons(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        String uid = Store.str(u, "userId");
        int page = Math.max(1, q.intParam("pid", 1));
        List<JsonObject> claims = s.find("couponClaims", c -> uid.equals(Store.str(c, "cust_id")));
        claims.sort((a, b) -> Store.str(b, "time").compareTo(Store.str(a, "time")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 20; i < Math.min(claims.size(), page * 20); i++) {
            JsonObject c = claims.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.num(c, "id", 0));
            o.addProperty("name", Store.str(c, "name"));
            o.addProperty("cell", Store.str(c, "cell"));
            o.addProperty("time", Store.str(c, "time"));
            o.addProperty("state", Store.str(c, "state"));
            list.add(o);
        }
        int lines = s.count("lines", l -> uid.equals(Store.str(l, "cust_id")));
        JsonObject d = new JsonObject();
        d.addProperty("relationline", lines > 0);
        d.addProperty("update_time", Store.str(u, "_couponUpdate").isEmpty() ? Store.format(0, Store.TIME) : Store.str(u, "_couponUpdate"));
        d.addProperty("couponstate", Store.num(u, "_couponState", 0));
        d.addProperty("couponallcount", String.valueOf(s.settingInt("couponAllCount", 50)));
        d.addProperty("linecount", s.count("lines", l -> uid.equals(Store.str(l, "cust_id")) && Store.bool(l, "_coupon")));
        d.add("listdata", list);
        return Reply.ret(d);
    }

    /**
     * The mine tab's 优惠活动 page (abouttool/WebViewActivity): the coupons of custID, each with its
     * state (未使用, 已使用, 已过期) and its last day.
     */
    private static Reply voucherPage(Store s, Request q) {
        String uid = q.first("custID");
        long now = System.currentTimeMillis();
        StringBuilder b = new StringBuilder("<ul>");
        for (JsonObject c : s.find("coupons", c -> uid.equals(Store.str(c, "cust_id")))) {
            long end = Store.parseTime(Store.str(c, "endTime"), null);
            String state = !"0".equals(Store.str(c, "state")) ? "已使用" : end >= 0 && end < now ? "已过期" : "未使用";
            b.append("<li>").append(PushEndpoints.esc(Store.str(c, "name"))).append(" · ").append(state)
                    .append(end < 0 ? "" : " · 有效期至" + Store.format(end, "yyyy-MM-dd")).append("</li>");
        }
        b.append("</ul>");
        return PushEndpoints.page("优惠活动", "<ul></ul>".equals(b.toString()) ? "<p>暂无优惠券</p>" : b.toString());
    }

    /**
     * The caller's (uid) lines for the coupon offer, filtered by the from/to names sent, 10 a page
     * (pid from 1); acwm 1 = the line carries the coupon.
     */
    private static Reply couponLines(Store s, Request q) {
        JsonObject u = s.userById(q.first("uid"));
        if (u == null) return Reply.retFail(1, "请先登录");
        String uid = Store.str(u, "userId");
        String[] from = {q.first("fpro"), q.first("fcity"), q.first("farea")};
        String[] to = {q.first("tpro"), q.first("tcity"), q.first("tarea")};
        List<JsonObject> lines = s.find("lines", l -> uid.equals(Store.str(l, "cust_id")) && !Store.bool(l, "_deleted")
                && CarEndpoints.inArea(from[0].isEmpty() ? null : from, Store.str(l, "frompro"), Store.str(l, "fromcity"), Store.str(l, "fromcounty"))
                && CarEndpoints.inArea(to[0].isEmpty() ? null : to, Store.str(l, "topro"), Store.str(l, "tocity"), Store.str(l, "tocounty")));
        int page = Math.max(1, q.intParam("pid", 1));
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(lines.size(), page * 10); i++) {
            JsonObject l = lines.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.num(l, "id", 0));
            for (String k : new String[]{"frompro", "fromcity", "fromcounty", "topro", "tocity", "tocounty"}) o.addProperty(k, Store.str(l, k));
            o.addProperty("acwm", Store.bool(l, "_coupon") ? 1 : 0);
            a.add(o);
        }
        return Reply.ret(a);
    }

    /** operType 1 opens the offer, 0 closes it, 3 puts the coupon on the lines wid ("1,2"), 2 takes it off, 4 deletes the claim with the id. */
    private static Reply manageCoupon(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        String uid = Store.str(u, "userId");
        switch (q.first("operType")) {
            case "1":
            case "0":
                u.addProperty("_couponState", "1".equals(q.first("operType")) ? 1 : 0);
                u.addProperty("_couponUpdate", Store.now());
                return Reply.ret("");
            case "3":
            case "2": {
                java.util.Set<String> ids = new java.util.HashSet<>(java.util.Arrays.asList(q.first("wid").split(",")));
                List<JsonObject> lines = s.find("lines", l -> ids.contains(Store.str(l, "id")) && uid.equals(Store.str(l, "cust_id")));
                for (JsonObject l : lines) l.addProperty("_coupon", "3".equals(q.first("operType")));
                return lines.isEmpty() ? Reply.retFail(1, "线路不存在") : Reply.ret("");
            }
            case "4": {
                String id = q.first("id");
                int n = s.removeIf("couponClaims", c -> id.equals(Store.str(c, "id")) && uid.equals(Store.str(c, "cust_id")));
                return n > 0 ? Reply.ret("") : Reply.retFail(1, "记录不存在");
            }
            default:
                return Reply.retFail(1, "不支持的操作");
        }
    }

    // ------------------------------------------------------------------ company images

    private static final int IMAGES_PER_PAGE = 12;
    private static final int IMAGES_SHOWN = 9;

    private static JsonObject imageView(JsonObject img) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.num(img, "id", 0));
        o.addProperty("imgName", Store.str(img, "imgName"));
        o.addProperty("imgUrl", Store.str(img, "imgUrl"));
        return o;
    }

    /**
     * displayImgs: the images on display; otherImgs: the rest, newest first, IMAGES_PER_PAGE a
     * page for pageIndex 1, 2, ... (pageIndex 0, used by the edit screen, gives all of them).
     */
    private static Reply companyImages(Store s, Request q) {
        JsonObject u = s.userById(q.first("custID", "huiyuan_id"));
        if (u == null) return Reply.retFail(1, "用户不存在");
        String uid = Store.str(u, "userId");
        List<JsonObject> mine = s.find("companyImages", i -> uid.equals(Store.str(i, "cust_id")));
        JsonArray shown = new JsonArray();
        List<JsonObject> others = new java.util.ArrayList<>();
        for (JsonObject i : mine) {
            if (Store.bool(i, "display")) shown.add(imageView(i));
            else others.add(0, i);
        }
        int page = q.intParam("pageIndex", 1);
        int from = page <= 0 ? 0 : (page - 1) * IMAGES_PER_PAGE;
        int to = page <= 0 ? others.size() : Math.min(others.size(), page * IMAGES_PER_PAGE);
        JsonArray rest = new JsonArray();
        for (int i = from; i < to; i++) rest.add(imageView(others.get(i)));
        JsonObject d = new JsonObject();
        d.add("displayImgs", shown);
        d.add("otherImgs", rest);
        return Reply.ret(d);
    }

    /** picIds: JSON array of the ids to show; every other image of the user stops being shown. */
    private static Reply displayImages(Store s, Request q) {
        JsonObject u = s.userById(q.first("custID", "huiyuan_id"));
        if (u == null) return Reply.retFail(1, "用户不存在");
        String uid = Store.str(u, "userId");
        java.util.Set<String> ids = new java.util.HashSet<>();
        try {
            for (JsonElement e : com.google.gson.JsonParser.parseString(q.first("picIds")).getAsJsonArray()) ids.add(e.getAsString());
        } catch (RuntimeException e) {
            return Reply.retFail(1, "参数错误");
        }
        for (JsonObject i : s.find("companyImages", i -> uid.equals(Store.str(i, "cust_id")))) {
            i.addProperty("display", ids.contains(Store.str(i, "id")));
        }
        return Reply.ret("");
    }

    /** Id: "3;7;" - the user's images with these ids are deleted. */
    private static Reply deleteImages(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "用户不存在");
        String uid = Store.str(u, "userId");
        java.util.Set<String> ids = new java.util.HashSet<>(java.util.Arrays.asList(q.first("Id").split(";")));
        int n = s.removeIf("companyImages", i -> uid.equals(Store.str(i, "cust_id")) && ids.contains(Store.str(i, "id")));
        return n > 0 ? Reply.ret("") : Reply.retFail(1, "没有可删除的图片");
    }

    /**
     * picNum photos with title{i}, picType{i} and pic{i} (an address, or the image as Base64). A new
     * photo goes on display while fewer than IMAGES_SHOWN of the user's images are shown.
     */
    private static Reply addImages(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "用户不存在");
        int n = q.intParam("picNum", 0);
        if (n <= 0) return Reply.retFail(1, "请选择图片");
        for (int i = 0; i < n; i++) {
            String pic = q.first("pic" + i);
            if (pic.isEmpty()) return Reply.retFail(1, "第" + (i + 1) + "张图片为空");
            String url = pic;
            // a stored file's path or an address; anything else is the image as Base64 (JPEG's starts with "/9j/")
            if (s.file(pic) == null && !pic.startsWith("http")) {
                try {
                    url = "https://" + q.host + "/" + s.saveFile("group1", "png", Base64.getMimeDecoder().decode(pic));
                } catch (IllegalArgumentException e) {
                    return Reply.retFail(1, "图片格式错误");
                }
            }
            JsonObject img = new JsonObject();
            img.addProperty("cust_id", Store.str(u, "userId"));
            img.addProperty("imgName", q.first("title" + i));
            img.addProperty("picType", q.first("picType" + i));
            img.addProperty("imgUrl", url);
            String uid = Store.str(u, "userId");
            img.addProperty("display", s.find("companyImages", c -> uid.equals(Store.str(c, "cust_id")) && Store.bool(c, "display")).size() < IMAGES_SHOWN);
            img.addProperty("time", Store.now());
            s.add("companyImages", img);
        }
        return Reply.ret("");
    }

    // ------------------------------------------------------------------ feedback

    /** Stores a user's advice (info, URL-encoded by the app); StartFlowEndpoints hands it over from Addinfo.ashx type=error. */
    static Reply feedback(Store s, Request q) {
        String text = q.first("info");
        if (text.isEmpty()) return Reply.retFail(1, "内容不能为空");
        JsonObject f = new JsonObject();
        f.addProperty("sender", q.first("sender"));
        f.addProperty("url", q.first("url"));
        f.addProperty("rank", q.first("rank"));
        f.addProperty("info", Request.decode(text));
        f.addProperty("time", Store.now());
        s.add("feedback", f);
        return Reply.ret("");
    }

    /** A franchise application (aboutmine/JoinVelmeNexActivity), kept for the staff to call back. */
    private static Reply joinApplication(Store s, Request q) {
        if (q.first("area").isEmpty() || q.first("cell").isEmpty()) return Reply.retFail(1, "请填写完整信息");
        JsonObject a = new JsonObject();
        for (String k : new String[]{"custName", "sj", "company", "area", "sex", "zhiwei", "cell", "email", "info", "IMEI"}) {
            a.addProperty(k, q.first(k));
        }
        a.addProperty("time", Store.now());
        s.add("joinApplications", a);
        return Reply.ret("");
    }

    // ------------------------------------------------------------------ posters

    private static JsonObject posterOf(Store s, JsonObject u) {
        JsonObject saved = s.first("posterInfo", p -> Store.str(u, "userId").equals(Store.str(p, "cust_id")));
        JsonObject c = new JsonObject();
        c.addProperty("com_name", saved != null ? Store.str(saved, "com_name") : Store.str(u, "company_person_name"));
        c.addProperty("contact", saved != null ? Store.str(saved, "contact") : Store.str(u, "linkMan"));
        c.addProperty("tel", saved != null ? Store.str(saved, "tel") : Store.str(u, "linkPhone"));
        c.addProperty("address", saved != null ? Store.str(saved, "address") : Store.str(u, "detail_address"));
        c.addProperty("service", saved != null ? Store.str(saved, "service") : Store.str(u, "custkind"));
        c.addProperty("serviceLine", Store.str(saved, "serviceLine"));
        c.addProperty("desc", saved != null ? Store.str(saved, "desc") : Store.str(u, "company_jianjie"));
        c.addProperty("pic", Store.str(u, "img_header"));
        return c;
    }

    private static Reply posterInfo(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        JsonArray com = new JsonArray();
        com.add(posterOf(s, u));
        JsonArray pics = new JsonArray();
        JsonArray infos = new JsonArray();
        for (JsonObject t : s.all("posterTemplates")) {
            JsonObject p = new JsonObject();
            p.addProperty("id", Store.num(t, "id", 0));
            p.addProperty("picurl", Store.str(t, "imgurl"));
            pics.add(p);
            infos.add(Store.view(t));
        }
        JsonObject d = new JsonObject();
        d.add("cominfo", com);
        d.add("piclist", pics);
        d.add("posterinfo", infos);
        return Reply.ret(d);
    }

    private static Reply savePoster(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        String uid = Store.str(u, "userId");
        JsonObject p = s.first("posterInfo", x -> uid.equals(Store.str(x, "cust_id")));
        if (p == null) {
            p = new JsonObject();
            p.addProperty("cust_id", uid);
            s.add("posterInfo", p);
        }
        for (String k : new String[]{"com_name", "contact", "tel", "address", "service", "desc"}) {
            p.addProperty(k, q.first(k));
        }
        return Reply.ret("");
    }

    private static Reply sharePoster(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.fail(1001, "请先登录");
        JsonObject d = new JsonObject();
        d.addProperty("shareposterurl", s.settingString("sharePosterUrl", "") + "?custId=" + Store.str(u, "userId"));
        return Reply.ok(d);
    }

    private static Reply shareRecord(Store s, Request q) {
        String uid = q.first("custid");
        if (s.userById(uid) == null) return Reply.fail(1001, "用户不存在");
        JsonObject r = new JsonObject();
        r.addProperty("cust_id", uid);
        r.addProperty("page", q.first("page"));
        r.addProperty("time", Store.now());
        s.add("shareRecords", r);
        return Reply.ok("");
    }

    // ------------------------------------------------------------------ profile and verification

    /** The WtPersonUser of the caller (Reg_do.ashx type 41). */
    private static Reply completeInfo(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "用户不存在");
        return Reply.ret(UserEndpoints.userView(s, u));
    }

    /** Submitting verification data puts it under review (state/ShimingState "1"); nothing approves it here. */
    private static Reply underReview(JsonObject u) {
        u.addProperty("state", "1");
        u.addProperty("ShimingState", "1");
        u.addProperty("_submitTime", Store.now());
        JsonObject d = new JsonObject();
        d.addProperty("state", "1");
        return Reply.ret(d);
    }

    /** Personal verification (type 43): contact, phone and the two photos. */
    private static Reply submitPersonal(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "用户不存在");
        String name = q.first("lianxiren");
        String phone = q.first("phone");
        if (name.isEmpty()) return Reply.retFail(1, "请填写联系人");
        if (!UserEndpoints.isMobile(phone)) return Reply.retFail(1, "请填写正确的联系电话");
        u.addProperty("lianxiren", name);
        u.addProperty("linkMan", name);
        u.addProperty("linkPhone", phone);
        if (!"0".equals(q.first("Img_sfzzm")) && q.has("Img_sfzzm")) u.addProperty("Img_sfzzm", q.param("Img_sfzzm"));
        if (!"0".equals(q.first("Img_front")) && q.has("Img_front")) u.addProperty("Img_front", q.param("Img_front"));
        u.addProperty("_authKind", "personal");
        return underReview(u);
    }

    /** Company verification (type 44): name, legal person, area, address and photos. */
    private static Reply submitCompany(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "用户不存在");
        String company = q.first("company_name");
        if (company.isEmpty()) return Reply.retFail(1, "请填写公司名称");
        if (q.first("area").isEmpty() || "0".equals(q.first("area"))) return Reply.retFail(1, "请选择公司所在地区");
        // A changed photo (Is<Name>Change "1") comes as Base64: it is stored and kept as its address.
        JsonObject photos = new JsonObject();
        for (String k : new String[]{"Yyzz", "Mtz", "Mpz"}) {
            if (!"1".equals(q.first("Is" + k + "Change"))) continue;
            try {
                photos.addProperty("Img_" + k.toLowerCase(), "https://" + q.host + "/" + s.saveFile("group1", "jpg", Base64.getMimeDecoder().decode(q.first("Img_" + k.toLowerCase()))));
            } catch (IllegalArgumentException e) {
                return Reply.retFail(1, "图片格式错误");
            }
        }
        u.addProperty("company_person_name", company);
        u.addProperty("faren", q.first("faren"));
        u.addProperty("areaId", q.first("area"));
        u.addProperty("detail_address", q.first("detail_address"));
        u.addProperty("Address_Remark", q.first("address_remark"));
        u.addProperty("authenticationtype", q.first("authenticationtype"));
        for (String k : new String[]{"Img_yyzz", "Img_mtz", "Img_mpz", "lat", "lng"}) {
            if (photos.has(k)) u.add(k, photos.get(k));
            else if (q.has(k)) u.addProperty(k, q.param(k));
        }
        u.addProperty("_authKind", "company");
        return underReview(u);
    }

    /** Avatar (type 5): HeaderPic is the image as Base64; it is stored and its address becomes img_header. */
    private static Reply headImage(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "用户不存在");
        String pic = q.first("HeaderPic");
        if (pic.isEmpty()) return Reply.retFail(1, "请选择头像");
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(pic);
        } catch (IllegalArgumentException e) {
            data = pic.getBytes(StandardCharsets.ISO_8859_1);
        }
        String url = "https://" + q.host + "/" + s.saveFile("group1", "jpg", data);
        u.addProperty("img_header", url);
        return Reply.ret(url);
    }

    /** AuthBuilder: the addresses of the real-name check pages for the user custID, with a new check token each time. */
    private static Reply personCheckPage(Store s, Request q) {
        JsonObject u = s.userById(q.first("custID"));
        if (u == null) return Reply.retFail(1, "用户不存在");
        String token = s.randomText(24);
        u.addProperty("_verifyToken", token);
        String page = "https://m.freight-portal.example/Mobile/personVerify.html?custID=" + Store.str(u, "userId") + "&token=" + token;
        JsonObject d = new JsonObject();
        d.addProperty("webrtcVerifyUrl", page);
        d.addProperty("webrtcVerifyV2", page + "&v=2");
        return Reply.ret(d);
    }

    /**
     * The real-name check page AuthBuilder hands out (aboutmine/IdentyfyWebActivity, JS object
     * "injectedObject"), for the user custID and his current token: GET shows the form; POST checks
     * the name and the 18-character ID number (its check character), keeps them, ends the token and
     * answers with a page that reports the result through setPersonVerifyData and closes with
     * startFunction.
     */
    private static Reply personCheck(Store s, Request q) {
        JsonObject u = s.userById(q.first("custID"));
        if (u == null || q.first("token").isEmpty() || !q.first("token").equals(Store.str(u, "_verifyToken"))) {
            return PushEndpoints.page("实名认证", "<p>认证链接已失效，请返回重新进入</p>");
        }
        String msg = "";
        if ("POST".equals(q.method)) {
            String name = q.first("name").trim();
            String idNo = q.first("idNo").trim().toUpperCase(java.util.Locale.ROOT);
            if (name.isEmpty()) {
                msg = "请填写真实姓名";
            } else if (!idNumber(idNo)) {
                msg = "身份证号码有误";
            } else {
                u.addProperty("_realName", name);
                u.addProperty("_idNo", idNo);
                u.remove("_verifyToken");
                return PushEndpoints.page("实名认证", "<p>认证通过</p>"
                        + "<script>injectedObject.setPersonVerifyData('{\"isPassVerify\":true}');</script>"
                        + PushEndpoints.button("完成", "injectedObject.startFunction()"));
            }
        }
        return PushEndpoints.page("实名认证", "<form method=\"post\"><p>" + msg + "</p>"
                + "<input type=\"hidden\" name=\"custID\" value=\"" + PushEndpoints.esc(q.first("custID")) + "\">"
                + "<input type=\"hidden\" name=\"token\" value=\"" + PushEndpoints.esc(q.first("token")) + "\">"
                + "<input name=\"name\" placeholder=\"真实姓名\"><input name=\"idNo\" placeholder=\"身份证号码\">"
                + "<button>提交认证</button></form>");
    }

    /** An 18-character ID number whose last character is the check character of the first 17 digits. */
    private static boolean idNumber(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    /** SetUpActivity's "complete phone" (type wanshanRen): the contact phone of the account. */
    private static Reply completePhone(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "用户不存在");
        String phone = q.first("wanshanRen");
        if (!UserEndpoints.isMobile(phone)) return Reply.retFail(1, "请输入正确的手机号");
        u.addProperty("linkPhone", phone);
        return Reply.ret("");
    }
}
