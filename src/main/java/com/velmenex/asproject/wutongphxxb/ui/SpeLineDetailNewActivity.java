/*
 * Loads one line's detail and handles collecting it and calling its company. onCreate wires the
 * views and two branch lists, then initData reads the extras and requests the detail. The response
 * is kept in detail and drawn by notifyData, which may also fill lineCustID from the company. The
 * star toggles collection through CollectionImpl and keeps the outcome in collectionState. Every
 * call, from the button or from a branch row, goes through call: it checks login, may request a
 * charge, records the call and dials.
 */
package com.velmenex.asproject.wutongphxxb.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutline.module.SpeLineImpl;
import com.velmenex.asproject.wutongphxxb.aboutline.module.SpeLineModule;
import com.velmenex.asproject.wutongphxxb.adapter.SpelineDetailAdapter;
import com.velmenex.asproject.wutongphxxb.bean.SearchLineResponse;
import com.velmenex.asproject.wutongphxxb.bean.SpeLine;
import com.velmenex.asproject.wutongphxxb.bean.SpeLineDetailRP;
import com.velmenex.asproject.wutongphxxb.biz.CollectionImpl;
import com.velmenex.asproject.wutongphxxb.biz.ICollectionModule;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Detail of one line found in a line list, loaded from the server by the extras "lineID",
 * "lineType" (1 logistics company line, 2 freight-station line), "lng"/"lat" (the viewer's
 * position) and optional "lineCustID" and "isTuiJian". It shows the company, freight rates and
 * the departure and arrival branches; the user can collect the line and call the company. Calling
 * a recommended line ("isTuiJian" = "推荐") is charged like in the list.
 */
