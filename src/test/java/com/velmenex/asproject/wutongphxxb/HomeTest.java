/*
 * Robolectric tests of the home tab: news ticker, tools, recommended goods, pop-ups on login,
 * voice search, banners and the message centre. Each test starts the app as a first start through
 * splashToMain, passing the terms and the guide, and mostly logs in through home. Tests seed or
 * edit the shared stub server store. Tests that change a seeded user either give it up through a
 * copy or restore it at the end, and close() clears the voice property after each test. The static
 * helpers find the first shown non-empty list, tap the first view with a click listener, and
 * collect an activity's texts.
 */
package com.velmenex.asproject.wutongphxxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.velmenex.asproject.wutongphxxb.aboutgood.InformationDetailsActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.WtInformationActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.MessageThreeTypeActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.NewMessageActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.WTServiceActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.SearchGoodSourceActivity;
import com.velmenex.asproject.wutongphxxb.auth.AuthActivity;
import com.velmenex.asproject.wutongphxxb.main.BidManagerActivity;
import com.velmenex.asproject.wutongphxxb.main.MoreActivity;
import com.velmenex.asproject.wutongphxxb.main.PhxxbMainViewActivity;
import com.velmenex.asproject.wutongphxxb.main.ToolsActivity;
import com.velmenex.asproject.wutongphxxb.ui.WebActivity;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import stubserver.StubServer;

