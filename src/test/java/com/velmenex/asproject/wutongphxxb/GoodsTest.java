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

import com.google.gson.JsonObject;
import com.velmenex.asproject.wutongphxxb.aboutgood.GoodSourceDetailNewActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.GoodSourceManagerActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.GoodSourcePlateActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.PublishGoodActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.PublishGoodNewActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.SearchGoodSourceActivity;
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
    private final AppDriver d = new AppDriver();
    private final Store s = StubServer.ensureStarted().store();

    @Before
    public void setUp() {
        ActivityUtils.setFirstStart(false);
        MyApplication.APP_STATUS = 1;
        // the area database an earlier start's splash prepared, opened anew by this process
        com.velmenex.asproject.wutongphxxb.db.DaoManager.getInstance().closeConnection();
        WTDataBaseManager.getsInstance().initDatabase(d.app());
        // a new process: no search areas kept from an earlier test
        com.velmenex.asproject.wutongphxxb.utils.AreaUtils.setFromArea(null);
        com.velmenex.asproject.wutongphxxb.utils.AreaUtils.setToArea(null);
        com.velmenex.asproject.wutongphxxb.utils.AreaUtils.setHomeFromArea(null);
        com.velmenex.asproject.wutongphxxb.utils.AreaUtils.setHomeToArea(null);
    }

    @After
    public void close() {
        d.close();
    }

    /** Taps the shown view holding this text (or its clickable parent) in the newest window that has one. */
    private void tap(String text) {
        java.util.List<View> roots = AppDriver.windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = withText(roots.get(i), text);
            if (v != null) {
                while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                v.performClick();
                d.run(1200);
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + shown());
    }

    private static View withText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = withText(((ViewGroup) v).getChildAt(i), text);
                if (c != null) return c;
            }
        }
        return null;
    }

    private void click(int id) {
        assertTrue("no view " + d.app().getResources().getResourceEntryName(id) + " in " + shown(), AppDriver.click(id));
        d.run(1500);
    }

    /** Texts of the current screen and of the dialogs and popups shown over it. */
    private String shown() {
        java.util.List<View> ws = AppDriver.windows();
        StringBuilder b = new StringBuilder();
        for (int i = Math.max(0, ws.indexOf(d.current.getWindow().getDecorView())); i < ws.size(); i++) {
            b.append(AppDriver.texts(ws.get(i))).append('\n');
        }
        return b.toString();
    }

    /** Taps the view with this id and idles (not following activities) until the app dials; the dialled number. */
    private String dial(int id) {
        assertTrue(AppDriver.click(id));
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent i = shadowOf(d.app()).getNextStartedActivity();
            if (i != null && i.getData() != null && "tel".equals(i.getData().getScheme())) return i.getData().getSchemeSpecificPart();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }
        return null;
    }

    /** Opens the goods search from the home screen's entry, filtered to 13 m cars. */
    private void searchFromHome() {
        d.run(2000); // the home screen locates the device first
        click(R.id.ll_home_find_goods);
        d.runUntil(SearchGoodSourceActivity.class, 5000);
        d.run(1500);
        click(R.id.cb_good_source_list_car_length);
        tap("13米");
        click(R.id.btn_source_select_confirm);
        d.run(1500);
    }

    /**
     * Runs a picker the host started for a result: acts in it, then hands its result back to the host,
     * as Android does when the picker finishes.
     */
    private void pick(Activity host, int opener, Runnable act) {
        click(opener);
        Activity picker = d.current;
        assertTrue(picker != host);
        act.run();
        assertTrue(picker.isFinishing());
        shadowOf(host).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        d.current = host;
        d.run(1500);
    }

    @Test
    public void searchGoodsWithFilterAndCallShipper() {
        d.login("zhangwei", "123456");
        searchFromHome();
        assertTrue(shown(), shown().contains("郑州市 金水区 [箭头] 北京市 朝阳区"));
        assertTrue(!shown().contains("兰山区"));
        int calls = s.count("callRecords", c -> "10001".equals(Store.str(c, "cust_id")));
        assertEquals("13800000004", dial(R.id.iv_call));
        d.run(1500);
        assertEquals(calls + 1, s.count("callRecords", c -> "10001".equals(Store.str(c, "cust_id"))));
    }

    @Test
    public void goodsDetailCollectCallAndAccept() {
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
        owner.addProperty("_score", 10);
        owner.addProperty("_scoreGive", 0);
        d.login("zhangwei", "123456");
        searchFromHome();
        tap("钢材样品");
        d.runUntil(GoodSourceDetailNewActivity.class, 5000);
        click(R.id.img_collect);
        for (int i = 0; i < 10 && s.count("collections", c -> gid.equals(Store.str(c, "cTypeId"))) == 0; i++) d.run(300);
        assertEquals(shown(), 1, s.count("collections", c -> "10001".equals(Store.str(c, "cust_id")) && gid.equals(Store.str(c, "cTypeId"))));
        assertEquals("13800000004", dial(R.id.tv_call));
        d.run(2500);
        assertEquals(8, Store.num(owner, "_score", 0));
        click(R.id.tv_jiedan);
        assertTrue(shown(), shown().contains("郑州市 金水区 → 北京市 朝阳区"));
    }

    @Test
    public void unverifiedCarrierIsAskedToVerify() {
        d.login("lihua", "654321");
        searchFromHome();
        click(R.id.ll_all);
        d.runUntil(GoodSourceDetailNewActivity.class, 5000);
        click(R.id.tv_call);
        assertTrue(shown(), shown().contains("去完善资料"));
    }

    @Test
    public void goodsBoardOpensDetail() {
        d.login("zhangwei", "123456");
        d.start(new Intent(d.app(), GoodSourcePlateActivity.class));
        d.run(2500);
        assertTrue(shown(), shown().contains("河南省郑州市管城回族区"));
        click(R.id.ll_item_plate_root);
        d.runUntil(GoodSourceDetailNewActivity.class, 3000);
        assertTrue(shown(), shown().contains("机械设备，20吨，30方，4台"));
    }

    @Test
    public void publishCallCarGoods() {
        // the first start (splash) prepares the area database the publish pages read; a new process
        // has no session open on an earlier test's file
        com.velmenex.asproject.wutongphxxb.db.DaoManager.getInstance().closeConnection();
        ActivityUtils.setFirstStart(true);
        d.launch();
        assertTrue(d.clickWhenShown(R.id.tv_yes, 5000));
        assertTrue(d.clickWhenShown(R.id.tvJump, 10000));
        d.runUntil(com.velmenex.asproject.wutongphxxb.main.PhxxbMainViewActivity.class, 15000);
        d.login("zhangwei", "123456");
        JsonObject to = new JsonObject();
        for (String[] kv : new String[][]{{"_owner", "10001"}, {"_kind", "1"}, {"name", "王收货"}, {"phone", "13900000031"},
                {"area", "110101"}, {"address", "东城区东直门"}, {"lat", "39.94"}, {"lng", "116.43"}, {"default", "0"}}) {
            to.addProperty(kv[0], kv[1]);
        }
        to.addProperty("id", String.valueOf(s.nextId("contacts")));
        s.add("contacts", to);
        Activity host = d.start(new Intent(d.app(), PublishGoodActivity.class));
        d.run(2000);
        pick(host, R.id.tv_publish_good_call_car_car_type, () -> click(R.id.btn_item_car_type));
        pick(host, R.id.tv_publish_good_frequent_to, () -> {
            d.run(1500);
            tap("王收货");
        });
        click(R.id.cb_register_agree);
        click(R.id.btn_publish_good_call_car_accept);
        d.run(2000);
        assertNotNull(shown() + ShadowToast.getTextOfLatestToast(), s.first("goods", g -> "13900000031".equals(Store.str(g, "daoHuo_phone"))));
    }

    @Test
    public void publishWithoutCarTypeIsRefused() {
        d.login("zhangwei", "123456");
        d.start(new Intent(d.app(), PublishGoodActivity.class));
        d.run(2000);
        click(R.id.cb_register_agree);
        click(R.id.btn_publish_good_call_car_accept);
        assertEquals("请选择需求车型", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void h5PublishPageBridge() {
        d.login("zhangwei", "123456");
        click(R.id.ll_home_publish_goods);
        PublishGoodNewActivity page = (PublishGoodNewActivity) d.runUntil(PublishGoodNewActivity.class, 5000);
        d.run(1500);
        page.getNativeUserData();
        page.backManageCNGoods();
        assertTrue(d.runUntil(GoodSourceManagerActivity.class, 3000) instanceof GoodSourceManagerActivity);
        assertTrue(page.isFinishing());
    }

    @Test
    public void myGoodsShowWhoViewedThem() {
        JsonObject g = s.get("goods", "20004").deepCopy();
        String gid = String.valueOf(s.nextId("goods"));
        g.addProperty("goodsId", gid);
        g.addProperty("data_time", Store.format(System.currentTimeMillis() + 3_600_000L, Store.TIME));
        s.add("goods", g);
        JsonObject view = new JsonObject(); // chenjing opened it today
        for (String[] kv : new String[][]{{"goodsId", gid}, {"viewer", "10004"}, {"owner", "10001"}, {"time", Store.now()}}) view.addProperty(kv[0], kv[1]);
        s.add("goodsBrowse", view);
        d.login("zhangwei", "123456");
        click(R.id.ll_home_manager_goods);
        d.runUntil(GoodSourceManagerActivity.class, 5000);
        d.run(2000);
        click(R.id.ll_item_good_source_manager);
        d.runUntil(com.velmenex.asproject.wutongphxxb.aboutgood.GoodsScanRecordActivity.class, 3000);
        d.run(1500);
        assertTrue(shown(), shown().contains("陈静") && shown().contains("浏览记录(共1次)"));
    }

    @Test
    public void myGoodsTakersListAndPickOne() {
        JsonObject g = s.get("goods", "20004").deepCopy();
        String gid = String.valueOf(s.nextId("goods"));
        g.addProperty("goodsId", gid);
        g.addProperty("data_time", Store.format(System.currentTimeMillis() + 3_600_000L, Store.TIME));
        s.add("goods", g);
        for (String taker : new String[]{"10003", "10005"}) { // two carriers took it and wait
            JsonObject o = new JsonObject();
            for (String[] kv : new String[][]{{"goodsId", gid}, {"cyCustId", taker}, {"price", "6000"}, {"state", "1"}, {"time", Store.now()}}) o.addProperty(kv[0], kv[1]);
            s.add("orders", o);
        }
        d.login("zhangwei", "123456");
        click(R.id.ll_home_manager_goods);
        d.runUntil(GoodSourceManagerActivity.class, 5000);
        d.run(2000);
        click(R.id.tv_look_receive_person);
        d.runUntil(com.velmenex.asproject.wutongphxxb.main.RobOrderPersonsActivity.class, 3000);
        d.run(1500);
        assertTrue(shown(), shown().contains("王强") && shown().contains("赵敏"));
        click(R.id.tv_rob_pull);
        click(R.id.tv_dialog_right);
        assertEquals(1, s.count("orders", o -> gid.equals(Store.str(o, "goodsId")) && "1".equals(Store.str(o, "state"))));
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) d.current.findViewById(R.id.rv_rob_list)).getAdapter().getItemCount());
    }

    @Test
    public void myGoodsRefreshAndDelete() {
        JsonObject g = s.get("goods", "20004").deepCopy();
        String gid = String.valueOf(s.nextId("goods"));
        String later = Store.format(System.currentTimeMillis() + 3_600_000L, Store.TIME);
        g.addProperty("goodsId", gid);
        g.addProperty("data_time", later);
        s.add("goods", g);
        d.login("zhangwei", "123456");
        click(R.id.ll_home_manager_goods);
        d.runUntil(GoodSourceManagerActivity.class, 5000);
        d.run(2000);
        click(R.id.tv_item_good_source_manager_republish);
        assertTrue(!later.equals(Store.str(s.get("goods", gid), "data_time")));
        assertEquals("已刷新货源", ShadowToast.getTextOfLatestToast());
        click(R.id.cb_item_good_source_manager_accept);
        assertTrue(Store.bool(s.get("goods", gid), "_deleted"));
    }
}
