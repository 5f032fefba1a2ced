/*
 * Serves the "me" area's promotion articles, line news and sales leads as routes on a Router,
 * reading and writing JSON collections in a Store that is seeded from a resource when the module
 * registers. Most handlers find the caller with UserEndpoints.caller and act only on records whose
 * cust_id is that user's id. The publish-limit check and PublishArticle share one count,
 * publishedToday, measured against the tghkDailyCount setting. Published articles get a
 * /tgarticle/ or /wlline/ address, and the fallback route serves those pages. In this stub the
 * /v3/chat route imitates the article bot without a language model behind it.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Line promotion and line news of the "me" area: the articles a company writes about one of its
 * own lines (collections "tgArticles", AI-written and published from aboutmine/tghk, and
 * "lineArticles", written in the edit page from aboutmine/zxdt), the areas and line ids of the
 * caller's lines they are written for, the company images and videos they may show, the edit page
 * (ZxdtWebActivity, JS object "agent"), the article pages, and the chat bot that writes a promotion
 * article (utils/CozeApi: /v3/chat, answered as server-sent events).
 *
 * Shapes follow bean/TghkListResult, TghkAddMsgResult, TghkImg, TghkAddLineBean, ZxdtAreaResult,
 * ZxdtArea, WshiLineBean, ZxdtListResult, ZxdtWordResult, ZxdtImg and CozeMessage/CozeFailedMessage.
 */
public final class MineMoreEndpoints implements Module {

    private static final long DAY = 86_400_000L;
    private static final String SITE = "https://m.portal.example";

    @Override
    public void register(Router r, Store s) {
        s.loadSeed("/stubserver/seed-minemore.json");
        // promotion (webapi host)
        r.post("/aegisapi/api/LinePopularize/GetLineInfo", q -> lineInfo(s, q));
        r.post("/aegisapi/api/LinePopularize/GetLineArea", q -> {
            JsonObject d = new JsonObject();
            d.add("lineArea", lineAreas(s, q));
            return Reply.ok(d);
        });
        r.post("/aegisapi/api/QiYePic/GetCustPicture", q -> custPictures(s, q));
        r.post("/aegisapi/api/Video/GetVideoList", q -> videos(s, q));
        r.post("/wturlcontent/api/GetWshiMainLineCompute/GetLinePrice", q -> linePrice(s, q));
        r.get("/wturlcontent/api/GetWshiMainLineCompute/CheckArticlePublishLimit", q -> publishLimit(s, q));
        r.post("/wturlcontent/api/GetWshiMainLineCompute/PublishArticle", q -> publishArticle(s, q));
        r.post("/zixunapi/api/Content/GetTGContent", q -> promotions(s, q));
        r.post("/zixunapi/api/Content/DeleteTGContent", q -> deletePromotion(s, q));
        r.post("/v3/chat", q -> chat(s, q));
        // sales leads (aboutmine/XianSuoActivity; the status is UserEndpoints' Saleslead/GetStatus)
        r.post("/aegisapi/api/Saleslead/GetList", q -> salesLeads(s, q));
        r.post("/aegisapi/api/Saleslead/SetCallBackStatus", q -> leadCalledBack(s, q));
        // line news (android host)
        r.type("/BusTool.ashx", "getnoticewithwllineid", q -> lineId(s, q));
        r.type("/BusTool.ashx", "getnoticewithwllinearea", q -> Reply.ret(lineAreas(s, q)));
        r.type("/BusTool.ashx", "getoptimizedword", q -> Reply.ret(s.setting("zxdtWords")));
        r.type("/BusTool.ashx", "getqiyepiclist", q -> companyPictures(s, q));
        r.type("/BusTool.ashx", "getnoticewithwllinelist", q -> lineArticles(s, q));
        r.type("/BusTool.ashx", "delnoticewithwlline", q -> deleteLineArticle(s, q));
        r.type("/AddData.ashx", "editnoticewithwlline", q -> saveLineArticle(s, q));
        r.get("/AppPages/wllineedit", q -> editPage());
        r.fallback(q -> articlePage(s, q));
    }

    // ------------------------------------------------------------------ the caller's lines

    private static List<JsonObject> myLines(Store s, JsonObject u) {
        String uid = Store.str(u, "userId");
        return s.find("lines", l -> uid.equals(Store.str(l, "cust_id")) && !Store.bool(l, "_deleted") && !"0".equals(Store.str(l, "state")));
    }

    private static boolean sameEnd(JsonObject line, String side, String pro, String city, String area) {
        return Store.sameName(Store.str(line, side + "pro"), pro) && Store.sameName(Store.str(line, side + "city"), city)
                && (area.isEmpty() || Store.sameName(Store.str(line, side + "county"), area));
    }

