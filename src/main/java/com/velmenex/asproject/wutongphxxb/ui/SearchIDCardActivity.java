/*
 * Runs a paid ID-card lookup: the user enters a name, ID number and phone number, picks one of
 * three payment methods, and the lookup is requested only after payment succeeds. Px payment
 * checks a balance and searches at once. Alipay first fetches an order, then pays, then searches.
 * WeChat fetches an order, hands off to the WeChat app, and checks the result when the activity
 * resumes. Order fetches and lookup results arrive as messages on mHandler, which updates the
 * dialogs and views. The fields order and weChatPay carry each payment's identifier from payment
 * to the later doSearch call.
 */
package com.velmenex.asproject.wutongphxxb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutmine.RechargeNewActivity;
import com.velmenex.asproject.wutongphxxb.alipay.WTAliPay;
import com.velmenex.asproject.wutongphxxb.alipay.WTAlipayGetOrder;
import com.velmenex.asproject.wutongphxxb.alipay.WeChatPay;
import com.velmenex.asproject.wutongphxxb.biz.IDCardResultImpl;
import com.velmenex.asproject.wutongphxxb.biz.WtPxImpl;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.PreferenceUtils;
import com.velmenex.asproject.wutongphxxb.utils.REUtils;
import com.velmenex.asproject.wutongphxxb.view.IDCardDialog;
import com.velmenex.asproject.wutongphxxb.view.SampleDialog;

public class SearchIDCardActivity extends BaseActivity implements View.OnClickListener{

