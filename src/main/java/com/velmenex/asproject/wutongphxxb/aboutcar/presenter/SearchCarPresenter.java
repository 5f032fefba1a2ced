/*
 * Backs a car search list with two modes: the general car list and the familiar-cars list. Both
 * are filtered by resident area, car type, length and load, and paged by pid. Filter setters store
 * the new value and restart the matching mode from page 1, while load-more calls raise pid and
 * append. Each response is checked against listGeneration, so a reply to a request made before the
 * last refresh cannot append to the new list. Results accumulate in searchCars, which is handed
 * whole to the view after every accepted response.
 */
package com.velmenex.asproject.wutongphxxb.aboutcar.presenter;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velmenex.asproject.wutongphxxb.WTBasePresenter;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutcar.view.ISearchCarView;
import com.velmenex.asproject.wutongphxxb.bean.SearchCar;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.GetUserLocation;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SearchCarPresenter extends WTBasePresenter<ISearchCarView> {
    private Area residentArea;
    private ISearchCarView iSearchCarView;
    private String carTypeStr = "";
    private String carLengthStr = "";
    private String lzaizhong = "";
    private String bzaizhong = "";
    /**
     * Page for the next request. It starts at 1, is reset to 1 by each refresh and is raised by
     * one on each load-more call.
     */
    private int pid = 1;
    /**
     * Bumped on every refresh so that responses of requests sent before it are dropped.
     */
    private int listGeneration = 0;
    private ArrayList<SearchCar>  searchCars = new ArrayList<>();
    private String userId = "";

    /**
     * The activity must implement ISearchCarView or the cast throws; a missing current user throws
     * NullPointerException.
     */
    public SearchCarPresenter(Activity activity) {
        this.iSearchCarView = (ISearchCarView) activity;
        WtUser user = WTUserManager.INSTANCE.getCurrentUser();
        Objects.requireNonNull(user);
        userId = String.valueOf(user.getUserId());
        residentArea = new GetUserLocation(activity).getLocationArea();
    }

    public SearchCarPresenter(Fragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        // getActivity is null before attach and after detach. The resident area lookup needs an
        // activity, so construction fails at once.
        if (activity == null) {
            throw new IllegalStateException("Fragment not attached to an activity");
        }

        this.iSearchCarView = (ISearchCarView) fragment;
        WtUser user = WTUserManager.INSTANCE.getCurrentUser();
        Objects.requireNonNull(user);
        userId = String.valueOf(user.getUserId());
        residentArea = new GetUserLocation(activity).getLocationArea();
    }

    /**
     * Starts with a fresh list, shows the last city of the resident area, and loads page 1 with
     * the progress dialog.
     */
    public void initListData() {
        searchCars = new ArrayList<>();
        iSearchCarView.setResidentArea(AreaUtils.lastAreaCity(residentArea));
        getDataFromServer(true);
    }

    public void refreshListData() {
        refreshListData(true);
    }
    /**
     * answerServer only controls whether the progress dialog is shown. The generation is bumped
     * before clearing, so replies still in flight for the old filters are ignored.
     */
    public void refreshListData(boolean answerServer) {
        pid = 1;
        listGeneration++;
        searchCars.clear();
        getDataFromServer(answerServer);
    }

    public void refreshMyFimiliarData(){
        refreshMyFimiliarData(true);
    }
    public void refreshMyFimiliarData(boolean answerServer){
        pid = 1;
        listGeneration++;
        searchCars.clear();
        getMyFimiliarData(answerServer);
    }

    /**
     * Paging loads without the progress dialog and appends to the current list.
     */
    public void loadMoreListData() {
        pid++;
        getDataFromServer(false);
    }
    public void loadMyFimailiesListData(){
        pid ++;
        getMyFimiliarData(false);
    }

    private void getMyFimiliarData(boolean answerServer) {
        // Without a resident area that has a province, nothing is requested and no dialog is
        // shown.
        if(residentArea == null) return;
        if(TextUtils.isEmpty(residentArea.getSheng())) return;
        if (answerServer) {
            iSearchCarView.showProgressDialog();
        }
        // Same parameters as getDataFromServer; only the type value and the service call differ.
        // Filter fields hold empty strings when the 不限 choice is selected.
        Map<String, Object> map = new HashMap<>();
        map.put("pid", String.valueOf(pid));
        map.put("areaId", String.valueOf(residentArea.getId()));
        map.put("carType", carTypeStr);
        map.put("chechang", carLengthStr);
        map.put("bzaizhong", bzaizhong);
        map.put("lzaizhong", lzaizhong);
        map.put("huiyuan_id", userId);
        map.put("type","GetShucheList");
        map.put("jsonDataType","jsonArray");
        // Captured now and compared when the reply arrives. For example, a request sent at
        // generation 2 whose reply comes after a refresh raised it to 3 is dropped.
        final int generation = listGeneration;
        HttpUtil.Companion.getInstance().getService().requestSearchCarListData(map).enqueue(new BaseCallback<BaseResult<ArrayList<SearchCar>>>() {
            @Override
            protected void onSuccess(BaseResult<ArrayList<SearchCar>> result) {
                if (result == null || generation != listGeneration) return;
                if (Utils.isListEmpty(result.getData())) {
                    // pid is read when the reply arrives. An empty page 1 gives the no-data
                    // message and an empty later page the all-loaded message, and in both cases
                    // the view is still refreshed with the current list.
                    showMsg(pid == 1 ? "没有获取到相关数据" : "已加载全部数据");
                } else {
                    searchCars.addAll(result.getData());
                }
                showData();
            }

            @Override
            protected void onFail(int code, String msg) {
                // A failure only shows a toast; the list and pid are left unchanged.
                ToastUtils.showToast(msg);
            }
        });
    }

    private void getDataFromServer(boolean needShowDialog) {
        if(residentArea == null) return;
        if(TextUtils.isEmpty(residentArea.getSheng())) return;
        if (needShowDialog) {
            iSearchCarView.showProgressDialog();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("pid", String.valueOf(pid));
        map.put("areaId", String.valueOf(residentArea.getId()));
        map.put("carType", carTypeStr);
        map.put("chechang", carLengthStr);
        map.put("bzaizhong", bzaizhong);
        map.put("lzaizhong", lzaizhong);
        map.put("huiyuan_id", userId);
        map.put("type","getCheLiangInfoList");
        map.put("jsonDataType","jsonArray");
        final int generation = listGeneration;
        HttpUtil.Companion.getInstance().getService().requestFromServerData(map).enqueue(new BaseCallback<BaseResult<ArrayList<SearchCar>>>() {
            @Override
            protected void onSuccess(BaseResult<ArrayList<SearchCar>> result) {
                if (result == null || generation != listGeneration) return;
                if (Utils.isListEmpty(result.getData())) {
                    showMsg(pid == 1 ? "没有获取到相关数据" : "已加载全部数据");
                } else {
                    searchCars.addAll(result.getData());
                }
                showData();
            }

            @Override
            protected void onFail(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    public void saveResidentArea(Area area, String pageType){
        // An area with the same id as the current one, when that one has a province, is ignored so
        // the list is not reloaded. Otherwise the area is stored and the mode named by pageType
        // reloads; any other pageType stores the value without reloading.
        if(residentArea != null && residentArea.getSheng()!=null){
            if(residentArea.getId() == area.getId()){
                return;
            }
        }
        residentArea = area;
        switch (pageType){
            case "findCar":
                refreshListData();
                break;
            case "myFamiliarCar":
                refreshMyFimiliarData();
                break;
        }
    }

    public Area getResidentArea(){
        return residentArea;
    }

    public void saveCarType(String carType, String pageType){
        if(carTypeStr!=null){
            if(carTypeStr.equals(carType)){
                return;
            }
        }
        // 不限 is stored as an empty string and is sent that way as carType.
        carTypeStr = carType.equals("不限")?"":carType;
        switch (pageType){
            case "findCar":
                refreshListData();
                break;
            case "myFamiliarCar":
                refreshMyFimiliarData();
                break;
        }
    }

    public void saveCarLength(String carLength, String pageType){
        if(carLengthStr!=null){
            // The incoming value is compared without its 米 suffix, which matches how it is stored;
            // for example, "9.6米" is stored as "9.6".
            if(carLengthStr.equals(carLength.replace("米",""))){
                return;
            }
        }
        carLengthStr = carLength.equals("不限")?"":carLength.replace("米","");
        switch (pageType){
            case "findCar":
                refreshListData();
                break;
            case "myFamiliarCar":
                refreshMyFimiliarData();
                break;
        }
    }

    public void saveCarLoad(String lzaizhong, String bzaizhong, String pageType){
        // Load bounds are stored without any comparison, so this reloads for a known pageType even
        // when the values are unchanged.
        this.lzaizhong = lzaizhong;
        this.bzaizhong = bzaizhong;
        switch (pageType){
            case "findCar":
                refreshListData();
                break;
            case "myFamiliarCar":
                refreshMyFimiliarData();
                break;
        }
    }

    /**
     * Saves a call record (type=dataRecords); only a failure is shown.
     */
    public void getCall(HashMap<String, String> request) {
        HttpUtil.Companion.getInstance().getService().callRecordData(request).enqueue(new BaseCallback<BaseResult<String>>() {
            @Override
            protected void onSuccess(BaseResult<String> result) {
            }

            @Override
            protected void onFail(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    private void showData() {
        // Passes the accumulated searchCars list itself, not a copy.
        iSearchCarView.changeListData(searchCars);
    }

    private void showMsg(String msg) {
        iSearchCarView.showMsg(msg);
    }
}