    /** The caller's line between the two given ends (frompro.. or FromProvince.. parameters), or null. */
    private static JsonObject line(Store s, JsonObject u, Request q) {
        for (JsonObject l : myLines(s, u)) {
            if (sameEnd(l, "from", q.first("frompro", "FromProvince"), q.first("fromcity", "FromCity"), q.first("fromarea", "FromArea"))
                    && sameEnd(l, "to", q.first("topro", "ToProvince"), q.first("tocity", "ToCity"), q.first("toarea", "ToArea"))) {
                return l;
            }
        }
        return null;
    }

    /** An area of the area table as ZxdtArea (id = the app's area id, the area code), or null when it is not known. */
    private static JsonObject area(Store s, String pro, String city, String county) {
        JsonObject a = s.first("areas", x -> Store.sameName(Store.str(x, "sheng"), pro) && Store.sameName(Store.str(x, "shi"), city)
                && Store.sameName(Store.str(x, "xian"), county));
        if (a == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.num(a, "areaId", 0));
        o.addProperty("province", pro);
        o.addProperty("city", city);
        o.addProperty("area", county);
        o.addProperty("town", Store.str(a, "town"));
        o.addProperty("area_id", Store.num(a, "areaId", 0));
        o.addProperty("pro_Py", Store.str(a, "propy"));
        o.addProperty("city_Py", Store.str(a, "citypy"));
        o.addProperty("area_Py", Store.str(a, "areapy"));
        o.addProperty("town_Py", Store.str(a, "townpy"));
        o.addProperty("send", 0);
        return o;
    }

    /**
     * The ends (wlType "from" or "to") of the caller's lines whose other end is pro/city/area (any
     * when pro is empty), each once.
     */
    private static JsonArray lineAreas(Store s, Request q) {
        JsonArray out = new JsonArray();
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return out;
        String side = "to".equals(q.first("wlType")) ? "to" : "from";
        String other = "to".equals(side) ? "from" : "to";
        String pro = q.first("pro");
        Set<String> seen = new HashSet<>();
        for (JsonObject l : myLines(s, u)) {
            if (!pro.isEmpty() && !sameEnd(l, other, pro, q.first("city"), q.first("area"))) continue;
            JsonObject a = area(s, Store.str(l, side + "pro"), Store.str(l, side + "city"), Store.str(l, side + "county"));
            if (a != null && seen.add(Store.str(a, "id"))) out.add(a);
        }
        return out;
    }

    private static Reply lineId(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        JsonObject l = line(s, u, q);
        if (l == null) return Reply.retFail(1, "没有该线路");
        JsonObject d = new JsonObject();
        d.addProperty("wshiline_id", Store.str(l, "id"));
        return Reply.ret(d);
    }

    // ------------------------------------------------------------------ promotion

    private static int publishedToday(Store s, JsonObject u) {
        long start = Store.parseTime(Store.today(), "yyyy-MM-dd");
        String uid = Store.str(u, "userId");
        return s.count("tgArticles", a -> uid.equals(Store.str(a, "cust_id")) && Store.parseTime(Store.str(a, "createTime"), null) >= start);
    }

    /** Number of lines, daily publish limit and the company's area. */
    private static Reply lineInfo(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.fail(1001, "请先登录");
        JsonObject d = new JsonObject();
        d.addProperty("linecount", myLines(s, u).size());
        d.addProperty("publishcounts", s.settingInt("tghkDailyCount", 0));
        JsonObject info = Store.obj(u, "areaInfo");
        d.add("comArea", info == null ? null : area(s, Store.str(info, "province"), Store.str(info, "city"), Store.str(info, "area")));
        return Reply.ok(d);
    }

    /** The caller's company images: count and {id, picpath}. */
    private static Reply custPictures(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.fail(1001, "请先登录");
        List<JsonObject> mine = pictures(s, u);
        int size = Math.max(1, q.intParam("pageSize", 20));
        int from = (Math.max(1, q.intParam("pageIndex", 1)) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(mine.size(), from + size); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.str(mine.get(i), "id"));
            o.addProperty("picpath", Store.str(mine.get(i), "imgUrl"));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("count", mine.size());
        d.add("list", list);
        return Reply.ok(d);
    }

