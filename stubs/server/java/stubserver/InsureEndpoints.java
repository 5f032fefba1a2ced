/*
 * Serves freight-insurance requests from the seeded collections in the shared Store: register
 * loads the seed and binds each route, and the fallback serves terms PDFs, policy PDFs and insurer
 * pages by the name taken from the path. premium combines the invoice amount, the plan's rate for
 * the chosen main risk and the factor of the goods category's top level, then applies the plan's
 * minPremium. Both the trial and addOrder use premium, so the trial price and the stored order
 * price come from the same calculation. Orders are stored as 待支付, and their ids are built from the
 * _no value read after s.add stores the record. payWithCoins checks the password, the company
 * details and a sum of ten coins per unit of orderPrice before it marks the order paid and calls
 * issuePolicy. The order and policy lists are paged newest first by _no, and a policy's status is
 * worked out from the current date each time the list is built.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Freight insurance (aboutinsure/): plans, the lookups of the premium trial (goods categories,
 * packages, conveyances), the premium trial computed from plan rates, orders created per user in
 * state 待支付 (wtpostAddOrder.ashx type 0, or bx_ygpay.ashx type addOrder + orderComInfo for the
 * Sun plan), the order list, payment with the user's coins (ComServer.ashx type bxWliubi: the
 * order becomes 支付成功 and a policy is issued), the policy list, and the files the screens open:
 * terms PDFs (/bx/pdf/<name>.pdf), policy PDFs (/bx/policy/<applicationId>.pdf) and the insurer
 * pages (/bx/<name>.html). Shapes follow aboutinsure/entity and the activities of the module.
 * Seed: seed-insure.json (collections insurePlans, insureCategories, insurePackages,
 * insureConveyances, insureTerms, insurePages, insureOrders, insurePolicies).
 */
public final class InsureEndpoints implements Module {

    static final String UNPAID = "待支付";
    static final String PAID = "支付成功";

    @Override
    public void register(Router r, Store s) {
        s.loadSeed("/stubserver/seed-insure.json");
        r.get("/bx/InterfaceLayer/getplanlist.ashx", q -> Reply.ret(plans(s)));
        r.get("/bx/InterfaceLayer/getbaseinfo.ashx", q -> baseInfo(s, q));
        r.post("/bx/InterfaceLayer/wtpostTrial.ashx", q -> trial(s, q));
        r.type("/bx/InterfaceLayer/wtpostAddOrder.ashx", "0", q -> addOrder(s, q, true));
        r.type("/bx_ygpay.ashx", "addOrder", q -> addOrder(s, q, false));
        r.type("/bx_ygpay.ashx", "orderComInfo", q -> orderComInfo(s, q));
        r.get("/bx/InterfaceLayer/getorderlist.ashx", q -> orderList(s, q));
        r.type("/ComServer.ashx", "bxWliubi", q -> payWithCoins(s, q));
        r.get("/bx/InterfaceLayer/getapplicationlist.ashx", q -> policyList(s, q));
        r.fallback(q -> files(s, q));
    }

    // ------------------------------------------------------------------ plans and lookups

    private static JsonArray plans(Store s) {
        JsonArray a = new JsonArray();
        for (JsonObject p : s.all("insurePlans")) {
            JsonObject o = new JsonObject();
            o.addProperty("planId", Store.num(p, "planId", 0));
            o.addProperty("name", Store.str(p, "name"));
            o.addProperty("kind", Store.num(p, "kind", 0));
            a.add(o);
        }
        return a;
    }

    private static JsonObject plan(Store s, Request q) {
        return s.get("insurePlans", q.first("planId"));
    }

    /** Lookup records apply to the plans listed in their "_plans" (all plans when absent). */
    private static JsonArray lookups(Store s, String coll, int planId) {
        JsonArray a = new JsonArray();
        for (JsonObject rec : s.all(coll)) {
            JsonElement plans = rec.get("_plans");
            if (plans != null && plans.isJsonArray() && !plans.getAsJsonArray().contains(new JsonPrimitive(planId))) {
                continue;
            }
            JsonObject o = Store.view(rec);
            o.addProperty("planId", planId);
            a.add(o);
        }
        return a;
    }

