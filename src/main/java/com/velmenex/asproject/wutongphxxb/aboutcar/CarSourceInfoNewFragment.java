/*
 * Shows a pageable list of vehicle listings, filtered by origin, destination, vehicle type, length
 * and load, and a listing type picked with a radio group. The filters live in fields, and each
 * query in getScreenOutCarData passes them all to CarSourceImpl.FindCarSourceFromServer. Page "1"
 * replaces the shared result list and higher pages append to it, feeding adapterCar when the type
 * is "1" and mAdapter otherwise. Pull-to-refresh, load-more, the filter popups, the radio group
 * and voice search each end in a query. Empty, network and timeout results arrive through the
 * listener set in setCarsourceImpl, and a Handler alternates the voice icon between an animated
 * and a static image.
 */
package com.velmenex.asproject.wutongphxxb.aboutcar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutcar.view.ICarSourceInfo;
import com.velmenex.asproject.wutongphxxb.aboutgood.PublishGoodNewActivity;
import com.velmenex.asproject.wutongphxxb.adapter.CarSourceInfoNewRecyclerAdapter;
import com.velmenex.asproject.wutongphxxb.adapter.SearceCarSourceAdapter;
import com.velmenex.asproject.wutongphxxb.base.BaseWTFragment;
import com.velmenex.asproject.wutongphxxb.bean.CarNewSource;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.bean.PublishGoodNewBean;
import com.velmenex.asproject.wutongphxxb.bean.VoiceBean;
import com.velmenex.asproject.wutongphxxb.biz.CarSourceImpl;
import com.velmenex.asproject.wutongphxxb.biz.IOnInternetErrorModule;
import com.velmenex.asproject.wutongphxxb.databinding.FragmentCarSourceInfoNewBinding;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.iat.Iat;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.GetUserLocation;
import com.velmenex.asproject.wutongphxxb.utils.PermissionUtils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilWT;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.view.Area3LSelectionDialog;
import com.velmenex.asproject.wutongphxxb.view.CarInfoPopWindow;
import com.velmenex.asproject.wutongphxxb.view.CarTypePopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 车源Fragment
 */
public class CarSourceInfoNewFragment extends BaseWTFragment<FragmentCarSourceInfoNewBinding> implements View.OnClickListener, ICarSourceInfo, RadioGroup.OnCheckedChangeListener
{
    /**
     * Message codes for the voice icon loop. Each case schedules the other, so the animated image
     * shows for 3 s and the static one for 30 s, again and again, until the activity is gone or
     * onDestroy removes the pending messages.
     */
    private static final int CHANGE_IMG_GIF = 103;
    private static final int CHANGE_IMG_PNG = 104;

    /**
     * The popups below are created on their first click and then reused, so a selection made in
     * one stays in that popup for the next time it opens.
     */
    private Area3LSelectionDialog areaFromPopUpWindow;
    private Area3LSelectionDialog areaToPopUpWindow;
    private CarTypePopWindow carTypePopUpWindow;
    private CarInfoPopWindow mCarInfoPopWindowWindow;

    /**
     * Used when the listing type is not "1" (the radio group only sets "4"). Only this adapter has
     * a delivery button, which leads to publishing goods.
     */
    private CarSourceInfoNewRecyclerAdapter mAdapter;
    /**
     * Used when the listing type is "1". It gets an item click and a call listener but no delivery
     * button listener.
     */
    private SearceCarSourceAdapter adapterCar;
    /**
     * Shared result list. A page "1" result replaces this field with the list the query returned,
     * and later pages append to it. The noData callback reads its size to choose between the "all
     * loaded" toast and the no-data hint.
     */
    private List<CarNewSource.ItemsBean> carSourceSearches = new ArrayList<>();

    /**
     * 语音
     */
    private Iat iat;

    /**
     * Area ids sent as strings with every query. They stay 0 until an area is applied.
     */
    private int fromId, toId;
    /**
     * Last page that came back with rows, starting at 1. Load more asks for pid + 1, and the
     * success callback writes the requested page here only when it returned rows.
     */
    private int pid = 1;
    /**
     * Filter values passed to each query, where an empty string means no filter. carSourceTypeMode
     * comes from the length/load popup and carTypeMode from the vehicle type popup. lzaizhong and
     * bzaizhong hold the first and second number of a load range.
     */
    private String carSourceTypeMode = "";
    private String carTypeMode = "";
    private String bzaizhong = "";
    private String lzaizhong = "";
    private String chechang = "";

    private CarSourceImpl carSourceImpl;
    /**
     * Set by any filter popup choice (the "refresh2" action). noData reads it with pid == 1 to
     * show the no-match message instead of the route message, and it is cleared once rows arrive
     * or that message is shown.
     */
    private boolean isSelectType = false;
    public boolean withLocation;

