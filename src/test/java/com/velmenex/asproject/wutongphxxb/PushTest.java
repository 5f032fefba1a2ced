/*
 * Tests the app's push and web paths after a real first start and login through the screens. An
 * MQTT client stands in for the backend: it publishes to the broker that the app's PushService
 * subscribes to, and the test waits for notifications and follows their intents. JPush "opened"
 * broadcasts check where taps lead and what is counted in the Store. UpdataService is run twice to
 * check the failed and the good download. A JavaScript bridge call is replayed from the served
 * page. waitFor polls the looper until a condition holds or time runs out.
 */
package com.velmenex.asproject.wutongphxxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velmenex.asproject.wutongphxxb.aboutmine.OpenVipActivity;
import com.velmenex.asproject.wutongphxxb.main.BidDetailActivity;
import com.velmenex.asproject.wutongphxxb.main.LoadingActivity;
import com.velmenex.asproject.wutongphxxb.main.PhxxbMainViewActivity;
import com.velmenex.asproject.wutongphxxb.ui.GoodsSourceNewsDetailActivity;
import com.velmenex.asproject.wutongphxxb.ui.WebActivity;
import com.velmenex.asproject.wutongphxxb.utils.PreferenceUtils;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.dcloud.uniplugin.utils.FileUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.Store;
import stubserver.StubServer;