    private static Reply baseInfo(Store s, Request q) {
        JsonObject p = plan(s, q);
        if (p == null) return Reply.retFail(1, "险种不存在");
        int planId = Store.num(p, "planId", 0);
        JsonObject d = new JsonObject();
        d.add("categories", lookups(s, "insureCategories", planId));
        d.add("packages", lookups(s, "insurePackages", planId));
        d.add("conveyances", lookups(s, "insureConveyances", planId));
        return Reply.ret(d);
    }

    // ------------------------------------------------------------------ premium

    /** The premium of a request, or an error text in {@link Premium#error}. */
    static final class Premium {
        double premium;
        double rate;
        double amount;
        String error;
    }

    /**
     * premium = invoiceAmt x plan rate of the main risk ("rates": {"0": basic, "1": comprehensive})
     * x the factor of the goods category's top level (default 1), rounded to the fen, at least the
     * plan's minPremium; invoiceAmt must be above 0 and at most the plan's maxAmount.
     */
    static Premium premium(Store s, JsonObject plan, Request q) {
        Premium r = new Premium();
        r.amount = q.doubleParam("invoiceAmt", 0);
        if (r.amount <= 0) {
            r.error = "请填写正确的保险金额";
            return r;
        }
        double max = plan.has("maxAmount") ? plan.get("maxAmount").getAsDouble() : Double.MAX_VALUE;
        if (r.amount > max) {
            r.error = "保险金额不能超过" + (long) max + "元";
            return r;
        }
        JsonElement rate = Store.obj(plan, "rates").get(q.first("mainRisks").isEmpty() ? "0" : q.first("mainRisks"));
        if (rate == null) {
            r.error = "该险种不支持所选主险";
            return r;
        }
        int planId = Store.num(plan, "planId", 0);
        JsonObject category = null;
        for (JsonElement e : lookups(s, "insureCategories", planId)) {
            if (Store.str(e.getAsJsonObject(), "c_key").equals(q.first("category"))) category = e.getAsJsonObject();
        }
        if (category == null) {
            r.error = "请选择货物类别";
            return r;
        }
        JsonObject top = category;
        String parent = Store.str(category, "parentId");
        if (!"0".equals(parent)) {
            for (JsonObject c : s.all("insureCategories")) {
                if (Store.str(c, "c_key").equals(parent)) top = c;
            }
        }
        double factor = top.has("_factor") ? top.get("_factor").getAsDouble() : 1.0;
        r.rate = rate.getAsDouble() * factor;
        double minPremium = plan.has("minPremium") ? plan.get("minPremium").getAsDouble() : 0;
        r.premium = Math.max(minPremium, Math.round(r.amount * r.rate * 100) / 100.0);
        return r;
    }

