package stubserver;

import com.google.gson.JsonObject;

/**
 * Accounts: user-type check, SMS codes, login (password, SMS code, stored credentials, one-click),
 * registration by SMS code, the "me" tab's figures, daily sign-in, login time and phone check.
 * Shapes follow main/viewmodel/LoginActivityViewModel.kt, biz/WtUserImpl.java, bean/WtUser.java,
 * bean/MineCollectBean.java, bean/LoginQianDao.java, bean/WtPx.java and fragment/main/MineFragment.java.
 */
public final class UserEndpoints implements Module {

    private static final long DAY = 86_400_000L;

    @Override
    public void register(Router r, Store s) {
        r.get("/aegisapi/api/Customer/verification", q -> verification(s, q));
        r.post("/aegisapi/api/Sms", q -> sms(s, q, "sms"));
        r.post("/aegisapi/api/Sms/yuyin", q -> sms(s, q, "voice"));
        r.type("/Reg_do.ashx", "0", q -> authCode(s, q));
        r.post("/aegisapi/api/Token", q -> token(s, q));
        r.post("/aegisapi/api/Customer/register", q -> registerByPhone(s, q));
        r.post("/aegisapi/api/OneClickLogin/CheckUser", q -> Reply.ok(newUser(s, q)));
        r.post("/aegisapi/api/OneClickLogin/JiGuang", q -> oneClick(s, q));
        r.post("/aegisapi/api/AppHuiyuan/GetUserInfo", q -> mineCollect(s, q));
        r.post("/aegisapi/api/AppHuiyuan/GetUserScore", q -> score(s, q));
        r.post("/aegisapi/api/AppSignIn/loginQianDao", q -> signIn(s, q));
        r.post("/aegisapi/api/HuoDong/getrenzhengtip", q -> Reply.ok(s.settingString("renzhengTip", "")));
        r.post("/aegisapi/api/Saleslead/GetStatus", q -> salesLead(s, q));
        r.post("/aegisapi/api/AppPush/SetPushKind", q -> pushKind(s, q));
        r.type("/UpdateUserInfo.ashx", "UpdateHyLoginTime", q -> loginTime(s, q));
        r.type("/UpdateUserInfo.ashx", "CheckTel", q -> checkTel(s, q));
    }

    // ------------------------------------------------------------------ shared helpers

    /**
     * The calling user: from the first non-zero id parameter the app sends (cust_id, custId,
     * huiyuan_id, huiyuanId, userId, Cust_id...), else from the accesstoken header; null for a guest.
     */
    public static JsonObject caller(Store s, Request q) {
        String id = q.first("cust_id", "custId", "huiyuan_id", "huiyuanId", "userId", "hyId");
        if (!id.isEmpty() && !"0".equals(id)) return s.userById(id);
        return s.userByToken(q.bearerToken());
    }

    /** userType of a customer kind: 车主 1, 物流公司 3, 配货信息部 4, anything else (货主) 2. */
    public static int userType(String custKind) {
        if ("车主".equals(custKind)) return 1;
        if ("物流公司".equals(custKind)) return 3;
        if ("配货信息部".equals(custKind)) return 4;
        return 2;
    }

    /** The WtUser JSON the app parses: public fields plus password hash, points and sign-in state. */
    public static JsonObject userView(Store s, JsonObject u) {
        JsonObject v = Store.view(u);
        v.addProperty("password", Store.md5(Store.str(u, "_pwd")));
        v.addProperty("userPwd", Store.md5(Store.str(u, "_pwd")));
        int score = Store.num(u, "_score", 0);
        int give = Store.num(u, "_scoreGive", 0);
        v.addProperty("allPx", score + give);
        v.addProperty("px", score);
        v.addProperty("present_px", give);
        v.addProperty("isSignIn", signedToday(u) ? "0" : "1");
        v.addProperty("signIn_px", s.settingInt("signInPx", 10));
        v.addProperty("tianShu", String.valueOf(Store.num(u, "_signDays", 0)));
        v.addProperty("logintime", Math.max(0, Store.parseTime(Store.str(u, "_lastLoginTime"), null)));
        return v;
    }

