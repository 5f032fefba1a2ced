/*
 * Drives the app's order screens under Robolectric against the Store that StubServer holds, and
 * checks both what the screens show and what the Store records after each step. Before each test,
 * setUp makes a fresh AppDriver, takes the Store and sets two app flags; every test then calls
 * login so the screens have a current user and a token. The helpers seed goods and orders (add,
 * consigned), look up the active order (order), reach shown views across pager pages (find, click,
 * orderRow) and pump the main looper (idle). Assertions read toasts, dialogs, popups, started
 * intents and the Store's fields.
 */
package com.velmenex.asproject.wutongphxxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velmenex.asproject.wutongphxxb.aboutmine.GoodsCallRecordActivity;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.blueToothPrint.PrintInCityOrderActivity;
import com.velmenex.asproject.wutongphxxb.consignee.evaluation.EvaluationActivity;
import com.velmenex.asproject.wutongphxxb.consignee.order.MaterialDetailActivity;
import com.velmenex.asproject.wutongphxxb.consignee.order.MaterialTrackActivity;
import com.velmenex.asproject.wutongphxxb.consignee.order.MyGoodOrderActivity;
import com.velmenex.asproject.wutongphxxb.consignee.search.QueryOrderDetailActivity;
import com.velmenex.asproject.wutongphxxb.consignee.search.QueryWlKdActivity;
import com.velmenex.asproject.wutongphxxb.consignee.search.SearchOrderActivity;
import com.velmenex.asproject.wutongphxxb.fragment.goods.detail.GoodsOrdeDetailActivity;
import com.velmenex.asproject.wutongphxxb.fragment.goods.GoodsOrderModleImpl;
import com.velmenex.asproject.wutongphxxb.fragment.goods.detail.GoodsOrderDoneDetailActivity;
import com.velmenex.asproject.wutongphxxb.newgoodsorder.MyGoodsOrderActivity;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.PermissionUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;
import stubserver.UserEndpoints;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * The driver for one test; helpers read d.current as the screen being tested, so a test that
     * builds an activity itself must set it.
     */
    private AppDriver d;
    private Store s;

    @After
    public void close() {
        // Releases this test's driver so the next setUp starts from a new one.
        d.close();
    }

    @Before
    public void setUp() {
        d = new AppDriver();
        s = StubServer.ensureStarted().store();
        // Set before any d.start, so the screens the tests open see these values when they are
        // first created.
        MyApplication.APP_STATUS = 1;
        ActivityUtils.setFirstStart(false);
    }

    /** Signs the user in the way the login stores it: the user and the session token. */
    private void login(String phone) {
        // The Store's record for the phone; its userId feeds the token below, with 0 when the
        // field is missing.
        JsonObject u = s.user(phone);
        // The user view from UserEndpoints is turned into a WtUser with Gson and made current, so
        // screens read the same user that the Store answers for.
        WTUserManager.INSTANCE.setCurrentUser(new Gson().fromJson(UserEndpoints.userView(s, u), WtUser.class));
        PermissionUtils.setToken(s.newToken(Store.num(u, "userId", 0)));
    }

    private String shown() {
        // Every text under the current window joined by newlines; tests pass it as the assert
        // message, so a failed check prints what was on screen.
        return String.join("\n", AppDriver.texts(d.current.getWindow().getDecorView()));
    }

    private View popup() {
        // Looked up again on each call, so it always returns whichever popup window was shown
        // last, not the one that was open when the test began.
        return shadowOf(d.app()).getLatestPopupWindow().getContentView();
    }

    private JsonObject add(String coll, String... kv) {
        JsonObject o = new JsonObject();
        // kv holds key and value pairs in turn: add("orders", "goodsId", "20001", "state", "-1")
        // stores {goodsId: "20001", state: "-1", time: now}. An odd count throws
        // ArrayIndexOutOfBoundsException at kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        o.addProperty("time", Store.now());
        return s.add(coll, o);
    }

    private JsonObject order(String goodsId, String carrier) {
        // Only orders not in state "-1" count, so a seeded "-1" order is skipped, and null means
        // the carrier has no active order for these goods.
        return s.first("orders", o -> goodsId.equals(Store.str(o, "goodsId")) && carrier.equals(Store.str(o, "cyCustId"))
                && !"-1".equals(Store.str(o, "state")));
    }

    /** Runs the main looper with real time, not following started activities. */
    private void idle(long ms) {
        // Each round advances the looper by 100 ms and then sleeps 20 ms of real time, so replies
        // from other threads can post work. The loop stops on wall time; an interrupt ends it
        // early.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The first shown view with the id (pages of a pager are all in the tree). */
    private static View find(View v, int id) {
        // Depth first. isShown skips pager pages that are in the tree but hidden, which can hold
        // the same id. With no match the result is null, and click then throws a
        // NullPointerException.
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View c = find(((android.view.ViewGroup) v).getChildAt(i), id);
                if (c != null) return c;
            }
        }
        return null;
    }

    private void click(int id) {
        find(d.current.getWindow().getDecorView(), id).performClick();
        // Gives the app 2500 ms through the driver, so a reply or a newly started screen has
        // settled before the caller asserts.
        d.run(2500);
    }

    /** Row pos of one page of my orders (GoodsOrderNewFragment, GoodsOrderFragment, ...), laid out. */
    private View orderRow(Class<?> page, int pos) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) d.current).getSupportFragmentManager().getFragments()) {
            // The first fragment of the given class wins; if none matches, the loop ends at the
            // AssertionError.
            if (!page.isInstance(f)) continue;
            androidx.recyclerview.widget.RecyclerView rv = f.getView().findViewById(R.id.rl);
            // Without a measure and layout pass, RecyclerView binds no rows and
            // findViewHolderForAdapterPosition returns null. A fixed 480 by 4000 box leaves room
            // for the first rows.
            rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 480, 4000);
            return rv.findViewHolderForAdapterPosition(pos).itemView;
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /** Goods sent to 李华 (13800000002), carried by 10001, in the given order state. */
    private JsonObject consigned(String goodsId, String state) {
        // Copied with deepCopy so the seeded goods 20005 stay unchanged; only the copy gets the
        // new goodsId and the receiver fields.
        JsonObject g = s.get("goods", "20005").deepCopy();
        g.addProperty("goodsId", goodsId);
        g.addProperty("state", "0");
        g.addProperty("daoHuo_contact", "李华");
        g.addProperty("daoHuo_phone", "13800000002");
        s.add("goods", g);
        // The order's number is "WT" plus the goods id; for example, consigned("29003", "1") gives
        // order WT29003, carried by 10001, at price 5000.
        return add("orders", "goodsId", goodsId, "cyCustId", "10001", "state", state, "price", "5000", "orderNumber", "WT" + goodsId);
    }

    @Test
    public void takeOrderAgainWithPrice() {
        login("13800000001");
        add("callRecords", "cust_id", "10001", "resourceId", "20001");
        // An earlier order in state "-1", which order() ignores, so the only active order found
        // below is the one this take creates.
        add("orders", "goodsId", "20001", "cyCustId", "10001", "state", "-1");
        d.start(new Intent(d.app(), MyGoodsOrderActivity.class).putExtra("ITEM_POS", 2));
        d.run(3000);
        click(R.id.tv_jiedan);
        assertEquals("钢材 30吨 散装，13米  高栏", ((TextView) popup().findViewById(R.id.tv_msg)).getText().toString());
        ((EditText) popup().findViewById(R.id.et_money)).setText("800");
        popup().findViewById(R.id.tv_ok).performClick();
        d.run(3000);
        // The price typed in the popup is stored as the string "800".
        assertEquals("800", Store.str(order("20001", "10001"), "price"));
        popup().findViewById(R.id.tv_look).performClick();
        d.run(3000);
        assertTrue(d.current instanceof MyGoodsOrderActivity);
        assertTrue(shown(), shown().contains("钢材 30吨") && shown().contains("已接单"));
        orderRow(com.velmenex.asproject.wutongphxxb.newgoodsorder.GoodsOrderFragment.class, 0).performClick();
        Activity detail = d.runUntil(com.velmenex.asproject.wutongphxxb.aboutgood.GoodSourceDetailNewActivity.class, 5000);
        assertEquals("取消订单", ((TextView) detail.findViewById(R.id.tv_jiedan)).getText().toString());
        assertEquals("800元", ((TextView) detail.findViewById(R.id.tv_info_yf)).getText().toString());
        detail.findViewById(R.id.tv_jiedan).performClick();
        d.run(1000);
        // android.R.id.button2 is the negative-button slot of an AlertDialog; here it is the
        // button that carries out the cancel.
        assertTrue(AppDriver.click(android.R.id.button2));
        d.run(2500);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // After the cancel, no order for 20001 and 10001 remains outside state "-1".
        assertEquals(null, order("20001", "10001"));
    }

    @Test
    public void priceRulesAndMembership() {
        login("13800000002");
        add("orders", "goodsId", "20005", "cyCustId", "10002", "state", "-1");
        d.start(new Intent(d.app(), MyGoodsOrderActivity.class).putExtra("ITEM_POS", 2));
        d.run(3000);
        click(R.id.tv_jiedan);
        popup().findViewById(R.id.tv_ok).performClick();
        // Read with no run in between, so the empty-price check posts its toast in the same call
        // as the click.
        assertEquals("请填写运费", ShadowToast.getTextOfLatestToast());
        ((EditText) popup().findViewById(R.id.et_money)).setText("600");
        popup().findViewById(R.id.tv_ok).performClick();
        d.run(3000);
        // String.valueOf prints the dialog, or null, if the check fails.
        assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), ShadowDialog.getLatestDialog().isShowing());
        // Even with a valid price of 600, a dialog is shown instead and no active order exists for
        // carrier 10002.
        assertEquals(null, order("20005", "10002"));
    }

    @Test
    public void newGoodsAndCallRecords() {
        login("13800000001");
        JsonObject g = s.get("goods", "20002").deepCopy(); // new goods from 临沂 to 郑州, where 10001 works
        // A fresh id from the Store, so the copy is a separate goods entry, and data_time now
        // makes it current.
        g.addProperty("goodsId", String.valueOf(s.nextId("goods")));
        g.add("to", s.get("goods", "20001").get("from").deepCopy());
        g.addProperty("data_time", Store.now());
        s.add("goods", g);
        d.start(new Intent(d.app(), MyGoodsOrderActivity.class));
        d.run(3000);
        assertTrue(shown(), shown().contains("已订阅，将接收最新货源通知") && shown().contains("河南省 郑州市 金水区"));
        // the call popup dials through the bound phone: that call is recorded like any other
        orderRow(com.velmenex.asproject.wutongphxxb.newgoodsorder.GoodsOrderNewFragment.class, 0).findViewById(R.id.iv_call).performClick();
        // idle pumps the looper without following started activities, so the dial intent checked
        // below is still queued.
        idle(3000);
        popup().findViewById(R.id.tv_call).performClick();
        idle(2500);
        // The dial intent carries the goods' huo_phone as a tel: URI.
        assertEquals("tel:" + Store.str(g, "huo_phone"), shadowOf(d.app()).getNextStartedActivity().getDataString());
        // The call was also recorded in the Store against carrier 10001 and the new goods id.
        assertTrue(s.first("callRecords", c -> "10001".equals(Store.str(c, "cust_id")) && Store.str(g, "goodsId").equals(Store.str(c, "resourceId"))) != null);
        click(R.id.tv_right);
        assertTrue(d.current instanceof GoodsCallRecordActivity);
        assertTrue(shown(), shown().contains("山东省 临沂市"));
    }

    @Test
    public void grabThenConfirmLoadingWithSmsCode() {
        login("13800000001");
        // Opened the way a push opens it: origin pushServive and the goods id inside a JSON
        // string.
        d.start(new Intent(d.app(), GoodsOrdeDetailActivity.class).putExtra("origin", "pushServive").putExtra("notification", "{\"goodsId\":\"20002\"}"));
        d.run(3000);
        click(R.id.btn_goods_rob_push);
        // The rob sets the order for 20002 to state "1" directly after the click.
        assertEquals("1", Store.str(order("20002", "10001"), "state"));
        String code = s.lastSmsCode("13800000004");
        Dialog last = ShadowDialog.getLatestDialog(); // the rob's success, with the way to the order
        assertTrue(last.isShowing() && last.findViewById(R.id.btn_dialog_show_order_detail) != null);
        last.dismiss();
        // The first code is always wrong: "000000", or "111111" when the real code is "000000".
        // The real code follows. Each round opens the confirm dialog anew through
        // btn_confirm_order.
        for (String typed : new String[]{"000000".equals(code) ? "111111" : "000000", code}) {
            click(R.id.btn_confirm_order);
            Dialog dlg = ShadowDialog.getLatestDialog();
            ((EditText) dlg.findViewById(R.id.et_dialog_code)).setText(typed);
            dlg.findViewById(R.id.btn_dialog_confirm_code).performClick();
            idle(2500);
        }
        // Only after the right code does the order reach state "2".
        assertEquals("2", Store.str(order("20002", "10001"), "state"));
    }

    @Test
    public void pushLinkThenServicePushShowsTheNewGoods() {
        login("13800000001");
        // New ids from the Store keep both copies apart from 20002 and from each other.
        String[] ids = new String[2]; // two open goods, new copies of 20002: 日用百货 and 钢材
        for (int i = 0; i < 2; i++) {
            JsonObject g = s.get("goods", "20002").deepCopy();
            ids[i] = String.valueOf(s.nextId("goods"));
            g.addProperty("goodsId", ids[i]);
            g.addProperty("goods_name", i == 0 ? "日用百货" : "钢材");
            g.addProperty("state", "1");
            s.add("goods", g);
        }
        // Built through Robolectric rather than d.start, so the same controller can later deliver
        // a new intent to this very activity.
        org.robolectric.android.controller.ActivityController<GoodsOrdeDetailActivity> link = org.robolectric.Robolectric.buildActivity(GoodsOrdeDetailActivity.class,
                new Intent(d.app(), GoodsOrdeDetailActivity.class).setData(android.net.Uri.parse("wt://goods?pushKind=goods&goodsID=" + ids[0]))).setup();
        d.current = link.get();
        d.run(3000);
        assertTrue(shown(), shown().contains("日用百货"));
        // A second push reaches the screen that is already open through onNewIntent; the assert
        // below shows it now lists the second goods, not the first.
        link.newIntent(new Intent(d.app(), GoodsOrdeDetailActivity.class).putExtra("origin", "pushServive").putExtra("notification", "{\"goodsId\":\"" + ids[1] + "\"}"));
        d.run(3000);
        assertTrue(shown(), shown().contains("钢材"));
    }

    @Test
    public void printWaybillAndGoodsArrived() {
        login("13800000001");
        JsonObject o = consigned("29001", "2");
        JsonObject g = s.get("goods", "29001"); // published with a return order: two copies by fax, signed and stamped
        // The receipt fields are set on the goods read from the Store before the list fetch below,
        // which then carries them.
        for (String[] kv : new String[][]{{"receipt_Type", "2"}, {"receipt_Num", "2"}, {"receipt_Remark", "签字盖章"}}) g.addProperty(kv[0], kv[1]);
        String[] reply = new String[1]; // the carrier's loaded orders, as the order list fetches them
        GoodsOrderModleImpl list = new GoodsOrderModleImpl();
        // The callback writes into a one-element array because a lambda can only capture
        // effectively final locals. idle then waits for the reply.
        list.getData(list.getNetParams(2), (flag, result) -> reply[0] = result);
        idle(3000);
        GoodsSource goods = null;
        // The reply is a JSON array of goods. The element with goodsId 29001 is turned into a
        // GoodsSource; if it is missing, goods stays null.
        for (com.google.gson.JsonElement x : com.google.gson.JsonParser.parseString(reply[0]).getAsJsonArray()) {
            if (x.getAsJsonObject().get("goodsId").getAsInt() == 29001) goods = new Gson().fromJson(x, GoodsSource.class);
        }
        d.start(new Intent(d.app(), PrintInCityOrderActivity.class).putExtra("Goods", goods));
        d.run(3000);
        assertEquals("WT29001", ((TextView) d.current.findViewById(R.id.tvOrderId)).getText().toString());
        assertTrue(shown(), shown().contains("签字盖章"));
        click(R.id.btnMenu);
        assertTrue(AppDriver.click(R.id.btn_print)); // no printer saved yet: one list of devices to pick from
        d.run(500);
        // Exactly one fragment tagged "dialog" is shown for the first print.
        assertEquals(1, d.current.getFragmentManager().getFragments().stream().filter(f -> "dialog".equals(f.getTag())).count());
        org.robolectric.shadows.ShadowBluetoothAdapter.setIsBluetoothSupported(false); // a phone without Bluetooth
        click(R.id.btnMenu);
        assertTrue(AppDriver.click(R.id.btn_print));
        assertEquals("蓝牙不可用", ShadowToast.getTextOfLatestToast());
        // This screen takes the goods as a JSON string under "data", unlike the print screen,
        // which takes the object.
        d.start(new Intent(d.app(), GoodsOrderDoneDetailActivity.class).putExtra("data", new Gson().toJson(goods)));
        assertTrue(shown(), shown().contains("支持回单:传真件") && shown().contains("2份"));
        click(R.id.btn_goods_over);
        // o, as returned by add, is read after the click and shows state "3".
        assertEquals("3", Store.str(o, "state"));
    }

    @Test
    public void consigneeSignsAndEvaluates() throws Exception {
        login("13800000002");
        JsonObject o = consigned("29002", "3");
        d.start(new Intent(d.app(), MyGoodOrderActivity.class));
        d.run(3000);
        click(R.id.tv_order_action);
        // The first tap on the order action signs the order; the second opens the evaluation
        // screen.
        assertTrue(Store.bool(o, "_signed"));
        click(R.id.tv_order_action);
        assertTrue(d.current instanceof EvaluationActivity);
        Activity eval = d.current; // a photo taken while the screen is rebuilt from saved state
        // External storage is reported as mounted before the camera path is chosen.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ((android.view.ViewGroup) eval.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.img_compant).performClick();
        d.run(1200);
        assertTrue(AppDriver.click(R.id.take_photo_button));
        // The camera intent that the first instance started for a result; its EXTRA_OUTPUT names
        // the file the photo goes to.
        Intent cam = shadowOf(eval).getNextStartedActivityForResult().intent;
        android.os.Bundle state = new android.os.Bundle();
        // onSaveInstanceState is protected, so it is called by reflection to capture the state a
        // rebuild would get.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(eval, "onSaveInstanceState", org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.os.Bundle.class, state));
        // A second instance, built from the same intent and the saved Bundle, stands for the
        // rebuilt screen; the photo's output path can reach it only through that state.
        Activity again = org.robolectric.Robolectric.buildActivity(EvaluationActivity.class, eval.getIntent()).setup(state).get();
        android.net.Uri out = cam.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The camera would have written the file named by EXTRA_OUTPUT; an empty file of that name
        // in the new instance's external cache stands in its place.
        assertTrue(new java.io.File(again.getExternalCacheDir(), out.getLastPathSegment()).createNewFile());
        shadowOf(again).receiveResult(cam, Activity.RESULT_OK, null);
        // Two items after the result, so the rebuilt screen kept the photo.
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) again.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        for (int id : new int[]{R.id.iv_star_first_5, R.id.iv_star_second_4, R.id.iv_star_third_5}) {
            // The stars and the submit go to d.current, the first instance.
            d.current.findViewById(id).performClick();
        }
        click(R.id.tv_submit);
        assertEquals(1, Store.num(o, "isPingJia", 0));
        // yunShu ends as 4, matching the second row's iv_star_second_4.
        assertEquals(4, Store.num(o, "yunShu", 0));
    }

    @Test
    public void trackingQueryByOrderNumber() {
        login("13800000002");
        consigned("29003", "1");
        Activity query = d.start(new Intent(d.app(), QueryWlKdActivity.class).putExtra("which", "transport"));
        click(R.id.tv_god_name);
        Activity pick = d.current;
        ((android.view.ViewGroup) pick.findViewById(R.id.rv_god_list)).getChildAt(0).findViewById(R.id.btn_item_area).performClick();
        // Robolectric does not route results between activities, so the picker's result code and
        // intent are handed to the query screen by hand, together with the intent it started for a
        // result.
        shadowOf(query).receiveResult(shadowOf(query).getNextStartedActivityForResult().intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("德邦物流", ((TextView) query.findViewById(R.id.tv_god_name)).getText().toString());
        ((EditText) query.findViewById(R.id.et_order_num)).setText("WT29003");
        ((QueryWlKdActivity) query).search(null);
        d.run(3000);
        assertTrue(d.current instanceof QueryOrderDetailActivity);
        assertTrue(shown(), shown().contains("承运商已接单"));
    }

    @Test
    public void searchReceiptByNumber() {
        login("13800000002");
        consigned("29004", "2");
        d.start(new Intent(d.app(), SearchOrderActivity.class));
        // An empty number only shows a toast and opens nothing.
        click(R.id.tv_search);
        assertEquals("运单号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) d.current.findViewById(R.id.et_search)).setText("29004");
        click(R.id.tv_search);
        assertTrue(d.current instanceof MaterialDetailActivity);
        assertTrue(shown(), shown().contains("WT29004"));
        click(R.id.linear_track);
        assertTrue(d.current instanceof MaterialTrackActivity);
        assertTrue(shown(), shown().contains("承运商已接单"));
    }
}