    private static Reply trial(Store s, Request q) {
        JsonObject p = plan(s, q);
        if (p == null) return Reply.retFail(1, "险种不存在");
        Premium r = premium(s, p, q);
        if (r.error != null) return Reply.retFail(1, r.error);
        JsonObject d = new JsonObject();
        d.addProperty("premium", money(r.premium));
        d.addProperty("rate", String.format(Locale.ROOT, "%.6f", r.rate));
        d.addProperty("invoiceAmt", money(r.amount));
        return Reply.ret(d);
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    // ------------------------------------------------------------------ orders

    private static final String[] GOODS_FIELDS = {"description", "auantityAndPackage", "category", "category_text_2", "packType",
            "packType_text_2", "invoiceNo", "waybillNo", "Conveyance", "Conveyance_text_1", "Conveyance_text_2", "FromPoint",
            "FromPoint_text_1", "FromPoint_text_2", "ToPoint", "ToPoint_text_1", "ToPoint_text_2", "startDate", "insComName"};
    private static final String[] COMPANY_FIELDS = {"comName", "orgNo", "name", "email", "address", "mobile"};

    /** withCompany: the order carries the insured company's details (wtpostAddOrder.ashx). */
    private static Reply addOrder(Store s, Request q, boolean withCompany) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        JsonObject p = plan(s, q);
        if (p == null) return Reply.retFail(1, "险种不存在");
        for (String f : new String[]{"description", "auantityAndPackage", "packType", "Conveyance", "FromPoint", "ToPoint", "startDate"}) {
            if (q.first(f).isEmpty()) return Reply.retFail(1, "投保信息不完整");
        }
        if (Store.parseTime(q.first("startDate"), "yyyy-MM-dd") < 0) return Reply.retFail(1, "起运日期格式不正确");
        String companyError = withCompany ? checkCompany(q) : null;
        if (companyError != null) return Reply.retFail(1, companyError);
        Premium r = premium(s, p, q);
        if (r.error != null) return Reply.retFail(1, r.error);

        JsonObject o = new JsonObject();
        o.addProperty("cust_id", Store.str(u, "userId"));
        o.addProperty("planId", Store.num(p, "planId", 0));
        for (String f : GOODS_FIELDS) o.addProperty(f, q.first(f));
        if (Store.str(o, "insComName").isEmpty()) o.addProperty("insComName", Store.str(p, "insComName"));
        o.addProperty("FromPoint_text", q.first("FromPoint_text_1") + q.first("FromPoint_text_2"));
        o.addProperty("ToPoint_text", q.first("ToPoint_text_1") + q.first("ToPoint_text_2"));
        o.addProperty("invoiceAmt", money(r.amount));
        int risks = q.intParam("mainRisks", 0);
        o.addProperty("mainRisks", risks);
        o.addProperty("mainRisks_text", risks == 1 ? "综合险" : "基本险");
        o.addProperty("orderPrice", r.premium);
        o.addProperty("status", UNPAID);
        if (withCompany) {
            for (String f : COMPANY_FIELDS) o.addProperty(f, q.first(f));
        }
        o.addProperty("createTime", Store.now());
        s.add("insureOrders", o);
        String id = "WTBX" + Store.format(System.currentTimeMillis(), "yyyyMMdd") + String.format(Locale.ROOT, "%05d", Store.num(o, "_no", 0));
        o.addProperty("wtOrderId", id);
        JsonObject d = new JsonObject();
        d.addProperty("wtOrderId", id);
        d.addProperty("orderPrice", money(r.premium));
        return Reply.ret(d);
    }

