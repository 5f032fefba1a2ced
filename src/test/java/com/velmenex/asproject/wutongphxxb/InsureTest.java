/*
 * Drives the freight insurance screens end to end under Robolectric against the stub server,
 * checking widgets, toasts and the records the server stores. Every test reaches the insurance
 * entry through insureMain, which logs in and passes the password confirmation. trial builds on
 * insureMain to open a plan's premium trial, and submitOrder builds on trial to fill the whole
 * form, submit it and read the newest matching order back from the stub store. The helpers tap,
 * pick, pickTwo and pickArea all run the driver after acting, so the next step sees the screen the
 * action produced.
 */
package com.velmenex.asproject.wutongphxxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velmenex.asproject.wutongphxxb.aboutinsure.activity.InsureAreaActivity;
import com.velmenex.asproject.wutongphxxb.aboutinsure.activity.InsureCompanyActivity;
import com.velmenex.asproject.wutongphxxb.aboutinsure.activity.InsureMainActivity;
import com.velmenex.asproject.wutongphxxb.aboutinsure.activity.OrderListActivity;
import com.velmenex.asproject.wutongphxxb.aboutinsure.activity.PolicyListActivity;
import com.velmenex.asproject.wutongphxxb.aboutinsure.activity.SubmitOrderActivity;
import com.velmenex.asproject.wutongphxxb.aboutinsure.activity.TrialActivity;
import com.velmenex.asproject.wutongphxxb.main.MoreActivity;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import stubserver.StubServer;

/** Freight insurance: plans, insurer terms, premium trial, orders and payment, policies. */
@RunWith(RobolectricTestRunner.class)
public class InsureTest {
    /**
     * One driver per test instance; JUnit 4 creates a new instance for each test method, so no
     * driver state carries over between tests.
     */
    private final AppDriver driver = new AppDriver();

    /**
     * Releases the driver after each test, whether the test passed or failed.
     */
    @After
    public void close() {
        driver.close();
    }

    /** Logs zhangwei in and opens the insurance entry of the "more" screen, confirming the password. */
    private Activity insureMain() {
        // Clears the first-start flag before logging in, so the run does not take the first-run
        // path.
        ActivityUtils.setFirstStart(false);
        driver.login("zhangwei", "123456");
        driver.start(new Intent(driver.app(), MoreActivity.class));
        // The insurance entry asks for the password again; the half second lets that window appear
        // before the loop searches for it.
        AppDriver.click(R.id.tv_more_online_protect);
        driver.run(500);
        // Searches every open window because the confirmation field is not in the more screen's
        // own layout; only a shown field is filled.
        for (android.view.View w : AppDriver.windows()) {
            TextView pwd = w.findViewById(R.id.et_confirm_password);
            if (pwd != null && pwd.isShown()) pwd.setText("123456");
        }
        AppDriver.click(R.id.btn_ok);
        // Waits up to three seconds for the insurance main screen, then two more so its plan rows
        // are in place before callers read them.
        Activity main = driver.runUntil(InsureMainActivity.class, 3000);
        driver.run(2000);
        return main;
    }

