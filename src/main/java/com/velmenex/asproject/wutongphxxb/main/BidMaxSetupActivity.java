/*
 * Lets the user set or remove a daily cap on the logistics coins (物流币) spent on bidding. initData
 * fetches the current cap, today's spending and the remaining balance, and changeState draws
 * either the closed view or the open view with those values. The radio group switches between the
 * two views, and choosing Close calls the server to cancel the cap only when a cap is already
 * saved. Submitting goes through request to openBId, which checks the amount and sends it with the
 * next-day start mode. The server strings, the counts parsed from them, ifMatch and isNeedNet are
 * shared between the network callbacks and the UI handlers, so their order matters.
 */
package com.velmenex.asproject.wutongphxxb.main;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.BinMaxScoreInfo;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.biz.WtPxImpl;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.KeyboardUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

import java.util.HashMap;

public class BidMaxSetupActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_money_left;
    /**
     * Two image views act as one two-way choice through setSelected; auto is selected at start,
     * and onClick keeps exactly one of them selected.
     */
    private ImageView rg_hands, rg_auto;
    private EditText etCount;
    private RadioButton rbOpen, rbClose;
    private TextView tvTip;
    private View ll_switch, ll_note;
    private RadioGroup rgTurn;
    private View ll_hands, ll_auto;
    /**
     * Cap parsed from mTopScore; openBId compares the new amount against it.
     */
    private int topCount;
    /**
     * Today's spending parsed from mCostScore; it becomes 0 when the string does not parse.
     */
    private int costCunt;
    private boolean ifMatch = false;//今日消耗是否与上限相同

    /**
     * Raw strings from the server: cap, today's spending, remaining balance and open mode ("0"
     * manual, "1" auto).
     */
    private String mTopScore, mCostScore, over, openWay;
    /**
     * True while the server reports a saved cap; it makes checking Close call the server instead
     * of only changing the view.
     */
    private boolean isNeedNet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bid_setup);

        initTitle();
        initView();
        initData();
    }

    private void initView() {
        rg_hands = (ImageView) getView(R.id.rg_hands);
        rg_auto = (ImageView) getView(R.id.rg_auto);
        rg_auto.setSelected(true);
        ll_auto = findViewById(R.id.ll_auto);
        ll_auto.setOnClickListener(this);
        ll_hands = findViewById(R.id.ll_hands);
        ll_hands.setOnClickListener(this);
        WtUser wtUser = WTUserManager.INSTANCE.getCurrentUser();
        tv_money_left = (TextView) findViewById(R.id.tv_money_left);
        if (wtUser != null) {
            // This first balance is a placeholder; changeState replaces it with the server's
            // remaining balance once data arrives.
            tv_money_left.setText("当前拥有" + WtPxImpl.getInstance().getUserTotalPx() + "物流币");
        } else {
            tv_money_left.setText("当前拥有0物流币");
        }
        ll_switch = getView(R.id.ll_switch);
        ll_note = getView(R.id.ll_note);
        etCount = (EditText) getView(R.id.et_count);
        etCount.setOnClickListener(this);
        rbOpen = (RadioButton) getView(R.id.rb_open);
        rbClose = (RadioButton) getView(R.id.rb_close);
        rgTurn = (RadioGroup) getView(R.id.rg_turn);
        rgTurn.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_close://关闭
                        // isNeedNet is cleared before the call, so a second Close check does not
                        // send a second cancel request; a failed cancel sets it back.
                        if (isNeedNet) {
                            isNeedNet = false;
                            closeBid();
                        } else {
                            tvTip.setText("当前每日物流币消耗不受限制");
                            tvTip.setVisibility(View.VISIBLE);
                            getView(R.id.ll_count).setVisibility(View.GONE);
                            getView(R.id.btn_submit).setVisibility(View.GONE);
                            ll_switch.setVisibility(View.GONE);
                            ll_note.setVisibility(View.GONE);
                        }
                        break;
                    default://开启
                        getView(R.id.ll_count).setVisibility(View.VISIBLE);
                        getView(R.id.btn_submit).setVisibility(View.VISIBLE);
                        ll_switch.setVisibility(View.VISIBLE);
                        ll_note.setVisibility(View.VISIBLE);
                        //或者提示当前消耗多少个物流币
                        if (ifMatch) {
                            tvTip.setText("今日物流币消耗已达上限，您设置的物流专线竞价已自动暂停");
                        } else {
                            try {
                                // mCostScore is still null if no data has arrived, and that also
                                // lands in the NumberFormatException branch as 0.
                                costCunt = Integer.valueOf(mCostScore);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                costCunt = 0;
                            }

                            if (costCunt > 0) {//当前消耗大于0，则有今日消费提示
                                tvTip.setText("今日已消耗" + costCunt + "个物流币");
                            } else {//没有今日消费提示
                                tvTip.setVisibility(View.GONE);
                            }
                        }
                        break;
                }
            }
        });
        // The listener reads tvTip only when a check changes, which happens after this assignment.
        tvTip = (TextView) getView(R.id.tv_tip);
    }

    private void initTitle() {
        TextView tvTitle = (TextView) getView(R.id.tv_title);
        tvTitle.setText(R.string.max_setup);
        ImageView imgBack = (ImageView) getView(R.id.im_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initData() {
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("custid", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        map.put("jsonDataType", "jsonObject");
        HttpUtilNew.Companion.getInstance()
                .getService()
                .requestBinMaxScoreInfoData(map)
                .enqueue(new BaseCallback<BaseResult<BinMaxScoreInfo>>() {
                    @Override
                    protected void onSuccess(BaseResult<BinMaxScoreInfo> t) {
                        dismissProgressDialog();
                        BinMaxScoreInfo data = t.getData();
                        // An empty cap means no limit is set; isNeedNet and changeState both
                        // branch on that.
                        mTopScore = data.getTopScore();
                        mCostScore = data.getCostScore();
                        over = data.getOverplusScore();
                        openWay = data.getOpenWay();
                        //是否已经设置上限
                        isNeedNet = !TextUtilsWT.isEmpty(mTopScore);
                        changeState();
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        dismissProgressDialog();
                        ToastUtils.showToast(msg);
                    }
                });
    }

    /**
     * 开启限制
     */
    public void openBId() {
        String count = etCount.getText().toString();
        // Only the literal "0" and the empty string are caught here; input such as "00" parses to
        // 0 below and is then rejected by the range checks.
        if (count.equals("0") || count.equals("")) {
            showShortString("请设置每日物流币消耗上限数量");
            return;
        } else if (rg_hands.isSelected() || rg_auto.isSelected()) {
            long price = 0;
            try {
                price = Long.valueOf(count);
                // If either parse fails, price and topCount both become 0. The checks below then
                // reject the request: "not changed" when ifMatch is true, otherwise "at least
                // 500".
                if (!TextUtilsWT.isEmpty(mTopScore)) topCount = Integer.valueOf(mTopScore);
            } catch (Exception e) {
                e.printStackTrace();
                showShortString("请检查物流币数量");
                price = 0;
                topCount = 0;
            }
            // Once today's cap is used up, the new cap may only be raised. With topCount 800, 600
            // is rejected, 800 is rejected as unchanged and 1000 is sent. Otherwise any amount of
            // at least 500 is sent.
            if (ifMatch) {//今日消耗已达上限
                if (price < topCount) {
                    showShortString("不能低于当前物流币数量");
                    return;
                } else if (price == topCount) {
                    showShortString("您没有修改每日物流币消耗上限数量");
                    return;
                }
            } else {
                if (price < 500) {//最少500
                    showShortString("最少500物流币");
                    return;
                }
            }
            //开始上传数据
            showProgressDialog();
            HashMap<String, Object> parameter = new HashMap<>();
            parameter.put("custid", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
            parameter.put("price", price);
            // The mode goes up as a boolean (true for auto), while the value read back in
            // changeState is the string "0" or "1".
            parameter.put("openWay", rg_auto.isSelected());
            HttpUtilNew.Companion.getInstance()
                    .getService()
                    .setCeilingData(parameter)
                    .enqueue(new BaseCallback<BaseResult<String>>() {
                        @Override
                        protected void onSuccess(BaseResult<String> t) {
                            dismissProgressDialog();
                            showShortString("您已成功设置每日物流币消耗上限");
                            // The screen closes on success, so the new cap is not redrawn here.
                            finish();
                        }

                        @Override
                        protected void onFail(int code, String msg) {
                            dismissProgressDialog();
                            ToastUtils.showToast(msg);
                        }
                    });
        } else {
            showShortString("请选择次日开启方式");
        }
    }

    /**
     * 关闭限制
     */
    public void closeBid() {
        //显示正在加载
        showProgressDialog();
        //获取参数
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("custid", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        //开始上传数据
        HttpUtilNew.Companion.getInstance()
                .getService()
                .cancelCeilingData(parameter)
                .enqueue(new BaseCallback<BaseResult<String>>() {
                    @Override
                    protected void onSuccess(BaseResult<String> t) {
                        dismissProgressDialog();
                        ToastUtils.showToast("每日物流币消耗上限已关闭");
                        // After a cancel, fetching again lets changeState redraw from the server's
                        // current state.
                        initData();
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        dismissProgressDialog();
                        ToastUtils.showToast(msg);
                        // The cap is still set, so restore the state that allows Close to send again.
                        isNeedNet = true;
                        // Checking Open runs the radio listener's default branch, which shows the
                        // cap fields again.
                        rbOpen.setChecked(true);
                    }
                });

    }

    /**
     * With Close checked the submit does nothing; only the Open state sends a cap.
     */
    public void request(View v) {
        KeyboardUtils.hide(BidMaxSetupActivity.this);
        if (rbOpen.isChecked()) {
            openBId();
        }
    }

    private void changeState() {
        // An empty cap gives the closed view. Because initData has just set isNeedNet to false,
        // checking rbClose here only changes the view and sends no cancel request.
        if (TextUtilsWT.isEmpty(mTopScore)) {//关闭
            //显示关闭界面
            getView(R.id.ll_tip).setVisibility(View.VISIBLE);
            rbClose.setChecked(true);
            rbOpen.setChecked(false);
            tvTip.setText("当前每日物流币消耗不受限制");
            tvTip.setVisibility(View.VISIBLE);
            getView(R.id.ll_count).setVisibility(View.GONE);
            getView(R.id.btn_submit).setVisibility(View.GONE);
            ll_switch.setVisibility(View.GONE);
            ll_note.setVisibility(View.GONE);
        } else {
            //显示开启界面
            showSetUp(null);
            etCount.setText(mTopScore);
            topCount = Integer.valueOf(mTopScore);
            try {
                costCunt = Integer.valueOf(mCostScore);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                costCunt = 0;
            }

            // Any value other than "0" or "1" leaves the current selection, which is auto from
            // initView unless the user changed it.
            if ("0".equals(openWay)) {
                rg_hands.setSelected(true);
                rg_auto.setSelected(false);
            } else if ("1".equals(openWay)) {
                rg_hands.setSelected(false);
                rg_auto.setSelected(true);
            }
            //拥有点数
            tv_money_left.setText("当前拥有" + over + "物流币");
            tvTip.setVisibility(View.VISIBLE);
            //或者提示当前消耗多少个物流币
            if (topCount == costCunt) {
                tvTip.setText("今日物流币消耗已达上限，您设置的物流专线竞价已自动暂停");
                ifMatch = true;
            } else {
                if (costCunt > 0) {
                    tvTip.setText("今日已消耗" + costCunt + "个物流币");//当前消耗大于0，则有今日消费提示
                } else {
                    tvTip.setVisibility(View.GONE);//没有今日消费提示
                }
                ifMatch = false;
            }
        }

    }

    /**
     * The View argument is not read, which is why changeState can pass null.
     */
    public void showSetUp(View v) {
        getView(R.id.ll_tip).setVisibility(View.GONE);
        getView(R.id.ll_setting).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Tapping either row selects its own image and clears the other one.
        if (v.equals(ll_auto)) {
            rg_hands.setSelected(false);
            rg_auto.setSelected(true);
        } else if (v.equals(ll_hands)) {
            rg_hands.setSelected(true);
            rg_auto.setSelected(false);
        } else if (v.equals(etCount)) {
            //设置可以获取焦点
            etCount.setFocusable(true);
            etCount.setEnabled(true);
            //请求获取焦点
            etCount.requestFocus();
            //设置可以触摸
            etCount.setFocusableInTouchMode(true);
            etCount.requestFocusFromTouch();
            //打开软键盘
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (im != null) {
                /*
                 * SHOW_IMPLICIT--显示软键盘
                 * SHOW_FORCED--强制显示软键盘
                 */
                im.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_FORCED);
            }
        }
    }
}