    private static String checkCompany(Request q) {
        for (String f : COMPANY_FIELDS) {
            if (q.first(f).isEmpty()) return "投保公司信息不完整";
        }
        if (!q.first("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return "邮箱格式不正确";
        if (!UserEndpoints.isMobile(q.first("mobile"))) return "联系手机格式不正确";
        return null;
    }

    private static JsonObject order(Store s, JsonObject user, String wtOrderId) {
        String uid = Store.str(user, "userId");
        return s.first("insureOrders", o -> Store.str(o, "wtOrderId").equals(wtOrderId) && uid.equals(Store.str(o, "cust_id")));
    }

    /** Sun plan: the company's details for an order made by addOrder. */
    private static Reply orderComInfo(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        JsonObject o = order(s, u, q.first("wtOrderId"));
        if (o == null) return Reply.retFail(1, "订单不存在");
        if (!UNPAID.equals(Store.str(o, "status"))) return Reply.retFail(1, "订单已支付，不能修改");
        String error = checkCompany(q);
        if (error != null) return Reply.retFail(1, error);
        for (String f : COMPANY_FIELDS) o.addProperty(f, q.first(f));
        return Reply.ret("");
    }

    /** One page (setting insurePageSize, default 10) of the records, newest first; "" past the end. */
    private static Reply page(Store s, Request q, List<JsonObject> recs) {
        recs.sort(Comparator.comparingInt((JsonObject o) -> Store.num(o, "_no", 0)).reversed());
        int size = s.settingInt("insurePageSize", 10);
        int page = Math.max(1, q.intParam("page_index", 1));
        int from = (page - 1) * size;
        if (from >= recs.size()) return Reply.ret("");
        JsonArray a = new JsonArray();
        for (JsonObject o : recs.subList(from, Math.min(recs.size(), from + size))) a.add(Store.view(o));
        return Reply.ret(a);
    }

    private static Reply orderList(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        String uid = Store.str(u, "userId");
        String status = q.first("status");
        return page(s, q, s.find("insureOrders", o -> uid.equals(Store.str(o, "cust_id"))
                && (status.isEmpty() || status.equals(Store.str(o, "status")))));
    }

    // ------------------------------------------------------------------ payment with coins

    /**
     * userId + userPwd (plain or MD5), wtOrderId, sum = orderPrice x 10 coins (rounded up to whole
     * coins). Paid coins (_score) are spent before given ones (_scoreGive). The order must carry the
     * company's details.
     */
    private static Reply payWithCoins(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "用户不存在");
        if (!s.checkPassword(u, q.first("userPwd"))) return Reply.retFail(1, "密码错误");
        JsonObject o = order(s, u, q.first("wtOrderId"));
        if (o == null) return Reply.retFail(1, "订单不存在");
        if (!UNPAID.equals(Store.str(o, "status"))) return Reply.retFail(1, "订单已支付");
        if (Store.str(o, "comName").isEmpty()) return Reply.retFail(1, "请先填写投保公司信息");
        double expected = o.get("orderPrice").getAsDouble() * 10;
        double sum = q.doubleParam("sum", -1);
        if (Math.abs(sum - expected) > 0.001) return Reply.retFail(1, "支付金额与订单不符");
        if (!MineEndpoints.spendCoins(u, (int) Math.ceil(expected - 1e-9))) return Reply.retFail(1, "物流币不足");
        o.addProperty("status", PAID);
        o.addProperty("payTime", Store.now());
        o.addProperty("payWay", "物流币");
        issuePolicy(s, o);
        return Reply.ret("");
    }

    /** A policy for a paid order, covering setting insurePolicyDays (default 30) days from startDate. */
    static JsonObject issuePolicy(Store s, JsonObject order) {
        JsonObject p = new JsonObject();
        p.addProperty("cust_id", Store.str(order, "cust_id"));
        p.addProperty("wtOrderId", Store.str(order, "wtOrderId"));
        p.addProperty("insComName", Store.str(order, "insComName"));
        p.addProperty("description", Store.str(order, "description"));
        p.addProperty("invoiceAmt", Store.str(order, "invoiceAmt"));
        p.addProperty("premium", order.get("orderPrice").getAsDouble());
        String start = Store.str(order, "startDate");
        long startMs = Store.parseTime(start, "yyyy-MM-dd");
        p.addProperty("startDate", start);
        p.addProperty("endDate", Store.format(startMs + s.settingInt("insurePolicyDays", 30) * 86_400_000L, "yyyy-MM-dd"));
        s.add("insurePolicies", p);
        String no = Store.format(System.currentTimeMillis(), "yyyyMMdd") + String.format(Locale.ROOT, "%05d", Store.num(p, "_no", 0));
        p.addProperty("applicationId", "TB" + no);
        p.addProperty("policyNo", "PL" + no);
        p.addProperty("attchUrl", "https://insure.example/bx/policy/TB" + no + ".pdf");
        return p;
    }

    // ------------------------------------------------------------------ policies

    /** 已退保 when "_cancelled"; else 待生效 before startDate, 已过期 after endDate, 保障中 between. */
    static String policyStatus(JsonObject p) {
        if (Store.bool(p, "_cancelled")) return "已退保";
        String today = Store.today();
        if (today.compareTo(Store.str(p, "startDate")) < 0) return "待生效";
        if (today.compareTo(Store.str(p, "endDate")) > 0) return "已过期";
        return "保障中";
    }

    private static Reply policyList(Store s, Request q) {
        JsonObject u = UserEndpoints.caller(s, q);
        if (u == null) return Reply.retFail(1, "请先登录");
        String uid = Store.str(u, "userId");
        String status = q.first("status");
        boolean all = status.isEmpty() || "全部保单".equals(status);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : s.find("insurePolicies", p -> uid.equals(Store.str(p, "cust_id")))) {
            JsonObject v = p.deepCopy();
            v.addProperty("status", policyStatus(p));
            if (all || status.equals(Store.str(v, "status"))) out.add(v);
        }
        return page(s, q, out);
    }

