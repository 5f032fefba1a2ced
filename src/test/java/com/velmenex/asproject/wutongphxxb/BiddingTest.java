/*
 * Drives the bidding screens under Robolectric against the stub server and checks two things: the
 * toasts the app shows, and the records left in the server's store. Every test first runs login(),
 * which clicks through the privacy and guide screens to the main activity and signs in as user
 * 10001. The store object for that user is kept in me, so tests can read its coin balance and cap
 * or change them on the server side. Helpers open a fixed line-bid screen, submit an amount, read
 * the latest toast and lay out a list so one of its rows can be clicked.
 */
package com.velmenex.asproject.wutongphxxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.velmenex.asproject.wutongphxxb.aboutmine.RechargeNewActivity;
import com.velmenex.asproject.wutongphxxb.bidding.BidBlackListActivity;
import com.velmenex.asproject.wutongphxxb.bidding.BidManageNewActivity;
import com.velmenex.asproject.wutongphxxb.bidding.BidRecordActivity;
import com.velmenex.asproject.wutongphxxb.bidding.BidRecordDetailActivity;
import com.velmenex.asproject.wutongphxxb.biz.WtPxImpl;
import com.velmenex.asproject.wutongphxxb.main.BidDetailActivity;
import com.velmenex.asproject.wutongphxxb.main.BidManagerActivity;
import com.velmenex.asproject.wutongphxxb.main.BidMaxSetupActivity;
import com.velmenex.asproject.wutongphxxb.main.PhxxbMainViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** Paid ranking: goods/line bids, ranking charts, daily cap, bid management, click records and the IP blacklist. */
@RunWith(RobolectricTestRunner.class)
public class BiddingTest {
    private final AppDriver d = new AppDriver();
    private final Store s = StubServer.ensureStarted().store();
    /**
     * The store's record for user 10001, set in login(). Changing it changes what the server
     * answers, which is how tests alter the balance and the cap without the app knowing.
     */
    private JsonObject me;

    @After
    public void close() {
        // Shuts the driver down after each test so the next one starts from a fresh launch.
        d.close();
    }

    /** A first start (privacy terms accepted, guide skipped), then the login through the login screen. */
    @Before
    public void login() {
        s.user(10001).addProperty("_lastSignIn", Store.today()); // signed in earlier today: no sign-in gift
        d.launch();
        // Waits up to 5000 for the privacy accept button, then up to 10000 for the guide's skip
        // button.
        d.clickWhenShown(R.id.tv_yes, 5000);
        d.clickWhenShown(R.id.tvJump, 10000);
        d.runUntil(PhxxbMainViewActivity.class, 15000);
        d.login("zhangwei", "123456");
        // Lets the login response be handled before a test body starts.
        d.run(800);
        me = s.user(10001);
    }

    private Activity lineBid() {
        return d.start(new Intent(d.app(), BidDetailActivity.class).putExtra("bid_type", 1).putExtra("from_area", "410105")
                .putExtra("to_area", "110105").putExtra("AREA_DATA", "郑州    [IMG]    北京").putExtra("line_id", "50001")
                .putExtra("bidState", 2).putExtra("bidPX", 8));
    }

