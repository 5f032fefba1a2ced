package stubserver;

import com.google.gson.JsonObject;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Push, update and web pages: the MQTT broker PushService connects to (embedded, port 1883 on the
 * server's address StubServer.ip(), started with the server; the app reaches it through
 * -Dpush.broker.host set to that address), the content
 * of a pushed id (GetPushContent.ashx, the bare MyNotification object; an unknown id answers Type
 * -1, which the app ignores) and its page (Notify.aspx), notification click counts
 * (push_UpdateRobOrder.ashx type=Read), the update package (app/release.apk per appType) and the
 * pages the web screens load: VipIntroduce and the help page (ui/WebActivity, JS object "agent"),
 * the agreements and the share page (AgentWebActivity, "agent"), the find-password page
 * (ForgetPassWordActivity) and the slider check (AliActivity, "testInterface").
 */
public final class PushEndpoints implements Module {

    public static final int BROKER_PORT = 1883;
    private static Server broker;

    @Override
    public void register(Router r, Store s) {
        s.loadSeed("/stubserver/seed-push.json");
        startBroker();
        r.get("/GetPushContent.ashx", q -> content(s, q));
        r.get("/Notify.aspx", q -> notifyPage(s, q));
        r.type("/push_UpdateRobOrder.ashx", "Read", q -> click(s, q));
        r.get("/app/release.apk", q -> Reply.bytes(apk(q.first("appType")), FileEndpoints.contentType(".apk")));
        r.get("/LunBo/VipIntroduce", q -> page("物信通会员", "<p>开通物信通：专线推广、营销活动、优先展示。</p><p id=\"user\"></p>"
                + button("开通物信通", "agent.openWindow(true,'com.velmenex.asproject.wutongphxxb.aboutmine.OpenVipActivity',false)")
                + button("我的优惠券", "agent.openCoupon()") + button("专线动态", "agent.openZxdt()")));
        r.get("/mobile/app_help/zqh.html", q -> page("操作帮助", "<p>整车报价按车长、车型和里程计算，仅供参考。</p><p id=\"user\"></p>"
                + button("检查更新", "agent.checkUpdateApp()") + button("我的信息", "agent.jsMsgWithUserId()")));
        r.get("/Register/AgreeMentForIOS", q -> page("网站服务协议", "<p>用户在本网站发布的货源、车源和专线信息应真实有效。</p>"
                + button("返回", "agent.backObjcView()")));
        r.get("/Register/SecrecyAgreeMentForIOS", q -> page("网络用户信息保密协议", "<p>本网站对用户的注册信息和联系方式保密。</p>"
                + button("返回", "agent.backObjcView()")));
        r.get("/AppPages/share/dist/index.html", q -> page("邀请好友", "<p>邀请好友注册，双方各得物流币。</p>"
                + "<script>agent.setWebNavColor(JSON.stringify({color:'#1E6FD9',colorDian:0}));</script>"
                + button("返回", "agent.backObjcView()")));
        r.any("/FindPassword/findPassword.aspx", q -> findPassword(s, q));
        r.get("/app/analyzeNvc.html", q -> page("安全验证", "<p>请按住滑块，拖动到最右边</p>"
                + button("完成验证", "testInterface.getAuthenticateData(JSON.stringify({isPass:true}))")));
    }

    /** Starts the embedded broker once per JVM; a broker already on the port (e.g. mosquitto) is used as it is. */
    static synchronized void startBroker() {
        if (broker != null) return;
        Properties p = new Properties();
        p.setProperty("host", StubServer.ip());
        p.setProperty("port", String.valueOf(BROKER_PORT));
        p.setProperty("websocket_port", "disabled");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        Server server = new Server();
        try {
            server.startServer(new MemoryConfig(p));
            broker = server;
        } catch (IOException | RuntimeException e) {
            System.err.println("[stub-server] MQTT broker not started on " + StubServer.ip() + ":" + BROKER_PORT + ": " + e);
        }
    }

    /** The push of the id, as MyNotificationParse reads it (no envelope). */
    private static Reply content(Store s, Request q) {
        JsonObject push = s.get("pushes", q.first("Id"));
        if (push == null) {
            JsonObject none = new JsonObject();
            none.addProperty("Type", -1);
            return Reply.json(none);
        }
        return Reply.json(Store.view(push));
    }

    private static Reply notifyPage(Store s, Request q) {
        JsonObject push = s.get("pushes", q.first("Id"));
        if (push == null) return null;
        return page(Store.str(push, "Title"), "<p>" + esc(Store.str(push, "Content")) + "</p>");
    }

    /** operation 0 arrived / 1 opened, pushkind the channel, huo_id the goods; one record per report. */
    private static Reply click(Store s, Request q) {
        if (q.first("huo_id").isEmpty()) return Reply.retFail(1, "缺少货源编号");
        JsonObject c = new JsonObject();
        c.addProperty("huiyuan_id", q.first("huiyuan_id"));
        c.addProperty("operation", q.first("operation"));
        c.addProperty("pushkind", q.first("pushkind"));
        c.addProperty("huo_id", q.first("huo_id"));
        c.addProperty("time", Store.now());
        s.add("pushClicks", c);
        return Reply.ret("");
    }

    /**
     * GET shows the form; POST action=sms sends a code to a registered phone, POST action=reset
     * sets the new password when the code is right.
     */
    private static Reply findPassword(Store s, Request q) {
        String msg = "";
        String action = q.first("action");
        if ("POST".equals(q.method) && !action.isEmpty()) {
            String phone = q.first("phone");
            JsonObject u = phone.isEmpty() ? null : s.user(phone);
            if (u == null) {
                msg = "该手机号未注册";
            } else if ("sms".equals(action)) {
                s.issueSms(phone, "findPassword");
                msg = "验证码已发送";
            } else if (q.first("password").length() < 6) {
                msg = "新密码至少6位";
            } else if (!s.useSms(phone, q.first("code"))) {
                msg = "验证码错误";
            } else {
                s.setPassword(u, q.first("password"));
                msg = "密码已重置，请返回登录";
            }
        }
        return page("找回密码", "<form method=\"post\"><p>" + esc(msg) + "</p>"
                + "<input name=\"phone\" placeholder=\"手机号\" value=\"" + esc(q.first("phone")) + "\">"
                + "<button name=\"action\" value=\"sms\">获取验证码</button>"
                + "<input name=\"code\" placeholder=\"验证码\"><input name=\"password\" type=\"password\" placeholder=\"新密码\">"
                + "<button name=\"action\" value=\"reset\">确定</button></form><a href=\"tel:4000000000\">客服电话</a>");
    }

    /**
     * The page the screens show. The app calls versionId(v) and refreshMsgWithUserId("id|name|kind")
     * after each load (ui/WebActivity); the page shows the user it was given.
     */
    static Reply page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title><script>var appVersion='';"
                + "function versionId(v){appVersion=v;}"
                + "function refreshMsgWithUserId(s){var e=document.getElementById('user');if(e){e.textContent=s.split('|')[1]||'';}}"
                + "</script></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static String button(String text, String js) {
        return "<button onclick=\"" + js.replace("\"", "&quot;") + "\">" + esc(text) + "</button>";
    }

    /** A small installer package of the app type (1 车主, 2 货主, 3 物流公司, 4 this app). */
    static byte[] apk(String appType) throws IOException {
        String type = appType.isEmpty() ? "4" : appType;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\nApp-Type: " + type + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
