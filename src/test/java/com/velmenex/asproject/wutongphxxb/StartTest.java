/*
 * Drives the app's first start and its logins end to end under Robolectric, with one AppDriver per
 * test that is closed after every test. Most tests begin with splashToMain, which accepts the
 * privacy terms and skips the guide to reach PhxxbMainViewActivity; askSmsCode holds the phone-tab
 * steps that both SMS tests share. Results are read from the app's own state (WTUserManager,
 * WtPxImpl, AreaDbUtils, fragments, toasts) and from the StubServer's store. The tests also read
 * SMS codes from that store and add an area to it. Waiting is done by calling driver.run between
 * steps and by polling in bounded loops.
 */
package com.velmenex.asproject.wutongphxxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.velmenex.asproject.wutongphxxb.biz.WtPxImpl;

import com.velmenex.asproject.wutongphxxb.db.AreaDbUtils;
import com.velmenex.asproject.wutongphxxb.fragment.main.MineFragment;
import com.velmenex.asproject.wutongphxxb.fragment.main.NearbyFragment;
import com.velmenex.asproject.wutongphxxb.fragment.main.UpdateHomeFragment;
import com.velmenex.asproject.wutongphxxb.main.LoadingActivity;
import com.velmenex.asproject.wutongphxxb.main.LoginNewActivity;
import com.velmenex.asproject.wutongphxxb.main.PhxxbMainViewActivity;
import com.velmenex.asproject.wutongphxxb.newgoodsorder.MyGoodsOrderFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** The start: splash, privacy terms, guide, auto-login, login and the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets a driver of its own.
     */
    private final AppDriver driver = new AppDriver();

    /**
     * Runs after every test, whether it passed or failed, so no screens are left open for the next
     * test.
     */
    @After
    public void close() {
        driver.close();
    }

    /**
     * The first-start path shared by most tests: accept the terms, skip the guide, then wait for
     * the main screen. Each assertTrue stops the test with its message when that step's button
     * never shows.
     */
    private Activity splashToMain() {
        driver.launch();
        assertTrue("privacy terms shown on first start", driver.clickWhenShown(R.id.tv_yes, 5000));
        assertTrue("guide pages shown", driver.clickWhenShown(R.id.tvJump, 10000));
        return driver.runUntil(PhxxbMainViewActivity.class, 15000);
    }

    @Test
    public void newUserGoesFromSplashToMainScreen() {
        assertTrue(splashToMain() instanceof PhxxbMainViewActivity);
        // No login happens on this path, so the current user is expected to have id 0.
        assertEquals(0, WTUserManager.INSTANCE.getCurrentUser().getUserId());
    }

    @Test
    public void crashIsReportedOnTheNextStart() throws Exception {
        splashToMain();
        // The thread throws and has nothing to catch the exception, so Java passes it to the
        // uncaught-exception handler in place for the process.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("worker crashed");
        });
        worker.start(); // the app's crash handler takes it: a tip, 3 s, the screens closed
        // Waiting for the thread to end lets the handler finish before the app is started again.
        worker.join();
        driver.start(new Intent(driver.app(), PhxxbMainViewActivity.class)); // the next start sends what it kept
        driver.run(2000);
        // Passes if at least one stored report's erroInfo contains the thrown message.
        assertNotNull(StubServer.ensureStarted().store().first("errorReports",
                e -> Store.str(e, "erroInfo").contains("worker crashed")));
    }

    @Test
    public void privacyTermsOpenTheAgreements() {
        driver.launch();
        TextView terms = null;
        // Polls for at most 25 rounds of run(200). If the terms text never shows, terms stays null
        // and the cast below fails the test with a NullPointerException.
        for (int i = 0; i < 25 && terms == null; i++) {
            driver.run(200);
            // Every window is checked and a later match overwrites an earlier one, so the last
            // window in the list that shows tv_xy wins.
            for (View w : AppDriver.windows()) if (w.findViewById(R.id.tv_xy) != null && w.findViewById(R.id.tv_xy).isShown()) terms = w.findViewById(R.id.tv_xy);
        }
        Spanned text = (Spanned) terms.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two links are expected, and the order getSpans returns must match the order of
        // titles.
        assertEquals(2, links.length);
        String[] titles = {"网站服务协议", "网络用户信息保密协议"};
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(terms);
            // Each call takes the next queued started intent, so every click's intent is read
            // right after that click.
            Intent page = shadowOf(driver.app()).getNextStartedActivity();
            assertEquals(AgentWebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(titles[i], page.getStringExtra("title"));
        }
    }

    @Test
    public void refusingTheTermsTwiceOpensTheBasicPage() {
        driver.launch();
        // Each round refuses the terms twice: the first tv_no brings up a second notice, and the
        // second tv_no opens VisitActivity.
        for (int round = 0; round < 2; round++) { // the basic page leads back to the terms, which ask again
            assertTrue("privacy terms shown", driver.clickWhenShown(R.id.tv_no, 5000));
            driver.run(500);
            boolean notice = false;
            // The notice counts as shown if any window has tv_xy4 visible.
            for (View w : AppDriver.windows()) notice |= w.findViewById(R.id.tv_xy4) != null && w.findViewById(R.id.tv_xy4).isShown();
            assertTrue("a second notice after the first refusal", notice && driver.current instanceof LoadingActivity);
            assertTrue(driver.clickWhenShown(R.id.tv_no, 2000));
            Activity visit = driver.runUntil(VisitActivity.class, 3000);
            assertTrue(visit instanceof VisitActivity);
            // The first child of the content frame is the page's root, and the button that leads
            // back to the terms is its last child.
            ViewGroup page = (ViewGroup) ((ViewGroup) visit.findViewById(android.R.id.content)).getChildAt(0);
            page.getChildAt(page.getChildCount() - 1).performClick(); // 查看协议并使用完整服务
            // Returning to LoadingActivity puts the second round back at the terms.
            driver.runUntil(LoadingActivity.class, 3000);
        }
    }

    @Test
    public void storedUserIsLoggedInAgainBySplash() {
        splashToMain();
        // Logging in and then closing the driver leaves a stored user, so the splash started next
        // has someone to log in again.
        driver.login("zhangwei", "123456");
        driver.close();
        Activity splash = driver.start(new Intent(driver.app(), LoadingActivity.class));
        // Waits at most 50 rounds of run(100) for the advert; the assertion below fails if it
        // never shows.
        for (int i = 0; i < 50 && !splash.findViewById(R.id.iv_advert).isShown(); i++) driver.run(100);
        assertTrue("splash advert shown", splash.findViewById(R.id.iv_advert).isShown());
        assertTrue(driver.runUntil(PhxxbMainViewActivity.class, 15000) instanceof PhxxbMainViewActivity);
        assertEquals("zhangwei", WTUserManager.INSTANCE.getCurrentUser().getUserName());
        driver.run(1000);
        JsonObject me = StubServer.ensureStarted().store().user("zhangwei");
        // The expected total is _score plus _scoreGive, each with 0 as the fallback when absent.
        // For example, _score 30 and _scoreGive 5 expect a total of 35.
        assertEquals(Store.num(me, "_score", 0) + Store.num(me, "_scoreGive", 0), WtPxImpl.getInstance().getUserTotalPx());
    }

    @Test
    public void passwordLoginChecksThePassword() {
        splashToMain();
        // A wrong password must leave the login screen open and nobody logged in (user id 0)
        // before the right password is tried.
        Activity shown = driver.login("lihua", "wrong-pw");
        assertTrue(shown instanceof LoginNewActivity);
        assertEquals(0, WTUserManager.INSTANCE.getCurrentUser().getUserId());
        shown = driver.login("lihua", "654321");
        assertTrue(shown instanceof PhxxbMainViewActivity);
        assertEquals("lihua", WTUserManager.INSTANCE.getCurrentUser().getUserName());
    }

    @Test
    public void smsCodeRegistersANewUser() {
        splashToMain();
        // The test expects this phone to end up as the user name of a newly registered account.
        String phone = "13912345678";
        Activity login = driver.start(new Intent(driver.app(), LoginNewActivity.class));
        String code = askSmsCode(login, phone);
        ((TextView) login.findViewById(R.id.et_login_password)).setText(code);
        // The new user's area comes back from the city picker the app opens.
        driver.run(1200);
        login.findViewById(R.id.ll_user_location).performClick();
        // The picker is never run. Its intent is taken from the queue, and receiveResult hands
        // back picked as if the picker had returned RESULT_OK.
        Intent picker = shadowOf(login).getNextStartedActivityForResult().intent;
        Intent picked = new Intent().putExtra("selectedArea",
                new com.google.gson.Gson().toJson(AreaDbUtils.newInstance().queryAreaById(110101)));
        shadowOf(login).receiveResult(picker, Activity.RESULT_OK, picked);
        driver.run(1200);
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(driver.runUntil(PhxxbMainViewActivity.class, 15000) instanceof PhxxbMainViewActivity);
        assertEquals(phone, WTUserManager.INSTANCE.getCurrentUser().getUserName());
    }

    @Test
    public void smsCodeLogsAKnownUserIn() {
        splashToMain();
        Activity login = driver.start(new Intent(driver.app(), LoginNewActivity.class));
        String code = askSmsCode(login, "13800000002");
        ((TextView) login.findViewById(R.id.et_login_password)).setText((code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        login.findViewById(R.id.btn_login).performClick();
        driver.run(2000);
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.current instanceof LoginNewActivity);
        ((TextView) login.findViewById(R.id.et_login_password)).setText(code);
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(driver.runUntil(PhxxbMainViewActivity.class, 15000) instanceof PhxxbMainViewActivity);
        // The test expects this phone to belong to lihua, so an SMS login logs in that existing
        // account.
        assertEquals("lihua", WTUserManager.INSTANCE.getCurrentUser().getUserName());
    }

    /** On the login screen's phone tab: types the phone, agrees to the terms and asks for a code; returns the code sent. */
    private String askSmsCode(Activity login, String phone) {
        // Switches to the phone tab before typing, since the username field is then used for the
        // phone number.
        login.findViewById(R.id.rb_login_mobile).performClick();
        driver.run(1200);
        ((TextView) login.findViewById(R.id.et_login_username)).setText(phone);
        driver.run(1200);
        // Ticks the agreement before the code request.
        login.findViewById(R.id.img_agree).performClick();
        driver.run(1200);
        login.findViewById(R.id.tv_verification_code).performClick();
        String code = null;
        // Polls the store for at most 20 rounds of run(500) for the newest code sent to this
        // phone; assertNotNull fails the test if none arrives.
        for (int i = 0; i < 20 && code == null; i++) {
            driver.run(500);
            code = StubServer.ensureStarted().store().lastSmsCode(phone);
        }
        assertNotNull("the server sent a code", code);
        return code;
    }

    @Test
    public void areaCheckAddsTheAreasTheDatabaseLacks() {
        splashToMain();
        // The county is seeded into the server's store only, and the app's database has to gain it
        // through DataBaseCheckActivity.
        com.google.gson.JsonObject county = new com.google.gson.JsonObject(); // a county the site has and the app's database lacks
        for (String[] kv : new String[][]{{"sheng", "河南省"}, {"shi", "郑州市"}, {"xian", "中牟县"}, {"areaId", "410122"}, {"lat", "34.7190"}, {"lng", "113.9760"}}) {
            county.addProperty(kv[0], kv[1]);
        }
        // The id is added as a number while areaId above is text; both fields are sent.
        county.addProperty("id", 410122);
        county.addProperty("division", 3);
        stubserver.Store s = StubServer.ensureStarted().store();
        s.add("areas", county);
        // An area with id 0 from the query is taken to mean the database does not hold the county
        // yet.
        assertEquals(0, AreaDbUtils.newInstance().queryAreaById(410122).getId());
        Activity a = driver.start(new Intent(driver.app(), com.velmenex.asproject.wutongphxxb.DataBaseCheckActivity.class));
        a.findViewById(R.id.btn_get_data).performClick();
        driver.run(2500);
        // The county is taken back out of the store before the check, so the assertion below
        // depends only on what the check wrote into the app's database.
        s.remove("areas", "410122");
        assertEquals("中牟县", AreaDbUtils.newInstance().queryAreaById(410122).getXian());
    }

    @Test
    public void eachTabOfTheMainScreenOpens() {
        splashToMain();
        FragmentActivity main = (FragmentActivity) driver.login("zhangwei", "123456");
        // tabs and shown are parallel arrays: tapping tabs[i] must leave a visible fragment of
        // class shown[i]. Home comes last, so the other tabs are first reached from the screen's
        // starting state.
        int[] tabs = {R.id.tab_order, R.id.tab_nearby, R.id.tab_mine, R.id.tab_home};
        Class<?>[] shown = {MyGoodsOrderFragment.class, NearbyFragment.class, MineFragment.class, UpdateHomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            driver.run(1500);
            boolean visible = false;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Passes if any fragment of the expected class is visible, whatever other
                // fragments are attached.
                visible |= shown[i].isInstance(f) && f.isVisible();
            }
            assertTrue(shown[i].getSimpleName() + " shown", visible);
        }
    }
}
