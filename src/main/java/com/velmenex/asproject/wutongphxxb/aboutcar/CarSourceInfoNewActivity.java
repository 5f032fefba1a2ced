/*
 * Shows a paged list of vehicle listings that the user narrows by origin, destination, car type,
 * length/load/body type, list type and voice search. Each of these, plus pull-down and pull-up,
 * ends in getScreenOutCarData, which sends the current filter fields and a page number through
 * CarSourceImpl. Its callback replaces or appends carSourceSearches and shows them through one of
 * two adapters chosen by type. pid advances only when a page arrives, and isSelectType tells the
 * empty-result callback that a filter change caused the load. Calls placed from rows are logged to
 * the server at most once per two seconds.
 */
package com.velmenex.asproject.wutongphxxb.aboutcar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutcar.view.ICarSourceInfo;
import com.velmenex.asproject.wutongphxxb.aboutgood.PublishGoodNewActivity;
import com.velmenex.asproject.wutongphxxb.adapter.CarSourceInfoNewRecyclerAdapter;
import com.velmenex.asproject.wutongphxxb.adapter.SearceCarSourceAdapter;
import com.velmenex.asproject.wutongphxxb.bean.CarNewSource;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.bean.PublishGoodNewBean;
import com.velmenex.asproject.wutongphxxb.bean.VoiceBean;
import com.velmenex.asproject.wutongphxxb.biz.CarSourceImpl;
import com.velmenex.asproject.wutongphxxb.biz.IOnInternetErrorModule;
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
 * Acts as its own click listener for the back, voice and four filter controls, as the radio
 * listener that switches list type, and as the ICarSourceInfo view whose getSelectOverData turns
 * refresh, filter and load-more actions into page requests.
 */
public class CarSourceInfoNewActivity extends BaseActivity implements View.OnClickListener, ICarSourceInfo, RadioGroup.OnCheckedChangeListener {

    private ImageView imgBack;
    private CheckBox cbAreaFrom;
    private CheckBox cbAreaTo;
    private CheckBox cbCarInfo;
    private FrameLayout flContent;

    @BindView(R.id.classics_head)
    ClassicsHeader classicsHeader;        //下拉刷新头部
    @BindView(R.id.footer)
    ClassicsFooter classicsFooter;        //上拉加载底部
    @BindView(R.id.rv_car_source_list)
    RecyclerView rvGoodSourceList;       //车源列表
    @BindView(R.id.smartLayout)
    SmartRefreshLayout smartRefreshLayout;
    private RadioGroup rgSelection;

    private CarSourceImpl carSourceImpl;//车源请求逻辑
    /**
     * Rows currently shown. On a first page the field is pointed at the list the server returned;
     * later pages are appended to it, and it is handed to whichever adapter matches type.
     */
    private List<CarNewSource.ItemsBean> carSourceSearches = new ArrayList<>();
    private CarSourceInfoNewRecyclerAdapter mAdapter;

    private SearceCarSourceAdapter adapterCar;
    /**
     * Origin and destination ids sent with every request as strings; both stay 0 until an area
     * comes from the intent, the device location, a popup or voice search.
     */
    private int fromId;
    private int toId;
    /**
     * Filter values passed on every request. They start empty; carSourceTypeMode and chechang come
     * from the car info popup, and carTypeMode from the car type popup.
     */
    private String carSourceTypeMode = "";
    private String carTypeMode = "";
    /**
     * Second and first parts of a load range picked in the car info popup; initCarInfoFilter fills
     * only lzaizhong when the text holds a single number.
     */
    private String bzaizhong = "";
    private String lzaizhong = "";
    private String chechang = "";
    private CheckBox cbCarType;
    private Area3LSelectionDialog areaFromPopUpWindow;
    private Area3LSelectionDialog areaToPopUpWindow;
    private CarTypePopWindow carTypePopUpWindow;
    /**
     * Created on the thread that builds the activity, so network callbacks posted through it
     * update views on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Index of the last tapped row, set by the item click handlers of both adapters.
     */
    private int mCurrentPosition = -1;
    private CarInfoPopWindow mCarInfoPopWindowWindow;
    /**
     * True after a filter change until a page with rows arrives; the noData callback checks it
     * together with pid to show the no-match hint instead of the end-of-list toast or the
     * empty-route hint.
     */
    private boolean isSelectType = false;
    private Iat iat;
    private ImageView imgVoice;

    /**
     * Message codes for the voice icon cycle: the animated image shows for 3 s, then the still
     * image for 30 s, then the animation again.
     */
    private static final int CHANGE_IMG_GIF = 103;
    private static final int CHANGE_IMG_PNG = 104;
    /**
     * List type sent to the server. The radio group sets "1" or "4"; "1" selects
     * SearceCarSourceAdapter and any other value selects CarSourceInfoNewRecyclerAdapter.
     */
    private String type = "1";

