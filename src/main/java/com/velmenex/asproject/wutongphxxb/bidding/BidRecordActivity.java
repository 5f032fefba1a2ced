/*
 * Lists the current user's bid consumption records for a date range in a paged, pull-to-refresh
 * list. init sets the default range to the last 30 days before onResume loads page 1, and the date
 * popup replaces the range and reloads page 1 through autoRefresh. Load-more appends later pages
 * using pageIndex. Tapping a row opens BidRecordDetailActivity with that record's id.
 */
package com.velmenex.asproject.wutongphxxb.bidding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.adapter.MyBidRecordAdapter;
import com.velmenex.asproject.wutongphxxb.bean.BidRecordListResult;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.popup.DatePickerPopupWindow;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Tools;
import com.velmenex.asproject.wutongphxxb.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 竞价消耗记录
 */
public class BidRecordActivity extends BaseMeActivity {

    private TextView tv_time;
    private ImageView iv_time;
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private MyBidRecordAdapter adapter;
    /**
     * Both hold day strings in yyyy-MM-dd form. The request adds 00:00:00 to beginTime and
     * 23:59:59 to endTime, so both end days are fully included.
     */
    private String beginTime;
    private String endTime;

    /**
     * The next 1-based page. A successful refresh resets it, and it advances only after a
     * non-empty page.
     */
    private int pageIndex = 1;

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate, so init has set both dates before the first request.
        showProgressDialog();
        requestBidRecordListData(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bid_record);
        init();
        initClick();
    }

    private void initClick() {
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestBidRecordListData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestBidRecordListData(true);
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // this.adapter is needed because the lambda parameter named adapter hides the field.
            // The id goes to the detail screen as the RECORD_ID extra.
            startActivity(new Intent(BidRecordActivity.this, BidRecordDetailActivity.class).putExtra("RECORD_ID", this.adapter.getData().get(position).getId()));
        });
    }

    private void requestBidRecordListData(final boolean isFirst) {
        // A refresh asks for page 1, but pageIndex is reset only in onSuccess, so a failed refresh
        // keeps the load-more position.
        int page = isFirst ? 1 : pageIndex;
        HashMap hashMap = new HashMap();
        hashMap.put("cust_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        hashMap.put("beginTime", beginTime + " 00:00:00");
        hashMap.put("endTime", endTime + " 23:59:59");
        hashMap.put("pageIndex", String.valueOf(page));
        // The page size is fixed at 20. The end of the list is detected only by an empty page.
        hashMap.put("pageSize", "20");
        hashMap.put("jsonDataType", "jsonObject");
        HttpUtilNew.Companion.getInstance().getService().requestBidRecordListData(hashMap).enqueue(new BaseCallback<BaseResult<BidRecordListResult>>() {
            @Override
            protected void onSuccess(BaseResult<BidRecordListResult> result) {
                dismissProgressDialog();
                if (isFirst) {
                    pageIndex = 1;
                    adapter.replaceData(new ArrayList<>());
                    srl.finishRefresh();
                    srl.setNoMoreData(false);
                }
                // A non-empty list is appended and advances pageIndex. An empty list blocks
                // load-more until a refresh succeeds, because setNoMoreData(false) is called only
                // on refresh.
                if (!Utils.isListEmpty(result.getData().getList())) {
                    adapter.addData(result.getData().getList());
                    pageIndex++;
                    srl.finishLoadMore();
                } else {
                    srl.finishLoadMoreWithNoMoreData();
                }
                // The message is shown only when the adapter has no rows after this response, for
                // example when a refresh returns an empty list.
                if (Utils.isListEmpty(adapter.getData())) {
                    adapter.showEmptyView("您还没有竞价消耗记录哦");
                }
            }

            @Override
            protected void onFail(int code, String error) {
                dismissProgressDialog();
                srl.finishRefresh();
                srl.finishLoadMore();
                ToastUtils.showToast(error);
            }
        });
    }

    private void init() {
        tv_time = findViewById(R.id.tv_time);
        iv_time = findViewById(R.id.iv_time);
        srl = findViewById(R.id.srl);
        rl = findViewById(R.id.rl);
        rl.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyBidRecordAdapter();
        adapter.bindToRecyclerView(rl);
        // The start day is 30 × 24 hours before now. The L suffix keeps the math in long:
        // 2,592,000,000 ms is larger than the int maximum of about 2,147,483,647.
        beginTime = Tools.formatTime(System.currentTimeMillis() - 30 * 24 * 60 * 60 * 1000L, "yyyy-MM-dd");
        endTime = Tools.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        tv_time.setText(beginTime + "至" + endTime);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.ll_time:
                // The arrow points up while the picker is open. It is set back only in handle,
                // that is, when a range is chosen.
                iv_time.setImageResource(R.mipmap.icon_time_top);
                DatePickerPopupWindow datePickerPopupWindow = new DatePickerPopupWindow(this, beginTime, endTime, new DatePickerPopupWindow.ResultHandler() {
                    @Override
                    public void handle(String str, String end) {
                        iv_time.setImageResource(R.mipmap.icon_time_below);
                        beginTime = str;
                        endTime = end;
                        tv_time.setText(beginTime + "至" + endTime);
                        // autoRefresh reloads page 1 with the new range through the onRefresh
                        // listener.
                        srl.autoRefresh();
                    }
                });
                datePickerPopupWindow.show();
                break;
            case R.id.tv_menu_title_menu:
                startActivity(new Intent(this, BidBlackListActivity.class));
                break;
        }
    }

}
