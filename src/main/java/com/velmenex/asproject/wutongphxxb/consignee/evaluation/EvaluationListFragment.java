/*
 * Shows a paged list of receipts for one state, fetched from the server into a pull-to-refresh
 * list. The "tag" argument is sent as the state filter and pid as the page number. Refresh resets
 * to page 1 and clears the list, load-more moves to the next page and appends, and a failed
 * request rolls the page back. Tapping an item opens its detail or evaluation screen for a result,
 * and a RESULT_OK return reloads from page 1. The call button dials the shipper's phone and logs
 * the call at most once every two seconds.
 */
package com.velmenex.asproject.wutongphxxb.consignee.evaluation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.adapter.MyOrderItemAdapter;
import com.velmenex.asproject.wutongphxxb.bean.Receipt;
import com.velmenex.asproject.wutongphxxb.consignee.order.MaterialDetailActivity;
import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Utils;
import com.velmenex.asproject.wutongphxxb.view.PullToOperateRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluationListFragment extends BaseFragment {

    private View view;
    private PullToOperateRecyclerView rvList;
    /**
     * The adapter is given this same list instance, and the click handlers index into it by
     * position, so it must always hold what the adapter shows.
     */
    MyOrderItemAdapter mAdapter;
    private List<Receipt> dataList;
    String tag;
    /**
     * Time in milliseconds of the last logged call, used by callRecord to drop repeat taps.
     */
    private long firstTime = 0;
    private boolean isRefresh;
    /**
     * One-based page number sent as "pid"; it moves in step with refresh, load-more and failure.
     */
    private int pid = 1;

    /**
     * Request code shared by the detail and evaluation screens, so either can trigger a reload in
     * onActivityResult.
     */
    public static final int REQUEST_REFRESH = 1;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept because showEmptyView looks up the empty-state views in it later.
        view = inflater.inflate(R.layout.layout_my_good_order_item, container, false);
        initView();
        initData();
        return view;
    }

    @Override
    protected void initView() {
        dataList = new ArrayList<>();
        rvList = (PullToOperateRecyclerView) getChildView(view, R.id.rv_list);
        rvList.setRootView(view);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setOnRefreshListener(new PullToOperateRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                rvList.setRefresh();
                refreshListData();
            }
        });

        rvList.setOnLoadMoreListener(new PullToOperateRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreListData();
            }
        });

        mAdapter = new MyOrderItemAdapter(getContext(),1);
        mAdapter.setDataList(dataList);
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MyOrderItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {

                Intent intent = new Intent(getContext(), MaterialDetailActivity.class);
                // The receipt is passed under the key "Receipt", and the screen is opened for a
                // result so a RESULT_OK return reloads the list.
                intent.putExtra("Receipt",(Serializable) dataList.get(position));
                startActivityForResult(intent, REQUEST_REFRESH);

            }
        });
        mAdapter.setOnEvaluateClickListener(new MyOrderItemAdapter.OnEvaluateClickListener() {
            @Override
            public void onEvaluateClickListener(int position) {
                Intent intent = new Intent(getContext(),EvaluationActivity.class);
                intent.putExtra("Receipt",(Serializable)dataList.get(position));
                startActivityForResult(intent,REQUEST_REFRESH);
            }
        });
        mAdapter.setOnCallListener(new MyOrderItemAdapter.onCallListener() {
            @Override
            public void oncallPhone(Receipt receipt) {
                onCall(receipt);
            }
        });

    }

    private void onCall(Receipt receipt){
        // The call is logged before dialing, but only when the shipper has a phone number;
        // otherwise a hint is shown and nothing is sent.
        if (!TextUtilsWT.isEmpty(receipt.getFaHuoRenShouJi())){
            callRecord(receipt);
            PhoneUtils.callPhone(getActivity(), receipt.getFaHuoRenShouJi());
        }else {
            showShortString("暂无联系方式");
        }
    }

    private void callRecord(Receipt receipt){
        // Throttle: after a call is logged at t=10000, a tap at 11500 (1500 ms later) returns
        // without logging, and one at 12500 is logged. The first call always passes, because
        // firstTime starts at 0.
        if (System.currentTimeMillis() - firstTime > 2000) {
            firstTime = System.currentTimeMillis();
        } else {
            return;
        }

        Map<String, String> map = new HashMap<>();
        int id = WTUserManager.INSTANCE.getCurrentUser().getUserId();
        map.put("phone", receipt.getFaHuoRenShouJi() + "");
        if (TextUtilsWT.isEmpty(receipt.getFaHuoRenShouJi()))
            return;
        map.put("resourceID", receipt.getChengYunId() + "");
        map.put("custID", receipt.getChengYunCustId() + "");
        map.put("interviewee", id + "");
        map.put("resourceType", "1");
        map.put("type", "dataRecords");
        map.put("source", "Android");
        // The call is logged without waiting for the reply: success is ignored and a failure only
        // shows the server message.
        HttpUtil.Companion.getInstance().getService().callRecordData(map).enqueue(new BaseCallback<BaseResult<String>>() {
            @Override
            protected void onSuccess(BaseResult<String> result) {
            }

            @Override
            protected void onFail(int code, String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    @Override
    protected void initData() {
        // This needs arguments holding "tag". Without them getArguments() returns null and this
        // line throws.
        tag = getArguments().getString("tag");
        getDataFromServer();
    }

    private void refreshListData() {
        isRefresh = true;
        pid = 1;
        // The list is cleared before the request so the first page replaces the old rows instead
        // of being appended to them.
        dataList.clear();
        mAdapter.setDataList(dataList);
        getDataFromServer();
    }

    private void loadMoreListData() {
        isRefresh = true;
        // The page number goes up before the request, and onFail lowers it again so the next
        // load-more asks for the same page.
        pid++;
        getDataFromServer();
    }

    private void getDataFromServer() {
        // Both callbacks dismiss this dialog, so it closes whether the request succeeds or fails.
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("type", "GetReceiptList");
        map.put("pid", String.valueOf(pid));
        map.put("huiyuan_id",""+ WTUserManager.INSTANCE.getCurrentUser().userId);
        map.put("state",tag);
        map.put("jsonDataType","jsonArray");

        HttpUtil.Companion.getInstance().getService().requestReceiptListData(map).enqueue(new BaseCallback<BaseResult<ArrayList<Receipt>>>() {
            @Override
            protected void onSuccess(BaseResult<ArrayList<Receipt>> result) {
                dismissProgressDialog();
                // Both callbacks call setViewBack first, so the list's pull state is ended even
                // when the result is null.
                rvList.setViewBack();
                if (result == null) {
                    return;
                }
                if (Utils.isListEmpty(result.getData())) {
                    if (isRefresh) {
                        showShortString("未获取到数据");
                    }
                } else {
                    // Each page is appended to the rows already shown: ten rows on page 1 and ten
                    // on page 2 give twenty rows.
                    dataList.addAll(result.getData());
                    mAdapter.setDataList(dataList);
                }
                // The empty view depends on all the rows loaded so far, not on this page, so an
                // empty page 3 after two full pages leaves the list visible.
                showEmptyView(dataList.isEmpty(), "抱歉，没有找到符合条件的信息");
            }

            @Override
            protected void onFail(int code, String message) {
                dismissProgressDialog();
                showShortString(message);
                rvList.setViewBack();
                // Rollback example: a failure at pid 3 leaves it at 2, while a failure at pid 1
                // leaves it at 1.
                if (pid > 1) {
                    pid--;
                }
                showEmptyView(dataList.isEmpty(), "网络异常，请检查网络");
            }
        });
    }

    /**
     * The views are found again on each call. Showing the empty state hides the progress bar and
     * sets the hint, while hiding it only hides the outer frame.
     */
    private void showEmptyView(boolean isShow, String emptyHint) {
        if (isShow) {
            FrameLayout flEmpty = (FrameLayout) view.findViewById(R.id.fl_empty);
            LinearLayout llEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
            TextView tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            // 设置文字内容
            tvEmpty.setText(emptyHint);
            // 显示空布局
            progressBar.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            flEmpty.setVisibility(View.VISIBLE);
        } else {
            FrameLayout flEmpty = (FrameLayout) view.findViewById(R.id.fl_empty);
            flEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for this request code reloads; a cancel keeps the current rows
        // and page.
        if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_REFRESH){
            refreshListData();
        }
    }
}