    static boolean signedToday(JsonObject u) {
        return Store.today().equals(Store.str(u, "_lastSignIn"));
    }

    // ------------------------------------------------------------------ login screen

    private static Reply verification(Store s, Request q) {
        JsonObject u = s.user(q.first("Phone"));
        if (u == null) return Reply.status(1004, "该手机号未注册", null);
        JsonObject d = new JsonObject();
        d.addProperty("custkind", Store.str(u, "custkind"));
        d.addProperty("userType", Store.num(u, "userType", 0));
        return Reply.ok(d);
    }

    /** type "1" = code for registering (phone must be new), "2" = code for login (phone must exist). */
    private static Reply sms(Store s, Request q, String channel) {
        String phone = q.first("phoneNum", "phone", "Phone");
        if (!isMobile(phone)) return Reply.fail(1001, "请输入正确的手机号");
        String type = q.first("type");
        JsonObject u = s.user(phone);
        if ("1".equals(type) && u != null) return Reply.fail(1002, "该手机号已注册，请直接登录");
        if ("2".equals(type) && u == null) return Reply.fail(1004, "该手机号未注册");
        String code = s.issueSms(phone, "1".equals(type) ? "register" : "login");
        System.err.println("[stub-server] " + channel + " code to " + phone + ": " + code);
        return Reply.ok("");
    }

    /** Reg_do.ashx type=0: code for checking/binding a phone (MineFragment), android envelope. */
    private static Reply authCode(Store s, Request q) {
        String phone = q.first("phoneGetAuthCode", "phone");
        if (!isMobile(phone)) return Reply.retFail(1, "请填写正确的手机号");
        String code = s.issueSms(phone, "checkTel");
        System.err.println("[stub-server] sms code to " + phone + ": " + code);
        return Reply.ret("");
    }

    /** type "1": phone + verifyCode; type "2": custName (user name or phone) + passWord. */
    private static Reply token(Store s, Request q) {
        String type = q.first("type");
        JsonObject u;
        if ("1".equals(type)) {
            String phone = q.first("phone");
            u = s.user(phone);
            if (u == null) return Reply.fail(1004, "该手机号未注册");
            if (!s.useSms(phone, q.first("verifyCode"))) return Reply.fail(1003, "验证码错误或已过期");
        } else if ("2".equals(type)) {
            u = s.user(q.first("custName"));
            if (u == null) return Reply.fail(1002, "用户不存在");
            if (!s.checkPassword(u, q.first("passWord"))) return Reply.fail(1001, "用户名或密码错误");
        } else {
            return Reply.fail(1005, "不支持的登录方式");
        }
        u.addProperty("_lastLoginTime", Store.now());
        if (q.has("imei")) u.addProperty("_imei", q.param("imei"));
        if (q.has("appVersion")) u.addProperty("_appVersion", q.param("appVersion"));
        String token = s.newToken(Store.num(u, "userId", 0));
        return Reply.okToken(userView(s, u), token);
    }

    private static Reply registerByPhone(Store s, Request q) {
        String phone = q.first("phone");
        if (!isMobile(phone)) return Reply.fail(1001, "请输入正确的手机号");
        if (s.user(phone) != null) return Reply.fail(1002, "该手机号已注册，请直接登录");
        if (!s.useSms(phone, q.first("verifyCode"))) return Reply.fail(1003, "验证码错误或已过期");
        String custKind = q.first("custKind", "cust_kind");
        JsonObject u = newUser(s, phone, custKind.isEmpty() ? "配货信息部" : custKind, q);
        JsonObject d = new JsonObject();
        d.addProperty("custName", Store.str(u, "userName"));
        d.addProperty("custPass", Store.md5(Store.str(u, "_pwd")));
        d.addProperty("userId", Store.num(u, "userId", 0));
        return Reply.ok(d);
    }