    /** The videos (collection "videos") the user custName uploaded: totalCount and items, a page of pageSize. */
    private static Reply videos(Store s, Request q) {
        String name = q.first("custName");
        List<JsonObject> mine = s.find("videos", v -> name.equals(Store.str(v, "custName")));
        int size = Math.max(1, q.intParam("pageSize", 20));
        int from = (Math.max(1, q.intParam("pageIndex", 1)) - 1) * size;
        JsonArray items = new JsonArray();
        for (int i = from; i < Math.min(mine.size(), from + size); i++) items.add(Store.view(mine.get(i)));
        JsonObject d = new JsonObject();
        d.addProperty("totalCount", mine.size());
        d.add("items", items);
        return Reply.ok(d);
    }

    private static List<JsonObject> pictures(Store s, JsonObject u) {
        String uid = Store.str(u, "userId");
        return s.find("companyImages", i -> uid.equals(Store.str(i, "cust_id")));
    }

    /** The line's prices and the company, for the article prompt. */
    private static Reply linePrice(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.fail(1001, "请先登录");
        JsonObject l = line(s, u, q);
        if (l == null) return Reply.fail(1002, "暂无该线路信息");
        JsonObject d = new JsonObject();
        d.addProperty("price", "重货" + Store.str(l, "price_zhong") + "元/吨，轻货" + Store.str(l, "price_qing") + "元/方，时效"
                + Store.str(l, "time"));
        d.addProperty("companyName", Store.str(u, "company_person_name"));
        d.addProperty("companyAddress", Store.str(l, "address").isEmpty() ? Store.str(u, "detail_address") : Store.str(l, "address"));
        d.addProperty("cozeBotId", s.settingString("cozeBotId", ""));
        return Reply.ok(d);
    }

    private static Reply publishLimit(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.fail(1002, "请先登录");
        if (publishedToday(s, u) >= s.settingInt("tghkDailyCount", 0)) return Reply.fail(1001, "今日发布次数已用完，请明天再来");
        return Reply.ok("");
    }

    /** Publishes the article for the caller's line between the given ends; data = the article's address. */
    private static Reply publishArticle(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.fail(1002, "请先登录");
        if (q.first("Title").isEmpty() || q.first("Content").isEmpty()) return Reply.fail(1003, "标题和内容不能为空");
        if (publishedToday(s, u) >= s.settingInt("tghkDailyCount", 0)) return Reply.fail(1001, "今日发布次数已用完，请明天再来");
        JsonObject l = line(s, u, q);
        if (l == null) return Reply.fail(1004, "暂无该线路信息");
        JsonObject a = new JsonObject();
        a.addProperty("cust_id", Store.str(u, "userId"));
        a.addProperty("wshiline_id", Store.str(l, "id"));
        a.addProperty("title", q.first("Title"));
        a.addProperty("content", q.first("Content"));
        a.addProperty("siteType", "0");
        a.addProperty("createTime", Store.now());
        s.add("tgArticles", a);
        a.addProperty("url", SITE + "/tgarticle/" + Store.str(a, "id"));
        return Reply.status(1000, "发布成功", Store.str(a, "url"));
    }

