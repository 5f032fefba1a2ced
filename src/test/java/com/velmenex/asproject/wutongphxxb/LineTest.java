/*
 * Exercises the dedicated-line screens under Robolectric against the stub server's store, checking
 * toasts, on-screen text and stored records. setUp resets process-wide state the screens rely on.
 * login puts a store user straight into the user manager with a fresh token, without going through
 * the login screen. Several tests add lines to the store or change seeded ones, then mark them
 * _deleted or put fields back, because the same store serves the other tests. row and rowWith lay
 * a RecyclerView out at a fixed size so that holders exist for the positions they read, and pick
 * does the same for lists in any open window.
 */
package com.velmenex.asproject.wutongphxxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velmenex.asproject.wutongphxxb.aboutline.BidToHighActivity;
import com.velmenex.asproject.wutongphxxb.aboutline.ComplaintActivity;
import com.velmenex.asproject.wutongphxxb.aboutline.LineEditTjActivity;
import com.velmenex.asproject.wutongphxxb.aboutline.LineTitleActivity;
import com.velmenex.asproject.wutongphxxb.aboutline.ManageLineActivity;
import com.velmenex.asproject.wutongphxxb.aboutline.PublishLineActivity;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.main.PhxxbMainViewActivity;
import com.velmenex.asproject.wutongphxxb.main.ToolsActivity;
import com.velmenex.asproject.wutongphxxb.ui.PublishGoodLibraryActivity;
import com.velmenex.asproject.wutongphxxb.ui.SearchNewFactoryActivity;
import com.velmenex.asproject.wutongphxxb.ui.SpeLineDetailActivity;
import com.velmenex.asproject.wutongphxxb.ui.SpeLineFactoryDetailActivity;
import com.velmenex.asproject.wutongphxxb.ui.SpeLineDetailNewActivity;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.db.AreaDbUtils;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.PermissionUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;
import stubserver.UserEndpoints;

/** Dedicated lines: my lines, publish/edit, title, today's price, bids too high, complaint, details, search, library. */
@RunWith(RobolectricTestRunner.class)
public class LineTest {
    /**
     * A new driver per test instance, released in close after each test.
     */
    private final AppDriver d = new AppDriver();
    /**
     * ensureStarted hands back the running stub server, so all tests here share one store; records
     * a test adds stay visible to others, which is why tests mark their own lines _deleted.
     */
    private final Store s = StubServer.ensureStarted().store();

    @Before
    public void setUp() {
        // Sets the app-wide status and first-start flags before any screen starts, because tests
        // start inner screens directly rather than through the normal start sequence.
        MyApplication.APP_STATUS = 1;
        ActivityUtils.setFirstStart(false);
        WTDataBaseManager.getsInstance().initDatabase(d.app()); // as the splash does
        try { // a new process: the tap guard's last tap is gone with its clock
            // lastClickTime is static, so reflection sets it to 0; a value left over from an
            // earlier test could make this test's first tap count as a repeated tap and be
            // dropped.
            java.lang.reflect.Field f = com.velmenex.asproject.wutongphxxb.utils.ClickUtils.class.getDeclaredField("lastClickTime");
            f.setAccessible(true);
            f.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            // A missing field fails setup at once, instead of letting taps be dropped without
            // notice later.
            throw new IllegalStateException(e);
        }
    }

    @After
    public void close() {
        d.close();
    }