    private String phoneNumber = "";
    /**
     * Each message schedules the other, so once started in onCreate the icon keeps alternating;
     * the isDestroy check stops the chain after the activity is gone, and onDestroy removes
     * messages still pending.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CHANGE_IMG_GIF:
                    if (!ActivityUtils.isDestroy(CarSourceInfoNewActivity.this)) {
                        Glide.with(CarSourceInfoNewActivity.this).load(R.drawable.icon_voice_home_gif).into(imgVoice);
                        handler.sendEmptyMessageDelayed(CHANGE_IMG_PNG, 3000);
                    }
                    break;
                case CHANGE_IMG_PNG:
                    if (!ActivityUtils.isDestroy(CarSourceInfoNewActivity.this)) {
                        imgVoice.setImageResource(R.drawable.icon_voice_list);
                        handler.sendEmptyMessageDelayed(CHANGE_IMG_GIF, 30000);
                    }
                    break;
                default:
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_source_info_new);
        // Binding must come before setRecyclerView, which uses the bound refresh layout, header,
        // footer and list.
        ButterKnife.bind(this);
        setRecyclerView();
        // The request helper must exist before initData or setDefaultDeparture, since both may
        // call getScreenOutCarData.
        setCarsourceImpl();
        // initView finds the check boxes that initData writes area names into and that setListener
        // wires, so it runs before both.
        initView();
        initData();
        // Starts the icon cycle; the first animation appears 3 s after creation.
        handler.sendEmptyMessageDelayed(CHANGE_IMG_GIF, 3000);
        setListener();
        // Runs last so it can see withLocation, which initData has just read from the intent.
        setDefaultDeparture();

    }

    /**
     * Read from the intent in initData; when true the intent carries beginLocation and
     * endLocation, and setDefaultDeparture leaves the origin alone.
     */
    public boolean withLocation;

    private void initData() {
        withLocation = getIntent().getBooleanExtra("withLocation", false);
        // Stores the given route in AreaUtils, so the area popups open with it selected, shows
        // both names and loads page 1 of the current type.
        if (withLocation) {
            AreaUtils.setFromArea((Area) getIntent().getSerializableExtra("beginLocation"));
            AreaUtils.setToArea((Area) getIntent().getSerializableExtra("endLocation"));
            setFromAreaInfo(AreaUtils.getFromArea());
            setToAreaInfo(AreaUtils.getToArea());
            showProgressDialog();
            getScreenOutCarData(type, "1");
        }
    }

    private void initView() {
        rgSelection = findViewById(R.id.rg_selection);
        flContent = (FrameLayout) getView(R.id.fl_content);

        imgBack = (ImageView) findViewById(R.id.image_car_source_info_back);
        imgVoice = (ImageView) findViewById(R.id.img_voice);
        cbAreaFrom = (CheckBox) findViewById(R.id.cb_car_source_info_car_type);
        cbAreaTo = (CheckBox) findViewById(R.id.cb_car_source_info_car_source_type);
        cbCarType = (CheckBox) findViewById(R.id.cb_car_source_info_car_length);
        cbCarInfo = (CheckBox) findViewById(R.id.cb_car_source_info_car_load);
    }

    private void setCarsourceImpl() {
        carSourceImpl = new CarSourceImpl(this, WTUserManager.INSTANCE.getCurrentUser());
        carSourceImpl.setInternetErrorListener(new IOnInternetErrorModule.InternetErrorListener() {
            @Override
            public void netError() {
                // Posted through mHandler because the callback may arrive off the activity's
                // thread and both steps touch views.
                mHandler.post(() -> {

                    dismissProgressDialog();
                    showSingleButtonDialog("提示", "网络不给力，请检查网络", "好的", () -> {
                        dismissDialog();
                    });
                });
            }

            @Override
            public void noData() {
                mHandler.post(() -> {
                    dismissProgressDialog();
                    // A filter reload that yields nothing shows the no-match hint once and clears
                    // the flag. Otherwise, a non-empty list means paging ran out and only a toast
                    // appears, while an empty list shows the empty-route hint.
                    if (isSelectType && pid == 1) {
                        showNoDataHint(null, "抱歉，没有找到符合条件的信息", null, null);
                        isSelectType = false;
                    } else {
                        if (carSourceSearches.size() != 0) {
                            showShortString("已经加载全部");
                        } else {
                            showNoDataHint(null, "没有该线路车源数据", null, null);
                        }
                    }
                });
            }

            @Override
            public void timeOut() {
                mHandler.post(() -> {
                    dismissProgressDialog();
                    showSingleButtonDialog("提示", "网络不给力，请检查网络", "好的",
                            () -> CarSourceInfoNewActivity.this.dismissDialog());

                });
            }
        });
    }

