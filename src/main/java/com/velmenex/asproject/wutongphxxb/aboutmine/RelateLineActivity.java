/*
 * Shows a paged server list of lines, filtered by origin and destination area, and lets the user
 * link or unlink one line at a time or, in batch mode, link several selected lines at once.
 * Refresh, load-more, onResume, an area choice and a finished batch link all reload through
 * initData. The shared fields page and isClear decide which page is requested and whether the
 * result replaces or extends the adapter's rows. showAreaDialog fetches the areas on offer for one
 * side, narrowed by the other side's current choice, and opens a popup that stores the pick and
 * refreshes. editGuanLian sends the link change, then either reloads (batch) or updates one row.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutline.ManageLineActivity;
import com.velmenex.asproject.wutongphxxb.adapter.MyRelateLineAdapter;
import com.velmenex.asproject.wutongphxxb.bean.BidAreaResult;
import com.velmenex.asproject.wutongphxxb.bean.RelateLineListResult;
import com.velmenex.asproject.wutongphxxb.bean.SelectAreaBean;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Utils;
import com.velmenex.asproject.wutongphxxb.view.popupwindow.SelectAreaBidPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 已关联线路
 */

public class RelateLineActivity extends BaseActivity {

    /**
     * Both checkboxes open area popups; they are unchecked again when the area request fails or
     * returns no areas.
     */
    private CheckBox cbSearchFrom ;//搜索的
    private CheckBox cbSearchTo;
    /**
     * The six area fields stay null until an area is picked and are always read through
     * AreaUtils.format.
     */
    private String fromProvince;
    private String fromCity;
    private String fromArea;
    private String toProvince;
    private String toCity;
    private String toArea;
    private RecyclerView rl;
    private MyRelateLineAdapter adapter;
    private SmartRefreshLayout srl;
    /**
     * fl_plgl is the batch action bar; it is visible only while the adapter is in select mode.
     */
    private FrameLayout fl_plgl;
    private TextView tv_plgl;
    /**
     * ll_empty shows when the adapter holds no rows; ll_address is the area filter bar.
     */
    private LinearLayout ll_empty, ll_address;
    /**
     * tv_right toggles batch mode and is hidden whenever the list is empty.
     */
    private TextView tv_right;

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every return to the screen so the first result decides again whether the area
        // filter bar shows, unless an area filter is set: an empty filtered list keeps the bar
        // that changes it. isClear is already true here, so this load replaces the list rather
        // than appending.
        isShowAddress = AreaUtils.format(fromProvince).isEmpty() && AreaUtils.format(toProvince).isEmpty();
        // A load-more may have moved page past 1, so the reload must start again from the first
        // page.
        page = 1;
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before initClick, because initClick adds listeners to srl and to the
        // adapter that init creates.
        setContentView(R.layout.activity_relate_line);
        init();
        initClick();
    }

    private void initClick() {
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Clearing isClear makes onSuccess append rather than replace. page is advanced
                // first, and onFail steps it back.
                isClear = false;
                page += 1;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isClear is true here after any finished load, since both callbacks set it back
                // to true, so this load replaces the list.
                page = 1;
                initData();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // acwm 1 marks a linked row; editGuanLian sets it to 1 after a link. Outside
                // select mode, a tap on a row does nothing.
                if (RelateLineActivity.this.adapter.getData().get(position).getAcwm() != 1) {
                    if (RelateLineActivity.this.adapter.isSelect()) {
                        // Only selecting is blocked once the adapter reports its limit;
                        // deselecting a row is still allowed.
                        if (!RelateLineActivity.this.adapter.getData().get(position).isSelect() && RelateLineActivity.this.adapter.isSelectManZu()) {
                            ToastUtils.showToast("最多关联10条线路，不能再选择更多了");
                            return;
                        }
                        RelateLineActivity.this.adapter.getData().get(position).setSelect(!RelateLineActivity.this.adapter.getData().get(position).isSelect());
                        RelateLineActivity.this.adapter.notifyItemChanged(position);

                        // The batch button drawable tracks whether at least one row is selected.
                        tv_plgl.setBackgroundResource(RelateLineActivity.this.adapter.isHaveSelect()?R.drawable.shape_blue_button:R.drawable.shape_blue_button3);
                    }
                }else {
                    if (RelateLineActivity.this.adapter.isSelect()) {
                        ToastUtils.showToast("线路已被关联，暂不支持批量操作");
                    }
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_guanlian) {
                    // The row's own button flips its state. An unlinked row is linked (operType
                    // "3") and a linked row is unlinked (operType "2"), with the row id sent as
                    // wid.
                    editGuanLian(position,RelateLineActivity.this.adapter.getData().get(position).getAcwm() != 1,String.valueOf(RelateLineActivity.this.adapter.getData().get(position).getId()));
                }
            }
        });
    }

    /**
     * isClear true means the next successful load replaces the rows. isShowAddress lets one load
     * decide whether the filter bar shows. page is the 1-based page sent as pid.
     */
    private boolean isClear = true;
    private boolean isShowAddress = true;
    private int page = 1;

    private void initData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "getSpeLineCoupon");
        map.put("pid", String.valueOf(page));
        map.put("uid", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().userId));
        // All six area values go with every page request, so paging keeps the current filter.
        map.put("fpro", AreaUtils.format(fromProvince));
        map.put("fcity",AreaUtils.format(fromCity));
        map.put("farea", AreaUtils.format(fromArea));
        map.put("tpro",AreaUtils.format(toProvince));
        map.put("tcity",AreaUtils.format(toCity));
        map.put("tarea", AreaUtils.format(toArea));
        HttpUtil.Companion.getInstance().getService().requestRelateLineListData(map).enqueue(new BaseCallback<BaseResult<ArrayList<RelateLineListResult>>>() {
            @Override
            protected void onSuccess(BaseResult<ArrayList<RelateLineListResult>> result) {
                // Both indicators are finished, so whichever of refresh or load-more started this
                // request stops.
                srl.finishRefresh().finishLoadMore();
                List<RelateLineListResult> list = result.getData();
                // Load-more is enabled only when this page returned rows; an empty or null page
                // turns it off until a later load returns rows.
                srl.setEnableLoadMore(list != null && !list.isEmpty());
                if (isClear) {
                    adapter.setNewData(list);
                    // The bar is decided only on the first replacing load after a reset. For
                    // example, an unfiltered first load with 0 rows hides the bar, so the empty
                    // view shows alone.
                    if (isShowAddress) {
                        isShowAddress = false;
                        ll_address.setVisibility((list != null && list.size() > 0)?View.VISIBLE:View.GONE);
                    }
                } else {
                    // A null page on append leaves the rows unchanged.
                    if (list != null) adapter.addData(list);
                }
                // This restores the default so that the next refresh replaces the list.
                isClear = true;
                // Emptiness is judged on all rows in the adapter, not on this page, so an empty
                // extra page keeps the list visible.
                boolean empty = RelateLineActivity.this.adapter.getData().isEmpty();
                tv_right.setVisibility(empty?View.GONE:View.VISIBLE);
                rl.setVisibility(empty?View.GONE:View.VISIBLE);
                ll_empty.setVisibility(empty?View.VISIBLE:View.GONE);
                tv_plgl.setBackgroundResource(RelateLineActivity.this.adapter.isHaveSelect()?R.drawable.shape_blue_button:R.drawable.shape_blue_button3);
            }

            @Override
            protected void onFail(int code, String message) {
                srl.finishRefresh().finishLoadMore();
                // Only a failed append rolls page back. After a failed load-more on page 3, page
                // returns to 2, so the next attempt asks for page 3 again.
                if (!isClear) {
                    isClear = true;
                    page -= 1;
                }
                ToastUtils.showToast(message);
            }
        });
    }

    private void init() {
        fl_plgl = findViewById(R.id.fl_plgl);
        ll_empty = findViewById(R.id.ll_empty);
        ll_address = findViewById(R.id.ll_address);
        tv_right = findViewById(R.id.tv_right);
        tv_plgl = findViewById(R.id.tv_plgl);
        cbSearchFrom = findViewById(R.id.cb_search_from);
        cbSearchTo = findViewById(R.id.cb_search_to);
        srl = findViewById(R.id.srl);
        rl = findViewById(R.id.rl);
        rl.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyRelateLineAdapter();
        adapter.bindToRecyclerView(rl);
        adapter.showProgressBar();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_title_back:
                finish();
                break;
            case R.id.tv_right:
                // Each toggle changes the label, shows or hides the action bar, clears the
                // selection and greys the batch button.
                if (!adapter.isSelect()) {
                    ((TextView) view).setText("完成");
                    adapter.showSelect();
                    fl_plgl.setVisibility(View.VISIBLE);
                } else {
                    ((TextView) view).setText("批量关联");
                    adapter.hideSelect();
                    fl_plgl.setVisibility(View.GONE);
                }
                tv_plgl.setBackgroundResource(R.drawable.shape_blue_button3);
                adapter.clearSelect();
                break;
            case R.id.cb_search_from:
                showAreaDialog("from");
                break;
            case R.id.cb_search_to:
                showAreaDialog("to");
                break;
            case R.id.tv_plgl:
                if (adapter.isHaveSelect()) {
                    // Position -1 marks a batch call. isGuanLian is true, so the selected lines
                    // are always linked, never unlinked.
                    editGuanLian(-1,true,adapter.getSelectLine());
                } else {
                    ToastUtils.showToast("请选择要关联的线路");
                }
                break;
            case R.id.tv_empty_btn:
                // When the user comes back from ManageLineActivity, onResume reloads the list.
                startActivity(new Intent(this,ManageLineActivity.class));
                break;
        }
    }

    private void showAreaDialog(String type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type","getwlarea");
        map.put("cust_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().userId));
        map.put("wlType", type);
        map.put("kind", "couponline");
        // The request for one side carries the other side's choice. For "to" it sends the from*
        // values, so picking an origin first narrows the destinations offered.
        map.put("pro", AreaUtils.format("to".equals(type)?fromProvince:toProvince));
        map.put("city",AreaUtils.format("to".equals(type)?fromCity:toCity));
        map.put("area",AreaUtils.format("to".equals(type)?fromArea:toArea));
        showProgressDialog();
        HttpUtil.Companion.getInstance().getService().requestBidAreaResultData(map).enqueue(new BaseCallback<BaseResult<ArrayList<BidAreaResult>>>() {
            @Override
            protected void onSuccess(BaseResult<ArrayList<BidAreaResult>> result) {
                dismissProgressDialog();
                List<BidAreaResult> list = result.getData();
                // With no areas, both boxes are unchecked and no popup opens.
                if (Utils.isListEmpty(list)) {
                    cbSearchFrom.setChecked(false);
                    cbSearchTo.setChecked(false);
                    ToastUtils.showToast("暂无可选择的线路");
                    return;
                }
                if ("from".equals(type)) {
                    // The popup is built once, with its listener, and reused on later taps.
                    if (fromPop == null) {
                        fromPop = new SelectAreaBidPopupWindow(RelateLineActivity.this, 0);
                        fromPop.setSelectAreaListener(new SelectAreaBidPopupWindow.SelectAreaListener() {
                            @Override
                            public void selectAreaOk(SelectAreaBean area, View view) {
                                fromProvince = area.getProvince();
                                fromCity = area.getCity();
                                fromArea = area.getCounty();
                                // autoRefresh runs the onRefresh handler, which reloads page 1
                                // with the new origin filter.
                                srl.autoRefresh();
                                // The checkbox label shows AreaUtils.lastArea of the chosen area.
                                cbSearchFrom.setText(AreaUtils.lastArea(area));
                            }
                        });
                    }
                    fromPop.show(cbSearchFrom, list);
                } else {
                    if (toPop == null) {
                        toPop = new SelectAreaBidPopupWindow(RelateLineActivity.this, 0);
                        toPop.setSelectAreaListener(new SelectAreaBidPopupWindow.SelectAreaListener() {
                            @Override
                            public void selectAreaOk(SelectAreaBean area, View view) {
                                toProvince = area.getProvince();
                                toCity = area.getCity();
                                toArea = area.getCounty();
                                // The destination pick mirrors the origin branch, setting to* and
                                // reloading page 1.
                                srl.autoRefresh();
                                cbSearchTo.setText(AreaUtils.lastArea(area));
                            }
                        });
                    }
                    toPop.show(cbSearchTo, list);
                }
            }

            @Override
            protected void onFail(int code, String message) {
                dismissProgressDialog();
                // On failure both boxes are unchecked, whichever side was tapped.
                cbSearchFrom.setChecked(false);
                cbSearchTo.setChecked(false);
            }
        });
    }

    /**
     * The popups are created lazily in showAreaDialog, one per side.
     */
    private SelectAreaBidPopupWindow fromPop;
    private SelectAreaBidPopupWindow toPop;

    /**
     * position is -1 for a batch call or a row index for a single row. isGuanLian chooses operType
     * "3" (link) or "2" (unlink). wid is the id or ids of the lines to change.
     */
    private void editGuanLian(int position, boolean isGuanLian,String wid) {
        showProgressDialog();
        HashMap<String, Object> map = new HashMap<>();
        map.put("operObj","ManageCoupon");
        map.put("operType",isGuanLian?"3":"2");
        map.put("wid",wid);
        map.put("huiyuan_id",String.valueOf(WTUserManager.INSTANCE.getCurrentUser().userId));
        HttpUtil.Companion.getInstance().getService().editGuanLianData(map).enqueue(new BaseCallback<BaseResult<String>>() {
            @Override
            protected void onSuccess(BaseResult<String> result) {
                dismissProgressDialog();
                if (position == -1) {
                    // Batch mode is active here, so this call leaves it, clears the selection and
                    // hides the bar. It then reloads from page 1 to show the new states.
                    onClick(findViewById(R.id.tv_right));
                    page = 1;
                    initData();
                } else {
                    // A single-row change is applied locally, without reloading the list.
                    adapter.getItem(position).setAcwm(isGuanLian?1:0);
                    adapter.notifyItemChanged(position);
                }
                ToastUtils.showToast(isGuanLian?"已关联":"已取消");
            }

            @Override
            protected void onFail(int code, String message) {
                dismissProgressDialog();
                ToastUtils.showToast(message);
            }
        });
    }
}
