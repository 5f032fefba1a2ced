/*
 * Shows the current user's receipts as a paged list filtered by the "tag" argument, with
 * pull-to-refresh and load-more driving one shared request in getDataFromServer. Refresh resets
 * the page counter `pid` to 1 and empties `dataList`. Load-more advances `pid`, and every
 * successful page is appended to `dataList` and handed to the adapter. Adapter callbacks index
 * into `dataList` to open detail or evaluation screens, confirm receipt, or dial the sender. A
 * confirmed receipt, or an OK result from either screen, triggers a full refresh. initView must
 * run before initData because the first request uses the list view, adapter and list that initView
 * creates.
 */
package com.velmenex.asproject.wutongphxxb.consignee.order;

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

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.adapter.MyOrderItemAdapter;
import com.velmenex.asproject.wutongphxxb.bean.Receipt;
import com.velmenex.asproject.wutongphxxb.consignee.evaluation.EvaluationActivity;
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

public class OrderListFragment extends BaseFragment {


    private View view;

    private PullToOperateRecyclerView rvList;

    /**
     * Rows shown by the adapter; click positions from the adapter are used as indexes into this
     * list, so it has to stay the same list the adapter was given.
     */
    private List<Receipt> dataList;

    /**
     * Controls whether an empty response shows a "no data" toast. It starts false, so the first
     * load on creation shows no toast; refresh and load-more both set it to true.
     */
    private boolean isRefresh;
    /**
     * Page number sent to the server, starting at 1. Refresh resets it to 1, load-more increments
     * it, and a failed request steps it back one page when above 1.
     */
    private int pid = 1;
    MyOrderItemAdapter mAdapter;
    String tag;
    /**
     * Time of the last logged call, used by callRecord to log calls at most once every 2000 ms.
     */
    private long firstTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initView has to run before initData, since getDataFromServer touches rvList, mAdapter
        // and dataList, which initView creates.
        view = inflater.inflate(R.layout.layout_my_good_order_item, container, false);
        initView();
        initData();
        return view;
    }

    @Override
    protected void initView() {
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
        dataList = new ArrayList<>();
        mAdapter = new MyOrderItemAdapter(getContext(), 0);
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MyOrderItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                Intent intent = new Intent(getContext(), MaterialDetailActivity.class);
                // The tapped Receipt is passed as a Serializable extra. Request code 1 makes
                // onActivityResult reload the list when this screen returns RESULT_OK.
                intent.putExtra("Receipt",(Serializable) dataList.get(position));
                startActivityForResult(intent, 1);
            }
        });
        mAdapter.setOnEvaluateClickListener(new MyOrderItemAdapter.OnEvaluateClickListener() {
            @Override
            public void onEvaluateClickListener(int position) {
                Intent intent = new Intent(getContext(), EvaluationActivity.class);
                intent.putExtra("Receipt",(Serializable) dataList.get(position));
                // Uses the same request code 1 as the detail screen, so an OK result from either
                // one refreshes the list.
                startActivityForResult(intent, 1);
            }
        });
        mAdapter.setOnConfirmClickListener(new MyOrderItemAdapter.OnConfirmClickListener() {
            @Override
            public void onConfirmClickListener(int position) {
                confirmReceipt(dataList.get(position));
            }
        });
        mAdapter.setOnCallListener(new MyOrderItemAdapter.onCallListener() {
            @Override
            public void oncallPhone(Receipt item) {
                onCall(item);
            }
        });
    }
    /*
     * 拨打电话
     * */
    private void onCall(Receipt item) {
        // The call is logged before dialing, and only when a sender phone number exists; otherwise
        // only a toast is shown.
        if (!TextUtilsWT.isEmpty(item.getFaHuoRenShouJi())) {
            callRecord(item);
            PhoneUtils.callPhone(getActivity(), item.getFaHuoRenShouJi());
        } else {
            showShortString("暂无联系方式");
        }
    }
    /*
     * 拨打电话记录
     * */
    private void callRecord(final Receipt item) {
        // Throttles logging only, not dialing. With firstTime 0 the first tap always logs. A
        // second tap 1500 ms later still dials through onCall but sends no record. A tap 2500 ms
        // after the first logs again.
        if (System.currentTimeMillis() - firstTime > 2000) {
            firstTime = System.currentTimeMillis();
            final HashMap<String, String> map = new HashMap<>();
            int userId = WTUserManager.INSTANCE.getCurrentUser().getUserId();
            map.put("phone", "" + item.getFaHuoRenShouJi());
            map.put("resourceID", "" + item.getChengYunId());
            map.put("custID", "" + item.getChengYunCustId());
            // The current user's id is sent as the interviewee, alongside the sender's phone and
            // the carrier ids taken from the receipt.
            map.put("interviewee", "" + userId);
            map.put("resourceType", "1");
            map.put("type", "dataRecords");
            map.put("source", "Android");
            HttpUtil.Companion.getInstance().getService().callRecordData(map).enqueue(new BaseCallback<BaseResult<String>>() {


                @Override
                protected void onSuccess(BaseResult<String> result) {

                }

                @Override
                protected void onFail(int code, String message) {
                    // A successful record is ignored; only a failure is visible, as a toast.
                    ToastUtils.showToast(message);

                }
            });
        }
    }
    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // The tag from the fragment arguments is sent as the "state" filter on every list request.
        tag = bundle.getString("tag");
        getDataFromServer();
    }

    /**
     * The list is cleared and the empty list is pushed to the adapter before requesting, so stale
     * rows disappear at once and page 1 results are appended to an empty list.
     */
    private void refreshListData() {
        isRefresh = true;
        pid = 1;
        dataList.clear();
        mAdapter.setDataList(dataList);
        getDataFromServer();
    }

    /**
     * Keeps existing rows and requests the next page; results are appended by the shared success
     * handler.
     */
    private void loadMoreListData() {
        isRefresh = true;
        pid++;
        getDataFromServer();
    }

    /**
     * Reads pid and tag from fields, so both must be set before this is called.
     */
    private void getDataFromServer() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("type","GetReceiptList");
        map.put("pid", String.valueOf(pid));
        map.put("huiyuan_id", WTUserManager.INSTANCE.getCurrentUser().getUserId() +"");
        map.put("state", tag);
        map.put("jsonDataType", "jsonArray");

        HttpUtil.Companion.getInstance().getService().requestReceiptListData(map).enqueue(new BaseCallback<BaseResult<ArrayList<Receipt>>>() {
            @Override
            protected void onSuccess(BaseResult<ArrayList<Receipt>> result) {
                dismissProgressDialog();
                // Called in both callbacks, so the list view is reset the same way after any
                // response.
                rvList.setViewBack();
                // A null result returns early and leaves the empty view as it was.
                if (result == null) {
                    return;
                }
                // An empty page leaves earlier rows untouched. The toast appears only when
                // isRefresh is set, never on the initial load.
                if (Utils.isListEmpty(result.getData())) {
                    if (isRefresh) {
                        showShortString("未获取到数据");
                    }
                } else {
                    dataList.addAll(result.getData());
                    mAdapter.setDataList(dataList);
                }
                // The empty view depends on the whole list, not on this page. For example, an
                // empty page 3 after two full pages keeps the rows visible.
                showEmptyView(dataList.isEmpty(), "抱歉，没有找到符合条件的信息");

            }

            @Override
            protected void onFail(int code, String message) {

                dismissProgressDialog();
                showShortString(message);
                // Rolls back the page that failed. For example, if load-more fails at pid 3, pid
                // returns to 2, so the next load-more asks for page 3 again; pid never drops below
                // 1.
                if (pid > 1) {
                    pid--;
                }
                rvList.setViewBack();
                showEmptyView(dataList.isEmpty(), "网络异常，请检查网络");
            }
        });
    }
    /**
     * Looks the views up on every call. When showing, it hides the progress bar and shows the
     * message; when hiding, it only hides the outer container.
     */
    private void showEmptyView(boolean isShow, String msg) {
        if (isShow) {

            FrameLayout fl_empty = view.findViewById(R.id.fl_empty);
            LinearLayout ll_empty = view.findViewById(R.id.ll_empty);
            TextView tv_empty = view.findViewById(R.id.tv_empty);
            ProgressBar progressBar = view.findViewById(R.id.progressBar);
            tv_empty.setText(msg);
            progressBar.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
            fl_empty.setVisibility(View.VISIBLE);
        } else {
            FrameLayout fl_empty = view.findViewById(R.id.fl_empty);
            fl_empty.setVisibility(View.GONE);
        }
    }





    /**
     * Sends the receipt's goods, order and carrier ids. On success it reloads from page 1 so the
     * signed receipt's new state is fetched; on failure the list is left as is.
     */
    private void confirmReceipt(Receipt item) {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("type", "queRenQianShou");
        map.put("huoId", item.getHuoId() );
        map.put("huoOrderId", item.getHuoOrderId());
        map.put("chengYunId", item.getChengYunId());
        HttpUtil.Companion.getInstance().getService().confirmReceiptData(map).enqueue(new BaseCallback<BaseResult<String>>() {
            @Override
            protected void onSuccess(BaseResult<String> result) {
                dismissProgressDialog();
                showShortString("签收成功");
                refreshListData();
            }

            @Override
            protected void onFail(int code, String message) {
                dismissProgressDialog();
                showShortString(message);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 covers both the detail and the evaluation screens.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            refreshListData();
        }
    }
}
