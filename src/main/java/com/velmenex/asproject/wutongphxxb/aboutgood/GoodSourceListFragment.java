/*
 * Shows a pull-to-refresh, load-more list of goods sources, with GoodSourceListPresenter fetching
 * the data and calling back into the fragment's view methods (showData, loadMore, showNoMoreData
 * and the empty or error hints). onCreateView inflates the layout, makes sure a presenter and a
 * dialog listener exist, binds the views in initView, sets the layout manager in initData, and may
 * ask the presenter to locate. showData builds the adapter and wires the refresh and load-more
 * gestures; each gesture sets the presenter's pull flag before it requests data. Tapping an item
 * first checks VIP status, then opens the detail screen with request code 3, and an OK result from
 * it reloads the list.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutgood.presenter.GoodSourceListPresenter;
import com.velmenex.asproject.wutongphxxb.aboutgood.view.IGoodSourceListView;
import com.velmenex.asproject.wutongphxxb.aboutmine.OpenVipActivity;
import com.velmenex.asproject.wutongphxxb.adapter.GoodSourceRecyclerAdapter;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment;
import com.velmenex.asproject.wutongphxxb.view.SampleDialog;

import java.util.ArrayList;

public class GoodSourceListFragment extends BaseFragment implements IGoodSourceListView {
    /**
     * Set by the two-argument constructor, or lazily in onCreateView, so it is non-null once the
     * view exists.
     */
    public GoodSourceListPresenter mPresenter;

    private View view;

    private RecyclerView rvGoodSourceList;
    private GoodSourceRecyclerAdapter mAdapter;
    private FrameLayout flContent;

    //下拉刷新
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Called on every showData; it may stay null if neither the constructor nor the host activity
     * supplies one.
     */
    private finishInitData finishInitDataListener;

    public interface finishInitData{
        void showFpDialog();
    }

    /**
     * Builds the presenter from the given context before the fragment is attached; the no-argument
     * constructor leaves presenter and listener null for onCreateView to fill.
     */
    public GoodSourceListFragment(Context context, finishInitData finishInitData) {
        mPresenter = new GoodSourceListPresenter(context,this);
        this.finishInitDataListener = finishInitData;
    }

    public GoodSourceListFragment() {
    }

    @Override
    protected void initData() {
        // Must run after initView, because rvGoodSourceList is only assigned there.
        rvGoodSourceList.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Override
    protected void initView() {
        flContent = (FrameLayout) getChildView(view,R.id.fl_content);
        rvGoodSourceList = (RecyclerView) getChildView(view, R.id.rv_good_source_list);
        smartRefreshLayout = (SmartRefreshLayout) getChildView(view, R.id.smartLayout);
        ClassicsHeader chHead = (ClassicsHeader) getChildView(view, R.id.classics_head);
        ClassicsFooter chFoot = (ClassicsFooter) getChildView(view, R.id.footer);
        // Registering the layout's header and footer, then enabling both, turns on pull-down
        // refresh and pull-up load-more.
        smartRefreshLayout.setRefreshHeader(chHead);
        smartRefreshLayout.setRefreshFooter(chFoot);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_good_source_list, container, false);
        // Covers the no-argument construction path, where no presenter was made yet.
        if (mPresenter == null) {
            mPresenter = new GoodSourceListPresenter(mActivity, this);
        }
        // Falls back to the host activity as the listener only when it implements finishInitData.
        if (finishInitDataListener == null && mActivity instanceof finishInitData) {
            finishInitDataListener = (finishInitData) mActivity;
        }
        initView();
        initData();
        // The cast requires the host to be SearchGoodSourceActivity; only when its withLocation
        // flag is false does the presenter locate.
        if (!(((SearchGoodSourceActivity) mActivity).withLocation)){
            mPresenter.locate();
        }
        return view;
    }


    @Override
    public void setViewBack() {
        // Clears the presenter's pull flag, which the refresh and load-more listeners set to true.
        mPresenter.setPull(false);
    }

    @Override
    public void setFromArea(Area area) {
        ((SearchGoodSourceActivity) (SearchGoodSourceActivity)mActivity).cbFrom.setText(!TextUtils.isEmpty(area.getShi()) ? area.getShi().replace("市","") : "");
        ((SearchGoodSourceActivity) (SearchGoodSourceActivity)mActivity).cbFrom.setTextColor(getResources().getColor(R.color.home_33848));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3 matches the request code used in toGoodSourceDetail, so an OK result from the detail
        // screen reloads the list.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            mPresenter.reLoad();
        }
    }

    @Override
    public void showNoDataHint() {
        super.showNoDataHint(flContent, "", "", null);
    }

    /**
     * Ignores the layout argument and always uses flContent.
     */
    @Override
    public void showNoDataHint(FrameLayout layout, String title, String message,
            BaseFragment.OnInternetErrClickListener listener) {
        super.showNoDataHint(flContent, title, message, listener);
    }

    @Override
    public void showInternetErr() {
        // A tap on retry asks the presenter to refresh.
        showInternetErr(flContent, new OnInternetErrClickListener() {
            @Override
            public void reload() {
                mPresenter.refreshData();
            }
        });
    }

    @Override
    public void showData(ArrayList<GoodsSource> goodsSourceArrayList) {
        if (finishInitDataListener != null) {
            finishInitDataListener.showFpDialog();
        }
        // Each call replaces the adapter with a new one over the given list, so a refresh starts
        // from a fresh adapter.
        mAdapter = new GoodSourceRecyclerAdapter(mActivity, goodsSourceArrayList);
        mAdapter.setOnGoodSourceItemClickListener(new GoodSourceRecyclerAdapter.OnGoodSourceItemClickListener() {
            @Override
            public void Click(GoodsSource goodsSource) {
                toGoodSourceDetail(goodsSource);
            }

            @Override
            public void Call(GoodsSource goodsSource) {

            }
        });
        rvGoodSourceList.setAdapter(mAdapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner is closed at once, before data arrives; the presenter is then told
                // this is a pull action and asked for the first page.
                smartRefreshLayout.finishRefresh();
                mPresenter.setPull(true);
                mPresenter.refreshData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                smartRefreshLayout.finishLoadMore();
                mPresenter.setPull(true);
                mPresenter.loadMoreData();
            }
        });
        // Clears the no-more-data state set by showNoMoreData, so load-more works again after new
        // data.
        smartRefreshLayout.setNoMoreData(false);
    }


    @Override
    public void firstLoadMore(ArrayList<GoodsSource> goodsSourceArrayList) {
    }

    @Override
    public void loadMore(ArrayList<GoodsSource> goodsSourceArrayList) {
        // Pages arriving before showData has made an adapter are dropped; otherwise the adapter
        // takes the whole list passed in and redraws.
        if (mAdapter != null) {
            mAdapter.setGoodsSourceArrayList(goodsSourceArrayList);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void toGoodSourceDetail(GoodsSource goodsSource) {
        WtUser wtUser = WTUserManager.INSTANCE.getCurrentUser();
        // With no current user, the tap does nothing.
        if (wtUser == null) {
            return ;
        }
        int userVip =  wtUser.getUserVip();
        int isvip = goodsSource.getIsvip();
        // The dialog appears only when both values are 0; for example userVip 0 with isvip 1 goes
        // straight to the detail, and userVip 1 always does.
        if ((userVip==0) &&(isvip == 0)){
            showDialog("温馨提示", "物信通会员可以查看，是否开通？", 1, "否", "是", new SampleDialog.OnClickListener() {
                @Override
                public void onPositive() {
                    // The positive button opens OpenVipActivity and closes the dialog; the
                    // negative one only closes it.
                    startActivity(new Intent().setClass(mActivity, OpenVipActivity.class));
                    dismissDialog();
                }

                @Override
                public void onNegative() {
                    dismissDialog();
                }
            });
            return;
        }
        Intent intent = new Intent();
        intent.setClass(mActivity, GoodSourceDetailNewActivity.class);
        Bundle bundle = new Bundle();
        // The source is handed over as a Gson JSON string under the key good_source.
        bundle.putString("good_source", new Gson().toJson(goodsSource));
        intent.putExtras(bundle);
        startActivityForResult(intent, 3);
    }

    @Override
    public void toGoodSourceDetail(boolean judgment, String originPhone, String originId) {

    }

    @Override
    public void showDialog(String title, String message) {

    }

    @Override
    public void showNoMoreData() {
            // Shows the footer's no-more-data state, stopping further load-more until showData
            // resets it.
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void toCall() {

    }

}
