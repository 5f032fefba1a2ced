/*
 * Shows the current user's bid car-source lines in a pull-to-refresh list where each row can be
 * deleted, started, paused or opened in detail. Loading is paged: requestCarSourceBidData fetches
 * page pid, appends the rows to biddings and advances pid, and a refresh resets both. Each row
 * action posts an updateCarLine request keyed by the row's line id, and its state value (1, 2 or
 * 3) selects the operation. Coming back from the detail or create screen, or a successful delete,
 * reloads the list from page one through initData.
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
import com.velmenex.asproject.wutongphxxb.aboutcar.CarSourceManageNewActivity;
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
 * 车源列表
 */
public class CarSourceBidFragment extends BaseFragment {
    /**
     * Root layout inflated in onCreateView; initView and initAdapter look up child views in it,
     * and the recycler view is given it as its root view.
     */
    private View view;
    private PullToOperateRecyclerView mRecyclerView;
    /**
     * Rows gathered across all loaded pages. Adapter positions index into this list, so it must
     * stay in step with what the adapter shows.
     */
    private ArrayList<Bidding> biddings=new ArrayList<>();
    private BidRecyclerAdapter mAdapter;
    private FrameLayout flContent;
    private WtUser wtUser;
    /**
     * Starts at 1 and advances only after a non-empty page, so a load-more that returns nothing
     * asks for the same page again next time.
     */
    private int pid=1;//分页索引
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null parent means the layout's root params are not resolved against the container.
        view=inflater.inflate(R.layout.fragment_bid_manager,null);
        // initView must come first, because the request started by initData calls
        // mRecyclerView.setRefresh() straight away.
        initView();
        initData();
        initAdapter();
        return view;
    }

    protected void initData() {
        // requestCarSourceBidData reads wtUser.userId, so this assignment must run before any list
        // request.
        wtUser= WTUserManager.INSTANCE.getCurrentUser();
        showProgressDialog();
        requestCarSourceBidData(true);
    }

    public void showNoDataHint(FrameLayout frameLayout,String tipText, String buttonText, OnInternetErrClickListener onInternetErrClickListener) {
        // Always hands flContent to the base method, so the frameLayout argument has no effect,
        // including the null passed on the empty-list path.
        super.showNoDataHint(flContent, tipText, buttonText, onInternetErrClickListener);
    }

    /**
     * 获取车源列表数据
     */
    private void requestCarSourceBidData(boolean isFirst){
        if (isFirst) {//首次或刷新需要先清0
            pid=1;
            mRecyclerView.setRefresh();
        }
        // uid and pid select the user and the page, and type names the server action; jsonDataType
        // is jsonArray here and jsonObject in the single-object update requests below, matching
        // each result type.
        HashMap<String,Object> map=new HashMap<>();
        map.put("uid",wtUser.userId);
        map.put("pid",pid);
        map.put("type","getCarLine");
        map.put("jsonDataType","jsonArray");
        HttpUtil.Companion.getInstance().getService().requestBidData(map)
                .enqueue(new BaseCallback<BaseResult<ArrayList<Bidding>>>( ) {
                    @Override
                    protected void onSuccess(BaseResult<ArrayList<Bidding>> response) {
                        dismissProgressDialog();
                        if (isFirst) {//首次需要先清空数据
                            biddings.clear();
                        }
                        ArrayList<Bidding> biddingTempList=response.getData();
                        // Example: after a refresh pid is 1, a non-empty first page is appended
                        // and pid becomes 2, so the next load-more asks for page 2. If that page
                        // comes back empty, pid stays 2 and the toast reports that everything is
                        // loaded.
                        if (!Utils.isListEmpty(biddingTempList)) {
                            dismissNoDataHint();
                            biddings.addAll(biddingTempList);
                            mAdapter.setBiddings(biddings);
                            pid++;
                        }else {
                            if(!isFirst)
                                showShortString("已经加载全部数据");
                        }
                        // Runs on every success, whether the page is empty or not, to end the
                        // refresh or load-more state.
                        mRecyclerView.setViewBack();
                        mAdapter.notifyDataSetChanged();
                        // 请求返回数据判断
                        if(Utils.isListEmpty(biddings)){
                            // The hint depends on the accumulated list, not the last page, so an
                            // empty load-more after earlier pages keeps the rows visible.
                            showNoDataHint(null,"没有竞价的车源", "去竞价",
                                    new OnInternetErrClickListener() {
                                        // Request code 12 makes onActivityResult reload the list
                                        // when the create screen returns.
                                        @Override
                                        public void reload() {
                                            // 没有车源，去竞价
                                            startActivityForResult(new Intent(mActivity, CarSourceManageNewActivity.class),12);
                                        }
                                    });
                        }else{
                            dismissNoDataHint();
                        }
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        // On failure pid and biddings are left unchanged, and the server message
                        // is shown in flContent as a hint with no button.
                        dismissProgressDialog();
                        mRecyclerView.setViewBack();
                        showNoDataHint(flContent, msg,null,null);
                    }
                });
    }

    protected void initView() {
        mRecyclerView= (PullToOperateRecyclerView) getChildView(view,R.id.rv_bid_manager);
        mRecyclerView.setCanParentScroll(true);//是否可以父控件滑动
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        flContent = (FrameLayout) getChildView(view, R.id.fl_content);
    }

    public void initAdapter(){
        // The adapter is built on the fragment's biddings list; its callbacks report positions
        // that the handlers below use to index biddings.
        mAdapter=new BidRecyclerAdapter(biddings,mActivity);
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
            // A checked switch leads to stopBid and an unchecked one to startBid; the two requests
            // differ only in the state value they send, 2 or 3.
            @Override
            public void onCheckedChange(int position, boolean isChecked) {
                if (isChecked) {//checked，现在是开始竞价
                    stopBid(position);
                } else {
                    startBid(position);
                }
            }
        });
        mRecyclerView.setRootView(view);
        mRecyclerView.setAdapter(mAdapter);
        // Pull-down reloads from page one and replaces the list on success; pull-up appends the
        // next page.
        mRecyclerView.setOnRefreshListener(new PullToOperateRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestCarSourceBidData(true);
            }
        });
        mRecyclerView.setOnLoadMoreListener(new PullToOperateRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestCarSourceBidData(false);
            }
        });
    }

    private void showDeleteSureDialog(final int position){
        // The title is empty; only sure() goes on, and it dismisses the dialog before the delete
        // request starts.
        final DeleteCarSourceSureDialog dialog=new DeleteCarSourceSureDialog(getContext(),R.style.DialogTransparentStyle,
                "","确认删除吗？","取消","确定");
        dialog.setClickListener(new DeleteCarSourceSureDialog.OnClickListener() {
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

    /** 删除 **/
    public void delete(int position){
        // 请求接口
        showProgressDialog();

        // State 1 with type updateCarLine is the delete request. The uid key carries the row's
        // line id while cust_id carries the user id, and position must be a valid index into
        // biddings or get throws.
        HashMap<String,Object> map=new HashMap<>();
        map.put("state","1");
        map.put("type","updateCarLine");
        map.put("cust_id",""+ WTUserManager.INSTANCE.getCurrentUser().userId);
        map.put("uid",""+biddings.get(position).getLine_id());
        map.put("jsonDataType","jsonObject");
        HttpUtil.Companion.getInstance().getService().requestSpeLineMaxBidPushData2(map)
                .enqueue(new BaseCallback<BaseResult<SpeLineMaxBidPushBean>>( ) {
                    @Override
                    protected void onSuccess(BaseResult<SpeLineMaxBidPushBean> response) {
                        dismissProgressDialog();
                        showShortToast("删除成功");
                        // initData reloads page one and replaces the list only when its own
                        // response arrives; this notify runs before that, so it redraws the
                        // current rows.
                        initData();
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        dismissProgressDialog();
                        showShortToast( msg);
                    }
                });
    }

    /** 开始竞价 **/
    public void startBid(int position){
        // 请求接口
        showProgressDialog();

        HashMap<String,Object> map=new HashMap<>();
        // The same request as delete but with state 3; the list is not reloaded on success, so the
        // row keeps whatever its switch already shows.
        map.put("state","3");
        map.put("type","updateCarLine");
        map.put("cust_id",""+ WTUserManager.INSTANCE.getCurrentUser().userId);
        map.put("uid",""+biddings.get(position).getLine_id());
        map.put("jsonDataType","jsonObject");
        HttpUtil.Companion.getInstance().getService().requestSpeLineMaxBidPushData2(map)
                .enqueue(new BaseCallback<BaseResult<SpeLineMaxBidPushBean>>( ) {
                    @Override
                    protected void onSuccess(BaseResult<SpeLineMaxBidPushBean> response) {
                        dismissProgressDialog();
                        showShortToast("开始竞价成功");
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        dismissProgressDialog();
                        // An empty server message falls back to a fixed failure text.
                        if(!TextUtils.isEmpty(msg)){
                            showShortToast(msg);
                        }else{
                            showShortToast("开始竞价失败");
                        }
                    }
                });

    }

    /** 停止竞价 **/
    public void stopBid(int position){
        // 请求接口
        showProgressDialog();

        HashMap<String,Object> map=new HashMap<>();
        // The same as startBid but with state 2, and again nothing is refreshed afterwards.
        map.put("state","2");
        map.put("type","updateCarLine");
        map.put("cust_id",""+ WTUserManager.INSTANCE.getCurrentUser().userId);
        map.put("uid",""+biddings.get(position).getLine_id());
        map.put("jsonDataType","jsonObject");
        HttpUtil.Companion.getInstance().getService().requestSpeLineMaxBidPushData2(map)
                .enqueue(new BaseCallback<BaseResult<SpeLineMaxBidPushBean>>( ) {
                    @Override
                    protected void onSuccess(BaseResult<SpeLineMaxBidPushBean> response) {
                        dismissProgressDialog();
                        showShortToast("暂停竞价成功");
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        dismissProgressDialog();
                        if(!TextUtils.isEmpty(msg)){
                            showShortToast(msg);
                        }else{
                            showShortToast("暂停竞价失败");
                        }
                    }
                });

    }

    /**
     * 跳转竞价明细
     */
    public void toBidDetail(int position) {
        Bidding bid=biddings.get(position);
        Intent intent = new Intent().setClass(mActivity, BidDetailActivity.class);
        Bundle bundle = new Bundle();
        // BidDetailActivity receives bid_type 0 plus the row's area ids, line id, state and px;
        // ids are passed as strings by concatenating with an empty string.
        bundle.putInt("bid_type", 0);
        bundle.putString("from_area", "" + bid.getFrom_area_id());
        bundle.putString("to_area", "" + bid.getTo_area_id());
        // Joins two formatAreaSpace results, which differ only in the boolean flag, with a fixed
        // [IMG] separator padded by four spaces on each side.
        bundle.putString("AREA_DATA", AreaUtils.formatAreaSpace(bid," ",true)+"    [IMG]    "+AreaUtils.formatAreaSpace(bid," ",false));
        bundle.putString("line_id",""+bid.getLine_id());
        bundle.putInt("bidState",bid.getState());
        bundle.putInt("bidPX",bid.getPx());
        intent.putExtras(bundle);
        // Request code 0 lets onActivityResult reload the list when the detail screen closes.
        startActivityForResult(intent, 0);
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes reload from page one through initData whatever the resultCode is; any
        // other code does nothing.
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