    private void setListener() {
        imgBack.setOnClickListener(this);
        imgVoice.setOnClickListener(this);
        cbAreaFrom.setOnClickListener(this);
        cbAreaTo.setOnClickListener(this);
        cbCarType.setOnClickListener(this);
        cbCarInfo.setOnClickListener(this);
        rgSelection.setOnCheckedChangeListener(this);
    }


    /**
     * Skipped when the intent supplied a route. Otherwise the device location, if known, becomes
     * the origin and triggers the first load; with no location nothing is requested until a filter
     * is picked.
     */
    private void setDefaultDeparture() {
        if (withLocation) return;
        Area locationArea = new GetUserLocation(this).getLocationArea();
        setAreaInfoFrom(locationArea);
    }


    /**
     * Unlike setFromAreaInfo, this does not store the area in AreaUtils or read getAreaId, and it
     * starts a page-1 load itself.
     */
    private void setAreaInfoFrom(Area area) {
        if (area != null) {
            cbAreaFrom.setText(AreaUtils.lastArea(area));
            fromId = area.getId();
            showProgressDialog();
            getScreenOutCarData(type, "1");
        }
    }

    /**
     * Used by voice search when only a destination was heard; the origin is left unchanged if the
     * device location is unknown.
     */
    private void setLocationFrom() {
        Area locationArea = new GetUserLocation(this).getLocationArea();
        if (locationArea != null) {
            setFromAreaInfo(locationArea);
        }
    }

    /**
     * Stores the origin for the popup, shows its last-level name and takes its id. When the id is
     * 0, the string areaId is parsed instead: id 0 with areaId "123" gives fromId 123. A
     * non-numeric areaId throws NumberFormatException.
     */
    private void setFromAreaInfo(Area area) {
        AreaUtils.setFromArea(area);
        cbAreaFrom.setText(AreaUtils.lastArea(area));
        fromId = area.getId();
        if (fromId == 0 && !TextUtils.isEmpty(area.getAreaId())) {
            fromId = Integer.parseInt(area.getAreaId());
        }
    }

    /**
     * Same steps for the destination, filling toId and the destination box.
     */
    private void setToAreaInfo(Area area) {
        AreaUtils.setToArea(area);
        cbAreaTo.setText(AreaUtils.lastArea(area));
        toId = area.getId();
        if (toId == 0 && !TextUtils.isEmpty(area.getAreaId())) {
            toId = Integer.parseInt(area.getAreaId());
        }
    }


    /**
     * Ignores the layout argument and always puts the hint into flContent, so callers can pass
     * null.
     */
    @Override
    public void showNoDataHint(FrameLayout frameLayout, String errorMessage, String hintMessage, BaseFragment.OnInternetErrClickListener listener) {
        super.showNoDataHint(flContent, errorMessage, hintMessage, listener);
    }


    /**
     * Wires the adapter used for types other than "1": a row tap opens details with an empty
     * second argument, the delivery button opens the publish screen, and the call button goes
     * through doCall.
     */
    private void setAdapter() {
        mAdapter.setOnItemClickListener((bean, position) -> {
            //将点击item的位置赋值给全局变量mCurrentPosition
            mCurrentPosition = position;
            ActivityUtils.startCarDetail(this, "", bean);
        });

        mAdapter.setOnDeliveryButtonClickListener(bean -> {
            // The publish screen opens only when toLoginActivity returns true.
            if (ActivityUtils.toLoginActivity(this)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                PublishGoodNewBean publishGoodNewBean = new PublishGoodNewBean();
                // The listing is converted into a publishing form with lineType 0 and passed as
                // JSON in the PublishGoodInfo extra.
                publishGoodNewBean = publishGoodNewBean.convertCarSourceSearch2PublishGoodNewBean(bean, publishGoodNewBean);
                publishGoodNewBean.lineType = 0;
                bundle.putString("PublishGoodInfo", new Gson().toJson(publishGoodNewBean));
                intent.putExtras(bundle);
                intent.setClass(this, PublishGoodNewActivity.class);
                startActivity(intent);
            }
        });

        mAdapter.setOnCallListner((phone, carNewSource) -> doCall(phone, carNewSource));
    }

    /**
     * Continues only when toLoginActivity returns true. With a number, the call is logged and then
     * dialed; without one, a short message is shown instead.
     */
    private void doCall(String phone, CarNewSource.ItemsBean bean) {
        if (!ActivityUtils.toLoginActivity(this)) return;

        if (!TextUtilWT.isEmpty(phone)) {
            callRecord(phone, bean);
            PhoneUtils.callPhone(this, phone);
        } else {
            showShortString("暂无联系方式");
        }
    }