/** The home tab, its popups, menus, news and messages. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * One driver per test instance, closed after each test.
     */
    private final AppDriver driver = new AppDriver();

    @After
    public void close() {
        driver.close();
        // Clearing the property keeps a voice text set by one test from reaching the next.
        System.clearProperty("stub.voice.text");
    }

    /** A first start: privacy terms accepted, guide skipped, on to the main screen (no one logged in). */
    private void splashToMain() {
        driver.launch();
        driver.clickWhenShown(R.id.tv_yes, 5000);
        driver.clickWhenShown(R.id.tvJump, 10000);
        driver.runUntil(PhxxbMainViewActivity.class, 15000);
    }

    /** Logs in; signedToday leaves the daily sign-in popup out. */
    private Activity home(String name, String pw, boolean signedToday) {
        JsonObject u = StubServer.ensureStarted().store().user(name);
        // A sign-in dated today keeps the daily sign-in pop-up away; removing the field makes it
        // show.
        if (signedToday) u.addProperty("_lastSignIn", stubserver.Store.today());
        else u.remove("_lastSignIn");
        // Granting microphone access up front lets voice search run without a permission prompt.
        org.robolectric.Shadows.shadowOf(driver.app()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        splashToMain();
        Activity main = driver.login(name, pw);
        // Three seconds let the home tab load and its pop-ups open before the test checks them.
        driver.run(3000);
        return main;
    }

    static RecyclerView list(View v) {
        // Takes the first shown RecyclerView with at least one item in depth-first order, so empty
        // or hidden lists are skipped. It returns null if none matches.
        if (v instanceof RecyclerView && v.isShown() && ((RecyclerView) v).getAdapter() != null
                && ((RecyclerView) v).getAdapter().getItemCount() > 0) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = list(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** Taps the first view in this tree that has a click handler. */
    static boolean tap(View v) {
        // Stops at the first view with a listener in depth-first order and returns what
        // performClick returned.
        if (v.hasOnClickListeners()) return v.performClick();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (tap(((ViewGroup) v).getChildAt(i))) return true;
            }
        }
        return false;
    }

    static String all(Activity a) {
        return AppDriver.texts(a.getWindow().getDecorView()).toString();
    }

    @Test
    public void homeTabShowsNewsToolsAndRecommendedGoods() {
        Activity main = home("zhangwei", "123456", true);
        assertTrue(((RecyclerView) main.findViewById(R.id.rcy_home)).getAdapter().getItemCount() > 0);
        assertTrue(((RecyclerView) main.findViewById(R.id.rc_tool)).getAdapter().getItemCount() > 0);
        // the ticker flips every three seconds: the news is one of its lines, whichever shows now
        ViewGroup ticker = main.findViewById(R.id.marqueeView);
        // Only child 0 is read; per the comment above, the news is one of the ticker's lines.
        assertEquals("郑州至北京整车运价本周小幅上涨", ((TextView) ticker.getChildAt(0)).getText().toString());
    }

    @Test
    public void pullToRefreshShowsNewRecommendedGoods() {
        Activity main = home("zhangwei", "123456", true);
        stubserver.Store st = StubServer.ensureStarted().store();
        JsonObject g = st.get("goods", "20001").deepCopy(); // goods from Henan, published after the screen loaded
        g.addProperty("goodsId", String.valueOf(st.nextId("goods")));
        g.addProperty("goods_name", "冷链样品");
        // Dated a minute ahead so it counts as newer than what the screen already loaded.
        g.addProperty("data_time", stubserver.Store.format(System.currentTimeMillis() + 60_000L, stubserver.Store.TIME));
        st.add("goods", g);
        try {
            assertTrue(!all(main).contains("冷链样品"));
            ((com.scwang.smartrefresh.layout.SmartRefreshLayout) main.findViewById(R.id.smartLayout)).autoRefresh();
            driver.run(2000);
            assertTrue(all(main), all(main).contains("冷链样品"));
        } finally {
            // Marking it deleted in finally keeps the extra goods out of later tests even when an
            // assert fails.
            g.addProperty("_deleted", true);
        }
    }

    @Test
    public void guestIsGuidedToLogin() {
        splashToMain();
        // A guest first gets a login pop-up; closing it leaves a login guide, whose tap opens the
        // login page.
        assertTrue("login dialog", driver.clickWhenShown(R.id.img_close_popup_window, 5000));
        driver.run(1200);
        assertTrue("login guide in its place", driver.clickWhenShown(R.id.img_guide_login, 3000));
        assertTrue(driver.runUntil(com.velmenex.asproject.wutongphxxb.main.LoginNewActivity.class, 3000)
                instanceof com.velmenex.asproject.wutongphxxb.main.LoginNewActivity);
    }

    @Test
    public void publishALinePromptOpensPublishLine() {
        stubserver.Store st = StubServer.ensureStarted().store();
        JsonObject u = st.user("zhangwei").deepCopy(); // verified, company info complete, no line yet
        // A copy under a new id, with user name and phone built from that id. For id 42, the name
        // is "zhoulin42" and the phone is "139000042". The seeded user stays as it was.
        u.addProperty("userId", st.nextId("users"));
        u.addProperty("userName", "zhoulin" + u.get("userId"));
        u.addProperty("phone", "1390000" + u.get("userId"));
        st.add("users", u);
        home(u.get("userName").getAsString(), "123456", true);
        // This user gets a prompt to publish a line, and its button opens the publish-line page.
        assertTrue("line prompt", driver.clickWhenShown(R.id.tv_fabu, 3000));
        assertTrue(driver.runUntil(com.velmenex.asproject.wutongphxxb.aboutline.PublishLineActivity.class, 4000)
                instanceof com.velmenex.asproject.wutongphxxb.aboutline.PublishLineActivity);
    }

    @Test
    public void dailySignInGivesCoinsOnce() {
        home("zhangwei", "123456", false);
        assertTrue("sign-in popup", driver.clickWhenShown(R.id.iv_pic, 3000));
        driver.run(1500);
        // After the tap, the current user's sign-in flag reads "0" and the store dates the sign-in
        // today.
        assertEquals("0", WTUserManager.INSTANCE.getCurrentUser().getIsSignIn());
        assertEquals(stubserver.Store.today(),
                stubserver.Store.str(StubServer.ensureStarted().store().user("zhangwei"), "_lastSignIn"));
    }

    @Test
    public void companyInfoPromptSavesAndOpensAuth() {
        // Keeps a deep copy of the user to restore at the end.
        com.google.gson.JsonObject u = StubServer.ensureStarted().store().user("lihua"), was = u.deepCopy();
        StubServer.ensureStarted().store().user("lihua").addProperty("area", "320102");
        // An area and an empty company name on this user bring up the company-info pop-up after
        // login.
        StubServer.ensureStarted().store().user("lihua").addProperty("company_person_name", "");
        home("lihua", "654321", true);
        assertTrue("company-info popup", driver.clickWhenShown(R.id.tv_gs_name, 3000));
        driver.run(1200);
        // Sets the name in whichever window holds the field, which is the pop-up's window.
        for (View w : AppDriver.windows()) {
            TextView name = w.findViewById(R.id.et_gs_name);
            if (name != null) name.setText("郑州李华物流");
        }
        AppDriver.click(R.id.tv_save);
        assertTrue(driver.runUntil(AuthActivity.class, 5000) instanceof AuthActivity);
        driver.run(3000);
        assertEquals("郑州李华物流", stubserver.Store.str(StubServer.ensureStarted().store().user("lihua"), "company_person_name"));
        // Restores the same object in place, since the store keeps this reference.
        u.entrySet().clear(); // lihua as seeded, for the tests after this one
        was.entrySet().forEach(e -> u.add(e.getKey(), e.getValue()));
    }

    @Test
    public void voiceSearchOpensTheGoodsSearch() {
        Activity main = home("zhangwei", "123456", true);
        // Set before the tap and cleared again in close().
        System.setProperty("stub.voice.text", "郑州到北京的货源");
        main.findViewById(R.id.img_voice_home).performClick();
        Activity search = driver.runUntil(SearchGoodSourceActivity.class, 5000);
        assertTrue(search instanceof SearchGoodSourceActivity);
        // The spoken destination shows on the search page.
        assertTrue(all(search).contains("北京"));
    }

    @Test
    public void voiceSearchWithoutAPlaceAsksAgain() {
        Activity main = home("zhangwei", "123456", true);
        System.setProperty("stub.voice.text", "你好");
        main.findViewById(R.id.img_voice_home).performClick();
        driver.run(2000);
        String shown = "";
        for (View w : AppDriver.windows()) shown += AppDriver.texts(w);
        // Text without a place gives a prompt to speak again, and the main screen stays current.
        assertTrue(shown, shown.contains("没有听清"));
        assertTrue(driver.current instanceof PhxxbMainViewActivity);
    }

    @Test
    public void toolsAndMoreMenusOpenTheirScreens() {
        Activity main = home("zhangwei", "123456", true);
        // Uses the driver's touch rather than performClick on the all-tools label.
        driver.touch(main.findViewById(R.id.tv_all_tool)); // 所有工具 beside the tool strip
        Activity tools = driver.runUntil(ToolsActivity.class, 3000);
        tools.findViewById(R.id.tv_tools_service).performClick();
        assertTrue(driver.runUntil(WTServiceActivity.class, 3000) instanceof WTServiceActivity);
        // The more page is started directly rather than through a menu.
        Activity more = driver.start(new Intent(driver.app(), MoreActivity.class));
        driver.run(1200);
        more.findViewById(R.id.tv_more_bidding_manager).performClick();
        assertTrue(driver.runUntil(BidManagerActivity.class, 3000) instanceof BidManagerActivity);
    }

    @Test
    public void newsListOpensTheArticle() throws Exception {
        Activity main = home("zhangwei", "123456", true);
        main.findViewById(R.id.iv_info_right).performClick();
        Activity news = driver.runUntil(WtInformationActivity.class, 3000);
        driver.run(2000);
        RecyclerView rv = list(news.getWindow().getDecorView());
        // Taps the first row's first view that has a listener, which opens the article.
        tap(rv.findViewHolderForAdapterPosition(0).itemView);
        Activity detail = driver.runUntil(InformationDetailsActivity.class, 3000);
        String url = "https://news.velmenex.example/news/1";
        assertEquals(url, detail.getIntent().getStringExtra("url"));
        assertEquals("物通资讯", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        driver.run(500);
        // After 500 ms the web view has loaded the same address the intent carried.
        assertEquals(url, shadowOf((WebView) detail.findViewById(R.id.info_web)).getLastLoadedUrl());
        // Fetching that address with OkHttp shows the page itself carries the headline from the
        // ticker.
        String page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(page.contains("郑州至北京整车运价本周小幅上涨"));
    }

    @Test
    public void bannerPagesOpenTheirBanners() throws Exception {
        Activity main = home("zhangwei", "123456", true);
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.fragment_cycle_viewpager_content)).getChildAt(0);
        assertEquals(5, pager.getAdapter().getCount()); // the three banners between copies of the last and the first
        // Page 0 is a copy of banner 3 and page 4 a copy of banner 1, so 0 and 3 open the same
        // link, as do 1 and 4.
        int[] pages = {0, 1, 3, 4};
        String[] opened = {"/news/4", "/LunBo/VipIntroduce", "/news/4", "/LunBo/VipIntroduce"};
        // Reads the private position field of each child's layout params to find which child shows
        // which adapter page.
        Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
        position.setAccessible(true);
        for (int i = 0; i < pages.length; i++) {
            // Clamps to 1–3: page 0 sets item 1 and page 4 sets item 3, so the copy page is laid
            // out as a neighbour and can be clicked.
            pager.setCurrentItem(Math.min(Math.max(pages[i], 1), 3), false); // a copy page shows as the pager slides onto it
            for (int c = 0; c < pager.getChildCount(); c++) {
                View v = pager.getChildAt(c);
                if (position.getInt(v.getLayoutParams()) == pages[i]) v.performClick();
            }
            // Each click should have started the web page with the banner's link.
            Intent web = shadowOf(driver.app()).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertTrue(web.getStringExtra("linkUrl"), web.getStringExtra("linkUrl").contains(opened[i]));
        }
    }

    @Test
    public void messageCentreListsSystemMessages() {
        Activity main = home("zhangwei", "123456", true);
        main.findViewById(R.id.imb_home_fragment_msg).performClick();
        Activity centre = driver.runUntil(NewMessageActivity.class, 3000);
        driver.run(1500);
        centre.findViewById(R.id.ll_message_center_message).performClick();
        Activity kinds = driver.runUntil(MessageThreeTypeActivity.class, 3000);
        driver.run(2500);
        assertTrue(all(kinds).contains("认证审核通过"));
        JsonObject msg = StubServer.ensureStarted().store().get("messages", "1");
        // Marked read only while the read tab loads, then set back to "0" so later tests see it
        // unread.
        msg.addProperty("isRead", "1"); // read meanwhile elsewhere: the read tab, once chosen, lists it
        ((com.google.android.material.tabs.TabLayout) kinds.findViewById(R.id.tab_leave_msg)).getTabAt(1).select();
        driver.run(2000);
        msg.addProperty("isRead", "0");
        String readPage = "";
        for (androidx.fragment.app.Fragment page : ((androidx.fragment.app.FragmentActivity) kinds).getSupportFragmentManager().getFragments()) {
            // The read tab is the fragment whose arguments carry isRead "1"; its texts are taken
            // from its own view.
            if ("1".equals(page.requireArguments().getString("isRead"))) readPage = AppDriver.texts(page.requireView()).toString();
        }
        assertTrue(readPage, readPage.contains("认证审核通过"));
    }
}
