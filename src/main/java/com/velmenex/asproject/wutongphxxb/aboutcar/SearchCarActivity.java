/*
 * Shows a list of cars that can be narrowed by area, type, length and load, in one of two modes
 * held in the type field: "findCar" or "myFamiliarCar". Each filter checkbox opens a popup, and
 * the chosen value goes to the presenter along with the current mode. The title radio group
 * switches the mode, and pull-to-refresh and load-more ask the presenter for data according to
 * that mode. The presenter answers through changeListData, setRefreshFinish, showMsg and
 * setResidentArea, which show or hide the empty placeholder and stop the refresh animations.
 * Tapping a row opens CarDetailActivity for a result, while the row's call and publish actions
 * dial the owner or open a prefilled publish screen.
 */
package com.velmenex.asproject.wutongphxxb.aboutcar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTBaseActivity;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutcar.presenter.SearchCarPresenter;
import com.velmenex.asproject.wutongphxxb.aboutcar.view.ISearchCarView;
import com.velmenex.asproject.wutongphxxb.aboutgood.PublishGoodNewActivity;
import com.velmenex.asproject.wutongphxxb.adapter.SearchCarRecyclerAdapter;
import com.velmenex.asproject.wutongphxxb.bean.PublishGoodNewBean;
import com.velmenex.asproject.wutongphxxb.bean.SearchCar;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.view.Area3LSelectionDialog;
import com.velmenex.asproject.wutongphxxb.view.CarTypePopUpWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as both the view the presenter reports to and the owner of every widget and popup that the
 * callbacks below reach through fields.
 */
public class SearchCarActivity extends WTBaseActivity<ISearchCarView, SearchCarPresenter> implements ISearchCarView {


    /**
     * Request code for CarDetailActivity; onActivityResult handles only results that carry this
     * code.
     */
    private static final int TO_DETAILS = 111;
    private CheckBox cbArea;
    private CheckBox cbType;
    private CheckBox cbLength;
    private CheckBox cbLoad;
    private Area3LSelectionDialog areaPopUpWindow;
    private CarTypePopUpWindow carLengthPopUpWindow;
    private CarTypePopUpWindow carTypePopWindow;
    private CarTypePopUpWindow carLoadPopUpWindow;

    private SearchCarRecyclerAdapter mAdapter;
    private RecyclerView rvList;
    private SmartRefreshLayout smartRefreshLayout;
    private ClassicsHeader rcHead;
    private ClassicsFooter rcFoot;
    private java.util.List<SearchCar> mDatalist;

    private SearchCarPresenter searchCarPresenter;
    /**
     * Current list mode, either "findCar" or "myFamiliarCar"; it picks the presenter call for
     * refresh and load-more, goes with every filter change and is put into the detail screen's
     * bundle.
     */
    private String type = "findCar";
    private LinearLayout llNoCarView;

