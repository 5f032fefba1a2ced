/*
 * Exercises the app's tool screens under Robolectric: the area pickers, the freight price editor,
 * mileage, nearby search, blacklist lookup, the web tools and the goods search's area dialog. Each
 * test starts its screen directly through the AppDriver. Most tests first run splash so that the
 * area database exists. The helpers pick and search find a row by its text and tap it, working on
 * the list in a window the helper selects. Picker screens are checked through their result with
 * result, which decodes the "selectedArea" JSON. Other screens are checked through toasts, result
 * intents, WebView URLs and fragments. Activities started for a result are answered with
 * receiveResult rather than being run.
 */
package com.velmenex.asproject.wutongphxxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.abouttool.CameraActivity;
import com.velmenex.asproject.wutongphxxb.abouttool.SearchDisRulesActivity;
import com.velmenex.asproject.wutongphxxb.abouttool.SearchMileChargesActivity;
import com.velmenex.asproject.wutongphxxb.abouttool.SelectAreaNewActivity;
import com.velmenex.asproject.wutongphxxb.abouttool.SelectCityNewActivity;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.db.AreaDbUtils;
import com.velmenex.asproject.wutongphxxb.main.PhxxbMainViewActivity;
import com.velmenex.asproject.wutongphxxb.ui.SearchBlacklistActivity;
import com.velmenex.asproject.wutongphxxb.ui.SearchMileageActivity;
import com.velmenex.asproject.wutongphxxb.ui.SearchNearbyActivity;
import com.velmenex.asproject.wutongphxxb.ui.cxl.TransportPriceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The tools: area pickers, freight price editor, mileage, nearby places, blacklist, web tools. */
@RunWith(RobolectricTestRunner.class)
public class ToolTest {
    /**
     * Each test method gets its own instance, so each gets a fresh driver.
     */
    private final AppDriver driver = new AppDriver();

    /**
     * Closes the driver after every test, including failing ones.
     */
    @After
    public void close() {
        driver.close();
    }