    /** A new account for a phone; the initial password is random (the user logs in by SMS). */
    static JsonObject newUser(Store s, String phone, String custKind, Request q) {
        JsonObject u = new JsonObject();
        u.addProperty("userName", phone);
        u.addProperty("phone", phone);
        u.addProperty("linkPhone", phone);
        u.addProperty("userType", userType(custKind));
        u.addProperty("custkind", custKind);
        u.addProperty("linkMan", q.first("linkman"));
        u.addProperty("lianxiren", q.first("linkman"));
        u.addProperty("company_person_name", q.first("comName"));
        u.addProperty("state", "0");
        u.addProperty("ShimingState", "0");
        u.addProperty("RenzhengType", "0");
        u.addProperty("userVip", "0");
        u.addProperty("isCheckTel", "1");
        JsonObject area = new JsonObject();
        area.addProperty("province", q.first("pro"));
        area.addProperty("city", q.first("city"));
        area.addProperty("area", q.first("county"));
        u.add("areaInfo", area);
        u.addProperty("area", CarEndpoints.areaCode(s, q.first("pro"), q.first("city"), q.first("county")));  // the app reads it as an area id
        u.addProperty("lat", q.first("lat"));
        u.addProperty("lng", q.first("lng"));
        u.addProperty("img_header", q.first("headpic"));
        u.addProperty("_pwd", s.randomText(10));
        u.addProperty("_score", 0);
        u.addProperty("_scoreGive", 0);
        u.addProperty("_inviteCode", q.first("inviteCode"));
        u.addProperty("_imei", q.first("imei"));
        u.addProperty("_regTime", Store.now());
        return s.addUser(u);
    }

    /** newuser 1 = no valid session on this device (offer one-click login / registration), 0 = known user. */
    private static JsonObject newUser(Store s, Request q) {
        JsonObject d = new JsonObject();
        d.addProperty("newuser", s.userByToken(q.bearerToken()) == null ? 1 : 0);
        return d;
    }

    /**
     * The loginToken stands for a phone number (Store.registerOneClickToken plays the carrier);
     * an unknown phone is registered with cust_kind. data is a JSON text {userName,password}.
     */
    private static Reply oneClick(Store s, Request q) {
        String phone = s.phoneForOneClickToken(q.first("loginToken"));
        if (phone == null) return Reply.fail(1001, "一键登录失败，请使用其他方式登录");
        JsonObject u = s.user(phone);
        if (u == null) {
            String kind = q.first("cust_kind");
            u = newUser(s, phone, kind.isEmpty() ? "配货信息部" : kind, q);
        }
        JsonObject d = new JsonObject();
        d.addProperty("userName", Store.str(u, "userName"));
        d.addProperty("password", Store.md5(Store.str(u, "_pwd")));
        return Reply.ok(d.toString());
    }

    // ------------------------------------------------------------------ "me" tab

    private static Reply mineCollect(Store s, Request q) {
        JsonObject u = caller(s, q);
        if (u == null) return Reply.fail(1001, "用户不存在");
        String uid = Store.str(u, "userId");
        long now = System.currentTimeMillis();
        long vipEnd = Store.parseTime(Store.str(u, "_vipEnd"), null);
        String vipLevel = Store.str(u, "userVip");
        boolean vip = !vipLevel.isEmpty() && !"0".equals(vipLevel) && (vipEnd < 0 || vipEnd > now);
        int surplus = vip && vipEnd > 0 ? (int) ((vipEnd - now + DAY - 1) / DAY) : 0;
        long vipStart = Store.parseTime(Store.str(u, "_vipStart"), null);
        int years = vip ? (vipStart > 0 ? (int) ((now - vipStart) / (365 * DAY)) + 1 : 1) : 0;

        JsonObject d = new JsonObject();
        d.addProperty("renzhengType", Store.str(u, "RenzhengType"));
        d.addProperty("shimingState", Store.str(u, "ShimingState"));
        d.addProperty("isVip", vip);
        d.addProperty("scoreAll", String.valueOf(Store.num(u, "_score", 0) + Store.num(u, "_scoreGive", 0)));
        d.addProperty("vipYear", years);
        d.addProperty("closeVipTime", vip && vipEnd > 0 ? Store.format(vipEnd, "yyyy-MM-dd") : "");
        d.addProperty("collectCount", s.count("collections", c -> uid.equals(Store.str(c, "cust_id"))));
        d.addProperty("infoCount", s.count("messages", m -> uid.equals(Store.str(m, "cust_id")) && !Store.bool(m, "isRead")));
        d.addProperty("couponNum", s.count("coupons", c -> uid.equals(Store.str(c, "cust_id")) && "0".equals(Store.str(c, "state"))
                && (Store.parseTime(Store.str(c, "endTime"), null) < 0 || Store.parseTime(Store.str(c, "endTime"), null) > now)));
        d.addProperty("tip", vip ? "物信通会员剩余" + surplus + "天" : "开通物信通会员，尊享更多特权");
        d.addProperty("vipSurplusDays", surplus);
        d.addProperty("couponBlockCount", Store.num(u, "_couponBlockCount", 0));
        return Reply.ok(d);
    }