/** MQTT push to notification, notification clicks, the update download and the JS bridge of the web screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final AppDriver d = new AppDriver();
    private final Store s = StubServer.ensureStarted().store();

    @After
    public void close() {
        d.close();
    }

    /** A first start (privacy terms accepted, guide skipped), then the login through the login screen. */
    @Before
    public void login() {
        // The device id is set before launch, so the app reads it at first start.
        shadowOf((TelephonyManager) d.app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        d.launch();
        // Accepts the first-start dialog, then skips the guide, each waiting until the button is
        // shown.
        d.clickWhenShown(R.id.tv_yes, 5000);
        d.clickWhenShown(R.id.tvJump, 10000);
        d.runUntil(PhxxbMainViewActivity.class, 15000);
        d.login("zhangwei", "123456");
    }

    private void waitFor(BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        // Returns on success or on timeout without failing, so callers assert afterwards. Each
        // round runs the main looper's queued work, then sleeps 50 ms.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Test
    public void pushFromBrokerPostsNotificationThatOpensNewsDetail() throws Exception {
        // The app reads the broker host from this system property, which must point at the
        // StubServer address.
        assertEquals(StubServer.ip(), System.getProperty("push.broker.host"));
        Intent start = shadowOf(d.app()).getNextStartedService(); // started by the login
        assertEquals(PushService.class.getName(), start.getComponent().getClassName());
        // The service is built with the intent that the login started, then created and given one
        // start command.
        ServiceController<PushService> service = Robolectric.buildService(PushService.class, start).create().startCommand(0, 1);

        MqttClient backend = new MqttClient("tcp://" + StubServer.ip() + ":1883", "push-backend", new MemoryPersistence());
        backend.connect();
        // The payload is the push id; the notification is posted under that id, as the waits below
        // check.
        backend.publish("a", "9710".getBytes(), 0, true); // retained: delivered once the app has subscribed
        NotificationManager nm = (NotificationManager) d.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // the app's connect alone may take its 30 s timeout on a busy machine; the wait ends as the notification shows
        waitFor(() -> shadowOf(nm).getNotification(9710) != null, 60000);
        s.add("pushes", new com.google.gson.Gson().fromJson("{\"Tuisong_id\":9712,\"Type\":1,\"Title\":\"系统通知\",\"Content\":\"服务已更新\"}",
                com.google.gson.JsonObject.class)); // type 1: its tap goes to the push service itself
        // Not retained, since the service is already subscribed; this push's record, with Type 1,
        // was added to the Store first.
        backend.publish("a", "9712".getBytes(), 0, false);
        waitFor(() -> shadowOf(nm).getNotification(9712) != null, 10000);
        assertTrue(shadowOf(shadowOf(nm).getNotification(9712).contentIntent).isServiceIntent());
        // An empty retained message clears the retained 9710 on the broker, so later connections
        // do not receive it again.
        backend.publish("a", new byte[0], 0, true);
        backend.disconnect();
        service.destroy();

        Notification n = shadowOf(nm).getNotification(9710);
        assertNotNull(n);
        assertEquals("货源资讯", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        // The saved intent inside the notification's PendingIntent is started as a tap would start
        // it.
        Activity detail = d.start(shadowOf(n.contentIntent).getSavedIntent());
        assertTrue(detail instanceof GoodsSourceNewsDetailActivity);
        // The detail screen loads the notify page for Id 9710.
        assertEquals("http://notify.example/Notify.aspx?Id=9710",
                shadowOf((WebView) detail.findViewById(R.id.info_web)).getLastLoadedUrl());
    }

    private Intent jpushOpened(String extras) {
        String pkg = d.app().getPackageName();
        // Limited to the app's package, with the package as category, so only the app's own JPush
        // receiver gets it.
        return new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").setPackage(pkg).addCategory(pkg)
                .putExtra("jpush_kind", "notify_opened").putExtra("notificationExtras", extras);
    }

    @Test
    public void openedGoodsPushIsCountedAndOpensGoods() {
        d.app().sendBroadcast(jpushOpened("{\"pushKind\":\"goods\",\"goodsID\":\"20001\"}"));
        // The Store records the click asynchronously, so the test waits until a pushClicks record
        // for 20001 exists.
        waitFor(() -> s.count("pushClicks", c -> "20001".equals(Store.str(c, "huo_id"))) > 0, 6000);
        Intent next = shadowOf(d.app()).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("20001", next.getStringExtra("push_goods_id"));
        assertEquals("1", Store.str(s.first("pushClicks", c -> "20001".equals(Store.str(c, "huo_id"))), "operation"));
    }

    @Test
    public void openedBidPushShowsTheLineRoute() {
        JsonObject line = s.get("lines", "50001"); // a bid push names the line's areas by their ids
        d.app().sendBroadcast(jpushOpened("{\"pushKind\":\"bidLine\",\"lineID\":50001,\"fromArea\":\"" + Store.str(line, "fromareaId")
                + "\",\"toArea\":\"" + Store.str(line, "toareaId") + "\",\"lineState\":3,\"currentPX\":8}"));
        Activity bid = d.runUntil(BidDetailActivity.class, 4000);
        d.run(1500);
        String route = ((TextView) bid.findViewById(R.id.tv_bid_detail_from)).getText().toString();
        assertTrue(route, route.contains("郑州市 金水区") && route.contains("朝阳区"));
    }

    @Test
    public void goodsPushWithoutGoodsIdOpensNothing() {
        // All clicks are counted first, so the test can show that no click record was added.
        int before = s.count("pushClicks", c -> true);
        d.app().sendBroadcast(jpushOpened("{\"pushKind\":\"goods\",\"goodsID\":\"\"}"));
        d.run(800);
        assertNull(shadowOf(d.app()).getNextStartedActivity());
        assertEquals(before, s.count("pushClicks", c -> true));
    }

    @Test
    public void updateServiceDownloadsTheApkAndOpensTheInstaller() throws Exception {
        File blocked = new File(FileUtils.getVideoCachePath(), "wtphxxb.apk");
        // A directory at the apk's path makes the write fail; mkdirs returning true also shows
        // that nothing was there before.
        assertTrue(blocked.mkdirs()); // a download that can't be written ends the update too
        Robolectric.buildService(UpdataService.class, new Intent().putExtra("appType", 4)).create().startCommand(0, 1);
        // getPrefBoolean defaults to true, so a missing "updating" key counts as still updating;
        // the wait ends once the service clears it.
        waitFor(() -> !PreferenceUtils.getPrefBoolean(d.app(), "downLoadApp", "updating", true), 15000);
        assertTrue(!PreferenceUtils.getPrefBoolean(d.app(), "downLoadApp", "updating", true));
        // After the failed write, no installer is started.
        assertNull(shadowOf(d.app()).getNextStartedActivity());
        // The directory is empty, so delete removes it and the second run can write the file.
        blocked.delete();
        Robolectric.buildService(UpdataService.class, new Intent().putExtra("appType", 4)).create().startCommand(0, 1);
        waitFor(() -> !PreferenceUtils.getPrefBoolean(d.app(), "downLoadApp", "updating", true), 15000);
        File apk = new File(FileUtils.getVideoCachePath(), "wtphxxb.apk");
        // Read as ISO-8859-1, so every byte maps to one character and the zip entry name can be
        // found in the binary.
        assertTrue(new String(Files.readAllBytes(apk.toPath()), "ISO-8859-1").contains("META-INF/MANIFEST.MF"));
        Intent install = shadowOf(d.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void webPageBridgeCallReachesItsHandler() throws Exception {
        String url = "http://m.logistics-app.example/LunBo/VipIntroduce?custID=10001";
        Activity web = d.start(new Intent(d.app(), WebActivity.class).putExtra("linkUrl", url));
        WebView view = web.findViewById(R.id.webView);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // The page's HTML is fetched over HTTP from the same URL to find the bridge call it makes.
        String page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        callFromPage(view, page, "openWindow");
        Intent next = shadowOf(d.app()).getNextStartedActivity();
        assertEquals(OpenVipActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Runs the page's agent.method(args) on the object the screen added as "agent", as the JS engine would. */
    private static void callFromPage(WebView view, String page, String method) throws Exception {
        // Matches the first agent.method(...) call, with its arguments running up to the first
        // ")".
        Matcher m = Pattern.compile("agent\\." + method + "\\(([^)]*)\\)").matcher(page);
        assertTrue(m.find());
        List<Object> args = new ArrayList<>();
        for (String a : m.group(1).split(",")) {
            a = a.trim();
            // Quoted arguments lose their quotes and stay strings; any other argument becomes
            // Boolean.valueOf, so only "true" gives true. For example, agent.x('vip', true) gives
            // ["vip", true], and an empty argument list gives no arguments.
            if (!a.isEmpty()) args.add(a.startsWith("'") ? a.substring(1, a.length() - 1) : (Object) Boolean.valueOf(a));
        }
        // The object the screen registered under the name "agent".
        Object agent = shadowOf(view).getJavascriptInterface("agent");
        for (Method x : agent.getClass().getMethods()) {
            // Only public methods marked @JavascriptInterface count, as in a real WebView; the
            // first one with that name is invoked.
            if (x.getName().equals(method) && x.isAnnotationPresent(JavascriptInterface.class)) {
                x.invoke(agent, args.toArray());
                return;
            }
        }
        throw new AssertionError("no handler " + method);
    }
}
