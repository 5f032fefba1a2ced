/*
 * Shows a cost breakdown for a good source before it is published and lets the user choose who
 * pays. onCreate binds the views, sets the title and registers click handlers with the from-side
 * payment preselected. Only then does it hand the launching intent to CostDetailPresenter, which
 * fills and hides the price rows through the ICostDetailView methods below. The accept button
 * passes publishing to the presenter. When the presenter calls toManagerGood, a success dialog
 * appears, and dismissing it opens GoodSourceManagerActivity and closes this screen.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTBaseActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.presenter.CostDetailPresenter;
import com.velmenex.asproject.wutongphxxb.aboutgood.view.ICostDetailView;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.view.dialog.DialogPublishSuccess;

public class CostDetailActivity extends WTBaseActivity<ICostDetailView, CostDetailPresenter> implements ICostDetailView, View.OnClickListener {

    /**
     * Built in initViews with the dismiss listener that ends the flow; showSuccessTip reuses it
     * and only builds a new one, without that listener, if the field is null.
     */
    public DialogPublishSuccess dialogPublishSuccess;
    //控件
    //总标题栏
    private ImageButton imbBack;
    private TextView tvTitle;
    //发货地
    private LinearLayout llFrom;
    //收货地
    private LinearLayout llTo;
    //预计运费
    private TextView tvExpectPrice;
    //线路
    //运费
    private LinearLayout llLine;
    private TextView tvLineDirectPrice;
    //货物价值保证金
    private LinearLayout llProtect;
    private TextView tvProtectPrice;
    //司机提货费
    private LinearLayout llPick;
    private TextView tvPickPrice;
    //送货费
    private LinearLayout llSend;
    private TextView tvSendPrice;

    //支付方式
    private RadioButton rbFrom;
    private RadioButton rbTo;
    //同意按钮
    private Button btnAccept;

    @Override
    protected CostDetailPresenter createPresenter() {
        return new CostDetailPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_detail);

        initViews();
        initData();
        setListener();
        // Runs last so every view field is bound and the default pay method is already set before
        // the presenter reads the intent and calls back into the setters.
        mPresenter.parserBundle(getIntent());
    }

    private void initViews() {

        dialogPublishSuccess = new DialogPublishSuccess(CostDetailActivity.this);
        // Any dismissal of the success dialog leads to the manager screen, and finish removes this
        // screen from the back stack.
        dialogPublishSuccess.setOnDismissListener(dialog -> {
            startActivity(new Intent().setClass(CostDetailActivity.this,GoodSourceManagerActivity.class));
            finish();
        });

        llSend = (LinearLayout) getView(R.id.ll_cost_detail_send);
        tvSendPrice = (TextView) getView(R.id.tv_cost_detail_send);

        llLine = (LinearLayout) getView(R.id.ll_cost_detail_line);

        tvTitle = (TextView) getView(R.id.tv_title);
        imbBack = (ImageButton) getView(R.id.im_back);

        llFrom = (LinearLayout) getView(R.id.ll_cost_detail_from);
        llTo = (LinearLayout) getView(R.id.ll_cost_detail_to);

        tvExpectPrice = (TextView) getView(R.id.tv_cost_detail_expect);
        tvLineDirectPrice = (TextView) getView(R.id.tv_cost_detail_line_direct);

        tvPickPrice = (TextView) getView(R.id.tv_cost_detail_pick);
        tvProtectPrice = (TextView) getView(R.id.tv_cost_detail_protect);

        rbFrom = (RadioButton) getView(R.id.rb_cost_detail_from);
        rbTo = (RadioButton) getView(R.id.rb_cost_detail_to);

        btnAccept = (Button) getView(R.id.btn_cost_detail_accept);

        llPick = (LinearLayout) getView(R.id.ll_cost_detail_pick);
        llProtect = (LinearLayout) getView(R.id.ll_cost_detail_protect);

    }

    private void setListener() {
        imbBack.setOnClickListener(this);
        btnAccept.setOnClickListener(this);
        llFrom.setOnClickListener(this);
        llTo.setOnClickListener(this);
        // The radio buttons only display the choice: taps go to the llFrom and llTo rows, whose
        // handlers in onClick check one button and uncheck the other by hand.
        rbFrom.setClickable(false);
        rbTo.setClickable(false);

        // Default choice: the from row is checked and the presenter gets pay method 1, the same
        // value a tap on that row sends.
        rbFrom.setChecked(true);
        mPresenter.setPayMethod(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cost_detail_accept:

                mPresenter.publishGood();
                break;
            case R.id.im_back:
                finish();
                break;
            // Pay method mapping: the from row sends 1 and the to row sends 0; both buttons are
            // set explicitly so exactly one is checked.
            case R.id.ll_cost_detail_from:
                rbFrom.setChecked(true);
                rbTo.setChecked(false);
                mPresenter.setPayMethod(1);
                break;
            case R.id.ll_cost_detail_to:
                rbTo.setChecked(true);
                rbFrom.setChecked(false);
                mPresenter.setPayMethod(0);
                break;
            default:
                break;
        }
    }


    private void initData() {
        tvTitle.setText("费用明细");
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden fee row takes no space in the list.
     */
    @Override
    public void hideSendPrice() {
        llSend.setVisibility(View.GONE);
    }

    @Override
    public void showSendPrice() {
        llSend.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSendPrice(String price) {
        tvSendPrice.setText(price);
    }

    @Override
    public void hidePickPrice() {
        llPick.setVisibility(View.GONE);
    }

    @Override
    public void showPickPrice() {
        llPick.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProtectPrice() {
        llProtect.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProtectPrice() {
        llProtect.setVisibility(View.GONE);
    }

    /**
     * Unlike the other rows, the line row has no show method, so once hidden it stays hidden for
     * the life of this screen.
     */
    @Override
    public void hideLine() {
        llLine.setVisibility(View.GONE);
    }

    @Override
    public void setTotalPrice(String price) {
        tvExpectPrice.setText(price);
    }

    @Override
    public void setLinePrice(String price) {
        tvLineDirectPrice.setText(price);
    }

    @Override
    public void setPickPrice(String price) {
        tvPickPrice.setText(price);
    }

    @Override
    public void setProtectPrice(String price) {
        tvProtectPrice.setText(price);
    }

    /**
     * Navigation waits for the dialog: this only shows the success dialog, and the dismiss
     * listener set in initViews opens the manager screen.
     */
    @Override
    public void toManagerGood() {
        showSuccessTip();
    }

    @Override
    public void finishThis() {
        finish();
    }

    /**
     * Skips showing when ActivityUtils.isDestroy reports this activity destroyed, since showing a
     * dialog on a window that is gone fails at runtime.
     */
    public void showSuccessTip(){
        if (dialogPublishSuccess == null) {
            dialogPublishSuccess = new DialogPublishSuccess(this);
        }
        if (!ActivityUtils.isDestroy(this)) {
            dialogPublishSuccess.show();
        }
    }

}
