/*
 * Shows the current user's bidding goods lines in a pull-to-refresh list that pages through a
 * server request, and lets each row be deleted, started, paused or opened in a detail screen.
 * onCreateView wires the views, fires the first page request and then builds the adapter over the
 * same biddings list that the request callbacks fill. pid holds the next page to ask for: a
 * first-load request resets it to 1, and each page that returns rows moves it on by one. Deleting
 * a row, or coming back from either launched screen, reloads from page one, while start and pause
 * only show a toast.
 */
package com.velmenex.asproject.wutongphxxb.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutgood.GoodSourceManagerActivity;
import com.velmenex.asproject.wutongphxxb.adapter.BidRecyclerAdapter;
import com.velmenex.asproject.wutongphxxb.bean.Bidding;
import com.velmenex.asproject.wutongphxxb.bean.SpeLineMaxBidPushBean;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.Utils;
import com.velmenex.asproject.wutongphxxb.view.PullToOperateRecyclerView;
import com.velmenex.asproject.wutongphxxb.view.dialog.DeleteCarSourceSureDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的货源 --- 竞价管理fragment
 */
public class GoodSourceBidFragment extends BaseFragment {
    /**
     * Inflated root, kept so initView and initAdapter can look up child views and hand it to
     * setRootView.
     */
    private View view;
    private PullToOperateRecyclerView mRecyclerView;
    private BidRecyclerAdapter mAdapter;
    /**
     * The one list shared with the adapter; it is cleared and refilled in place, never replaced,
     * and the positions passed to the row callbacks index into it.
     */
    private ArrayList<Bidding> biddings = new ArrayList<>();
    private WtUser wtUser;
    private FrameLayout flContent;
    /**
     * Next page number to request; starts at 1.
     */
    private int pid = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bid_manager, null);
        // initView must come first because the request made in initData calls
        // mRecyclerView.setRefresh(); the reply callback uses mAdapter, so initAdapter must also
        // have run before a reply is handled.
        initView();
        initData();
        initAdapter();
        return view;
    }

    @Override
    public void showNoDataHint(FrameLayout fl_content, String noDataHint, String buttonHint, OnInternetErrClickListener onInternetErrClickListener) {
        // The fl_content argument is ignored and the flContent field is passed up instead, so
        // callers may pass null, as the empty-list case does.
        super.showNoDataHint(flContent, noDataHint, buttonHint, onInternetErrClickListener);
    }

    @Override
    protected void initData() {
        // wtUser is set only here, and every list request reads its userId, so this must run
        // before any refresh or load-more.
        wtUser = WTUserManager.INSTANCE.getCurrentUser();
        if (biddings != null) {
            biddings.clear();
        }

        // Both request callbacks dismiss this dialog.
        showProgressDialog();
        requestGoodSourceBidData(true);
    }

    /**
     * With isFirst true, page 1 is fetched and replaces the list; with false, the page at the
     * current pid is appended.
     */
    private void requestGoodSourceBidData(boolean isFirst) {
        if (isFirst) {
            pid = 1;
            mRecyclerView.setRefresh();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", wtUser.userId);
        map.put("pid", pid);
        map.put("type", "getGoodsLine");
        map.put("jsonDataType", "jsonArray");

        HttpUtil.Companion.getInstance().getService().requestBidData(map).enqueue(new BaseCallback<BaseResult<ArrayList<Bidding>>>() {
            @Override
            protected void onSuccess(BaseResult<ArrayList<Bidding>> resultType) {
                dismissProgressDialog();
                // Clearing on the reply instead of before the request keeps the old rows on screen
                // until new data arrives.
                if (isFirst) {
                    biddings.clear();
                }

                ArrayList<Bidding> data = resultType.getData();
                if (!Utils.isListEmpty(data)) {
                    dismissNoDataHint();
                    biddings.addAll(data);
                    mAdapter.setBiddings(biddings);
                    // pid advances only when a page had rows: after pages 1 and 2 return rows it
                    // is 3, and an empty page 3 leaves it at 3 and shows the all-loaded toast.
                    pid += 1;
                } else if (!isFirst) {
                    showShortString("已经加载全部数据");
                }

                mRecyclerView.setViewBack();
                mAdapter.notifyDataSetChanged();
                // Checked after merging, so an empty load-more page leaves the existing rows
                // showing and the hint hidden.
                if (Utils.isListEmpty(biddings)) {
                    // This shows whenever the list holds no rows. The button opens the goods
                    // manager, and its result (code 12) reloads this list.
                    showNoDataHint(null, "没有竞价的货源", "去竞价", new OnInternetErrClickListener() {
                        @Override
                        public void reload() {
                            startActivityForResult(new Intent().setClass(mActivity, GoodSourceManagerActivity.class), 12);
                        }
                    });
                } else {
                    dismissNoDataHint();
                }
            }

            @Override
            protected void onFail(int code, String msg) {
                dismissProgressDialog();
                mRecyclerView.setViewBack();
                // The server message is shown in the content frame with no button; the list is not
                // cleared on failure.
                showNoDataHint(flContent, msg, null, null);
            }
        });
    }

    @Override
    protected void initView() {
        mRecyclerView = getChildView(view, R.id.rv_bid_manager);
        mRecyclerView.setCanParentScroll(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        flContent = getChildView(view, R.id.fl_content);
    }

    /**
     * 删除
     */
    public void delete(int position) {
        showProgressDialog();
        HashMap map = new HashMap<>();
        map.put("state", "1");
        map.put("type", "updateGoodsLine");
        map.put("cust_id", "" + WTUserManager.INSTANCE.getCurrentUser().userId);
        // Here uid carries the row's line id and cust_id the user id, unlike the list request,
        // where uid is the user id.
        map.put("uid", "" + biddings.get(position).getLine_id());
        map.put("jsonDataType", "jsonObject");

        HttpUtil.Companion.getInstance().getService().requestSpeLineMaxBidPushData2(map).enqueue(new BaseCallback<BaseResult<SpeLineMaxBidPushBean>>() {
            @Override
            protected void onSuccess(BaseResult<SpeLineMaxBidPushBean> resultType) {
                dismissProgressDialog();
                showShortToast("删除成功");

                requestGoodSourceBidData(true);
            }

            @Override
            protected void onFail(int code, String msg) {
                dismissProgressDialog();
                showShortToast(msg);
            }
        });
    }

    /**
     * The position is captured when the dialog opens and used only if the user confirms.
     */
    private void showDeleteSureDialog(final int position) {
        final DeleteCarSourceSureDialog dialog = new DeleteCarSourceSureDialog(getContext(), R.style.DialogTransparentStyle, "", "确认删除吗？", "取消", "确定");
        dialog.setClickListener(new DeleteCarSourceSureDialog.OnClickListener() {
            @Override
            public void sure() {
                dialog.dismiss();
                delete(position);
            }

            @Override
            public void cancel() {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void initAdapter() {
        mAdapter = new BidRecyclerAdapter(biddings, mActivity);
        mAdapter.setOnDeleteClickListener(new BidRecyclerAdapter.OnDeleteClickListener() {
            @Override
            public void onDelete(int position) {
                showDeleteSureDialog(position);
            }
        });

        mAdapter.setOnEditClickListener(new BidRecyclerAdapter.OnEditClickListener() {
            @Override
            public void onEdit(int position) {
                toBidDetail(position);
            }
        });

        mAdapter.setOnStartCheckedChangeListener(new BidRecyclerAdapter.OnStartCheckedChangeListener() {
            @Override
            public void onCheckedChange(int position, boolean isChecked) {
                // A checked switch sends stopBid (state "5") and an unchecked one startBid (state
                // "4"); neither reloads the list afterwards.
                if (isChecked) {
                    stopBid(position);
                } else {
                    startBid(position);
                }
            }
        });

        mRecyclerView.setRootView(view);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setCanParentScroll(true);

        // Pull-down restarts from page one; load-more appends the page at the current pid.
        mRecyclerView.setOnRefreshListener(new PullToOperateRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestGoodSourceBidData(true);
            }
        });

        mRecyclerView.setOnLoadMoreListener(new PullToOperateRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestGoodSourceBidData(false);
            }
        });
    }

    /**
     * 开始竞价
     */
    public void startBid(int position) {
        // Same request as delete but with state "4"; on failure an empty server message falls back
        // to a fixed text.
        showProgressDialog();
        HashMap map = new HashMap<>();
        map.put("state", "4");
        map.put("type", "updateGoodsLine");
        map.put("cust_id", "" + WTUserManager.INSTANCE.getCurrentUser().userId);
        map.put("uid", "" + biddings.get(position).getLine_id());
        map.put("jsonDataType", "jsonObject");

        HttpUtil.Companion.getInstance().getService().requestSpeLineMaxBidPushData2(map).enqueue(new BaseCallback<BaseResult<SpeLineMaxBidPushBean>>() {
            @Override
            protected void onSuccess(BaseResult<SpeLineMaxBidPushBean> resultType) {
                dismissProgressDialog();
                showShortToast("开始竞价成功");
            }

            @Override
            protected void onFail(int code, String msg) {
                dismissProgressDialog();
                if (!TextUtils.isEmpty(msg)) {
                    showShortToast(msg);
                } else {
                    showShortToast("开始竞价失败");
                }
            }
        });
    }

    /**
     * 暂停竞价
     */
    public void stopBid(int position) {
        // Same request as startBid but with state "5", with the same fallback when the failure
        // message is empty.
        showProgressDialog();
        HashMap map = new HashMap<>();
        map.put("state", "5");
        map.put("type", "updateGoodsLine");
        map.put("cust_id", "" + WTUserManager.INSTANCE.getCurrentUser().userId);
        map.put("uid", "" + biddings.get(position).getLine_id());
        map.put("jsonDataType", "jsonObject");

        HttpUtil.Companion.getInstance().getService().requestSpeLineMaxBidPushData2(map).enqueue(new BaseCallback<BaseResult<SpeLineMaxBidPushBean>>() {
            @Override
            protected void onSuccess(BaseResult<SpeLineMaxBidPushBean> resultType) {
                dismissProgressDialog();
                showShortToast("暂停竞价成功");
            }

            @Override
            protected void onFail(int code, String msg) {
                dismissProgressDialog();
                if (!TextUtils.isEmpty(msg)) {
                    showShortToast(msg);
                } else {
                    showShortToast("暂停竞价失败");
                }
            }
        });
    }

    /**
     * 跳转到竞价详情页面
     */
    public void toBidDetail(int position) {
        // Passes the row's area ids, line id, state and px; AREA_DATA joins formatAreaSpace called
        // with true and with false, with a spaced "[IMG]" marker between them.
        Bidding bidding = biddings.get(position);

        Intent intent = new Intent().setClass(mActivity, BidDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("bid_type", 2);
        bundle.putString("from_area", "" + bidding.getFrom_area_id());
        bundle.putString("to_area", "" + bidding.getTo_area_id());
        bundle.putString("AREA_DATA", AreaUtils.formatAreaSpace(bidding, " ", true) + "    [IMG]    " + AreaUtils.formatAreaSpace(bidding, " ", false));
        bundle.putString("line_id", "" + bidding.getLine_id());
        bundle.putInt("bidState", bidding.getState());
        bundle.putInt("bidPX", bidding.getPx());

        intent.putExtras(bundle);
        // Request code 0 makes onActivityResult reload the list when the detail screen returns.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so returning from either screen by any means reloads
        // through initData; other request codes do nothing.
        switch (requestCode) {
            case 0:
                initData();
                break;
            case 12:
                initData();
                break;
        }
    }
}
