/*
 * Shows the current user's bid lines in a paged, pull-to-refresh list that can be filtered by
 * origin area, destination area and a screen type, and lets the user change each line's bid.
 * onResume and every filter change call requestBidManageListData(true), which reloads page 1 and
 * replaces the adapter rows, while load-more calls it with false to append the next page. Tapping
 * a row fetches that line's bid details and opens PopupBidChange, whose callbacks go to
 * itemStateChange; that call either removes the row locally or triggers a refresh. The six area
 * fields, type and page are shared state that each list request reads, and the popup callbacks
 * write.
 */
package com.velmenex.asproject.wutongphxxb.bidding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutline.ManageLineActivity;
import com.velmenex.asproject.wutongphxxb.bean.BidAreaResult;
import com.velmenex.asproject.wutongphxxb.bean.BidChangeResult;
import com.velmenex.asproject.wutongphxxb.bean.BidListResult;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.main.BidMaxSetupActivity;
import com.velmenex.asproject.wutongphxxb.popup.PopupBidChange;
import com.velmenex.asproject.wutongphxxb.popup.PopupBidChoose;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Utils;
import com.velmenex.asproject.wutongphxxb.view.popupwindow.SelectAreaBidPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新版竞价管理
 */
public class BidManageNewActivity extends BaseMeActivity {

    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private CheckBox cbSearchFrom;
    private CheckBox cbSearchTo;
    private CheckBox cbChoose;
    private MyBidManageAdapter adapter;
    /**
     * fp, fc and fa are set from the province, city and county of the area picked in fromPop. They
     * start empty and pass through AreaUtils.format in every list request and destination-area
     * request.
     */
    private String fp = "";
    private String fc = "";
    private String fa = "";
    /**
     * tp, tc and ta are set the same way from toPop. They feed the list request and the
     * origin-area request.
     */
    private String tp = "";
    private String tc = "";
    private String ta = "";
    /**
     * Sent as screentype. The value "time" also chooses the empty-state texts and what
     * tv_empty_btn does. The PopupBidChoose callback changes it, and tv_empty_btn sets it back to
     * "time".
     */
    private String type = "time";
    /**
     * Both popups are created on the first non-empty area response and then reused, so each
     * selection listener is registered only once.
     */
    private SelectAreaBidPopupWindow fromPop;
    private SelectAreaBidPopupWindow toPop;
    private LinearLayout ll_empty;
    private TextView tv_empty_msg;
    private TextView tv_empty_btn;
    /**
     * The next 1-based page to request. A successful refresh resets it, and it advances only after
     * a page that returned rows.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bid_manage_new);
        init();
        initClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again each time the user comes back from a screen
        // started here, so the list reloads from page 1 whenever the screen becomes visible. Both
        // callbacks dismiss the progress dialog.
        showProgressDialog();
        requestBidManageListData(true);
    }

    private void requestBidManageListData(final boolean isFirst) {
        // A refresh asks for page 1 but does not reset page here; only onSuccess resets it, so a
        // failed refresh keeps the load-more position. Example: after two non-empty pages, page is
        // 3; a refresh sends pageindex 1, and on success page becomes 1 and then 2.
        int index = isFirst ? 1 : page;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("cust_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().userId));
        hashMap.put("pageindex", String.valueOf(index));
        // The page size is fixed at 15. A short page is not treated as the end; the end is
        // detected only when a page comes back empty.
        hashMap.put("pagesize", "15");
        hashMap.put("screentype", type);
        hashMap.put("fpro", AreaUtils.format(fp));
        hashMap.put("fcity", AreaUtils.format(fc));
        hashMap.put("farea", AreaUtils.format(fa));
        hashMap.put("tpro", AreaUtils.format(tp));
        hashMap.put("tcity", AreaUtils.format(tc));
        hashMap.put("tarea", AreaUtils.format(ta));
        hashMap.put("jsonDataType", "jsonArray");
        HttpUtilNew.Companion.getInstance().getService().requestBidManageListData(hashMap).enqueue(new BaseCallback<BaseResult<ArrayList<BidListResult>>>() {
            @Override
            protected void onSuccess(BaseResult<ArrayList<BidListResult>> result) {
                dismissProgressDialog();
                // The old rows are cleared only once the new page has arrived, so they stay
                // visible while a refresh runs and after it fails. setNoMoreData(false) turns
                // load-more back on after an earlier empty page.
                if (isFirst) {
                    page = 1;
                    adapter.replaceData(new ArrayList<>());
                    srl.finishRefresh();
                    srl.setNoMoreData(false);
                }
                // A non-empty page is appended and advances page. An empty page marks no more
                // data, which blocks load-more until the next successful refresh; this also
                // happens when a refresh itself returns nothing.
                if (!Utils.isListEmpty(result.getData())) {
                    adapter.addData(result.getData());
                    page++;
                    srl.finishLoadMore();
                } else {
                    srl.finishLoadMoreWithNoMoreData();
                }
                // Visibility depends on the total rows in the adapter, not on this page alone. The
                // two texts depend on type and are set whether the view is shown or not.
                ll_empty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                tv_empty_msg.setText("time".equals(type) ? "抱歉，您还没有参与竞价！" : "抱歉，没有找到相关的信息");
                tv_empty_btn.setText("time".equals(type) ? "现在就去竞价" : "返回竞价列表");
            }

            @Override
            protected void onFail(int code, String error) {
                dismissProgressDialog();
                // Both finish calls are made because onFail cannot tell a refresh from a
                // load-more. The rows and page stay unchanged.
                srl.finishRefresh();
                srl.finishLoadMore();
                ToastUtils.showToast(error);
            }
        });
    }

    private void initClick() {
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestBidManageListData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestBidManageListData(true);
            }
        });
        // Only the position is passed; showBidChange looks up the item again.
        adapter.setOnItemClickListener((adapter, view, position) -> showBidChange(position));
    }

    private void showBidChange(final int position) {
        BidListResult result = adapter.getItem(position);
        // A position with no item shows a toast and sends no request.
        if (result == null) {
            ToastUtils.showToast("数据异常");
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", "getSpeLineTopPx");
        hashMap.put("lineID", String.valueOf(result.getId()));
        hashMap.put("UserType", "4");
        // source is "notification" only when getPaim() and getRemind() both equal 1; otherwise it
        // is an empty string.
        hashMap.put("source", (result.getPaim() == 1 && result.getRemind() == 1) ? "notification" : "");
        hashMap.put("custID", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().userId));
        hashMap.put("fromArea", String.valueOf(result.getFromAreaId()));
        hashMap.put("toArea", String.valueOf(result.getToAreaId()));
        showProgressDialog();
        HttpUtil.Companion.getInstance().getService().requestShowBidChangeData(hashMap)
                .enqueue(new BaseCallback<BaseResult<BidChangeResult>>() {
                    @Override
                    protected void onSuccess(BaseResult<BidChangeResult> changeResult) {
                        dismissProgressDialog();
                        // A null result or null data just closes the progress dialog, with no
                        // popup and no message.
                        if (changeResult == null) {
                            return;
                        }
                        if (changeResult.getData() != null) {
                            // The callback is set again on each tap so it refers to this row's
                            // position. Mapping to itemStateChange: the toggle sends px "0" with
                            // state "3" when opening or "2" when pausing, delete sends px "0" with
                            // state "1", and pay sends the entered px with state "0".
                            PopupBidChange.getInstance().setCallBack(new PopupBidChange.CallBack() {
                                @Override
                                public void onStateChangeListener(boolean open) {
                                    itemStateChange(position, "0", open ? "3" : "2");
                                }

                                @Override
                                public void onDeleteListener() {
                                    itemStateChange(position, "0", "1");
                                }

                                @Override
                                public void onPayListener(String px) {
                                    itemStateChange(position, px, "0");
                                }
                            }).setResult(changeResult.getData(), result).create(BidManageNewActivity.this).show();
                        }
                    }

                    @Override
                    protected void onFail(int code, String error) {
                        dismissProgressDialog();
                        ToastUtils.showToast(error);
                    }
                });
    }

    private void itemStateChange(final int position, String px, final String state) {
        BidListResult item = adapter.getItem(position);
        if (item == null) {
            ToastUtils.showToast("数据异常");
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        // State "1" becomes cancel, "2" becomes suspend, and any other value ("3" or "0") becomes
        // setup. Example: onPayListener("5") sends action setup with px "5".
        hashMap.put("action", "1".equals(state) ? "cancel" : "2".equals(state) ? "suspend" : "setup");
        hashMap.put("version", "2");
        hashMap.put("px", px);
        hashMap.put("type", "updateSpeLine");
        hashMap.put("cust_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().userId));
        hashMap.put("uid", String.valueOf(item.getId()));
        showProgressDialog();
        HttpUtil.Companion.getInstance().getService().itemStateChangeData(hashMap)
                .enqueue(new BaseCallback<BaseResult<String>>() {
                    @Override
                    protected void onSuccess(BaseResult<String> result) {
                        dismissProgressDialog();
                        // The popup is closed only on success; after a failure it stays open.
                        PopupBidChange.getInstance().dismiss();
                        // A cancel removes the row locally without reloading, so the empty view
                        // and its texts are recalculated here in the same way as after a list
                        // load. The other states reload the list instead.
                        if ("1".equals(state)) {
                            ToastUtils.showToast("已为您取消本线路竞价");
                            adapter.remove(position);
                            ll_empty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                            tv_empty_msg.setText("time".equals(type) ? "抱歉，您还没有参与竞价！" : "抱歉，没有找到相关的信息");
                            tv_empty_btn.setText("time".equals(type) ? "现在就去竞价" : "返回竞价列表");
                        } else if ("2".equals(state) || "3".equals(state)) {
                            ToastUtils.showToast("2".equals(state) ? "暂停竞价成功" : "开启竞价成功");
                            // autoRefresh fires the onRefresh listener, which calls
                            // requestBidManageListData(true).
                            srl.autoRefresh();
                        } else {
                            ToastUtils.showToast("竞价成功");
                            srl.autoRefresh();
                        }
                    }

                    @Override
                    protected void onFail(int code, String error) {
                        ToastUtils.showToast(error);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * init has to run before initClick and before any request, because the listeners and callbacks
     * use adapter, srl and the empty-state views.
     */
    public void init() {
        ll_empty = findViewById(R.id.ll_empty);
        tv_empty_msg = findViewById(R.id.tv_empty_msg);
        tv_empty_btn = findViewById(R.id.tv_empty_btn);
        srl = findViewById(R.id.srl);
        rl = findViewById(R.id.rl);
        cbSearchFrom = findViewById(R.id.cbSearchFrom);
        cbSearchTo = findViewById(R.id.cbSearchTo);
        cbChoose = findViewById(R.id.cbChoose);
        rl.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyBidManageAdapter();
        adapter.bindToRecyclerView(rl);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cbChoose:
                // The popup opens with the current type selected. The callback stores the new
                // value, shortens the label for cbChoose, and reloads page 1 directly without
                // showing the progress dialog.
                PopupBidChoose.getInstance().setCheckBox(cbChoose).setValue(type).setCallBack((value, str) -> {
                    type = value;
                    cbChoose.setText(str.replace("只看", "").replace("出价时间从远到近", "出价时间排序"));
                    requestBidManageListData(true);
                }).create(BidManageNewActivity.this).show();
                break;
            case R.id.cbSearchFrom:
                showAreaDialog("from");
                break;
            case R.id.cbSearchTo:
                showAreaDialog("to");
                break;
            case R.id.im_back:
                finish();
                break;
            case R.id.ll_xiaohao:
                startActivity(new Intent(this, BidRecordActivity.class));
                break;
            case R.id.ll_set:
                startActivity(new Intent(this, BidMaxSetupActivity.class));
                break;
            case R.id.tv_empty_btn:
                // With type "time", the button opens ManageLineActivity. Otherwise it switches
                // back to "time", clears the cbChoose label and reloads. The area fields keep
                // their values.
                if ("time".equals(type)) {
                    startActivity(new Intent(this, ManageLineActivity.class));
                } else {
                    type = "time";
                    cbChoose.setText("");
                    requestBidManageListData(true);
                }
                break;
            // btn_stop sends operating 1 and btn_start sends 0. The request carries only cust_id
            // and operating, with no line id.
            case R.id.btn_stop:
                openOrCloseBid(1);
                break;
            case R.id.btn_start:
                openOrCloseBid(0);
                break;
        }
    }

    private void openOrCloseBid(final int operating) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", "setSpeLine");
        hashMap.put("cust_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().userId));
        hashMap.put("operating", String.valueOf(operating));
        showProgressDialog();
        HttpUtil.Companion.getInstance().getService().openOrCloseBidData(hashMap)
                .enqueue(new BaseCallback<BaseResult<String>>() {
                    @Override
                    protected void onSuccess(BaseResult<String> result) {
                        dismissProgressDialog();
                        ToastUtils.showToast(operating == 0 ? "开启成功" : "暂停成功");
                        // The list reloads on success so the rows show their new state.
                        srl.autoRefresh();
                    }

                    @Override
                    protected void onFail(int code, String error) {
                        dismissProgressDialog();
                        ToastUtils.showToast(error);
                    }
                });
    }

    /**
     * wlType is "from" or "to". The request sends the opposite end's current selection: asking for
     * "to" options sends the origin fields, and asking for "from" sends the destination fields.
     */
    private void showAreaDialog(final String wlType) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", "getwlarea");
        hashMap.put("cust_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().userId));
        hashMap.put("wlType", wlType);
        hashMap.put("pro", AreaUtils.format("to".equals(wlType) ? fp : tp));
        hashMap.put("city", AreaUtils.format("to".equals(wlType) ? fc : tc));
        hashMap.put("area", AreaUtils.format("to".equals(wlType) ? fa : ta));
        showProgressDialog();
        HttpUtil.Companion.getInstance().getService().requestBidAreaResultData(hashMap)
                .enqueue(new BaseCallback<BaseResult<ArrayList<BidAreaResult>>>() {
            @Override
            protected void onSuccess(BaseResult<ArrayList<BidAreaResult>> result) {
                dismissProgressDialog();
                List<BidAreaResult> data = result.getData();
                // With no options, no popup appears, so both checkboxes are unchecked, not only
                // the one that was tapped.
                if(Utils.isListEmpty(data)){
                    cbSearchFrom.setChecked(false);
                    cbSearchTo.setChecked(false);
                    ToastUtils.showToast("暂无可选择的竞价线路");
                    return;
                }
                if ("from".equals(wlType)) {
                    if (fromPop == null) {
                        fromPop = new SelectAreaBidPopupWindow(BidManageNewActivity.this, 0);
                        // A selection stores the new origin fields, reloads page 1 with the new
                        // filter through autoRefresh, and labels the checkbox with
                        // AreaUtils.lastArea.
                        fromPop.setSelectAreaListener((bean, pop) -> {
                            fp = bean.getProvince();
                            fc = bean.getCity();
                            fa = bean.getCounty();
                            srl.autoRefresh();
                            cbSearchFrom.setText(AreaUtils.lastArea(bean));
                        });
                    }
                    // Each call passes fresh data to the reused popup.
                    fromPop.show(cbSearchFrom, data);
                } else {
                    if (toPop == null) {
                        toPop = new SelectAreaBidPopupWindow(BidManageNewActivity.this, 0);
                        toPop.setSelectAreaListener((bean, pop) -> {
                            tp = bean.getProvince();
                            tc = bean.getCity();
                            ta = bean.getCounty();
                            srl.autoRefresh();
                            cbSearchTo.setText(AreaUtils.lastArea(bean));
                        });
                    }
                    toPop.show(cbSearchTo, data);
                }
            }

            @Override
            protected void onFail(int code, String error) {
                dismissProgressDialog();
                // Both checkboxes are unchecked and no toast is shown, unlike the other failure
                // handlers.
                cbSearchFrom.setChecked(false);
                cbSearchTo.setChecked(false);
            }
        });
    }

}
