/*
 * Shows a paged news list in a pull-to-refresh layout, fetching pages through the shared HTTP
 * service and opening a tapped item's url in InformationDetailsActivity. A refresh asks for page 1
 * and replaces the list, while loading more asks for page pid and appends. An empty page marks the
 * layout as having no more data until a later successful refresh lifts the flag. Views are bound
 * with ButterKnife in onCreate and unbound in onDestroy, and the network callbacks check a bound
 * view before touching the UI.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.adapter.WtInformationAdapter;
import com.velmenex.asproject.wutongphxxb.bean.InformationBean;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述:物通资讯
 */
public class WtInformationActivity extends BaseActivity implements WtInformationAdapter.informationListener {

    @BindView(R.id.classics_head)
    ClassicsHeader classicsHead;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private Unbinder unbinder;

    @BindView(R.id.footer)
    ClassicsFooter footer;
    @BindView(R.id.smartLayout)
    SmartRefreshLayout smartLayout;
    @BindView(R.id.rcy_information)
    RecyclerView rcyInformation;
    /**
     * Next page index to request, starting at 1. It resets on a successful refresh and advances
     * only after a non-empty page.
     */
    private int pid = 1;
    private WtInformationAdapter wtInformationAdapter;
    /**
     * Items from every loaded page; item clicks index into this list, so it must stay in step with
     * what the adapter shows.
     */
    private List<InformationBean> listData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wt_information);
        unbinder = ButterKnife.bind(this);
        initView();
        // Only the first load shows a progress dialog, but every callback calls
        // dismissProgressDialog, including those for later refreshes and page loads.
        showProgressDialog();
        requestInformationData(true);
    }

    private void initView() {
        tvTitle.setText("物通资讯");
        smartLayout.setRefreshHeader(classicsHead);
        smartLayout.setRefreshFooter(footer);
        smartLayout.setEnableRefresh(true);
        smartLayout.setEnableLoadMore(true);
        smartLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestInformationData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestInformationData(true);
            }
        });
        rcyInformation.setLayoutManager(new LinearLayoutManager(this));
        wtInformationAdapter = new WtInformationAdapter(this);
        wtInformationAdapter.setListener(this);
        rcyInformation.setAdapter(wtInformationAdapter);
    }

    private void requestInformationData(boolean isFirst) {
        // For example, after two loaded pages pid is 3, so load-more asks for page 3 while a
        // refresh still asks for page 1.
        int page = isFirst ? 1 : pid;
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "NewsList");
        map.put("pageIndex", String.valueOf(page));
        map.put("jsonDataType", "jsonArray");
        HttpUtil.Companion.getInstance().getService().requestInformationData(map)
                .enqueue(new BaseCallback<BaseResult<ArrayList<InformationBean>>>() {
                    @Override
                    protected void onSuccess(BaseResult<ArrayList<InformationBean>> result) {
                        dismissProgressDialog();
                        // ButterKnife's unbind in onDestroy nulls the bound fields, so a reply
                        // arriving after destruction stops here.
                        if (smartLayout == null) {
                            return;
                        }
                        // The list is cleared only when the refresh reply arrives, so the old
                        // items stay visible while it loads; pid returns to 1 and the no-more-data
                        // flag is lifted before the new page is added.
                        if (isFirst) {
                            pid = 1;
                            listData.clear();
                            wtInformationAdapter.notifyDataSetChanged();
                            smartLayout.finishRefresh();
                            smartLayout.setNoMoreData(false);
                        }
                        ArrayList<InformationBean> data = result.getData();
                        if (!Utils.isListEmpty(data)) {
                            listData.addAll(data);
                            wtInformationAdapter.setMlist(listData);
                            // For example, a refresh that returns items leaves pid at 2 for the
                            // next load-more.
                            pid++;
                            smartLayout.finishLoadMore();
                        } else {
                            // An empty first page also lands here, leaving an empty list with
                            // load-more marked finished.
                            smartLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        dismissProgressDialog();
                        if (smartLayout == null) {
                            return;
                        }
                        // Both indicators are stopped because one callback serves refresh and
                        // load-more; pid is unchanged, so a retried load-more asks for the same
                        // page again.
                        smartLayout.finishRefresh();
                        smartLayout.finishLoadMore();
                        ToastUtils.showToast(message);
                    }
                });
    }

    @OnClick(R.id.im_back)
    public void onClick() {
        finish();
    }

    @Override
    public void itemClick(int position) {
        // position indexes listData, the list the adapter was given through setMlist.
        startActivity(new Intent(this, InformationDetailsActivity.class).putExtra("url", listData.get(position).getUrl()));
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
