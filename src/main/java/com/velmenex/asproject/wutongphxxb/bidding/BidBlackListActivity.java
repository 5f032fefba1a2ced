/*
 * Screen listing the current user's bid-price IP blacklist in pages of 20, with pull-to-refresh,
 * load-more and a per-row button that removes an IP. requestBidBlackListData drives all loading: a
 * first load or refresh restarts at page 1 and clears the list once the response arrives, while
 * load-more appends rows and advances pageIndex. cancelBlack sends a delete for one row's IP and
 * drops that row only after the server accepts it. init must run before initClick, because the
 * listeners attach to the views and adapter that init creates.
 */
package com.velmenex.asproject.wutongphxxb.bidding;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.adapter.MyBidBlackListAdapter;
import com.velmenex.asproject.wutongphxxb.bean.BidBlackListResult;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Tools;
import com.velmenex.asproject.wutongphxxb.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 出价IP黑名单
 */
public class BidBlackListActivity extends BaseMeActivity{
    private SmartRefreshLayout srl ;
    private RecyclerView rl ;

    private MyBidBlackListAdapter adapter ;
    /**
     * One-based number of the next page to request; it only advances after a non-empty page
     * arrives, so a failed or empty load asks for the same page again.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bid_black_list);

        init();
        initClick();
        showProgressDialog();
        requestBidBlackListData(true);
    }

    private void requestBidBlackListData(boolean isFirst){
        // A refresh restarts paging from page 1 before the request is built.
        if (isFirst){
            pageIndex=1;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("cust_id",String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        map.put("pageIndex",String.valueOf(pageIndex));
        map.put("pageSize","20");
        map.put("jsonDataType", "jsonObject");
        HttpUtilNew.Companion.getInstance().getService().requestBidBlackListData(map).enqueue(new BaseCallback<BaseResult<BidBlackListResult>>() {
            @Override
            protected void onSuccess(BaseResult<BidBlackListResult> result) {
                dismissProgressDialog();
                // Old rows are cleared only on success, so a failed refresh leaves the current
                // list on screen.
                if (isFirst){
                    adapter.replaceData(new ArrayList<>());
                    srl.finishRefresh();
                    srl.setNoMoreData(false);
                }
                BidBlackListResult data = result.getData();
                // Example: after pages 1 and 2 load, pageIndex is 3; if page 3 comes back empty,
                // the footer switches to no-more-data and pageIndex stays 3.
                if (!Utils.isListEmpty(data.getList())){
                    adapter.addData(data.getList());
                    pageIndex++;
                    srl.finishLoadMore();
                }else {
                    srl.finishLoadMoreWithNoMoreData();
                }
                // The empty view appears only when no rows remain after this page is merged, not
                // merely when this page was empty.
                if (Utils.isListEmpty(adapter.getData())){
                    adapter.showEmptyView("您还没有黑名单哦");
                }
            }

            @Override
            protected void onFail(int error, String errorMsg) {
                dismissProgressDialog();
                // A failure may come from either a refresh or a load-more, so both animations are
                // stopped.
                srl.finishRefresh();
                srl.finishLoadMore();
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    private void initClick(){
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestBidBlackListData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestBidBlackListData(true);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
                // Only the tv_join child view in a row triggers removal; other child clicks are
                // ignored.
                if (view.getId() == R.id.tv_join){
                   cancelBlack(pos);
                }
            }
        });
    }

    //取消黑名单
    private void cancelBlack(final int pos){
        HashMap<String, String> map = new HashMap<>();
        map.put("cust_id",String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        // The IP is taken from the adapter row at the clicked position.
        map.put("ip",adapter.getData().get(pos).getIp());
        showProgressDialog();
        HttpUtilNew.Companion.getInstance().getService().deleteBiddingPriceBlackData(map).enqueue(new BaseCallback<BaseResult<String>>() {
            @Override
            protected void onSuccess(BaseResult<String> result) {
                dismissProgressDialog();
                // The toast reads the IP from the row at pos before adapter.remove drops that row.
                ToastUtils.showToast("IP地址"+ Tools.getIpHide(adapter.getData().get(pos).getIp())+"已取消黑名单");
                adapter.remove(pos);
            }

            @Override
            protected void onFail(int error, String errorMsg) {
                dismissProgressDialog();
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    private void init() {
        srl=findViewById(R.id.srl);
        rl=findViewById(R.id.rl);

        // The adapter is bound here so that later calls to showEmptyView and the child-click
        // listener set in initClick act on this list.
        rl.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyBidBlackListAdapter();
        adapter.bindToRecyclerView(rl);
    }

    @Override
    public void onClick(View view) {
        // Only the back view is handled; it closes the screen.
        if (view.getId() == R.id.im_back){
            finish();
        }
    }
}