    private static Reply score(Store s, Request q) {
        JsonObject u = caller(s, q);
        if (u == null) return Reply.fail(1001, "用户不存在");
        JsonObject d = new JsonObject();
        d.addProperty("score", String.valueOf(Store.num(u, "_score", 0)));
        d.addProperty("scoreGive", String.valueOf(Store.num(u, "_scoreGive", 0)));
        return Reply.ok(d);
    }

    /** Once a day: gives "signInPx" coins (setting, default 10) and counts consecutive days. */
    private static Reply signIn(Store s, Request q) {
        JsonObject u = caller(s, q);
        if (u == null) return Reply.fail(1001, "请先登录");
        if (signedToday(u)) return Reply.fail(1002, "今天已签到，请继续保持哦~");
        String yesterday = Store.format(System.currentTimeMillis() - DAY, "yyyy-MM-dd");
        int days = yesterday.equals(Store.str(u, "_lastSignIn")) ? Store.num(u, "_signDays", 0) + 1 : 1;
        int award = s.settingInt("signInPx", 10);
        u.addProperty("_lastSignIn", Store.today());
        u.addProperty("_signDays", days);
        u.addProperty("_scoreGive", Store.num(u, "_scoreGive", 0) + award);
        JsonObject d = new JsonObject();
        d.addProperty("present_px", award);
        d.addProperty("px", Store.num(u, "_score", 0) + Store.num(u, "_scoreGive", 0));
        d.addProperty("sendpx", award);
        return Reply.ok(d);
    }

    private static Reply salesLead(Store s, Request q) {
        JsonObject u = caller(s, q);
        if (u == null) return Reply.fail(1001, "用户不存在");
        JsonObject d = new JsonObject();
        d.addProperty("status", Store.bool(u, "_salesLead") ? 1 : 0);
        return Reply.ok(d);
    }

    private static Reply pushKind(Store s, Request q) {
        JsonObject u = caller(s, q);
        if (u == null) return Reply.fail(1001, "用户不存在");
        u.addProperty("_pushKind", q.first("pushkind"));
        u.addProperty("_pushOn", !"1".equals(q.first("operation")));
        u.addProperty("_deviceToken", q.first("deviceToken"));
        String op = q.first("operation");
        if ("2".equals(op) || "-2".equals(op)) u.addProperty("_pushHuo", op);  // goods notices on / off
        return Reply.ok("");
    }

    private static Reply loginTime(Store s, Request q) {
        JsonObject u = caller(s, q);
        if (u == null) return Reply.retFail(1, "用户不存在");
        u.addProperty("_lastLoginTime", Store.now());
        JsonObject loc = new JsonObject();
        for (String k : new String[]{"pro", "City", "Area", "address", "lat", "lng"}) loc.addProperty(k, q.first(k));
        u.add("_lastLocation", loc);
        return Reply.ret("");
    }

    /** Checks the code sent by Reg_do.ashx type=0 and binds the phone to the account. */
    private static Reply checkTel(Store s, Request q) {
        JsonObject u = caller(s, q);
        if (u == null) return Reply.retFail(1, "用户不存在");
        String phone = q.first("phone");
        JsonObject other = s.user(phone);
        if (other != null && other != u) return Reply.retFail(1, "该手机号已被其他账号绑定");
        if (!s.useSms(phone, q.first("code"))) return Reply.retFail(1, "验证码错误或已过期");
        u.addProperty("phone", phone);
        u.addProperty("isCheckTel", "1");
        return Reply.ret("");
    }

    static boolean isMobile(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
