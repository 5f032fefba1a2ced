/*
 * Shows a filterable, paged list of car sources and leaves data work to SearchCarPresenter, which
 * reports back through the ISearchCarView methods at the end. A radio group switches between two
 * list modes stored in the string field type. Every filter save passes that mode to the presenter,
 * and every refresh and load-more branches on it. Four check boxes open popup selectors; a chosen
 * value becomes the box text and is saved through the presenter. List rows open a detail screen,
 * log a call record and dial the owner, or open the goods publishing screen. Presenter results are
 * posted to the UI thread and end any running refresh or load.
 */
package com.velmenex.asproject.wutongphxxb.aboutcar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutcar.presenter.SearchCarPresenter;
import com.velmenex.asproject.wutongphxxb.aboutcar.view.ISearchCarView;
import com.velmenex.asproject.wutongphxxb.aboutgood.PublishGoodNewActivity;
import com.velmenex.asproject.wutongphxxb.adapter.SearchCarRecyclerAdapter;
import com.velmenex.asproject.wutongphxxb.bean.PublishGoodNewBean;
import com.velmenex.asproject.wutongphxxb.bean.SearchCar;
import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;
import com.velmenex.asproject.wutongphxxb.view.Area3LSelectionDialog;
import com.velmenex.asproject.wutongphxxb.view.CarTypePopUpWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchCarFragment extends BaseFragment implements ISearchCarView {
    //region==================== 属性 ====================
    private static final int TO_DETAILS = 111;
    /**
     * Inflated once and then reused. getView looks up every id in it, so it must be set before
     * initView runs.
     */
    private View rootView;

    private CheckBox cbArea, cbType, cbLength, cbLoad;

    private Area3LSelectionDialog areaPopUpWindow;

    private CarTypePopUpWindow carTypePopWindow, carLoadPopUpWindow, carLengthPopUpWindow;

    private SearchCarPresenter searchCarPresenter;
    private ClassicsHeader rcHead;
    private ClassicsFooter rcFoot;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rvList;
    private SearchCarRecyclerAdapter mAdapter;
    private List<SearchCar> mDatalist;
    private LinearLayout llNoCarView;
    private SearchCar searchCarCall;
    /**
     * Any value other than these two makes the refresh and load-more listeners do nothing.
     */
    private String type = "findCar";//当前页面类型
    //查找车源：findCar 我熟悉的车源：myFamiliarCar
    //endregion
    private long firstTime = 0;
    //region========================================= 复写方法 =========================================
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before any view exists, because onViewCreated and every init step
        // call into it.
        searchCarPresenter = new SearchCarPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the view is rebuilt later, the layout inflated the first time is returned again
        // instead of a new one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_search_car, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list and adapter are set up before the first load, so the presenter's callback finds
        // them ready.
        initView();
        searchCarPresenter.initListData();
    }
    //endregion
    //region========================================= 初始化方法 =========================================

    @Override
    protected void initView() {
        initTitle();
        // Runs before initPopWindow because the popups take the check boxes as constructor
        // arguments. The click listeners only read the popup fields when clicked, so those fields
        // may still be null when the listeners are set.
        initCondition();
        initPopWindow();
        initList();
    }

    @Override
    protected void initData() {

    }
    //region-------------------- 标题栏切换 --------------------

    private void initTitle() {
        View ibBack = getView(R.id.ib_find_car_back);
        ibBack.setOnClickListener(view -> {
            if (getActivity() == null) return;
            getActivity().finish();
        });
        RadioGroup rgTitle = getView(R.id.rg_find_car_selection);
        rgTitle.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.rb_find_car) {
                initFindCar();
            } else if (i == R.id.rb_my_know_cars) {
                // If the login check returns false, the group is set back to the find-car button.
                // That change fires this listener again and runs initFindCar, so the mode stays
                // findCar and that list is refreshed.
                if (!ActivityUtils.toLoginActivity(requireActivity())) {
                    rgTitle.check(R.id.rb_find_car);
                    return;
                }
                initMyFamiliarCar();
            }
        });
    }

    private void initFindCar() {
        // The mode is set before the refresh, so later filter saves and pull actions use it.
        type = "findCar";
        searchCarPresenter.refreshListData();
    }

    private void initMyFamiliarCar() {
        type = "myFamiliarCar";
        searchCarPresenter.refreshMyFimiliarData();
    }
    //endregion

    //region-------------------- 筛选条件（我常驻，车源类型，车长，载重）、显示 --------------------

    private void initCondition() {
        cbArea = getView(R.id.cb_station_area);
        cbArea.setOnClickListener(view -> areaPopUpWindow.showPopWindow(view));
        cbType = getView(R.id.cb_car_source_info_car_source_type);
        cbType.setOnClickListener(view -> carTypePopWindow.showPopWindow(view));
        cbLength = getView(R.id.cb_car_source_info_car_length);
        // Length and load pass the check box field rather than the listener's view argument; both
        // are the same object here.
        cbLength.setOnClickListener(view -> carLengthPopUpWindow.showPopWindow(cbLength));
        cbLoad = getView(R.id.cb_car_source_info_car_load);
        cbLoad.setOnClickListener(view -> carLoadPopUpWindow.showPopWindow(cbLoad));
    }
    //endregion

    private void initPopWindow() {
        createAreaWindow();
        createLengthWindow();
        createLoadWindow();
        createSourceTypeWindow();
    }

    //region-------------------- 车源类型 --------------------

    /**
     * 常驻地选择
     */
    private void createAreaWindow() {
        areaPopUpWindow = new Area3LSelectionDialog(getActivity(), cbArea);
        areaPopUpWindow.setActivity((AppCompatActivity) getActivity());
        // The window's callback clears cbArea's checked state.
        areaPopUpWindow.setOnClickListener(() -> cbArea.setChecked(false));
        // The dialog opens with the resident area the presenter has stored.
        areaPopUpWindow.setSelectedArea(searchCarPresenter.getResidentArea());
        areaPopUpWindow.setSelectAreaListener((areaListBeans, view) -> {
            // The box shows only AreaUtils.lastAreaCity of the selection. The full selection list
            // goes to the presenter together with the current mode.
            cbArea.setText(AreaUtils.lastAreaCity(areaListBeans));
            searchCarPresenter.saveResidentArea(areaListBeans, type);
        });
    }

    private void createSourceTypeWindow() {
        carTypePopWindow = new CarTypePopUpWindow(requireActivity(), cbType, CarTypePopUpWindow.SHOW_CAR_TYPE);
        carTypePopWindow.setSelectCarTypeListener(new CarTypePopUpWindow.SelectCarTypeListener() {
            @Override
            public void selectItemOk(int index, String content, View view) {
                cbType.setText(content);
                searchCarPresenter.saveCarType(content, type);
            }

            @Override
            public void refreshData(String type) {
                // Refresh requests from the popup are ignored; data is reloaded only through the
                // presenter's save methods.
                return;
            }
        });
    }
    //endregion

    //region-------------------- 车长 --------------------

    private void createLengthWindow() {
        // The three windows differ only in their SHOW_CAR_* mode.
        carLengthPopUpWindow = new CarTypePopUpWindow(requireActivity(), cbLength, CarTypePopUpWindow.SHOW_CAR_LENGTH);
        carLengthPopUpWindow.setSelectCarTypeListener(new CarTypePopUpWindow.SelectCarTypeListener() {
            @Override
            public void selectItemOk(int index, String content, View view) {
                cbLength.setText(content);
                searchCarPresenter.saveCarLength(content, type);
            }

            @Override
            public void refreshData(String type) {
                return;
            }
        });
    }
    //endregion
    //region-------------------- 载重 --------------------

    private void createLoadWindow() {
        carLoadPopUpWindow = new CarTypePopUpWindow(requireActivity(), cbLoad, CarTypePopUpWindow.SHOW_CAR_LOAD);
        carLoadPopUpWindow.setSelectCarTypeListener(new CarTypePopUpWindow.SelectCarTypeListener() {
            @Override
            public void selectItemOk(int index, String content, View view) {
                cbLoad.setText(content);
                // 最小载重、最大载重
                String minLoad, maxLoad;
                // Maps the chosen row index to a minimum and maximum load string. Index 0 gives
                // empty strings for both, and indexes 1 to 9 give fixed pairs; for example, index
                // 3 gives "11" and "15". Any other index gives "0" for both. The pair goes to
                // saveCarLoad with the current mode.
                switch (index) {
                    case 0:
                        minLoad = maxLoad = "";//全部
                        break;
                    case 1:
                        minLoad = "2";
                        maxLoad = "5";
                        break;
                    case 2:
                        minLoad = "6";
                        maxLoad = "10";
                        break;
                    case 3:
                        minLoad = "11";
                        maxLoad = "15";
                        break;
                    case 4:
                        minLoad = "16";
                        maxLoad = "20";
                        break;
                    case 5:
                        minLoad = "21";
                        maxLoad = "25";
                        break;
                    case 6:
                        minLoad = "26";
                        maxLoad = "30";
                        break;
                    case 7:
                        minLoad = "31";
                        maxLoad = "35";
                        break;
                    case 8:
                        minLoad = "36";
                        maxLoad = "40";
                        break;
                    case 9:
                        minLoad = "40";
                        maxLoad = "400";
                        break;
                    default:
                        minLoad = maxLoad = "0";
                        break;
                }
                searchCarPresenter.saveCarLoad(minLoad, maxLoad, type);
            }

            @Override
            public void refreshData(String type) {
                return;
            }
        });
    }
    //endregion
    //endregion

    //region-------------------- 车源列表 --------------------

    private void initList() {
        llNoCarView = getView(R.id.ll_no_car_view);
        // The no-data panel starts hidden, shows a fixed hint, and keeps its reload button hidden.
        llNoCarView.setVisibility(View.GONE);
        TextView tvNoCarHint = llNoCarView.findViewById(R.id.tv_hint);
        tvNoCarHint.setText("没有数据");
        View btnNoCarBtn = llNoCarView.findViewById(R.id.btn_reload);
        btnNoCarBtn.setVisibility(View.GONE);
        smartRefreshLayout = getView(R.id.smart_refresh);
        rcHead = getView(R.id.car_head);
        rcFoot = getView(R.id.car_foot);
        smartRefreshLayout.setRefreshHeader(rcHead);
        smartRefreshLayout.setRefreshFooter(rcFoot);
        smartRefreshLayout.setEnableRefresh(true);
        // Refresh and load-more are both enabled here. showMsg and changeListData later switch the
        // no-more-data flag.
        smartRefreshLayout.setEnableLoadMore(true);
        rvList = getView(R.id.rv_search_car_list);
        rvList.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Pull-to-refresh passes false to the presenter's refresh overloads, while the title
        // switch calls the no-argument forms.
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            switch (type) {
                case "findCar":
                    searchCarPresenter.refreshListData(false);
                    break;
                case "myFamiliarCar":
                    searchCarPresenter.refreshMyFimiliarData(false);
                    break;
                default:
                    break;
            }
        });//下拉刷新
        // Load-more uses a different presenter method for each mode, so the mode must match the
        // list on screen.
        smartRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            //加载更多
            switch (type) {
                case "findCar":
                    searchCarPresenter.loadMoreListData();
                    break;
                case "myFamiliarCar":
                    searchCarPresenter.loadMyFimailiesListData();
                    break;
                default:
                    break;
            }

        });
        mAdapter = new SearchCarRecyclerAdapter(requireActivity());
        mAdapter.setOnItemClickListener(new SearchCarRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, SearchCar searchCar) {
                // A click is dropped when the fragment is detached.
                if (getActivity() == null) return;
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The detail screen receives the row as a Parcelable, the current mode, and the
                // row position.
                bundle.putParcelable("searchCar", searchCar);
                bundle.putString("type", type);
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                intent.setClass(getActivity(), CarDetailActivity.class);
                // Started from the activity with TO_DETAILS, so the activity receives the result.
                getActivity().startActivityForResult(intent, TO_DETAILS);
            }

            @Override
            public void itemCall(int position, SearchCar searchCar) {
                String Phone = searchCar.getOwnerPhone();
                // An empty phone, or the literal string "null", does nothing. Otherwise the row is
                // kept in searchCarCall and the call is started.
                if (TextUtils.isEmpty(Phone) || Phone.equals("null")) {
                    if (getActivity() == null) return;
                } else {
                    searchCarCall = searchCar;
                    callPhone(searchCar);
                }
            }

            @Override
            public void publishGood(int position, SearchCar searchCar) {
                // Publishing needs a login. When the check returns false, nothing more happens.
                if (!ActivityUtils.toLoginActivity(requireActivity())) {
                    return;
                }
                if (getActivity() == null) return;
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                PublishGoodNewBean publishGoodNewBean = new PublishGoodNewBean();
                // The row is converted into a new PublishGoodNewBean with lineType set to 0. It is
                // serialized with Gson and passed under "PublishGoodInfo".
                PublishGoodNewBean bean = publishGoodNewBean.convertSearchCar2PublishGoodNewBean(searchCar, publishGoodNewBean);
                bean.lineType = 0;
                bundle.putString("PublishGoodInfo", new Gson().toJson(bean));
                intent.putExtras(bundle);
                intent.setClass(getActivity(), PublishGoodNewActivity.class);
                getActivity().startActivity(intent);
            }
        });//点击监听
        rvList.setAdapter(mAdapter);
    }

    /**
     * 打电话
     */
    private void callPhone(SearchCar searchCar) {
        // With no owner phone, nothing is recorded or dialed.
        if (TextUtilsWT.isEmpty(searchCar.getOwnerPhone())) {
            if (getActivity() == null) return;
            return;
        }
        //保存拨打记录
        callRecord(searchCar);
        // The call record is sent before the detach check, so a record can be made even if dialing
        // is skipped.
        if (getActivity() == null) return;
        // The empty check, the call record and the number dialed all use the owner phone.
        PhoneUtils.callPhone(getActivity(), searchCar.getOwnerPhone());
    }

    /**
     * 拨打记录 type=dataRecords
     */
    private void callRecord(SearchCar searchCar) {
        // Throttle: a record is sent only if more than 2000 ms have passed since the last accepted
        // attempt. For example, attempts at 0 ms and 1500 ms send one record, and a third at 2500
        // ms sends another. firstTime is updated before the phone check, so an attempt with an
        // empty phone also restarts the window.
        if ((System.currentTimeMillis() - firstTime) > 2 * 1000) {
            firstTime = System.currentTimeMillis();
            HashMap<String, String> request = new HashMap<>();
            // The current user's id goes in as interviewee. The car id, the owner id and the phone
            // fill the other fields. Appending "" turns a null value into the text "null".
            int resourceId = WTUserManager.INSTANCE.getCurrentUser().getUserId();
            request.put("phone", searchCar.getOwnerPhone() + "");
            if (TextUtilsWT.isEmpty(searchCar.getOwnerPhone())) {
                if (getActivity() == null) return;
                return;
            }
            request.put("resourceID", searchCar.getCarId() + "");
            request.put("custID", searchCar.getOwnerId() + "");
            request.put("interviewee", resourceId + "");
            request.put("resourceType", "2");
            request.put("type", "dataRecords");
            request.put("source", "Android");
            // The presenter sends the assembled map; its reply is not handled in this class.
            searchCarPresenter.getCall(request);
        }
    }
    //endregion
    //endregion

    //region========================================= 实现接口的方法 =========================================
    @Override
    public void changeListData(final ArrayList<SearchCar> resourceList) {
        // Results that arrive after the fragment is detached are dropped. Otherwise the update is
        // posted with runOnUiThread, so callers may call it from any thread.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            // A null or empty list shows the no-data panel and hides the list. Data replaces
            // mDatalist and the adapter contents. Both branches close the progress dialog and end
            // refresh or load-more.
            if (resourceList == null || resourceList.size() == 0) {
                llNoCarView.setVisibility(View.VISIBLE);
                smartRefreshLayout.setVisibility(View.GONE);
                dismissProgressDialog();
                setRefreshFinish();
            } else {
                llNoCarView.setVisibility(View.GONE);
                smartRefreshLayout.setVisibility(View.VISIBLE);
                mDatalist = resourceList;
                mAdapter.setList(resourceList);
                dismissProgressDialog();
                setRefreshFinish();
            }
            // Clears the no-more-data state that showMsg sets, so load-more works again after each
            // new list.
            smartRefreshLayout.setNoMoreData(false);
        });
    }

    @Override
    public void setResidentArea(String areaName) {
    }

    @Override
    public void setRefreshFinish() {
        // Ends whichever of refresh or load-more is running. The null checks cover calls made
        // before initList has assigned the layout.
        if (smartRefreshLayout != null && smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
        if (smartRefreshLayout != null && smartRefreshLayout.isLoading()) {
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showMsg(final String msg) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            // Every message also marks the list as having no more data. Load-more stays off until
            // the next changeListData call resets the flag.
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
            showShortString(msg);
            dismissProgressDialog();
            setRefreshFinish();
        });
    }
    //endregion


    private <T extends View> T getView(int id) {
        // Searches only the cached rootView, so it works only after onCreateView has run.
        return rootView.findViewById(id);
    }
}