    /**
     * Builds the WtUser from the stub's user view of the named user, makes it current, and stores
     * a new token for its userId (0 when the record has none).
     */
    private void login(String name) {
        JsonObject u = s.user(name);
        WTUserManager.INSTANCE.setCurrentUser(new Gson().fromJson(UserEndpoints.userView(s, u), WtUser.class));
        PermissionUtils.setToken(s.newToken(Store.num(u, "userId", 0)));
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * All texts of the activity's decor view as one string, used both for contains checks and as
     * the failure message.
     */
    private static String shown(Activity a) {
        return AppDriver.texts(a.getWindow().getDecorView()).toString();
    }

    /**
     * Lays the list out at 480 by 4000 pixels so the adapter binds holders for the positions read;
     * findViewHolderForAdapterPosition returns null for a position not laid out, and the call then
     * throws NullPointerException.
     */
    private static View row(Activity a, int list, int pos) {
        RecyclerView rv = a.findViewById(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Adds a line for customer 10001 whose destination district is toCounty, stamps it with the
     * store's current time, and returns the stored record so the test can change or delete it
     * later.
     */
    private JsonObject myLine(String toCounty) {
        JsonObject l = new JsonObject();
        for (String[] kv : new String[][] {{"cust_id", "10001"}, {"company", "郑州顺达配货站"}, {"linkman", "张伟"},
                {"phone", "13800000001"}, {"fromareaId", "410105"}, {"frompro", "河南省"}, {"fromcity", "郑州市"},
                {"fromcounty", "金水区"}, {"toareaId", "330106"}, {"topro", "浙江省"}, {"tocity", "杭州市"},
                {"tocounty", toCounty}, {"price_zhong", "200"}, {"price_qing", "70"}, {"state", "1"}}) l.addProperty(kv[0], kv[1]);
        l.addProperty("data_time", Store.now());
        return s.add("lines", l);
    }

    /** Taps 修改 on the my-lines row that names the place. */
    private Activity editLine(Activity m, String place) {
        // Scans by adapter position, laying out each row through row, and clicks the edit button
        // of the first row whose text contains place; when none matches, nothing is clicked before
        // the wait.
        RecyclerView rv = m.findViewById(R.id.rc_mg_line);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View r = row(m, R.id.rc_mg_line, i);
            if (AppDriver.texts(r).toString().contains(place)) { r.findViewById(R.id.bt_item_myspline_edit).performClick(); break; }
        }
        return d.runUntil(PublishLineActivity.class, 4000);
    }

    /** Home "管理线路" -> my lines; priority on a line, one-key refresh, then batch delete of two lines. */
    @Test
    public void myLines_priorityRefreshBatchDelete() {
        // Two fresh lines for the delete step, matched below by their destination districts.
        JsonObject a1 = myLine("西湖区"), a2 = myLine("上城区");
        login("zhangwei");
        d.start(new Intent(d.app(), PhxxbMainViewActivity.class));
        assertTrue(d.clickWhenShown(R.id.ll_home_manager_lines, 5000));
        Activity m = d.runUntil(ManageLineActivity.class, 5000);
        d.run(1500);
        assertTrue(shown(m), shown(m).contains("杭州"));
        RecyclerView rv = m.findViewById(R.id.rc_mg_line);
        int n = rv.getAdapter().getItemCount();
        String bidding = "";
        for (int i = 0; i < n; i++) if (AppDriver.texts(row(m, R.id.rc_mg_line, i)).toString().contains("北京")) bidding = AppDriver.texts(row(m, R.id.rc_mg_line, i)).toString();
        assertTrue(bidding, bidding.contains("修改竞价") && bidding.contains("竞价" + Store.num(s.get("lines", "50001"), "px", 0) + "个物流币")); // 郑州→北京 bids
        // Priority is set on row 0, whichever line sorts first.
        row(m, R.id.rc_mg_line, 0).findViewById(R.id.bt_myspline_item_prior).performClick();
        d.run(1500);
        assertEquals("设置优先成功", toast());
        m.findViewById(R.id.btn_refresh_line).performClick();
        d.run(1500);
        assertEquals("刷新专线成功", toast());
        // The title menu makes the rows selectable; deleting with nothing checked must only give a
        // toast.
        m.findViewById(R.id.tv_menu_title_menu).performClick();
        d.run(1200);
        m.findViewById(R.id.bt_manage_delete_spline).performClick();
        assertEquals("没有选中要删除的专线哦！", toast());
        // n is the count taken before these actions; only the rows of the two lines added at the
        // start are checked.
        for (int i = 0; i < n; i++) {
            View r = row(m, R.id.rc_mg_line, i);
            String t = AppDriver.texts(r).toString();
            if (t.contains("西湖") || t.contains("上城")) r.findViewById(R.id.cb_item_myspline).performClick();
        }
        d.run(1200);
        m.findViewById(R.id.bt_manage_delete_spline).performClick();
        d.run(500);
        // click returns whether a matching view was found; the delete confirmation comes up in a
        // separate window.
        assertTrue(AppDriver.click(R.id.tv_delete_car_sure));
        d.run(1500);
        // Deletion sets _deleted on the same records a1 and a2 that the test holds, and the
        // adapter must hold two fewer items.
        assertTrue(Store.bool(a1, "_deleted") && Store.bool(a2, "_deleted"));
        assertEquals(n - 2, rv.getAdapter().getItemCount());
    }

    /** Opens publishing from my lines, as the "发布线路" button does after the server's verification. */
    private Activity publishScreen(String user) {
        // Logs in, taps publish on my lines and waits for the publish screen; a user over the free
        // limit does not reach it (see publishGate_memberLimit).
        login(user);
        d.start(new Intent(d.app(), ManageLineActivity.class)).findViewById(R.id.btn_publish_line).performClick();
        return d.runUntil(PublishLineActivity.class, 4000);
    }

    /** Picks an end of the line as the area picker hands it back. */
    private void pickArea(Activity pub, int field, int areaId) {
        // The picker activity is never run: the request it was started with is answered with
        // RESULT_OK and the area found by id, serialised to JSON under selectedArea.
        pub.findViewById(field).performClick();
        Intent pick = shadowOf(pub).getNextStartedActivityForResult().intent;
        shadowOf(pub).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("selectedArea",
                new Gson().toJson(AreaDbUtils.newInstance().queryAreaById(areaId))));
        d.run(1200);
    }

    /** Publishes Zhengzhou -> Suzhou, then edits its transit time from the my-lines row. */
    @Test
    public void publishLine_thenEdit() {
        Activity pub = publishScreen("zhangwei");
        // Publishing before any area is picked must stop at the destination check.
        pub.findViewById(R.id.btn_publish_line_publish).performClick();
        assertEquals("请选择到达地", toast());
        pickArea(pub, R.id.fl_publish_line_from, 310115);
        pickArea(pub, R.id.fl_publish_line_to, 320508);
        pub.findViewById(R.id.fl_publish_line_unit).performClick(); // the freight price editor: whole-vehicle rows, one per length
        Activity price = d.run(2500);
        android.view.ViewGroup rows = price.findViewById(R.id.ll_item_container);
        // One price row per entry of the cheLowPricePerKm setting, so the count follows that
        // setting rather than a fixed number; row 3 must carry vehicle length 13.
        assertEquals(s.setting("cheLowPricePerKm").getAsJsonObject().size(), rows.getChildCount());
        assertEquals("13", ((com.velmenex.asproject.wutongphxxb.ui.cxl.VehicleQuoteItemView) rows.getChildAt(3)).getVechile()); // as the length picker writes it
        price.onBackPressed(); // leaves the editor without saving
        // onBackPressed finishes the editor, but the driver still points at it, so current is set
        // back to the publish screen.
        d.current = pub;
        ((EditText) pub.findViewById(R.id.et_publish_line_time)).setText("2");
        pub.findViewById(R.id.btn_publish_line_publish).performClick();
        Activity m = d.runUntil(ManageLineActivity.class, 4000);
        assertEquals("发布成功", toast());
        // The new line is found by customer, destination district and not being deleted; its title
        // stays empty because none was set.
        JsonObject line = s.first("lines", l -> "10001".equals(Store.str(l, "cust_id")) && "姑苏区".equals(Store.str(l, "tocounty")) && !Store.bool(l, "_deleted"));
        assertEquals("2", Store.str(line, "speline_time"));
        assertEquals("", Store.str(line, "title"));
        d.run(1500);
        // Editing opens a new PublishLineActivity, not the finished publish screen, and must
        // change the same stored record; marking it _deleted at the end keeps it out of other
        // tests' lists.
        Activity edit = editLine(m, "苏州");
        assertTrue(edit != pub);
        ((EditText) edit.findViewById(R.id.et_publish_line_time)).setText("3");
        edit.findViewById(R.id.btn_publish_line_publish).performClick();
        d.run(1500);
        assertEquals("修改成功", toast());
        assertEquals("3", Store.str(line, "speline_time"));
        line.addProperty("_deleted", true);
    }

    /** Editing only the transit time of a line with tiered prices keeps its prices. */
    @Test
    public void editLine_keepsTieredPrices() {
        JsonObject line = s.first("lines", l -> "50004".equals(Store.str(l, "id")));
        String price = Store.str(line, "price_new"), vehicles = Store.str(line, "priceZhengche");
        login("zhaomin");
        Activity m = d.start(new Intent(d.app(), ManageLineActivity.class));
        d.run(1500);
        Activity edit = editLine(m, "北京");
        d.run(1500);
        ((EditText) edit.findViewById(R.id.et_publish_line_time)).setText("3");
        edit.findViewById(R.id.btn_publish_line_publish).performClick();
        d.run(1500);
        assertEquals("修改成功", toast());
        assertEquals("3", Store.str(line, "speline_time"));
        assertEquals(price, Store.str(line, "price_new"));
        assertEquals(vehicles, Store.str(line, "priceZhengche"));
        line.addProperty("speline_time", "2");
    }

    /** A non-member who already has the free number of lines is offered membership instead of publishing. */
    @Test
    public void publishGate_memberLimit() {
        login("zhaomin");
        // Same user as editLine_keepsTieredPrices: the publish tap must not reach the publish
        // screen, and the newest window must offer membership instead.
        d.start(new Intent(d.app(), ManageLineActivity.class)).findViewById(R.id.btn_publish_line).performClick();
        d.run(1500);
        assertTrue(!(d.current instanceof PublishLineActivity));
        assertTrue(AppDriver.texts(AppDriver.windows().get(AppDriver.windows().size() - 1)).toString().contains("开通物信通会员后可发布更多专线"));
    }

    /** Home "找物流专线": the company list for the chosen from/to areas; a row opens the line detail. */
    @Test
    public void findCompanies_fromToFilter_thenLineDetail() {
        // Starts from a fresh line and rewrites it into another customer's route between two other
        // cities at price 208.05, which must then show in both the list and the detail.
        JsonObject l = myLine("朝阳区");
        for (String[] kv : new String[][] {{"cust_id", "10005"}, {"company", "浦东申通专线"}, {"fromareaId", "310115"}, {"frompro", "上海市"},
                {"fromcity", "上海市"}, {"fromcounty", "浦东新区"}, {"toareaId", "110105"}, {"topro", "北京市"}, {"tocity", "北京市"},
                {"price_zhong", "208.05"}}) l.addProperty(kv[0], kv[1]);
        login("zhangwei");
        d.start(new Intent(d.app(), PhxxbMainViewActivity.class));
        assertTrue(d.clickWhenShown(R.id.ll_home_find_lines, 5000));
        Activity a = d.runUntil(SearchNewFactoryActivity.class, 5000);
        d.run(1500);
        a.findViewById(R.id.cbSearchFrom).performClick();
        // Each area level is a list in a popup; pick waits, searches the open windows and taps the
        // row containing the name.
        pick(R.id.rl_pro, "上海"); pick(R.id.rl_city, "上海"); pick(R.id.rl_area, "浦东新区");
        a.findViewById(R.id.cbSearchTo).performClick();
        pick(R.id.rl_pro, "北京"); pick(R.id.rl_city, "北京"); pick(R.id.rl_area, "朝阳区");
        d.run(2000);
        String list = shown(a);
        // The filter must keep only lines on the chosen route: the seeded company appears, and no
        // row starts from the first user's city.
        assertTrue(list, list.contains("武汉长江物流有限公司") && list.contains("上海市→北京市") && !list.contains("郑州市→"));
        assertTrue(list, list.contains("208.05元/"));
        ((android.widget.CheckBox) a.findViewById(R.id.cbFragment)).setChecked(true); // the map of the same lines
        d.run(2000);
        // Checking cbFragment swaps the list for the map view; unchecking brings the list back
        // before row 0 is opened.
        assertTrue(a.findViewById(R.id.map_view_line_list).isShown() && !a.findViewById(R.id.recycler_view_list).isShown());
        ((android.widget.CheckBox) a.findViewById(R.id.cbFragment)).setChecked(false);
        d.run(1200);
        row(a, R.id.recycler_view_list, 0).findViewById(R.id.rl_content).performClick();
        Activity det = d.runUntil(SpeLineDetailNewActivity.class, 4000);
        d.run(1500);
        assertTrue(shown(det), shown(det).contains("重货：208.05元/吨"));
        l.addProperty("_deleted", true);
    }

    /** Tools "企业货源库": the company library list; a row looks up its phone (counted for the day). */
    @Test
    public void publishLibrary_listAndPhoneLookup() {
        login("zhangwei");
        d.start(new Intent(d.app(), ToolsActivity.class)).findViewById(R.id.tv_tools_qiyeku).performClick();
        Activity lib;
        lib = d.runUntil(PublishGoodLibraryActivity.class, 4000);
        d.run(2000);
        assertTrue(shown(lib), shown(lib).contains("郑州宏达钢材贸易有限公司"));
        row(lib, R.id.rv_new_car, 0).performClick();
        d.run(1500);
        // The phone lookup is stored in qiyekuViews under the viewer's customer id; the check only
        // needs such a record to exist.
        assertTrue(s.first("qiyekuViews", w -> "10001".equals(Store.str(w, "cust_id"))) != null);
    }

    /** Taps the first row of the shown list whose text contains the given text. */
    private void pick(int list, String text) {
        // Waits so the popup is shown, then lays each shown list out at 480 by 8000 so more rows
        // become children; only attached children are searched, not adapter positions.
        d.run(600);
        for (View w : AppDriver.windows()) {
            RecyclerView rv = w.findViewById(list);
            if (rv == null || !rv.isShown()) continue;
            rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 480, 8000);
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (AppDriver.texts(rv.getChildAt(i)).toString().contains(text)) { rv.getChildAt(i).performClick(); d.run(600); return; }
            }
        }
        // Fails with the newest window's texts, so a missing row shows what was on screen.
        throw new AssertionError("no row " + text + " in " + AppDriver.texts(AppDriver.windows().get(AppDriver.windows().size() - 1)));
    }

    /** The line title from the publish screen: a bad word is refused, a clean title comes back to the form. */
    @Test
    public void lineTitle_badWordRefused_thenSet() {
        Activity pub = publishScreen("zhangwei");
        pickArea(pub, R.id.fl_publish_line_from, 310115);
        pickArea(pub, R.id.fl_publish_line_to, 320508);
        pub.findViewById(R.id.ll_line_title).performClick();
        Activity title = d.runUntil(LineTitleActivity.class, 4000);
        ((EditText) title.findViewById(R.id.et_msg)).setText("a12345678"); // a run of digits stops at six
        assertEquals("a123456", ((EditText) title.findViewById(R.id.et_msg)).getText().toString());
        ((EditText) title.findViewById(R.id.et_msg)).setText("骗子专线");
        // A title containing a refused word must be rejected with a toast while the screen stays
        // open.
        title.findViewById(R.id.tv_ok).performClick();
        d.run(1200);
        assertEquals("标题中含有不当用语哦，请修改后重试", toast());
        ((EditText) title.findViewById(R.id.et_msg)).setText("浦东苏州快线");
        title.findViewById(R.id.tv_ok).performClick();
        d.run(1200);
        assertTrue(title.isFinishing());
        // The accepted title's result is handed to the publish screen by hand, because Robolectric
        // does not deliver it.
        shadowOf(pub).receiveResult(title.getIntent(), shadowOf(title).getResultCode(), shadowOf(title).getResultIntent());
        assertEquals("浦东苏州快线", ((TextView) pub.findViewById(R.id.tv_line_title)).getText().toString());
    }

    /** Today's price from my lines: the PopupSelect filter, an empty price refused, then a price set. */
    @Test
    public void todayFreight_popupFilter_setPrice() {
        JsonObject l = myLine("滨江区");
        login("zhangwei");
        d.start(new Intent(d.app(), ManageLineActivity.class)).findViewById(R.id.btn_edit_tj).performClick();
        Activity tj = d.runUntil(LineEditTjActivity.class, 3000);
        d.run(1500);
        // cb_select opens the filter list; after the pick, the checkbox text shows the chosen
        // filter.
        tj.findViewById(R.id.cb_select).performClick();
        pick(R.id.recyclerView, "不看优先");
        d.run(1200);
        assertEquals("不看优先", ((TextView) tj.findViewById(R.id.cb_select)).getText().toString());
        // Finds the row for the line added above; submitting with both prices empty must be
        // refused with a toast.
        View r = rowWith(tj, R.id.rl, "滨江");
        r.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入重货和轻货价格", toast());
        ((EditText) r.findViewById(R.id.et_heavy)).setText("180");
        ((EditText) r.findViewById(R.id.et_light)).setText("60");
        r.findViewById(R.id.tv_submit).performClick();
        d.run(1500);
        assertEquals("今日特价设置成功", toast());
        // The price is written into the same stored line, so its JSON must now contain 180.
        assertTrue(l.toString(), l.toString().contains("180"));
        l.addProperty("_deleted", true);
    }

    /** A non-member outbid on a route sees the notice in my lines and the list of lines bid too high. */
    @Test
    public void bidsTooHigh_noticeAndList() {
        JsonObject mine = s.get("lines", "50004"), rival = myLine("朝阳区");
        mine.addProperty("px", 2);
        for (String[] kv : new String[][] {{"fromcity", "武汉市"}, {"tocity", "北京市"}, {"cust_id", "10002"}}) rival.addProperty(kv[0], kv[1]);
        rival.addProperty("px", 9);
        try {
            login("zhaomin");
            Activity m = d.start(new Intent(d.app(), ManageLineActivity.class));
            d.run(2000);
            // ll_tip_too_high is the outbid notice, and the list it opens must include the rival's
            // origin.
            m.findViewById(R.id.ll_tip_too_high).performClick();
            Activity b = d.runUntil(BidToHighActivity.class, 3000);
            d.run(1500);
            assertTrue(shown(b), shown(b).contains("武汉"));
        } finally {
            rival.addProperty("_deleted", true);
            mine.addProperty("px", 0);
        }
    }

    /** My lines row -> line detail -> company detail; a complaint needs a reason and a photo, then is filed. */
    @Test
    public void lineDetail_companyDetail_complaint() throws Exception {
        // The added line carries the first user's company name, which the company detail must
        // show.
        myLine("拱墅区");
        login("zhangwei");
        Activity m = d.start(new Intent(d.app(), ManageLineActivity.class));
        d.run(1500);
        rowWith(m, R.id.rc_mg_line, "拱墅").performClick();
        Activity det = d.runUntil(SpeLineDetailActivity.class, 3000);
        d.run(1200);
        det.findViewById(R.id.tv_speline_get_more_info).performClick();
        Activity fac = d.runUntil(SpeLineFactoryDetailActivity.class, 3000);
        assertTrue(shown(fac), shown(fac).contains("郑州顺达配货站"));
        // The complaint button is clicked through det, the line detail under the company detail,
        // so the test does not need to go back first.
        det.findViewById(R.id.imb_complaint).performClick();
        Activity c = d.runUntil(ComplaintActivity.class, 3000);
        // Submits three times: with no reason, with a reason but no photo, then with a photo; each
        // refused step must give its own toast.
        c.findViewById(R.id.tv_submit).performClick();
        assertEquals("至少选择一项投诉理由！", toast());
        ((android.widget.CheckBox) c.findViewById(R.id.cb_freight_fake)).setChecked(true);
        ((EditText) c.findViewById(R.id.et_word)).setText("运价与实际收费不符，到货后多收两百元");
        d.run(1200);
        c.findViewById(R.id.tv_submit).performClick();
        assertEquals("请上传相关图片!", toast());
        d.run(1200);
        attachPhoto(d, c);
        c.findViewById(R.id.tv_submit).performClick();
        d.run(3000);
        assertEquals("上传成功", toast());
        // The filed complaint is found in the store by a piece of its text.
        assertTrue(s.first("complaints", x -> x.toString().contains("多收两百元")) != null);
    }

    /** On the complaint screen, adds a photo picked from the gallery (the gallery played here). */
    static void attachPhoto(AppDriver d, Activity c) throws Exception {
        // Photo slot 0 opens a chooser whose pick-photo button starts the gallery for a result;
        // the gallery never runs, so its request is answered here.
        row(c, R.id.rv_show, 0).findViewById(R.id.img_compant).performClick();
        d.run(300);
        assertTrue(AppDriver.click(R.id.pick_photo_button));
        Intent gallery = shadowOf(c).getNextStartedActivityForResult().intent;
        // A 40 by 40 JPEG written to a temp file gives the app a real image path to upload.
        java.io.File f = java.io.File.createTempFile("complaint", ".jpg");
        try (java.io.FileOutputStream o = new java.io.FileOutputStream(f)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, o);
        }
        com.luck.picture.lib.entity.LocalMedia photo = new com.luck.picture.lib.entity.LocalMedia();
        photo.setPath(f.getPath());
        // putIntentResult wraps the list in the result format the picture library reads back.
        shadowOf(c).receiveResult(gallery, Activity.RESULT_OK, com.luck.picture.lib.PictureSelector.putIntentResult(new java.util.ArrayList<>(java.util.Collections.singletonList(photo))));
        d.run(1200);
    }

    /**
     * Like the scan in editLine, but returns the matching row; fails with the screen's texts when
     * no row matches.
     */
    private View rowWith(Activity a, int list, String text) {
        RecyclerView rv = a.findViewById(list);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View r = row(a, list, i);
            if (AppDriver.texts(r).toString().contains(text)) return r;
        }
        throw new AssertionError("no row " + text + " in " + shown(a));
    }
}