    /**
     * Listing type sent as Infotype; "1" on start, then "1" or "4" from the radio group. It also
     * chooses which adapter shows the rows.
     */
    private String type = "1";


    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_car_source_info_new;
    }

    //语音图标动图与静态图轮换
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CHANGE_IMG_GIF:
                    // Both cases check that the activity is still alive before touching the
                    // binding or rescheduling, so the loop stops by itself once the activity is
                    // destroyed.
                    if(getActivity() != null && !ActivityUtils.isDestroy(getActivity())){
                        Glide.with(CarSourceInfoNewFragment.this).load(R.drawable.icon_voice_home_gif).into(binding.imgVoice);
                        handler.sendEmptyMessageDelayed(CHANGE_IMG_PNG, 3000);
                    }

                    break;
                case CHANGE_IMG_PNG:
                    if(getActivity() != null && !ActivityUtils.isDestroy(getActivity())){
                        binding.imgVoice.setImageResource(R.drawable.icon_voice_list);
                        handler.sendEmptyMessageDelayed(CHANGE_IMG_GIF, 30000);
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fragments need a public no-argument constructor so the framework can rebuild them; arguments
     * go through newInstance instead.
     */
    public CarSourceInfoNewFragment()
    {
    }

    /**
     * Stores the flag and both areas in the arguments Bundle so they survive the fragment being
     * rebuilt; init reads them back.
     */
    public static CarSourceInfoNewFragment newInstance(boolean withLocation, Area beginLocation,
                                                       Area endLocation)
    {
        CarSourceInfoNewFragment fragment = new CarSourceInfoNewFragment();
        Bundle args = new Bundle();
        args.putBoolean("withLocation", withLocation);
        args.putSerializable("beginLocation", beginLocation);
        args.putSerializable("endLocation", endLocation);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void init()
    {
        // The areas are copied into AreaUtils only when withLocation is true, and a null area is
        // skipped, so the area stored before stays in use. initData then reads both back from
        // AreaUtils.
        Bundle data = getArguments();
        if(data != null){
            withLocation = data.getBoolean("withLocation", false);
            if(withLocation){
                Area beginLocation = (Area) data.getSerializable("beginLocation");
                Area endLocation = (Area) data.getSerializable("endLocation");
                if(beginLocation != null){
                    AreaUtils.setFromArea(beginLocation);
                }
                if(endLocation != null){
                    AreaUtils.setToArea(endLocation);
                }
            }
        }
    }

    @Override
    protected void initView()
    {
        //返回
        binding.imageCarSourceInfoBack.setVisibility(View.GONE);

        binding.smartLayout.setRefreshHeader(binding.classicsHead);
        binding.smartLayout.setRefreshFooter(binding.footer);
        binding.smartLayout.setEnableRefresh(true);
        binding.smartLayout.setEnableLoadMore(true);

        // The spinner is closed at once, and the data load runs on its own. "refresh" reloads page
        // 1 with the current filters but does not set isSelectType.
        binding.smartLayout.setOnRefreshListener(refreshLayout -> {
            binding.smartLayout.finishRefresh();
            getSelectOverData("refresh");
        });
        // "loadMore" asks for the page after pid. If that page fails or is empty, pid stays the
        // same and the same page is asked for again next time.
        binding.smartLayout.setOnLoadMoreListener(refreshLayout -> {
            binding.smartLayout.finishLoadMore();
            getSelectOverData("loadMore");
        });

        //车源
        binding.rvCarSourceList.setLayoutManager(new LinearLayoutManager(getContext()));

        // getScreenOutCarData does nothing while carSourceImpl is null, so this has to run before
        // any query, including the one in initData.
        setCarsourceImpl();
        //开始语音图标轮换
        handler.sendEmptyMessageDelayed(CHANGE_IMG_GIF,3000);
    }

    @Override
    protected void initClick()
    {
        binding.imageCarSourceInfoBack.setOnClickListener(this); //返回
        binding.imgVoice.setOnClickListener(this); //语音
        binding.cbCarSourceInfoCarType.setOnClickListener(this); //出发地选择
        binding.cbCarSourceInfoCarSourceType.setOnClickListener(this); //目的地选择
        binding.cbCarSourceInfoCarLength.setOnClickListener(this); //车型选择
        binding.cbCarSourceInfoCarLoad.setOnClickListener(this); //车长载重选择
        binding.rgSelection.setOnCheckedChangeListener(this); //类型选择
    }

    @Override
    protected void initData()
    {
        // The origin and destination stored in AreaUtils are loaded first.
        setFromAreaInfo(AreaUtils.getFromArea());
        setToAreaInfo(AreaUtils.getToArea());

        // Unless a location was passed in, the current location then replaces the origin id
        // before the single first query.
        setDefaultDeparture();
        showProgressDialog();
        // The first query always asks for page 1 of the current type. The progress dialog is
        // closed by the success path with rows, by the failure callback, or by the noData,
        // netError and timeOut listeners.
        getScreenOutCarData(type,"1");
    }

    /**
     * Without an activity, carSourceImpl stays null and every later query is skipped. Each
     * callback below switches to the UI thread before touching dialogs or views, and returns
     * without doing anything if the activity is gone.
     */
    private void setCarsourceImpl(){
        if(getActivity() == null)
        {
            return;
        }
        carSourceImpl = new CarSourceImpl(getActivity(), WTUserManager.INSTANCE.getCurrentUser());
        carSourceImpl.setInternetErrorListener(new IOnInternetErrorModule.InternetErrorListener() {
            @Override
            public void netError() {
                if(getActivity() != null)
                {
                    getActivity().runOnUiThread(() -> {

                        dismissProgressDialog();
                        showSingleButtonDialog("提示", "网络不给力，请检查网络", "好的", () -> {
                            dismissDialog();
                        });
                    });
                }

            }

            @Override
            public void noData() {
                if(getActivity() != null)
                {
                    getActivity().runOnUiThread(() -> {

                        dismissProgressDialog();

                        // The hint depends on what came before. A filter change that finds nothing
                        // on page 1 shows the no-match hint once. Otherwise, a non-empty list
                        // means paging went past the last page: after two loaded pages, an empty
                        // page 3 gives the "all loaded" toast. An empty list gives the route
                        // no-data hint.
                        if(isSelectType && pid == 1){
                            showNoDataHint(null, "抱歉，没有找到符合条件的信息", null, null);
                            isSelectType = false;
                        } else {
                            if(carSourceSearches.size() != 0){
                                showShortString("已经加载全部");
                            }else {
                                showNoDataHint(null, "没有该线路车源数据", null, null);
                            }
                        }
                    });
                }

            }

            // A timeout shows the same dialog as a network error.
            @Override
            public void timeOut() {
                if(getActivity() != null)
                {
                    getActivity().runOnUiThread(() -> {

                        dismissProgressDialog();
                        showSingleButtonDialog("提示", "网络不给力，请检查网络", "好的", () -> {
                            dismissDialog();
                        });
                    });
                }

            }
        });
    }

    /**
     * Skipped when a location was passed in, so the passed origin stays. Otherwise the current
     * location replaces the origin label and fromId, but not the origin stored in AreaUtils,
     * because setAreaInfoFrom does not write it.
     */
    private void setDefaultDeparture()
    {
        if(withLocation){
            return;
        }
        if(getActivity() == null)
        {
            return;
        }
        GetUserLocation getUserLocation = new GetUserLocation(getActivity());
        Area area = getUserLocation.getLocationArea();
        setAreaInfoFrom(area);
    }
    /**
     * A null area leaves the label and fromId as they were. Unlike setFromAreaInfo, this does not
     * store the area in AreaUtils and has no getAreaId fallback.
     */
    private void setAreaInfoFrom(Area area){
        if(area != null)
        {
            binding.cbCarSourceInfoCarType.setText(AreaUtils.lastArea(area));
            fromId = area.getId();
        }

    }
    /**
     * 当前定位
     */
    private void setLocationFrom()
    {
        if(getActivity() == null)
        {
            return;
        }
        GetUserLocation getUserLocation = new GetUserLocation(getActivity());
        Area area = getUserLocation.getLocationArea();
        if(area != null)
        {
            setFromAreaInfo(area);
        }
    }

    /**
     * The area must be non-null because it is read directly. When getId is 0 and getAreaId is not
     * empty, the id is parsed from that string: id 0 with areaId "37" gives fromId 37. A
     * non-numeric areaId would make parseInt throw NumberFormatException.
     */
    private void setFromAreaInfo(Area area)
    {
        AreaUtils.setFromArea(area);
        binding.cbCarSourceInfoCarType.setText(AreaUtils.lastArea(area));
        fromId = area.getId();
        if (fromId == 0&&!TextUtils.isEmpty(area.getAreaId())){
            fromId =Integer.parseInt(area.getAreaId());
        }
    }
    /**
     * Same rules as the origin: toId comes from getId, falling back to a parsed getAreaId when the
     * id is 0.
     */
    private void setToAreaInfo(Area area)
    {
        AreaUtils.setToArea(area);
        binding.cbCarSourceInfoCarSourceType.setText(AreaUtils.lastArea(area));
        toId = area.getId();
        if (toId == 0&&!TextUtils.isEmpty(area.getAreaId())) {
            toId =Integer.parseInt(area.getAreaId());
        }

    }

    @Override
    public void showNoDataHint(FrameLayout flLayout, String message, String buttonTitle, BaseFragment.OnInternetErrClickListener listener)
    {

        // The passed layout is ignored, so every hint from this fragment is drawn into
        // binding.flContent.
        super.showNoDataHint(binding.flContent, message, buttonTitle, listener);
    }

    /**
     * Called only right after mAdapter is created, so each listener is registered once. The null
     * check covers the case where no activity existed when creation was tried.
     */
    private void setAdapter(){
        if(mAdapter!=null){
            mAdapter.setOnItemClickListener((carSourceSearch, position) -> {
                if(getActivity() == null)
                {
                    return;
                }
                ActivityUtils.startCarDetail(((BaseActivity)getActivity()),"",carSourceSearch); //车源详情
            });

            mAdapter.setOnDeliveryButtonClickListener(carSourceSearch -> {
                if(getActivity() == null)
                {
                    return;
                }

                // The delivery flow runs only when ActivityUtils.toLoginActivity returns true, the
                // same value doCall needs before it can go on.
                if(ActivityUtils.toLoginActivity(getActivity()))
                {
                    Intent publishGoodIntent = new Intent();
                    Bundle bundle = new Bundle();

                    PublishGoodNewBean publishGoodNewBean = new PublishGoodNewBean();
                    // The listing is converted into a goods draft with lineType 0 and passed as
                    // JSON under "PublishGoodInfo" to PublishGoodNewActivity.
                    publishGoodNewBean = publishGoodNewBean.convertCarSourceSearch2PublishGoodNewBean(carSourceSearch, publishGoodNewBean);
                    publishGoodNewBean.lineType = 0;
                    bundle.putString("PublishGoodInfo", new Gson().toJson(publishGoodNewBean));
                    publishGoodIntent.putExtras(bundle);

                    publishGoodIntent.setClass(getActivity(), PublishGoodNewActivity.class);
                    startActivity(publishGoodIntent);
                }
            });

            // Calls from this adapter go through doCall, which checks login; calls from adapterCar
            // go through doCallCar, which does not.
            mAdapter.setOnCallListner((phone, carSourceSearch) -> doCall(phone, carSourceSearch));
        }
    }
    /**
     * Time of the last call record sent for mAdapter calls. It is kept apart from firstTimes, so
     * the two adapters are throttled separately.
     */
    private long firstTime = 0;
    /**
     * The login check applies only while an activity exists. An empty phone number gives a toast
     * and sends neither a record nor a call.
     */
    private void doCall(String phone, CarNewSource.ItemsBean carSourceSearch){
        if(getActivity() != null && !ActivityUtils.toLoginActivity(getActivity())){
            return;
        }
        if(!TextUtilWT.isEmpty(phone)){
            callRecord(phone, carSourceSearch);
            if(getActivity() != null){
                PhoneUtils.callPhone(getActivity(), phone);
            }
        }else {
            showShortString("暂无联系方式");
        }
    }

    private void callRecord(String phone, CarNewSource.ItemsBean carSourceSearch) {
        // At most one record is sent per 2000 ms. Taps at 0 ms and 1500 ms send one record; a tap
        // at 2500 ms sends another. The phone call itself is not throttled.
        if(System.currentTimeMillis() - firstTime > 2000){
            firstTime = System.currentTimeMillis();
            HashMap<String, String> map = new HashMap<>();
            int phoneUserId = WTUserManager.INSTANCE.getCurrentUser().getUserId();
            map.put("phone", "" + phone);
            if (TextUtilWT.isEmpty(phone)) {
                return;
            }

            // The record names the listing (getChelineId), its customer, and the current user as
            // interviewee. A success result is ignored, and a failure shows the server message as
            // a toast.
            map.put("resourceID", "" + carSourceSearch.getChelineId());
            map.put("custID", "" + carSourceSearch.getCustId());
            map.put("interviewee", "" + phoneUserId);
            map.put("resourceType","2"); //车源渠道
            map.put("type", "dataRecords");

            map.put("source", "Android"); //平台类型

            HttpUtil.Companion.getInstance().getService().callRecordData(map)
                    .enqueue(new BaseCallback<BaseResult<String>>() {
                        @Override
                        protected void onSuccess(BaseResult<String> result) {

                        }

                        @Override
                        protected void onFail(int errorCode, String msg) {
                            ToastUtils.showToast(msg);
                        }
                    });
        }
    }


    /**
     * Called only right after adapterCar is created. Item clicks pass "chezhu" to the detail
     * screen, where mAdapter passes an empty string.
     */
    private void setCarAdapter(){

        if(adapterCar!=null){
            adapterCar.setOnItemClickListener((carSourceSearch, position) -> {
                //单纯的跳到详情
                if(getActivity() == null)
                {
                    return;
                }
                ActivityUtils.startCarDetail(((BaseActivity)getActivity()), "chezhu", carSourceSearch);

            });

            adapterCar.setCallPhoneListener((phone, carSourceSearch) -> doCallCar(phone, carSourceSearch));
        }
    }


    /**
     * Throttle time for calls from adapterCar, checked and updated only in callRecords.
     */
    private long firstTimes = 0;
    private void doCallCar(String phone, CarNewSource.ItemsBean carSourceSearch){
        if(!TextUtilWT.isEmpty(phone)){
            callRecords(phone, carSourceSearch);
            if(getActivity() != null){
                PhoneUtils.callPhone(getActivity(), phone);
            }
        }else {
            showShortString("暂无联系方式");
        }
    }

    /**
     * Sends the same record fields as callRecord with its own 2000 ms window. It has no
     * empty-phone check, because doCallCar only calls it with a non-empty number.
     */
    private void callRecords(String pone, CarNewSource.ItemsBean carSourceSearch) {
        if(System.currentTimeMillis() - firstTimes > 2000){
            firstTimes = System.currentTimeMillis();
            HashMap<String, String> map = new HashMap<>();
            int phoneUserId = WTUserManager.INSTANCE.getCurrentUser().getUserId();
            map.put("phone", "" + pone);
            map.put("resourceID", "" + carSourceSearch.getChelineId());
            map.put("custID", "" + carSourceSearch.getCustId());
            map.put("interviewee", "" + phoneUserId);
            map.put("resourceType","2"); //车源渠道
            map.put("type", "dataRecords");

            map.put("source", "Android"); //平台类型

            HttpUtil.Companion.getInstance().getService().callRecordData(map)
                    .enqueue(new BaseCallback<BaseResult<String>>() {
                        @Override
                        protected void onSuccess(BaseResult<String> result) {

                        }

                        @Override
                        protected void onFail(int errorCode, String msg) {
                            ToastUtils.showToast(msg);
                        }
                    });
        }

    }

    /***********************button click*****************/
    @Override
    public void onClick(View v)
    {
        // The guard returns early when there is no activity, so the popup init methods below
        // always find one when they are reached from here.
        if(getActivity() == null)
        {
            return;
        }
        switch (v.getId())
        {
            case R.id.image_car_source_info_back: //返回
                getActivity().finish();
                break;
            case R.id.img_voice: //语音
                // Voice search needs the audio permission. doVoice runs only when the callback
                // reports it granted; otherwise nothing happens.
                PermissionUtils.getInstance().permissionCall(getActivity(), PermissionUtils.Audio, PermissionUtils.AudioMsg, new PermissionUtils.PermissionCallBack() {
                    @Override
                    public void permissionChange(boolean isLegal) {
                        if(isLegal){
                            doVoice();
                        }
                    }
                });
                break;
            case R.id.cb_car_source_info_car_type: //出发地
                if(areaFromPopUpWindow == null)
                {
                    initAreaFromPopWindow(v);
                }
                // Each time the popup opens, it is preset to the origin currently stored in
                // AreaUtils, which may have been changed by voice search or by the arguments.
                areaFromPopUpWindow.setSelectedArea(AreaUtils.getFromArea());
                areaFromPopUpWindow.showPopWindow(v);
                break;
            case R.id.cb_car_source_info_car_source_type: //目的地
                if(areaToPopUpWindow == null)
                {
                    initAreaToPopWindow(v);
                }
                areaToPopUpWindow.setSelectedArea(AreaUtils.getToArea());
                areaToPopUpWindow.showPopWindow(v);
                break;
            case R.id.cb_car_source_info_car_length: //车型
                if (carTypePopUpWindow == null)
                {
                    initCarTypePopWindow();
                }
                // Checked again because initCarTypePopWindow returns without creating the popup
                // when there is no activity.
                if (carTypePopUpWindow != null)
                {
                    carTypePopUpWindow.show(v);
                }
                break;
            case R.id.cb_car_source_info_car_load:
                //车长载重

                if (mCarInfoPopWindowWindow == null)
                {
                    initCarInfoFilter();
                }
                if (mCarInfoPopWindowWindow != null)
                {
                    mCarInfoPopWindowWindow.show(v);
                }
                break;
            default:
                break;
        }
    }

    /********************process voice*********************/
    public void doVoice()
    {
        if(getActivity() == null)
        {
            return;
        }
        // One Iat instance is kept for the life of the fragment and released in onDestroy. A new
        // result listener is set on each call, replacing the one before.
        if (iat == null)
        {
            iat = new Iat(getActivity());
        }
        iat.iatDialog();//开始录音

        iat.setSetRestult(new Iat.setResult() {
            @Override
            public void succeed(String voiceText) {
                if(TextUtilsWT.isEmpty(voiceText)){
                    return;
                }
                // The suffix is added to the recognised text before it is sent with type
                // "voiceSearch". Empty text stops here without a request.
                voiceText = voiceText + "车源";
                HashMap<String, Object> map = new HashMap<>();
                map.put("text", TextUtilsWT.getStringEmpty(voiceText));
                map.put("type", "voiceSearch");
                map.put("jsonDataType", "jsonObject");

                HttpUtil.Companion.getInstance().getService().requestVoiceBeanData(map)
                        .enqueue(new BaseCallback<BaseResult<VoiceBean>>() {
                            @Override
                            protected void onSuccess(BaseResult<VoiceBean> result) {
                                // A response with no data closes the voice dialog and asks the
                                // user to try again.
                                VoiceBean voice_bean = result.getData();
                                if(voice_bean == null)
                                {
                                    if(iat != null)
                                    {
                                        iat.disMissDialog();
                                    }
                                    showShortString("请重试！");
                                    return;
                                }
                                // Only a response with a non-empty search type is used. getPlace()
                                // is read without a null check.
                                if(!TextUtilWT.isEmpty(voice_bean.getSearchType())){
                                    Area areastart = new Area();
                                    Area areaend = new Area();
                                    VoiceBean.PlaceBean.FromBean from = voice_bean.getPlace().getFrom();
                                    VoiceBean.PlaceBean.ToBean to = voice_bean.getPlace().getTo();

                                    // A place counts only when it is present and has a non-zero
                                    // id. If neither end counts, the failure dialog opens instead
                                    // of a query.
                                    boolean isStart = from != null && from.getId() != 0;
                                    boolean isEnd = to != null && to.getId() != 0;
                                    if(isStart || isEnd){
                                        if(iat != null)
                                        {
                                            iat.disMissDialog();
                                        }
                                        if(isStart){
                                            areastart.setId(from.getId());
                                            areastart.setSheng(from.getProvince());
                                            areastart.setShi(from.getCity());
                                            areastart.setXian(from.getArea());
                                            areastart.setLat(""+ from.getLat());
                                            areastart.setLng(""+ from.getLng());
                                        }
                                        if(isEnd){
                                            areaend.setId(to.getId());
                                            areaend.setSheng(to.getProvince());
                                            areaend.setShi(to.getCity());
                                            areaend.setXian(to.getArea());
                                            areaend.setLat(""+ to.getLat());
                                            areaend.setLng(""+ to.getLng());
                                        }

                                        // Without a recognised origin, the current location is
                                        // used. The destination is always replaced: if it was not
                                        // recognised, areaend is a new Area with no fields set.
                                        // The query then asks for page 1 without changing pid or
                                        // isSelectType.
                                        if(isStart){
                                            //出发地
                                            setFromAreaInfo(areastart);
                                        }else {
                                            setLocationFrom();
                                        }
                                        setToAreaInfo(areaend);

                                        showProgressDialog();
                                        getScreenOutCarData(type,"1");
                                    }else {
                                        if(iat != null)
                                        {
                                            iat.failedDialog();
                                        }
                                    }
                                }
                            }

                            @Override
                            protected void onFail(int errorCode, String msg) {

                                if(iat != null)
                                {
                                    iat.disMissDialog();
                                }
                                showShortString(msg);
                            }
                        });
            }

            @Override
            public void failed(String mGoodServer) {

                if(iat != null)
                {
                    iat.disMissDialog();
                }
                showShortString(mGoodServer);
            }
        });
    }

    /***********PopWindow**************/

    /***********车长载重筛选*************/
    void initCarInfoFilter()
    {
        if (getActivity() == null)
        {
            return;
        }
        // Created only with an activity. The listener turns the popup's choice into the length,
        // load range and car type filters, then reloads page 1 as a filter change.
        mCarInfoPopWindowWindow = new CarInfoPopWindow(getActivity());
        mCarInfoPopWindowWindow.setOnFilterListener(new CarInfoPopWindow.OnFilterListener()
        {
            @Override
            public void onFiltered(String lenght, String loadWeightReuslt, String carType,
                                   String weight)
            {
                //车长
                chechang = lenght == null ? "" : lenght;
                if (!TextUtils.isEmpty(loadWeightReuslt))
                {
                    // The load text is split on an en dash (U+2013). "不限" clears both bounds. Text
                    // with no dash keeps its first run of digits as the lower bound, so "30" gives
                    // lzaizhong "30" and an empty bzaizhong. "5–8" gives lzaizhong "5" and
                    // bzaizhong "8". Three or more parts clear both bounds.
                    String[] weights = loadWeightReuslt.split("\u2013");
                    if (loadWeightReuslt.equals("不限"))
                    {
                        lzaizhong = "";
                        bzaizhong = "";
                    }
                    else if (weights.length < 2)
                    {
                        Pattern pattern = Pattern.compile("\\d+");
                        Matcher matcher = pattern.matcher(loadWeightReuslt);
                        if (matcher.find())
                        {
                            lzaizhong = matcher.group();
                        }
                        else
                        {
                            lzaizhong = "";
                        }
                        bzaizhong = "";
                    }
                    else if (weights.length == 2)
                    {
                        lzaizhong = weights[0];
                        bzaizhong = weights[1];
                    }
                    else
                    {
                        lzaizhong = "";
                        bzaizhong = "";
                    }
                }
                else
                {
                    lzaizhong = "";
                    bzaizhong = "";
                }
                // The car type is stored as given. The label joins the length with "米", the load
                // with "吨" and the type, using "/"; an empty result falls back to the default
                // "车长/载重" label.
                carSourceTypeMode = carType;
                String load = GoodsSource.joinString("/",
                        TextUtils.isEmpty(lenght) ? "" : lenght + "米",
                        TextUtils.isEmpty(loadWeightReuslt) ? "" : loadWeightReuslt + "吨",
                        carType);
                load = TextUtils.isEmpty(load) ? "车长/载重" : load;
                binding.cbCarSourceInfoCarLoad.setText(load);

                showProgressDialog();
                // "refresh2" resets pid to 1 and sets isSelectType, so an empty answer shows the
                // no-match hint.
                getSelectOverData("refresh2");
            }
        });
    }

    /***********出发地*************/
    private void initAreaFromPopWindow(View v)
    {
        if(getActivity() == null)
        {
            return;
        }
        areaFromPopUpWindow = new Area3LSelectionDialog(getActivity(),v, false);
        if(getActivity() instanceof AppCompatActivity)
        {
            areaFromPopUpWindow.setActivity((AppCompatActivity) getActivity());
        }
        // Dismissing the popup unchecks the trigger box.
        areaFromPopUpWindow.setOnClickListener(() -> {

            binding.cbCarSourceInfoCarType.setChecked(false);
        });
        // A chosen origin is stored in AreaUtils and shown, and fromId is taken from getId only,
        // with no getAreaId fallback. Then page 1 is reloaded as a filter change.
        areaFromPopUpWindow.setSelectAreaListener((area, cityCode)->{

            AreaUtils.setFromArea(area);
            binding.cbCarSourceInfoCarType.setText(AreaUtils.lastArea(area));
            fromId = area.getId();

            showProgressDialog();
            getSelectOverData("refresh2");
        });
    }

    /***********目的地*************/
    private void initAreaToPopWindow(View v)
    {
        if(getActivity() == null)
        {
            return;
        }
        areaToPopUpWindow = new Area3LSelectionDialog(getActivity(),v, false);
        if(getActivity() instanceof AppCompatActivity)
        {
            areaToPopUpWindow.setActivity((AppCompatActivity) getActivity());
        }
        areaToPopUpWindow.setOnClickListener(() -> {

            binding.cbCarSourceInfoCarSourceType.setChecked(false);
        });
        // Same handling for the destination: stored, shown, toId from getId only, then page 1
        // reloaded as a filter change.
        areaToPopUpWindow.setSelectAreaListener((area, cityCode)->{
            AreaUtils.setToArea(area);
            binding.cbCarSourceInfoCarSourceType.setText(AreaUtils.lastArea(area));
            toId = area.getId();

            showProgressDialog();
            getSelectOverData("refresh2");
        });
    }

    /***********车型*************/
    private void initCarTypePopWindow()
    {
        if(getActivity() == null)
        {
            return;
        }
        carTypePopUpWindow = new CarTypePopWindow(getActivity());
        carTypePopUpWindow.setOnCarTypeClicked(new CarTypePopWindow.OnCarTypeClicked()
        {
            @Override
            public void onCarTypeChecked(String checkedCarType, String loadWeight)
            {
                // The chosen type becomes both the label and carTypeMode; loadWeight is not read
                // here.
                binding.cbCarSourceInfoCarLength.setText(checkedCarType);
                carTypeMode = checkedCarType;

                getSelectOverData("refresh2");
                showProgressDialog();
            }
        });
    }



    /***********************data*********************/
    public void getScreenOutCarData(String
                                            Infotype, String pid)
    {
        // The parameter pid shadows the field, so the field is written as
        // CarSourceInfoNewFragment.this.pid. Infotype "1" uses adapterCar and any other value uses
        // mAdapter.
        if (carSourceImpl != null)
        {
            carSourceImpl.FindCarSourceFromServer(Infotype,
                    String.valueOf(fromId), String.valueOf(toId),
                    pid, chechang,
                    bzaizhong, lzaizhong,
                    carSourceTypeMode, carTypeMode, new CarSourceImpl.OnFindCarSourceListener()
                    {
                        @Override
                        public void onFindCarSourceListenerSuccess(List<CarNewSource.ItemsBean> carSourceSearches)
                        {
                            if(getActivity() == null)
                            {
                                return;
                            }

                            if (carSourceSearches != null && carSourceSearches.size() != 0)
                            {
                                // The requested page becomes the field only when rows come back.
                                // With pid 2, a load more asks for "3", and rows make pid 3. An
                                // empty page 3 shows the hint and leaves pid at 2.
                                CarSourceInfoNewFragment.this.pid = Integer.parseInt(pid);
                                // Rows arrived, so a later empty page is no empty filter result.
                                isSelectType = false;
                                if (Infotype.equals("1"))
                                {
                                    if (pid.equals("1"))
                                    {
                                        // Page 1 drops the old rows and takes the returned list as
                                        // the shared list.
                                        CarSourceInfoNewFragment.this.carSourceSearches.clear();
                                        CarSourceInfoNewFragment.this.carSourceSearches = carSourceSearches;
                                        if (adapterCar == null)
                                        {
                                            if(getActivity() != null){
                                                adapterCar = new SearceCarSourceAdapter(getActivity(), CarSourceInfoNewFragment.this.carSourceSearches);
                                            }
                                            setCarAdapter();
                                        }
                                        // On page 1, paging stops only for 6 to 9 rows. A page of
                                        // 7 rows disables load more, while 4 rows or 10 rows keep
                                        // it on.
                                        if(carSourceSearches.size() < 10 && carSourceSearches.size() > 5){
                                            adapterCar.setNoMore(true);
                                            binding.smartLayout.setNoMoreData(true);
                                            binding.smartLayout.setEnableLoadMore(false);
                                        }else {
                                            adapterCar.setNoMore(false);
                                            binding.smartLayout.setNoMoreData(false);
                                            binding.smartLayout.setEnableLoadMore(true);
                                        }
                                        // The data is passed to the adapter and the adapter is set
                                        // on the list again on every page-1 result, including
                                        // after the radio group switched from the other adapter.
                                        adapterCar.setNewData(CarSourceInfoNewFragment.this.carSourceSearches);

                                        binding.rvCarSourceList.setAdapter(adapterCar);
                                    }
                                    else
                                    {
                                        if(CarSourceInfoNewFragment.this.carSourceSearches != null){
                                            // Later pages are appended to the rows already shown.
                                            CarSourceInfoNewFragment.this.carSourceSearches.addAll(carSourceSearches);

                                            if (adapterCar == null)
                                            {
                                                if(getActivity() != null){
                                                    adapterCar = new SearceCarSourceAdapter(getActivity(), CarSourceInfoNewFragment.this.carSourceSearches);
                                                }
                                                setCarAdapter();
                                            }
                                            else
                                            {
                                                int oldSize = adapterCar.getOldSize();
                                                adapterCar.setNewData(CarSourceInfoNewFragment.this.carSourceSearches);
                                                // Scrolls to five rows before the size the adapter
                                                // reports from before this page. A reported size of
                                                // 20 scrolls to position 15.
                                                binding.rvCarSourceList.scrollToPosition(oldSize - 5);
                                            }
                                            // On later pages, any page with fewer than 10 rows
                                            // ends paging.
                                            if(carSourceSearches.size() < 10)
                                            {
                                                adapterCar.setNoMore(true);
                                                binding.smartLayout.setNoMoreData(true);
                                                binding.smartLayout.setEnableLoadMore(false);
                                            }
                                            else
                                            {
                                                adapterCar.setNoMore(false);
                                                binding.smartLayout.setNoMoreData(false);
                                                binding.smartLayout.setEnableLoadMore(true);
                                            }
                                            binding.rvCarSourceList.setAdapter(adapterCar);
                                        }
                                    }
                                }
                                else
                                {
                                    if (pid.equals("1"))
                                    {
                                        CarSourceInfoNewFragment.this.carSourceSearches.clear();
                                        CarSourceInfoNewFragment.this.carSourceSearches = carSourceSearches;
                                        if (mAdapter == null)
                                        {
                                            if(getActivity() != null){
                                                mAdapter = new CarSourceInfoNewRecyclerAdapter(getActivity(), CarSourceInfoNewFragment.this.carSourceSearches);
                                            }
                                            setAdapter();
                                        }
                                        // For this type, paging stops on page 1 for 4 to 9 rows. A
                                        // page of 3 rows keeps load more on.
                                        if(carSourceSearches.size() < 10 && carSourceSearches.size() > 3){
                                            mAdapter.setNoMore(true);
                                            binding.smartLayout.setNoMoreData(true);
                                            binding.smartLayout.setEnableLoadMore(false);
                                        }else {
                                            mAdapter.setNoMore(false);
                                            binding.smartLayout.setNoMoreData(false);
                                            binding.smartLayout.setEnableLoadMore(true);
                                        }
                                        mAdapter.setNewData(CarSourceInfoNewFragment.this.carSourceSearches);
                                        binding.rvCarSourceList.setAdapter(mAdapter);
                                    }
                                    else
                                    {
                                        if(CarSourceInfoNewFragment.this.carSourceSearches != null){
                                            CarSourceInfoNewFragment.this.carSourceSearches.addAll(carSourceSearches);

                                            if (mAdapter == null)
                                            {
                                                if(getActivity() != null){
                                                    mAdapter = new CarSourceInfoNewRecyclerAdapter(getActivity(), CarSourceInfoNewFragment.this.carSourceSearches);
                                                }
                                                setAdapter();
                                            }
                                            else
                                            {
                                                int oldSize = mAdapter.getOldSize();
                                                mAdapter.setNewData(CarSourceInfoNewFragment.this.carSourceSearches);
                                                // This adapter scrolls back four rows instead of
                                                // five: a reported size of 20 scrolls to position
                                                // 16.
                                                binding.rvCarSourceList.scrollToPosition(oldSize - 4);
                                            }
                                            if(carSourceSearches.size() < 10)
                                            {
                                                mAdapter.setNoMore(true);
                                                binding.smartLayout.setNoMoreData(true);
                                                binding.smartLayout.setEnableLoadMore(false);
                                            }
                                            else
                                            {
                                                mAdapter.setNoMore(false);
                                                binding.smartLayout.setNoMoreData(false);
                                                binding.smartLayout.setEnableLoadMore(true);
                                            }
                                            binding.rvCarSourceList.setAdapter(mAdapter);
                                        }
                                    }
                                }
                                // The hint and the progress dialog are closed only on this path
                                // with rows. The empty branch below only shows the hint.
                                dismissNoDataHint();
                                dismissProgressDialog();
                            }
                            else
                            {
                                showNoDataHint(binding.flContent, "抱歉，没有找到符合条件的信息", null, null);
                            }
                        }

                        @Override
                        public void onFindCarSourceListenerFailed(String failString)
                        {
                            // Only a failed page 1 clears the list and sets the matching adapter
                            // to empty. A failed later page keeps the rows already shown and only
                            // closes the progress dialog.
                            if(getActivity() == null)
                            {
                                return;
                            }
                            if (Infotype.equals("1"))
                            {
                                if (pid.equals("1"))
                                {
                                    CarSourceInfoNewFragment.this.carSourceSearches.clear();
                                    if (adapterCar != null)
                                    {
                                        binding.rvCarSourceList.setAdapter(adapterCar);
                                        adapterCar.setNewData(CarSourceInfoNewFragment.this.carSourceSearches);
                                    }
                                    else
                                    {
                                        if(getActivity() != null){
                                            adapterCar = new SearceCarSourceAdapter(getActivity(), CarSourceInfoNewFragment.this.carSourceSearches);
                                        }
                                        setCarAdapter();
                                        binding.rvCarSourceList.setAdapter(adapterCar);
                                        adapterCar.setNewData(CarSourceInfoNewFragment.this.carSourceSearches);
                                    }
                                }
                            }
                            else
                            {
                                if (pid.equals("1"))
                                {
                                    CarSourceInfoNewFragment.this.carSourceSearches.clear();
                                    if (mAdapter != null)
                                    {
                                        binding.rvCarSourceList.setAdapter(mAdapter);
                                        mAdapter.setNewData(CarSourceInfoNewFragment.this.carSourceSearches);
                                    }
                                    else
                                    {
                                        if(getActivity() != null){
                                            mAdapter = new CarSourceInfoNewRecyclerAdapter(getActivity(), CarSourceInfoNewFragment.this.carSourceSearches);
                                        }
                                        setAdapter();
                                        binding.rvCarSourceList.setAdapter(mAdapter);
                                        mAdapter.setNewData(CarSourceInfoNewFragment.this.carSourceSearches);
                                    }
                                }
                            }

                            dismissProgressDialog();
                        }
                    });
        }
    }

    @Override
    public void getSelectOverData(String action)
    {
        // Three actions are handled, and any other action string does nothing. Only "refresh2",
        // used by filter changes, marks the query as a filter search for the noData message.
        if (action.equals("refresh2"))
        {
            pid = 1;
            isSelectType = true;
            getScreenOutCarData(type, "1");
        }
        if (action.equals("refresh"))
        {
            pid = 1;
            getScreenOutCarData(type, "1");
        }
        if (action.equals("loadMore"))
        {
            // The page number is advanced only when the requested page arrives, so a failed
            // page is asked for again by the next load more.
            getScreenOutCarData(type, String.valueOf(pid + 1));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // rb_type_1 gives type "1" and rb_type_2 gives "4". Any other id keeps the current type
        // but still reloads.
        switch (checkedId){
            case R.id.rb_type_1:
                type = "1";
                break;
            case R.id.rb_type_2:
                type = "4";
                break;
        }
        pid = 1;
        showProgressDialog();
        // The list is cleared before the query, so if the new type has no data, noData sees an
        // empty list and shows the route no-data hint instead of the "all loaded" toast.
        carSourceSearches.clear();
        getScreenOutCarData(type, "1");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the voice recogniser and removes both pending icon messages, so the handler
        // loop does not run after the fragment is destroyed.
        if(iat != null)
        {
            iat.onDestroyCall();
        }
        if (handler != null){
            handler.removeMessages(CHANGE_IMG_GIF);
            handler.removeMessages(CHANGE_IMG_PNG);
        }
    }

}