    private void bid(Activity a, String px) {
        ((EditText) a.findViewById(R.id.et_bid_detail_px)).setText(px);
        a.findViewById(R.id.btn_bid_detail_accept).performClick();
        d.run(1200);
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static View row(Activity a, int list, int pos) {
        RecyclerView rv = a.findViewById(list);
        // The list is measured and laid out by hand at 480x2000 so that its view holders get
        // bound. A position not bound within that height gives null, and the call then throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    @Test
    public void goodsBidList_editCoins() {
        Activity a = d.start(new Intent(d.app(), BidManagerActivity.class));
        d.run(1500);
        // The manager list must already show the seeded bid of 12 coins.
        assertTrue(AppDriver.texts(a.getWindow().getDecorView()).toString().contains("我的出价12物流币"));
        row(a, R.id.rv_bid_manager, 0).findViewById(R.id.tv_bid_edit).performClick();
        Activity b = d.runUntil(BidDetailActivity.class, 3000);
        bid(b, "20");
        // Editing the first row and bidding 20 must succeed and store 20 as bidPx of goods 20003.
        assertEquals("竞价成功", toast());
        assertEquals(20, Store.num(s.get("goods", "20003"), "bidPx", 0));
    }

    @Test
    public void lineBid_rankingCharts_thenNewBid() {
        Activity a = lineBid();
        d.run(1500);
        // The ranking chart must show the current top price, and the content area must be visible
        // before the new bid is made.
        assertTrue(((TextView) a.findViewById(R.id.tv_bid_detail_top_px)).getText().toString().startsWith("当前最高出价1"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_conetnt).getVisibility());
        bid(a, "13");
        // A successful line bid closes the screen and saves 13 as the line's bidPx.
        assertTrue(a.isFinishing());
        assertEquals(13, Store.num(s.get("lines", "50001"), "bidPx", 0));
    }

    @Test
    public void bidBeyondBalance_refusedByAppAndServer() {
        Activity a = lineBid();
        d.run(1500);
        bid(a, "");
        assertEquals("请输入物流币个数", toast());
        // The balance the app last read. A bid equal to all of it is refused by the app itself.
        // For example, with 100 coins a bid of 100 is refused locally, while 99 gets past the app
        // and is sent on.
        int coins = WtPxImpl.getInstance().getUserTotalPx();
        bid(a, String.valueOf(coins));
        assertEquals("您没有足够的物流币", toast());
        int score = Store.num(me, "_score", 0), give = Store.num(me, "_scoreGive", 0);
        // The server-side balance is set to zero while the app still holds the old figure. The
        // server must then refuse coins - 1 and leave bidPx unchanged.
        me.addProperty("_score", 0); // spent elsewhere since the app last read the balance
        me.addProperty("_scoreGive", 0);
        try {
            bid(a, String.valueOf(coins - 1));
            assertEquals("您的物流币不足，请先充值", toast());
            assertTrue(Store.num(s.get("lines", "50001"), "bidPx", 0) != coins - 1);
        } finally {
            // Restored even when an assertion fails, so the zeroed balance does not stay in the
            // store.
            me.addProperty("_score", score);
            me.addProperty("_scoreGive", give);
        }
        a.findViewById(R.id.tv_bid_detail_recharge).performClick();
        // The recharge link must bring RechargeNewActivity to the front.
        assertTrue(d.run(1200) instanceof RechargeNewActivity);
    }

    @Test
    public void dailyCap_setAndCancel() {
        // The menu title on the bid manager opens the daily cap setup.
        d.start(new Intent(d.app(), BidManagerActivity.class)).findViewById(R.id.tv_menu_title_menu).performClick();
        Activity a = d.runUntil(BidMaxSetupActivity.class, 3000);
        d.run(1200);
        // The balance shown is the sum of _score and _scoreGive.
        assertEquals("当前拥有" + (Store.num(me, "_score", 0) + Store.num(me, "_scoreGive", 0)) + "物流币",
                ((TextView) a.findViewById(R.id.tv_money_left)).getText().toString());
        ((RadioButton) a.findViewById(R.id.rb_open)).setChecked(true);
        ((EditText) a.findViewById(R.id.et_count)).setText("300");
        a.findViewById(R.id.btn_submit).performClick();
        // 300 is rejected locally with the minimum-500 message. 600 is then accepted and stored as
        // _bidCap.
        assertEquals("最少500物流币", toast());
        ((EditText) a.findViewById(R.id.et_count)).setText("600");
        a.findViewById(R.id.btn_submit).performClick();
        d.run(1200);
        assertEquals(600, Store.num(me, "_bidCap", 0));
        // Reopens the cap screen. Only checking the close option, with no submit, must switch the
        // cap off and remove _bidCap.
        Activity b = d.start(new Intent(d.app(), BidMaxSetupActivity.class));
        d.run(1200);
        ((RadioButton) b.findViewById(R.id.rb_close)).setChecked(true);
        d.run(1200);
        assertEquals("每日物流币消耗上限已关闭", toast());
        assertFalse(me.has("_bidCap"));
    }

    @Test
    public void capReached_bidRefused() {
        me.addProperty("_bidCap", 8); // a click charged 8 coins ten minutes ago
        try {
            Activity a = lineBid();
            d.run(1500);
            // With _bidCap at 8, a bid of 14 must be refused with the cap-reached message.
            bid(a, "14");
            assertEquals("今日物流币消耗已达上限，请修改每日上限后再竞价", toast());
        } finally {
            // Removed in finally so the cap cannot leak into other tests.
            me.remove("_bidCap");
        }
    }

    @Test
    public void bidManage_changeInPopup_andOneKeyStopStart() {
        Activity a = d.start(new Intent(d.app(), BidManageNewActivity.class));
        d.run(1500);
        BaseQuickAdapter ad = (BaseQuickAdapter) ((RecyclerView) a.findViewById(R.id.rl)).getAdapter();
        // Two bid entries are seeded for this user. The first entry's id decides which store line
        // the popup's price is checked against.
        assertEquals(2, ad.getData().size());
        String id = String.valueOf(((com.velmenex.asproject.wutongphxxb.bean.BidListResult) ad.getData().get(0)).getId());
        row(a, R.id.rl, 0).performClick();
        d.run(1200);
        PopupWindow w = org.robolectric.Shadows.shadowOf(d.app()).getLatestPopupWindow();
        // The popup comes prefilled with a price. Confirming it unchanged must store exactly that
        // text as bidPx, compared as a string.
        String px = ((EditText) w.getContentView().findViewById(R.id.et_px)).getText().toString();
        w.getContentView().findViewById(R.id.tv_ok).performClick();
        d.run(1200);
        assertEquals("竞价成功", toast());
        assertEquals(px, Store.str(s.get("lines", id), "bidPx"));
        a.findViewById(R.id.btn_stop).performClick();
        d.run(1200);
        assertEquals(2, Store.num(s.get("lines", "50001"), "statePX", 0));
        a.findViewById(R.id.btn_start).performClick();
        d.run(1200);
        assertEquals(3, Store.num(s.get("lines", "50001"), "statePX", 0));
        // The filter opens a popup of options, and the third child filters to paused entries.
        // Right after start nothing is paused, so the list must become empty.
        a.findViewById(R.id.cbChoose).performClick();
        ViewGroup options = org.robolectric.Shadows.shadowOf(d.app()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_options);
        options.getChildAt(2).performClick(); // 只看已暂停
        d.run(1200);
        assertEquals(0, ad.getData().size());
    }

    @Test
    public void clickRecord_blacklistIp_thenRemove() {
        // The consumption entry on the bid manage screen leads to the click records.
        d.start(new Intent(d.app(), BidManageNewActivity.class)).findViewById(R.id.ll_xiaohao).performClick();
        Activity a = d.runUntil(BidRecordActivity.class, 3000);
        d.run(1500);
        BaseQuickAdapter ad = (BaseQuickAdapter) ((RecyclerView) a.findViewById(R.id.rl)).getAdapter();
        // Scans the records for IP 220.181.38.9. If none matches, get runs past the end of the
        // list and throws.
        int pos = 0;
        while (!"220.181.38.9".equals(((com.velmenex.asproject.wutongphxxb.bean.BidRecordListResult.ListDTO) ad.getData().get(pos)).getIp())) pos++;
        row(a, R.id.rl, pos).performClick();
        Activity b = d.runUntil(BidRecordDetailActivity.class, 3000);
        d.run(1200);
        // The record's detail must show the charge as -8.
        assertEquals("-8", ((TextView) b.findViewById(R.id.tv_num)).getText().toString());
        b.findViewById(R.id.tv_join).performClick();
        d.run(1200);
        // The toast masks the last two parts of the IP, while the store keeps the full address.
        assertEquals("IP地址220.181.*.*已加入黑名单", toast());
        assertNotNull(s.first("bidIpBlacklist", x -> "220.181.38.9".equals(Store.str(x, "ip"))));
        a.findViewById(R.id.tv_menu_title_menu).performClick();
        Activity c = d.runUntil(BidBlackListActivity.class, 3000);
        d.run(1500);
        RecyclerView rv = c.findViewById(R.id.rl);
        // The blacklist must now list two entries.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("取消黑名单", ((TextView) row(c, R.id.rl, 0).findViewById(R.id.tv_join)).getText().toString());
        row(c, R.id.rl, 0).findViewById(R.id.tv_join).performClick();
        d.run(1200);
        // Removing the first row must leave exactly one blacklist entry for customer 10001.
        assertEquals(1, s.count("bidIpBlacklist", x -> "10001".equals(Store.str(x, "cust_id"))));
    }
}