    /**
     * Time of the last logged call for rows of the CarSourceInfoNewRecyclerAdapter; callRecords
     * keeps its own separate stamp.
     */
    private long firstTime = 0;

    private void callRecord(String phone, CarNewSource.ItemsBean bean) {
        // A call within 2000 ms of the last logged one is dialed but not logged: taps at 0 ms and
        // 1500 ms log once, and a third at 2500 ms logs again. The stamp is set before the
        // request, so a failed upload still starts a new window.
        if (System.currentTimeMillis() - firstTime <= 2000) return;
        firstTime = System.currentTimeMillis();
        // Sends the listing id, the listing's customer id and the calling user's id as
        // interviewee, plus fixed resourceType, type and source values.
        HashMap<String, Object> map = new HashMap<>();
        int userId = WTUserManager.INSTANCE.getCurrentUser().getUserId();
        map.put("phone", "" + phone);
        if (TextUtilWT.isEmpty(phone)) return;
        map.put("resourceID", "" + bean.getChelineId());
        map.put("custID", "" + bean.getCustId());
        map.put("interviewee", "" + userId);
        map.put("resourceType", "2");
        map.put("type", "dataRecords");
        map.put("source", "Android");

        // Runs in the background; success is ignored and a failure only shows the server message.
        HttpUtil.Companion.getInstance().getService().callRecordData(map)
                .enqueue(new BaseCallback<BaseResult<String>>() {
                    @Override
                    protected void onSuccess(BaseResult<String> body) {
                    }

                    @Override
                    protected void onFail(int errCode, String errMsg) {
                        ToastUtils.showToast(errMsg);
                    }
                });

    }

    /**
     * Wires SearceCarSourceAdapter, used when type is "1": a tap opens details with "chezhu" as
     * the second argument, and calls go through doCallCar.
     */
    private void setCarAdapter() {
        adapterCar.setOnItemClickListener((bean, position) -> {
            mCurrentPosition = position;
            ActivityUtils.startCarDetail(this, "chezhu", bean);

        });
        adapterCar.setCallPhoneListener((phone, bean) -> doCallCar(phone, bean));
    }

    /**
     * Logs and dials when a number is present; an empty number shows a short message instead.
     */
    private void doCallCar(String phone, CarNewSource.ItemsBean bean) {
        if (!TextUtilWT.isEmpty(phone)) {
            callRecords(phone, bean);
            PhoneUtils.callPhone(this, phone);
        } else {
            showShortString("暂无联系方式");
        }
    }

    private long firstTimes = 0;

    /**
     * Same fields and 2000 ms window as callRecord, kept on firstTimes so calls from the two
     * adapters are throttled independently.
     */
    private void callRecords(String phone, CarNewSource.ItemsBean bean) {
        if (System.currentTimeMillis() - firstTimes <= 2000) return;
        firstTimes = System.currentTimeMillis();
        HashMap<String, Object> map = new HashMap<>();
        int userId = WTUserManager.INSTANCE.getCurrentUser().getUserId();
        map.put("phone", "" + phone);
        map.put("resourceID", "" + bean.getChelineId());
        map.put("custID", "" + bean.getCustId());
        map.put("interviewee", "" + userId);
        map.put("resourceType", "2");
        map.put("type", "dataRecords");
        map.put("source", "Android");
        HttpUtil.Companion.getInstance().getService().callRecordData(map)
                .enqueue(new BaseCallback<BaseResult<String>>() {
                    @Override
                    protected void onSuccess(BaseResult<String> body) {

                    }

                    @Override
                    protected void onFail(int errCode, String errMsg) {
                        ToastUtils.showToast(errMsg);
                    }
                });
    }

