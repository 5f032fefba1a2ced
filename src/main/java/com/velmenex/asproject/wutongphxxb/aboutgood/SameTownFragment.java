/*
 * Collects a same-town goods posting (origin contact, destination contact, goods details and
 * agreement consent) and leaves the logic to SameTownPresenter, acting as its passive view. The
 * presenter drives the screen through the ISameTownView callbacks, toggling hint and detail
 * blocks, filling text fields and asking the fragment to start other screens. Those screens return
 * through onActivityResult: request codes 1 and 2 go to parserAreaInfoResult, and code 3 goes to
 * parserGoodInfoResult. The host must be a PublishGoodActivity, because the fragment casts
 * mActivity to it to read an existing goods source and a default contact.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.AgentWebActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.aboutgood.presenter.SameTownPresenter;
import com.velmenex.asproject.wutongphxxb.aboutgood.view.ISameTownView;
import com.velmenex.asproject.wutongphxxb.bean.FrequentLinkMan;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

/**
 * One onClick handles the publish button, both contact frames, both frequent-contact links and the
 * goods frame; the two agreement links use their own anonymous listeners.
 */
public class SameTownFragment extends BaseFragment implements ISameTownView, View.OnClickListener {

    /**
     * Root of the inflated layout, kept so initView and setClickListener can find child views; it
     * is set only in onCreateView.
     */
    private View view;
    private TextView tvFrequentFrom, tvFrequentTo;
    private TextView tvFromAreaDetail, tvFromAreaPersonName, tvFromAreaPersonPhone;
    private TextView tvToAreaDetail, tvToAreaPersonName, tvToAreaPersonPhone;
    private TextView tvFromAreaHint, tvToAreaHint, tvGoodInfo, tvGoodInfoHint, tvGoodInfoDetail;
    private Button btnNext;
    private LinearLayout llGoodInfo, llFromAreaDetail, llToAreaDetail;
    private FrameLayout flFrom, flTo, flGoodInfo;
    private CheckBox cbRegisterAgree;
    /**
     * Created in initData; onClick reads its public goodType, goodName, sumWeight, sumVolume,
     * sumCount and unit fields directly.
     */
    private SameTownPresenter sameTownPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_publish_good_same_town, container, false);
        initView();
        setClickListener();
        // initData must run before the presenter calls below, since it is what creates
        // sameTownPresenter; calling them earlier would throw NullPointerException.
        initData();
        // The cast throws ClassCastException if another activity hosts this fragment. A non-null
        // goods source makes initOnceAgain prefill the form from it; otherwise initPage starts
        // empty.
        GoodsSource goodsSource = ((PublishGoodActivity) mActivity).getGoodsSource();
        if (goodsSource != null)
            sameTownPresenter.initOnceAgain(goodsSource);
        else
            sameTownPresenter.initPage();
        return view;
    }

    @Override
    protected void initView() {
        // Each cast must match the widget type in fragment_publish_good_same_town, or it throws
        // ClassCastException here.
        cbRegisterAgree = (CheckBox) getChildView(view, R.id.cb_register_agree);
        // tvGoodInfo is toggled by show/hideGoodInfoHint, while tvGoodInfoHint is toggled by
        // show/hideGoodInfoTag; keep that crossing in mind when editing either pair.
        tvGoodInfo = (TextView) getChildView(view, R.id.tv_publish_good_good_description);
        btnNext = (Button) getChildView(view, R.id.btn_publish_good_same_town_next);
        llFromAreaDetail = (LinearLayout) getChildView(view, R.id.ll_publish_good_from_area_detail);
        llToAreaDetail = (LinearLayout) getChildView(view, R.id.ll_publish_good_to_area_detail);
        flFrom = (FrameLayout) getChildView(view, R.id.fl_publish_good_area_info_from);
        flTo = (FrameLayout) getChildView(view, R.id.fl_publish_good_area_info_to);
        tvFrequentFrom = (TextView) getChildView(view, R.id.tv_publish_good_frequent_from);
        tvFrequentTo = (TextView) getChildView(view, R.id.tv_publish_good_frequent_to);
        tvFromAreaHint = (TextView) getChildView(view, R.id.tv_publish_good_hint_from_area);
        tvToAreaHint = (TextView) getChildView(view, R.id.tv_publish_good_hint_to_area);
        tvFromAreaDetail = (TextView) getChildView(view, R.id.tv_publish_good_from_area);
        tvFromAreaPersonName = (TextView) getChildView(view, R.id.tv_publish_good_from_person_name);
        tvFromAreaPersonPhone = (TextView) getChildView(view, R.id.tv_publish_good_from_phone);
        tvToAreaDetail = (TextView) getChildView(view, R.id.tv_publish_good_to_area);
        tvToAreaPersonName = (TextView) getChildView(view, R.id.tv_publish_good_to_person_name);
        tvToAreaPersonPhone = (TextView) getChildView(view, R.id.tv_publish_good_to_phone);
        tvGoodInfoHint = (TextView) getChildView(view, R.id.tv_publish_good_good_description_tag);
        flGoodInfo = (FrameLayout) getChildView(view, R.id.fl_publish_good_good_description);
        llGoodInfo = (LinearLayout) getChildView(view, R.id.ll_publish_good_good_description);
        tvGoodInfoDetail = (TextView) getChildView(view, R.id.tv_publish_good_good_description_detail);
    }

    @Override
    protected void initData() {
        // A new presenter is built each time the view is created, so it is bound to the current
        // fragment and its fields start over.
        sameTownPresenter = new SameTownPresenter(this, mActivity);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_publish_good_same_town_next:
                // Publishing reaches the presenter only when the consent box is checked; otherwise
                // the user gets a toast and nothing is sent.
                if (cbRegisterAgree.isChecked()) {
                    sameTownPresenter.publishSameTown();
                }else {
                    ToastUtils.showToast("请阅读协议并勾选接受");
                }
                break;
            // The text links choose a frequent contact, while the frames at 98 and 101 open the
            // operate flow for a side; the presenter decides what to launch.
            case R.id.tv_publish_good_frequent_from:
                sameTownPresenter.selectFromArea();
                break;
            case R.id.tv_publish_good_frequent_to:
                sameTownPresenter.selectToArea();
                break;
            case R.id.fl_publish_good_area_info_from:
                sameTownPresenter.toOperateFrom();
                break;
            case R.id.fl_publish_good_area_info_to:
                sameTownPresenter.toOperateTo();
                break;
            case R.id.fl_publish_good_good_description:
                // These bundle keys must match the ones PublishGoodInfoActivity reads. Passing the
                // current values lets that screen show what was entered before. Request code 3
                // comes back to parserGoodInfoResult.
                Intent intent = new Intent().setClass(mActivity.getApplicationContext(), PublishGoodInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("good_type", sameTownPresenter.goodType);
                bundle.putString("good_name", sameTownPresenter.goodName);
                bundle.putString("sum_weight", sameTownPresenter.sumWeight);
                bundle.putString("sum_volume", sameTownPresenter.sumVolume);
                bundle.putInt("sum_count", sameTownPresenter.sumCount);
                bundle.putInt("unit", sameTownPresenter.unit);
                intent.putExtras(bundle);
                startActivityForResult(intent, 3);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A result other than RESULT_OK, such as RESULT_CANCELED after Back, leaves the form
        // unchanged; unknown request codes are ignored.
        switch (requestCode) {
            case 1:
                //选择常用联系人后返回
                if (resultCode == Activity.RESULT_OK)
                    sameTownPresenter.parserAreaInfoResult(intent);
                break;
            // An edited contact comes back in the same shape as a selected one, so both codes
            // share one parser.
            case 2:
                //编辑常用联系人返回
                if (resultCode == Activity.RESULT_OK)
                    sameTownPresenter.parserAreaInfoResult(intent);
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK)
                    sameTownPresenter.parserGoodInfoResult(intent);
                break;

        }
    }

    /**
     * 以下是接口实现
     */
    @Override
    public void showFromAreaDetail() {
        // GONE, not INVISIBLE, so the hidden block gives up its layout space and the hint or
        // detail views can take its place.
        llFromAreaDetail.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFromAreaDetail() {
        llFromAreaDetail.setVisibility(View.GONE);
    }

    @Override
    public void showToAreaDetail() {
        llToAreaDetail.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideToAreaDetail() {
        llToAreaDetail.setVisibility(View.GONE);
    }

    @Override
    public void showFromAreaHint() {
        tvFromAreaHint.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFromAreaHint() {
        tvFromAreaHint.setVisibility(View.GONE);
    }

    @Override
    public void showToAreaHint() {
        tvToAreaHint.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideToAreaHint() {
        tvToAreaHint.setVisibility(View.GONE);
    }

    @Override
    public void showGoodInfoHint() {
        // Targets tvGoodInfo, the description line, not tvGoodInfoHint despite the method name.
        tvGoodInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideGoodInfoHint() {
        tvGoodInfo.setVisibility(View.GONE);
    }

    @Override
    public void showGoodInfoDetail() {
        llGoodInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideGoodInfoDetail() {
        llGoodInfo.setVisibility(View.GONE);
    }

    @Override
    public void showGoodInfoTag() {
        // Targets tvGoodInfoHint, the description tag view.
        tvGoodInfoHint.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideGoodInfoTag() {
        tvGoodInfoHint.setVisibility(View.GONE);
    }

    @Override
    public void setFromAreaDetailText(String text) {
        // The setters below only write text; the matching show methods decide whether it is
        // visible.
        tvFromAreaDetail.setText(text);
    }

    @Override
    public void setFromAreaPersonName(String name) {
        tvFromAreaPersonName.setText(name);
    }

    @Override
    public void setFromAreaPersonPhone(String phone) {
        tvFromAreaPersonPhone.setText(phone);
    }

    @Override
    public void setToAreaDetailText(String text) {
        tvToAreaDetail.setText(text);
    }

    @Override
    public void setToAreaPersonName(String name) {
        tvToAreaPersonName.setText(name);
    }

    @Override
    public void setToAreaPersonPhone(String phone) {
        tvToAreaPersonPhone.setText(phone);
    }

    @Override
    public void setGoodInfo(String info) {
        tvGoodInfoDetail.setText(info);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public FrequentLinkMan getDefault() {
        // Reads the default contact from the host activity, with the same PublishGoodActivity cast
        // requirement as onCreateView.
        return ((PublishGoodActivity) mActivity).getFlmDefault();
    }

    @Override
    public void toLinkMan(Intent intent) {
        // Code 1 returns through onActivityResult to parserAreaInfoResult.
        startActivityForResult(intent, 1);
    }

    @Override
    public void toOperate(Intent intent) {
        // Code 2 returns through the same area parser as code 1.
        startActivityForResult(intent, 2);
    }

    @Override
    public void toCostDetail(Intent intent) {
        // Started without a result code, so nothing from the cost screen comes back to this
        // fragment.
        startActivity(intent);
    }

    @Override
    public void finishThis() {
        // Finishes the host activity, not just the fragment, so the whole publish flow closes.
        mActivity.finish();
    }


    /**
     * Called after initView, since every listener target must already be bound; the last two
     * lookups call getChildView inline and need their ids in the layout.
     */
    private void setClickListener() {
        btnNext.setOnClickListener(this);
        flFrom.setOnClickListener(this);
        flTo.setOnClickListener(this);
        tvFrequentFrom.setOnClickListener(this);
        tvFrequentTo.setOnClickListener(this);
        flGoodInfo.setOnClickListener(this);
        // The agreement links never reach the presenter; each opens AgentWebActivity with url and
        // title extras and expects no result.
        getChildView(view,R.id.tv_register_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),AgentWebActivity.class)
                        .putExtra("url","http://m.freight-portal.example/Register/AgreeMentForIOS/")
                        .putExtra("title","网站服务协议"));
            }
        });
        getChildView(view,R.id.tv_privacy_statement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),AgentWebActivity.class)
                        .putExtra("url","http://m.freight-portal.example/Register/SecrecyAgreeMentForIOS?type=ph")
                        .putExtra("title","网络用户信息保密协议"));
            }
        });
    }
}
