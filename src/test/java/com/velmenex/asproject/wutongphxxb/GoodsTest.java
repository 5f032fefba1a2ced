/*
 * Robolectric tests that drive the goods screens (search, detail, board, publish pages and the
 * user's own goods list) through AppDriver. They run against the stub server, whose Store each
 * test seeds before acting and reads afterwards to check what the app sent. The private helpers
 * find a shown view by text or id in the newest window and click it, then advance the main looper
 * for a fixed time with d.run. pick replays a for-result round trip between two activities, and
 * dial catches the tel: intent a call starts. JUnit runs the tests in name order; setUp reopens
 * the area database before each test and close() shuts the driver after it.
 */
package com.velmenex.asproject.wutongphxxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.google.gson.JsonObject;
import com.velmenex.asproject.wutongphxxb.aboutgood.GoodSourceDetailNewActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.GoodSourceManagerActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.GoodSourcePlateActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.PublishGoodActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.PublishGoodNewActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.SearchGoodSourceActivity;
import com.velmenex.asproject.wutongphxxb.baidumap.view.MapMarkActivity;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GoodsTest {
    /**
     * The driver owns the launched activities; d.current is the activity that clicks, pick and
     * type act on, so the helpers here move it by hand when they finish or return activities.
     */
    private final AppDriver d = new AppDriver();
    /**
     * ensureStarted hands back the running stub server, and every test shares its store. That is
     * why tests add copies under fresh ids from nextId and count records relative to a value read
     * before acting.
     */
    private final Store s = StubServer.ensureStarted().store();

    @Before
    public void setUp() {
        // With the first-start flag off, launching skips the splash and guide; openPublish turns
        // it back on when it needs the splash.
        ActivityUtils.setFirstStart(false);
        MyApplication.APP_STATUS = 1;
        // the area database an earlier start's splash prepared, opened anew by this process
        com.velmenex.asproject.wutongphxxb.db.DaoManager.getInstance().closeConnection();
        // The close must come before initDatabase so the manager holds no session on a file this
        // process did not open.
        WTDataBaseManager.getsInstance().initDatabase(d.app());
    }

    @After
    public void close() {
        // Runs after every test, including failed ones, so no activity carries over into the next
        // test.
        d.close();
    }

    /** Taps the shown view holding this text (or its clickable parent) in the newest window that has one. */
    private void tap(String text) {
        java.util.List<View> roots = AppDriver.windows();
        // Walks the windows from the end, which is the newest, so text on a dialog wins over the
        // same text on the page under it.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = withText(roots.get(i), text);
            if (v != null) {
                while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                v.performClick();
                // 1200 ms of looper time lets the click's handlers, requests and any started
                // activity settle before the next step.
                d.run(1200);
                return;
            }
        }
        // The failure message lists every text on screen, so a wrong label shows what was there
        // instead.
        throw new AssertionError("no " + text + " in " + shown());
    }

    private static View withText(View v, String text) {
        // A view that is not shown hides its whole subtree, so the walk prunes it right away.
        if (!v.isShown()) return null;
        // Matches by contains in depth-first order, so tap("13") takes the first shown label
        // holding "13" anywhere in its text.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = withText(((ViewGroup) v).getChildAt(i), text);
                if (c != null) return c;
            }
        }
        return null;
    }

    /** Taps the shown view with this id in the newest window that has one (hidden pages may hold the same ids), as a finger can. */
    private void click(int id) {
        d.run(200); // the screen is drawn as the last step left it
        View v = null;
        // Scans every window and keeps the last match, so the newest window that holds the id
        // wins. Hidden copies of the same id in earlier pages return null and are skipped.
        for (View root : AppDriver.windows()) v = byId(root, id) != null ? byId(root, id) : v;
        assertNotNull("no view " + d.app().getResources().getResourceEntryName(id) + " in " + shown(), v);
        // A view that is shown but laid out with zero width or height could not be hit by a
        // finger, so it fails here rather than being clicked.
        assertTrue("no finger reaches " + d.app().getResources().getResourceEntryName(id), v.getWidth() > 0 && v.getHeight() > 0);
        v.performClick();
        d.run(1500);
    }

    private static View byId(View v, int id) {
        // Three cases. A hidden view gives null. A shown view with the id gives itself. A shown
        // view with another id falls through to search its children.
        if (!v.isShown() || v.getId() == id) return v.isShown() ? v : null;
        // The instanceof check sits in the loop condition, so a leaf view runs no iterations and
        // ends with null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = byId(((ViewGroup) v).getChildAt(i), id);
            if (c != null) return c;
        }
        return null;
    }

    /** Texts of the current screen and of the dialogs and popups shown over it. */
    private String shown() {
        java.util.List<View> ws = AppDriver.windows();
        StringBuilder b = new StringBuilder();
        // Starts at the current activity's decor view so pages underneath are left out. If indexOf
        // returns -1, max turns it into 0 and every window is included.
        for (int i = Math.max(0, ws.indexOf(d.current.getWindow().getDecorView())); i < ws.size(); i++) {
            b.append(AppDriver.texts(ws.get(i))).append('\n');
        }
        return b.toString();
    }

    /** Taps the view with this id and idles (not following activities) until the app dials; the dialled number. */
    private String dial(int id) {
        // This uses the static AppDriver.click, not the helper above, and fails if no view with
        // the id was found.
        assertTrue(AppDriver.click(id));
        // Gives up after 5 s of wall time. Each round idles the looper 100 ms and takes the next
        // started intent; intents that are not tel: are used up and dropped.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent i = shadowOf(d.app()).getNextStartedActivity();
            // For the data "tel:13800000004", the scheme-specific part is the bare number the test
            // compares.
            if (i != null && i.getData() != null && "tel".equals(i.getData().getScheme())) return i.getData().getSchemeSpecificPart();
            try {
                // The short sleep gives threads other than the main looper real time to answer
                // before the next idle.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }
        // null means nothing was dialled in time, so the caller's assertEquals reports the
        // expected number against null.
        return null;
    }

    /** Opens the goods search from the home screen's entry, filtered to 13 m cars. */
    private void searchFromHome() {
        d.run(2000); // the home screen locates the device first
        click(R.id.ll_home_find_goods);
        // The home entry starts the search page; runUntil waits up to 5 s for it to become
        // current.
        d.runUntil(SearchGoodSourceActivity.class, 5000);
        d.run(1500);
        // Opens the car filter, then picks length 13 and the car type by their labels before
        // confirming.
        click(R.id.cb_good_source_list_car_length);
        tap("13");
        tap("高栏车");
        click(R.id.btn_source_select_confirm);
        d.run(1500);
    }

    /**
     * Runs a picker the host started for a result: acts in it, then hands its result back to the host,
     * as Android does when the picker finishes.
     */
    private void pick(Activity host, int opener, Runnable act) {
        click(opener);
        // The opener's click has run the looper, so d.current is now whatever it started. The next
        // assert checks that this is a new activity.
        Activity picker = d.current;
        assertTrue(picker != host);
        act.run();
        // The picker must have set its result and finished itself; otherwise its result would mean
        // nothing.
        assertTrue(picker.isFinishing());
        // Robolectric does not route results by itself. receiveResult calls the host's
        // onActivityResult with the picker's request intent, result code and data.
        shadowOf(host).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Points the driver back at the host, since the finished picker would still be current.
        d.current = host;
        d.run(1500);
    }

    @Test
    public void searchGoodsWithFilterAndCallShipper() {
        d.login("zhangwei", "123456");
        searchFromHome();
        // After the filter, list rows show the route from the located county to the destination.
        assertTrue(shown(), shown().contains("郑州市 金水区 [箭头] 北京市 朝阳区"));
        assertTrue(!shown().contains("兰山区"));
        // Counts this customer's call records before dialling, so the check after the call needs
        // exactly one more.
        int calls = s.count("callRecords", c -> "10001".equals(Store.str(c, "cust_id")));
        assertEquals("13800000004", dial(R.id.iv_call));
        d.run(1500);
        // The extra 1500 ms lets the call record request reach the store before it is counted.
        assertEquals(calls + 1, s.count("callRecords", c -> "10001".equals(Store.str(c, "cust_id"))));
        click(R.id.tv_contact_customer_service);
        // The customer-service link opens a tip page; the test waits up to 3 s for it.
        Activity tip = d.runUntil(com.velmenex.asproject.wutongphxxb.aboutgood.TipActivity.class, 3000);
        assertTrue(shown(), shown().contains("客服热线 4000000001"));
        tap("知道了");
        assertTrue(tip.isFinishing());
    }

    @Test
    public void goodsDetailCollectCallAndAccept() {
        // A deep copy keeps seeded goods 20001 unchanged for the other tests.
        JsonObject g = s.get("goods", "20001").deepCopy();
        String gid = String.valueOf(s.nextId("goods"));
        g.addProperty("goodsId", gid);
        g.addProperty("custKind", "货源提供商");
        g.addProperty("goods_name", "钢材样品");
        g.addProperty("data_time", Store.now());
        g.addProperty("statePX", 3); // in a paid ranking: recommended, each call costs its owner 2 coins
        g.addProperty("bidPx", 2);
        s.add("goods", g);
        JsonObject owner = s.userById(Store.str(g, "cust_id"));
        // The owner starts at 10 coins with 0 given ones, so one call at bidPx 2 should leave 10 −
        // 2 = 8, checked after the dial.
        owner.addProperty("_score", 10);
        owner.addProperty("_scoreGive", 0);
        d.login("zhangwei", "123456");
        searchFromHome();
        tap("钢材样品");
        d.runUntil(GoodSourceDetailNewActivity.class, 5000);
        click(R.id.img_collect);
        // Collecting is stored asynchronously, so this polls up to 10 × 300 ms until the
        // collection appears.
        for (int i = 0; i < 10 && s.count("collections", c -> gid.equals(Store.str(c, "cTypeId"))) == 0; i++) d.run(300);
        assertEquals(shown(), 1, s.count("collections", c -> "10001".equals(Store.str(c, "cust_id")) && gid.equals(Store.str(c, "cTypeId"))));
        assertEquals("13800000004", dial(R.id.tv_call));
        // The 2500 ms covers the charge request that follows the call.
        d.run(2500);
        assertEquals(8, Store.num(owner, "_score", 0));
        // Accepting the order shows the route with an arrow between the two counties.
        click(R.id.tv_jiedan);
        assertTrue(shown(), shown().contains("郑州市 金水区 → 北京市 朝阳区"));
    }

    @Test
    public void unverifiedCarrierIsAskedToVerify() {
        d.login("lihua", "654321");
        searchFromHome();
        // ll_all opens a goods from the filtered list; the second seeded user has not verified.
        click(R.id.ll_all);
        d.runUntil(GoodSourceDetailNewActivity.class, 5000);
        click(R.id.tv_call);
        // A call by an unverified user is answered with a prompt to complete the profile, not with
        // a dial.
        assertTrue(shown(), shown().contains("去完善资料"));
    }

    @Test
    public void goodsBoardOpensDetail() throws Exception {
        d.login("zhangwei", "123456");
        // Starts the goods board directly rather than through the home screen.
        Activity plate = d.start(new Intent(d.app(), GoodSourcePlateActivity.class));
        d.run(2500);
        assertTrue(shown(), shown().contains("河南省郑州市管城回族区"));
        // On the default board both the from and to filter labels are hidden.
        assertTrue(!plate.findViewById(R.id.tv_good_source_plate_from).isShown() && !plate.findViewById(R.id.tv_good_source_plate_to).isShown());
        click(R.id.ll_item_plate_root);
        d.runUntil(GoodSourceDetailNewActivity.class, 3000);
        assertTrue(shown(), shown().contains("机械设备，20吨，30方，4台"));
        Activity detail = d.current;
        click(R.id.ll_look_line);
        assertTrue(d.current instanceof MapMarkActivity);
        // MapTest.markers reads the markers off the map view; the route's two ends are expected.
        java.util.List<Marker> ends = MapTest.markers(d.current.findViewById(R.id.mapView)); // the route's start and end
        assertEquals(2, ends.size());
        // The start lies near latitude 34.75 and the end near 23.12, each within 0.01.
        assertEquals(34.7538, ends.get(0).getPosition().latitude, 0.01);
        assertEquals(23.1246, ends.get(1).getPosition().latitude, 0.01);
        com.baidu.mapapi.map.MapView map = d.current.findViewById(R.id.mapView);
        // The dot is 6 dp converted to pixels; at density 2.0 that is 12 px.
        float dot = 6 * d.app().getResources().getDisplayMetrics().density; // a marker: a dot drawn above its point
        for (Marker end : ends) { // both ends show whole on the map
            float[] p = MapTest.onScreen(map, end.getPosition());
            // Each end must keep one dot's width from the left and right edges and two dots from
            // the top, because the marker is drawn above its point. The bottom is allowed up to
            // the edge.
            assertTrue(p[0] + "," + p[1], p[0] >= dot && p[0] <= map.getWidth() - dot && p[1] >= 2 * dot && p[1] <= map.getHeight());
        }
        // the route drawn on screen in its line colour
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(map.getWidth(), map.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        map.draw(new android.graphics.Canvas(b));
        int line = 0;
        // Counts pixels that exactly match the route colour; more than 500 means the line really
        // got drawn, not just a few pixels.
        for (int x = 0; x < b.getWidth(); x++) for (int y = 0; y < b.getHeight(); y++) if (b.getPixel(x, y) == 0xFF0D79FF) line++;
        assertTrue("route pixels: " + line, line > 500);
        // Finishing the map and the detail returns the driver to the board the test kept.
        d.current.finish();
        detail.finish();
        d.current = plate;
        click(R.id.tv_good_source_plate_only_area); // the board by area: goods from Beijing Chaoyang
        click(R.id.rl_search);
        ((TextView) byId(AppDriver.windows().get(AppDriver.windows().size() - 1), R.id.et_search_region)).setText("朝阳");
        d.run(500);
        tap("北京市 朝阳区");
        d.run(2000);
        // After picking the county, the area filter label shows its province.
        assertEquals("北京市", ((TextView) plate.findViewById(R.id.tv_good_source_plate_only_area)).getText().toString());
        // Goods from the first board's address are no longer listed.
        assertTrue(shown(), !shown().contains("河南省郑州市管城回族区"));
    }

    /**
     * Goes through the first start (its splash prepares the area database the publish pages read; a
     * new process has no session open on an earlier test's file), logs in zhangwei, keeps a receiver
     * contact of him and opens the native publish page.
     */
    private Activity openPublish(String name, String phone, String area, String lat, String lng) {
        // Closing the session lets the splash of this new start prepare and open the area database
        // itself.
        com.velmenex.asproject.wutongphxxb.db.DaoManager.getInstance().closeConnection();
        ActivityUtils.setFirstStart(true);
        d.launch();
        // Accepts the terms within 5 s, then skips the guide within 10 s, then waits for the main
        // screen.
        assertTrue(d.clickWhenShown(R.id.tv_yes, 5000));
        assertTrue(d.clickWhenShown(R.id.tvJump, 10000));
        d.runUntil(com.velmenex.asproject.wutongphxxb.main.PhxxbMainViewActivity.class, 15000);
        d.login("zhangwei", "123456");
        JsonObject to = new JsonObject();
        // Each pair becomes one field of the contact record, tied to owner 10001.
        for (String[] kv : new String[][]{{"_owner", "10001"}, {"_kind", "1"}, {"name", name}, {"phone", phone},
                {"area", area}, {"address", "东直门"}, {"lat", lat}, {"lng", lng}, {"default", "0"}}) {
            to.addProperty(kv[0], kv[1]);
        }
        // A fresh id keeps several calls from colliding with each other or with seeded contacts.
        to.addProperty("id", String.valueOf(s.nextId("contacts")));
        s.add("contacts", to);
        // The publish page is started directly and given 2 s to load before the test acts on it.
        Activity host = d.start(new Intent(d.app(), PublishGoodActivity.class));
        d.run(2000);
        return host;
    }

    /**
     * Sets the text without key events. If the field is hidden, byId returns null and the cast
     * call throws.
     */
    private void type(int id, String text) {
        ((TextView) byId(d.current.getWindow().getDecorView(), id)).setText(text);
    }

    @Test
    public void publishCallCarGoods() {
        Activity host = openPublish("王收货", "13900000031", "110101", "39.94", "116.43");
        // The car-type picker returns as soon as its item is clicked.
        pick(host, R.id.tv_publish_good_call_car_car_type, () -> click(R.id.btn_item_car_type));
        pick(host, R.id.tv_publish_good_frequent_to, () -> {
            d.run(1500);
            // Picks the receiver contact added by openPublish from the frequent list.
            tap("王收货");
        });
        click(R.id.cb_register_agree);
        click(R.id.btn_publish_good_call_car_accept);
        d.run(2000);
        // The failure message carries the screen texts and the latest toast, which usually says
        // why publishing was refused.
        assertNotNull(shown() + ShadowToast.getTextOfLatestToast(), s.first("goods", g -> "13900000031".equals(Store.str(g, "daoHuo_phone"))));
        // The success note is a dialog that closes after 1.5 s, so the test looks in Robolectric's
        // record of shown dialogs, not on screen.
        assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().stream() // the success note, shown 1.5 s
                .anyMatch(x -> AppDriver.texts(x.getWindow().getDecorView()).toString().contains("发布成功")));
    }

    /** Fills the same-town page: the receiver contact and the goods (furniture, 800 kg, 6 m³, 12 pieces). */
    private Activity sameTown(String area) {
        Activity host = openPublish("赵搬家", "13900000032", area, "39.94", "116.43");
        click(R.id.rb_publish_good_same_town);
        // In the frequent list the contact is tapped at once; this picker needs no extra wait.
        pick(host, R.id.tv_publish_good_frequent_to, () -> tap("赵搬家"));
        pick(host, R.id.fl_publish_good_good_description, () -> {
            type(R.id.et_publish_good_info_good_name, "家具");
            type(R.id.et_publish_good_info_sum_weight, "800");
            type(R.id.et_publish_good_info_sum_volume, "6");
            type(R.id.et_publish_good_info_sum_count, "12");
            click(R.id.btn_publish_good_info_accept);
        });
        click(R.id.cb_register_agree);
        // Next goes on to the cost page, which the callers wait for.
        click(R.id.btn_publish_good_same_town_next);
        return host;
    }

    @Test
    public void publishSameTownGoods() {
        sameTown("110101");
        d.runUntil(com.velmenex.asproject.wutongphxxb.aboutgood.CostDetailActivity.class, 3000);
        click(R.id.ll_cost_detail_to); // the receiver pays
        click(R.id.btn_cost_detail_accept);
        JsonObject g = s.first("goods", x -> "13900000032".equals(Store.str(x, "daoHuo_phone")));
        assertNotNull(shown() + ShadowToast.getTextOfLatestToast(), g);
        // Expects name, weight 800, count 12, the same-town mode and pay type 0 for the receiver
        // paying; the volume is not checked.
        assertEquals("家具 800 12 同城 0", Store.str(g, "goods_name") + " " + Store.str(g, "zaizhong") + " "
                + Store.str(g, "shuliang") + " " + Store.str(g, "trans_mode") + " " + Store.str(g, "payType"));
    }

    @Test
    public void sameTownRefusesTwoCities() {
        sameTown("410102");
        // A receiver in the other area code makes the page stop at next with this toast.
        assertEquals("请填写相同的城市", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishLineDirectGoods() {
        JsonObject line = new JsonObject(); // a carrier's dedicated line Beijing → Zhengzhou, 200 yuan a tonne
        String lid = String.valueOf(s.nextId("lines"));
        for (String[] kv : new String[][]{{"id", lid}, {"cust_id", "10005"}, {"company", "京豫快线"}, {"frompro", "北京市"}, {"fromcity", "北京市"},
                {"topro", "河南省"}, {"tocity", "郑州市"}, {"price_zhong", "200"}, {"price_qing", "70"}, {"state", "1"}, {"backReceipt", "5"}}) line.addProperty(kv[0], kv[1]);
        s.add("lines", line);
        Activity host = openPublish("孙专线", "13900000033", "410105", "34.80", "113.66");
        click(R.id.rb_publish_good_line_direct);
        pick(host, R.id.tv_publish_good_frequent_to, () -> tap("孙专线"));
        tap("京豫快线");
        pick(host, R.id.ll_publish_good_info_sum_name, () -> {
            type(R.id.et_select_good_name, "机械配件");
            click(R.id.tv_select_good_name_accept);
        });
        // Weight 3 tonnes. The stored goods should carry 3000 kg and a freight of 3 × 200 = 600
        // from the line's price per tonne.
        type(R.id.et_publish_good_info_sum_weight, "3");
        // Turns on the return receipt, whose picker follows.
        click(R.id.tcb_publish_line_direct_back);
        pick(host, R.id.ll_publish_good_line_direct_return_order, () -> { // two copies, by fax, signed and stamped
            type(R.id.et_return_order_count, "2");
            type(R.id.et_return_order_require, "签字盖章");
            click(R.id.rb_return_order_fax);
            click(R.id.btn_return_order_accept);
        });
        // The page summarises the receipt as count, requirement and method.
        assertTrue(shown(), shown().contains("2份，签字盖章，传真"));
        click(R.id.cb_register_agree);
        click(R.id.btn_publish_good_line_direct_next);
        d.runUntil(com.velmenex.asproject.wutongphxxb.aboutgood.CostDetailActivity.class, 3000);
        click(R.id.btn_cost_detail_accept);
        JsonObject g = s.first("goods", x -> "13900000033".equals(Store.str(x, "daoHuo_phone")));
        assertNotNull(shown() + ShadowToast.getTextOfLatestToast(), g);
        // replace(".0", "") turns a stored "3000.0" into "3000" before comparing; the goods must
        // also point to the line's id and the receiver's city.
        assertEquals("机械配件 3000 600 专线直达 郑州市 " + lid, Store.str(g, "goods_name") + " " + Store.str(g, "zaizhong").replace(".0", "") + " "
                + Store.str(g, "huo_freight_rates") + " " + Store.str(g, "trans_mode") + " " + Store.str(Store.obj(g, "to"), "city") + " " + Store.str(g, "wshiMainlineid"));
        assertEquals("2 2 签字盖章", Store.str(g, "receipt_Type") + " " + Store.str(g, "receipt_Num") + " " + Store.str(g, "receipt_Remark"));
    }

    @Test
    public void publishInterGoods() {
        Activity host = openPublish("孙专线", "13900000033", "410105", "34.80", "113.66");
        click(R.id.rb_publish_good_inter_trans);
        // Taps the first entry of the app's own type array, so the label is not written into the
        // test.
        String way = d.app().getResources().getStringArray(R.array.interGoodsType)[0];
        pick(host, R.id.tv_publish_good_inter_trans_good_type, () -> tap(way));
        pick(host, R.id.ll_publish_good_to_area, () -> tap("日本"));
        pick(host, R.id.tv_publish_good_good_info_name, () -> {
            type(R.id.et_select_good_name, "样品服装");
            click(R.id.tv_select_good_name_accept);
        });
        type(R.id.et_publish_good_good_info_weight, "2");
        click(R.id.cb_register_agree);
        click(R.id.btn_publish_good_publish_now);
        JsonObject g = s.first("interGoods", x -> "样品服装".equals(Store.str(x, "goodsName")) && "10001".equals(Store.str(x, "cust_id")));
        assertNotNull(shown() + ShadowToast.getTextOfLatestToast(), g);
        // Expects nation and city taken from the located position, and the entered weight with its
        // unit.
        assertEquals("中国 郑州 日本 2 吨", Store.str(g, "fromNation") + " " + Store.str(g, "fromCity") + " " + Store.str(g, "toNation")
                + " " + Store.num(g, "weight", 0) + " " + Store.str(g, "weightUnit"));
    }

    @Test
    public void interRoadWayCarRequirement() {
        Activity host = openPublish("孙专线", "13900000033", "410105", "34.80", "113.66");
        click(R.id.rb_publish_good_inter_trans);
        pick(host, R.id.tv_publish_good_inter_trans_good_type, () -> tap("公路"));
        pick(host, R.id.ll_publish_good_inter_trans_road_way, () -> { // the car picker, opened with no lengths taken
            // With no lengths taken yet, the last car type must sit fully above the length list,
            // so no row is covered.
            View lastType = withText(d.current.getWindow().getDecorView(), "中栏车");
            int[] at = new int[2], lengths = new int[2];
            lastType.getLocationOnScreen(at);
            d.current.findViewById(R.id.rv_car_length).getLocationOnScreen(lengths);
            assertTrue(at[1] + lastType.getHeight() <= lengths[1]); // the type grid's last row lies above the lengths
            tap("厢式货车");
            // Two lengths taken give the range 1.8–9.6 shown on the page after accepting.
            tap("1.8");
            tap("9.6");
            click(R.id.btn_car_requirement_accept);
        });
        assertTrue(shown(), shown().contains("1.8-9.6米，厢式货车"));
    }

    @Test
    public void addAndEditContactFromPublishPage() {
        Activity host = openPublish("王收货", "13900000031", "110101", "39.94", "116.43");
        pick(host, R.id.fl_publish_good_area_info_to, () -> {
            type(R.id.et_link_man_operate_name, "钱新人");
            type(R.id.et_link_man_operate_phone, "13900000035");
            click(R.id.tv_link_man_operate_area);
            View list = byId(AppDriver.windows().get(AppDriver.windows().size() - 1), R.id.rl_area); // the dialog's county column, laid out
            // Measuring and laying out the dialog's column at 480 × 4000 px makes the list bind
            // and show enough rows for the county label to be found and tapped.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
            tap("东城区");
            click(R.id.btn_link_man_operate_save);
        });
        JsonObject c = s.first("contacts", x -> "13900000035".equals(Store.str(x, "phone")));
        assertNotNull(ShadowToast.getTextOfLatestToast(), c);
        // The new contact must be stored with the chosen area, kind 1 and the logged-in owner.
        assertEquals("钱新人 110101 1 10001", Store.str(c, "name") + " " + Store.str(c, "area") + " " + Store.str(c, "_kind") + " " + Store.str(c, "_owner"));
        pick(host, R.id.fl_publish_good_area_info_to, () -> { // the page's receiver now is that contact: an edit
            type(R.id.et_link_man_operate_address, "王府井");
            click(R.id.btn_link_man_operate_save);
        });
        // Reads the same object fetched before, so the edit must have updated that record in
        // place, not added a new one.
        assertEquals("王府井", Store.str(c, "address"));
        pick(host, R.id.tv_publish_good_frequent_to, () -> {
            d.run(1500);
            // The edited contact must still be offered in the frequent list.
            tap("钱新人");
        });
    }

    @Test
    public void contactWithoutNameIsRefused() {
        // Started with no one logged in; save with an empty name is refused before anything is
        // sent.
        d.start(new Intent(d.app(), com.velmenex.asproject.wutongphxxb.aboutgood.LinkManOperateActivity.class));
        click(R.id.btn_link_man_operate_save);
        assertEquals("请输入联系人姓名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishWithoutCarTypeIsRefused() {
        d.login("zhangwei", "123456");
        d.start(new Intent(d.app(), PublishGoodActivity.class));
        d.run(2000);
        click(R.id.cb_register_agree);
        // Publishing without first picking a car type is refused with a toast.
        click(R.id.btn_publish_good_call_car_accept);
        assertEquals("请选择需求车型", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void h5PublishPageBridge() {
        d.login("zhangwei", "123456");
        click(R.id.ll_home_publish_goods);
        PublishGoodNewActivity page = (PublishGoodNewActivity) d.runUntil(PublishGoodNewActivity.class, 5000);
        d.run(1500);
        // Calls the page's bridge methods directly, as its web content would; the second one
        // should open the goods manager and finish the page.
        page.getNativeUserData();
        page.backManageCNGoods();
        assertTrue(d.runUntil(GoodSourceManagerActivity.class, 3000) instanceof GoodSourceManagerActivity);
        assertTrue(page.isFinishing());
    }

    /** A copy of zhangwei's goods 20004 under a new id, dated an hour ahead so it heads his goods list; its id. */
    private String newOwnGoods() {
        JsonObject g = s.get("goods", "20004").deepCopy();
        String gid = String.valueOf(s.nextId("goods"));
        g.addProperty("goodsId", gid);
        // Dated 3,600,000 ms, or one hour, ahead so it sorts first in the owner's list and its row
        // is the one found by id.
        g.addProperty("data_time", Store.format(System.currentTimeMillis() + 3_600_000L, Store.TIME));
        s.add("goods", g);
        return gid;
    }

    /** Logs zhangwei in and opens his goods list from the home screen. */
    private void openMyGoods() {
        d.login("zhangwei", "123456");
        click(R.id.ll_home_manager_goods);
        d.runUntil(GoodSourceManagerActivity.class, 5000);
        d.run(2000);
    }

    @Test
    public void myGoodsShowWhoViewedThem() {
        String gid = newOwnGoods();
        JsonObject view = new JsonObject(); // chenjing opened it today
        // The browse record ties viewer 10004 to this goods and its owner, timed now.
        for (String[] kv : new String[][]{{"goodsId", gid}, {"viewer", "10004"}, {"owner", "10001"}, {"time", Store.now()}}) view.addProperty(kv[0], kv[1]);
        s.add("goodsBrowse", view);
        openMyGoods();
        click(R.id.ll_item_good_source_manager);
        d.runUntil(com.velmenex.asproject.wutongphxxb.aboutgood.GoodsScanRecordActivity.class, 3000);
        d.run(1500);
        // The record page names the viewer and a count of one view.
        assertTrue(shown(), shown().contains("陈静") && shown().contains("浏览记录(共1次)"));
    }

    @Test
    public void myGoodsTakersListAndPickOne() {
        String gid = openTakers();
        click(R.id.tv_rob_pull);
        // Picking one taker asks for confirmation, and the dialog's right button confirms it.
        click(R.id.tv_dialog_right);
        // One of the two orders still has state "1" afterwards, and the list shows one row.
        assertEquals(1, s.count("orders", o -> gid.equals(Store.str(o, "goodsId")) && "1".equals(Store.str(o, "state"))));
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) d.current.findViewById(R.id.rv_rob_list)).getAdapter().getItemCount());
    }

    /** Both takers withdraw while their list is shown: a pull to refresh finds none, and a pick on a shown row is refused. */
    @Test
    public void myGoodsTakersGone_pickAfterRefresh() {
        String gid = openTakers();
        // Both orders change in the store while their list stays on screen.
        for (JsonObject o : s.find("orders", o -> gid.equals(Store.str(o, "goodsId")))) o.addProperty("state", "-2");
        androidx.recyclerview.widget.RecyclerView rv = d.current.findViewById(R.id.rv_rob_list);
        long t = android.os.SystemClock.uptimeMillis();
        // Synthesises a drag from y 10 to y 1500 at x 50, all at the same time, to pull the list
        // down and trigger its refresh.
        for (int[] m : new int[][]{{android.view.MotionEvent.ACTION_DOWN, 10}, {android.view.MotionEvent.ACTION_MOVE, 1500}, {android.view.MotionEvent.ACTION_UP, 1500}}) {
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t, m[0], 50, m[1], 0);
            rv.dispatchTouchEvent(e);
            e.recycle();
        }
        d.run(1500);
        assertTrue(shown(), shown().contains("王强"));
        click(R.id.tv_rob_pull);
        // Picking a row that is still shown must fail: the test stays on the takers page and no
        // order gets marked _picked.
        click(R.id.tv_dialog_right);
        d.run(1000);
        assertTrue(d.current instanceof com.velmenex.asproject.wutongphxxb.main.RobOrderPersonsActivity);
        assertEquals(0, s.count("orders", o -> gid.equals(Store.str(o, "goodsId")) && Store.bool(o, "_picked")));
    }

    /** Two carriers took a new goods of the user and wait: the goods' takers list, opened from my goods. */
    private String openTakers() {
        String gid = newOwnGoods();
        // Two orders from different carriers, both in state "1", so the takers list has two rows.
        for (String taker : new String[]{"10003", "10005"}) {
            JsonObject o = new JsonObject();
            for (String[] kv : new String[][]{{"goodsId", gid}, {"cyCustId", taker}, {"price", "6000"}, {"state", "1"}, {"time", Store.now()}}) o.addProperty(kv[0], kv[1]);
            s.add("orders", o);
        }
        openMyGoods();
        click(R.id.tv_look_receive_person);
        d.runUntil(com.velmenex.asproject.wutongphxxb.main.RobOrderPersonsActivity.class, 3000);
        // The extra 1500 ms lets the takers' list load before both carriers' names are checked.
        d.run(1500);
        assertTrue(shown(), shown().contains("王强") && shown().contains("赵敏"));
        return gid;
    }

    @Test
    public void myGoodsRefreshAndDelete() {
        String gid = newOwnGoods();
        // Keeps the stored time so the refresh can be shown to have changed it.
        String later = Store.str(s.get("goods", gid), "data_time");
        openMyGoods();
        click(R.id.tv_item_good_source_manager_republish);
        assertTrue(!later.equals(Store.str(s.get("goods", gid), "data_time")));
        assertEquals("已刷新货源", ShadowToast.getTextOfLatestToast());
        // This checkbox on the row ends with the goods marked _deleted in the store.
        click(R.id.cb_item_good_source_manager_accept);
        assertTrue(Store.bool(s.get("goods", gid), "_deleted"));
    }
}
