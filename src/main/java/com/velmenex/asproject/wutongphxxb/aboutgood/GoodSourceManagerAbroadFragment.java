/*
 * Shows the abroad goods-source list with pull-to-refresh and load-more, and lets the user publish
 * a new source. onCreateView builds the presenter, wires the views, adapter and refresh listeners,
 * then asks the presenter for the first load. The presenter answers through refreshData, which
 * either replaces the list or appends a page, then pushes the result to the adapter. Row actions
 * from the adapter (the accept toggle and republish) pass their position and id straight to the
 * presenter. Coming back from the publish screen with request code 1 reloads the list.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.aboutgood.presenter.GoodSourceManagerAbroadPresenter;
import com.velmenex.asproject.wutongphxxb.aboutgood.view.IGoodSourceManagerAbroadView;
import com.velmenex.asproject.wutongphxxb.adapter.GoodSourceManagerAbraodRecyclerAdapter;
import com.velmenex.asproject.wutongphxxb.bean.GoodsNationSource;
import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodSourceManagerAbroadFragment extends BaseFragment implements IGoodSourceManagerAbroadView,View.OnClickListener{
    private View view;
    private Button btnNew;
    private RecyclerView rvManager;
    private GoodSourceManagerAbraodRecyclerAdapter mAdapter;
    private GoodSourceManagerAbroadPresenter mPresenter;
    private SmartRefreshLayout smartRefreshLayout;
    private ClassicsHeader header;
    private ClassicsFooter footer;
    private FrameLayout flContent;
    private List<GoodsNationSource> mlist;
    private Handler mHandler = new Handler();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be inflated first, because initView looks up every child through this
        // view.
        view =inflater.inflate(R.layout.fragment_good_source_abroad_manager, container, false);
        // The presenter is created before the adapter and refresh listeners are set up, since
        // every listener calls into it.
        mPresenter=new GoodSourceManagerAbroadPresenter(mActivity,this);
        initView();
        // Runs after initView because it needs rvManager, smartRefreshLayout, header, footer and
        // the mlist that initView creates.
        initAdapter();
        // Starts the first load; data comes back through refreshData.
        mPresenter.initDate();
        return view;
    }


    @Override
    protected void initView() {
        // Starts as an empty list so the adapter built in initAdapter never gets null.
        mlist = new ArrayList<>();
        smartRefreshLayout=( SmartRefreshLayout)view.findViewById(R.id.smart_refresh);
        header=(ClassicsHeader) view.findViewById(R.id.huo_head);
        footer=(ClassicsFooter) view.findViewById(R.id.huo_foot);

        rvManager=(RecyclerView)view.findViewById(R.id.rv_good_source_manager);
        btnNew=(Button)view.findViewById(R.id.btn_good_source_manager);
        flContent=(FrameLayout)view.findViewById(R.id.fl_content);

        btnNew.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_good_source_manager:
                // The publish screen opens only when ActivityUtils.toLoginActivity returns true;
                // otherwise the click does nothing more here.
                if(ActivityUtils.toLoginActivity(mActivity)){
                    Intent intent = new Intent();
                    intent.setClass(mActivity, PublishGoodNewActivity.class);
                    intent.putExtra("intentType","inter");
                    // Request code 1 is the value onActivityResult checks before reloading.
                    startActivityForResult(intent,1);
                }
                break;
            default:
                break;
        }
    }

    public  void initAdapter()
    {
        // The adapter first gets this list object; refreshData later hands it whichever list mlist
        // points to.
        mAdapter=new GoodSourceManagerAbraodRecyclerAdapter(getContext(),mlist);
        mAdapter.setOnAcceptCheckedChangeListener(new GoodSourceManagerAbraodRecyclerAdapter.OnAcceptCheckedChangeListener() {
            @Override
            public void onAcceptCheckedChange(int position,String id) {
                mPresenter.acceptGood(position,id);
            }
        });
        mAdapter.setOnRePublishClickListener(new GoodSourceManagerAbraodRecyclerAdapter.OnRePublishClickListener() {
            @Override
            public void onRePublishClick(int position,String id) {
                mPresenter.rePublish(position,id);
            }
        });
        rvManager.setLayoutManager(new LinearLayoutManager(getContext()));
        rvManager.setAdapter(mAdapter);
        //下拉刷新
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);

        smartRefreshLayout.setRefreshHeader(header);
        smartRefreshLayout.setRefreshFooter(footer);
        // Pull-down asks the presenter for refreshData(false), while pull-up asks for
        // loadMoreData.
        smartRefreshLayout.setOnRefreshListener((refreshLayout) -> {
            mPresenter.refreshData(false);
        });

        smartRefreshLayout.setOnLoadMoreListener((refreshLayout) -> {
            mPresenter.loadMoreData();
        });
    }

    @Override
    public void refreshData(List<GoodsNationSource> mlist, boolean isRefresh) {
        //完成下拉刷新
        smartRefreshLayout.finishRefresh().finishLoadMore();

        // A null result leaves the current list, hint and adapter unchanged.
        if (mlist == null) {
            return;
        }
        if(this.mlist==null)
        {
            this.mlist=new ArrayList<>();
        }
        // Refresh swaps in the presenter's list object itself, while a non-refresh call appends.
        // For example, with 10 rows shown, a page of 10 gives 20 rows if isRefresh is false and 10
        // rows if it is true.
        if (isRefresh){
            //设置新的数据源
            this.mlist = mlist;
        }else {
            //添加数据
            this.mlist.addAll(mlist);
        }

        // An empty list after the merge shows the hint, and its retry button asks the presenter
        // for refreshData(true).
        if(this.mlist==null|| this.mlist.isEmpty())
        {
            showNoDataHint(null, "抱歉，没有检索到合适的货源",
                    "重新加载", () -> mPresenter.refreshData(true));
        }
        else {
            dismissNoDataHint();
        }
        // Passes the current list reference so the adapter shows the replaced or appended data.
        if(mAdapter!=null)
        {
            mAdapter.setGoodsSourceArrayList(this.mlist);
        }
    }

    /**
     * 展示数据为空的提示框
     * @param message 提示文字
     */
    @Override
    public void showNoDataHint(FrameLayout mContent, String message, String s, OnInternetErrClickListener listener) {
        // Always shown in flContent. The button text and listener passed in are forwarded.
        super.showNoDataHint(flContent, message, s, listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is the publish screen's request code; a reload happens for any result code,
        // including a cancel.
        if(requestCode==1) {
            mPresenter.refreshData();
        }
    }
}
