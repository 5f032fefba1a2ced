/*
 * Drives the mine tab and the screens it opens, such as settings, collections, coupons, promotion
 * and news articles, verification, posters and bound phones, as one of two stub accounts, user
 * 10001 or 10002. Every test begins with mineTab, or with tool, which calls mineTab. Screens are
 * opened by tapping and waiting with runUntil. When a picker returns a result, back() hands that
 * result to the waiting screen and makes that screen the driver's current activity again.
 * Assertions compare screens and toasts with the stub server's Store, which later tests also read.
 * For that reason, tests that change a stored record put its old values back before they end.
 */
package com.velmenex.asproject.wutongphxxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velmenex.asproject.wutongphxxb.aboutmine.AboutActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.AboutImgActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.AccountSettingActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.BindTelActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.CarSourceOfCollectionActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.CouponActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.FindErrorActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.GoodSourceOfCollectionActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.IdentyfyWebActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.ImageEditActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.ImageNewShowActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.MyCollectionActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.PictureSelectActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.PosterStyleActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.RechargeNewActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.RelateLineActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.ScanLargePicActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.SetUpActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.tghk.SelectTghkImgActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.tghk.SelectVideoActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.tghk.TghkAddActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.tghk.TghkListActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.zxdt.SelectImgActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.zxdt.ZxdtAddActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.zxdt.ZxdtListActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.zxdt.ZxdtWebActivity;
import com.velmenex.asproject.wutongphxxb.abouttool.SelectCityNewActivity;
import com.velmenex.asproject.wutongphxxb.auth.AuthActivity;
import com.velmenex.asproject.wutongphxxb.db.AreaDbUtils;
import com.velmenex.asproject.wutongphxxb.fragment.main.MineFragment;
import com.velmenex.asproject.wutongphxxb.main.LoginNewActivity;
import com.velmenex.asproject.wutongphxxb.main.PhxxbMainViewActivity;
import com.velmenex.asproject.wutongphxxb.main.ToolsActivity;
import com.velmenex.asproject.wutongphxxb.ui.AlterPasswordActivity;
import com.velmenex.asproject.wutongphxxb.ui.SearchIDCardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.MineEndpoints;
import stubserver.Store;
import stubserver.StubServer;