    private void setRecyclerView() {
        //设置下拉刷新头部
        smartRefreshLayout.setRefreshHeader(classicsHeader);
        //设置上拉加载底部
        smartRefreshLayout.setRefreshFooter(classicsFooter);
        //设置下拉刷新是否开启
        smartRefreshLayout.setEnableRefresh(true);
        //设置上拉加载功能是否开启
        smartRefreshLayout.setEnableLoadMore(true);
        //setLayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvGoodSourceList.setLayoutManager(layoutManager);
        //下拉刷新listener
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header closes before the request is sent; the list changes later, when
                // getScreenOutCarData's callback arrives.
                smartRefreshLayout.finishRefresh();
                getSelectOverData("refresh");
            }
        });
        //上拉加载listener
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The footer closes at once; the success callback decides through
                // setEnableLoadMore whether further pulls are possible.
                smartRefreshLayout.finishLoadMore();
                getSelectOverData("loadMore");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_car_source_info_back:
                finish();
                break;
            case R.id.cb_car_source_info_car_type:
                // Each popup is built on its first tap and then reused; before each showing it is
                // given the area held in AreaUtils, so it matches whatever set the route last.
                if (areaFromPopUpWindow == null) {
                    initAreaFromPopWindow(v);
                }
                areaFromPopUpWindow.setSelectedArea(AreaUtils.getFromArea());
                areaFromPopUpWindow.showPopWindow(v);
                break;
            case R.id.cb_car_source_info_car_source_type:
                if (areaToPopUpWindow == null) {
                    initAreaToPopWindow(v);
                }
                areaToPopUpWindow.setSelectedArea(AreaUtils.getToArea());
                areaToPopUpWindow.showPopWindow(v);
                break;
            case R.id.cb_car_source_info_car_length:
                if (carTypePopUpWindow == null) {
                    initCarTypePopWindow();
                }
                carTypePopUpWindow.show(v);
                break;
            case R.id.cb_car_source_info_car_load:

                // Built lazily like the area popups; its filter callback is installed only once,
                // in initCarInfoFilter.
                if (mCarInfoPopWindowWindow == null) {
                    initCarInfoFilter();
                }
                mCarInfoPopWindowWindow.show(v);

                break;
            case R.id.img_voice:
                // Voice search starts only after the audio permission is granted; a refusal does
                // nothing.
                PermissionUtils.getInstance().permissionCall(this, PermissionUtils.Audio, PermissionUtils.AudioMsg,
                        new PermissionUtils.PermissionCallBack() {
                            @Override
                            public void permissionChange(boolean b) {
                                if (b) {
                                    doVoice();
                                }
                            }
                        });
                break;
        }
    }

    public void doVoice() {
        // One Iat instance is kept for the activity's lifetime and released in onDestroy.
        if (iat == null) {
            iat = new Iat(this);
        }

        // Opens the dialog, then installs the result listener. A recognised phrase gets a fixed
        // suffix and is sent as a voiceSearch request, and the reply's places become the route
        // filters.
        iat.iatDialog();
        iat.setSetRestult(new Iat.setResult() {
            @Override
            public void succeed(String results) {
                if (TextUtilsWT.isEmpty(results)) return;
                results += "车源";
                HashMap<String, Object> map = new HashMap<>();
                map.put("text", TextUtilsWT.getStringEmpty(results));
                map.put("type", "voiceSearch");
                map.put("jsonDataType", "jsonObject");
                HttpUtil.Companion.getInstance().getService().requestVoiceBeanData(map).
                        enqueue(new BaseCallback<BaseResult<VoiceBean>>() {
                            @Override
                            protected void onSuccess(BaseResult<VoiceBean> body) {
                                VoiceBean bean = body.getData();
                                // A reply without data closes the dialog and asks the user to try
                                // again.
                                if (bean == null) {
                                    if (iat != null) {
                                        iat.disMissDialog();
                                    }
                                    showShortString("请重试！");
                                    return;
                                }
                                // With an empty searchType nothing more happens and the dialog
                                // stays open. A place counts as heard only when it is present with
                                // a non-zero id; if neither is heard, the Iat failure dialog is
                                // shown and the filters stay as they were.
                                if (!TextUtilWT.isEmpty(bean.getSearchType())) {
                                    VoiceBean.PlaceBean.FromBean from = bean.getPlace()
                                            .getFrom();
                                    VoiceBean.PlaceBean.ToBean to = bean.getPlace().getTo();
                                    boolean isFrom = false;//是否识别出出发地
                                    boolean isTo = false;//是否识别出目的地
                                    if (from != null && from.getId() != 0) {
                                        isFrom = true;
                                    }
                                    if (to != null && to.getId() != 0) {
                                        isTo = true;
                                    }
                                    if (!isFrom && !isTo) {
                                        if (iat != null) {
                                            iat.failedDialog();
                                        }
                                        return;
                                    }

                                    if (iat != null) {
                                        iat.disMissDialog();
                                    }
                                    Area areaFrom = new Area();
                                    if (isFrom) {
                                        areaFrom.setId(from.getId());
                                        areaFrom.setSheng(from.getProvince());
                                        areaFrom.setShi(from.getCity());
                                        areaFrom.setXian(from.getArea());
                                        areaFrom.setLat(from.getLat() + "");
                                        areaFrom.setLng(from.getLng() + "");
                                    }
                                    Area areaTo = new Area();
                                    if (isTo) {
                                        areaTo.setId(to.getId());
                                        areaTo.setSheng(to.getProvince());
                                        areaTo.setShi(to.getCity());
                                        areaTo.setXian(to.getArea());
                                        areaTo.setLat(to.getLat() + "");
                                        areaTo.setLng(to.getLng() + "");
                                    }
                                    // Only a heard origin replaces fromId; otherwise the device
                                    // location is used. The destination is always replaced, so a
                                    // phrase with only an origin passes a blank Area to
                                    // setToAreaInfo.
                                    if (isFrom) {
                                        setFromAreaInfo(areaFrom);
                                    } else {
                                        setLocationFrom();
                                    }
                                    setToAreaInfo(areaTo);

                                    // This load does not set isSelectType itself, unlike a filter
                                    // change made through a popup.
                                    showProgressDialog();
                                    getScreenOutCarData(type, "1");

                                }
                            }

                            @Override
                            protected void onFail(int errCode, String errMsg) {
                                if (iat != null) {
                                    iat.disMissDialog();
                                }
                                showShortString(errMsg);
                            }
                        });
            }

            @Override
            public void failed(String results) {
                if (iat != null) {
                    iat.disMissDialog();
                }
                showShortString(results);

            }
        });
    }

    /**
     * 车辆信息筛选
     */
    void initCarInfoFilter() {
        // The callback turns length, load text and body type into chechang, the two load bounds
        // and carSourceTypeMode, shows them on the car info box and starts a filtered page-1 load.
        mCarInfoPopWindowWindow = new CarInfoPopWindow(this);
        mCarInfoPopWindowWindow.setOnFilterListener((chechang, zaizhong, chetype, beizhu) -> {
            // The lambda parameter chechang hides the field, hence the outer-class reference; a
            // null length becomes an empty string.
            CarSourceInfoNewActivity.this.chechang = ((chechang == null) ? "" : chechang);
            if (!TextUtils.isEmpty(zaizhong)) {
                // Splits on the en dash U+2013. The no-limit label clears both bounds, and "5–10"
                // gives lzaizhong 5 and bzaizhong 10. Text without a dash keeps only its first run
                // of digits in lzaizhong, so "20" gives 20. Text with more than one dash clears
                // both bounds.
                String[] splitStr = zaizhong.split("\u2013");

                if (zaizhong.equals("不限")) {
                    lzaizhong = "";
                    bzaizhong = "";
                } else if (splitStr.length < 2) {
                    lzaizhong = "";
                    Pattern p = Pattern.compile("\\d+");
                    Matcher m = p.matcher(zaizhong);
                    if (m.find()) {
                        lzaizhong = m.group();
                    } else {
                        lzaizhong = "";
                    }
                    bzaizhong = "";

                } else if (splitStr.length == 2) {
                    lzaizhong = splitStr[0];
                    bzaizhong = splitStr[1];
                } else {
                    lzaizhong = "";
                    bzaizhong = "";
                }
            } else {
                lzaizhong = "";
                bzaizhong = "";
            }
            carSourceTypeMode = (chetype);
            // Length and load get their unit suffixes only when set; if the joined text is empty,
            // the box falls back to the default label.
            String displayText = GoodsSource.joinString("/", TextUtils.isEmpty(chechang) ? "" : chechang + "米", TextUtils.isEmpty(zaizhong) ? "" : zaizhong + "吨", chetype);
            if (TextUtils.isEmpty(displayText)) {
                displayText = "车长/载重";
            }
            cbCarInfo.setText(displayText);

            showProgressDialog();
            getSelectOverData("refresh2");//刷新当前页面数据
        });
    }

    private void initAreaFromPopWindow(View anchor) {
        // Choosing an area updates AreaUtils, the box label and fromId directly, without the
        // getAreaId fallback, then reloads page 1 as a filter change. The popup's click callback
        // unchecks the box.
        areaFromPopUpWindow = new Area3LSelectionDialog(this, anchor, false);
        areaFromPopUpWindow.setActivity(this);
        areaFromPopUpWindow.setOnClickListener(() -> cbAreaFrom.setChecked(false));
        areaFromPopUpWindow.setSelectAreaListener((area, anchorView) -> {
            AreaUtils.setFromArea(area);
            cbAreaFrom.setText(AreaUtils.lastArea(area));
            fromId = area.getId();
            showProgressDialog();
            getSelectOverData("refresh2");//刷新当前页面数据
        });
    }

    private void initAreaToPopWindow(View anchor) {
        // Same handling for the destination, updating toId.
        areaToPopUpWindow = new Area3LSelectionDialog(this, anchor, false);
        areaToPopUpWindow.setActivity(this);
        areaToPopUpWindow.setOnClickListener(() -> cbAreaTo.setChecked(false));
        areaToPopUpWindow.setSelectAreaListener((area, anchorView) -> {
            AreaUtils.setToArea(area);
            cbAreaTo.setText(AreaUtils.lastArea(area));
            toId = area.getId();
            showProgressDialog();
            getSelectOverData("refresh2");//刷新当前页面数据
        });
    }

    private void initCarTypePopWindow() {
        carTypePopUpWindow = new CarTypePopWindow(this);
        // The chosen text serves both as the box label and as carTypeMode; the reload is marked as
        // a filter change.
        carTypePopUpWindow.setOnCarTypeClicked((carType, excludedType) -> {
            cbCarType.setText(carType);
            carTypeMode = carType;
            getSelectOverData("refresh2");//刷新当前页面数据
            showProgressDialog();
        });
    }

    /**
     * 从服务器获取车源信息
     *
     * @param pid 页码
     */

    public void getScreenOutCarData(String type, String pid) {
        // Every current filter field is sent, so fields must be set before calling. The listener
        // uses type to pick the adapter and the requested pid to choose between replacing and
        // appending.
        carSourceImpl.FindCarSourceFromServer(type, String.valueOf(fromId), String.valueOf(toId), pid, chechang, bzaizhong, lzaizhong, carSourceTypeMode, carTypeMode, new CarSourceImpl.OnFindCarSourceListener() {
            @Override
            public void onFindCarSourceListenerSuccess(List<CarNewSource.ItemsBean> carNewSource) {
                // An empty or null page shows the no-match hint and leaves pid, the list and the
                // paging switches unchanged.
                if (carNewSource == null || carNewSource.size() == 0) {
                    showNoDataHint(flContent, "抱歉，没有找到符合条件的信息", null, null);
                    return;
                }
                // pid now equals the last page that returned rows.
                CarSourceInfoNewActivity.this.pid = Integer.parseInt(pid);
                // Rows arrived, so a later empty page is no empty filter result.
                isSelectType = false;
                if (type.equals("1")) {
                        if (pid.equals("1")) {
                            // Page 1 replaces the list: the old one is cleared and the field then
                            // points at the server list. The adapter is created once and reused
                            // across reloads.
                            carSourceSearches.clear();
                            carSourceSearches = carNewSource;
                            if (adapterCar == null) {
                                adapterCar = new SearceCarSourceAdapter(CarSourceInfoNewActivity.this, carSourceSearches);
                                setCarAdapter();
                            }
                            // On page 1, paging stops only for 6 to 9 rows: 8 rows turn load-more
                            // off, while 4 or 12 rows leave it on.
                            if (carNewSource.size() <10 && carNewSource.size() >5) {
                                adapterCar.setNoMore(true);
                                smartRefreshLayout.setNoMoreData(true);
                                smartRefreshLayout.setEnableLoadMore(false);
                            } else {
                                adapterCar.setNoMore(false);
                                smartRefreshLayout.setNoMoreData(false);
                                smartRefreshLayout.setEnableLoadMore(true);
                            }
                            adapterCar.setNewData(carSourceSearches);
                            rvGoodSourceList.setAdapter(adapterCar);
                        } else if (carSourceSearches != null) {
                            carSourceSearches.addAll(carNewSource);
                            if (adapterCar == null) {
                                adapterCar = new SearceCarSourceAdapter(CarSourceInfoNewActivity.this, carSourceSearches);
                                setCarAdapter();
                            } else {
                                int position = adapterCar.getOldSize();
                                adapterCar.setNewData(carSourceSearches);
                                rvGoodSourceList.scrollToPosition(position - 5);//滚动到上一页中首个条目
                            }
                            // On later pages any count under 10 ends paging: 7 rows turn load-more
                            // off, 10 keep it on.
                            if (carNewSource.size() < 10) {
                                adapterCar.setNoMore(true);
                                smartRefreshLayout.setNoMoreData(true);//没有更多数据了
                                smartRefreshLayout.setEnableLoadMore(false);
                            } else {
                                adapterCar.setNoMore(false);
                                smartRefreshLayout.setNoMoreData(false);
                                smartRefreshLayout.setEnableLoadMore(true);
                            }
                            // The adapter is set again after each append, which also attaches an
                            // adapter created in this branch.
                            rvGoodSourceList.setAdapter(adapterCar);
                        }
                    }
                    else {
                        if (pid.equals("1")) {
                            carSourceSearches.clear();
                            carSourceSearches = carNewSource;
                            if (mAdapter == null) {
                                mAdapter = new CarSourceInfoNewRecyclerAdapter(CarSourceInfoNewActivity.this, carSourceSearches);
                                setAdapter();
                            }
                            // Same as the type "1" branch, except that page 1 stops paging for 4
                            // to 9 rows.
                            if (carNewSource.size() <10 && carNewSource.size() >3) {
                                mAdapter.setNoMore(true);
                                smartRefreshLayout.setNoMoreData(true);
                                smartRefreshLayout.setEnableLoadMore(false);
                            } else {
                                mAdapter.setNoMore(false);
                                smartRefreshLayout.setNoMoreData(false);
                                smartRefreshLayout.setEnableLoadMore(true);
                            }
                            mAdapter.setNewData(carSourceSearches);
                            rvGoodSourceList.setAdapter(mAdapter);
                        } else if (carSourceSearches != null) {
                            carSourceSearches.addAll(carNewSource);
                            if (mAdapter == null) {
                                mAdapter = new CarSourceInfoNewRecyclerAdapter(CarSourceInfoNewActivity.this, carSourceSearches);
                                setAdapter();
                            } else {
                                int position = mAdapter.getOldSize();
                                mAdapter.setNewData(carSourceSearches);
                                rvGoodSourceList.scrollToPosition(position - 4);//滚动到上一页中首个条目
                            }
                            if (carNewSource.size() < 10) {
                                mAdapter.setNoMore(true);
                                smartRefreshLayout.setNoMoreData(true);//没有更多数据了
                                smartRefreshLayout.setEnableLoadMore(false);
                            } else {
                                mAdapter.setNoMore(false);
                                smartRefreshLayout.setNoMoreData(false);
                                smartRefreshLayout.setEnableLoadMore(true);
                            }
                            rvGoodSourceList.setAdapter(mAdapter);
                        }
                    }

                // Reached only when rows arrived, so any no-data hint is removed and the progress
                // dialog closed.
                dismissNoDataHint();
                dismissProgressDialog();
            }


            @Override
            public void onFindCarSourceListenerFailed(String hint) {
                // On failure, only page 1 clears the list and shows the current type's adapter,
                // creating it if needed; a failed later page keeps the rows shown.
                if (type.equals("1")) {
                    if (pid.equals("1")) {
                        carSourceSearches.clear();
                        if (adapterCar != null) {
                            rvGoodSourceList.setAdapter(adapterCar);
                            adapterCar.setNewData(carSourceSearches);
                        } else {
                            adapterCar = new SearceCarSourceAdapter(CarSourceInfoNewActivity.this, carSourceSearches);
                            setCarAdapter();
                            rvGoodSourceList.setAdapter(adapterCar);
                            adapterCar.setNewData(carSourceSearches);
                        }
                    }
                } else {
                    if (pid.equals("1")) {
                        carSourceSearches.clear();
                        if (mAdapter != null) {
                            rvGoodSourceList.setAdapter(mAdapter);
                            mAdapter.setNewData(carSourceSearches);
                        } else {
                            mAdapter = new CarSourceInfoNewRecyclerAdapter(CarSourceInfoNewActivity.this, carSourceSearches);
                            setAdapter();
                            rvGoodSourceList.setAdapter(mAdapter);
                            mAdapter.setNewData(carSourceSearches);
                        }
                    }
                }
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void getSelectOverData(String action) {
        // refresh2 and refresh both reset pid and load page 1, and only refresh2 sets
        // isSelectType. loadMore asks for the page after pid, and any other action name does
        // nothing.
        if (action.equals("refresh2")) {
            pid = 1;
            isSelectType = true;
            getScreenOutCarData(type, "1");
        }
        if (action.equals("refresh")) {
            pid = 1;
            getScreenOutCarData( type, "1");//刷新当前页面数据
        }
        if (action.equals("loadMore")) {
            // The page number is advanced only when the requested page arrives, so a failed
            // page is asked for again by the next load more.
            getScreenOutCarData( type, "" + (pid + 1));
        }

    }

    /**
     * Starts at 1 and is reset to 1 by every reload; otherwise it holds the last page that
     * returned rows.
     */
    private int pid = 1;

    /**
     * 切换车源类型
     *
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // An id other than the two buttons keeps the current type but still reloads page 1.
        switch (checkedId) {
            case R.id.rb_type_1:
                type = "1";
                break;
            case R.id.rb_type_2:
                type = "4";
                break;
        }
        pid=1;
        showProgressDialog();
        // Empties the shown rows before the new type's page 1 arrives; this reload does not set
        // isSelectType.
        carSourceSearches.clear();
        getScreenOutCarData(type, pid+"");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Iat instance if voice search was ever used.
        if (iat != null) {
            iat.onDestroyCall();
        }

        // Drops pending icon messages so the cycle ends with the activity.
        if (handler != null) {
            handler.removeMessages(CHANGE_IMG_GIF);
            handler.removeMessages(CHANGE_IMG_PNG);
        }
    }
}
