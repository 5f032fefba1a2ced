/*
 * Tests paying for VIP and for coin recharges through the screens, signed in by MineTest.mineTab.
 * Each pay tap leaves an order in state "unpaid". comeBack then replays returning from the payment
 * app by pausing and resuming the screen, which reports a failure until
 * MineEndpoints.markOrderPaid flips the order; after that, the next comeBack reports success and
 * the user's record changes. The first two tests undo those changes at the end, so later tests
 * find user 10002 as before.
 */
package com.velmenex.asproject.wutongphxxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.velmenex.asproject.wutongphxxb.aboutmine.OpenVipActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.RechargeNewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.MineEndpoints;
import stubserver.Store;
import stubserver.StubServer;

/** Buying VIP and recharging coins: the order is made unpaid; only the provider's notice (played here) pays it. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();

    @After
    public void close() {
        driver.close();
    }

    private static Store store() {
        return StubServer.ensureStarted().store();
    }

    /** The person comes back to the screen from the payment app. */
    private void comeBack(Activity a) {
        // Pausing and then resuming runs the screen's onResume again, which is when it checks the
        // order; the 2500 ms run lets that check's reply arrive.
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(a);
        in.callActivityOnResume(a);
        driver.run(2500);
    }

    @Test
    public void buyVipIsGrantedOnlyWhenPaid() {
        MineTest.mineTab(driver, "lihua", "654321");
        Activity vip = driver.start(new Intent(driver.app(), OpenVipActivity.class));
        driver.run(2500);
        vip.findViewById(R.id.ll_open_vip_three_star).performClick();
        vip.findViewById(R.id.ll_open_vip_wechat_pay).performClick();
        driver.run(1200);
        comeBack(vip); // away and back before any order: nothing to check yet
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        vip.findViewById(R.id.btn_open_vip_accept).performClick();
        driver.run(2500);
        JsonObject order = MineEndpoints.lastOrder(store(), "10002");
        assertEquals("unpaid", Store.str(order, "state"));
        comeBack(vip);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // While the order is unpaid, the user stays non-VIP.
        assertEquals("0", Store.str(store().userById("10002"), "userVip"));
        MineEndpoints.markOrderPaid(store(), Store.str(order, "orderNo"));
        comeBack(vip);
        assertEquals("付款成功", ShadowToast.getTextOfLatestToast());
        JsonObject u = store().userById("10002");
        assertEquals("1", Store.str(u, "userVip"));
        // Puts back the "0" seen at the start and drops _vipEnd, so a later test finds user 10002
        // without VIP.
        u.addProperty("userVip", "0");
        u.remove("_vipEnd");
    }

    @Test
    public void rechargeAddsCoinsOnlyWhenPaid() {
        MineTest.mineTab(driver, "lihua", "654321");
        Activity r = driver.start(new Intent(driver.app(), RechargeNewActivity.class));
        driver.run(2000);
        r.findViewById(R.id.btn_recharge_accept).performClick();
        driver.run(1200);
        // With no amount chosen, paying only shows a toast.
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        r.findViewById(R.id.rb_recharge_50).performClick();
        r.findViewById(R.id.ll_recharge_wechat_pay).performClick();
        driver.run(1200);
        r.findViewById(R.id.btn_recharge_accept).performClick();
        driver.run(2500);
        JsonObject order = MineEndpoints.lastOrder(store(), "10002");
        assertEquals("unpaid", Store.str(order, "state"));
        // Coins before the recharge; the paid amount must add exactly 50 to this number.
        int before = Store.num(store().userById("10002"), "_score", 0);
        comeBack(r);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Store.num(store().userById("10002"), "_score", 0));
        MineEndpoints.markOrderPaid(store(), Store.str(order, "orderNo"));
        comeBack(r);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        JsonObject u = store().userById("10002");
        assertEquals(before + 50, Store.num(u, "_score", 0));
        assertTrue(((android.widget.TextView) r.findViewById(R.id.tv_recharge_balance)).getText().toString()
                .contains(String.valueOf(before + 50 + Store.num(u, "_scoreGive", 0)))); // paid and given coins
        // Restores the coin count so later tests start from the same balance.
        store().userById("10002").addProperty("_score", before);
    }

    @Test
    public void alipayVipOrderLeftUnpaidGrantsNothing() {
        MineTest.mineTab(driver, "lihua", "654321");
        Activity vip = driver.start(new Intent(driver.app(), OpenVipActivity.class));
        driver.run(2500);
        vip.findViewById(R.id.ll_open_vip_two_star).performClick();
        vip.findViewById(R.id.ll_open_vip_alipay).performClick();
        driver.run(1200);
        vip.findViewById(R.id.btn_open_vip_accept).performClick();
        // A longer run, so the Alipay flow has time to end with its failure toast.
        driver.run(4000);
        JsonObject order = MineEndpoints.lastOrder(store(), "10002");
        // The order records the chosen channel, and it stays unpaid.
        assertEquals("alipay", Store.str(order, "channel"));
        assertEquals("unpaid", Store.str(order, "state"));
        assertEquals("支付失败，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals("0", Store.str(store().userById("10002"), "userVip"));
    }
}
