/*
 * Shows the user's collected dedicated lines, paged, for the kind given by the `lineType` intent
 * extra. Only the two lineType values checked in onCreate set a title and start a load.
 * getPickingLineData pages through `pid`, and pull-to-refresh and load-more call it with true or
 * false. A row child click either dials the company and records the call, or opens the line detail
 * for a result; the return from that detail reloads page one.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.SearchLineResponse;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.ui.SpeLineDetailNewActivity;
import com.velmenex.asproject.wutongphxxb.ui.adapter.SplineBaseQuickAdapter;
import com.velmenex.asproject.wutongphxxb.utils.GetUserLocation;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Utils;
import com.velmenex.asproject.wutongphxxb.view.PullToOperateRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的收藏         配货  物流专线
 */
public class LogisticsLineOfCollectionActivity extends BaseActivity implements View.OnClickListener{
    private int pid = 1;
    private ImageButton imBack;
    /**
     * Set to 1 or 2 in onCreate according to which lineType matched.
     */
    private int Type =0;
    private String lineType = "";
    private SplineBaseQuickAdapter mSpLineNewAdapter ;
    private PullToOperateRecyclerView mRecyclerView;
    private FrameLayout flContent;
    private TextView tvTitle;
    /**
     * Written by the phone click just before callRecord, which reads it from this field rather
     * than from a parameter.
     */
    private String phoneNumber = "";
    /**
     * Time of the last recorded call. It starts at 0, so the first call always passes the
     * two-second check in callRecord.
     */
    private long firstTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_line);
        // The same string is also sent as the `type` field of each list request.
        lineType = getIntent().getStringExtra("lineType");
        initView();
        setAdapter();
        showProgressDialog();

        // `Type` is assigned after the request starts; this is harmless because the request does
        // not read it.
        if(!TextUtilsWT.isEmpty(lineType) && lineType.equals("物流公司")){
            tvTitle.setText("物流专线收藏");
            getPickingLineData(true);
            Type = 1;
        }
        if(!TextUtilsWT.isEmpty(lineType) && lineType.equals("整车配货")){
            tvTitle.setText("配货专线收藏");
            getPickingLineData(true);
            Type = 2;
        }
    }

    private void getPickingLineData(final boolean isFirst){
        if (isFirst) {
            pid = 1;
            // setRefresh shows the refresh state; both callbacks below end it with setViewBack.
            mRecyclerView.setRefresh();
        }
        //根据type请求列表数据
        HashMap<String, String> map = new HashMap<>();
        map.put("action","collectList");
        // The page index is sent as a string, built from `pid`, which resets to 1 here on refresh.
        map.put("pageindex",""+pid);
        map.put("type",lineType);
        map.put("custID", WTUserManager.INSTANCE.getCurrentUser().getUserId()+"");
        map.put("jsonDataType", "jsonArray");

        HttpUtil utils = HttpUtil.Companion.getInstance();
        utils.getService().requestSearchLineResponseData(map)
                .enqueue(new BaseCallback<BaseResult<ArrayList<SearchLineResponse>>>() {
                    @Override
                    protected void onSuccess(BaseResult<ArrayList<SearchLineResponse>> baseResult) {
                        dismissProgressDialog();
                        if (isFirst) {
                            // A refresh replaces the adapter's data with an empty list before the
                            // new page is added.
                            mSpLineNewAdapter.setNewData(new ArrayList<>());
                        }
                        ArrayList<SearchLineResponse> data = baseResult.getData();
                        // `pid` advances only for a non-empty page, so an empty later page is
                        // requested again on the next load-more.
                        if (!Utils.isListEmpty(data)) {
                            dismissNoDataHint();
                            mSpLineNewAdapter.addData(data);
                            pid++;
                        } else if (!isFirst) {
                            showShortString("已经加载全部数据");
                        }
                        mRecyclerView.setViewBack();
                        // The hint depends only on the page just received. For example, if page 2
                        // comes back empty after page 1 loaded, the hint is shown over page 1's
                        // rows.
                        if (Utils.isListEmpty(data)) {
                            showNoDataHint(flContent, "抱歉，没有找到符合条件的信息", null, null);
                        }else {
                            dismissNoDataHint();
                        }
                    }

                    @Override
                    protected void onFail(int code, String errorMsg) {
                        dismissProgressDialog();
                        mRecyclerView.setViewBack();
                        // On failure the error text goes into the no-data hint area, and the data
                        // and `pid` stay unchanged.
                        showNoDataHint(flContent, errorMsg, null, null);
                    }
                });

    }

    private void setAdapter() {

        mSpLineNewAdapter = new SplineBaseQuickAdapter(this,R.layout.item_speline_list_new,new ArrayList<>());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mSpLineNewAdapter);
        mRecyclerView.setOnRefreshListener(new PullToOperateRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPickingLineData(true);
            }
        });
        mRecyclerView.setOnLoadMoreListener(new PullToOperateRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getPickingLineData( false);
            }
        });
        //item子控件点击
        mSpLineNewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's company object is dereferenced below without null checks.
                SearchLineResponse item = mSpLineNewAdapter.getItem(position);
                //线路id
                String lineID = "" + item.getLineID();
                //公司id
                String custID = "" + item.getCompany().getCustID();
                //配货还是物流公司
                String custKind = "" + item.getCompany().getCustKind();
                // Uses the cellphone number, and falls back to the landline number when the
                // cellphone is empty or null.
                String phoneNum = (TextUtils.isEmpty(item.getCompany().getCellphoneNum())) ? item.getCompany().getTelephoneNum() : item.getCompany().getCellphoneNum();
                switch (view.getId()) {
                    //电话
                    case R.id.img_phone:
                    {
                        // Stored before callRecord because callRecord sends this field and checks
                        // that it is not empty.
                        phoneNumber = phoneNum;
                        callRecord(custID,lineID);
                        PhoneUtils.callPhone(LogisticsLineOfCollectionActivity.this,phoneNum);


                    }
                    break;

                    //线路详情
                    case R.id.rl_content: {
                        Intent intent = new Intent(LogisticsLineOfCollectionActivity.this, SpeLineDetailNewActivity.class);
                        intent.putExtra("lineID", lineID);
                        intent.putExtra("lineCustID",custID);

                        // A custKind of "配货信息部" opens the detail as lineType 2; any other value,
                        // including empty, opens it as 1.
                        if(!TextUtilsWT.isEmpty(custKind) && custKind.equals("配货信息部")){
                            intent.putExtra("lineType", 2);

                        }else{
                            intent.putExtra("lineType", 1);
                        }

                        // The current location's longitude and latitude go to the detail screen.
                        GetUserLocation getUserLocation = new GetUserLocation(LogisticsLineOfCollectionActivity.this);
                        Area locationArea = getUserLocation.getLocationArea();
                        intent.putExtra("lng", locationArea.getLng());
                        intent.putExtra("lat", locationArea.getLat());
                        // Request code 2 is matched in onActivityResult to reload the list.
                        startActivityForResult(intent, 2);

                    }
                    break;

                }
            }
        });
    }
    private void callRecord(String custID,String lineID){
        // Throttles call records to one per two seconds. For example, a call at 10000 ms sets
        // firstTime; a call at 11500 ms differs by 1500 and is skipped, and one at 12500 ms is
        // sent.
        if (System.currentTimeMillis() - firstTime > 2000){
            // The timestamp updates before the phone check, so even an empty-number attempt blocks
            // another record for two seconds.
            firstTime = System.currentTimeMillis();

            HashMap<String, Object> params = new HashMap<>();
            // The interviewee field is added only when a user is signed in; otherwise the request
            // goes without it.
            if (WTUserManager.INSTANCE.getCurrentUser() != null) {
                params.put("interviewee", "" + WTUserManager.INSTANCE.getCurrentUser().getUserId());
            }
            params.put("phone", "" + phoneNumber);
            // An empty number stops here, before any request is sent.
            if(TextUtilsWT.isEmpty(phoneNumber)){
                showShortString("");
                return;
            }

            params.put("resourceID", lineID);
            params.put("custID", custID);
            params.put("resourceType", "3");
            params.put("type","dataRecords");
            params.put("source", "Android");

            HttpUtil utils = HttpUtil.Companion.getInstance();
            // A successful record is ignored; a failure only shows its message as a toast.
            utils.getService().callRecordData(params).enqueue(new BaseCallback<BaseResult<String>>() {

                @Override
                protected void onSuccess(BaseResult<String> baseResult) {

                }

                @Override
                protected void onFail(int code, String errorMsg) {
                    ToastUtils.showToast(errorMsg);
                }
            });

        }

    }
    private void initView() {
        flContent = (FrameLayout) getView(R.id.fl_logistics_line);
        tvTitle = findViewById(R.id.tv_title);
        imBack = findViewById(R.id.collection_logistics_im_back);
        mRecyclerView = findViewById(R.id.collection_logistics_rcy_speline);
        // The back button is the only view using this activity as its click listener.
        imBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.collection_logistics_im_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 2 reloads page one, including a cancelled detail screen.
        switch (requestCode) {
            case 2:
                showProgressDialog();
                getPickingLineData(true);
                break;
        }
    }
}
