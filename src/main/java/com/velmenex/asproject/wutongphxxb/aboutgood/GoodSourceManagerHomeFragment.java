/*
 * Shows the user's own goods listings in a pull-to-refresh list filtered by origin and destination
 * area, and sends each list action either to another screen or to a network call. A
 * GoodSourceManagerHomePresenter loads pages with the current fromArea and toArea and hands them
 * back through refreshData, which replaces or extends mlist and pushes it into the adapter.
 * Picking an area in either area dialog, each built on first use, stores that area and restarts
 * loading through the presenter's initDate. Returning from the publish or bid screens, and a
 * successful confirm or refresh call, reload the list with the same filters.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutgood.presenter.GoodSourceManagerHomePresenter;
import com.velmenex.asproject.wutongphxxb.aboutgood.view.IGoodSourceManagerHomeView;
import com.velmenex.asproject.wutongphxxb.adapter.GoodSourceManagerHomeRecyclerAdapter;
import com.velmenex.asproject.wutongphxxb.bean.GoodsManageSource;
import com.velmenex.asproject.wutongphxxb.bean.PublishGoodNewBean;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.main.RobOrderPersonsActivity;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.StringUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.view.Area3LSelectionDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodSourceManagerHomeFragment extends BaseFragment implements IGoodSourceManagerHomeView, View.OnClickListener {
    private View view;
    private SmartRefreshLayout smartRefreshLayout;
    private ClassicsHeader header;
    private ClassicsFooter footer;
    private RecyclerView rvManager;
    /**
     * Items backing the adapter; on a full refresh this field is pointed at the list the presenter
     * passed in rather than copied into.
     */
    private List<GoodsManageSource> mlist;
    private Button btnNew;
    private GoodSourceManagerHomeRecyclerAdapter mAdapter;
    private GoodSourceManagerHomePresenter mPresenter;
    private FrameLayout flContent;
    private CheckBox cbFrom;
    private CheckBox cbTo;
    /**
     * Area pickers built on the first tap of their checkbox and reused on later taps.
     */
    private Area3LSelectionDialog fromWindow;
    private Area3LSelectionDialog toWindow;
    /**
     * Current origin and destination filters; both stay null until the user picks an area, so the
     * first load passes null for both.
     */
    private Area fromArea;
    private Area toArea;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_good_source_home_manager, container, false);
        // initView fills the view fields that setListener and initAdapter dereference, so it must
        // run first; initDate comes last so results reach an adapter that already exists.
        mPresenter = new GoodSourceManagerHomePresenter(getContext(), this);
        initView();
        setListener();
        initAdapter();
        mPresenter.initDate(fromArea, toArea);
        return view;
    }

    @Override
    protected void initView() {
        mlist = new ArrayList<>();
        flContent = view.findViewById(R.id.fl_content);
        smartRefreshLayout = getChildView(view, R.id.smart_refresh);
        header = getChildView(view, R.id.huo_head);
        footer = getChildView(view, R.id.huo_foot);
        rvManager = getChildView(view, R.id.rv_good_source_manager);
        btnNew = getChildView(view, R.id.btn_good_source_manager);
        cbFrom = getChildView(view, R.id.cb_search_factory_list_from);
        cbTo = getChildView(view, R.id.cb_search_factory_list_to);
    }

    @Override
    protected void initData() {

    }

    private void setListener() {
        btnNew.setOnClickListener(this);
        cbFrom.setOnClickListener(this);
        cbTo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Handles the publish button and the two area checkboxes.
        switch (v.getId()) {
            case R.id.btn_good_source_manager:
                // 跳转发布货源界面
                if (ActivityUtils.toLoginActivity(mActivity)) {
                    // The publish screen opens only when toLoginActivity returns true; request
                    // code 1 makes onActivityResult reload the list when it closes.
                    Intent intent = new Intent();
                    intent.setClass(mActivity, PublishGoodNewActivity.class);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.cb_search_factory_list_from:
                // The dialog is built on the first tap, anchored to the tapped checkbox, then
                // shown on every tap.
                if (fromWindow == null) {
                    initFromWindow(v);
                }
                fromWindow.showPopWindow(v);
                break;
            case R.id.cb_search_factory_list_to:
                if (toWindow == null) {
                    initToWindow(v);
                }
                toWindow.showPopWindow(v);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 2 and 4 reload only on RESULT_OK, while 0 (bid detail, from toBidDetail) and 1
        // (publish and republish) reload whatever the result code is.
        switch (requestCode) {
            case 2:
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    // 刷新数据
                    mPresenter.refreshData(fromArea, toArea);
                }
                break;
            case 0:
            case 1:
                // 刷新数据
                mPresenter.refreshData(fromArea, toArea);
                break;
        }
    }

    public void initAdapter() {
        mAdapter = new GoodSourceManagerHomeRecyclerAdapter(getContext(), mlist);
        // Opens the browse-record screen for the tapped item, passing display strings that
        // GoodsScanRecordActivity reads as string extras.
        mAdapter.setOnItemClickListener((pos, goodsId) -> {
            // 跳转详情
            Intent intent = new Intent(getContext(), GoodsScanRecordActivity.class);
            intent.putExtra("goodsId", goodsId);
            String coin = "";
            // The item is read by position from the adapter's own list.
            GoodsManageSource source = mAdapter.getGoodsSourceArrayList().get(pos);
            String name = source.getGoods_name();
            String weight = StringUtils.getWeightStr(source);
            String v = StringUtils.volumeConvertation(source);
            String c = source.getCarType().replace(",", "，");
            String l = StringUtils.getCarLengthShow(source.getCarLength());
            // Builds the summary line: weight and volume each get a trailing full-width comma when
            // non-empty, then the goods name, then "/length米", and the car type only when a length
            // exists; weight "W", empty volume, name "N", length "L" and car type "A,B" give
            // "W，N/L米，A，B".
            if (!weight.equals("")) {
                weight = weight + "，";
            }
            weight = weight + (v.equals("") ? "" : v + "，") + name;
            if (!l.equals("")) {
                weight = weight + "/" + l + "米";
                if (!c.equals("")) {
                    weight = weight + "，" + c;
                }
            }
            intent.putExtra("goodInfo", weight);
            String state = source.getState();
            String from = AreaUtils.formatAreaSpace(source, true);
            String to = AreaUtils.formatAreaSpace(source, false);
            // Overwrites the earlier goodsId extra with its string form, the type
            // GoodsScanRecordActivity reads with getStringExtra.
            intent.putExtra("goodsId", goodsId + "");
            intent.putExtra("goodsFrom", from);
            intent.putExtra("goodsTo", to);
            intent.putExtra("goodsWeight", source.getZaizhong());
            intent.putExtra("unit", source.getHuounit());
            intent.putExtra("goodsVolume", source.getTiji());
            intent.putExtra("goodsType", source.getGoods_name());
            // The bid price is passed only when state is non-empty and neither "-1" nor "-2";
            // otherwise the empty coin string goes, and the record screen then hides its price
            // line.
            intent.putExtra("goodsCoin", (!TextUtils.isEmpty(state) && !state.equals("-2") && !state.equals("-1"))
                    ? source.getBidpx() : coin);
            intent.putExtra("scanCount", source.getBrowseRecords());
            startActivity(intent);
        });
        mAdapter.setOnAcceptCheckedChangeListener((bean, isChecked) -> {
            // Acts only when the checkbox turns on; unchecking sends nothing.
            if (isChecked) {
                // 确认发出货源
                showProgressDialog();
                // The request body holds one goods id inside a list under "list"; the progress
                // dialog is dismissed on both outcomes, and only success reloads with the same
                // area filters.
                HashMap<String, Object> map = new HashMap<>();
                List<Integer> list = new ArrayList<>();
                list.add(bean.getGoodsId());
                map.put("list", list);
                HttpUtilNew.Companion.getInstance().getService().delHuoCData(map).enqueue(new BaseCallback<BaseResult<String>>() {
                    @Override
                    protected void onSuccess(BaseResult<String> data) {
                        dismissProgressDialog();
                        ToastUtils.showToast("该货源确认发出");
                        mPresenter.refreshData(fromArea, toArea, false);
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        dismissProgressDialog();
                        ToastUtils.showToast(msg);
                    }
                });
            }
        });
        mAdapter.setOnBiddingCheckedChangeListener((bean, isChecked) -> {
            // 竞价
            mPresenter.doBid(bean);
        });
        mAdapter.setOnRePublishClickListener(new GoodSourceManagerHomeRecyclerAdapter.OnRePublishClickListener() {
            @Override
            public void onRePublishClick(GoodsManageSource source) {
                // 刷新货源
                showProgressDialog();
                // Sends the goods id and the logged-in user's id; getCurrentUser is dereferenced
                // directly, so a user must be signed in here.
                HashMap<String, String> map = new HashMap<>();
                map.put("goodsid", String.valueOf(source.getGoodsId()));
                map.put("custid", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
                HttpUtilNew.Companion.getInstance().getService().refreshGoodsTimeData(map).enqueue(new BaseCallback<BaseResult<String>>() {
                    @Override
                    protected void onSuccess(BaseResult<String> data) {
                        dismissProgressDialog();
                        ToastUtils.showToast("已刷新货源");
                        mPresenter.refreshData(fromArea, toArea, false);
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        dismissProgressDialog();
                        ToastUtils.showToast(msg);
                    }
                });
            }

            @Override
            public void onGoodsOnceAgainClick(int position) {
                // 重新发布
                if (mlist != null) {
                    // Uses mlist by position, the list refreshData keeps set on the adapter.
                    initOnceAgainGoods(mlist.get(position));
                }
            }

            @Override
            public void onLookReceivePersonClick(int position) {
                // 看抢单人
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The whole item goes to RobOrderPersonsActivity as JSON under "GoodSource".
                bundle.putString("GoodSource", new Gson().toJson(mlist.get(position)));
                intent.putExtras(bundle);
                intent.setClass(getContext(), RobOrderPersonsActivity.class);
                startActivity(intent);
            }
        });
        rvManager.setLayoutManager(new LinearLayoutManager(getContext()));
        rvManager.setAdapter(mAdapter);
        // Pull-down and load-more both call the presenter with the current filters; refreshData
        // stops both animations when the result comes back.
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setRefreshHeader(header);
        smartRefreshLayout.setRefreshFooter(footer);
        smartRefreshLayout.setOnRefreshListener(lay -> mPresenter.refreshData(fromArea, toArea, false));
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> mPresenter.loadMoreData(fromArea, toArea));
    }

    private void initOnceAgainGoods(GoodsManageSource source) {
        // 重新发布货源
        if (ActivityUtils.toLoginActivity(mActivity)) {
            Intent intent = new Intent(getContext(), PublishGoodNewActivity.class);
            Bundle bundle = new Bundle();
            PublishGoodNewBean bean = new PublishGoodNewBean();
            // Converts the listed item into the publish form's bean and sets oneMoreAgain before
            // sending it as JSON under "PublishGoodInfo"; request code 1 reloads the list on
            // return.
            PublishGoodNewBean newBean = bean.convertGoodsSource2PublishGoodNewBean(source, bean);
            newBean.oneMoreAgain = true;
            bundle.putString("PublishGoodInfo", new Gson().toJson(newBean));
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void refreshData(List<GoodsManageSource> list, boolean isRefresh) {
        // Both animations stop before the null check, so even a null list ends the spinner.
        smartRefreshLayout.finishRefresh().finishLoadMore();
        if (list == null) {
            return;
        }
        if (mlist == null) {
            mlist = new ArrayList<>();
        }
        // When isRefresh is true the given list replaces the current one; otherwise the page is
        // appended.
        if (isRefresh) {
            mlist = list;
        } else {
            mlist.addAll(list);
        }
        // An empty result shows the hint, whose reload button calls getNewGoodSourceList with the
        // current areas.
        if (mlist == null || mlist.isEmpty()) {
            showNoDataHint(null, "抱歉，没有检索到合适的货源", "重新加载", () -> mPresenter.getNewGoodSourceList(fromArea, toArea));
        } else {
            dismissNoDataHint();
        }
        // mAdapter exists only once initAdapter has run.
        if (mAdapter != null) {
            mAdapter.setGoodsSourceArrayList(mlist);
        }
    }

    @Override
    public void toBidDetail(Intent intent) {
        // Request code 0 makes onActivityResult reload the list when the bid screen returns.
        startActivityForResult(intent, 0);
    }

    @Override
    public void showNoDataHint(FrameLayout flHintContainer, String hint, String buttonText, OnInternetErrClickListener listener) {
        // Always shows the hint inside flContent. The button text and listener passed in are forwarded.
        super.showNoDataHint(flContent, hint, buttonText, listener);
    }

    private void initToWindow(View v) {
        // Anchors the dialog to the tapped checkbox; closing it unchecks the checkbox, and it
        // opens with no area selected.
        toWindow = new Area3LSelectionDialog(getContext(), v);
        toWindow.setActivity((AppCompatActivity) getActivity());
        toWindow.setOnClickListener(() -> cbTo.setChecked(false));
        toWindow.setSelectedArea(AreaUtils.noArea());
        toWindow.setSelectAreaListener((area, view1) -> {
            // Acts only for a selection made from the destination checkbox: the label shows the
            // area's last city, the list jumps to the top and loading restarts with both filters.
            if (view1.getId() == R.id.cb_search_factory_list_to) {
                toArea = area;
                cbTo.setText(AreaUtils.lastAreaCity(area));
                rvManager.scrollToPosition(0);
                mPresenter.initDate(fromArea, toArea);
            }
        });
    }

    private void initFromWindow(View v) {
        fromWindow = new Area3LSelectionDialog(getContext(), v);
        fromWindow.setActivity((AppCompatActivity) getActivity());
        fromWindow.setOnClickListener(() -> cbFrom.setChecked(false));
        fromWindow.setSelectedArea(AreaUtils.noArea());
        fromWindow.setSelectAreaListener((area, view1) -> {
            // Same flow as the destination picker, but it sets fromArea and the origin label.
            if (view1.getId() == R.id.cb_search_factory_list_from) {
                fromArea = area;
                cbFrom.setText(AreaUtils.lastAreaCity(area));
                rvManager.scrollToPosition(0);
                mPresenter.initDate(fromArea, toArea);
            }
        });
    }
}
