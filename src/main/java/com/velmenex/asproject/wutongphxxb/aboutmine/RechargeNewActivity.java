/*
 * Button clicks go through onClick: the two payment rows set the checkboxes so that one is on, and
 * the accept button runs recharge. recharge checks that an amount is chosen, then takes the WeChat
 * path when that box is on, or otherwise the Alipay path when that box is on; each path first
 * fetches an order and then starts payment. Every success path, and each onResume, ends in
 * requestBalance, which writes the coin balance into tvBalance.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.alipay.WTAliPay;
import com.velmenex.asproject.wutongphxxb.alipay.WTAlipayGetOrder;
import com.velmenex.asproject.wutongphxxb.alipay.WeChatPay;
import com.velmenex.asproject.wutongphxxb.bean.WtPx;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.biz.WtPxImpl;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;

import java.util.HashMap;

/**
 * Recharges coins (物流币): the user picks an amount in yuan and Alipay or WeChat; the order is
 * created on the server (product {@link #PRODUCT_PX}, sum = yuan) the same way OpenVipActivity
 * orders a VIP plan, then handed to the payment SDK. The balance shown is the server's and is
 * read again when the screen comes back.
 */
public class RechargeNewActivity extends BaseActivity implements View.OnClickListener {

    /** Product id of a coin recharge on the order endpoints (VIP orders send the plan's vipType). */
    public static final String PRODUCT_PX = "10";

    private TextView tvBalance;
    private RadioGroup rgAmount;
    private CheckBox cbAli;
    private CheckBox cbWeChat;

    private WeChatPay weChatPay;
    private WtUser user;
    /**
     * Main-thread handler that brings the Alipay callbacks back to the UI before they touch views.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_new);
        // Read once here; later balance requests and Alipay orders use this same user object.
        user = WTUserManager.INSTANCE.getCurrentUser();

        ImageButton imbBack = getView(R.id.im_back);
        imbBack.setOnClickListener(this);
        tvBalance = getView(R.id.tv_recharge_balance);
        rgAmount = getView(R.id.rg_recharge_amount);
        cbAli = getView(R.id.cb_recharge_ali);
        cbWeChat = getView(R.id.cb_recharge_wx);
        getView(R.id.ll_recharge_alipay).setOnClickListener(this);
        getView(R.id.ll_recharge_wechat_pay).setOnClickListener(this);
        Button btnAccept = getView(R.id.btn_recharge_accept);
        btnAccept.setOnClickListener(this);
        weChatPay = new WeChatPay(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is read again each time the screen becomes visible, including the first time
        // after onCreate.
        requestBalance();
        // WeChat payment finishes in the WeChat app, so the result is checked here when this
        // screen resumes, but only if WeChat is selected and weChatPay already holds an order.
        if (cbWeChat.isChecked() && weChatPay.getWxOrder() != null) {
            weChatPay.payResult(new WeChatPay.PayResultListener() {
                @Override
                public void success() {
                    showShortString("充值成功");
                    requestBalance();
                }

                @Override
                public void failed() {
                    showShortString("支付失败");
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.ll_recharge_alipay:
                // The two rows set the boxes to opposite states, so clicking a row leaves exactly
                // one method chosen.
                cbAli.setChecked(true);
                cbWeChat.setChecked(false);
                break;
            case R.id.ll_recharge_wechat_pay:
                cbAli.setChecked(false);
                cbWeChat.setChecked(true);
                break;
            case R.id.btn_recharge_accept:
                recharge();
                break;
            default:
                break;
        }
    }

    /** The chosen amount in yuan, or "" when none is chosen. */
    private String selectedAmount() {
        // With nothing checked the id is -1, which matches none of the four buttons.
        int id = rgAmount.getCheckedRadioButtonId();
        if (id == R.id.rb_recharge_50) return "50";
        if (id == R.id.rb_recharge_100) return "100";
        if (id == R.id.rb_recharge_200) return "200";
        if (id == R.id.rb_recharge_500) return "500";
        return "";
    }

    private void recharge() {
        String amount = selectedAmount();
        if (amount.isEmpty()) {
            showShortString("请选择充值金额");
            return;
        }
        // WeChat is tested first, so it wins if both boxes are on.
        if (cbWeChat.isChecked()) {
            showProgressDialog();
            // The listener is set before buyPx so the order callback has a receiver; the progress
            // dialog is closed in both branches.
            weChatPay.setGetOrderListener(new WeChatPay.GetOrderListener() {
                @Override
                public void success(WeChatPay.WXOrder wxOrder) {
                    dismissProgressDialog();
                    weChatPay.doWeChatPay(wxOrder);
                }

                @Override
                public void failed(String errMsg) {
                    dismissProgressDialog();
                    showShortString(errMsg);
                }
            });
            weChatPay.buyPx(PRODUCT_PX, amount);
            return;
        }
        // Reached with WeChat off; Alipay must then be on, or nothing is ordered.
        if (!cbAli.isChecked()) {
            showShortString("请选择一种支付方式");
            return;
        }
        showProgressDialog();
        // The Alipay order is built for the user id captured in onCreate, with the same product id
        // and amount as the WeChat order.
        WTAlipayGetOrder getOrder = new WTAlipayGetOrder(this, user.userId + "");
        getOrder.setOnWTGetOrderListener(new WTAlipayGetOrder.OnWTGetOrderListener() {
            @Override
            public void OnGetOrderSuccess(String order) {
                dismissProgressDialog();
                aliPay(order);
            }

            @Override
            public void OnGetOrderFailed() {
                dismissProgressDialog();
                showShortString("没有获取到订单信息，请重试");
            }

            // Bad parameters get the same message as a failed order.
            @Override
            public void OnParamsIllegal() {
                dismissProgressDialog();
                showShortString("没有获取到订单信息，请重试");
            }
        });
        getOrder.getWTOrderFromServer(PRODUCT_PX, amount);
    }

    private void aliPay(String order) {
        WTAliPay aliPay = new WTAliPay(this, order);
        // WTAliPay calls back on its worker thread.
        aliPay.setOnWtPayListener(new WTAliPay.OnWtPayListener() {
            @Override
            public void onWtPaySuccess() {
                mHandler.post(() -> {
                    showShortString("充值成功");
                    requestBalance();
                });
            }

            @Override
            public void onWtPayIsChecked() {
                // A pending result still re-reads the balance, so the label catches up if the
                // server has already credited it.
                mHandler.post(() -> {
                    showShortString("支付结果确认中");
                    requestBalance();
                });
            }

            @Override
            public void onWtPayFailed() {
                mHandler.post(() -> showShortString("支付失败，请重试"));
            }
        });
        // Starts the payment; its result arrives only through the listener above.
        aliPay.Pay();
    }

    private void requestBalance() {
        // Without a user, or with id 0, no request is made and the label keeps its text.
        if (user == null || user.getUserId() == 0) return;
        WtPxImpl.getInstance().flushUserPx();
        HashMap<String, String> args = new HashMap<>();
        args.put("cust_id", String.valueOf(user.getUserId()));
        args.put("jsonDataType", "jsonObject");
        HttpUtilNew.Companion.getInstance().getService().requestUserScoreData(args).enqueue(new BaseCallback<BaseResult<WtPx>>() {
            @Override
            protected void onSuccess(BaseResult<WtPx> result) {
                WtPx px = result.getData();
                // A reply without data shows 0; otherwise the label shows the server's total
                // score.
                tvBalance.setText("物流币余额：" + (px == null ? "0" : px.getTotalScore()));
            }

            @Override
            protected void onFail(int code, String message) {
            }
        });
    }
}
