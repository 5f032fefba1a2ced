/*
 * Shows who browsed one goods listing: the header comes from the launching intent's string extras,
 * and the browse records are fetched page by page with the GetGoodsBrowseRecords request. onCreate
 * builds the views, reads the extras, then asks for page 1 behind a progress dialog. Load-more
 * raises the page number held in index and appends the results, and a failed load-more lowers it
 * back. The adapter's refresh callback resets to page 1 and replaces the list.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.adapter.GoodsDetailScanAdapter;
import com.velmenex.asproject.wutongphxxb.bean.ScanDetailBean;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.StringUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodsScanRecordActivity extends BaseActivity implements OnLoadMoreListener {
    protected TextView tvScanTag;
    protected TextView tvGoodsScanDetailFrom;
    protected TextView tvGoodsScanDetailTo;
    protected TextView tvGoodsScanDetailInfo;
    protected RecyclerView rvScanDetailRecord;
    private RefreshLayout refreshLayout;
    protected ImageButton imBack;
    protected TextView tvTitle;
    protected TextView tvMenuTitleMenu;
    protected TextView tvGoodsScanDetailPrice;
    private List<ScanDetailBean> mlist;
    private GoodsDetailScanAdapter goodsDetailScanAdapter;
    /**
     * True until the first successful response, which is when the adapter is attached to the
     * RecyclerView.
     */
    private boolean isFirst = true;
    /**
     * Current page number, kept as a decimal string and parsed on each change; it starts at "1".
     */
    private String index = "1";
    private String unit;
    private String goodsId;
    private String goodInfo;
    private String goodsFrom;
    private String goodsTo;
    private String goodsWeight;
    private String goodsVolume;
    private String goodsType;
    private String goodsCoin;
    private String scanCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, whose initTitle writes into the views, and initData
        // before the request, since it reads goodsId from the intent.
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_goods_scan_record);
        initView();
        initData();
        getDetailData(index, "normal", null, true);
    }

    /**
     * pid is the page number; type "normal" replaces the adapter's list and "loadmore" appends to
     * it; refreshLayout is non-null only for load-more, so only then is its footer animation
     * stopped.
     */
    private void getDetailData(String pid, final String type, final RefreshLayout refreshLayout, boolean showDialog) {
        if (showDialog) {
            showProgressDialog();
        }
        // getCurrentUser is dereferenced directly, so a signed-in user is required.
        int userId = WTUserManager.INSTANCE.getCurrentUser().getUserId();
        HashMap<String, String> maps = new HashMap<>();
        maps.put("type", "GetGoodsBrowseRecords");
        maps.put("huiyuan_id", userId + "");
        maps.put("huo_id", goodsId);
        maps.put("pid", pid);
        maps.put("search_content", "");
        maps.put("jsonDataType", "jsonArray");
        HttpUtil.Companion.getInstance().getService().requestScanListData(maps).enqueue(new BaseCallback<BaseResult<ArrayList<ScanDetailBean>>>() {
            @Override
            protected void onSuccess(BaseResult<ArrayList<ScanDetailBean>> data) {
                dismissProgressDialog();
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
                if (isFirst) {
                    rvScanDetailRecord.setAdapter(goodsDetailScanAdapter);
                    isFirst = false;
                }
                // A null response or an empty page leaves the adapter's list unchanged.
                if (data != null && !Utils.isListEmpty(data.getData())) {
                    mlist = data.getData();
                    switch (type) {
                        case "normal":
                            goodsDetailScanAdapter.setMlist(mlist);
                            break;
                        case "loadmore":
                            // Appends the new page to the list the adapter returns, then hands it
                            // back through setMlist.
                            List<ScanDetailBean> mlist1 = goodsDetailScanAdapter.getMlist();
                            mlist1.addAll(mlist);
                            goodsDetailScanAdapter.setMlist(mlist1);
                            break;
                    }
                }
            }

            @Override
            protected void onFail(int code, String msg) {
                dismissProgressDialog();
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
                if ("loadmore".equals(type)) {
                    // Undoes the increment from onLoadMore so the next load-more asks for the same
                    // page: index "3" fails and becomes "2", and the next scroll requests "3"
                    // again.
                    index = String.valueOf(Integer.parseInt(index) - 1);
                }
                ToastUtils.showToast(msg);
            }
        });
    }


    private void initView() {
        tvGoodsScanDetailFrom = (TextView) findViewById(R.id.tv_goods_scan_detail_from);
        tvGoodsScanDetailTo = (TextView) findViewById(R.id.tv_goods_scan_detail_to);
        tvGoodsScanDetailInfo = (TextView) findViewById(R.id.tv_goods_scan_detail_info);
        tvGoodsScanDetailPrice = (TextView) findViewById(R.id.tv_goods_scan_detail_price);
        tvScanTag = (TextView) findViewById(R.id.tv_scan_tag);
        rvScanDetailRecord = (RecyclerView) findViewById(R.id.rv_scan_detail_record);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnLoadMoreListener(this);
        // Only load-more is enabled; page 1 is reloaded through the adapter's refresh callback.
        refreshLayout.setEnableRefresh(false);
        imBack = (ImageButton) findViewById(R.id.im_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvMenuTitleMenu = (TextView) findViewById(R.id.tv_menu_title_menu);
        imBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsScanRecordActivity.this.finish();
            }
        });
        tvTitle.setText("浏览记录");
        tvMenuTitleMenu.setTextSize(15);
        tvMenuTitleMenu.setText("");
    }

    private void initData() {
        goodInfo = getIntent().getStringExtra("goodInfo");
        goodsId = getIntent().getStringExtra("goodsId");
        goodsFrom = getIntent().getStringExtra("goodsFrom");
        goodsTo = getIntent().getStringExtra("goodsTo");
        goodsWeight = getIntent().getStringExtra("goodsWeight");
        unit = getIntent().getStringExtra("unit");
        goodsVolume = getIntent().getStringExtra("goodsVolume");
        goodsType = getIntent().getStringExtra("goodsType");
        goodsCoin = getIntent().getStringExtra("goodsCoin");
        scanCount = getIntent().getStringExtra("scanCount");
        initTitle();
        initRecycler();
    }

    private void initTitle() {
        tvGoodsScanDetailFrom.setText(StringUtils.StringDeal(goodsFrom));
        tvGoodsScanDetailTo.setText(StringUtils.StringDeal(goodsTo));
        StringUtils.dealWeightStr(unit, goodsWeight);
        StringUtils.volumeFormat(goodsVolume);
        tvGoodsScanDetailInfo.setText(goodInfo);
        // The price line shows only when the coin is non-empty and not "0"; "12" gives "竞价12物流币".
        if (!TextUtils.isEmpty(goodsCoin) && !goodsCoin.equals("0")) {
            tvGoodsScanDetailPrice.setVisibility(View.VISIBLE);
            tvGoodsScanDetailPrice.setText("竞价" + goodsCoin + "物流币");
        } else {
            tvGoodsScanDetailPrice.setVisibility(View.GONE);
        }
        // The count tag is hidden for an empty or "0" count; "5" shows "浏览记录(共5次)".
        if (TextUtils.isEmpty(scanCount) || scanCount.equals("0")) {
            tvScanTag.setVisibility(View.GONE);
        } else {
            tvScanTag.setText("浏览记录" + "(共" + scanCount + "次)");
        }
    }

    //初始话RecyclerView
    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvScanDetailRecord.setLayoutManager(manager);
        // The adapter is created here but attached to the RecyclerView only on the first
        // successful response.
        goodsDetailScanAdapter = new GoodsDetailScanAdapter(this);
        goodsDetailScanAdapter.setRefreshListener(new GoodsDetailScanAdapter.RefreshListener() {
            @Override
            public void refreshClick() {
                // Resets to page 1 and reloads behind the progress dialog, replacing the list.
                index = "1";
                getDetailData(index, "normal", null, true);
            }
        });
    }


    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // "1" becomes "2"; no progress dialog is shown, and the layout's footer stays active until
        // the response stops it.
        index = String.valueOf(Integer.parseInt(index) + 1);
        getDetailData(index, "loadmore", refreshlayout, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpRequest.instance().cancle(this);
    }
}