    /** The caller's promotion articles of the given site types, newest first. */
    private static Reply promotions(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.fail(1001, "请先登录");
        String uid = Store.str(u, "userId");
        Set<String> types = new HashSet<>(java.util.Arrays.asList(q.first("siteTypes").split(",")));
        List<JsonObject> mine = s.find("tgArticles", a -> uid.equals(Store.str(a, "cust_id")) && types.contains(Store.str(a, "siteType")));
        java.util.Collections.reverse(mine);
        int size = Math.max(1, q.intParam("pageSize", 20));
        int from = (Math.max(1, q.intParam("pageIndex", 1)) - 1) * size;
        JsonArray res = new JsonArray();
        for (int i = from; i < Math.min(mine.size(), from + size); i++) {
            JsonObject a = mine.get(i);
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "title", "createTime", "siteType", "url"}) o.add(k, a.get(k));
            res.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("res", res);
        d.addProperty("alreadyPublishCount", mine.size());
        return Reply.ok(d);
    }

    private static Reply deletePromotion(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.fail(1001, "请先登录");
        String uid = Store.str(u, "userId");
        int n = s.removeIf("tgArticles", a -> q.first("id").equals(Store.str(a, "id")) && uid.equals(Store.str(a, "cust_id"))
                && q.first("siteType").equals(Store.str(a, "siteType")));
        return n > 0 ? Reply.ok("") : Reply.fail(1002, "文章不存在");
    }

    /**
     * The article bot: writes a title line and a body from the "名称：值" fields of the user's
     * message (fields separated by a backslash and n), streamed as message deltas.
     */
    private static Reply chat(Store s, Request q) {
        // Any value after "Bearer " is accepted here, unlike the Coze service, which rejects a
        // token it did not issue. A key that would fail against the real API therefore gets an
        // answer from this stub.
        if (!q.header("Authorization").startsWith("Bearer ")) return new Reply(401, Reply.JSON_TYPE, "{\"code\":4100,\"msg\":\"token required\"}".getBytes(StandardCharsets.UTF_8));
        StringBuilder out = new StringBuilder();
        if (!s.settingString("cozeBotId", "").equals(q.first("bot_id"))) {
            JsonObject err = new JsonObject();
            err.addProperty("code", 4200);
            err.addProperty("msg", "bot not found");
            JsonObject d = new JsonObject();
            d.add("last_error", err);
            event(out, "conversation.chat.failed", d);
            return new Reply(200, "text/event-stream", out.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The real bot writes its reply with a model. This stub only splits the first message into
        // "名称：值" fields and fills four fixed sentences, so the same message always gives the same
        // article. For example, "出发地：A\n到达地：B" with no other fields gives the first chunk "A到B，"
        // followed by a newline.
        Map<String, String> f = new HashMap<>();
        JsonElement msgs = q.json.get("additional_messages");
        if (msgs != null && msgs.isJsonArray() && msgs.getAsJsonArray().size() > 0) {
            for (String part : Store.str(msgs.getAsJsonArray().get(0).getAsJsonObject(), "content").split("\\\\n")) {
                int c = part.indexOf('：');
                if (c > 0) f.put(part.substring(0, c), part.substring(c + 1));
            }
        }
        String from = f.getOrDefault("出发地", ""), to = f.getOrDefault("到达地", ""), biz = f.getOrDefault("业务", "");
        List<String> chunks = new ArrayList<>();
        chunks.add(from + "到" + to + biz + "，" + f.getOrDefault("优势", "") + "\n");
        chunks.add(f.getOrDefault("公司名称", "") + "专营" + from + "到" + to + "的" + biz + "，" + f.getOrDefault("优势", "") + "。");
        chunks.add("价格：" + f.getOrDefault("价格", "") + "。");
        chunks.add("公司地址：" + f.getOrDefault("公司地址", "") + "，欢迎来电咨询。");
        for (String c : chunks) {
            JsonObject d = new JsonObject();
            d.addProperty("role", "assistant");
            d.addProperty("type", "answer");
            d.addProperty("content", c);
            event(out, "conversation.message.delta", d);
        }
        event(out, "conversation.chat.completed", new JsonObject());
        // All events are built first and sent as one response body. The real service sends its
        // events over the connection as the answer is produced, so here a client sees every delta
        // at once.
        return new Reply(200, "text/event-stream", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void event(StringBuilder out, String name, JsonObject data) {
        out.append("event:").append(name).append('\n').append("data:").append(Reply.GSON.toJson(data)).append("\n\n");
    }

    // ------------------------------------------------------------------ line news

    private static Reply companyPictures(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        JsonArray a = new JsonArray();
        for (JsonObject i : pictures(s, u)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.num(i, "id", 0));
            o.addProperty("imgUrl", Store.str(i, "imgUrl"));
            a.add(o);
        }
        return Reply.ret(a);
    }

    /** The caller's line articles, newest first, 10 a page (pid from 1); editable for 30 days. */
    private static Reply lineArticles(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        String uid = Store.str(u, "userId");
        List<JsonObject> mine = s.find("lineArticles", a -> uid.equals(Store.str(a, "cust_id")));
        java.util.Collections.reverse(mine);
        int from = (Math.max(1, q.intParam("pid", 1)) - 1) * 10;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(mine.size(), from + 10); i++) {
            JsonObject a = mine.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.num(a, "id", 0));
            o.addProperty("title", Store.str(a, "title"));
            o.addProperty("text", Store.str(a, "text"));
            o.addProperty("sendtime", Store.str(a, "sendtime"));
            o.addProperty("state", Store.num(a, "state", 0));
            o.addProperty("edit", System.currentTimeMillis() - Store.parseTime(Store.str(a, "sendtime"), null) < 30 * DAY);
            o.addProperty("excellentarticles", Store.bool(a, "excellent"));
            o.addProperty("wshiline_id", Store.num(a, "wshiline_id", 0));
            o.addProperty("url", SITE + "/wlline/" + Store.str(a, "id"));
            out.add(o);
        }
        return Reply.ret(out);
    }

    private static Reply deleteLineArticle(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        String uid = Store.str(u, "userId");
        int n = s.removeIf("lineArticles", a -> q.first("id").equals(Store.str(a, "id")) && uid.equals(Store.str(a, "cust_id"))
                && !Store.bool(a, "excellent"));
        return n > 0 ? Reply.ret("") : Reply.retFail(1, "文章不存在或不可删除");
    }

    /** Adds (id 0) or changes an article of one of the caller's lines; content is URL-encoded HTML. */
    private static Reply saveLineArticle(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        String uid = Store.str(u, "userId");
        JsonObject l = s.get("lines", q.first("wshiline_id"));
        if (l == null || !uid.equals(Store.str(l, "cust_id"))) return Reply.retFail(1, "没有该线路");
        String html = Request.decode(q.first("content"));
        if (html.isEmpty() || q.first("title").isEmpty()) return Reply.retFail(1, "标题和内容不能为空");
        JsonObject a = "0".equals(q.first("id")) ? null : s.get("lineArticles", q.first("id"));
        if (a != null && !uid.equals(Store.str(a, "cust_id"))) return Reply.retFail(1, "文章不存在");
        if (a == null) {
            a = new JsonObject();
            a.addProperty("cust_id", uid);
            a.addProperty("state", 0);
            a.addProperty("sendtime", Store.now());
            s.add("lineArticles", a);
        }
        a.addProperty("wshiline_id", Store.num(l, "id", 0));
        a.addProperty("title", q.first("title"));
        a.addProperty("text", html);
        return Reply.ret("");
    }

    /** The article editor: setInfo(json) fills it, saveInfo() hands the HTML and its text length to agent.saveInfo. */
    private static Reply editPage() {
        return PushEndpoints.page("编辑文章", "<h4 id=\"t\"></h4><img id=\"i\" style=\"max-width:100%\"><div id=\"e\" contenteditable=\"true\""
                + " style=\"min-height:200px;border:1px solid #ccc\"></div><script>window.PrimordialObj={"
                + "setInfo:function(s){var o=JSON.parse(s);document.getElementById('t').textContent=o.title||'';"
                + "if(o.img){document.getElementById('i').src=o.img;}document.getElementById('e').innerHTML=o.html||'';},"
                + "saveInfo:function(){var e=document.getElementById('e');"
                + "agent.saveInfo(JSON.stringify({htmlStr:e.innerHTML,textLength:e.innerText.replace(/\\s/g,'').length}));}};</script>");
    }

    /** /tgarticle/{id} and /wlline/{id}: the published article. */
    private static Reply articlePage(Store s, Request q) {
        String[] p = Router.normalize(q.path).split("/");
        if (p.length != 3 || !("tgarticle".equals(p[1]) || "wlline".equals(p[1]))) return null;
        JsonObject a = s.get("tgarticle".equals(p[1]) ? "tgArticles" : "lineArticles", p[2]);
        if (a == null) return null;
        String body = "tgarticle".equals(p[1]) ? "<p>" + Store.str(a, "content").replace("<", "&lt;") + "</p>" : Store.str(a, "text");
        return PushEndpoints.page(Store.str(a, "title"), body);
    }

    // ------------------------------------------------------------------ sales leads

    /** A page of the caller's leads (bean/XianSuoResult), newest first; a lead is overdue after leadKeepDays. */
    private static Reply salesLeads(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.fail(1001, "用户不存在");
        String uid = Store.str(u, "userId");
        List<JsonObject> all = new ArrayList<>(s.find("salesLeads", l -> uid.equals(Store.str(l, "cust_id"))));
        all.sort((a, b) -> Long.compare(Store.parseTime(Store.str(b, "show_time"), null), Store.parseTime(Store.str(a, "show_time"), null)));
        int size = Math.max(1, q.intParam("pageSize", 15)), page = Math.max(1, q.intParam("pageIndex", 1));
        long keep = s.settingInt("leadKeepDays", 7) * DAY;
        JsonArray a = new JsonArray();
        for (JsonObject l : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
            JsonObject o = Store.view(l);
            String tel = Store.str(l, "tel");
            o.addProperty("telMasked", tel.length() == 11 ? tel.substring(0, 3) + "****" + tel.substring(7) : tel);
            o.addProperty("is_overdue", System.currentTimeMillis() - Store.parseTime(Store.str(l, "show_time"), null) > keep);
            a.add(o);
        }
        return Reply.ok(a);
    }

    /** Marks a lead of the caller as called back. */
    private static Reply leadCalledBack(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.fail(1001, "用户不存在");
        JsonObject l = s.get("salesLeads", q.first("id"));
        if (l == null || !Store.str(u, "userId").equals(Store.str(l, "cust_id"))) return Reply.fail(1002, "线索不存在");
        l.addProperty("callback_status", 1);
        JsonObject d = new JsonObject();
        d.addProperty("status", 1);
        return Reply.ok(d);
    }
}
