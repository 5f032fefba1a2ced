/*
 * Shows a paged list of main lines on which today's special freight price can be set, filtered by
 * origin area, destination area and a priority choice. A notice banner and a feature-description
 * text are filled from a separate message request. initData always reads the current filter
 * fields, page and isClear at call time. Refresh, load-more, every filter change and a successful
 * price submit all go back through it. In onCreate, init must run before initClick, because
 * initClick attaches listeners to the refresh layout and adapter that init creates.
 */
package com.velmenex.asproject.wutongphxxb.aboutline;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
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
import com.velmenex.asproject.wutongphxxb.adapter.MyLineEditTjAdapter;
import com.velmenex.asproject.wutongphxxb.bean.BidAreaResult;
import com.velmenex.asproject.wutongphxxb.bean.LineEditNoteResult;
import com.velmenex.asproject.wutongphxxb.bean.LineEditResult;
import com.velmenex.asproject.wutongphxxb.bean.SelectAreaBean;
import com.velmenex.asproject.wutongphxxb.bidding.BaseMeActivity;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.popup.PopupSelect;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.DialogUtils;
import com.velmenex.asproject.wutongphxxb.utils.KeyboardUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Tools;
import com.velmenex.asproject.wutongphxxb.utils.Utils;
import com.velmenex.asproject.wutongphxxb.view.popupwindow.SelectAreaBidPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class LineEditTjActivity extends BaseMeActivity {

    private CheckBox cbFrom, cbTo, cbSelect;
    private LinearLayout ll_note;
    private TextView tv_note, tv_right;
    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private MyLineEditTjAdapter adapter;
    private SelectAreaBidPopupWindow fromPop, toPop;
    /**
     * The index chosen here is sent as ispriority, except that index 2 is turned into -1 before it
     * is stored in select.
     */
    private final String[] selects = {"全部线路", "只看优先线路", "不看优先线路"};
    /**
     * huodong holds the message of the second notice item and is shown by the tv_right dialog. The
     * other fields hold the picked origin and destination province, city and county; they stay
     * null until an area is chosen and are passed through AreaUtils.format.
     */
    private String huodong, fc, fp, fa, tc, tp, ta;
    /**
     * select starts at 0, the first option. page is 1-based, with 20 rows requested per page.
     */
    private int select, page = 1;
    /**
     * Only load-more sets this to false, and every response resets it to true, so any later
     * refresh or filter change replaces the list.
     */
    private boolean isClear = true;//是否是清空数据源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_edit_tj);
        init();
        initClick();
        initNote();
        initData();
    }

    //点击事件
    private void initClick() {
        // Returning false lets the RecyclerView still handle the touch, so scrolling works while
        // the keyboard is hidden.
        rl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hide(LineEditTjActivity.this);
                return false;
            }
        });

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isClear = false;
                // page is advanced before the request; initData's onFail rolls it back when the
                // append fails.
                page++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh leaves isClear at its default true, so the response replaces the current
                // rows.
                page = 1;
                initData();
            }
        });

        adapter.setCallBack(new MyLineEditTjAdapter.CallBack() {
            @Override
            public void onSubmit(int wshiMainId, String heavyPrice, String lightPrice, String unit) {
                // The progress dialog is dismissed in both callbacks, so a failure cannot leave it
                // showing.
                showProgressDialog();
                HashMap<String, String> map = new HashMap<>();
                map.put("wshimainlineid", String.valueOf(wshiMainId));
                map.put("price", heavyPrice);//价格
                map.put("lightPrice", lightPrice);//轻货价格
                // Because equals is called on the literal, a null unit also maps to "1".
                map.put("unit", "吨".equals(unit) ? "2" : "1");//价格单位，吨为2，其他为1

                HttpUtilNew.Companion.getInstance().getService().addWshiMainLineTodayFreightData(map).enqueue(new BaseCallback<BaseResult<String>>() {
                    @Override
                    protected void onSuccess(BaseResult<String> result) {
                        dismissProgressDialog();
                        ToastUtils.showToast("今日特价设置成功");
                        // After a successful submit the first page is reloaded and replaces the
                        // list, so the new price appears.
                        page = 1;
                        initData();
                    }

                    @Override
                    protected void onFail(int errType, String errMsg) {
                        dismissProgressDialog();
                        ToastUtils.showToast(errMsg);
                    }
                });

            }
        });
    }

    /**
     * 提示信息
     */
    private void initNote() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("jsonDataType", "jsonArray");
        HttpUtilNew.Companion.getInstance().getService().requestWshiMainLineMessageData(map).enqueue(new BaseCallback<BaseResult<ArrayList<LineEditNoteResult>>>() {
            @Override
            protected void onSuccess(BaseResult<ArrayList<LineEditNoteResult>> result) {
                List<LineEditNoteResult> data = result.getData();
                if (data == null) return;
                // Item 1 is handled before item 0. With a single item only the notice is set, and
                // tv_right stays in its layout state.
                if (data.size() > 1) {//功能详情
                    LineEditNoteResult results = data.get(1);
                    huodong = results.getMsg();
                    tv_right.setText(Tools.getString(results.getBtn_msg(), "功能介绍"));
                    tv_right.setVisibility(View.VISIBLE);
                }
                if (data.size() > 0) {//提示信息
                    LineEditNoteResult results = data.get(0);
                    tv_note.setText(results.getMsg());
                    // A state other than 1 or 2 leaves ll_note's visibility unchanged. So does
                    // state 1 when either date is empty.
                    switch (results.getState()) {
                        case 2://强制显示
                            ll_note.setVisibility(View.VISIBLE);
                            break;
                        case 1://按时间显示
                            if (!TextUtils.isEmpty(results.getBegin_time()) && !TextUtils.isEmpty(results.getEnd_time())) {
                                // Both dates parse to the start of their day, and the comparisons
                                // are strict. If begin and end are the same day, no moment passes
                                // both tests and the banner is hidden. It also stays hidden on the
                                // day stored by the close button.
                                long start_time = Tools.getLongTime(results.getBegin_time(), "yyyy-MM-dd");
                                long end_time = Tools.getLongTime(results.getEnd_time(), "yyyy-MM-dd");
                                long current = System.currentTimeMillis();
                                String today = Tools.formatTime(current, "yyyy-MM-dd");
                                ll_note.setVisibility(current > start_time && current < end_time &&
                                        !TextUtils.equals(today, ActivityUtils.getLineNote()) ? View.VISIBLE : View.GONE);
                            }
                            break;
                    }
                }
            }

            @Override
            protected void onFail(int errType, String errMsg) {
                ToastUtils.showToast(errMsg);
            }
        });
    }

    /**
     * 请求数据
     */
    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("fromProvince", AreaUtils.format(fp));
        map.put("fromCity", AreaUtils.format(fc));
        map.put("fromArea", AreaUtils.format(fa));
        // Town fields are always sent empty, and the same holds in showAreaDialog.
        map.put("fromTown", "");
        map.put("toProvince", AreaUtils.format(tp));
        map.put("toCity", AreaUtils.format(tc));
        map.put("toArea", AreaUtils.format(ta));
        map.put("toTown", "");
        map.put("ispriority", String.valueOf(select));
        map.put("pageIndex", String.valueOf(page));
        map.put("pageSize", "20");
        map.put("jsonDataType", "jsonArray");
        HttpUtilNew.Companion.getInstance().getService().requestWshiMainLineListByToDayFrightData(map).enqueue(new BaseCallback<BaseResult<ArrayList<LineEditResult>>>() {
            @Override
            protected void onSuccess(BaseResult<ArrayList<LineEditResult>> result) {
                List<LineEditResult> data = result.getData();
                // An empty or null page marks no more data. Any non-empty page clears that flag,
                // even one shorter than 20 rows, so the end is found only by a later empty page.
                if (data == null || data.isEmpty()) {
                    srl.finishRefresh().finishLoadMoreWithNoMoreData();
                } else {
                    srl.setNoMoreData(false);
                    srl.finishRefresh().finishLoadMore();
                }
                if (isClear) {
                    // When data is empty or null, the adapter is given the text to show for "no
                    // matching lines".
                    adapter.setNewData(data, "没有符合条件的线路~");
                } else {
                    adapter.addData(data);
                }
                isClear = true;
            }

            @Override
            protected void onFail(int errType, String errMsg) {
                // For example, a load-more moves page from 2 to 3. If that request fails, page
                // returns to 2, so the next load-more asks for page 3 again.
                if (!isClear) {
                    page--;
                }
                isClear = true;
                adapter.showEmptyView("网络异常，请检查网络");
                srl.finishRefresh().finishLoadMore();
                ToastUtils.showToast(errMsg);
            }
        });
    }

    private void init() {
        cbFrom = findViewById(R.id.cb_search_factory_list_from);
        cbTo = findViewById(R.id.cb_search_factory_list_to);
        cbSelect = findViewById(R.id.cb_select);
        ll_note = findViewById(R.id.ll_note);
        tv_note = findViewById(R.id.tv_note);
        tv_right = findViewById(R.id.tv_right);
        srl = findViewById(R.id.srl);
        rl = findViewById(R.id.rl);
        rl.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyLineEditTjAdapter();
        adapter.bindToRecyclerView(rl);
        // The progress bar stays until the first initData response replaces it.
        adapter.showProgressBar();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_title_back:
                finish();
                break;
            case R.id.cb_search_factory_list_from:
                showAreaDialog("1");
                break;
            case R.id.cb_search_factory_list_to:
                showAreaDialog("2");
                break;
            case R.id.cb_select:
                // select -1 maps back to row 2 so that the popup highlights the current choice; 0
                // and 1 are used as they are.
                PopupSelect.getInstance().create(this, Arrays.asList(selects), select == -1 ? 2 : select).setCheckBox(cbSelect).setCallBack(new PopupSelect.CallBack() {
                    @Override
                    public void onSelectListener(int position) {
                        // Labels longer than four characters are cut to four, so "只看优先线路" shows as
                        // "只看优先" while "全部线路" stays whole.
                        cbSelect.setText(selects[position].length() > 4 ? selects[position].substring(0, 4) : selects[position]);
                        if (position == 2) {
                            position = -1;
                        }
                        select = position;
                        page = 1;
                        initData();
                    }
                }).show();
                break;
            case R.id.ll_close:
                // The stored day is compared in initNote, so a time-based banner closed here stays
                // hidden for the rest of that day.
                ActivityUtils.setLineNote(Tools.formatTime(System.currentTimeMillis(), "yyyy-MM-dd"));
                ll_note.setVisibility(View.GONE);
                break;
            case R.id.tv_right:
                // huodong is null if the message response had fewer than two items.
                DialogUtils.showDialogClose(this, "", huodong, "", "我知道了", 0, null);
                break;
        }
    }

    /**
     * type "1" opens the origin picker and "2" opens the destination picker. The request carries
     * the opposite end's current selection: the destination fields for "1" and the origin fields
     * for "2".
     */
    private void showAreaDialog(String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("pro", AreaUtils.format("2".equals(type) ? fp : tp));
        map.put("city", AreaUtils.format("2".equals(type) ? fc : tc));
        map.put("area", AreaUtils.format("2".equals(type) ? fa : ta));
        map.put("town", "");
        showProgressDialog();
        map.put("jsonDataType", "jsonArray");
        HttpUtilNew.Companion.getInstance().getService().requestWshiMainLineAddressData(map).enqueue(new BaseCallback<BaseResult<ArrayList<BidAreaResult>>>() {
            @Override
            protected void onSuccess(BaseResult<ArrayList<BidAreaResult>> result) {
                dismissProgressDialog();
                List<BidAreaResult> data = result.getData();
                if (Utils.isListEmpty(data)) {
                    // Both check boxes are cleared, because the clicked one may be either of them.
                    cbFrom.setChecked(false);
                    cbTo.setChecked(false);
                    ToastUtils.showToast("暂无可选择的线路");
                    return;
                }
                if ("1".equals(type)) {
                    // Each popup is created on first use and reused after that, so its listener is
                    // attached only once.
                    if (fromPop == null) {
                        fromPop = new SelectAreaBidPopupWindow(LineEditTjActivity.this, 0);
                        fromPop.setSelectAreaListener(new SelectAreaBidPopupWindow.SelectAreaListener() {
                            @Override
                            public void selectAreaOk(SelectAreaBean bean, View v) {
                                // The picked area replaces the stored origin, and the list reloads
                                // from page 1 with the new filter.
                                fp = bean.getProvince();
                                fc = bean.getCity();
                                fa = bean.getCounty();
                                cbFrom.setText(AreaUtils.lastArea(bean));
                                page = 1;
                                initData();
                            }
                        });
                    }
                    fromPop.show(cbFrom, data);
                } else {
                    if (toPop == null) {
                        toPop = new SelectAreaBidPopupWindow(LineEditTjActivity.this, 0);
                        toPop.setSelectAreaListener(new SelectAreaBidPopupWindow.SelectAreaListener() {
                            @Override
                            public void selectAreaOk(SelectAreaBean bean, View v) {
                                tp = bean.getProvince();
                                tc = bean.getCity();
                                ta = bean.getCounty();
                                cbTo.setText(AreaUtils.lastArea(bean));
                                page = 1;
                                initData();
                            }
                        });
                    }
                    toPop.show(cbTo, data);
                }
            }

            @Override
            protected void onFail(int errType, String errMsg) {
                dismissProgressDialog();
                // On failure both check boxes are cleared, as in the empty-list case, so neither
                // stays checked with no popup showing.
                cbFrom.setChecked(false);
                cbTo.setChecked(false);
                ToastUtils.showToast(errMsg);
            }
        });
    }
}