    /**
     * These three boxes act as one exclusive choice of payment method: onClick keeps at most one
     * checked, and both pay and doSearch branch on whichever is checked.
     */
    private CheckBox cbPx;
    private CheckBox cbRmb;
    private CheckBox cbWeChat;
    private EditText etName;
    private EditText etNum;
    private EditText etMail;
    /**
     * Alipay order string, stored by handler case 11 and read by doSearch once payment succeeds.
     */
    private String order;
    private TextView tvTitle;
    /**
     * Recreated on each WeChat payment; onResume and doSearch read it, so it refers to the latest
     * attempt.
     */
    private WeChatPay weChatPay;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_idcard);
        LogUtils.LogEInfo("pwdpwdpwd",""+ PreferenceUtils.getPrefString(this, "pushService",
                WTUserManager.INSTANCE.getCurrentUser().getUserId()+"",""));
        // initView must run before initData, because initData writes to tvTitle, which initView
        // looks up; initView also creates idCardResult and idCardDialog, which doSearch and the
        // handler rely on.
        initView();
        initData();
    }

    private void initView() {
        idCardResult = new IDCardResultImpl(this);
        idCardDialog = new IDCardDialog(this);
        ImageButton imBack = (ImageButton) getView(R.id.im_back);
        LinearLayout llSearchIdCardWlb = (LinearLayout) getView(R.id.ll_search_id_card_wlb);
        LinearLayout llSearchIdCardPay = (LinearLayout) getView(R.id.ll_serarch_idcard_pay);
        LinearLayout llSearchIdCardWechatPay = (LinearLayout)getView(R.id.ll_search_idcard_wechat_pay);
        Button btnSearchIdCardSearch = (Button) getView(R.id.btn_search_id_card_search);

        btnSearchIdCardSearch.setOnClickListener(this);
        imBack.setOnClickListener(this);
        tvTitle = (TextView) getView(R.id.tv_title);
        llSearchIdCardWlb.setOnClickListener(this);
        llSearchIdCardPay.setOnClickListener(this);
        llSearchIdCardWechatPay.setOnClickListener(this);
        cbPx = (CheckBox) getView(R.id.cb_search_id_card_wlb);
        cbRmb = (CheckBox) getView(R.id.cb_search_id_card_rmb);
        cbWeChat = (CheckBox) getView(R.id.cb_search_idcard_wx);
        etName = (EditText) getView(R.id.et_search_id_card_name);
        etNum = (EditText) getView(R.id.et_search_id_card_num);
        etMail = (EditText) getView(R.id.et_search_id_card_mail);
    }

    private void initData() {
        tvTitle.setText("身份证查询");
    }

    @Override
    public void onClick(View view) {
        // Tapping a payment row checks its own box and clears the other two. The search button
        // moves on to payment only when paramIllegal returns false.
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.ll_search_id_card_wlb:
                cbPx.setChecked(true);
                cbRmb.setChecked(false);
                cbWeChat.setChecked(false);
                break;
            case R.id.ll_serarch_idcard_pay:
                cbPx.setChecked(false);
                cbRmb.setChecked(true);
                cbWeChat.setChecked(false);
                break;
            case R.id.ll_search_idcard_wechat_pay:
                cbPx.setChecked(false);
                cbRmb.setChecked(false);
                cbWeChat.setChecked(true);
                break;
            case R.id.btn_search_id_card_search:
                if (!paramIllegal())
                    pay();
                break;
            default:
                break;
        }
    }

    /**
     * The checks are independent ifs, but the selection kept by onClick means at most one branch
     * runs; if no box is checked, nothing happens.
     */
    private void pay() {
        if (cbPx.isChecked()) {
            payByPx();
        }
        if (cbRmb.isChecked()) {
            payByRmb();
        }
        if (cbWeChat.isChecked()){
            payByWeChat();
        }
    }

    private void payByWeChat(){
        weChatPay = new WeChatPay(this);
        showProgressDialog();
        weChatPay.setGetOrderListener(new WeChatPay.GetOrderListener() {
            @Override
            public void success(final WeChatPay.WXOrder order) {
                dismissProgressDialog();
                // The payment outcome does not come back through this listener; it is read in
                // onResume after returning from WeChat.
                weChatPay.doWeChatPay(order);
            }

            @Override
            public void failed(final String error) {
                dismissProgressDialog();
                showShortString(error);
            }
        });
        String mail = etMail.getText().toString();
        String name = etName.getText().toString();
        String num = etNum.getText().toString();
        // The phone field is sent as the first argument; paramIllegal has already checked it with
        // isMobilePhoneNum.
        weChatPay.searchIdCard(mail, name, num);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming after the WeChat hand-off triggers the result check, but only when a WeChatPay
        // exists and WeChat is still selected; success starts the lookup.
        if (weChatPay != null && cbWeChat.isChecked()){
            weChatPay.payResult(new WeChatPay.PayResultListener() {
                @Override
                public void success() {
                    doSearch();
                }

                @Override
                public void failed() {
                    showShortString("支付失败");
                }
            });

        }
    }

    private void payByPx() {
        // Balance threshold: with a balance of 39 the dialog offers a recharge and returns without
        // searching; with 40 or more, doSearch runs at once. Nothing in this method changes the
        // balance.
        if (WtPxImpl.getInstance().getUserTotalPx() < 40) {
            showDialog("提示", "您没有足够的物流币，请充值", 0, "取消", "去充值", new SampleDialog.OnClickListener() {
                @Override
                public void onPositive() {
                    dismissDialog();
                    startActivity(new Intent().setClass(SearchIDCardActivity.this, RechargeNewActivity.class));
                }

                @Override
                public void onNegative() {
                    dismissDialog();
                }
            });
            return;
        }
        doSearch();
    }

    private void payByRmb() {
        WTAlipayGetOrder order = new WTAlipayGetOrder(this, "" + WTUserManager.INSTANCE.getCurrentUser().
                userId);
        order.setOnWTGetOrderListener(new WTAlipayGetOrder.OnWTGetOrderListener() {
            @Override
            public void OnParamsIllegal() {
                // Every order outcome is sent to mHandler as a code and handled in handleMessage,
                // which then dismisses the progress dialog shown below.
                Message message = mHandler.obtainMessage();
                message.what = 13;
                mHandler.sendMessage(message);
            }

            @Override
            public void OnGetOrderSuccess(String wtOrder) {
                Message message = mHandler.obtainMessage();
                message.what = 11;
                message.obj = wtOrder;
                mHandler.sendMessage(message);
            }

            @Override
            public void OnGetOrderFailed() {
                Message message = mHandler.obtainMessage();
                message.what = 12;
                mHandler.sendMessage(message);
            }
        });
        // Progress is shown before the request; handler cases 11, 12 and 13 each dismiss it.
        showProgressDialog();
        order.WTGetCarIdOrder("", etMail.getText().toString().trim(), etName.getText().toString().trim(),
                etNum.getText().toString().trim());
    }

    /**
     * Returns true at the first failing check and shows its toast, in this order: empty name,
     * empty number, number rejected by checkIDCard, phone rejected by isMobilePhoneNum. Input is
     * trimmed first, so a name of only spaces fails the first check. An empty number is caught
     * before checkIDCard sees it.
     */
    private boolean paramIllegal() {
        if (etName.getText().toString().trim().equals("")) {
            showShortString("请输入正确的姓名");
            return true;
        } else if (etNum.getText().toString().trim().equals("")) {
            showShortString("请输入正确的身份证号");
            return true;
        } else if (!REUtils.checkIDCard(etNum.getText().toString().trim())) {
            showShortString("请输入正确的身份证号");
            return true;
        } else if (!REUtils.isMobilePhoneNum(etMail.getText().toString().trim())) {
            showShortString("请输入正确的手机号");
            return true;
        }
        return false;
    }

    /**
     * Runs once payment succeeds: directly for Px, from the WTAliPay success callback, and from
     * the WeChat result in onResume. It sets the inputs and listener before any request is issued,
     * and the listener forwards results to mHandler as 23 or 24.
     */
    private void doSearch() {
        // The fields are read again at this point rather than reused from validation, so text
        // edited while payment was in progress is what gets sent.
        idCardResult.setMsg(etName.getText().toString().trim(), etNum.getText().toString().trim(), etMail.getText()
                .toString().trim());
        idCardResult.setOnGetIDCardResultListener(new IDCardResultImpl.OnGetIDCardResultListener() {
            @Override
            public void onGetIdCardResultSuccess(String idCard) {
                Message message = mHandler.obtainMessage();
                message.what = 23;
                message.obj = idCard;
                mHandler.sendMessage(message);
            }

            @Override
            public void onGetIdCardResultFailed(String error) {
                Message message = mHandler.obtainMessage();
                message.what = 24;
                message.obj = error;
                mHandler.sendMessage(message);
            }
        });
        // The lookup request depends on the selected method: a plain request for Px, the Alipay
        // order for card payment, and the WeChat trade number for WeChat.
        if (cbPx.isChecked()) {
            showProgressDialog();
            idCardResult.getByPx();
        }
        if (cbRmb.isChecked()) {
            showProgressDialog();
            idCardResult.getByAlipay(order);
        }
        if (cbWeChat.isChecked()){
            showProgressDialog();
            // The trade number comes from the order held by the current weChatPay.
            idCardResult.getByAlipay(weChatPay.getWxOrder().out_trade_num);
        }

    }

    IDCardResultImpl idCardResult;
    IDCardDialog idCardDialog;
    // 11-13: Alipay order results, 23/24: ID card lookup results
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // On failure, one specific result text opens the result dialog with the entered
                // name and number, and any other text becomes a toast. In both cases the result
                // tip is hidden and the progress dialog closed.
                case 24:
                    String result = (String) msg.obj;
                    if (result.equals("不一致")) {
                        SearchIDCardActivity.this.idCardDialog.setMsg(result, etName.getText().toString().trim(),
                                etNum.getText().toString().trim());
                        idCardDialog.show();
                    } else {
                        if (result != null) {
                            showShortString(result);
                        }

                    }
                    TextView tvResultTip = (TextView) getView(R.id.tv_result_tip);
                    tvResultTip.setVisibility(View.GONE);
                    dismissProgressDialog();
                    break;
                // On success the dialog shows the result together with the entered name and
                // number, and the notice text under the form is made visible and filled in.
                case 23:
                    dismissProgressDialog();
                    idCardDialog.setMsg((String) msg.obj, etName.getText().toString().trim(),
                            etNum.getText().toString().trim());
                    idCardDialog.show();

                    TextView tvResultTip1 = (TextView) getView(R.id.tv_result_tip);
                    tvResultTip1.setVisibility(View.VISIBLE);
                    tvResultTip1.setText("尊敬的用户,您好: \n" +
                            " 接全国公民身份证号码查询服务中心的通知，从2014年5月9号起，全国身份证号码验证服务不再提供被" +
                            "验证人照片，由此给您带来的不便，敬请谅解！");
                    break;
                case 11:
                    dismissProgressDialog();
                    // Kept in the field so that doSearch can pass it to getByAlipay after this
                    // payment succeeds.
                    order = (String) msg.obj;
                    WTAliPay pay = new WTAliPay(SearchIDCardActivity.this, order);
                    pay.setOnWtPayListener(new WTAliPay.OnWtPayListener() {
                        @Override
                        public void onWtPaySuccess() {
                            doSearch();
                        }

                        @Override
                        public void onWtPayFailed() {
                            // The failure toast is posted through mHandler rather than shown
                            // directly from the callback.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showShortString("支付失败");
                                }
                            });
                        }

                        @Override
                        public void onWtPayIsChecked() {

                        }
                    });
                    pay.Pay();
                    break;
                case 12:
                    dismissProgressDialog();
                    showShortString("获取订单失败");
                    break;
                // Reached through the OnParamsIllegal callback of the order request.
                case 13:
                    dismissProgressDialog();
                    showShortString("传入的身份证号格式错误");
                    break;
            }
        }
    };
}
