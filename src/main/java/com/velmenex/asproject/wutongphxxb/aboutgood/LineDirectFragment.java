/*
 * Runs the direct-line goods publishing form. The fragment inflates and binds the form's views,
 * hands each user action to a LineDirectPresenter, and implements ILineDirectView so the presenter
 * can read inputs and show or hide sections. On creation it either refills the form from the host
 * PublishGoodActivity's goods source (transport mode "1" or "3") or asks the presenter for a fresh
 * page. Sub-screens open through the startActivityFor* methods with fixed request codes, and
 * onActivityResult routes each OK result back to the matching presenter save method. Publishing
 * ends in toActivity, which opens the next screen directly or after a success dialog is dismissed.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.velmenex.asproject.wutongphxxb.AgentWebActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.aboutgood.presenter.LineDirectPresenter;
import com.velmenex.asproject.wutongphxxb.aboutgood.view.ILineDirectView;
import com.velmenex.asproject.wutongphxxb.adapter.MerchantRecyclerAdapter;
import com.velmenex.asproject.wutongphxxb.bean.FrequentLinkMan;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.bean.RecommendedMerchant;
import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.view.ProtectPriceDialog;
import com.velmenex.asproject.wutongphxxb.view.PullToOperateRecyclerView;
import com.velmenex.asproject.wutongphxxb.view.dialog.DialogPublishSuccess;

import java.util.List;

public class LineDirectFragment extends BaseFragment implements ILineDirectView,View.OnClickListener{

    /**
     * Created in initView with a dismiss listener that starts the stored intent and finishes the
     * host activity, so dismissing it is what moves the user on after a successful publish.
     */
    public DialogPublishSuccess dialogPublishSuccess;
    /**
     * Built in onCreateView before initView runs, because the spinner and checkbox listeners
     * installed there call into it.
     */
    private LineDirectPresenter mPresenter;
    /**
     * Destination stored by toActivity and read later by the success dialog's dismiss listener; it
     * must be set before that dialog is shown.
     */
    private Intent intent;
    private LinearLayout llReturnOrderDetail,llInsteadPriceDescription,rgSelectMethod,llTag,llTip,llExpert
            ,llInsteadPriceParent,llReturnOrder,llFromDetail,llToDetail,llNameAndPhone,llGoodsInfo
            ,llKeepMoney,llServiceTag,llAgreement,llGoodName;
    private PullToOperateRecyclerView rvList;
    private TextView tvReturnTag,tvReturnDetail,tvInsteadPriceTag,tvInsteadPriceDetail,tvFromHint,tvToHint
            ,tvFromAddress,tvToAddress,tvFromName,tvToName,tvFromPhone,tvToPhone,tvGoodsName,tvDistance
            ,tvAgreement,tvKeepPricePercent;
    private EditText etSumWeight,etSumVolume,etSumCount,etKeepMoney;
    private CheckBox tcKeep,tcbMoney,tcbBack,cbRegisterAgree;
    private Button btnNext;
    private FrameLayout flFrom,flTo;
    private TextView tvFrequentFrom,tvFrequentTo;
    private ProtectPriceDialog protectPriceDialog;
    /**
     * count and method hold the last return-order values given to setReturnOrder; onClick passes
     * them back when the return-order editor is reopened, so it opens prefilled.
     */
    private int count,method;
    /**
     * Return-order requirement text, kept with count and method for the same reopen round trip.
     */
    private String require;
    private Spinner spUnit;
    /**
     * Last instead-price values from setInsteadPrice, passed back by onClick when the
     * instead-price editor is reopened; they start empty so the first open has no prefill.
     */
    private String insteadPrice = "",receivePersonName = "",signAccount = "",bankName = "",bankNo = "";
    /**
     * Spinner entries in display order; the position chosen here is turned into the Unit code by
     * the spinner listener.
     */
    private String[] units = {"吨","公斤"};
    /**
     * Unit code returned by getUnit; the spinner listener overwrites it on every selection and
     * mirrors the same value into the presenter.
     */
    private String Unit = "0";
    private View view;
    private MerchantRecyclerAdapter mAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in a field because initView and setListener look up all child
        // views through it.
        view = inflater.inflate(R.layout.fragment_publish_good_line_direct,container,false);
        // The presenter is created before initView, since initView installs listeners that call
        // it.
        mPresenter = new LineDirectPresenter(this,  mActivity);
        // Views must be bound before either branch below runs, because the presenter fills them
        // straight away through the view methods.
        initView();
        // The cast requires this fragment to be hosted by a PublishGoodActivity; getDefault relies
        // on the same host.
        GoodsSource goodsSource = ((PublishGoodActivity)mActivity).getGoodsSource();
        // A goods source with transport mode "1" or "3" is fed back into the form through
        // initOnceAgain. A null source or any other mode falls through to initData, which starts a
        // fresh page.
        if (goodsSource != null && (goodsSource.getTrans_mode_str().equals("1") || goodsSource.getTrans_mode_str().equals("3")))
            mPresenter.initOnceAgain(goodsSource);
        else
            initData();
        // Click listeners are attached last, after the form has its initial content.
        setListener();
        return view;
    }


    @Override
    protected void initView() {
        dialogPublishSuccess = new DialogPublishSuccess(mActivity);
        // Dismissing the success dialog both starts the stored intent and finishes the host
        // activity.
        dialogPublishSuccess.setOnDismissListener((dialog) -> {
            startActivity(intent);
            mActivity.finish();
        });
        cbRegisterAgree = (CheckBox) getChildView(view,R.id.cb_register_agree);
        // The Next button is enabled only while the agreement box is ticked. The listener refers
        // to btnNext, which is bound further down; that is fine because it only runs on a later
        // check change.
        cbRegisterAgree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                btnNext.setEnabled(true);
            }
            else
                btnNext.setEnabled(false);
        });
        tvReturnDetail = (TextView) getChildView(view, R.id.tv_publish_good_line_direct_return_order_detail);
        tvReturnTag = (TextView) getChildView(view, R.id.tv_publish_good_line_direct_return_order_tag);
        llReturnOrderDetail = (LinearLayout) getChildView(view, R.id.ll_publish_good_line_direct_return_order_description);
        tvInsteadPriceDetail = (TextView) getChildView(view, R.id.tv_publish_good_line_direct_instead_price_detail);
        tvInsteadPriceTag = (TextView) getChildView(view, R.id.tv_publish_good_line_direct_instead_price_tag);
        llInsteadPriceDescription = (LinearLayout) getChildView(view, R.id.ll_publish_good_line_direct_instead_price_description);
        tvFrequentFrom = (TextView) getChildView(view,R.id.tv_publish_good_frequent_from);
        tvFrequentTo = (TextView) getChildView(view, R.id.tv_publish_good_frequent_to);
        flFrom = (FrameLayout) getChildView(view, R.id.fl_publish_good_area_info_from);
        flTo = (FrameLayout) getChildView(view, R.id.fl_publish_good_area_info_to);
        llFromDetail = (LinearLayout) getChildView(view, R.id.ll_publish_good_from_area_detail);
        llToDetail = (LinearLayout) getChildView(view, R.id.ll_publish_good_to_area_detail);
        tvFromHint = (TextView) getChildView(view, R.id.tv_publish_good_hint_from_area);
        tvToHint = (TextView) getChildView(view, R.id.tv_publish_good_hint_to_area);
        tvFromAddress = (TextView) getChildView(view, R.id.tv_publish_good_from_area);
        tvToAddress = (TextView) getChildView(view, R.id.tv_publish_good_to_area);
        tvFromName = (TextView) getChildView(view, R.id.tv_publish_good_from_person_name);
        tvToName = (TextView) getChildView(view, R.id.tv_publish_good_to_person_name);
        tvFromPhone = (TextView) getChildView(view, R.id.tv_publish_good_from_phone);
        tvToPhone = (TextView) getChildView(view, R.id.tv_publish_good_to_phone);
        llNameAndPhone = (LinearLayout) getChildView(view, R.id.ll_to_name_phone);
        tvGoodsName = (TextView) getChildView(view, R.id.tv_publish_good_info_good_name);
        etSumWeight = (EditText) getChildView(view, R.id.et_publish_good_info_sum_weight);
        etSumVolume = (EditText) getChildView(view, R.id.et_publish_good_info_sum_volume);
        etSumCount = (EditText) getChildView(view, R.id.et_publish_good_info_sum_count);
        rgSelectMethod = (LinearLayout) getChildView(view, R.id.rg_publish_good_line_direct_select);
        tcKeep = (CheckBox) getChildView(view, R.id.tcb_publish_line_direct_keep);
        tcbMoney = (CheckBox) getChildView(view, R.id.tcb_publish_line_direct_money);
        tcbBack = (CheckBox) getChildView(view, R.id.tcb_publish_line_direct_back);
        llTag = (LinearLayout) getChildView(view, R.id.ll_publish_good_line_direct_tag);
        rvList = (PullToOperateRecyclerView) getChildView(view, R.id.rv_publish_good_line_direct_list);
        llTip =  (LinearLayout) getChildView(view, R.id.ll_publish_good_line_direct_tip);
        llExpert = (LinearLayout) getChildView(view, R.id.ll_publish_good_line_direct_expert);
        llInsteadPriceParent = (LinearLayout) getChildView(view, R.id.ll_publish_good_line_direct_instead_price);
        llInsteadPriceParent.setOnClickListener(this);
        llReturnOrder = (LinearLayout) getChildView(view, R.id.ll_publish_good_line_direct_return_order);
        llGoodName = (LinearLayout) getChildView(view, R.id.ll_publish_good_info_sum_name);
        btnNext = (Button) getChildView(view, R.id.btn_publish_good_line_direct_next);
        tvDistance = (TextView) getChildView(view, R.id.tv_distance_frome_to);
        llServiceTag = (LinearLayout) getChildView(view, R.id.ll_common_carrier_service);
        llKeepMoney = (LinearLayout) getChildView(view, R.id.ll_keep_money);
        etKeepMoney = (EditText) getChildView(view, R.id.et_hold_price);
        llGoodsInfo = (LinearLayout) getChildView(view, R.id.ll_publish_good_info_sum_parent);
        llAgreement = (LinearLayout) getChildView(view, R.id.ll_agreement);
        tvAgreement = (TextView) getChildView(view, R.id.tv_agreement);
        tvKeepPricePercent = (TextView) getChildView(view, R.id.tv_keep_price_percent);
        spUnit = (Spinner) getChildView(view, R.id.sp_publish_good_good_info_weight_unit);
        // The spinner uses a custom closed-state layout and the platform's stock drop-down row for
        // the open list.
        ArrayAdapter adapter = new ArrayAdapter(mActivity, R.layout.layout_spinner_close ,units);
        /*设置下拉框选项的布局样式*/
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit.setAdapter(adapter);
        spUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 maps to code "1" and any other position to "0". The same code is
                // written to the presenter and to the Unit field, so getUnit agrees with what the
                // presenter was told.
                if (position == 0){
                    mPresenter.setUnit("1");
                    Unit = "1";
                }else {
                    mPresenter.setUnit("0");
                    Unit = "0";

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With nothing selected the code falls back to "1", the same code that position 0
                // gives.
                mPresenter.setUnit("1");
                Unit = "1";
            }
        });
        initCheckBox();
    }
    /**
     * Wires the three service checkboxes so that checking or unchecking each one calls the
     * matching show or hide method on the presenter. Setting their state from code
     * (setSelcetChecked, the protect dialog's cancel) fires these listeners too whenever the state
     * actually changes.
     */
    private void initCheckBox(){
        tcKeep.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                mPresenter.keepPrice();
            } else
                mPresenter.hidePrice();
        });
        tcbMoney.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked)
                mPresenter.saveMoney();
            else
                mPresenter.hideMoney();
        });
        tcbBack.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked)
                mPresenter.showOrder();
            else
                mPresenter.hideOrder();
        });
    }


    @Override
    protected void initData() {
        mPresenter.initPage();
    }

    /**
     * Routes the frequent-contact links, both area blocks, the Next button, the goods-name row and
     * the return-order row to onClick; the instead-price row was already registered in initView.
     * The two agreement links open fixed pages in AgentWebActivity, passing a url and a title as
     * extras.
     */
    private void setListener() {
        tvFrequentFrom.setOnClickListener(this);
        tvFrequentTo.setOnClickListener(this);
        flFrom.setOnClickListener(this);
        flTo.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        llGoodName.setOnClickListener(this);
        llReturnOrder.setOnClickListener(this);
        getChildView(view,R.id.tv_register_protocol).setOnClickListener(view -> startActivity(new Intent(getActivity(), AgentWebActivity.class).putExtra("url", "http://m.freight-portal.example/Register/AgreeMentForIOS/").putExtra("title", "网站服务协议")));
        getChildView(view,R.id.tv_privacy_statement).setOnClickListener(view -> startActivity(new Intent(getActivity(), AgentWebActivity.class).putExtra("url", "http://m.freight-portal.example/Register/SecrecyAgreeMentForIOS?type=ph").putExtra("title", "网络用户信息保密协议")));
    }

    @Override
    public void onClick(View v) {
        // Each case hands off to the presenter, which decides what to open. For the return-order
        // and instead-price rows the cached values are passed along so the editor opens with them.
        switch (v.getId()){
            case R.id.fl_publish_good_area_info_from:
                mPresenter.selectAreaFrom();
                break;
            case R.id.fl_publish_good_area_info_to:
                mPresenter.selectAreaTo();
                break;
            case R.id.tv_publish_good_frequent_from:
                mPresenter.toFrequentFrom();
                break;
            case R.id.tv_publish_good_frequent_to:
                mPresenter.toFrequentTo();
                break;
            case R.id.btn_publish_good_line_direct_next:
                // Checked again here as well as through the enabled state, so a click without
                // agreement only shows a toast and never reaches btnAcceptClick.
                if (cbRegisterAgree.isChecked()) {
                    mPresenter.btnAcceptClick();
                }
                else
                    ToastUtils.showToast("请阅读协议并勾选接受");
                break;
            case R.id.ll_publish_good_info_sum_name:
                mPresenter.toGoodName();
                break;
            case R.id.ll_publish_good_line_direct_return_order:
                mPresenter.toReturnOrder(count,method,require);
                break;
            case R.id.ll_publish_good_line_direct_instead_price:
                mPresenter.toInsteadPrice(insteadPrice,receivePersonName,signAccount,bankName,bankNo);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match the startActivityFor* methods below: 0 area info and 1 linkman both
        // go to saveLinkMan, 2 goods name, 4 instead price, 5 return order. Any result other than
        // RESULT_OK is ignored and the form keeps its values.
        switch (requestCode){
            case 0:
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    mPresenter.saveLinkMan(data);
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    mPresenter.saveGoodName(data);
                }
                break;
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    mPresenter.saveInsteadPrice(data);
                }
                break;
            case 5:
                if (resultCode == Activity.RESULT_OK) {
                    mPresenter.saveReturnOrder(data);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setGoodVolume(String sumVolume) {
        etSumVolume.setText(sumVolume);
    }

    @Override
    public void setGoodWight(String sumWeight) {
        etSumWeight.setText(sumWeight);
    }

    @Override
    public void setCount(String sumCount) {
        etSumCount.setText(sumCount);
    }
    @Override
    public void setGoodUnit(String Unit) {
        // Code "0" selects the first spinner entry and "1" the second; any other code leaves the
        // selection as it was. Selecting programmatically also fires the spinner listener, which
        // rewrites Unit and the presenter's unit.
        switch (Unit){
            case "0":
                spUnit.setSelection(0);
                break;
            case "1" :
                spUnit.setSelection(1);
                break;
        }
    }

    @Override
    public String getUnit() {
        return Unit;
    }

    @Override
    public void setSelcetChecked(boolean keepPrice, boolean insteadPrice, boolean backOrder) {
        tcKeep.setChecked(keepPrice);
        tcbMoney.setChecked(insteadPrice);
        tcbBack.setChecked(backOrder);
    }

    @Override
    public String getExpectPrice() {
        return "";
    }

    @Override
    public String getRemark() {
        return "";
    }

    @Override
    public void setGoodResult(String result) {

    }

    @Override
    public boolean getKeepPriceCheck() {
        return tcKeep.isChecked();
    }

    @Override
    public boolean getInsteadPriceCheck() {
        return tcbMoney.isChecked();
    }

    @Override
    public boolean getBackListCheck() {
        return tcbBack.isChecked();
    }

    @Override
    public void showSupportService(boolean keepPrice, boolean insteadPrice, boolean backOrder) {
        if (keepPrice)
            tcKeep.setVisibility(View.VISIBLE);
        else
            tcKeep.setVisibility(View.GONE);
        if (insteadPrice)
            tcbMoney.setVisibility(View.VISIBLE);
        else
            tcbMoney.setVisibility(View.GONE);
        if (backOrder)
            tcbBack.setVisibility(View.VISIBLE);
        else
            tcbBack.setVisibility(View.GONE);
    }

    @Override
    public void hideAgreement() {
        tvAgreement.setVisibility(View.GONE);
    }

    @Override
    public void showAgreement() {
        tvAgreement.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMoney() {
        llKeepMoney.setVisibility(View.VISIBLE);
    }

    @Override
    public void showServiceTag() {
        llServiceTag.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMoney() {
        llKeepMoney.setVisibility(View.GONE);
    }

    @Override
    public void hideService() {
        llServiceTag.setVisibility(View.GONE);
    }


    @Override
    public void showDiatance(String length) {
        // A null or empty length hides the label. Otherwise, for example, "12.5" is shown as
        // "距离约：12.5Km".
        if (TextUtils.isEmpty(length))
            tvDistance.setVisibility(View.GONE);
        else {
            tvDistance.setVisibility(View.VISIBLE);
            tvDistance.setText("距离约："+length+"Km");
        }
    }

    @Override
    public void showWaring(String waring) {
        ToastUtils.showToast(waring);
    }

    @Override
    public void showProtectDialog(String rate) {
        // Created once and reused; the rate and listener are replaced on every call, so the latest
        // rate and callbacks always apply.
        if (protectPriceDialog == null)
            protectPriceDialog = new ProtectPriceDialog(mActivity);
        protectPriceDialog.setProtectRate(rate);
        protectPriceDialog.setOnOKClickedListener(new ProtectPriceDialog.OnOKClickedListener() {
            @Override
            public void onOKClicked(String price) {
                // The entered price goes to the presenter as the protect price.
                mPresenter.setProtectPrice(price);
            }

            @Override
            public void onCancelClicked() {
                // Cancelling resets the presenter's protect price to "0" and unticks the
                // keep-price box, which fires its listener and makes the presenter call hidePrice.
                mPresenter.setProtectPrice("0");
                tcKeep.setChecked(false);
            }
        });
        protectPriceDialog.show();

    }

    @Override
    public void hideReturnDetail() {
        // INVISIBLE rather than GONE keeps the detail's space in the row, so the layout does not
        // shift when it reappears; the tag next to it uses GONE.
        llReturnOrderDetail.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showReturnTag() {
        tvReturnTag.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideReturnTag() {
        tvReturnTag.setVisibility(View.GONE);
    }

    @Override
    public void showReturnDetail() {
        llReturnOrderDetail.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideInsteadDescription() {
        llInsteadPriceDescription.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showInsteadDescription() {
        llInsteadPriceDescription.setVisibility(View.VISIBLE);
    }

    @Override
    public void showInsteadPriceTag() {
        tvInsteadPriceTag.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideInsteadPriceTag() {
        tvInsteadPriceTag.setVisibility(View.GONE);
    }

    @Override
    public void showSelect() {
        rgSelectMethod.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAdapterList(List<RecommendedMerchant> list) {
        // Requires initAdapter to have run first, since mAdapter is only created there.
        mAdapter.setMerchants(list);
    }

    @Override
    public void hideSelect() {
        rgSelectMethod.setVisibility(View.GONE);
    }

    @Override
    public void showTag() {
        llTag.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTag() {
        llTag.setVisibility(View.GONE);
    }

    @Override
    public void showList() {
        rvList.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideList() {
        rvList.setVisibility(View.GONE);
    }

    @Override
    public void showTip() {
        llTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTip() {
        llTip.setVisibility(View.GONE);
    }

    @Override
    public void showExpert() {
        llExpert.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideExpert() {
        llExpert.setVisibility(View.GONE);
    }

    @Override
    public void showInsteadPrice() {
        llInsteadPriceParent.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideInsteadPrice() {
        llInsteadPriceParent.setVisibility(View.GONE);
    }

    @Override
    public void showReturnOrder() {
        llReturnOrder.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideReturnOrder() {
        llReturnOrder.setVisibility(View.GONE);
    }

    @Override
    public void showFromHint() {
        tvFromHint.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFromHint() {
        tvFromHint.setVisibility(View.GONE);
    }

    @Override
    public void showToHint() {
        tvToHint.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideToHint() {
        tvToHint.setVisibility(View.GONE);
    }

    @Override
    public void showFromDetail() {
        llFromDetail.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFromDetail() {
        llFromDetail.setVisibility(View.GONE);
    }

    @Override
    public void showToDetail() {
        llToDetail.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideToDetail() {
        llToDetail.setVisibility(View.GONE);
    }

    @Override
    public void showToNamePhone() {
        llNameAndPhone.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideToNamePhone() {
        llNameAndPhone.setVisibility(View.GONE);
    }

    @Override
    public void showGoodDescription() {
        llGoodsInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideGoodDescription() {
        llGoodsInfo.setVisibility(View.GONE);
    }

    @Override
    public String getGoodName() {
        // The getters return trimmed text, so input made only of spaces reaches the presenter as
        // an empty string.
        return tvGoodsName.getText().toString().trim();
    }

    @Override
    public String getSumWeight() {
        return etSumWeight.getText().toString().trim();
    }

    @Override
    public String getSumVolume() {
        return etSumVolume.getText().toString().trim();
    }

    @Override
    public String getSumCount() {
        return etSumCount.getText().toString().trim();
    }

    @Override
    public String getkeepPrice() {
        return etKeepMoney.getText().toString().trim();
    }


    @Override
    public FrequentLinkMan getDefault() {
        // Reads the host activity's default frequent linkman; like onCreateView, this needs a
        // PublishGoodActivity host.
        return ((PublishGoodActivity)mActivity).getFlmDefault();
    }

    @Override
    public void setFromAddressDetail(String fromAddressDetail) {
        tvFromAddress.setText(fromAddressDetail);
    }

    @Override
    public void setToAddressDetail(String toAddressDetail) {
        tvToAddress.setText(toAddressDetail);
    }

    @Override
    public void setFromName(String fromName) {
        tvFromName.setText(fromName);
    }

    @Override
    public void setToName(String toName) {
        tvToName.setText(toName);
    }

    @Override
    public void setFromPhone(String fromPhone) {
        tvFromPhone.setText(fromPhone);
    }

    @Override
    public void setToPhone(String toPhone) {
        tvToPhone.setText(toPhone);
    }

    @Override
    public void setGoodName(String goodName) {
        tvGoodsName.setText(goodName);
    }

    @Override
    public void setBtnAcceptText(String text) {
        btnNext.setText(text);
    }

    @Override
    public void setReturnOrder(int count, int method, String require) {
        // The values are cached before the summary is built, so a later tap on the return-order
        // row reopens the editor with them.
        this.count = count;
        this.method = method;
        this.require = require;
        String re = "";
        // Builds the summary: for example count 2, require "" and method 1 gives "2份，原件"; count 2,
        // require "X" and method 3 gives "2份，X，传真".
        re = String.valueOf(count)+"份";
        if (!TextUtils.isEmpty(require))
            re += "，"+require;
        // Methods 0 and 1 both give "原件"; every other method value gives "传真".
        if (method == 0 || method == 1)
            re += "，原件";
        else
            re += "，传真";
        tvReturnDetail.setText(re);
    }

    @Override
    public void setKeepPricePercent(String rate) {
        // The rate is shown as per mille; for example "3" gives "(保价费率3‰)".
        tvKeepPricePercent.setText("(保价费率"+rate+"‰)");
    }

    @Override
    public void setProtectPrice(String protect_price) {
        etKeepMoney.setText(protect_price);
    }

    @Override
    public void setInsteadPrice(String insteadPrice, String receivePersonName, String signAccount, String bankName, String bankNo) {
        // Cached so onClick can pass them back to toInsteadPrice when the row is tapped again.
        this.insteadPrice = insteadPrice;
        this.receivePersonName = receivePersonName;
        this.signAccount = signAccount;
        this.bankName = bankName;
        this.bankNo = bankNo;

        // The summary is amount, "元，", the name, then a separator only if an account or bank
        // number exists. The sign account is used if present, otherwise the bank number. For
        // example "500", "A", "", "6222" gives "500元，A，6222", and with both account fields empty
        // it gives "500元，A".
        StringBuilder inst = new StringBuilder(insteadPrice);
        inst.append("元，")
                .append(receivePersonName);
        if (!TextUtils.isEmpty(signAccount) || !TextUtils.isEmpty(bankNo))
            inst.append("，");
        inst.append(signAccount);
        if (TextUtils.isEmpty(signAccount))
            inst.append(bankNo);
        tvInsteadPriceDetail.setText(inst);
    }




    @Override
    public void loadMoreData(List<RecommendedMerchant> list) {
        // Replaces the adapter's list with the one the presenter passes in; like setAdapterList,
        // it needs initAdapter to have run.
        mAdapter.setMerchants(list);
    }


    @Override
    public void initAdapter(List<RecommendedMerchant> list) {
        // Creates the adapter that setAdapterList and loadMoreData later refill. It must be called
        // by the presenter before either of those.
        mAdapter = new MerchantRecyclerAdapter(mActivity, list);
        mAdapter.setOnMerchantItemCheckedChangeListener(new MerchantRecyclerAdapter.OnMerchantItemCheckedChangeListener() {
            @Override
            public void checkedChange(int position, boolean isChecked) {
                // Selection is tracked by adapter position in the presenter; the fragment keeps no
                // selection state of its own.
                mPresenter.setSelectedMerchant(position, isChecked);
            }

            @Override
            public void cancleSelect() {
                mPresenter.cancleSelectedMerchant();
            }
        });
        // A horizontal GridLayoutManager with span count 3 lays the merchants out in three rows
        // that scroll sideways.
        rvList.setLayoutManager(new GridLayoutManager(mActivity, 3, GridLayoutManager.HORIZONTAL, false));
        rvList.setAdapter(mAdapter);
        // Pull-to-refresh and load-more only ask the presenter; the new data comes back through
        // setAdapterList or loadMoreData.
        rvList.setOnRefreshListener(() -> mPresenter.refreshMerchantList());
        rvList.setOnLoadMoreListener(() -> mPresenter.loadMoreMerchantList());
    }




    @Override
    public void startActivityForAreaInfo(Intent intent) {
        // Request code 0; onActivityResult sends the result to saveLinkMan, as it does for code 1.
        startActivityForResult(intent,0);
    }

    @Override
    public void startActivityFromLinkMan(Intent intent) {
        // Request code 1, which shares the saveLinkMan handling with code 0.
        startActivityForResult(intent,1);
    }

    @Override
    public void startActivityForGoodName(Intent intent) {
        // Request code 2, handled by saveGoodName.
        startActivityForResult(intent,2);
    }

    @Override
    public void startActivityForInsteadPrice(Intent intent) {
        // Request code 4, handled by saveInsteadPrice.
        startActivityForResult(intent,4);
    }

    @Override
    public void startActivityForReturnOrder(Intent intent) {
        // Request code 5, handled by saveReturnOrder.
        startActivityForResult(intent,5);
    }

    @Override
    public void toActivity(Intent intent, int tag) {
        // Stored before branching so the success dialog's dismiss listener, which reads this
        // field, opens this intent.
        this.intent = intent;
        // tag 0 opens the target directly; any other tag shows the success dialog, which opens it on dismiss
        if (tag != 0)
            showSuccessTip();
        else
            startActivity(intent);
    }


    @Override
    public void finishThis() {
        mActivity.finish();
    }


    public void showSuccessTip() {
        // Normally already built in initView; the null check only covers the case where it was
        // not.
        if (dialogPublishSuccess == null)
            dialogPublishSuccess = new DialogPublishSuccess(getContext());
        // The dialog is shown only when ActivityUtils.isDestroy reports the host as not destroyed;
        // otherwise nothing is shown, and the dismiss path that opens the next screen does not
        // run.
        if (!ActivityUtils.isDestroy(mActivity))
            dialogPublishSuccess.show();
    }

}
