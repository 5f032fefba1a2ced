/*
 * Shows the current user's entries as a paged list with pull-to-refresh, load-more, per-row delete
 * and tap-to-open. onCreate binds the views and listeners. onResume shows a progress dialog and
 * reloads from the first page, so the list is rebuilt each time the screen comes back, including
 * after the add screen. Refresh, load-more and the resume reload all go through
 * requestTghkListResultData, which shares the page counter and adapter data. After every load or
 * delete, the list and bottom bar are shown, or the empty view if no rows remain.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine.tghk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.adapter.MyTghkListAdapter;
import com.velmenex.asproject.wutongphxxb.bean.TghkListResult;
import com.velmenex.asproject.wutongphxxb.bidding.BaseMeActivity;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.DialogUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class TghkListActivity extends BaseMeActivity {
    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private LinearLayout ll_bottom,ll_empty;
    private MyTghkListAdapter adapter;
    /**
     * Next page to request. It is reset to 1 when a first load succeeds and advanced only after a
     * page arrives while more rows remain.
     */
    private int page = 1;

    @Override
    protected void onResume() {
        super.onResume();
        showProgressDialog();
        requestTghkListResultData(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tghk_list);
        init();
        initClick();
    }

    private void initClick() {
        // A refresh always asks for page 1, while load-more asks for the stored page.
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestTghkListResultData(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestTghkListResultData(false);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped row's URL through ActivityUtils.startNormalWeb.
                ActivityUtils.startNormalWeb(TghkListActivity.this, TghkListActivity.this.adapter.getData().get(position).getUrl());
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                final TghkListResult.TghkList info = TghkListActivity.this.adapter.getItem(position);
                // A null item ends the handler without showing the dialog.
                if (info == null) {
                    return;
                }
                if (view.getId() == R.id.tv_del){
                    // info and position are final and captured, so the confirmation deletes the
                    // row that was tapped.
                    DialogUtils.showDialog(TghkListActivity.this,"","确定删除吗？","删除","取消",3, new DialogUtils.CallBack() {
                        @Override
                        public void onClickListener(boolean isOk) {
                            // false: the delete button was chosen
                            if (!isOk) {
                                delText(info, position);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends the row's id and siteType. On success it removes that row from the adapter instead of
     * reloading the whole list.
     */
    private void delText(TghkListResult.TghkList info, final int position) {
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("id",String.valueOf(info.getId()));
        map.put("siteType", String.valueOf(info.getSiteType()));
        HttpUtilNew.Companion.getInstance().getService().deleteTGContentData(map)
                .enqueue(new BaseCallback<BaseResult<String>>() {
            @Override
            protected void onSuccess(BaseResult<String> modelBaseResult) {
                dismissProgressDialog();
                ToastUtils.showToast("删除成功");
                // The list is not re-requested, so page and the server count are left as they
                // were.
                adapter.remove(position);
                boolean listEmpty = adapter.getData().isEmpty();
                rl.setVisibility(listEmpty ? View.GONE:View.VISIBLE);
                ll_bottom.setVisibility(listEmpty ? View.GONE:View.VISIBLE);
                ll_empty.setVisibility(listEmpty ? View.VISIBLE:View.GONE);
            }

            @Override
            protected void onFail(int code, String message) {
                dismissProgressDialog();
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * isFirst requests page 1, and on success replaces the adapter data; otherwise it requests
     * page and appends. For example, with 45 rows on the server and 20 per page: the first load
     * leaves 20 rows and page 2; the next load leaves 40 rows and page 3; the third brings 45
     * rows, and since that is not below 45, no more data is signalled.
     */
    private void requestTghkListResultData(final boolean isFirst) {
        int index = isFirst ? 1 : page;
        HashMap<String, String> map = new HashMap<>();
        map.put("siteTypes","0,1");
        map.put("cust_id",String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        map.put("pageIndex",String.valueOf(index));
        map.put("pageSize","20");
        map.put("jsonDataType","jsonObject");
        HttpUtilNew.Companion.getInstance().getService().requestTghkListResultData(map)
                .enqueue(new BaseCallback<BaseResult<TghkListResult>>() {
            @Override
            protected void onSuccess(BaseResult<TghkListResult> modelBaseResult) {
                dismissProgressDialog();
                // Old rows are cleared only when the first page succeeds, so a failed refresh
                // keeps the current list.
                if (isFirst) {
                    page = 1;
                    adapter.replaceData(new ArrayList<TghkListResult.TghkList>());
                    srl.finishRefresh();
                    srl.setNoMoreData(false);
                }
                TghkListResult tghkListResult = modelBaseResult.getData();
                // With no data, the load-more spinner is closed, page is not advanced, and the
                // empty view appears only if nothing was loaded before.
                if (tghkListResult == null) {
                    srl.finishLoadMore();
                    boolean noRows = Utils.isListEmpty(adapter.getData());
                    rl.setVisibility(noRows ? View.GONE:View.VISIBLE);
                    ll_bottom.setVisibility(noRows ? View.GONE:View.VISIBLE);
                    ll_empty.setVisibility(noRows ? View.VISIBLE:View.GONE);
                    return;
                }
                adapter.addData(tghkListResult.getRes());
                // Compares the rows accumulated so far with the server's total count, not with the
                // size of this page.
                if (adapter.getData().size() < tghkListResult.getAlreadyPublishCount()) {
                    page++;
                    srl.finishLoadMore();
                } else {
                    srl.finishLoadMoreWithNoMoreData();
                }

                boolean listEmpty = Utils.isListEmpty(adapter.getData());

                rl.setVisibility(listEmpty ? View.GONE:View.VISIBLE);
                ll_bottom.setVisibility(listEmpty ? View.GONE:View.VISIBLE);
                ll_empty.setVisibility(listEmpty ? View.VISIBLE:View.GONE);

            }

            @Override
            protected void onFail(int code, String message) {
                dismissProgressDialog();
                srl.finishRefresh();
                srl.finishLoadMore();
                ToastUtils.showToast(message);
            }
        });
    }



    private void init() {
        ll_bottom = findViewById(R.id.ll_bottom);
        ll_empty = findViewById(R.id.ll_empty);

        srl = findViewById(R.id.srl);
        rl = findViewById(R.id.rl);

        // Rows are laid out as a vertical list.
        rl.setLayoutManager(new LinearLayoutManager(this));

        adapter = new MyTghkListAdapter();
        adapter.bindToRecyclerView(rl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_title_back:
                finish();
                break;

            case R.id.tv_fb:
            case R.id.tv_empty_btn:
                // Both buttons open the add screen. The new entry shows up through the reload in
                // onResume.
                startActivity(new Intent(this, TghkAddActivity.class));
                break;
        }
    }
}