    /**
     * Clicks the view on the given activity directly and gives the app a second, enough for a
     * dialog or a new screen to come up.
     */
    private void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        driver.run(1000);
    }

    /** Picks the item of the list dialog shown last. */
    private void pick(int item) {
        // Assumes the newest dialog is an AppCompat AlertDialog with a list; any other dialog type
        // fails here with ClassCastException. The index is passed as both position and id.
        ListView list = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(null, item, item);
        driver.run(1000);
    }

    /** Picks the first level and first sub level of a two-level choice. */
    private void pickTwo(Activity a, int id) {
        // The latest dialog differs from before even when the choice has one level (it is then the
        // first-level dialog), so isShowing decides: a first-level dialog already closed by the
        // pick is skipped, while a second-level one still showing gets its item 0 picked.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(a, id);
        pick(0);
        if (ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()) pick(0);
    }

    /** Picks the first province and its first city on the area screen, handing the result back. */
    private void pickArea(Activity trial, int id) {
        tap(trial, id);
        Activity area = driver.runUntil(InsureAreaActivity.class, 3000);
        // The same id is clicked twice: the first click picks a province, and the second picks the
        // first city the list then shows.
        AppDriver.click(R.id.btn_item_area);
        driver.run(1000);
        AppDriver.click(R.id.btn_item_area);
        driver.run(500);
        // Robolectric does not route a finished activity's result to its caller, so the area
        // screen's result code and intent are replayed into the trial by hand.
        shadowOf(trial).receiveResult(new Intent(trial, InsureAreaActivity.class), shadowOf(area).getResultCode(),
                shadowOf(area).getResultIntent());
        // Points the driver back at the trial, so later driver calls act on it rather than on the
        // area screen.
        driver.current = trial;
        driver.run(300);
    }

    /** Opens the trial of plan row `plan` from the entry and fills in the premium fields. */
    private Activity trial(int plan, String amount) {
        // Plan rows are children of ll_insure_plans in display order, and plan indexes them; row 0
        // is the first insurer that entryListsTheInsurers expects. The trial then gets two seconds
        // before the goods type is picked.
        ViewGroup plans = insureMain().findViewById(R.id.ll_insure_plans);
        plans.getChildAt(plan).findViewById(R.id.tv_plan_insure).performClick();
        Activity trial = driver.runUntil(TrialActivity.class, 3000);
        driver.run(2000);
        pickTwo(trial, R.id.tv_goods_type);
        ((TextView) trial.findViewById(R.id.et_invoice_amt)).setText(amount);
        return trial;
    }

    /** A whole order form on plan row `plan` for `amount` yuan, sent on to the submit screen and submitted. */
    private JsonObject submitOrder(int plan, String amount) {
        // Builds on trial, so the goods type and amount are already set; the remaining fields are
        // filled, and the date dialog is confirmed with its positive button.
        Activity trial = trial(plan, amount);
        ((TextView) trial.findViewById(R.id.et_goods_name)).setText("机床");
        ((TextView) trial.findViewById(R.id.et_goods_number)).setText("2台 木箱");
        pickTwo(trial, R.id.tv_pack_type);
        pickTwo(trial, R.id.tv_traffic);
        pickArea(trial, R.id.tv_from_point);
        pickArea(trial, R.id.tv_to_point);
        tap(trial, R.id.tv_start_date);
        // button1 is the dialog's positive button; confirming keeps the date the dialog opened
        // with.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        driver.run(1000);
        tap(trial, R.id.tv_next);
        Activity submit = driver.runUntil(SubmitOrderActivity.class, 3000);
        // Pairs of a view id written as text and a value for the submit screen's company and
        // contact fields; the loop parses each id back to an int.
        String[][] fields = {{"" + R.id.et_compName, "郑州顺达物流有限公司"}, {"" + R.id.et_orgNo, "91410100MA00000001"},
                {"" + R.id.et_contact_name, "张伟"}, {"" + R.id.et_email, "zw@example.com"},
                {"" + R.id.et_address, "郑州市管城区"}, {"" + R.id.et_mobile, "13800000001"}};
        for (String[] f : fields) ((TextView) submit.findViewById(Integer.parseInt(f[0]))).setText(f[1]);
        tap(submit, R.id.submit_insure);
        // Submitting leads to the order list; the extra two seconds let it load before tests click
        // its pay buttons.
        driver.runUntil(OrderListActivity.class, 5000);
        driver.run(2000);
        // Reads the order from the stub store rather than from the screen, matching on the goods
        // name and taking the last match. The returned object is the stored record:
        // wechatLeavesOrderUnpaidCoinsPayIt reads status from it again after paying and sees the
        // change.
        List<JsonObject> orders = StubServer.ensureStarted().store().find("insureOrders",
                o -> "机床".equals(o.get("description").getAsString()));
        return orders.get(orders.size() - 1);
    }

    /** Pays the listed order with coins (the balance loaded at login). */
    private void payWithCoins() {
        // Clicks the coin pay button on the current screen (the order list after submitOrder) and
        // allows three seconds for the payment and its toast.
        AppDriver.click(R.id.tv_pay_wt_coin);
        driver.run(3000);
    }

    @Test
    public void entryListsTheInsurers() {
        ViewGroup plans = insureMain().findViewById(R.id.ll_insure_plans);
        // Three insurer rows in this order, each giving its name and then its insure button text;
        // other tests use rows 0, 1 and 2 to mean these.
        assertEquals("[AppCompatTextView: 阳光货运险, AppCompatTextView: 我要投保, AppCompatTextView: 平安货运险, "
                + "AppCompatTextView: 我要投保, AppCompatTextView: 人保货运险, AppCompatTextView: 我要投保]",
                AppDriver.texts(plans).toString());
    }

    @Test
    public void insurerPageDownloadsTermsPdf() {
        ViewGroup plans = insureMain().findViewById(R.id.ll_insure_plans);
        // Clicking the row itself, not its insure button, opens the insurer's page.
        plans.getChildAt(0).performClick();
        Activity company = driver.runUntil(InsureCompanyActivity.class, 3000);
        // The terms file is named by a string resource plus .pdf under Const.POLICY_PATH; deleting
        // it first makes the length check prove a fresh download.
        File pdf = new File(Const.POLICY_PATH, company.getString(R.string.encode_utf8_YGBX_BXTK) + ".pdf");
        pdf.delete();
        tap(company, R.id.linear_comp_info_3);
        driver.run(3000);
        assertTrue(pdf.length() > 0);
        assertEquals("打开成功", ShadowToast.getTextOfLatestToast());
        company.findViewById(R.id.linear_comp_info_3).performClick(); // now kept: handed to a viewer through the app's file provider
        // Robolectric records started activities instead of running them, so the viewer intent is
        // read back; a file scheme URI would fail the content check.
        Intent view = shadowOf(company).getNextStartedActivity();
        assertEquals("content", view.getData().getScheme());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void trialWithAreaPickShowsPremium() {
        // Only the from point is picked before the trial; the premium text must be the label, then
        // digits or dots, then the unit.
        Activity trial = trial(2, "100000");
        pickArea(trial, R.id.tv_from_point);
        tap(trial, R.id.tv_trial);
        driver.run(2000);
        TextView premium = trial.findViewById(R.id.tv_premium);
        assertTrue(premium.getText().toString(), premium.getText().toString().matches("保费：[0-9.]+元"));
        assertTrue(((TextView) trial.findViewById(R.id.tv_from_point)).getText().length() > 0);
    }

    @Test
    public void submittedOrderIsListedUnpaid() {
        JsonObject order = submitOrder(1, "10000");
        assertEquals("待支付", order.get("status").getAsString());
        assertEquals("郑州顺达物流有限公司", order.get("comName").getAsString());
        // The order id must appear in the texts of the screen the driver ends on, the order list.
        assertTrue(AppDriver.texts(driver.current.getWindow().getDecorView()).toString()
                .contains(order.get("wtOrderId").getAsString()));
    }

    @Test
    public void wechatLeavesOrderUnpaidCoinsPayIt() {
        JsonObject order = submitOrder(1, "10000");
        // WeChat payment is tried first, and the test checks only that the status stays pending;
        // coins then change the same stored record to paid.
        AppDriver.click(R.id.tv_pay_wechat);
        driver.run(3000);
        assertEquals("待支付", order.get("status").getAsString());
        payWithCoins();
        assertEquals("支付成功", order.get("status").getAsString());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The menu opens a popup as the newest window; its tv_manage_2 entry must read as the paid
        // status and must list the order once clicked.
        AppDriver.click(R.id.iv_menu);
        driver.run(1000);
        List<android.view.View> w = AppDriver.windows();
        TextView paid = w.get(w.size() - 1).findViewById(R.id.tv_manage_2);
        assertEquals("支付成功", paid.getText().toString());
        paid.performClick();
        driver.run(2000);
        assertTrue(AppDriver.texts(driver.current.getWindow().getDecorView()).toString().contains(order.get("wtOrderId").getAsString()));
    }

    @Test
    public void sunPlanOrderTakesCompanyDetailsAfterwards() {
        // Plan row 0 records the insurer's full company name on the order next to the buyer's
        // company.
        JsonObject order = submitOrder(0, "10000");
        assertEquals("阳光财产保险股份有限公司", order.get("insComName").getAsString());
        assertEquals("郑州顺达物流有限公司", order.get("comName").getAsString());
    }

    @Test
    public void policyListDownloadsPolicyPdf() {
        // The order is paid so that a policy exists for it, and the current activity is finished
        // before the policy list is started.
        String id = submitOrder(1, "10000").get("wtOrderId").getAsString();
        payWithCoins();
        driver.current.finish();
        driver.start(new Intent(driver.app(), PolicyListActivity.class));
        driver.run(2000);
        AppDriver.click(R.id.tv_policy_look);
        driver.run(3000);
        // The policy is found by the order id, and its applicationId names the downloaded PDF
        // under Const.POLICY_PATH.
        JsonObject policy = StubServer.ensureStarted().store().first("insurePolicies",
                p -> id.equals(p.get("wtOrderId").getAsString()));
        assertTrue(new File(Const.POLICY_PATH, policy.get("applicationId").getAsString() + ".pdf").length() > 0);
    }

    @Test
    public void coinsShortOfThePremiumOfferRecharge() {
        // With 1000000 as the amount, the test expects the premium to exceed the coin balance, so
        // coin payment shows a recharge prompt in the newest window and the order stays pending.
        JsonObject order = submitOrder(1, "1000000");
        payWithCoins();
        List<android.view.View> w = AppDriver.windows();
        assertTrue(AppDriver.texts(w.get(w.size() - 1)).toString().contains("您没有足够的物流币，请充值"));
        assertEquals("待支付", order.get("status").getAsString());
    }

    @Test
    public void trialWithEmptyAmountIsRefused() {
        // An empty amount is refused with a toast, and tv_premium stays empty.
        Activity trial = trial(1, "");
        tap(trial, R.id.tv_trial);
        assertEquals("请填写正确的保险金额！", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) trial.findViewById(R.id.tv_premium)).getText().toString());
    }
}
