/*
 * Shows the current user's paged list of articles from the server, with pull-to-refresh and
 * load-more. Every return to the screen reloads page 1 in onResume. Load-more raises page and
 * clears isClear so the next response is appended rather than replacing the list. After each load
 * or delete, the list, bottom bar and empty view are shown or hidden according to whether the
 * adapter holds any rows. Row taps open the item's url, and the row's delete and edit buttons
 * either remove it after a confirm dialog or open ZxdtWebActivity with the item passed as JSON
 * under "INFO".
 */
package com.velmenex.asproject.wutongphxxb.aboutmine.zxdt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.adapter.MyZxdtListAdapter;
import com.velmenex.asproject.wutongphxxb.bean.ZxdtListResult;
import com.velmenex.asproject.wutongphxxb.bean.ZxdtResult;
import com.velmenex.asproject.wutongphxxb.bidding.BaseMeActivity;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.DialogUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZxdtListActivity extends BaseMeActivity {

    private LinearLayout ll_bottom;
    private LinearLayout ll_empty;
    private SmartRefreshLayout srl;
    /**
     * 1-based page number sent as "pid". It is reset to 1 on resume and refresh, raised by
     * load-more, and lowered again if that load-more fails.
     */
    private int page = 1;
    /**
     * True means the next successful response replaces the list. Only load-more sets it false, and
     * each response sets it back to true.
     */
    private boolean isClear = true;
    private RecyclerView rl;
    private MyZxdtListAdapter adapter;

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this is the first load too. It repeats after
        // returning from the add or edit screens, which shows their changes.
        page = 1;
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxdt_list);
        // init must run before initClick, which uses srl and adapter.
        init();
        initClick();
    }

    private void initClick() {
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // This must be set before the request goes out so the response is appended;
                // onSuccess and onFail both restore it to true.
                isClear = false;
                page++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isClear is left as it is here, so a refresh replaces the list unless a load-more
                // is still pending.
                page = 1;
                initData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, taken from the activity field
                // rather than the listener's parameter.
                ActivityUtils.startNormalWeb(ZxdtListActivity.this, ZxdtListActivity.this.adapter.getData().get(position).getUrl());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ZxdtListResult zxdtListResult = ZxdtListActivity.this.adapter.getItem(position);
                // A click that yields no item is ignored.
                if (zxdtListResult == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.tv_del:
                        // Items flagged as excellent can be neither deleted nor edited; the same
                        // check guards tv_edit below.
                        if (zxdtListResult.isExcellentarticles()) {
                            ToastUtils.showToast("为保证收录效果，优秀文章不支持删除哦");
                            return;
                        }
                        DialogUtils.showDialog(ZxdtListActivity.this, "", "确定删除这篇文章吗？", "删除", "取消", 3, new DialogUtils.CallBack() {
                            @Override
                            public void onClickListener(boolean isClose) {
                                // The delete runs only when the dialog callback passes false.
                                if (!isClose) {
                                    delText(zxdtListResult.getId(), position);
                                }
                            }
                        });
                        break;
                    case R.id.tv_edit:
                        if (zxdtListResult.isExcellentarticles()) {
                            ToastUtils.showToast("为保证收录效果，优秀文章不支持编辑哦");
                            return;
                        }
                        if (!zxdtListResult.isEdit()) {
                            ToastUtils.showToast("文章发布时间较长，暂不支持在APP编辑哦~");
                            return;
                        }
                        // Copies the row into a ZxdtResult (wshiline_id becomes zxdtId, text
                        // becomes html) and sends it as fastjson text. ZxdtWebActivity parses it
                        // and also passes the raw string to its page.
                        ZxdtResult zxdtResult = new ZxdtResult();
                        zxdtResult.setId(String.valueOf(zxdtListResult.getId()));
                        zxdtResult.setZxdtId(String.valueOf(zxdtListResult.getWshiline_id()));
                        zxdtResult.setTitle(zxdtListResult.getTitle());
                        zxdtResult.setHtml(zxdtListResult.getText());
                        startActivity(new Intent(ZxdtListActivity.this, ZxdtWebActivity.class).putExtra("INFO", JSON.toJSONString(zxdtResult)));
                        break;
                }
            }
        });
    }

    /**
     * Deletes one item on the server. On success it drops only row pos locally instead of
     * reloading, so page is unchanged. Removing the last row switches to the empty view.
     */
    private void delText(int id, int pos) {
        showProgressDialog();
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "delnoticewithwlline");
        map.put("cust_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().userId));
        map.put("id", String.valueOf(id));
        HttpUtil.Companion.getInstance().getService().delTextData(map).enqueue(new BaseCallback<BaseResult<String>>() {
            @Override
            protected void onSuccess(BaseResult<String> t) {
                dismissProgressDialog();
                ToastUtils.showToast("删除成功");
                adapter.remove(pos);
                boolean empty = adapter.getData().isEmpty();
                rl.setVisibility(empty ? View.GONE : View.VISIBLE);
                ll_bottom.setVisibility(empty ? View.GONE : View.VISIBLE);
                ll_empty.setVisibility(empty ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onFail(int code, String message) {
                dismissProgressDialog();
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * Fetches page `page` and merges it into the adapter according to isClear. Example: page 2
     * loaded, load-more asks for pid 3 and gets an empty list; nothing is appended, load-more is
     * disabled, and page stays 3 until a refresh resets it.
     */
    private void initData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "getnoticewithwllinelist");
        map.put("cust_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().userId));
        map.put("pid", String.valueOf(page));
        HttpUtil.Companion.getInstance().getService().requestZxdtListData(map).enqueue(new BaseCallback<BaseResult<ArrayList<ZxdtListResult>>>() {
            @Override
            protected void onSuccess(BaseResult<ArrayList<ZxdtListResult>> t) {
                // Both indicators are closed because the same method serves refresh and load-more.
                srl.finishRefresh().finishLoadMore();
                List<ZxdtListResult> responseData = t.getData();
                // A null or empty page disables load-more. Any later non-empty response turns it
                // back on.
                srl.setEnableLoadMore(!(responseData == null || responseData.isEmpty()));
                if (isClear) {
                    // A replace uses the response even when it is empty, which clears the list and
                    // shows the empty view.
                    adapter.setNewData(responseData);
                } else if (responseData != null) {
                    if (responseData.size() > 0) {
                        adapter.addData(responseData);
                    }
                }
                isClear = true;
                boolean empty = adapter.getData().isEmpty();
                rl.setVisibility(empty ? View.GONE : View.VISIBLE);
                ll_bottom.setVisibility(empty ? View.GONE : View.VISIBLE);
                ll_empty.setVisibility(empty ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onFail(int code, String message) {
                // A failed refresh keeps the old rows. A failed load-more steps page back, e.g.
                // from 3 to 2, so the next load-more asks for page 3 again.
                srl.finishRefresh().finishLoadMore();
                if (!isClear) {
                    page--;
                    isClear = true;
                }
            }
        });
    }

    private void init() {
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        srl = (SmartRefreshLayout) findViewById(R.id.srl);
        rl = (RecyclerView) findViewById(R.id.rl);
        rl.setLayoutManager(new LinearLayoutManager(this));
        // bindToRecyclerView attaches the adapter to rl, so rows and their child buttons render
        // and dispatch clicks there.
        adapter = new MyZxdtListAdapter();
        adapter.bindToRecyclerView(rl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_title_back:
                finish();
                break;
            // Both the publish button and the empty-state button open the add screen; coming back
            // reloads through onResume.
            case R.id.tv_fb:
            case R.id.tv_empty_btn:
                startActivity(new Intent(this, ZxdtAddActivity.class));
                break;
        }
    }

}