    /** Taps the item whose text contains name in the shown list with this id (newest window first). */
    private void pick(Activity a, int listId, String name) {
        RecyclerView rv = null;
        // Every window is checked and a later match overwrites an earlier one, so the last window
        // in the list that shows the list is used.
        for (View w : AppDriver.windows()) if (w.findViewById(listId) != null && w.findViewById(listId).isShown()) rv = w.findViewById(listId);
        // The list's adapter must be a BaseQuickAdapter; its data is searched instead of the
        // views, so rows not yet laid out can still be found.
        List<?> data = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        int i = 0;
        while (!new Gson().toJson(data.get(i)).contains(name)) i++;
        rv.scrollToPosition(i);
        driver.run(300);
        // If scrolling did not create a view holder, measuring and laying out the list at exactly
        // 480 by 8000 pixels binds enough rows to reach the item.
        if (rv.findViewHolderForAdapterPosition(i) == null) { // a dialog's list not laid out yet
            rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 480, 8000);
        }
        View item = rv.findViewHolderForAdapterPosition(i).itemView;
        View content = item.findViewById(R.id.tv_content);
        (content != null ? content : item).performClick();
        driver.run(1200);
    }

    private Area result(Activity a) {
        // The picker must have set RESULT_OK before its area is read.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The picked area comes back as JSON text under "selectedArea" and is decoded into an
        // Area.
        return new Gson().fromJson(shadowOf(a).getResultIntent().getStringExtra("selectedArea"), Area.class);
    }

    /** First start (privacy terms, guide, area database) up to the main screen. */
    private void splash() {
        // Unlike StartTest.splashToMain, the results of these clicks are not checked.
        driver.launch();
        driver.clickWhenShown(R.id.tv_yes, 5000);
        driver.clickWhenShown(R.id.tvJump, 10000);
        driver.runUntil(PhxxbMainViewActivity.class, 15000);
    }

    @Test
    public void cityPickerReturnsTheCounty() {
        splash();
        Activity a = driver.start(new Intent(driver.app(), SelectCityNewActivity.class));
        // Each level has its own list: province in rl_pro, city in rl_city, county in rl_area.
        pick(a, R.id.rl_pro, "江苏");
        pick(a, R.id.rl_city, "南京");
        pick(a, R.id.rl_area, "玄武");
        // Picking the county is expected to finish the picker with its result set.
        assertTrue(a.isFinishing());
        assertEquals("玄武区", result(a).getXian());
    }

    @Test
    public void areaPickerReturnsTheCounty() {
        splash();
        Activity a = driver.start(new Intent(driver.app(), SelectAreaNewActivity.class));
        driver.run(500);
        // All three levels use the same id, fragment_recycler, and pick uses whichever of those
        // lists a window shows.
        pick(a, R.id.fragment_recycler, "江苏");
        pick(a, R.id.fragment_recycler, "南京");
        pick(a, R.id.fragment_recycler, "玄武");
        assertTrue(a.isFinishing());
        assertEquals("玄武区", result(a).getXian());
    }

    /**
     * Fills in the weight and the price of one price row.
     */
    private void price(View row, String weight, String price) {
        ((TextView) row.findViewById(R.id.et_vechile)).setText(weight);
        ((TextView) row.findViewById(R.id.et_price)).setText(price);
    }

    @Test
    public void freightPriceEditorWantsBothCarpoolPrices() {
        splash();
        Activity a = driver.start(new Intent(driver.app(), TransportPriceActivity.class));
        driver.run(500);
        // Checks that the second tab's label reads "拼车价" before that tab is opened.
        assertEquals("拼车价", ((TextView) a.findViewById(R.id.tv_2)).getText().toString());
        // The carpool section is taken as the parent of view_heavy, and its heavy and light rows
        // are looked up inside it.
        View carpool = (View) a.findViewById(R.id.view_heavy).getParent();
        a.findViewById(R.id.fl_2).performClick();
        driver.run(800);
        View heavy = carpool.findViewById(R.id.view_heavy), light = carpool.findViewById(R.id.view_light);
        ((Spinner) heavy.findViewById(R.id.sp_transport_coast)).setSelection(0); // heavy goods by the 公斤
        driver.run(500);
        // The light row's unit spinner is expected to be hidden.
        assertTrue(!light.findViewById(R.id.sp_transport_coast).isShown()); // light goods have no weight unit
        // The two weight labels are joined with one space, heavy first, and compared as one
        // string.
        assertEquals("公斤以上 立方以上", ((TextView) heavy.findViewById(R.id.tv_weight)).getText() + " "
                + ((TextView) light.findViewById(R.id.tv_weight)).getText());
        ScrollView page = (ScrollView) carpool.getParent();
        // Scrolling by the section's full height reaches the end of the page, since scrollTo stops
        // at the bottom of the content.
        page.scrollTo(0, carpool.getHeight()); // scrolled to the end
        driver.run(300);
        int submitBottom = carpool.findViewById(R.id.btn_submit).getBottom();
        // The button is in view when its bottom, less the scroll offset, fits the page height. For
        // example, bottom 1500, scrollY 900 and height 800 give 600, which is at most 800.
        assertTrue(submitBottom - page.getScrollY() <= page.getHeight()); // 提交 in view
        // Only the heavy price is filled in, so the submit below must fail with the toast asking
        // for the light goods price.
        price(heavy, "1", "200");
        carpool.findViewById(R.id.btn_submit).performClick();
        driver.run(1200);
        assertEquals("请输入轻货价格", ShadowToast.getTextOfLatestToast());
        assertTrue(!a.isFinishing());
        // The light row is looked up again by id before its price is entered.
        price(carpool.findViewById(R.id.view_light), "1", "80");
        carpool.findViewById(R.id.btn_submit).performClick();
        driver.run(2000);
        assertTrue(a.isFinishing());
        Intent got = shadowOf(a).getResultIntent();
        // Each list's first entry carries the price typed into its row.
        assertEquals("200", got.<com.velmenex.asproject.wutongphxxb.bean.TransportPrice>getParcelableArrayListExtra("weightList").get(0).getPrice());
        assertEquals("80", got.<com.velmenex.asproject.wutongphxxb.bean.TransportPrice>getParcelableArrayListExtra("lightList").get(0).getPrice());
        // With spinner position 0 chosen earlier, the unit extra is expected to be "0".
        assertEquals("0", got.getStringExtra("unit"));
    }

    @Test
    public void mileageBetweenTwoCities() {
        splash();
        Activity a = driver.start(new Intent(driver.app(), SearchMileageActivity.class));
        // Searching before a start point is picked must show the toast asking for one.
        a.findViewById(R.id.btn_mileage_search).performClick();
        driver.run(1200);
        assertEquals("请选择出发地", ShadowToast.getTextOfLatestToast());
        // Both ends are real rows read by id from the app's area database.
        Area from = AreaDbUtils.newInstance().queryAreaById(320102), to = AreaDbUtils.newInstance().queryAreaById(110105);
        a.findViewById(R.id.tv_mileage_from).performClick();
        // The started picker is never run: its intent is answered with the area as "selectedArea"
        // JSON.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("selectedArea", new Gson().toJson(from)));
        driver.run(1200);
        a.findViewById(R.id.tv_mileage_to).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("selectedArea", new Gson().toJson(to)));
        driver.run(1200);
        a.findViewById(R.id.btn_mileage_search).performClick();
        driver.run(3000);
        String mile = ((TextView) a.findViewById(R.id.tv_mileage_result)).getText().toString();
        // The result must be "约 ", digits, a point, exactly one decimal digit and " 公里". "约 1023.4
        // 公里" matches; "约 1023 公里" does not.
        assertTrue(mile, mile.matches("约 \\d+\\.\\d 公里"));
    }

    @Test
    public void nearbyPlacesByKeyword() {
        // No splash here: the screen is started directly.
        Activity a = driver.start(new Intent(driver.app(), SearchNearbyActivity.class));
        driver.run(1500);
        ((TextView) a.findViewById(R.id.et_nearby_keyword)).setText("物流园");
        a.findViewById(R.id.btn_nearby_search).performClick();
        driver.run(3000);
        RecyclerView rv = a.findViewById(R.id.rv_nearby);
        // At least two results are expected, and one of them must show the named park.
        assertTrue(rv.getAdapter().getItemCount() >= 2);
        assertTrue(AppDriver.texts(rv).toString().contains("郑州国际物流园"));
    }

    @Test
    public void blacklistLookupByPhone() {
        Activity a = driver.start(new Intent(driver.app(), SearchBlacklistActivity.class));
        // An empty phone field must show the toast asking for a phone number.
        a.findViewById(R.id.btn_blacklist_search).performClick();
        driver.run(1200);
        assertEquals("请输入要查询的手机号", ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.et_blacklist_phone)).setText("13900000099");
        a.findViewById(R.id.btn_blacklist_search).performClick();
        driver.run(3000);
        assertTrue(((TextView) a.findViewById(R.id.tv_blacklist_result)).getText().toString().contains("已被列入黑名单"));
    }

    @Test
    public void webToolsLoadTheirPages() throws Exception {
        splash();
        driver.login("zhangwei", "123456");
        Activity rules = driver.start(new Intent(driver.app(), SearchDisRulesActivity.class));
        WebView rulesView = rules.findViewById(R.id.search_disrules_webview);
        // The first page the tool loads is its fixed tools URL.
        String url = shadowOf(rulesView).getLastLoadedUrl();
        assertEquals("https://mobile.freight.example/tools/addCarContent.html", url);
        // a link off the tools site opens outside
        while (shadowOf(driver.app()).getNextStartedActivity() != null) ;
        // Calls the WebView client's hook directly with a link to another site.
        shadowOf(rulesView).getWebViewClient().shouldOverrideUrlLoading(rulesView, "https://elsewhere.example/page.html");
        // The WebView keeps its page, and the link instead goes to the activity started next.
        assertEquals(url, shadowOf(rulesView).getLastLoadedUrl());
        assertEquals("https://elsewhere.example/page.html", shadowOf(driver.app()).getNextStartedActivity().getDataString());
        ((SearchDisRulesActivity) rules).driverLicenceScan();
        Activity cam = driver.runUntil(CameraActivity.class, 3000);
        cam.findViewById(R.id.take_photo).performClick();
        driver.run(1500);
        assertTrue(cam.isFinishing());
        // The camera's own intent stands for the request, and its result code and intent are
        // handed back to the rules screen.
        shadowOf(rules).receiveResult(cam.getIntent(), shadowOf(cam).getResultCode(), shadowOf(cam).getResultIntent());
        String js = shadowOf(rulesView).getLastLoadedUrl();
        // The page is called as takeSuccess('path'), with a path that contains /compress/ and ends
        // in .jpg. Splitting on the quote leaves the path at index 1, and that file must exist.
        assertTrue(js, js.matches("javascript:takeSuccess\\('(/.+/compress/.+\\.jpg)'\\)") && new java.io.File(js.split("'")[1]).isFile());
        Activity charges = driver.start(new Intent(driver.app(), SearchMileChargesActivity.class));
        String page = shadowOf((WebView) charges.findViewById(R.id.search_count_webview)).getLastLoadedUrl();
        assertEquals("https://mobile.freight.example/tools/mileageCharge.html", page);
        // The same URL with http: in place of https: is fetched, and its body is read whole as
        // UTF-8 to find the page's title text.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(page.replace("https:", "http:")).openConnection();
        assertTrue(new String(c.getInputStream().readAllBytes(), "UTF-8").contains("费用计算"));
    }

    /** Types into the region search of the newest window and taps the place whose text contains name. */
    private void search(String input, String name) {
        // The last entry of windows() is taken as the newest window, the search pop-up.
        View pop = AppDriver.windows().get(AppDriver.windows().size() - 1);
        ((TextView) pop.findViewById(R.id.et_search_region)).setText(input);
        driver.run(500);
        RecyclerView rv = pop.findViewById(R.id.rv_search_region);
        int i = 0;
        while (!AppDriver.texts(rv.findViewHolderForAdapterPosition(i).itemView).toString().contains(name)) i++;
        // The click goes to the row's ll_parent.
        rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ll_parent).performClick();
        driver.run(1200);
    }

    @Test
    public void areaPickerSearchBoxReturnsThePlace() {
        splash();
        Activity a = driver.start(new Intent(driver.app(), SelectAreaNewActivity.class));
        // Opens the search pop-up that search then types into.
        a.findViewById(R.id.rl_search_view).performClick();
        driver.run(1200);
        search("玄武", "南京市 玄武区");
        assertTrue(a.isFinishing());
        assertEquals("玄武区", result(a).getXian());
    }

    @Test
    public void contactAreaBySearchInTheAreaDialog() {
        splash();
        Activity a = driver.start(new Intent(driver.app(), com.velmenex.asproject.wutongphxxb.aboutgood.LinkManOperateActivity.class));
        a.findViewById(R.id.tv_link_man_operate_area).performClick();
        driver.run(1200);
        // rl_search lives in the area dialog's window, so the static AppDriver.click is used
        // instead of a lookup on the activity.
        AppDriver.click(R.id.rl_search);
        driver.run(1200);
        search("玄武", "南京市 玄武区");
        assertTrue(((TextView) a.findViewById(R.id.tv_link_man_operate_area)).getText().toString().contains("玄武区"));
        // Both the dialog (rl_pro) and the search pop-up (et_search_region) must be closed after
        // the place is chosen.
        assertTrue(AppDriver.windows().stream().noneMatch(w -> w.findViewById(R.id.rl_pro) != null || w.findViewById(R.id.et_search_region) != null));
    }

    @Test
    public void goodsSearchFromAWholeProvince() {
        splash();
        driver.login("zhangwei", "123456");
        Activity a = driver.start(new Intent(driver.app(), com.velmenex.asproject.wutongphxxb.aboutgood.SearchGoodSourceActivity.class));
        driver.run(2000);
        a.findViewById(R.id.cb_good_source_list_from).performClick();
        driver.run(1200);
        pick(a, R.id.rl_pro, "江苏");
        // Choosing "全省" at city level selects the whole province.
        pick(a, R.id.rl_city, "全省");
        // The chosen area must have a positive id and belong to 江苏省.
        Area from = com.velmenex.asproject.wutongphxxb.utils.AreaUtils.getFromArea();
        assertTrue(from.getId() > 0 && "江苏省".equals(from.getSheng()));
        // The picker's window must have closed after the choice.
        assertTrue(AppDriver.windows().stream().noneMatch(w -> w.findViewById(R.id.rl_pro) != null));
        a.findViewById(R.id.cb_good_source_list_from).performClick(); // the screen rebuilt from saved state, the picker open
        driver.run(1200);
        android.os.Bundle state = new android.os.Bundle();
        // onSaveInstanceState is protected, so it is called through reflection to fill state while
        // the picker is open.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(a, "onSaveInstanceState", org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.os.Bundle.class, state));
        // Builds a new activity of the same class with the same intent and sets it up from the
        // saved state.
        androidx.fragment.app.FragmentActivity again = (androidx.fragment.app.FragmentActivity) org.robolectric.Robolectric.buildActivity(a.getClass(), a.getIntent()).setup(state).get();
        driver.run(500);
        // After the rebuild, no fragment should be left under the area dialog's tag.
        assertEquals(null, again.getSupportFragmentManager().findFragmentByTag("Area3LSelectionDialog"));
    }
}
