/*
 * Shows the current user's clue records in a RecyclerView, a page at a time, with pull-to-refresh
 * and load-more. Tapping the phone icon on a row calls the row's number and reports the call to
 * the server, which marks the row as called. pid is the next page number and is shared by refresh
 * and load-more. onCreate builds the adapter in init before initClick attaches to it and before
 * the first request, whose callbacks use adapter and srl.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.adapter.MyXianSuoAdapter;
import com.velmenex.asproject.wutongphxxb.bean.IntentClueStateBean;
import com.velmenex.asproject.wutongphxxb.bean.XianSuoResult;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class XianSuoActivity extends BaseActivity {


    private SmartRefreshLayout srl;
    private RecyclerView rl;
    /**
     * Next page to request, starting at 1. A refresh resets it to 1, and it advances only after a
     * non-empty page; for example, after pages 1 and 2 return rows it is 3.
     */
    private int pid = 1;
    private MyXianSuoAdapter adapter;
    private LinearLayout ll_note;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xian_suo);
        init();
        initClick();
        showProgressDialog();
        requestXianSuoData(true);
    }

    private void requestXianSuoData(final boolean isFirst) {
        if (isFirst) pid = 1;
        HashMap<String, String> map = new HashMap<>();
        map.put("custId", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        map.put("pageIndex", String.valueOf(pid));
        // Page size is fixed at 15. A short page does not end paging; the next load-more then gets
        // an empty page, and that marks no more data.
        map.put("pageSize", "15");
        map.put("jsonDataType", "jsonArray");

        HttpUtilNew.Companion.getInstance().getService().requestXianSuoData(map).enqueue(new BaseCallback<BaseResult<ArrayList<XianSuoResult>>>() {
            @Override
            protected void onSuccess(BaseResult<ArrayList<XianSuoResult>> result) {
                dismissProgressDialog();
                // A first-page result clears the old rows before appending and clears the
                // no-more-data flag, so load-more works again after a refresh.
                if (isFirst) {
                    adapter.replaceData(new ArrayList<XianSuoResult>());
                    srl.finishRefresh();
                    srl.setNoMoreData(false);
                }
                if (!Utils.isListEmpty(result.getData())) {
                    adapter.addData(result.getData());
                    pid++;
                    srl.finishLoadMore();
                } else {
                    // An empty page leaves pid unchanged and disables further load-more until the
                    // next refresh.
                    srl.finishLoadMoreWithNoMoreData();
                }

                // The empty view depends on the adapter's total rows, not this page, so it appears
                // only when nothing has loaded at all.
                if (Utils.isListEmpty(adapter.getData())) {
                    adapter.showEmptyView("暂无线索");
                }
            }

            @Override
            protected void onFail(int code, String msg) {
                // Both the refresh and load-more states are ended, because this failure may come
                // from either request; pid is unchanged, so the next load-more retries the same
                // page.
                dismissProgressDialog();
                srl.finishRefresh();
                srl.finishLoadMore();

                ToastUtils.showToast(msg);
            }
        });

    }

    private void initClick() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                Log.i("TAG", "position: " + XianSuoActivity.this.adapter.getData().get(position).toString());

                switch (view.getId()) {
                    case R.id.iv_phone:
                        // changeState is sent right after callPhone returns; it does not wait for
                        // the call's outcome.
                        PhoneUtils.callPhone(XianSuoActivity.this, XianSuoActivity.this.adapter.getData().get(position).getTel());
                        changeState(position);
                        break;
                    default:
                        break;
                }

            }
        });

    }

    /**
     * Sends the row's id with the user id, and on success sets that row's callbackStatus to 1
     * locally and redraws only that position. pos is captured when the tap happens.
     */
    private void changeState(final int pos) {
        HashMap<String, String> map = new HashMap<>();
        map.put("custId", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        map.put("id", String.valueOf(adapter.getData().get(pos).getId()));
        map.put("jsonDataType", "jsonObject");

        HttpUtilNew.Companion.getInstance().getService().setCallBackStatusData(map).enqueue(new BaseCallback<BaseResult<IntentClueStateBean>>() {
            @Override
            protected void onSuccess(BaseResult<IntentClueStateBean> result) {
                adapter.getData().get(pos).setCallbackStatus(1);
                adapter.notifyItemChanged(pos);
            }

            @Override
            protected void onFail(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    public void init() {
        ll_note = findViewById(R.id.ll_note);
        srl = findViewById(R.id.xian_suo_srl);
        rl = findViewById(R.id.rl);
        rl.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyXianSuoAdapter();
        // Binding also attaches the adapter to rl, so the RecyclerView needs no separate
        // setAdapter call.
        adapter.bindToRecyclerView(rl);
        adapter.showProgressBar();
        // Load-more requests the next page (false), and refresh reloads from page 1 (true).
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                requestXianSuoData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestXianSuoData(true);

            }
        });
    }

    /**
     * Handles the title back button, and hides the note banner for as long as this screen is open.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_title_back:
                finish();
                break;
            case R.id.iv_close_note:
                ll_note.setVisibility(View.GONE);
                break;
        }
    }
}
