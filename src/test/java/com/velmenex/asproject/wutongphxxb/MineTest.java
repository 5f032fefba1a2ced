package com.velmenex.asproject.wutongphxxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velmenex.asproject.wutongphxxb.aboutmine.AccountSettingActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.BindTelActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.CouponActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.FindErrorActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.MyCollectionActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.PosterStyleActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.SetUpActivity;
import com.velmenex.asproject.wutongphxxb.auth.AuthActivity;
import com.velmenex.asproject.wutongphxxb.main.LoginNewActivity;
import com.velmenex.asproject.wutongphxxb.main.PhxxbMainViewActivity;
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
    private final AppDriver driver = new AppDriver();

    @After
    public void close() {
        driver.close();
    }

    static Activity mineTab(AppDriver driver, String name, String pwd) {
        driver.launch();
        driver.clickWhenShown(R.id.tv_yes, 5000);
        driver.clickWhenShown(R.id.tvJump, 10000);
        driver.runUntil(PhxxbMainViewActivity.class, 15000);
        driver.login(name, pwd);
        Activity main = driver.runUntil(PhxxbMainViewActivity.class, 15000);
        main.findViewById(R.id.tab_mine).performClick();
        driver.run(2500);
        return main;
    }

    private Activity open(Activity from, int id, Class<?> cls) {
        from.findViewById(id).performClick();
        return driver.runUntil(cls, 5000);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String all(Activity a) {
        return AppDriver.texts(a.getWindow().getDecorView()).toString();
    }

    private static Store store() {
        return StubServer.ensureStarted().store();
    }

    @Test
    public void mineTabShowsProfileVipAndCoins() {
        Activity main = mineTab(driver, "zhangwei", "123456");
        assertEquals("zhangwei", text(main, R.id.tv_fragment_mine_name_type));
        JsonObject u = store().userById("10001");
        assertEquals(String.valueOf(Store.num(u, "_score", 0) + Store.num(u, "_scoreGive", 0)), text(main, R.id.tv_wlb_count));
        assertTrue(main.findViewById(R.id.rl_vip).isShown());
    }

    @Test
    public void logoutFromSettingsReturnsToLogin() {
        SetUpActivity set = (SetUpActivity) open(mineTab(driver, "zhangwei", "123456"), R.id.ll_shezhi, SetUpActivity.class);
        set.exitApp(null);
        driver.run(500);
        assertTrue(AppDriver.click(R.id.tv_delete_car_sure));
        assertTrue(driver.runUntil(LoginNewActivity.class, 5000) instanceof LoginNewActivity);
        assertEquals(0, WTUserManager.INSTANCE.getCurrentUser().getUserId());
    }

    @Test
    public void changePasswordChecksTheOldOne() {
        SetUpActivity set = (SetUpActivity) open(mineTab(driver, "lihua", "654321"), R.id.ll_shezhi, SetUpActivity.class);
        set.toAccountSetting(null);
        ((AccountSettingActivity) driver.runUntil(AccountSettingActivity.class, 5000)).toAlterPassword(null);
        Activity alter = driver.runUntil(AlterPasswordActivity.class, 5000);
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
        assertTrue(store().checkPassword(u, com.velmenex.asproject.wutongphxxb.utils.MD5Utils.MD5("newpw1")));
        store().setPassword(u, "654321");
    }

    @Test
    public void boundPhonesListAndAdd() {
        mineTab(driver, "zhangwei", "123456");
        Activity bind = driver.start(new Intent(driver.app(), BindTelActivity.class));
        driver.run(2500);
        assertEquals("13800000001", text(bind, R.id.tv_tel_normal));
        assertEquals("13900000011", text(bind, R.id.tv_tel_edit));
    }

    @Test
    public void collectionsShowCounts() {
        Activity col = open(mineTab(driver, "zhangwei", "123456"), R.id.ll_shoucang, MyCollectionActivity.class);
        driver.run(2500);
        assertTrue(all(col).contains("已收藏"));
    }

    @Test
    public void couponsOpenForVipOnly() {
        Activity c = open(mineTab(driver, "zhangwei", "123456"), R.id.ll_coupon, CouponActivity.class);
        driver.run(2500);
        assertTrue(c instanceof CouponActivity && all(c).contains("/50"));
        driver.close();
        Activity main = mineTab(driver, "lihua", "654321");
        main.findViewById(R.id.ll_coupon).performClick();
        driver.run(1500);
        assertTrue(driver.current instanceof PhxxbMainViewActivity);
    }

    @Test
    public void feedbackIsSentAndEmptyRefused() {
        Activity f = open(mineTab(driver, "zhangwei", "123456"), R.id.ll_bangzhu, FindErrorActivity.class);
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
        assertTrue(((androidx.recyclerview.widget.RecyclerView) p.findViewById(R.id.rl)).getAdapter().getItemCount() > 0);
        driver.close();
        Activity main = mineTab(driver, "lihua", "654321");
        main.findViewById(R.id.ll_hb).performClick();
        driver.run(1500);
        assertTrue(driver.current instanceof PhxxbMainViewActivity);
    }

    @Test
    public void companyInfoScreenShowsVerification() {
        Activity a = open(mineTab(driver, "zhangwei", "123456"), R.id.ll_complete_info, AuthActivity.class);
        driver.run(3000);
        assertTrue(a instanceof AuthActivity && all(a).contains("郑州顺达配货站"));
    }

    @Test
    public void idCardCheckCreatesUnpaidOrderAndChecksTheNumber() {
        mineTab(driver, "zhangwei", "123456");
        Activity s = driver.start(new Intent(driver.app(), SearchIDCardActivity.class));
        ((TextView) s.findViewById(R.id.et_search_id_card_name)).setText("张伟");
        ((TextView) s.findViewById(R.id.et_search_id_card_num)).setText("12345");
        ((TextView) s.findViewById(R.id.et_search_id_card_mail)).setText("13800000001");
        s.findViewById(R.id.ll_search_idcard_wechat_pay).performClick();
        driver.run(1200);
        s.findViewById(R.id.btn_search_id_card_search).performClick();
        driver.run(1200);
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        ((TextView) s.findViewById(R.id.et_search_id_card_num)).setText("410105199001011233");
        s.findViewById(R.id.btn_search_id_card_search).performClick();
        driver.run(2500);
        JsonObject o = MineEndpoints.lastOrder(store(), "10001");
        assertNotNull(ShadowToast.getTextOfLatestToast(), o);
        assertEquals("idcard", Store.str(o, "kind"));
        assertEquals("unpaid", Store.str(o, "state"));
    }
}
