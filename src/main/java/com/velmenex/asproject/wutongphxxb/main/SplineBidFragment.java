/*
 * Shows the current user's special-line bids as a paged, pull-to-refresh list. From it the user
 * can start, pause or delete one line, or start and pause all lines at once. onCreateView binds
 * the views, loads page 1 and then builds the adapter, whose row callbacks lead back into delete,
 * startBid, stopBid and toBidDetail by position. All of these share the biddings list and the pid
 * page counter; requestSplineBidData resets pid on a refresh and advances it after each non-empty
 * page. Delete, the one-key operations and some results from the detail and line-management
 * screens reload page 1, while single start and pause only show a toast.
 */
package com.velmenex.asproject.wutongphxxb.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutline.ManageLineActivity;
import com.velmenex.asproject.wutongphxxb.adapter.BidRecyclerAdapter;
import com.velmenex.asproject.wutongphxxb.bean.Bidding;
import com.velmenex.asproject.wutongphxxb.bean.SpeLineMaxBidPushBean;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilWT;
import com.velmenex.asproject.wutongphxxb.utils.Utils;
import com.velmenex.asproject.wutongphxxb.view.PullToOperateRecyclerView;
import com.velmenex.asproject.wutongphxxb.view.dialog.DeleteCarSourceSureDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class SplineBidFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private View tv_close;
    private View tv_open;
    private View ll_onkey;
    private PullToOperateRecyclerView mRecyclerView;
    /**
     * Backing list shared with the adapter, which gets it in initAdapter and again through
     * setBiddings. Positions from adapter callbacks index into it, so it must match what is
     * displayed.
     */
    private ArrayList<Bidding> biddings = new ArrayList<>();
    private BidRecyclerAdapter mAdapter;
    private FrameLayout flContent;
    private WtUser wtUser;
    /**
     * Row last opened in the detail screen; only toBidDetail writes it.
     */
    private Bidding bidding;
    /**
     * Next page to request, starting at 1. It is reset to 1 on a refresh and incremented only
     * after a non-empty page, so after two pages of data pid is 3. An empty page leaves it
     * unchanged, so the next load-more asks for the same page again.
     */
    private int pid = 1;
    private LinearLayout llTip;
    private TextView tvInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bid_manager_new, null);
        // initView must run first because initData's request calls mRecyclerView.setRefresh.
        // initAdapter runs last, so the success path, which uses mAdapter, depends on the response
        // arriving after initAdapter has returned.
        initView();
        initData();
        initAdapter();
        return view;
    }

    @Override
    protected void initData() {
        // wtUser must be set before requestSplineBidData runs, because that method reads
        // wtUser.userId.
        wtUser = WTUserManager.INSTANCE.getCurrentUser();
        // The list is emptied before the request is sent, and onSuccess clears it again for the
        // same first-page load.
        if (biddings != null)
            biddings.clear();
        showProgressDialog();
        requestSplineBidData(true);
    }

    /**
     * isFirst chooses between a refresh (page 1, replacing the list) and load-more (page pid,
     * appending to it).
     */
    private void requestSplineBidData(boolean isFirst) {
        if (isFirst) {
            pid = 1;
            // Each callback below calls setViewBack afterwards to end the state started here.
            mRecyclerView.setRefresh();
        }
        HashMap<String, Object> bidParams = new HashMap<>();
        // The request carries the user id, the page number, a fixed type, listarea, and the
        // jsonDataType that matches the ArrayList payload expected by BaseResult.
        bidParams.put("uid", wtUser.userId);
        bidParams.put("pid", pid);
        bidParams.put("type", "getSpeLine");
        bidParams.put("listarea", "2");
        bidParams.put("jsonDataType", "jsonArray");
        HttpUtil.Companion.getInstance()
                .getService()
                .requestBidData(bidParams)
                .enqueue(new BaseCallback<BaseResult<ArrayList<Bidding>>>() {
                    @Override
                    protected void onSuccess(BaseResult<ArrayList<Bidding>> result) {
                        dismissProgressDialog();
                        // Clearing here as well as in initData covers pull-to-refresh and the
                        // one-key reload, which reach this path without going through initData.
                        if (isFirst) {
                            biddings.clear();
                        }
                        ArrayList<Bidding> biddingArrayList = result.getData();
                        // Only a non-empty page is appended and advances pid. For example, at pid
                        // 2 a page of 10 rows grows the list and sets pid to 3.
                        if (!Utils.isListEmpty(biddingArrayList)) {
                            biddings.addAll(biddingArrayList);
                            mAdapter.setBiddings(biddings);
                            pid++;
                        } else {
                            // An empty first page shows no toast; the no-data hint below reports
                            // it instead.
                            if (!isFirst) {
                                showShortString("已经加载全部数据");
                            }
                        }
                        // Runs on every success, empty or not, so the refresh or load-more
                        // indicator is always ended.
                        mRecyclerView.setViewBack();
                        mAdapter.notifyDataSetChanged();
                        // An empty list hides the one-key start/stop bar and offers a button
                        // to ManageLineActivity. Its result (request code 12) reloads page 1 in
                        // onActivityResult.
                        if (Utils.isListEmpty(biddings)) {
                            ll_onkey.setVisibility(View.GONE);
                            showNoDataHint(null,
                                    "没有竞价的专线",
                                    "去竞价",
                                    new OnInternetErrClickListener() {
                                        @Override
                                        public void reload() {
                                            startActivityForResult(new Intent().setClass(mActivity, ManageLineActivity.class), 12);
                                        }
                                    });
                        }else{
                            // When rows are present, the one-key bar is shown again and any
                            // earlier no-data or error hint is removed.
                            ll_onkey.setVisibility(View.VISIBLE);
                            dismissNoDataHint();
                        }


                    }

                    @Override
                    protected void onFail(int code, String errorMsg) {
                        // On failure the list and pid stay as they were. The error text is shown
                        // as the no-data hint over flContent, and ll_onkey keeps its current
                        // visibility.
                        dismissProgressDialog();
                        mRecyclerView.setViewBack();
                        showNoDataHint(flContent, errorMsg, null, null);
                    }
                });
    }


    @Override
    protected void initView() {
        mRecyclerView = getChildView(view, R.id.rv_bid_manager);
        ll_onkey = getChildView(view, R.id.ll_onkey);
        mRecyclerView.setCanParentScroll(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        flContent = getChildView(view, R.id.fl_content);
        tv_open = getChildView(view, R.id.tv_open);
        tv_open.setOnClickListener(this);
        tv_close = getChildView(view, R.id.tv_close);
        tv_close.setOnClickListener(this);
        // The tip bar is closed by its close icon and reopened by the adapter's showMSG callback,
        // which is wired in initAdapter.
        llTip = getChildView(view, R.id.ll_tip);
        tvInfo = getChildView(view, R.id.tv_info);
        ImageView imCloseTip = getChildView(view, R.id.img_close_tip);
        imCloseTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llTip.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Always draws into flContent, whatever container is passed, so callers may pass null, as the
     * empty-list branch does.
     */
    @Override
    public void showNoDataHint(FrameLayout llContent, String text, String reloadText, OnInternetErrClickListener onInternetErrClickListener) {
        super.showNoDataHint(flContent, text, reloadText, onInternetErrClickListener);
    }

    /**
     * position must index the current biddings list. The row's line id is sent as uid with state
     * 1, on the same updateSpeLine request that startBid and stopBid send with other state values.
     */
    public void delete(int position) {
        showProgressDialog();
        HashMap<String, Object> addParams = new HashMap<>();
        addParams.put("state", "1");
        addParams.put("type", "updateSpeLine");
        addParams.put("cust_id", "" + WTUserManager.INSTANCE.getCurrentUser().userId);
        addParams.put("uid", "" + biddings.get(position).getLine_id());
        addParams.put("jsonDataType", "jsonObject");
        HttpUtil.Companion.getInstance()
                .getService()
                .requestSpeLineMaxBidPushData2(addParams)
                .enqueue(new BaseCallback<BaseResult<SpeLineMaxBidPushBean>>() {
                    @Override
                    protected void onSuccess(BaseResult<SpeLineMaxBidPushBean> result) {
                        dismissProgressDialog();
                        showShortToast("删除成功");
                        // Page 1 is reloaded instead of the row being removed locally. initData
                        // empties biddings at once, so this notify shows an empty list until the
                        // new page arrives.
                        initData();
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(int code, String errorMsg) {
                        dismissProgressDialog();
                        showShortToast(errorMsg);
                    }
                });

    }


    /**
     * Must run after initView has set mRecyclerView, and it is the only place mAdapter is created.
     * Every row action from the adapter is forwarded to this fragment by position.
     */
    public void initAdapter() {


        mAdapter = new BidRecyclerAdapter(biddings, mActivity);
        mAdapter.setGetMSGListener(new BidRecyclerAdapter.onGetMSGListener() {
            @Override
            public void showMSG(String msg) {
                // A null or empty message leaves the tip bar as it is.
                if (!TextUtilWT.isEmpty(msg)) {
                    llTip.setVisibility(View.VISIBLE);
                    tvInfo.setText(msg);
                }
            }
        });
        mAdapter.setOnDeleteClickListener(new BidRecyclerAdapter.OnDeleteClickListener() {
            @Override
            public void onDelete(int i) {
                // Deletion goes through a confirmation dialog; only its sure button calls delete.
                showDeleteSureDialog(i);
            }
        });

        mAdapter.setOnEditClickListener(new BidRecyclerAdapter.OnEditClickListener() {
            @Override
            public void onEdit(int i) {
                toBidDetail(i);
            }
        });

        mAdapter.setOnStartCheckedChangeListener(new BidRecyclerAdapter.OnStartCheckedChangeListener() {
            @Override
            public void onCheckedChange(int position, boolean isChecked) {
                // A checked value calls stopBid and an unchecked value calls startBid. Neither one
                // reloads the list afterwards.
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
        // Pull-to-refresh reloads page 1 without emptying the list first. Clearing happens only in
        // onSuccess, so on failure the old rows stay.
        mRecyclerView.setOnRefreshListener(new PullToOperateRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestSplineBidData(true);
            }
        });
        // Load-more requests page pid and appends whatever rows come back.
        mRecyclerView.setOnLoadMoreListener(new PullToOperateRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestSplineBidData(false);
            }
        });


    }

    /**
     * position is captured when the dialog opens and is used as-is when sure is pressed.
     */
    private void showDeleteSureDialog(final int position) {
        final DeleteCarSourceSureDialog dialog = new DeleteCarSourceSureDialog(getContext(),
                R.style.DialogTransparentStyle,
                "",
                "确认删除吗？",
                "取消", "确定");
        dialog.setClickListener(new DeleteCarSourceSureDialog
                .OnClickListener() {
            @Override
            public void cancel() {
                dialog.dismiss();
            }

            @Override
            public void sure() {
                dialog.dismiss();
                delete(position);
            }
        });
        dialog.show();
    }

    /**
     * Sends updateSpeLine with state 3 for the row's line id. Success only shows a toast; the list
     * is not refreshed.
     */
    public void startBid(int position) {
        showProgressDialog();
        HashMap<String, Object> addParams = new HashMap<>();
        addParams.put("state", "3");
        addParams.put("type", "updateSpeLine");
        addParams.put("cust_id", "" + WTUserManager.INSTANCE.getCurrentUser().userId);
        addParams.put("uid", "" + biddings.get(position).getLine_id());
        addParams.put("jsonDataType", "jsonObject");
        HttpUtil.Companion.getInstance()
                .getService()
                .requestSpeLineMaxBidPushData2(addParams)
                .enqueue(new BaseCallback<BaseResult<SpeLineMaxBidPushBean>>() {
                    @Override
                    protected void onSuccess(BaseResult<SpeLineMaxBidPushBean> result) {
                        dismissProgressDialog();
                        showShortToast("开始竞价成功");
                    }

                    // A non-empty server message takes precedence; otherwise a fixed failure text
                    // is shown.
                    @Override
                    protected void onFail(int code, String errorMsg) {
                        dismissProgressDialog();
                        if (!TextUtils.isEmpty(errorMsg)) {
                            showShortToast(errorMsg);
                        } else {
                            showShortToast("开始竞价失败");
                        }
                    }
                });
    }

    /**
     * Sends the same request as startBid, but with state 2.
     */
    public void stopBid(int position) {
        showProgressDialog();
        HashMap<String, Object> addParams = new HashMap<>();
        addParams.put("state", "2");
        addParams.put("type", "updateSpeLine");
        addParams.put("cust_id", "" + WTUserManager.INSTANCE.getCurrentUser().userId);
        addParams.put("uid", "" + biddings.get(position).getLine_id());
        addParams.put("jsonDataType", "jsonObject");
        HttpUtil.Companion.getInstance()
                .getService()
                .requestSpeLineMaxBidPushData2(addParams)
                .enqueue(new BaseCallback<BaseResult<SpeLineMaxBidPushBean>>() {
                    @Override
                    protected void onSuccess(BaseResult<SpeLineMaxBidPushBean> result) {
                        dismissProgressDialog();
                        showShortToast("暂停竞价成功");
                    }

                    // A non-empty server message takes precedence; otherwise a fixed failure text
                    // is shown.
                    @Override
                    protected void onFail(int code, String errorMsg) {
                        dismissProgressDialog();
                        if (!TextUtils.isEmpty(errorMsg)) {
                            showShortToast(errorMsg);
                        } else {
                            showShortToast("暂停竞价失败");
                        }
                    }
                });
    }

    public void toBidDetail(int i) {
        // A position outside the list is ignored and nothing is opened.
        if (biddings != null && biddings.size() > i) {
            bidding = biddings.get(i);
            Bundle bundle = new Bundle();
            Intent detailIntent = new Intent().setClass(mActivity, BidDetailActivity.class);
            // Extras for BidDetailActivity: bid_type 1, the two area ids as strings, a display
            // text joining the two formatted areas around an [IMG] marker, the line id, the state
            // and px.
            bundle.putInt("bid_type", 1);
            bundle.putString("from_area", bidding.getFrom_area_id() + "");
            bundle.putString("to_area", bidding.getTo_area_id() + "");
            bundle.putString("AREA_DATA", AreaUtils.formatAreaSpace(bidding, " ", true) +
                    "    [IMG]    " + AreaUtils.formatAreaSpace(bidding, " ", false));
            bundle.putString("line_id", bidding.getLine_id() + "");
            bundle.putInt("bidState", bidding.getState());
            bundle.putInt("bidState", bidding.getState());
            bundle.putInt("bidPX", bidding.getPx());
            detailIntent.putExtras(bundle);
            // Request code 0 is handled in onActivityResult, which reloads only when the result
            // bundle holds isBidSuccess set to true.
            startActivityForResult(detailIntent, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; each case depends only on the request code and any extras.
        switch (requestCode) {
            case 0:
                if (null != data) {
                    Bundle bundle = data.getExtras();
                    if (null == bundle) {
                        return;
                    }
                    if (bundle.getBoolean("isBidSuccess")) {
                        initData();
                    }
                }
                break;
            // Request code 12 comes from the empty-list button and always reloads page 1, even if
            // the user just backs out.
            case 12:
                initData();

                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(tv_open)) {
            //全部开始
            oneKeyBid("0");
        } else if (v.equals(tv_close)) {
            //全部停止
            oneKeyBid("1");
        }
    }

    //operating	0 开启 1 停止
    private void oneKeyBid(String operating) {
        // Sends setSpeLine with the user id and the operating flag, acting on all lines in one
        // request.
        showProgressDialog();
        HashMap<String, Object> addParams = new HashMap<>();
        addParams.put("cust_id", "" + WTUserManager.INSTANCE.getCurrentUser().userId);
        addParams.put("operating", operating);
        addParams.put("type", "setSpeLine");
        addParams.put("jsonDataType", "jsonObject");
        HttpUtil.Companion.getInstance()
                .getService()
                .requestSpeLineMaxBidPushData2(addParams)
                .enqueue(new BaseCallback<BaseResult<SpeLineMaxBidPushBean>>() {
                    @Override
                    protected void onSuccess(BaseResult<SpeLineMaxBidPushBean> result) {
                        dismissProgressDialog();
                        // The reload runs before the toast is shown, so every row then refreshes
                        // to the state the server reports.
                        requestSplineBidData(true);
                        if ("1".equals(operating)) {
                            showShortToast("一键暂停竞价成功");
                        } else if ("0".equals(operating)) {
                            showShortToast("一键开启竞价成功");
                        }
                    }

                    @Override
                    protected void onFail(int code, String errorMsg) {
                        // A non-empty server message takes precedence; otherwise the fallback text
                        // is chosen by the operating flag.
                        dismissProgressDialog();
                        if (!TextUtils.isEmpty(errorMsg)) {
                            showShortToast(errorMsg);
                        } else {
                            if ("1".equals(operating)) {
                                showShortToast("一键暂停竞价失败");
                            } else if ("0".equals(operating)) {
                                showShortToast("一键开启竞价失败");
                            }
                        }
                    }
                });
    }
}