    // ------------------------------------------------------------------ files

    private static Reply files(Store s, Request q) {
        if (!"GET".equals(q.method) && !"HEAD".equals(q.method)) return null;
        String path = q.path;
        if (path.startsWith("/bx/pdf/") && path.endsWith(".pdf")) {
            String name = path.substring(8, path.length() - 4);
            JsonObject t = s.first("insureTerms", o -> name.equals(Store.str(o, "name")));
            if (t == null) return null;
            List<String> lines = new ArrayList<>();
            for (JsonElement e : t.getAsJsonArray("lines")) lines.add(e.getAsString());
            return Reply.bytes(pdf(Store.str(t, "name"), lines), "application/pdf");
        }
        if (path.startsWith("/bx/policy/") && path.endsWith(".pdf")) {
            String id = path.substring(11, path.length() - 4);
            JsonObject p = s.first("insurePolicies", o -> id.equals(Store.str(o, "applicationId")));
            if (p == null) return null;
            List<String> lines = new ArrayList<>();
            lines.add("Freight insurance policy");
            lines.add("Policy no: " + Store.str(p, "policyNo"));
            lines.add("Application id: " + Store.str(p, "applicationId"));
            lines.add("Order id: " + Store.str(p, "wtOrderId"));
            lines.add("Insured amount: " + Store.str(p, "invoiceAmt") + " CNY");
            lines.add("Premium: " + money(p.get("premium").getAsDouble()) + " CNY");
            lines.add("Period: " + Store.str(p, "startDate") + " - " + Store.str(p, "endDate"));
            return Reply.bytes(pdf(Store.str(p, "policyNo"), lines), "application/pdf");
        }
        if (path.startsWith("/bx/") && path.endsWith(".html") && path.indexOf('/', 4) < 0) {
            String name = path.substring(4, path.length() - 5);
            JsonObject page = s.first("insurePages", o -> name.equals(Store.str(o, "name")));
            if (page == null) return null;
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Store.str(page, "title")
                    + "</title></head><body><h3>" + Store.str(page, "title") + "</h3><p>" + Store.str(page, "body")
                    + "</p></body></html>";
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
        return null;
    }

    /**
     * A one-page PDF 1.4 with the lines in Helvetica (ASCII text) and the title in the document
     * information (UTF-16BE, so Chinese names stay readable).
     */
    static byte[] pdf(String title, List<String> lines) {
        StringBuilder content = new StringBuilder("BT /F1 12 Tf 50 790 Td 16 TL\n");
        for (String l : lines) {
            content.append('(').append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
                    .replaceAll("[^\\x20-\\x7e]", "?")).append(") Tj T*\n");
        }
        content.append("ET\n");
        StringBuilder hex = new StringBuilder("FEFF");
        for (byte b : title.getBytes(StandardCharsets.UTF_16BE)) hex.append(String.format("%02X", b & 0xff));
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "endstream",
                "<< /Title <" + hex + "> /Producer (stub server) >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", off));
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R /Info 6 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