public class SpeLineDetailNewActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle, tvCompany, tvAddress, tvHeavy, tvLight, tvTime, tvRemark, tvCall;
    private ImageButton imbBack, imbStar;
    /**
     * fromAdapter lists departure branches (built with true) and toAdapter arrival branches. Both
     * share one listener for map and call taps.
     */
    private SpelineDetailAdapter fromAdapter, toAdapter;

    /**
     * Required. When it is empty no request is made and the star does nothing. It is parsed as an
     * int when a recommended line is charged.
     */
    private String lineID;
    /**
     * Comes from the extra, or else is filled from the loaded company in notifyData. It is sent
     * with the charge request and the call record.
     */
    private String lineCustID;
    /**
     * 2 means a freight-station line and any other value is handled as logistics. It picks the
     * title, the collection calls, the charge flag and the record uri.
     */
    private int lineType;
    private String isTuiJian;
    /**
     * Null until a load succeeds, so the call button does nothing before then.
     */
    private SpeLineDetailRP detail;
    /** "1" once the line is collected from this screen, "0" otherwise. */
    private String collectionState = "0";
    /**
     * Time in milliseconds of the last recorded call. Starting at 0 lets the first call be
     * recorded.
     */
    private long firstTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spe_line_detail_new);
        initView();
        initData();
    }

    private void initView() {
        imbBack = getView(R.id.imb_title_back);
        tvTitle = getView(R.id.tv_title);
        imbStar = getView(R.id.imb_title_star);
        tvCompany = getView(R.id.tv_line_detail_company);
        tvAddress = getView(R.id.tv_line_detail_address);
        tvHeavy = getView(R.id.tv_line_detail_heavy);
        tvLight = getView(R.id.tv_line_detail_light);
        tvTime = getView(R.id.tv_line_detail_time);
        tvRemark = getView(R.id.tv_line_detail_remark);
        tvCall = getView(R.id.tv_line_detail_call);
        imbBack.setOnClickListener(this);
        imbStar.setOnClickListener(this);
        tvCall.setOnClickListener(this);

        // One listener instance serves the map and call taps of both branch lists.
        SpelineDetailAdapter.onClickListener branchListener = new SpelineDetailAdapter.onClickListener() {
            @Override
            public void toMap(double lat, double lng, String addressname) {
                try {
                    // Opens any app that handles a geo: URI at the branch position, with the
                    // URI-encoded address name as the query. For example, lat 32.0 and lng 118.8
                    // give "geo:32.0,118.8?q=…".
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("geo:" + lat + "," + lng + "?q=" + Uri.encode(TextUtilsWT.getStringEmpty(addressname)))));
                } catch (ActivityNotFoundException e) {
                    // With no app to handle the intent, a toast is shown instead of letting the
                    // exception escape.
                    showShortString("未找到地图应用");
                }
            }

            @Override
            public void callOut(String phone) {
                call(phone);
            }
        };
        fromAdapter = new SpelineDetailAdapter(this, true);
        fromAdapter.setOnClickListener(branchListener);
        toAdapter = new SpelineDetailAdapter(this, false);
        toAdapter.setOnClickListener(branchListener);
        RecyclerView rvFrom = getView(R.id.rv_line_detail_from);
        rvFrom.setLayoutManager(new LinearLayoutManager(this));
        rvFrom.setNestedScrollingEnabled(false);
        rvFrom.setAdapter(fromAdapter);
        RecyclerView rvTo = getView(R.id.rv_line_detail_to);
        rvTo.setLayoutManager(new LinearLayoutManager(this));
        rvTo.setNestedScrollingEnabled(false);
        rvTo.setAdapter(toAdapter);
    }

    private void initData() {
        Intent intent = getIntent();
        lineID = intent.getStringExtra("lineID");
        lineCustID = intent.getStringExtra("lineCustID");
        // A missing extra defaults to 1, a logistics line.
        lineType = intent.getIntExtra("lineType", 1);
        isTuiJian = intent.getStringExtra("isTuiJian");
        // The title is set before the id check, so it shows even when the load is skipped.
        tvTitle.setText(lineType == 2 ? "配货专线详情" : "物流专线详情");
        // Without an id the screen stays empty: no request is sent and detail stays null.
        if (TextUtils.isEmpty(lineID)) {
            showShortString("线路信息不完整");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("lineID", lineID);
        map.put("lineType", lineType + "");
        // Coordinates are passed through as given, or as empty strings when absent.
        map.put("lng", TextUtilsWT.getStringEmpty(intent.getStringExtra("lng")));
        map.put("lat", TextUtilsWT.getStringEmpty(intent.getStringExtra("lat")));
        // custID is sent only when a user is logged in.
        if (WTUserManager.INSTANCE.getCurrentUser() != null) {
            map.put("custID", WTUserManager.INSTANCE.getCurrentUser().getUserId() + "");
        }
        map.put("jsonDataType", "jsonObject");
        showProgressDialog();
        new SpeLineImpl(this).getSpelineDetailNew(map, new SpeLineModule.onSpelineDetailListener() {
            @Override
            public void onSuccess(SpeLineDetailRP rp) {
                dismissProgressDialog();
                // A null body counts as not found, and detail stays null.
                if (rp == null) {
                    showShortString("未找到该线路");
                    return;
                }
                // Kept so the call button can read the company phone numbers later.
                detail = rp;
                notifyData(rp);
            }

            @Override
            public void onFailed(String tip) {
                dismissProgressDialog();
                showShortString(tip);
            }
        });
    }

    private void notifyData(SpeLineDetailRP rp) {
        SearchLineResponse.CompanyDTO company = rp.getCompany();
        if (company != null) {
            tvCompany.setText(TextUtilsWT.getStringEmpty(company.getCompanyName()));
            tvAddress.setText(TextUtilsWT.getStringEmpty(company.getAddress()));
            // Filled only when the caller passed no lineCustID, so the extra takes precedence over
            // the company value.
            if (TextUtils.isEmpty(lineCustID)) {
                lineCustID = company.getCustID() + "";
            }
        }
        SearchLineResponse.FreightRateDTO rate = rp.getFreightRate();
        if (rate != null) {
            // Both rates go through price, so a missing or zero rate reads 面议 in either row.
            tvHeavy.setText("重货：" + price(rate.getHeavyGoodsRate(), rate.getHeavyGoodsUnit()));
            tvLight.setText("轻货：" + price(rate.getLightGoodsRate(), rate.getLightGoodsUnit()));
            // Without a time, the time view keeps whatever it already showed.
            if (!TextUtils.isEmpty(rate.getTime())) {
                tvTime.setText("时效：" + rate.getTime() + TextUtilsWT.getStringEmpty(rate.getTimeUnit()));
            }
        }
        if (!TextUtils.isEmpty(rp.getRemark())) {
            tvRemark.setText(rp.getRemark());
        }
        if (rp.getFromBranches() != null) {
            fromAdapter.addListFrom(rp.getFromBranches());
        }
        if (rp.getToBranches() != null) {
            toAdapter.addListTo(rp.getToBranches());
        }
    }

    /** A missing or zero rate reads "面议" (to be agreed). */
    private static String price(Double rate, String unit) {
        // Examples: rate 12.5 with unit 吨 gives "12.5元/吨", rate 12.5 with no unit gives "12.5元",
        // and null or 0.0 gives 面议.
        if (rate == null || rate == 0) {
            return "面议";
        }
        return TextUtilsWT.isEmpty(unit) ? rate + "元" : rate + "元/" + unit;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imb_title_back) {
            finish();
        } else if (id == R.id.imb_title_star) {
            // Stops when toLoginActivity returns false or lineID is empty, so collection never
            // runs without a line id.
            if (!ActivityUtils.toLoginActivity(this) || TextUtils.isEmpty(lineID)) return;
            editStar();
        } else if (id == R.id.tv_line_detail_call) {
            if (detail == null || detail.getCompany() == null) return;
            String phone = detail.getCompany().getCellphoneNum();
            // The cell phone is tried first and the landline is the fallback. call shows a toast
            // when both are empty.
            if (TextUtils.isEmpty(phone)) phone = detail.getCompany().getTelephoneNum();
            call(phone);
        }
    }

    /**
     * Collects the line, or cancels the collection made here. Logistics lines are collection type
     * 3, freight-station lines type 4.
     */
    private void editStar() {
        // collectionState starts at "0", so the first tap collects. It changes only in Success, so
        // after a failed request the next tap tries the same action again.
        final boolean collect = !"1".equals(collectionState);
        ICollectionModule.OnOperateCollectionListener listener = new ICollectionModule.OnOperateCollectionListener() {
            @Override
            public void Success() {
                collectionState = collect ? "1" : "0";
                imbStar.setBackgroundResource(collect ? R.drawable.icon_star_white : R.drawable.icon_star_transport);
                showShortString(collect ? "收藏成功" : "已取消收藏");
            }

            @Override
            public void Failed() {
                showShortString(collect ? "收藏失败" : "取消收藏失败");
            }
        };
        CollectionImpl collection = new CollectionImpl();
        // Type 2 uses the allot-line calls; every other type uses the logic-line calls.
        if (lineType == 2) {
            if (collect) collection.confirmCollectionAllotLine(lineID, listener);
            else collection.cancelCollectionAllotLine(lineID, listener);
        } else {
            if (collect) collection.confirmCollectionLogicLine(lineID, listener);
            else collection.cancelCollectionLogicLine(lineID, listener);
        }
    }

    private void call(String phone) {
        // The call button and the branch rows both pass through here, so login is checked for
        // every call.
        if (!ActivityUtils.toLoginActivity(this)) return;
        if (TextUtilsWT.isEmpty(phone)) {
            showShortString("暂无联系电话");
            return;
        }
        // Only recommended lines send a charge request. Its result is not awaited: dialing goes
        // ahead whether it succeeds or fails.
        if ("推荐".equals(isTuiJian)) {
            SpeLine speLine = new SpeLine();
            speLine.setLineId(Integer.parseInt(lineID));
            if (!TextUtilsWT.isEmpty(lineCustID)) {
                speLine.setCust_id(Integer.parseInt(lineCustID));
            }
            // lineType == 1 is passed as the flag, so a type 2 line sends false.
            new SpeLineImpl(this).requestCharge(speLine, lineType == 1, new SpeLineModule.RequestChargeListener() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailed() {
                }
            });
        }
        // The record request is queued before dialing, and recordPhone may skip it.
        recordPhone(phone);
        PhoneUtils.callPhone(this, phone);
    }

    /** Records the call, at most once every two seconds. */
    private void recordPhone(String phone) {
        // Example: a second call 1500 ms after the first is within 2000 ms and is not recorded,
        // while one at 2500 ms is. Dialing in call happens either way.
        if (System.currentTimeMillis() - firstTime <= 2000) return;
        firstTime = System.currentTimeMillis();
        HashMap<String, Object> params = new HashMap<>();
        if (WTUserManager.INSTANCE.getCurrentUser() != null) {
            params.put("interviewee", "" + WTUserManager.INSTANCE.getCurrentUser().getUserId());
        }
        params.put("phone", phone);
        params.put("resourceID", lineID);
        params.put("custID", TextUtilsWT.getStringEmpty(lineCustID));
        // resourceType is "3" for both line types; only uri tells them apart.
        params.put("resourceType", "3");
        params.put("type", "dataRecords");
        params.put("uri", lineType == 2 ? "phxxb_line_detail_huozhu_android" : "logic_line_detail_huozhu_android");
        params.put("source", "Android");
        HttpUtil.Companion.getInstance().getService().callRecordData(params)
                .enqueue(new BaseCallback<BaseResult<String>>() {
                    @Override
                    protected void onSuccess(BaseResult<String> result) {
                    }

                    @Override
                    protected void onFail(int code, String errorMsg) {
                        // A failed record request only shows a toast. The dialing started in call
                        // is not affected.
                        ToastUtils.showToast(errorMsg);
                    }
                });
    }
}