    @Override
    protected SearchCarPresenter createPresenter() {
        // Creates the presenter once and keeps it, so repeated calls return the same instance.
        if (searchCarPresenter == null) {
            searchCarPresenter = new SearchCarPresenter(this);
            return searchCarPresenter;
        }
        return searchCarPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_car);
        // The views must exist before the first data request, since changeListData and
        // setRefreshFinish dereference llNoCarView, smartRefreshLayout and mAdapter, which
        // initList assigns.
        initView();
        mPresenter.initListData();
    }

    private void initView() {
        initTitle();
        // initCondition runs before initPopWindow because each popup is built around its checkbox;
        // the click lambdas read the popup fields only at click time, so they see the windows
        // created afterwards.
        initCondition();
        initPopWindow();
        initList();
    }

    private void initTitle() {
        ImageView mImageBack = (ImageView) getView(R.id.ib_find_car_back);
        mImageBack.setOnClickListener(view -> finish());
        final RadioGroup rg = (RadioGroup) getView(R.id.rg_find_car_selection);
        //找车和我熟知的车
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_find_car:
                    initFindCar();
                    break;
                case R.id.rb_my_know_cars:
                    // If the user is not logged in, the group is switched back to find-car;
                    // RadioGroup.check fires this same listener again, which runs initFindCar and
                    // reloads the find-car list.
                    if (!ActivityUtils.toLoginActivity(this)) {
                        rg.check(R.id.rb_find_car);
                    } else {
                        initMyFamiliarCar();
                    }
                    break;
            }
        });
    }

    private void initFindCar() {
        // The mode is set before the refresh so that later refresh, load-more and filter callbacks
        // use the new mode.
        type = "findCar";
        mPresenter.refreshListData();
    }

    private void initMyFamiliarCar() {
        type = "myFamiliarCar";
        mPresenter.refreshMyFimiliarData();
    }


    private void initCondition() {
        cbArea = (CheckBox) getView(R.id.cb_station_area);
        cbArea.setOnClickListener(v -> areaPopUpWindow.showPopWindow(v));

        cbType = (CheckBox) getView(R.id.cb_car_source_info_car_source_type);
        cbType.setOnClickListener(v -> carTypePopWindow.showPopWindow(v));

        cbLength = (CheckBox) getView(R.id.cb_car_source_info_car_length);
        // cbLength is the same view as v here, so the popup anchors to the checkbox either way.
        cbLength.setOnClickListener(v -> carLengthPopUpWindow.showPopWindow(cbLength));

        cbLoad = (CheckBox) getView(R.id.cb_car_source_info_car_load);
        cbLoad.setOnClickListener(v -> {
            carLoadPopUpWindow.showPopWindow(cbLoad);
        });
    }

    private void initPopWindow() {
        createAreaWindow();
        createLengthWindow();
        createLoadWindow();

        createSourceTypeWindow();
    }

    private void createAreaWindow() {
        areaPopUpWindow = new Area3LSelectionDialog(this, cbArea);
        areaPopUpWindow.setActivity(this);
        // Closing the popup unchecks the checkbox, so its checked state tracks whether the popup
        // is open.
        areaPopUpWindow.setOnClickListener(() -> cbArea.setChecked(false));
        // Seeds the popup with the area the presenter reports as saved, so it opens on the current
        // selection.
        areaPopUpWindow.setSelectedArea(mPresenter.getResidentArea());
        areaPopUpWindow.setSelectAreaListener((area, district) -> {
            // The checkbox shows only the city that AreaUtils.lastAreaCity extracts, but the full
            // area is saved; the district argument is not used.
            String areaName = AreaUtils.lastAreaCity(area);
            cbArea.setText(areaName);
            mPresenter.saveResidentArea(area, type);
        });

    }

    private void createSourceTypeWindow() {
        carTypePopWindow = new CarTypePopUpWindow(this, cbType, CarTypePopUpWindow.SHOW_CAR_TYPE);
        carTypePopWindow.setSelectCarTypeListener(new CarTypePopUpWindow.SelectCarTypeListener() {
            @Override
            public void selectItemOk(int carTypeOrCarLoadOrCarStatus, String listData, View viewClicked) {
                cbType.setText(listData);
                // The car type is passed as the displayed text of the chosen item, not as an
                // index.
                mPresenter.saveCarType(listData, type);
            }

            @Override
            public void refreshData(String data) {

            }
        });
    }

    private void createLengthWindow() {
        carLengthPopUpWindow = new CarTypePopUpWindow(this, cbLength, CarTypePopUpWindow.SHOW_CAR_LENGTH);
        carLengthPopUpWindow.setSelectCarTypeListener(new CarTypePopUpWindow.SelectCarTypeListener() {
            @Override
            public void selectItemOk(int carTypeOrCarLoadOrCarStatus, String listData, View viewClicked) {
                cbLength.setText(listData);
                mPresenter.saveCarLength(listData, type);
            }

            @Override
            public void refreshData(String data) {
            }
        });
    }

    private void createLoadWindow() {
        carLoadPopUpWindow = new CarTypePopUpWindow(this, cbLoad, CarTypePopUpWindow.SHOW_CAR_LOAD);
        carLoadPopUpWindow.setSelectCarTypeListener(new CarTypePopUpWindow.SelectCarTypeListener() {
            @Override
            public void selectItemOk(int carTypeOrCarLoadOrCarStatus, String listData, View viewClicked) {
                cbLoad.setText(listData);
                String startLoad;
                String endLoad;
                // Turns the index of the chosen load option into a pair of range strings. For
                // example, index 3 gives "11" and "15", index 9 gives "40" and "400", index 0
                // gives two empty strings, and any index outside 0 to 9 gives "0" and "0".
                switch (carTypeOrCarLoadOrCarStatus) {
                    case 0:
                        startLoad = "";
                        endLoad = "";
                        break;
                    case 1:
                        startLoad = "2";
                        endLoad = "5";
                        break;
                    case 2:
                        startLoad = "6";
                        endLoad = "10";
                        break;
                    case 3:
                        startLoad = "11";
                        endLoad = "15";
                        break;
                    case 4:
                        startLoad = "16";
                        endLoad = "20";
                        break;
                    case 5:
                        startLoad = "21";
                        endLoad = "25";
                        break;
                    case 6:
                        startLoad = "26";
                        endLoad = "30";
                        break;
                    case 7:
                        startLoad = "31";
                        endLoad = "35";
                        break;
                    case 8:
                        startLoad = "36";
                        endLoad = "40";
                        break;
                    case 9:
                        startLoad = "40";
                        endLoad = "400";
                        break;
                     default:
                        startLoad = "0";
                        endLoad = "0";
                        break;


                }

                // Only the derived range strings reach the presenter; the label shown on cbLoad is
                // kept in the view alone.
                mPresenter.saveCarLoad(startLoad, endLoad, type);
            }

            @Override
            public void refreshData(String data) {

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other request codes, or cancelled detail screens, are ignored; a null
        // intent also returns early.
        if (requestCode == TO_DETAILS && resultCode == RESULT_OK) {
            if (data == null) return;
            String fromWhich = data.getStringExtra("fromWhich");
            // The row position defaults to 0 when the extra is missing, so a result without it
            // acts on the first row.
            int position = data.getIntExtra("position", 0);
            // The new collect state is read from the extra named "isCorrect".
            String isCollect = data.getStringExtra("isCorrect");
            boolean isRefresh = data.getBooleanExtra("isRefresh", false);
            // Only the two mode names are handled, and any other value falls through without
            // changing the list.
            switch (fromWhich) {
                case "myFamiliarCar":
                    if (isRefresh) {
                        // In familiar-car mode a refreshed result removes the row.
                        // notifyItemRangeChanged then rebinds the rows after it, so their
                        // positions match the list on later clicks.
                        mDatalist.remove(position);
                        mAdapter.notifyItemRemoved(position);
                        mAdapter.notifyItemRangeChanged(position, mDatalist.size());
                    }

                    break;
                case "findCar":
                    if (isRefresh) {
                        // In find-car mode the row stays and only its collect flag is updated in
                        // place before it is redrawn.
                        SearchCar car = mDatalist.get(position);
                        car.setIsCollect(isCollect);
                        mAdapter.notifyItemChanged(position);
                    }

                    break;
            }
        }
    }

    @Override
    public void setResidentArea(String area) {
        cbArea.setText(area);
    }

    private void initList() {
        // The placeholder starts hidden with a fixed hint and no reload button; changeListData
        // shows it when a result is empty.
        llNoCarView = (LinearLayout) getView(R.id.ll_no_car_view);
        llNoCarView.setVisibility(View.GONE);
        ((TextView) llNoCarView.findViewById(R.id.tv_hint)).setText("没有数据");
        llNoCarView.findViewById(R.id.btn_reload).setVisibility(View.GONE);

        smartRefreshLayout = (SmartRefreshLayout) getView(R.id.smart_refresh);
        rcHead = (ClassicsHeader) getView(R.id.car_head);
        rcFoot = (ClassicsFooter) getView(R.id.car_foot);
        smartRefreshLayout.setRefreshHeader(rcHead);
        smartRefreshLayout.setRefreshFooter(rcFoot);

        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        rvList = (RecyclerView) getView(R.id.rv_search_car_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));

        // Pull-to-refresh reloads the list for the current mode, calling the presenter with false;
        // any other mode does nothing.
        smartRefreshLayout.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            switch (type) {
                case "findCar":
                    mPresenter.refreshListData(false);
                    break;
                case "myFamiliarCar":
                    mPresenter.refreshMyFimiliarData(false);
                    break;
                default:
                    break;
            }
        });

        // Load-more asks for the next page of whichever list the current mode shows.
        smartRefreshLayout.setOnLoadMoreListener((RefreshLayout refreshLayout) -> {
            switch (type) {
                case "findCar":
                    mPresenter.loadMoreListData();
                    break;
                case "myFamiliarCar":
                    mPresenter.loadMyFimailiesListData();
                    break;
            }
        });

        mAdapter = new SearchCarRecyclerAdapter(this);
        mAdapter.setOnItemClickListener(new SearchCarRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, SearchCar mSearchCar) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("searchCar", mSearchCar);
                bundle.putString("type", type);
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                intent.setClass(SearchCarActivity.this, CarDetailActivity.class);
                startActivityForResult(intent, TO_DETAILS);
            }

            @Override
            public void itemCall(int position, SearchCar mSearchCar) {
                final String l = mSearchCar.getOwnerPhone();
                // Rejects an empty number or the literal text "null" before dialing, since
                // callPhone itself checks only for emptiness.
                if (TextUtils.isEmpty(l) || l.equals("null")) {
                    showShortString("号码不可用");
                    return;
                }

                callPhone(mSearchCar);
            }

            @Override
            public void publishGood(int position, SearchCar mSearchCar) {
                // Publishing requires login; when toLoginActivity returns false nothing else
                // happens.
                if (!ActivityUtils.toLoginActivity(SearchCarActivity.this)) {
                    return;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                PublishGoodNewBean bean = new PublishGoodNewBean();
                // The car is converted into a publish bean with lineType 0 and handed over as JSON
                // under "PublishGoodInfo".
                PublishGoodNewBean p = bean.convertSearchCar2PublishGoodNewBean(mSearchCar, bean);
                p.lineType = 0;
                bundle.putString("PublishGoodInfo", new Gson().toJson(p));
                intent.putExtras(bundle);
                intent.setClass(SearchCarActivity.this, PublishGoodNewActivity.class);
                startActivity(intent);
            }
        });
        rvList.setAdapter(mAdapter);

    }

    /**
     * Time of the last recorded call, used by callRecord to skip records that come within 2000 ms
     * of each other.
     */
    private long firstTime = 0;

    private void callPhone(final SearchCar bean) {
        //如果没有联系方式
        if (TextUtilsWT.isEmpty(bean.getOwnerPhone())) {
            showShortString("暂无联系方式");
            return;
        }
        //记录拨打电话
        callRecord(bean);
        // The number is dialed even when callRecord skipped the record because of its time window.
        PhoneUtils.callPhone(this, bean.getOwnerPhone());
    }

    private void callRecord(SearchCar bean) {
        // Records at most one call per 2000 ms. With firstTime at 0 the first tap always passes;
        // if it is at T, a tap at T+1500 is skipped without moving firstTime, and a tap at T+2500
        // is recorded and becomes the new firstTime.
        if ((System.currentTimeMillis() - firstTime) > 2000) {
            firstTime = System.currentTimeMillis();
        } else {
            return;
        }
        final HashMap<String, String> callUnitMap = new HashMap<>();
        //记录打电话被打电话的人
        int id = WTUserManager.INSTANCE.getCurrentUser().getUserId();
        callUnitMap.put("phone", bean.getOwnerPhone() + "");
        if (TextUtilsWT.isEmpty(bean.getOwnerPhone())) {
            showShortString("");
            return;
        }
        callUnitMap.put("resourceID", "" + bean.getCarId());
        callUnitMap.put("custID", "" + bean.getOwnerId());
        callUnitMap.put("interviewee", "" + id);

        //记录打电话的数据类型
        callUnitMap.put("resourceType", "" + 2);
        callUnitMap.put("type", "dataRecords");
        callUnitMap.put("source", "Android");
        // The record is sent asynchronously; a failure shows the server's error as a toast, and
        // success is ignored.
        HttpUtil.Companion.getInstance().getService().callRecordData(callUnitMap).enqueue(new BaseCallback<BaseResult<String>>() {
            @Override
            protected void onFail(int errorCode, String error) {
                ToastUtils.showToast(error);
            }

            @Override
            protected void onSuccess(BaseResult<String> result) {

            }
        });
    }

    @Override
    public void changeListData(ArrayList<SearchCar> mDatalist) {
        // A null or empty result shows the placeholder and hides the refresh layout. mDatalist
        // keeps the previous list. Both paths close the progress dialog and refresh animations.
        if (mDatalist == null || mDatalist.size() == 0) {
            llNoCarView.setVisibility(View.VISIBLE);
            smartRefreshLayout.setVisibility(View.GONE);
        } else {
            llNoCarView.setVisibility(View.GONE);
            smartRefreshLayout.setVisibility(View.VISIBLE);
            this.mDatalist = mDatalist;
            mAdapter.setList(mDatalist);
        }
        dismissProgressDialog();
        setRefreshFinish();
        // Clears the no-more-data state that showMsg sets, so load-more works again after a new
        // list arrives.
        smartRefreshLayout.setNoMoreData(false);
    }

    @Override
    public void setRefreshFinish() {
        // Each animation is finished only if it is running, so this can be called after either a
        // refresh or a load-more.
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }

        if (smartRefreshLayout.isLoading()) {
            smartRefreshLayout.finishLoadMore();
        }

    }

    @Override
    public void showMsg(String msg) {
        // Any message from the presenter also marks the list as having no more data, which blocks
        // load-more until the next changeListData.
        smartRefreshLayout.finishLoadMoreWithNoMoreData();
        showShortString(msg);
        dismissProgressDialog();
        setRefreshFinish();
    }
}