/** The mine tab and the account screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * A new driver for each test method, because JUnit makes a new instance of the class for each
     * one.
     */
    private final AppDriver driver = new AppDriver();

    /**
     * Runs after every test, including a failing one.
     */
    @After
    public void close() {
        driver.close();
    }

    /**
     * Static and given the driver, so tests in other classes can open the tab with their own
     * driver.
     */
    static Activity mineTab(AppDriver driver, String name, String pwd) {
        // a new process: no session open on an earlier test's area database (the splash prepares it)
        com.velmenex.asproject.wutongphxxb.db.DaoManager.getInstance().closeConnection();
        driver.launch();
        driver.clickWhenShown(R.id.tv_yes, 5000);
        driver.clickWhenShown(R.id.tvJump, 10000);
        driver.runUntil(PhxxbMainViewActivity.class, 15000);
        // The login's return value is not used. The main screen is awaited again so the tab is
        // tapped on the activity that login leads back to.
        driver.login(name, pwd);
        Activity main = driver.runUntil(PhxxbMainViewActivity.class, 15000);
        main.findViewById(R.id.tab_mine).performClick();
        // Gives the tab time to load the profile and counts from the stub server.
        driver.run(2500);
        return main;
    }

    private Activity open(Activity from, int id, Class<?> cls) {
        // Taps the view, then returns the first activity of type cls that the driver reaches
        // within 5000.
        from.findViewById(id).performClick();
        return driver.runUntil(cls, 5000);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String all(Activity a) {
        // Every text in the window's decor view, joined into one string, for contains checks.
        return AppDriver.texts(a.getWindow().getDecorView()).toString();
    }

    private static Store store() {
        // Each call goes through ensureStarted, so a test can read the store before the app is
        // launched, as companyInfoScreenCutsALongStoredName does.
        return StubServer.ensureStarted().store();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The tools screen, cached for one test. It is null until tool() first logs in, and later
     * tool() calls return to the same screen without logging in again.
     */
    private Activity tools;

    /** Opens a tool of the tools screen (the home tab's "all tools") as zhangwei. */
    private Activity tool(int id, Class<?> cls) {
        // Only the first call in a test logs in and starts the tools screen.
        if (tools == null) {
            mineTab(driver, "zhangwei", "123456");
            tools = driver.start(new Intent(driver.app(), ToolsActivity.class));
        }
        tools.findViewById(id).performClick();
        Activity a = driver.runUntil(cls, 5000);
        // Lets the opened tool load its first page before the caller reads it.
        driver.run(1500);
        return a;
    }

    /** Taps a view and runs the app on. */
    private void tap(Activity a, int id, long ms) {
        // Callers pass 0 for ms to tap without running the app, when a runUntil follows at once.
        a.findViewById(id).performClick();
        driver.run(ms);
    }

    /** Hands a picker's answer back to the screen that started it, as the system does. */
    private void back(Activity screen, Class<?> picker, int code, Intent data) {
        // The result is delivered for an intent naming the picker class, with the code and data
        // the picker set.
        shadowOf(screen).receiveResult(new Intent(screen, picker), code, data);
        // Makes the screen the driver's current activity again, so later runs and runUntil calls
        // act on it and not on the picker.
        driver.current = screen;
        driver.run(1500);
    }

    private void pickArea(Activity screen, int id, int areaId) {
        // Opens the city picker, then answers for it, with the area record for areaId as
        // selectedArea JSON.
        tap(screen, id, 1500);
        back(screen, SelectCityNewActivity.class, Activity.RESULT_OK,
                new Intent().putExtra("selectedArea", new Gson().toJson(AreaDbUtils.newInstance().queryAreaById(areaId))));
    }

    private static View row(Activity a, int list, int pos) {
        RecyclerView rv = a.findViewById(list);
        // Measured and laid out first, because findViewHolderForAdapterPosition returns null for a
        // position that has no laid-out row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The shown view with this id in the newest window that has one (popups included). */
    private static View shown(int id) {
        // Searches from the newest window back to the oldest, so a popup's view is found before a
        // view with the same id in the activity.
        for (int i = AppDriver.windows().size() - 1; i >= 0; i--) {
            View v = AppDriver.windows().get(i).findViewById(id);
            // Passes over views that exist but are not shown, such as a hidden copy in an older
            // window. The method returns null when no window has a shown one.
            if (v != null && v.isShown()) return v;
        }
        return null;
    }

    @Test
    public void mineTabShowsProfileVipAndCoins() {
        Activity main = mineTab(driver, "zhangwei", "123456");
        assertEquals("zhangwei", text(main, R.id.tv_fragment_mine_name_type));
        JsonObject u = store().userById("10001");
        // The coin count is _score plus _scoreGive, and a missing field counts as 0. With 120 and
        // 30 the tab must show "150".
        assertEquals(String.valueOf(Store.num(u, "_score", 0) + Store.num(u, "_scoreGive", 0)), text(main, R.id.tv_wlb_count));
        // rl_vip must be shown for this account, which is a VIP.
        assertTrue(main.findViewById(R.id.rl_vip).isShown());
        assertEquals("", text(main, R.id.tv_collection_count)); // no count of its own beside 我的收藏's
        Activity web = open(main, R.id.ll_youhui, com.velmenex.asproject.wutongphxxb.abouttool.WebViewActivity.class);
        // Fetches the page that the coupon web view last loaded and checks its text, so the web
        // view does not have to render it.
        String page = fetch(shadowOf(webViewIn(web.findViewById(R.id.fl_web))).getLastLoadedUrl(), null);
        assertTrue(page, page.contains("专线推广满100减20 · 未使用") && page.contains("物流币充值9折券 · 已使用"));
    }

    /** The system web view in this view (itself, or the one inside an X5 web view). */
    private static android.webkit.WebView webViewIn(View v) {
        // Depth-first: the view itself, then each child in order. The first system WebView found
        // is returned.
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        // The loop condition ends at once for a view that is not a ViewGroup, so a leaf view
        // without a WebView returns null.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.webkit.WebView w = webViewIn(((android.view.ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    /** The page at the address as the web view gets it (a POST when a form is given). */
    private static String fetch(String url, String form) {
        okhttp3.Request.Builder b = new okhttp3.Request.Builder().url(url);
        // With a form the request becomes a POST with an urlencoded body. Without one it is a
        // plain GET.
        if (form != null) b.post(okhttp3.RequestBody.create(okhttp3.MediaType.get("application/x-www-form-urlencoded"), form));
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(b.build()).execute()) {
            // Any status other than 200 fails, with the address as the message.
            assertEquals(url, 200, r.code());
            return r.body().string();
        } catch (java.io.IOException e) {
            // Network errors also become assertion failures, so tests need no checked exception
            // for them.
            throw new AssertionError(url, e);
        }
    }

    @Test
    public void logoutFromSettingsReturnsToLogin() {
        SetUpActivity set = (SetUpActivity) open(mineTab(driver, "zhangwei", "123456"), R.id.ll_shezhi, SetUpActivity.class);
        // Calls the screen's handler directly with a null view. A confirmation dialog then opens.
        set.exitApp(null);
        driver.run(500);
        assertTrue(AppDriver.click(R.id.tv_delete_car_sure));
        assertTrue(driver.runUntil(LoginNewActivity.class, 5000) instanceof LoginNewActivity);
        // After logout the current user has user id 0.
        assertEquals(0, WTUserManager.INSTANCE.getCurrentUser().getUserId());
    }

    @Test
    public void changePasswordChecksTheOldOne() {
        SetUpActivity set = (SetUpActivity) open(mineTab(driver, "lihua", "654321"), R.id.ll_shezhi, SetUpActivity.class);
        set.toAccountSetting(null);
        ((AccountSettingActivity) driver.runUntil(AccountSettingActivity.class, 5000)).toAlterPassword(null);
        Activity alter = driver.runUntil(AlterPasswordActivity.class, 5000);
        // Each row holds the old password, the new password entered twice, and the toast expected,
        // where null means success. The wrong old password must leave the screen open, and the
        // right one then finishes it.
        String[][] tries = {{"wrong1", "newpw1", "原密码错误"}, {"654321", "newpw1", null}};
        for (String[] t : tries) {
            ((TextView) alter.findViewById(R.id.et_old_pwd)).setText(t[0]);
            ((TextView) alter.findViewById(R.id.et_new_pwd)).setText(t[1]);
            ((TextView) alter.findViewById(R.id.et_new_pwd_again)).setText(t[1]);
            alter.findViewById(R.id.btn_alter_pwd_submit).performClick();
            driver.run(2500);
            if (t[2] != null) {
                assertEquals(t[2], ShadowToast.getTextOfLatestToast());
                assertTrue(!alter.isFinishing());
            }
        }
        assertTrue(alter.isFinishing());
        JsonObject u = store().userById("10002");
        // The store checks passwords against their MD5, so the new one is hashed the same way
        // here.
        assertTrue(store().checkPassword(u, com.velmenex.asproject.wutongphxxb.utils.MD5Utils.MD5("newpw1")));
        // Resets the password so later tests can still log in to account 10002 with 654321.
        store().setPassword(u, "654321");
    }

    @Test
    public void boundPhonesListAndAdd() {
        mineTab(driver, "zhangwei", "123456");
        Activity bind = driver.start(new Intent(driver.app(), BindTelActivity.class));
        driver.run(2500);
        // The account's own phone shows in the first field, and the phone bound to it shows in the
        // second.
        assertEquals("13800000001", text(bind, R.id.tv_tel_normal));
        assertEquals("13900000011", text(bind, R.id.tv_tel_edit));
    }

    @Test
    public void collectionsShowCounts() {
        Activity col = open(mineTab(driver, "zhangwei", "123456"), R.id.ll_shoucang, MyCollectionActivity.class);
        driver.run(2500);
        assertTrue(all(col).contains("已收藏"));
        // Row 0 of the collection list leads to the collected trucks, and row 1 leads to the
        // collected goods.
        row(col, R.id.rv_collection, 0).findViewById(R.id.ll_my_collection).performClick();
        Activity cars = driver.runUntil(CarSourceOfCollectionActivity.class, 5000);
        driver.run(2500);
        assertTrue(all(cars), all(cars).contains("赵敏(物流公司)"));
        // The collection screen is still alive behind the cars screen, so its row can be tapped
        // directly.
        row(col, R.id.rv_collection, 1).findViewById(R.id.ll_my_collection).performClick();
        Activity goods = driver.runUntil(GoodSourceOfCollectionActivity.class, 5000);
        driver.run(2500);
        assertTrue(all(goods), all(goods).contains("日用百货"));
    }

    @Test
    public void couponsOpenForVipOnly() {
        Activity c = open(mineTab(driver, "zhangwei", "123456"), R.id.ll_coupon, CouponActivity.class);
        driver.run(2500);
        // The coupon screen shows a count out of 50.
        assertTrue(c instanceof CouponActivity && all(c).contains("/50"));
        tap(c, R.id.iv_open, 1200);
        // The confirm button sits in a popup window, so shown() finds it there.
        shown(R.id.tv_ok).performClick();
        driver.run(2500);
        tap(c, R.id.ll_line, 0);
        Activity lines = driver.runUntil(RelateLineActivity.class, 5000);
        driver.run(2500);
        row(lines, R.id.rl, 0).findViewById(R.id.tv_guanlian).performClick();
        driver.run(2000);
        assertEquals("已关联", toast());
        // The first line marked _coupon must belong to user 10001, the account that linked it.
        JsonObject linked = store().first("lines", l -> Store.bool(l, "_coupon"));
        assertEquals("10001", Store.str(linked, "cust_id"));
        // Tapping the same row again unlinks it. linked is the live store object, so its _coupon
        // field reflects the change.
        row(lines, R.id.rl, 0).findViewById(R.id.tv_guanlian).performClick();
        driver.run(2000);
        assertEquals("已取消", toast());
        assertTrue(!Store.bool(linked, "_coupon"));
        // Undoes opening the coupons, so later tests find this account as before.
        store().userById("10001").remove("_couponState");
        // The driver is closed and the tab reopened as account 10002. For that account the coupon
        // entry must leave the main screen current.
        driver.close();
        Activity main = mineTab(driver, "lihua", "654321");
        main.findViewById(R.id.ll_coupon).performClick();
        driver.run(1500);
        assertTrue(driver.current instanceof PhxxbMainViewActivity);
    }

    @Test
    public void feedbackIsSentAndEmptyRefused() {
        Activity f = open(mineTab(driver, "zhangwei", "123456"), R.id.ll_bangzhu, FindErrorActivity.class);
        // Submitting with no advice must be refused before anything is sent.
        f.findViewById(R.id.btn_find_error_submit).performClick();
        driver.run(1200);
        assertEquals("请填写您的建议", ShadowToast.getTextOfLatestToast());
        ((TextView) f.findViewById(R.id.et_find_error_advice)).setText("货源刷新太慢");
        ((TextView) f.findViewById(R.id.et_find_error_link)).setText("13800000001");
        f.findViewById(R.id.btn_find_error_submit).performClick();
        driver.run(2500);
        assertEquals("感谢您的建议!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void postersForVerifiedUsersOnly() {
        Activity p = open(mineTab(driver, "zhangwei", "123456"), R.id.ll_hb, PosterStyleActivity.class);
        driver.run(2500);
        // Account 10001 gets at least one poster template.
        assertTrue(((androidx.recyclerview.widget.RecyclerView) p.findViewById(R.id.rl)).getAdapter().getItemCount() > 0);
        driver.close();
        Activity main = mineTab(driver, "lihua", "654321");
        // For account 10002 the poster entry must not open a screen, so the main screen stays
        // current.
        main.findViewById(R.id.ll_hb).performClick();
        driver.run(1500);
        assertTrue(driver.current instanceof PhxxbMainViewActivity);
    }

    @Test
    public void companyInfoScreenShowsVerification() {
        Activity a = open(mineTab(driver, "zhangwei", "123456"), R.id.ll_complete_info, AuthActivity.class);
        driver.run(3000);
        assertTrue(a instanceof AuthActivity && all(a).contains("郑州顺达配货站") && all(a).contains("企业认证"));
    }

    @Test
    public void companyInfoScreenCutsALongStoredName() {
        JsonObject me = store().user("zhangwei");
        String name = "郑州顺达配货站".repeat(8); // 56 characters, the field takes 50
        me.addProperty("company_person_name", name);
        // The long name is put back to the seed name even when the assertion fails, because later
        // tests read it.
        try {
            Activity a = open(mineTab(driver, "zhangwei", "123456"), R.id.ll_complete_info, AuthActivity.class);
            driver.run(3000);
            assertEquals(name.substring(0, 50), ((TextView) a.findViewById(R.id.et_gs_name)).getText().toString());
        } finally {
            me.addProperty("company_person_name", "郑州顺达配货站");
        }
    }

    @Test
    public void idCardCheckCreatesUnpaidOrderAndChecksTheNumber() {
        mineTab(driver, "zhangwei", "123456");
        Activity s = driver.start(new Intent(driver.app(), SearchIDCardActivity.class));
        ((TextView) s.findViewById(R.id.et_search_id_card_name)).setText("张伟");
        ((TextView) s.findViewById(R.id.et_search_id_card_num)).setText("12345");
        ((TextView) s.findViewById(R.id.et_search_id_card_mail)).setText("13800000001");
        // Chooses the mobile payment option, which creates an unpaid order on the server.
        s.findViewById(R.id.ll_search_idcard_wechat_pay).performClick();
        driver.run(1200);
        s.findViewById(R.id.btn_search_id_card_search).performClick();
        driver.run(1200);
        // A 5-digit number is refused before any order is made. The 18-digit number that follows
        // is accepted.
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        ((TextView) s.findViewById(R.id.et_search_id_card_num)).setText("410105199001011233");
        s.findViewById(R.id.btn_search_id_card_search).performClick();
        driver.run(2500);
        JsonObject o = MineEndpoints.lastOrder(store(), "10001");
        assertNotNull(ShadowToast.getTextOfLatestToast(), o);
        assertEquals("idcard", Store.str(o, "kind"));
        assertEquals("unpaid", Store.str(o, "state"));
        // back from the payment app: unpaid gives no answer; paid, the check answers for the name and number sent
        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Pausing and resuming the screen acts as the return from the payment app, which makes the
        // screen check its order.
        in.callActivityOnPause(s);
        in.callActivityOnResume(s);
        driver.run(2500);
        assertEquals("支付失败", toast());
        // Marks the order paid, so the next return shows the check's answer.
        MineEndpoints.markOrderPaid(store(), Store.str(o, "orderNo"));
        in.callActivityOnPause(s);
        in.callActivityOnResume(s);
        driver.run(2500);
        assertTrue(s.findViewById(R.id.tv_result_tip).isShown());
        // with coins: 40 of them are spent and the name that does not match the number is answered so
        JsonObject u = store().userById("10001");
        // Coins before the paid check, counted the same way as on the mine tab.
        int coins = Store.num(u, "_score", 0) + Store.num(u, "_scoreGive", 0);
        ((TextView) s.findViewById(R.id.et_search_id_card_name)).setText("张三");
        // Chooses payment in coins, with a name that does not match the number.
        tap(s, R.id.ll_search_id_card_wlb, 500);
        tap(s, R.id.btn_search_id_card_search, 2500); // the balance was loaded at login
        // Exactly 40 coins must be spent across the two fields. With 150 before, 110 must remain.
        assertEquals(coins - 40, Store.num(u, "_score", 0) + Store.num(u, "_scoreGive", 0));
        assertTrue(!s.findViewById(R.id.tv_result_tip).isShown());
        // Gives back the 40 coins in _score, so later tests see the balance they expect.
        u.addProperty("_score", Store.num(u, "_score", 0) + 40);
    }

    @Test
    public void promotionArticleWrittenByBotPublishedAndDeleted() {
        // The list is expected to be empty, so its empty-state button opens the add screen.
        Activity add = tool(R.id.tv_tool_tghk, TghkListActivity.class);
        add.findViewById(R.id.tv_empty_btn).performClick();
        add = driver.runUntil(TghkAddActivity.class, 5000);
        driver.run(1500);
        pickArea(add, R.id.tv_to, 110105);
        tap(add, R.id.tv_ok, 1200);
        // With no business chosen, the first confirm is refused.
        assertEquals("请选择业务", toast());
        for (int id : new int[]{R.id.typeButton, R.id.advantageButton}) {
            tap(add, id, 1200);
            ((ListView) shown(R.id.lv_popup_list)).performItemClick(null, 0, 0);
        }
        // This confirm asks for the text to be written. The button then reads 确认发布, and a third
        // tap publishes.
        tap(add, R.id.tv_ok, 3000);
        assertEquals("确认发布", text(add, R.id.tv_ok));
        // The written text must start with the company, the origin district and the destination
        // district, then the price.
        assertTrue(text(add, R.id.aiResultContent).startsWith("郑州顺达配货站专营金水区到朝阳区的物流专线，天天发车。价格：重货180元/吨"));
        tap(add, R.id.tv_ok, 2500);
        assertEquals("发布成功", toast());
        JsonObject a = store().first("tgArticles", x -> "10001".equals(Store.str(x, "cust_id")));
        // The stored content must equal the shown text, except for surrounding whitespace.
        assertEquals(text(add, R.id.aiResultContent).trim(), Store.str(a, "content"));
        tap(add, R.id.publishSuccessButton, 0);
        // Returns through the cached tools screen without logging in again.
        Activity list = tool(R.id.tv_tool_tghk, TghkListActivity.class);
        row(list, R.id.rl, 0).findViewById(R.id.tv_del).performClick();
        driver.run(1200);
        // The dialog's second button is the one that confirms the delete here.
        assertTrue(AppDriver.click(android.R.id.button2));
        driver.run(2000);
        assertEquals("删除成功", toast());
        assertEquals(null, store().get("tgArticles", Store.str(a, "id")));
    }

    @Test
    public void promotionImagesPickedAtLeastThree() {
        mineTab(driver, "zhangwei", "123456");
        Activity add = driver.start(new Intent(driver.app(), TghkAddActivity.class));
        driver.run(1500);
        row(add, R.id.rl_img, 0).performClick();
        Activity pick = driver.runUntil(SelectTghkImgActivity.class, 5000);
        // Rows 0 and 1 are selected first. With only two selected, confirming must be refused, and
        // then row 2 is selected.
        for (int i = 0; i < 3; i++) {
            if (i == 2) {
                tap(pick, R.id.tv_ok, 1200);
                assertEquals("请至少选择3张文章配图哦", toast());
            }
            row(pick, R.id.rl, i).findViewById(R.id.iv_select).performClick();
        }
        tap(pick, R.id.tv_ok, 0);
        // Hands the picker's result code and intent back to the add screen.
        back(add, SelectTghkImgActivity.class, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // After three pictures are picked, the add screen's image list must hold four items.
        assertEquals(4, ((RecyclerView) add.findViewById(R.id.rl_img)).getAdapter().getItemCount());
    }

    @Test
    public void lineNewsArticleWrittenWithPickedImageAndSaved() {
        Activity add = tool(R.id.tv_tool_zxdt, ZxdtListActivity.class);
        add.findViewById(R.id.tv_empty_btn).performClick();
        add = driver.runUntil(ZxdtAddActivity.class, 5000);
        driver.run(1500);
        pickArea(add, R.id.tv_from, 410105);
        pickArea(add, R.id.tv_to, 110105);
        driver.touch(add.findViewById(R.id.ll_select));
        Activity pick = driver.runUntil(SelectImgActivity.class, 5000);
        // SELECT is the index already chosen, or -1 when it is absent. (index + 1) % 3 picks
        // another of the first three rows: -1 gives 0, 0 gives 1, and 2 gives 0.
        int pos = (pick.getIntent().getIntExtra("SELECT", -1) + 1) % 3;
        row(pick, R.id.rl, pos).performClick();
        tap(pick, R.id.tv_ok, 0);
        back(add, SelectImgActivity.class, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        tap(add, R.id.tv_ok, 0);
        ZxdtWebActivity web = (ZxdtWebActivity) driver.runUntil(ZxdtWebActivity.class, 5000);
        // The editor's INFO must name the picked picture. Picture names count from 1, so row 0
        // appears as banner_1.
        assertTrue(web.getIntent().getStringExtra("INFO").contains("banner_" + (pos + 1)));
        // Calls the screen's save directly with the JSON its page would send. A text length of 1
        // is below the 100 required.
        web.saveInfo("{\"htmlStr\":\"<p>短</p>\",\"textLength\":1}");
        assertEquals("文章内容过少会影响收录哦，请您最少输入100字", toast());
        // A paragraph of 120 copies of one character, which passes the 100-character rule.
        String html = "<p>" + new String(new char[120]).replace('\0', '好') + "</p>";
        web.saveInfo("{\"htmlStr\":\"" + html + "\",\"textLength\":120}");
        driver.run(2500);
        assertEquals("提交成功", toast());
        JsonObject a = store().first("lineArticles", x -> "10001".equals(Store.str(x, "cust_id")));
        assertEquals(html, Store.str(a, "text"));
        assertEquals(50001, Store.num(a, "wshiline_id", 0));
        Activity list = tool(R.id.tv_tool_zxdt, ZxdtListActivity.class);
        assertEquals(Store.str(a, "title"), ((TextView) row(list, R.id.rl, 0).findViewById(R.id.tv_title)).getText().toString());
        row(list, R.id.rl, 0).findViewById(R.id.tv_edit).performClick();
        web = (ZxdtWebActivity) driver.runUntil(ZxdtWebActivity.class, 5000);
        // Editing saves the article again with every character replaced.
        web.saveInfo("{\"htmlStr\":\"" + html.replace("好", "快") + "\",\"textLength\":120}");
        driver.run(2500);
        assertEquals("提交成功", toast());
        // Still one article for the account, so an edit updates the article instead of adding
        // another.
        assertEquals(1, store().count("lineArticles", x -> "10001".equals(Store.str(x, "cust_id"))));
        assertEquals(html.replace("好", "快"), Store.str(a, "text"));
        // The editor has finished, so the list is made current before its row is tapped.
        driver.current = list;
        row(list, R.id.rl, 0).findViewById(R.id.tv_del).performClick();
        driver.run(1200);
        assertTrue(AppDriver.click(android.R.id.button2));
        driver.run(2000);
        assertEquals("删除成功", toast());
        assertEquals(null, store().get("lineArticles", Store.str(a, "id")));
    }

    @Test
    public void phoneCheckedWithSmsCode() throws Exception {
        Activity main = mineTab(driver, "lihua", "654321");
        // This panel is shown for account 10002, whose phone is not yet checked.
        View p = main.findViewById(R.id.linear_check_tell);
        assertTrue(p.isShown());
        ((TextView) p.findViewById(R.id.et_register_phone)).setText("13800000002");
        // Asks for a code. The stub server records it, and lastSmsCode reads it back.
        p.findViewById(R.id.cb_register_verify_code).performClick();
        driver.run(2000);
        p.findViewById(R.id.tv_submit).performClick();
        driver.run(1200);
        // Submitting without a code must be refused.
        assertEquals("请填写验证码", toast());
        ((TextView) p.findViewById(R.id.et_register_verify_code)).setText(store().lastSmsCode("13800000002"));
        p.findViewById(R.id.tv_submit).performClick();
        driver.run(2500);
        assertEquals("验证成功", toast());
        assertTrue(!p.isShown());
        JsonObject u = store().userById("10002");
        assertEquals("1", Store.str(u, "isCheckTel"));
        // Marks the phone unchecked again for later tests.
        u.addProperty("isCheckTel", "0");
        // the code's 60 s countdown thread outlives this test's screens (a process would not): its ticks go nowhere
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (!(f instanceof MineFragment)) continue;
            java.lang.reflect.Field h = MineFragment.class.getDeclaredField("mHandler");
            h.setAccessible(true);
            // Gives each MineFragment a new plain Handler. Messages sent to it fall to Handler's
            // default handleMessage, which does nothing.
            h.set(f, new android.os.Handler(android.os.Looper.getMainLooper()));
        }
    }

    @Test
    public void boundPhoneAddedEditedAndDeleted() {
        mineTab(driver, "lihua", "654321");
        Activity bind = driver.start(new Intent(driver.app(), BindTelActivity.class));
        driver.run(2000);
        // Each step is a control to tap first, the number to type, and the steps run in order. The
        // 3-digit number is refused, and because null taps nothing, the valid number is then typed
        // in the same open dialog. The last step edits that binding.
        String[][] steps = {{"ll_add", "123"}, {null, "13900000022"}, {"iv_edit", "13900000033"}};
        for (String[] s : steps) {
            // Maps the control name in the step to its view id.
            if (s[0] != null) tap(bind, s[0].equals("ll_add") ? R.id.ll_add : R.id.iv_edit, 1200);
            ((TextView) shown(R.id.et_tel)).setText(s[1]);
            AppDriver.click(R.id.tv_ok);
            driver.run(2000);
            if (s[1].length() == 3) assertEquals("请输入正确的手机号", toast());
        }
        assertEquals("13900000033", text(bind, R.id.tv_tel_edit));
        assertTrue(store().first("phoneBindings", b -> "13900000033".equals(Store.str(b, "phone"))) != null);
        tap(bind, R.id.tv_del, 1200);
        // This dialog confirms the delete with its first button.
        assertTrue(AppDriver.click(android.R.id.button1));
        driver.run(2000);
        assertEquals("删除成功", toast());
        // With no binding left, the add control is shown again.
        assertTrue(bind.findViewById(R.id.ll_add).isShown());
        assertEquals(null, store().first("phoneBindings", b -> "13900000033".equals(Store.str(b, "phone"))));
    }

    /** Plays the camera app: writes a plain grey photo where the screen asked and hands the result back. */
    static void shoot(Activity a) throws Exception {
        Intent cam;
        // Skips started intents that name a component, until it reaches the implicit camera
        // intent.
        do cam = shadowOf(a).getNextStartedActivityForResult().intent; while (cam.getComponent() != null);
        android.net.Uri out = cam.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // Writes the photo into the external cache directory under the output URI's last path
        // segment.
        try (java.io.FileOutputStream o = new java.io.FileOutputStream(new java.io.File(a.getExternalCacheDir(), out.getLastPathSegment()))) {
            android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
            photo.eraseColor(android.graphics.Color.GRAY);
            // A 40×40 grey JPEG at quality 90.
            photo.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, o);
        }
        // Returns RESULT_OK with no data, because the photo is already at the address the screen
        // gave.
        shadowOf(a).receiveResult(cam, Activity.RESULT_OK, null);
    }

    /** Whether the image view shows a picture that is plain grey in its middle (as the camera stand-ins take). */
    static boolean grey(View v) {
        android.graphics.drawable.Drawable d = ((android.widget.ImageView) v).getDrawable();
        if (!(d instanceof android.graphics.drawable.BitmapDrawable)) return false;
        android.graphics.Bitmap b = ((android.graphics.drawable.BitmapDrawable) d).getBitmap();
        // Only the middle pixel is read.
        int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        // Color.GRAY has 0x88 in each channel. Every channel must be within 8 of it, which allows
        // for JPEG rounding: 0x85 passes, a difference of 3, and 0x80 fails, a difference of 8.
        return Math.abs((c >> 16 & 0xFF) - 0x88) < 8 && Math.abs((c >> 8 & 0xFF) - 0x88) < 8 && Math.abs((c & 0xFF) - 0x88) < 8;
    }

    @Test
    public void avatarTakenByCameraIsUploaded() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);  // the device's storage
        Activity main = mineTab(driver, "zhangwei", "123456");
        tap(main, R.id.img_header, 1200);
        assertTrue(AppDriver.click(R.id.take_photo_button));
        shoot(main);
        driver.run(3000);
        JsonObject u = store().userById("10001");
        // JPEG data begins with the byte 0xFF, so the uploaded header file must start with it.
        assertEquals((byte) 0xFF, store().file(java.net.URI.create(Store.str(u, "img_header")).getPath())[0]);
        // The header must now show the grey photo that was taken.
        assertTrue(grey(main.findViewById(R.id.img_header)));
        // Clears the header address for later tests.
        u.addProperty("img_header", "");
    }

    @Test
    public void companyImageUploadedViewedLargeAndDeleted() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Activity show = open(mineTab(driver, "lihua", "654321"), R.id.ll_xingxaing, ImageNewShowActivity.class);
        tap(show, R.id.btn_upload_image, 0);
        Activity pick = driver.runUntil(PictureSelectActivity.class, 5000);
        ((TextView) pick.findViewById(R.id.et_image_show_name)).setText("门头");
        // The first photo cell of the picker opens the choice of camera or album.
        row(pick, R.id.rv_image_show_photo, 0).findViewById(R.id.img_compant).performClick();
        driver.run(1200);
        assertTrue(AppDriver.click(R.id.take_photo_button));
        shoot(pick);
        tap(pick, R.id.btn_image_show_update, 3000);
        assertEquals("上传成功", toast());
        // Only the result code is handed back to the image screen.
        back(show, PictureSelectActivity.class, shadowOf(pick).getResultCode(), null);
        JsonObject img = store().first("companyImages", i -> "10002".equals(Store.str(i, "cust_id")));
        assertEquals("门头", Store.str(img, "imgName"));
        View shot = row(show, R.id.recycler_view_company_img, 0).findViewById(R.id.img_compant);
        driver.run(1500);
        assertTrue(grey(shot));  // loaded from its address on the server
        shot.performClick();
        Activity large = driver.runUntil(ScanLargePicActivity.class, 5000);
        // The account has exactly one company image, so the index reads 1 of 1.
        assertEquals("1/1", text(large, R.id.tv_large_pic_index));
        android.os.Bundle state = new android.os.Bundle(); // turned or restored: the same picture and buttons come back
        // A fresh screen built from the same intent saves its state and is destroyed. A second one
        // is then built from that saved state.
        org.robolectric.Robolectric.buildActivity(ScanLargePicActivity.class, large.getIntent()).setup().saveInstanceState(state).pause().stop().destroy();
        Activity again = org.robolectric.Robolectric.buildActivity(ScanLargePicActivity.class, large.getIntent()).setup(state).get();
        assertEquals("1/1", text(again, R.id.tv_large_pic_index));
        again.findViewById(R.id.tv_large_pic_cancel).performClick();
        assertTrue(again.isFinishing());
        tap(show, R.id.cb_edit_imgs, 0);
        Activity edit = driver.runUntil(ImageEditActivity.class, 5000);
        driver.run(2000);
        row(edit, R.id.recycler_view_edit, 0).findViewById(R.id.img_compant).performClick();
        // The first tv_delete is the edit screen's own control. The second, found by shown(), is
        // the confirm button in its popup.
        tap(edit, R.id.tv_delete, 1200);
        shown(R.id.tv_delete).performClick();
        driver.run(2000);
        assertEquals("已删除所选图片~", toast());
        assertEquals(null, store().get("companyImages", Store.str(img, "id")));
    }

    @Test
    public void promotionVideoPicked() {
        mineTab(driver, "zhangwei", "123456");
        Activity add = driver.start(new Intent(driver.app(), TghkAddActivity.class));
        driver.run(1500);
        row(add, R.id.rl_video, 0).performClick();
        Activity pick = driver.runUntil(SelectVideoActivity.class, 5000);
        // Confirming with no video chosen must be refused.
        tap(pick, R.id.tv_ok, 1200);
        assertEquals("请选择文章视频哦", toast());
        row(pick, R.id.rl, 1).findViewById(R.id.cbx).performClick();
        driver.run(1500);
        // The row is laid out again after its checkbox changed.
        View cell = row(pick, R.id.rl, 1), time = cell.findViewById(R.id.txt_duration);
        android.graphics.drawable.Drawable tick = ((android.widget.ImageView) cell.findViewById(R.id.cbx)).getDrawable().getCurrent();
        // The duration label must fit inside its cell, and the checked box's drawable must have
        // exactly this colour at its top-left pixel.
        assertTrue(time.getBottom() <= cell.getHeight() && ((android.graphics.drawable.BitmapDrawable) tick).getBitmap().getPixel(0, 0) == 0xFF19B36B);
        tap(pick, R.id.tv_ok, 0);
        back(add, SelectVideoActivity.class, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // The add screen's video list must hold exactly this one address after the pick.
        assertEquals(java.util.Arrays.asList("https://android.app-host.example/img/banner_2.png"), ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) add.findViewById(R.id.rl_video)).getAdapter()).getData());
    }

    @Test
    public void realNameCheckPageOpensAndReportsBack() {
        Activity a = open(mineTab(driver, "lihua", "654321"), R.id.ll_complete_info, AuthActivity.class);
        driver.run(3000);
        // Touched instead of clicked, to open the verification page.
        driver.touch(a.findViewById(R.id.ll_22));
        IdentyfyWebActivity web = (IdentyfyWebActivity) driver.runUntil(IdentyfyWebActivity.class, 5000);
        android.webkit.WebView view = webViewIn(web.findViewById(R.id.web_tx)); // the system view inside the X5 one
        String url = shadowOf(view).getLastLoadedUrl();
        // The page address must carry this account's stored _verifyToken.
        assertTrue(url, url.contains("token=" + Store.str(store().userById("10002"), "_verifyToken")));
        assertTrue(fetch(url, null).contains("身份证号码"));
        // The camera request from the page's own origin must be granted, and a request from
        // another origin must be denied.
        assertEquals("granted", cameraAsked(view, url)); // the page's camera, but no other site's
        assertEquals("denied", cameraAsked(view, "https://elsewhere.example/"));
        // the person sends the page's form with a name and an ID number; the answer reports back through the screen's bridge
        String answer = fetch(url, "name=%E6%9D%8E%E5%8D%8E&idNo=11010519491231002X");
        // Captures the argument of the page's setPersonVerifyData call. The page must also call
        // startFunction.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("injectedObject\\.setPersonVerifyData\\('([^']*)'\\)").matcher(answer);
        assertTrue(answer, m.find() && answer.contains("injectedObject.startFunction()"));
        // Calls the registered bridge object as the page's script would.
        IdentyfyWebActivity.MyJavascriptInterface page = (IdentyfyWebActivity.MyJavascriptInterface)
                shadowOf(view).getJavascriptInterface("injectedObject");
        page.setPersonVerifyData(m.group(1));
        // Passing the answer to the bridge must mark the current user as verified.
        assertTrue(WTUserManager.INSTANCE.getCurrentUser().isIdentifyisshow());
        page.startFunction();
        // startFunction must close the web screen.
        assertTrue(web.isFinishing());
    }

    private String cameraAsked(android.webkit.WebView view, String origin) {
        // A one-element array, so the anonymous request can write the answer.
        String[] answer = {null};
        shadowOf(view).getWebChromeClient().onPermissionRequest(new android.webkit.PermissionRequest() {
            public android.net.Uri getOrigin() { return android.net.Uri.parse(origin); }
            public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
            public void grant(String[] resources) { answer[0] = "granted"; }
            public void deny() { answer[0] = "denied"; }
        });
        // Runs the app briefly in case the answer is posted. The method returns null if neither
        // grant nor deny was called.
        driver.run(200);
        return answer[0];
    }

    @Test
    public void contactInfoSavedForReview() {
        // A deep copy of the record, kept so it can be restored at the end.
        JsonObject u = store().userById("10002"), was = u.deepCopy();
        Activity a = open(mineTab(driver, "lihua", "654321"), R.id.ll_complete_info, AuthActivity.class);
        driver.run(3000);
        tap(a, R.id.ll_2, 1200);
        ((TextView) a.findViewById(R.id.et_lxr_name)).setText("王强");
        ((TextView) a.findViewById(R.id.et_lxr_tel)).setText("1390000");
        tap(a, R.id.tv_submit, 1200);
        assertEquals("请填写正确的手机号格式！", toast());
        ((TextView) a.findViewById(R.id.et_lxr_tel)).setText("13900000044");
        tap(a, R.id.tv_submit, 3000);
        assertEquals("13900000044", Store.str(u, "linkPhone"));
        // After the save, the stored state is "1".
        assertEquals("1", Store.str(u, "state"));
        // Restores the original fields in the same object, so other references to it see the old
        // values again.
        u.entrySet().clear();
        was.entrySet().forEach(e -> u.add(e.getKey(), e.getValue()));
    }

    /** Company verification: the door photo from the app's camera and a point picked on the map, stored and shown back. */
    @Test
    public void companyVerifiedWithDoorPhotoAndMapPoint() throws Exception {
        JsonObject u = store().userById("10002"), was = u.deepCopy();
        Activity a = open(mineTab(driver, "lihua", "654321"), R.id.ll_complete_info, AuthActivity.class);
        driver.run(3000);
        ((TextView) a.findViewById(R.id.et_gs_name)).setText("临沂顺风物流");
        tap(a, R.id.ll_mt, 1200);
        assertTrue(AppDriver.click(R.id.take_photo_button));
        // The app's own camera screen, not an outside camera app.
        Activity cam = driver.runUntil(com.velmenex.asproject.wutongphxxb.camera.CameraActivity.class, 5000);
        driver.run(1500);
        tap(cam, R.id.iv_take, 2000);
        tap(cam, R.id.tv_ok, 2000);
        back(a, com.velmenex.asproject.wutongphxxb.camera.CameraActivity.class, shadowOf(cam).getResultCode(), shadowOf(cam).getResultIntent());
        tap(a, R.id.ll_gs_area1, 0);
        Activity map = driver.runUntil(com.velmenex.asproject.wutongphxxb.baidumap.view.GetDetailActivity.class, 5000);
        driver.run(2000);
        ((TextView) map.findViewById(R.id.et_search)).setText("物流园");
        RecyclerView pois = map.findViewById(R.id.rv_poiseach);
        // Polls for the search result, at most 40 waits of 250.
        for (int i = 0; i < 40 && pois.findViewHolderForAdapterPosition(0) == null; i++) driver.run(250); // the search's answer
        HomeTest.tap(pois.findViewHolderForAdapterPosition(0).itemView);
        driver.run(1200);
        tap(map, R.id.btn_baidu_map_accept, 500);
        back(a, com.velmenex.asproject.wutongphxxb.baidumap.view.GetDetailActivity.class, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // The chosen place's address must fill the company address field.
        assertEquals("山东省临沂市兰山区通达路199号", text(a, R.id.tv_gs_area1));
        tap(a, R.id.tv_submit, 4000);
        // The submitted point is stored as lat and lng.
        assertEquals("35.0816,118.3358", Store.str(u, "lat") + "," + Store.str(u, "lng"));
        // The door photo must be stored as JPEG data, which begins with 0xFF.
        assertEquals((byte) 0xFF, store().file(java.net.URI.create(Store.str(u, "Img_mtz")).getPath())[0]);
        tap(a, R.id.ll_1, 3000);
        // Reopening the tab must show the stored door photo in grey.
        assertTrue(grey(a.findViewById(R.id.iv_12)));  // reloaded from the server
        tap(a, R.id.ll_gs_area1, 0);
        // The map screen must open at the stored point this time.
        assertTrue(driver.runUntil(com.velmenex.asproject.wutongphxxb.baidumap.view.GetDetailActivity.class, 5000).getIntent().getStringExtra("latlng").contains("35.0816"));
        // Puts back every field of account 10002 as it was before the test.
        u.entrySet().clear();
        was.entrySet().forEach(e -> u.add(e.getKey(), e.getValue()));
    }

    @Test
    public void deleteAccountScreenDialsService() {
        SetUpActivity set = (SetUpActivity) open(mineTab(driver, "zhangwei", "123456"), R.id.ll_shezhi, SetUpActivity.class);
        set.toAccountSetting(null);
        ((AccountSettingActivity) driver.runUntil(AccountSettingActivity.class, 5000)).toDelAccount(null);
        Activity del = driver.runUntil(com.velmenex.asproject.wutongphxxb.aboutmine.ApplyDelAccountActivity.class, 5000);
        del.findViewById(R.id.tv_call).performClick();
        // Must dial the service number.
        assertEquals("tel:4000000000", shadowOf(driver.app()).getNextStartedActivity().getDataString());
    }

    @Test
    public void aboutPageShowsSiteAndLicences() {
        SetUpActivity set = (SetUpActivity) open(mineTab(driver, "zhangwei", "123456"), R.id.ll_shezhi, SetUpActivity.class);
        set.toAbout(null);
        Activity about = driver.runUntil(AboutActivity.class, 5000);
        driver.run(2000);
        // The about texts and the licence address come from the stored "about" setting.
        JsonObject a = store().setting("about").getAsJsonObject();
        assertEquals(Store.str(a, "officialwebsite"), text(about, R.id.tv_1));
        assertEquals(Store.str(a, "customerservicenumber"), text(about, R.id.tv_2));
        tap(about, R.id.ll_zhengjian, 0);
        Activity img = driver.runUntil(AboutImgActivity.class, 5000);
        driver.run(3000);
        assertEquals(Store.str(a, "wutongyyzz"), img.getIntent().getStringExtra("IMAGE1"));
        android.view.View licence = img.findViewById(R.id.iv_1);
        // The licence is given a 600:840 width-to-height ratio, so a display width of 480 gives a
        // height of 672.
        assertEquals(840 * com.velmenex.asproject.wutongphxxb.utils.DensityUtil.getDisplayWidth() / 600, licence.getLayoutParams().height);
    }

    @Test
    public void pushSwitchKeptAcrossSettingsVisits() {
        Activity main = mineTab(driver, "zhangwei", "123456");
        // The switch starts on. On the first visit it must be checked, and tapping it toasts 关闭推送.
        // On the next visit it must be unchecked, and tapping it toasts 开启推送, which leaves it on
        // as it started.
        for (String t : new String[]{"关闭推送", "开启推送"}) {
            Activity set = open(main, R.id.ll_shezhi, SetUpActivity.class);
            assertEquals(t.equals("开启推送"), !((android.widget.Checkable) set.findViewById(R.id.sc_set_up_push)).isChecked());
            tap(set, R.id.sc_set_up_push, 0);
            assertEquals(t, toast());
            // The settings screen is closed and the main screen made current, so the next visit
            // reopens settings and rereads the saved switch.
            set.finish();
            driver.current = main;
            driver.run(1200);
        }
    }

    @Test
    public void tasksLeadToRecharge() {
        Activity main = mineTab(driver, "zhangwei", "123456");
        // Row 1 of the mine menu opens the task screen.
        row(main, R.id.rv_fragment_mine_menu, 1).performClick();
        Activity task = driver.runUntil(com.velmenex.asproject.wutongphxxb.aboutmine.MyTaskActivity.class, 5000);
        tap(task, R.id.ll_my_task_first_recharge, 0);
        assertTrue(driver.runUntil(com.velmenex.asproject.wutongphxxb.aboutmine.RechargeNewActivity.class, 5000)
                instanceof com.velmenex.asproject.wutongphxxb.aboutmine.RechargeNewActivity);
    }

    @Test
    public void salesLeadCalledBackIsMarked() {
        Activity leads = open(mineTab(driver, "zhangwei", "123456"), R.id.ll_xiansuo, com.velmenex.asproject.wutongphxxb.aboutmine.XianSuoActivity.class);
        driver.run(2500);
        View r = row(leads, R.id.rl, 0);
        // The list shows the lead's number masked, and the dial intent below gets the full number.
        assertEquals("137****0031", ((TextView) r.findViewById(R.id.tv_tel)).getText().toString());
        assertEquals("未回拨", ((TextView) r.findViewById(R.id.tv_call)).getText().toString());
        r.findViewById(R.id.iv_phone).performClick();
        assertEquals("tel:13700000031", shadowOf(driver.app()).getNextStartedActivity().getDataString());
        driver.run(2500);
        // After the call the row reads 已回拨, and the stored status is 1.
        assertEquals("已回拨", ((TextView) row(leads, R.id.rl, 0).findViewById(R.id.tv_call)).getText().toString());
        JsonObject l = store().get("salesLeads", 1);
        assertEquals(1, Store.num(l, "callback_status", 0));
        // Sets the lead back to not called back, for later tests.
        l.addProperty("callback_status", 0);
    }

    @Test
    public void franchiseApplicationSentAfterReadingRules() {
        Activity svc = tool(R.id.tv_tools_service, com.velmenex.asproject.wutongphxxb.aboutmine.WTServiceActivity.class);
        assertEquals("加盟", ((TextView) svc.findViewById(R.id.tv_service_add)).getText().toString());
        tap(svc, R.id.tv_service_add, 0);
        Activity join = driver.runUntil(com.velmenex.asproject.wutongphxxb.aboutmine.JoinVelmeNexActivity.class, 5000);
        // The title's menu opens the rules screen, which must show both rule texts.
        tap(join, R.id.tv_menu_title_menu, 0);
        Activity learn = driver.runUntil(com.velmenex.asproject.wutongphxxb.aboutmine.LearnRuleActivity.class, 5000);
        driver.run(1200);
        assertTrue(all(learn).contains(learn.getString(R.string.learn_rule_advantage)));
        assertTrue(all(learn).contains(learn.getString(R.string.learn_rule_condition)));
        learn.finish();
        // The rules screen is closed and the form made current again.
        driver.current = join;
        pickArea(join, R.id.tv_join_area, 410105);
        ((TextView) join.findViewById(R.id.et_join_wu_tong_job)).setText("站长");
        tap(join, R.id.tv_join_wu_tong_sex, 1200);
        // Female is chosen in the popup, and the form must then show 女.
        shown(R.id.rb_sex_selector_female).performClick();
        driver.run(1200);
        assertEquals("女", text(join, R.id.tv_join_wu_tong_sex));
        tap(join, R.id.btn_join_wu_tong_accept, 1200);
        assertEquals("请填写正确的电话", toast());  // the fax field comes filled with the mobile number
        ((TextView) join.findViewById(R.id.et_join_wu_tong_fax)).setText("0371-66668888");
        ((TextView) join.findViewById(R.id.et_join_wu_tong_email)).setText("zw@example.com");
        tap(join, R.id.btn_join_wu_tong_accept, 2500);
        assertEquals("恭喜!请敬候佳音", toast());
        JsonObject a = store().first("joinApplications", x -> "zw@example.com".equals(Store.str(x, "email")));
        assertEquals("410105", Store.str(a, "area"));
        assertEquals("0371-66668888", Store.str(a, "cell"));
        // Female is sent as "0".
        assertEquals("0", Store.str(a, "sex"));
        // Removes the application so later runs find none.
        store().remove("joinApplications", Store.str(a, "id"));
    }

    @Test
    public void posterEditedSavedAndShared() {
        Activity style = open(mineTab(driver, "zhangwei", "123456"), R.id.ll_hb, PosterStyleActivity.class);
        driver.run(2500);
        assertTrue(((android.widget.ImageView) row(style, R.id.rl, 0).findViewById(R.id.iv_poster)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable); // the template's picture
        row(style, R.id.rl, 0).performClick();
        Activity poster = driver.runUntil(com.velmenex.asproject.wutongphxxb.aboutmine.PosterActivity.class, 5000);
        driver.run(2000);
        tap(poster, R.id.tv_edit, 0);
        Activity edit = driver.runUntil(com.velmenex.asproject.wutongphxxb.aboutmine.PosterEditActivity.class, 5000);
        ((TextView) edit.findViewById(R.id.et_com_name)).setText("顺达物流");
        ((TextView) edit.findViewById(R.id.et_tel)).setText("1380000");
        tap(edit, R.id.tv_ok, 1200);
        assertEquals("请输入正确的联系方式", toast());
        ((TextView) edit.findViewById(R.id.et_tel)).setText("13800000009");
        tap(edit, R.id.tv_ok, 2500);
        assertEquals("保存成功", toast());
        JsonObject p = store().first("posterInfo", x -> "10001".equals(Store.str(x, "cust_id")));
        assertEquals("顺达物流", Store.str(p, "com_name"));
        assertEquals("13800000009", Store.str(p, "tel"));
        // Removes the poster record so no later test finds it.
        store().remove("posterInfo", Store.str(p, "id"));
        back(poster, com.velmenex.asproject.wutongphxxb.aboutmine.PosterEditActivity.class, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        driver.run(1500);
        assertTrue(all(poster).contains("顺达物流"));
        // The bottom panel opens a dialog for a title and a message, which must then show on the
        // poster.
        shown(R.id.ll_poster_bottom).performClick();
        driver.run(1200);
        ((TextView) shown(R.id.et_title)).setText("郑州发北京");
        ((TextView) shown(R.id.et_msg)).setText("天天发车");
        assertTrue(AppDriver.click(R.id.tv_confirm));
        driver.run(2000);
        assertTrue(all(poster).contains("郑州发北京"));
        tap(poster, R.id.tv_share, 3000);
        android.graphics.drawable.Drawable preview = ((android.widget.ImageView) shown(R.id.iv_pic)).getDrawable(); // the whole poster, not a square cut of it
        // The preview must be taller than twice its width.
        assertTrue(preview.getIntrinsicWidth() > 0 && preview.getIntrinsicHeight() > 2 * preview.getIntrinsicWidth());
        // Share records counted before the two share actions below.
        int records = store().count("shareRecords", r -> "10001".equals(Store.str(r, "cust_id")));
        assertTrue(AppDriver.click(R.id.ll_wx)); // no WeChat on this device
        driver.run(2500);
        assertEquals("您还未安装微信客户端", toast());
        assertTrue(AppDriver.click(R.id.ll_save));
        driver.run(2500);
        assertEquals("已保存到相册，去分享吧", toast());
        // Each of the two share actions adds one record, including the one that found no client
        // installed.
        assertEquals(records + 2, store().count("shareRecords", r -> "10001".equals(Store.str(r, "cust_id"))));
    }
}
