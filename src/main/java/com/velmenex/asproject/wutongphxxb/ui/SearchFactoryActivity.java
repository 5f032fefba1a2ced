/*
 * Searches line listings between a departure area and a destination area and shows them either as
 * a paged list or as markers on a Baidu map, switched by the cbMap checkbox. Two presenters share
 * the work: mPresenter handles the map's area ids, zoom range and marker data, while
 * factoryNewPresenter handles the list, its paging and the device location. A new area, picked
 * from a popup or spoken through voice search, is pushed to both presenters. refreshRange then
 * resets the zoom bands, and only the visible view reloads, while a flag marks the hidden one
 * stale. Presenter results come back through the SearchFactoryView callbacks, and voice replies
 * are posted to a main-thread Handler before they touch any view.
 */
package com.velmenex.asproject.wutongphxxb.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.Const;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTBaseActivity;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutgood.PublishGoodNewActivity;
import com.velmenex.asproject.wutongphxxb.aboutline.module.SpeLineImpl;
import com.velmenex.asproject.wutongphxxb.aboutline.module.SpeLineModule;
import com.velmenex.asproject.wutongphxxb.adapter.SpLineNewAdapter;
import com.velmenex.asproject.wutongphxxb.adapter.SpLineRecyclerAdapter;
import com.velmenex.asproject.wutongphxxb.bean.NavigationConfig;
import com.velmenex.asproject.wutongphxxb.bean.Picking;
import com.velmenex.asproject.wutongphxxb.bean.PublishGoodNewBean;
import com.velmenex.asproject.wutongphxxb.bean.SearchLineResponse;
import com.velmenex.asproject.wutongphxxb.bean.SpeLine;
import com.velmenex.asproject.wutongphxxb.bean.VoiceBean;
import com.velmenex.asproject.wutongphxxb.bean.WebSite;
import com.velmenex.asproject.wutongphxxb.biz.CollectionImpl;
import com.velmenex.asproject.wutongphxxb.biz.ICollectionModule;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.StringCallBack;
import com.velmenex.asproject.wutongphxxb.iat.Iat;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.view.AreaPopUpWindow;
import com.velmenex.asproject.wutongphxxb.view.PullToOperateRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registers itself as the view for its presenter, as the map's status and marker listener, as the
 * click listener for back, from, to and voice, and as the checked listener for the list/map
 * toggle.
 */
public class SearchFactoryActivity extends WTBaseActivity<SearchFactoryView, SearchFactoryPresenter>
        implements SearchFactoryView, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener{
    private static final String TAG = "SearchFactoryActivity";
    private LinearLayout mLinearLayout;
    private SpLineRecyclerAdapter mSpLineRecyclerAdapter;
    private List<SpeLine> mSpLineList;
    private ImageButton imBack;
    private TextView tvTitle;
    private CheckBox cbMap;
    private PullToOperateRecyclerView mRecyclerView;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private boolean isFirstOpenMap = true;
    /**
     * Holds the last zoom update applied. Both initView and refreshRange set it to level 13, which
     * falls in zoom band 1.
     */
    private MapStatusUpdate zoom;
    /**
     * Icon for the user's own position, used only by the marker options that notifyLocation
     * builds.
     */
    private BitmapDescriptor mDescriptor;
    /**
     * Marker options for the user's own position, built in notifyLocation and added again at the
     * start of every overlay pass.
     */
    private OverlayOptions options;
    /**
     * The blue, green and red icons below are picked by WebSite.getColorType in
     * addLogisticsOverLay.
     */
    private BitmapDescriptor blueDescriptor;
    private BitmapDescriptor greenDescriptor;
    private BitmapDescriptor redDescriptor;
    /**
     * mWebsite and mSpeLine hold the data of the last tapped marker. The info-window buttons,
     * addData2Intent and onActivityResult read them.
     */
    private WebSite mWebsite;
    private SpeLine mSpeLine;
    /**
     * -1 means no list row has been tapped yet. onActivityResult replaces a row only when this is
     * not -1.
     */
    private int mCurrentPositon = -1;
    /**
     * A single info-window view is shared by all markers, so its texts and button listeners are
     * rewritten on every marker tap.
     */
    private View viewInfo;
    private Button btLookDetail;
    private Button btPublishNow;
    private InfoWindow infoWindow;
    private CheckBox cbFrom;
    private CheckBox cbTo;
    private AreaPopUpWindow fromWindow;
    private AreaPopUpWindow toWindow;
    /**
     * True while the list is visible. After an area change it decides whether the list or the map
     * reloads.
     */
    private boolean isListOpen;
    private Area toArea;
    /**
     * EndLocation and BeginLocation come from the starting intent and only take effect when
     * withLocation is true.
     */
    private Area EndLocation;
    private Area BeginLocation;
    private boolean withLocation;
    private LatLng mLatLng;
    private Picking mPicking;
    /**
     * Const.SHOW_COMPANY or Const.SHOW_ALLOT, read from the intent. It picks the titles, lineType,
     * the marker bundle type and the first-run guide.
     */
    private int showWhat;
    private BitmapDescriptor allotDescriptor;
    /**
     * Kept in a field so onRequestPermissionsResult can still dial the number after the call
     * permission is granted.
     */
    private String phoneNumber = "";

    /**
     * Created on the first voice search and reused by later ones.
     */
    private Iat iat;
    /**
     * Runs on the main thread. Network and recognizer callbacks post their results here, so every
     * view change below happens on the UI thread. It also drives the repeating animation of the
     * voice icon.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case VOICE_SUCCESS:
                    VoiceBean voiceBean = (VoiceBean) msg.obj;
                    // When the reply has no search type, nothing happens and the message falls
                    // through to break.
                    if(!TextUtilsWT.isEmpty(voiceBean.getSearchType())){
                        if(voiceBean.getSearchType().equals("unknown")){
                            showShortString("未识别出您要查找的内容");
                            return;
                        }
                        Area place = new Area();
                        VoiceBean.PlaceBean.FromBean from = voiceBean.getPlace().getFrom();
                        VoiceBean.PlaceBean.ToBean to = voiceBean.getPlace().getTo();
                        boolean hasFrom = false;
                        boolean hasTo = false;
                        // An id of 0 counts as "no place recognized" for that end of the route.
                        if(from!=null && from.getId()!=0){
                            hasFrom = true;
                        }
                        if(to!=null && to.getId()!=0){
                            hasTo = true;
                        }
                        // With neither end recognized, the recognizer shows its failure dialog and
                        // no area or data is changed.
                        if (!hasFrom && !hasTo) {
                            if(iat!=null){
                                iat.failedDialog();
                            }
                            return;
                        }
                        if(iat!=null){
                            iat.disMissDialog();
                        }
                        // Builds an Area from the voice reply, with its coordinates turned into
                        // strings, and sends the same id to both presenters so the list and map
                        // stay in step.
                        if(hasFrom){
                            place.setId(from.getId());
                            place.setSheng(from.getProvince());
                            place.setShi(from.getCity());
                            place.setXian(from.getArea());
                            place.setLat(""+from.getLat());
                            place.setLng(""+from.getLng());
                            refreshListAreaChange = true;
                            cbFrom.setText(AreaUtils.dealWithLocation(place));
                            cbFrom.setTextColor(getResources().getColor(R.color.home_33848));
                            factoryNewPresenter.setFromArea(""+place.getId());
                            mPresenter.setFromArea(""+place.getId());
                            mPresenter.SelectFromArea(place);
                        }else {
                            Area location = factoryNewPresenter.getLocation();
                            if(location!=null && location.getId()!=0){
                                refreshListAreaChange = true;
                                cbFrom.setText(location.getShi());
                                cbFrom.setTextColor(getResources().getColor(R.color.home_33848));
                                factoryNewPresenter.setFromArea(""+location.getId());
                                mPresenter.setFromArea(""+location.getId());
                                mPresenter.SelectFromArea(location);
                            }
                        }

                        // A missing destination resets it to an empty Area and sends "0" to both
                        // presenters, so the search runs with no destination.
                        Area toArea = new Area();
                        if(hasTo){
                            toArea.setId(to.getId());
                            toArea.setSheng(to.getProvince());
                            toArea.setShi(to.getCity());
                            toArea.setXian(to.getArea());
                            toArea.setLat(""+to.getLat());
                            toArea.setLng(""+to.getLng());
                            SearchFactoryActivity.this.toArea = toArea;
                            cbTo.setText(AreaUtils.dealWithLocation(SearchFactoryActivity.this.toArea));
                            cbTo.setTextColor(getResources().getColor(R.color.home_33848));
                            mPresenter.setToArea(""+toArea.getId());
                            factoryNewPresenter.setToArea(""+toArea.getId());
                        }else {
                            SearchFactoryActivity.this.toArea = new Area();
                            cbTo.setText("到达地");
                            cbTo.setTextColor(getResources().getColor(R.color.home_7e7e88));
                            mPresenter.setToArea("0");
                            factoryNewPresenter.setToArea("0");
                        }
                        // Both list and map are now out of date. refreshRange resets the zoom
                        // bands before either of them reloads.
                        refreshListAreaChange = true;
                        refreshRange();
                        // The visible view reloads now. While the list is open, the map is only
                        // flagged, and onCheckedChanged reloads it the next time it is shown.
                        if(isListOpen){
                            showProgressDialog();
                            factoryNewPresenter.reFreshListData(lineType);
                            refreshMapAreaChange = true;
                        }else {
                            mBaiduMap.clear();
                            mPresenter.reFreshMapData();
                        }
                    }

                    break;
                case VOICE_FAILED:
                    if (iat != null) {
                        iat.disMissDialog();
                    }
                    showShortString(TextUtilsWT.getStringEmpty("" + msg.obj));
                    break;
                // The icon alternates: the GIF plays for 3 s, then the still image shows for 30 s,
                // then the GIF again. The isDestroy check ends the loop once the activity is gone.
                case CHANGE_IMG_GIF:
                    if (!ActivityUtils.isDestroy(SearchFactoryActivity.this)) {
                        Glide.with(SearchFactoryActivity.this).load(R.drawable.icon_voice_home_gif).into(imgVoice);
                        handler.sendEmptyMessageDelayed(CHANGE_IMG_PNG, 3 * 1000);
                    }
                    break;
                case CHANGE_IMG_PNG:
                    if (!ActivityUtils.isDestroy(SearchFactoryActivity.this)) {
                        imgVoice.setImageResource(R.drawable.icon_voice_list);
                        handler.sendEmptyMessageDelayed(CHANGE_IMG_GIF, 30 * 1000);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * There is one flag for each zoom band: 1 for zoom 13 and above, 2 for zoom 12, 3 for zoom 11
     * and below. A band can be chosen only while its flag is true, which means once after each
     * refreshRange.
     */
    private boolean isMapChangeLegal_1 = true;
    private boolean isMapChangeLegal_2 = true;
    private boolean isMapChangeLegal_3 = true;
    /**
     * The band whose markers are currently drawn. The overlay methods set it from zoomvalue, and
     * onMapStatusChangeFinish fetches only when the two differ.
     */
    private int currentZoomValue;
    /**
     * The band picked by the last finished map move.
     */
    private int zoomvalue;
    private MapStatus oldMapStatus;
    private ImageView imgVoice;
    /**
     * True means the map must reload when it is next shown. It starts true so the first switch to
     * the map loads data.
     */
    boolean refreshMapAreaChange = true;
    private SpLineNewAdapter mSpLineNewAdapter;
    /**
     * Set on every area change and cleared when the list is shown again.
     */
    boolean refreshListAreaChange = false;
    private static final int VOICE_SUCCESS = 101;
    private static final int VOICE_FAILED = 102;
    private static final int CHANGE_IMG_GIF = 103;
    private static final int CHANGE_IMG_PNG = 104;
    /**
     * Request codes for the audio and call permission prompts. Both are matched in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_RECORD_AUDIO = 0x41;
    private ICollectionModule collectionModule;
    /**
     * onActivityResult applies a returned SpeLine only for this request code.
     */
    public static final int REQUEST_CODE = 3;
    private static final int REQUEST_CALL_PERMISSION = 0x02;
    /**
     * Line category text sent with every list request. It is set in initData from showWhat.
     */
    private String lineType = "";
    private View mView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = View.inflate(this, R.layout.activity_search_factory, null);
        setContentView(mView);
        // The views must exist before initData wires listeners to them.
        initView();

        // Starts the icon animation loop 3 s after creation.
        handler.sendEmptyMessageDelayed(CHANGE_IMG_GIF, 3 * 1000);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume comes right after onCreate and is skipped. Later resumes, for example
        // on return from a detail page, redraw the list rows.
        if(isFirst){
            isFirst = false;
        }else {
            mSpLineNewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Tells onResume whether this is the first resume after onCreate.
     */
    private boolean isFirst = true;

    private void initView() {
        mLinearLayout = (LinearLayout) getView(R.id.ll_search_speline);
        imBack = (ImageButton) getView(R.id.im_back);
        tvTitle = (TextView) getView(R.id.tv_title);
        cbMap = (CheckBox) getView(R.id.cb_factory_list);
        mRecyclerView = (PullToOperateRecyclerView) getView(R.id.rcy_speline);
        cbFrom = (CheckBox) getView(R.id.cb_search_factory_list_from);
        cbTo = (CheckBox) getView(R.id.cb_search_factory_list_to);
        mMapView = (MapView) getView(R.id.mapView_line);
        mMapView.showScaleControl(true);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        // The map starts at zoom 13, which is band 1, matching currentZoomValue = 1 in initData.
        zoom = MapStatusUpdateFactory.zoomTo(13.0f);
        mBaiduMap.setMapStatus(zoom);
        mDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_loction_new);
        blueDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.blue);
        greenDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.green);
        redDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.red);
        allotDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_allot);
        // Inflated once and reused by every InfoWindow built in onMarkerClick.
        viewInfo = View.inflate(this, R.layout.info_window_website, null);
        // btLookDetail is bound to the bt_infowin_to button and btPublishNow to bt_infowin_detail.
        // The marker handlers attach their listeners through these references.
        btLookDetail = (Button) viewInfo.findViewById(R.id.bt_infowin_to);
        btPublishNow = (Button) viewInfo.findViewById(R.id.bt_infowin_detail);
        imgVoice = (ImageView) getView(R.id.img_voice);
        imgVoice.setOnClickListener(this);
        flRv = (FrameLayout) getView(R.id.fl_rv);
    }


    private void initData() {

        Intent intent = getIntent();
        // The activity must be started with extras, because the bundle is read without a null
        // check.
        Bundle bundle = intent.getExtras();
        BeginLocation = (Area) bundle.getSerializable("beginLocation");
        EndLocation = (Area) bundle.getSerializable("endLocation");
        withLocation = bundle.getBoolean("withLocation", false);
        collectionModule = new CollectionImpl();
        // The list presenter is created here, before any listener that calls it is registered
        // below.
        factoryNewPresenter = new SearchFactoryNewPresenter(this,this);
        showWhat = bundle.getInt("show_what");
        // lineType is only set for the two known showWhat values. Any other value leaves it empty
        // and keeps the layout's title.
        if(showWhat == Const.SHOW_COMPANY){
            setTitle("物流专线");
            lineType = "物流公司";
        }
        if(showWhat == Const.SHOW_ALLOT){
            setTitle("配货专线");
            lineType = "整车配货";
        }
        // Areas passed in by the caller are only used when withLocation is set, and only if their
        // id is not 0.
        if (withLocation && EndLocation != null && EndLocation.getId() != 0) {
            mPresenter.setToArea("" + this.EndLocation.getId());
        }

        if (withLocation && BeginLocation != null && BeginLocation.getId() != 0) {
            mPresenter.setFromArea("" + this.BeginLocation.getId());
            mPresenter.SelectFromArea(this.BeginLocation);
        }
        // Without passed-in areas, the map presenter is asked for the device location.
        if (!withLocation) {
            initLocation();
        }
        mPresenter.parseIntent(intent);
        // Band 1 matches the zoom 13 set in initView, so the first map move within that band does
        // not refetch.
        currentZoomValue = 1;
        isListOpen = true;
        mSpLineList = new ArrayList<>();
        imBack.setOnClickListener(this);
        cbMap.setOnCheckedChangeListener(this);
        // cbMap gets a click listener as well, but onClick has no case for its id, so the switch
        // is handled only by onCheckedChanged.
        cbMap.setOnClickListener(this);
        mBaiduMap.setOnMapStatusChangeListener(this);
        mBaiduMap.setOnMarkerClickListener(this);
        cbFrom.setOnClickListener(this);
        cbTo.setOnClickListener(this);
        // Tapping empty map closes any open marker info window. POI taps do nothing.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                mBaiduMap.hideInfoWindow();
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
            }
        });

        // post delays the guide until cbMap has been laid out, because showNavigationNew reads its
        // on-screen position. The first data load starts from there, through getData.
        cbMap.post(() -> showNavigationNew());




        // The list starts with SpLineNewAdapter. notifyRecyclerView can later swap in
        // SpLineRecyclerAdapter.
        mSpLineNewAdapter = new SpLineNewAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Loading starts ahead of the end when exactly this many rows are left below the last
            // fully visible row.
            private int minLeftItemCount = 5;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = null;
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int itemCount = layoutManager.getItemCount();
                    int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    LogUtils.LogEInfo("zhefu_data_list", "smart load hasMore = " + hasMore + " itemCount = " + itemCount + " lastPosition = " + lastPosition);
                    // Once an empty page has come back, hasMore is false and scrolling stops
                    // asking for more.
                    if(!hasMore){
                        return;
                    }
                    // Two triggers: the last row is fully visible, or the last visible position is
                    // exactly itemCount - 5. With 20 rows, positions 15 and 19 trigger a load.
                    // Since the check fires on every scroll event at those positions, the same
                    // page can be requested more than once.
                    if (lastPosition == layoutManager.getItemCount() - 1) {
                        LogUtils.LogEInfo("zhefu_data_list", "smart load hasMore final");
                        onLoadMore();
                    }else if (itemCount - minLeftItemCount == lastPosition) {
                        LogUtils.LogEInfo("zhefu_data_list", "smart load hasMore load");
                        onLoadMore();
                    }
                }
            }

            private void onLoadMore() {
                factoryNewPresenter.loadMoreListData(lineType);
            }
        });

        mRecyclerView.setOnRefreshListener(new PullToOperateRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // setRefresh runs before the request starts the list reload.
                mRecyclerView.setRefresh();
                factoryNewPresenter.reFreshListData(lineType);
            }
        });

        mSpLineNewAdapter.setOnClickListener(new SpLineNewAdapter.onClickListener() {
            @Override
            public void onClick(String speLineId, String lineCustId, String name, String targetResource, String from, String tuijian) {
                Intent i = new Intent(SearchFactoryActivity.this, SpeLineDetailNewActivity.class);
                i.putExtra("lineID", speLineId);
                i.putExtra("lineCustID", lineCustId);
                i.putExtra("fromPage", "List");
                // The recommended flag is passed on only when the destination label is not "全国"
                // and the row is marked "推荐".
                if(!cbTo.getText().toString().equals("全国")){
                    if(!TextUtilsWT.isEmpty(tuijian) && tuijian.equals("推荐")){
                        i.putExtra("isTuiJian",tuijian);
                    }
                }
                // Rows whose name is "配货信息部" open as lineType 2. All other rows open as lineType
                // 1.
                if(!TextUtilsWT.isEmpty(name) && name.equals("配货信息部")){
                    i.putExtra("lineType", 2);
                }else {
                    i.putExtra("lineType", 1);
                }
                // The detail page always gets coordinates. Without a location from the list
                // presenter it gets 0.0 / 0.0, sent as strings.
                LatLng latLng = factoryNewPresenter.getLatLng();
                if (latLng == null) {
                    latLng = new LatLng(0.0, 0.0);
                }
                i.putExtra("lng", "" + latLng.longitude);
                i.putExtra("lat", "" + latLng.latitude);
                startActivity(i);
            }

            @Override
            public void callPhone(String phone, String targetcustID,String lineId,String from,String tuijian) {
                phoneNumber = phone ;
                if(PhoneUtils.checkPermissionCall(SearchFactoryActivity.this)){
                    if(!TextUtilsWT.isEmpty(phoneNumber)){
                        if(!cbTo.getText().toString().equals("全国")){
                            if(!TextUtilsWT.isEmpty(tuijian) && tuijian.equals("推荐")){
                                // A charge request is sent only for recommended rows under the
                                // same "全国" rule that the detail intent uses.
                                payForCallPhone(lineId,targetcustID);
                            }
                        }
                        recordPhone(lineId,targetcustID,from);
                        PhoneUtils.callPhone(SearchFactoryActivity.this,phone);
                    }
                }else {
                    ActivityCompat.requestPermissions(SearchFactoryActivity.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
                }
            }
        });
        mRecyclerView.setAdapter(mSpLineNewAdapter);
    }


    /**
     * lineId must be a numeric string, since Integer.parseInt is called on it directly. custId is
     * parsed only when it is non-empty. The charge result is not acted on.
     */
    private void payForCallPhone(String lineId,String custId) {
        SpeLine speLine = new SpeLine();
        speLine.setLineId(Integer.parseInt(lineId));
        collectionModule = new CollectionImpl();
        if (!TextUtilsWT.isEmpty(custId)){
            speLine.setCust_id(Integer.parseInt(custId));
        }
        SpeLineImpl speLineImpl = new SpeLineImpl(getApplicationContext());
        speLineImpl.requestCharge(speLine, true, new SpeLineModule.RequestChargeListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed() {
            }
        });
    }

    /**
     * Time of the last recorded call, used to throttle recordPhone.
     */
    private long firstTime = 0;
    /**
     * Records a call at most once per 2 s. Calls at 0 ms and 1500 ms record only the first, and a
     * call at 2100 ms records again. The first argument is the line id passed from callPhone.
     */
    private void recordPhone(String targetResource,String custId,String from) {
        if(System.currentTimeMillis() - firstTime>2000){
            firstTime = System.currentTimeMillis();
            //记录通话记录
            HashMap<String,String> params = new HashMap<>();
            // The caller's user id is added only when a user is logged in.
            if(WTUserManager.INSTANCE.getCurrentUser()!=null){
                params.put("interviewee",""+WTUserManager.INSTANCE.getCurrentUser().getUserId());
            }
            params.put("phone",""+phoneNumber);
            // With an empty number the method stops here and nothing is posted. The throttle time
            // has already been updated by then.
            if(TextUtilsWT.isEmpty(phoneNumber)){
                showShortString("");
                return;
            }
            params.put("resourceID",targetResource);
            params.put("custID",custId);
            params.put("resourceType","3");
            params.put("type","dataRecords");
            // The uri parameter depends on whether the row came from "配货信息部".
            if(!TextUtilsWT.isEmpty(from) && from.equals("配货信息部")){
                params.put("uri","phxxb_line_list_huozhu_android");
            }else {
                params.put("uri","logic_line_list_huozhu_android");
            }
            params.put("source","Android");

            // The call record is sent without waiting for a result. Both callbacks are empty.
            collectionModule.getCall(params, new ICollectionModule.OnOperateCollectionListener() {
                @Override
                public void Success() {

                }

                @Override
                public void Failed() {

                }
            });
        }
    }

    @Override
    protected SearchFactoryPresenter createPresenter() {
        return new SearchFactoryPresenter(this, this);
    }



    /**
     * Presenter callbacks that write an area name into the from and to checkboxes and switch them
     * to the highlighted text color.
     */
    @Override
    public void setFromArea(String areaName) {
        cbFrom.setText(areaName);
        cbFrom.setTextColor(getResources().getColor(R.color.home_33848));
    }

    @Override
    public void setToArea(String areaName) {
        cbTo.setText(areaName);
        cbTo.setTextColor(getResources().getColor(R.color.home_33848));
    }

    @Override
    public void notifyLocation(BDLocation bdLocation) {
        LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        mLatLng = latLng;
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        mBaiduMap.setMapStatus(mapStatusUpdate);
        //准备 marker 的覆盖物
        options = new MarkerOptions()
                .position(latLng)
                .icon(mDescriptor);
    }

    @Override
    public void notifyRefresh(List<SpeLine> data) {
        if (data != null && mSpLineRecyclerAdapter != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mSpLineList.clear();
            mSpLineList.addAll(data);
            mSpLineRecyclerAdapter.setSpeLineList(data);
            mSpLineRecyclerAdapter.notifyDataSetChanged();
        } else {
            notifyRecyclerView(data);
        }
    }

    @Override
    public void setLocationState(LatLng latLng) {
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
    }

    @Override
    public void notifyRecyclerView(List<SpeLine> data) {

        mRecyclerView.setVisibility(View.VISIBLE);
        if (mSpLineRecyclerAdapter == null) {
            mSpLineList.clear();
            mSpLineList.addAll(data);
            mSpLineRecyclerAdapter = new SpLineRecyclerAdapter(SearchFactoryActivity.this, mSpLineList, showWhat);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(mSpLineRecyclerAdapter);
            mRecyclerView.setOnRefreshListener(() -> {
                mRecyclerView.setRefresh();
                factoryNewPresenter.reFreshListData(lineType);
            });
            mRecyclerView.setOnLoadMoreListener(new PullToOperateRecyclerView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    factoryNewPresenter.loadMoreListData(lineType);
                }
            });
        } else {
            mSpLineList.clear();
            mSpLineList.addAll(data);
            mSpLineRecyclerAdapter.setSpeLineList(mSpLineList);
            mSpLineRecyclerAdapter.notifyDataSetChanged();
        }
        // Item and publish listeners are set again on every call. Each stores the tapped position
        // for onActivityResult before handing it to the presenter.
        mSpLineRecyclerAdapter.setOnItemClickListener((view, position) -> {
            mCurrentPositon = position;
            mPresenter.jumpActivity(position);
        });
        mSpLineRecyclerAdapter.setOnPublishGoodClickListener((view, position) -> {
            mCurrentPositon = position;
            mPresenter.jumpToPublishGood(position);
        });
    }

    @Override
    public void toPublishGood(Intent intent) {
        startActivity(intent);
    }

    /**
     * Cleared only by an empty page in setListMoreNew. A new first page sets it again.
     */
    private boolean hasMore = true;
    @Override
    public void setListNew(List<SearchLineResponse> list) {
        LogUtils.LogEInfo("zhefu_data_list","setListNew() == "+(list == null ? 0 : list.size()));
        if(list!=null && list.size()>0){
            hasMore = true;
            mRecyclerView.setVisibility(View.VISIBLE);
            mSpLineNewAdapter.setList(list);
            if(list.size()<10){
                mSpLineNewAdapter.showAll();
            }else {
                mSpLineNewAdapter.hideAll();
            }
        }else {
            mRecyclerView.setVisibility(View.GONE);
            showNoDataHint();
        }
    }

    @Override
    public void setListMoreNew(List<SearchLineResponse> list) {
        LogUtils.LogEInfo("zhefu_data_list","setListMoreNew() == "+(list == null ? 0 : list.size()));
        if(list!=null && list.size()>0){
            hasMore = true;
            List<SearchLineResponse> all = mSpLineNewAdapter.getLineResponses();
            all.addAll(list);
            mSpLineNewAdapter.setList(all);
            if(list.size()<10){
                mSpLineNewAdapter.showAll();
            }else {
                mSpLineNewAdapter.hideAll();
            }
        }else {//无更多数据
            hasMore = false;
            mSpLineNewAdapter.showAll();
        }
    }

    @Override
    public void setMapFromID(String fromID) {
        mPresenter.setFromArea(fromID);
    }

    @Override
    public void setMapToID(String toID) {
        mPresenter.setToArea(toID);
    }

    @Override
    public void setMapLocation(BDLocation location) {
        mPresenter.setBdLocation(location);
    }

    @Override
    public void setViewBack() {
        mRecyclerView.setViewBack();
    }

    @Override
    public void onLocationFailed() {
        showShortString(getResources().getString(R.string.location_failed));
        finish();
    }


    @Override
    public void addLogisticsOverLay(List<SpeLine> mSpeLines, List<WebSite> webSites) {
        isFirstOpenMap = false;
        //地图加点
        if (webSites == null) {
            // A null website list leaves the map as it is, without even the own-position marker.
            return;
        }
        //给地图上添加自己的位置图标
        mBaiduMap.addOverlay(options);

        // mSpeLines is read by the same index as webSites, so it must be at least as long. Each
        // website needs lat/lng strings that parseDouble accepts. colorType 1 is blue, 2 is red, 3
        // is green.
        for (int i = 0, size = webSites.size(); i < size; i++) {
            //-----------生成marker------------
            WebSite website = webSites.get(i);
            SpeLine speLine = mSpeLines.get(i);
            MarkerOptions markerOptions = null;
            // show_what tells onMarkerClick to read this bundle as a website marker.
            Bundle bundle = new Bundle();
            bundle.putInt("show_what", Const.SHOW_COMPANY);
            bundle.putSerializable("website", website);
            bundle.putSerializable("speline", speLine);
            if (website.getColorType() == 1) {
                markerOptions = new MarkerOptions()
                        .icon(blueDescriptor)
                        .position(new LatLng(Double.parseDouble(website.getLat()), Double.parseDouble(website.getLng())))
                        .extraInfo(bundle);
            } else if (website.getColorType() == 2) {
                markerOptions = new MarkerOptions()
                        .icon(redDescriptor)
                        .position(new LatLng(Double.parseDouble(website.getLat()), Double.parseDouble(website.getLng())))
                        .extraInfo(bundle);
            } else if (website.getColorType() == 3) {
                markerOptions = new MarkerOptions()
                        .icon(greenDescriptor)
                        .position(new LatLng(Double.parseDouble(website.getLat()), Double.parseDouble(website.getLng())))
                        .extraInfo(bundle);
            }
            //--------地图上覆盖图钉--------
            mBaiduMap.addOverlay(markerOptions);
        }
        // Marks the band just drawn as current, so a map move within the same band does not fetch
        // again.
        currentZoomValue = zoomvalue;
    }

    @Override
    public void addAllotOverLay(List<SpeLine> mSpeLines,List<Picking> pickinglist) {
        isFirstOpenMap = false;
        //地图加点
        if(pickinglist==null){
            return;
        }
        //给地图上添加自己的位置图标
        mBaiduMap.addOverlay(options);

        for (int i = 0, size = pickinglist.size(); i < size; i++) {
            //-----------生成marker------------
            Picking picking = pickinglist.get(i);
            SpeLine speLine = mSpeLines.get(i);
            MarkerOptions markerOptions = null;
            Bundle bundle = new Bundle();
            bundle.putInt("show_what", Const.SHOW_ALLOT);
            bundle.putSerializable("picking", picking);
            bundle.putSerializable("speline", speLine);
            // Marker options are built only when both coordinates are non-empty strings.
            if(!TextUtils.isEmpty(picking.getLat())&&!TextUtils.isEmpty(picking.getLng())){
                markerOptions = new MarkerOptions()
                        .icon(allotDescriptor)
                        .position(new LatLng(Double.parseDouble(picking.getLat()), Double.parseDouble(picking.getLng())))
                        .extraInfo(bundle);
            }
            //--------地图上覆盖图钉--------
            mBaiduMap.addOverlay(markerOptions);
        }
        // Records the drawn band, as in addLogisticsOverLay.
        currentZoomValue = zoomvalue;
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
        oldMapStatus = mapStatus;
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        int i = (int) mBaiduMap.getMapStatus().zoom;
        if (i >= 13 && isMapChangeLegal_1) {
            zoomvalue = 1;
            isMapChangeLegal_1 = false;
        } else if (i == 12 && isMapChangeLegal_2) {
            isMapChangeLegal_2 = false;
            zoomvalue = 2;
        } else if (i <= 11 && isMapChangeLegal_3) {
            isMapChangeLegal_3 = false;
            zoomvalue = 3;
        }
        // A fetch happens only when the chosen band differs from the one already drawn.
        if (!isMapChangeLegal_1 && zoomvalue == 1 && zoomvalue != currentZoomValue) {
            mPresenter.getDataFormServer(zoomvalue);
        }
        if (!isMapChangeLegal_2 && zoomvalue == 2 && zoomvalue != currentZoomValue) {
            mPresenter.getDataFormServer(zoomvalue);
        }
        if (!isMapChangeLegal_3 && zoomvalue == 3 && zoomvalue != currentZoomValue) {
            mPresenter.getDataFormServer(zoomvalue);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle bundle = marker.getExtraInfo();
        if (bundle != null) {
            mBaiduMap.hideInfoWindow();
            if (bundle.getInt("show_what") == Const.SHOW_COMPANY) {
                mWebsite = (WebSite) bundle.getSerializable("website");
                mSpeLine = (SpeLine) bundle.getSerializable("speline");
                // The marker's latitude and longitude strings must parse as doubles, because they
                // are parsed again to place the window.
                initInfoWindow(mSpeLine, mWebsite);
                LatLng ll = new LatLng(Double.parseDouble(mWebsite.getLat()), Double.parseDouble(mWebsite.getLng()));
                infoWindow = new InfoWindow(viewInfo, ll, -47);
                mBaiduMap.showInfoWindow(infoWindow);
                // Website markers always open the detail page as lineType 1, with an empty id if
                // the line is missing.
                btLookDetail.setOnClickListener(v -> {
                    //进入专线详情页
                    Intent intent = new Intent(this, SpeLineDetailNewActivity.class);
                    String mSpeLineId = "";
                    if (mSpeLine != null) {
                        mSpeLineId = mSpeLine.getLineId() + "";
                        intent.putExtra("lineType", 1);
                    }
                    intent.putExtra("lineID", mSpeLineId);
                    LatLng latLng = factoryNewPresenter.getLatLng();
                    if (latLng == null) {
                        latLng = new LatLng(0.0, 0.0);
                    }
                    intent.putExtra("lng", "" + latLng.longitude);
                    intent.putExtra("lat", "" + latLng.latitude);
                    startActivity(intent);

                });
                // Website markers publish with operation 1.
                btPublishNow.setOnClickListener(v -> {
                    publishGoodsClick(1, mSpeLine);
                });
            }
            if (bundle.getInt("show_what") == Const.SHOW_ALLOT) {
                mPicking = (Picking)bundle.getSerializable("picking");
                mSpeLine = (SpeLine) bundle.getSerializable("speline");
                // This runs before the listeners below, which replace the button listeners that
                // initAll2Window sets on the same two buttons.
                initAll2Window(mSpeLine, mPicking);
                LatLng ll = new LatLng(Double.parseDouble(mPicking.getLat()), Double.parseDouble(mPicking.getLng()));
                infoWindow = new InfoWindow(viewInfo, ll, -47);
                mBaiduMap.showInfoWindow(infoWindow);
                btLookDetail.setOnClickListener(v -> {
                    //进入专线详情页
                    Intent intent = new Intent(this, SpeLineDetailNewActivity.class);
                    String mSpeLineId = "";
                    if (mPicking!= null) {
                        // Picking kind "配货信息部" opens as lineType 2, and any other kind as lineType
                        // 1. Both read the id from mSpeLine.
                        if(mPicking.getPickingKind().equals("配货信息部")){
                            mSpeLineId = mSpeLine.getLineId() + "";
                            intent.putExtra("lineType", 2);
                        }else {
                            mSpeLineId = mSpeLine.getLineId() + "";
                            intent.putExtra("lineType", 1);
                        }
                    }else {
                        if(mSpeLine!=null){
                            mSpeLineId = mSpeLine.getLineId() + "";
                            intent.putExtra("lineType", 2);
                        }
                    }
                    intent.putExtra("lineID", mSpeLineId);
                    LatLng latLng = factoryNewPresenter.getLatLng();
                    if (latLng == null) {
                        latLng = new LatLng(0.0, 0.0);
                    }
                    intent.putExtra("lng", "" + latLng.longitude);
                    intent.putExtra("lat", "" + latLng.latitude);
                    startActivity(intent);
                });
                // Picking markers publish with operation 0.
                btPublishNow.setOnClickListener(v -> {
                    publishGoodsClick(0, mSpeLine);
                });
            }
        }
        return true;
    }

    /**
     * Converts the chosen line into a PublishGoodNewBean, stores it as JSON under
     * "PublishGoodInfo", and opens the publish screen. When the login check returns false, nothing
     * else happens.
     */
    private void publishGoodsClick(int mOperation, SpeLine spLine) {
        if (!ActivityUtils.toLoginActivity(this)) {
            return;
        }
        //进入发货界面（跟发布货源传参相同）
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        PublishGoodNewBean publishGoodBean = new PublishGoodNewBean();
        PublishGoodNewBean convertSpeLine2PublishGoodBean = publishGoodBean.convertSpeLine2PublishGoodNewBean(spLine, publishGoodBean);
        convertSpeLine2PublishGoodBean.lineType = mOperation; // 0 配货   1 物流
        Gson gson = new Gson();
        String json = gson.toJson(convertSpeLine2PublishGoodBean);
        bundle.putString("PublishGoodInfo", json);
        intent.putExtras(bundle);
        intent.setClass(this, PublishGoodNewActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Applies a SpeLine returned by a detail page that was started with REQUEST_CODE.
        super.onActivityResult(requestCode, resultCode, data);
        //详情页返回的数据
        if (requestCode == SearchFactoryActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            SpeLine newSpeLine = (SpeLine) data.getSerializableExtra("speline");

            // Copies the returned collection state onto the marker's line, so a later info window
            // shows it.
            if (newSpeLine != null && mSpeLine != null) {
                mSpeLine.setCollectionState(newSpeLine.getCollectionState());
            }
            // Replaces the stored row in mSpLineList at the remembered position with the returned
            // line.
            if (newSpeLine != null && mCurrentPositon != -1) {
                mSpLineList.remove(mCurrentPositon);
                mSpLineList.add(mCurrentPositon, newSpeLine);
            }
        }
    }

    /**
     * Fills the shared info window for a picking marker. Name and address come from the picking,
     * while route, frequency, time, price and VIP fields come from speLine, which must be non-null
     * whenever picking is.
     */
    private void initAll2Window(SpeLine speLine, Picking picking) {
        if (picking != null) {
            //来源
            TextView form = (TextView) viewInfo.findViewById(R.id.tv_info_window_website_from);
            TextView to = (TextView) viewInfo.findViewById(R.id.tv_info_window_website_to);
            TextView weight = (TextView) viewInfo.findViewById(R.id.tv_info_window_website_weight);
            TextView rate = (TextView) viewInfo.findViewById(R.id.tv_info_window_website_rate);
            TextView time = (TextView) viewInfo.findViewById(R.id.tv_info_window_website_time);
            TextView light = (TextView) viewInfo.findViewById(R.id.tv_info_window_website_light);
            TextView min = (TextView) viewInfo.findViewById(R.id.tv_info_window_website_min);
            TextView year = (TextView) viewInfo.findViewById(R.id.tv_info_window_website_year);
            TextView wtVipF = (TextView) viewInfo.findViewById(R.id.tv_info_vip_f);
            TextView yearUnit = (TextView) viewInfo.findViewById(R.id.tv_info_year_unit);
            ImageView wtVip = (ImageView) viewInfo.findViewById(R.id.iv_info_vip);
            TextView weightUnit = (TextView) viewInfo.findViewById(R.id.tv_info_window_website_weight_unit);
            TextView lightUnit = (TextView) viewInfo.findViewById(R.id.tv_info_window_website_light_unit);
            TextView tvTimeBar = (TextView) viewInfo.findViewById(R.id.tv_time_bar);
            TextView tvLowerPrice = (TextView) viewInfo.findViewById(R.id.tv_lower_price);
            TextView tvPingLv = (TextView) viewInfo.findViewById(R.id.tv_ping_lv);
            TextView name = (TextView) viewInfo.findViewById(R.id.tv_info_window_website_name);
            TextView address = (TextView) viewInfo.findViewById(R.id.tv_info_window_website_address);
            Button btnToDetail = (Button) viewInfo.findViewById(R.id.bt_infowin_to);
            // onMarkerClick sets new listeners on these same two buttons right after this returns,
            // so those are the ones that stay.
            btnToDetail.setOnClickListener(v -> {
                showShortString("查看详情");
            });
            Button btnToPublish = (Button) viewInfo.findViewById(R.id.bt_infowin_detail);
            btnToPublish.setOnClickListener(v -> {
                publishGoodsClick(0, speLine);
            });
            // A null name or address leaves the text that an earlier marker wrote. An empty one
            // shows "暂无信息".
            if (picking.getPickingName() != null) {
                if (!picking.getPickingName().equals("")) {
                    name.setText(picking.getPickingName());
                } else {
                    name.setText("暂无信息");
                }
            }
            if (picking.getAddress() != null) {
                if (!picking.getAddress().equals("")) {
                    address.setText(picking.getAddress());
                } else {
                    address.setText("暂无信息");
                }
            }
            if (speLine.getFrom_sheng() != null && speLine.getFrom_shi() != null) {
                String formarea = speLine.getFrom_sheng() + speLine.getFrom_shi();
                form.setText(AreaUtils.formatAreaInfo(formarea));
            }
            if (speLine.getTo_sheng() != null && speLine.getTo_shi() != null) {
                String toarea = speLine.getTo_sheng() + speLine.getTo_shi();
                to.setText(AreaUtils.formatAreaInfo(toarea));
            }
            // Shows frequency as "<days>天<times>次", for example "2天3次". A non-zero day count with
            // empty times leaves the visibility unchanged.
            if (speLine.getFachepinlv() != null && !"0".equals(speLine.getFachepinlv())) {
                if (!TextUtils.isEmpty(speLine.getFrequency_times())) {
                    rate.setText(speLine.getFachepinlv() + "天" + speLine.getFrequency_times() + "次");
                    rate.setVisibility(View.VISIBLE);
                    tvPingLv.setVisibility(View.VISIBLE);
                }
            } else {
                rate.setVisibility(View.GONE);
                tvPingLv.setVisibility(View.GONE);
            }
            // Time type "0" means hours, "1" days and "2" multiple days. Any other type leaves the
            // previous text while making the views visible.
            if (speLine.getSpeline_time() != null && !"0".equals(speLine.getSpeline_time()) && !"".equals(speLine.getSpeline_time())) {
                if (speLine.getSpeline_timetype() != null) {
                    tvTimeBar.setVisibility(View.VISIBLE);
                    time.setVisibility(View.VISIBLE);
                    switch (speLine.getSpeline_timetype()) {
                        case "0":
                            time.setText(speLine.getSpeline_time() + "小时");
                            break;
                        case "1":
                            time.setText(speLine.getSpeline_time() + "天");
                            break;
                        case "2":
                            time.setText(speLine.getSpeline_time() + "多天");
                            break;
                    }
                }
            } else {
                time.setVisibility(View.GONE);
                tvTimeBar.setVisibility(View.GONE);
            }
            // The minimum price shows only when it is non-empty and not "0".
            if (!TextUtils.isEmpty(speLine.getPriceMore()) && !"0".equals(speLine.getPriceMore())) {
                min.setText(speLine.getPriceMore() + "元");
                min.setVisibility(View.VISIBLE);
                tvLowerPrice.setVisibility(View.VISIBLE);
            } else {
                min.setVisibility(View.GONE);
                tvLowerPrice.setVisibility(View.GONE);
            }
            // The VIP year block shows only for isvip == 1 with a non-empty year.
            if (speLine.getIsvip() == 1 && !TextUtils.isEmpty(speLine.getWxtYear())) {
                year.setVisibility(View.VISIBLE);
                yearUnit.setVisibility(View.VISIBLE);
                wtVip.setVisibility(View.VISIBLE);
                wtVipF.setVisibility(View.VISIBLE);
                String wtYear = speLine.getWxtYear();
                year.setText(wtYear);
            } else {
                year.setVisibility(View.GONE);
                yearUnit.setVisibility(View.GONE);
                wtVip.setVisibility(View.GONE);
                wtVipF.setVisibility(View.GONE);
            }
            // A literal "null" string is treated like null. An empty value or "0.00" shows the
            // negotiable text and hides the unit. The unit comes from yjdanwei: "0" per kilogram,
            // "1" per ton.
            if (speLine.getZhyuanjia() != null && !speLine.getZhyuanjia().equals("null")) {
                if (!"".equals(speLine.getZhyuanjia()) && !"0.00".equals(speLine.getZhyuanjia())) {
                    weightUnit.setVisibility(View.VISIBLE);
                    if ("0".equals(speLine.getYjdanwei())) {
                        weightUnit.setText("元/公斤");
                    } else if ("1".equals(speLine.getYjdanwei())) {
                        weightUnit.setText("元/吨");
                    }
                    weight.setText(speLine.getZhyuanjia());
                } else {
                    weight.setText("面议      ");
                    weightUnit.setVisibility(View.GONE);
                }
            }
            // The light-cargo price follows the same null, empty and "0.00" rules as the weight
            // price, with a fixed unit view.
            if (speLine.getQhyuanjia() != null && !speLine.getQhyuanjia().equals("null")) {
                if (!"".equals(speLine.getQhyuanjia()) && !"0.00".equals(speLine.getQhyuanjia())) {
                    light.setText(speLine.getQhyuanjia());
                    lightUnit.setVisibility(View.VISIBLE);
                } else {
                    light.setText("面议      ");
                    lightUnit.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Same layout filling as initAll2Window for a website marker, with the company as the name.
     * speLine must be non-null whenever website is.
     */
    private void initInfoWindow(SpeLine speLine, WebSite website) {
        if (website != null) {
            //来源
            TextView form = (TextView) viewInfo.findViewById(R.id.tv_info_window_website_from);
            TextView to = (TextView) viewInfo.findViewById(R.id.tv_info_window_website_to);
            TextView weight = (TextView) viewInfo.findViewById(R.id.tv_info_window_website_weight);
            TextView rate = (TextView) viewInfo.findViewById(R.id.tv_info_window_website_rate);
            TextView time = (TextView) viewInfo.findViewById(R.id.tv_info_window_website_time);
            TextView light = (TextView) viewInfo.findViewById(R.id.tv_info_window_website_light);
            TextView min = (TextView) viewInfo.findViewById(R.id.tv_info_window_website_min);
            TextView year = (TextView) viewInfo.findViewById(R.id.tv_info_window_website_year);
            TextView wtVipF = (TextView) viewInfo.findViewById(R.id.tv_info_vip_f);
            TextView yearUnit = (TextView) viewInfo.findViewById(R.id.tv_info_year_unit);
            ImageView wtVip = (ImageView) viewInfo.findViewById(R.id.iv_info_vip);
            TextView pingLv = (TextView) viewInfo.findViewById(R.id.tv_ping_lv);
            TextView tvTimeBar = (TextView) viewInfo.findViewById(R.id.tv_time_bar);
            TextView weightUnit = (TextView) viewInfo.findViewById(R.id.tv_info_window_website_weight_unit);
            TextView lightUnit = (TextView) viewInfo.findViewById(R.id.tv_info_window_website_light_unit);
            TextView lowPrice = (TextView) viewInfo.findViewById(R.id.tv_lower_price);

            TextView name = (TextView) viewInfo.findViewById(R.id.tv_info_window_website_name);
            TextView address = (TextView) viewInfo.findViewById(R.id.tv_info_window_website_address);
            if (website.getCompany() != null) {
                if (!website.getCompany().equals("")) {
                    name.setText(website.getCompany());
                } else {
                    name.setText("暂无信息");
                }
            }
            if (website.getAddress() != null) {
                if (!website.getAddress().equals("")) {
                    address.setText(website.getAddress());
                } else {
                    address.setText("暂无信息");
                }
            }

            if (speLine.getFrom_sheng() != null && speLine.getFrom_shi() != null) {
                String formarea = speLine.getFrom_sheng() + speLine.getFrom_shi();
                form.setText(AreaUtils.formatAreaInfo(formarea));
            }
            if (speLine.getTo_sheng() != null && speLine.getTo_shi() != null) {
                String toarea = speLine.getTo_sheng() + speLine.getTo_shi();
                to.setText(AreaUtils.formatAreaInfo(toarea));
            }
            if (speLine.getFachepinlv() != null && !"0".equals(speLine.getFachepinlv())) {
                if (!TextUtils.isEmpty(speLine.getFrequency_times())) {
                    rate.setText(speLine.getFachepinlv() + "天" + speLine.getFrequency_times() + "次");
                    rate.setVisibility(View.VISIBLE);
                    pingLv.setVisibility(View.VISIBLE);
                }
            } else {
                rate.setVisibility(View.GONE);
                pingLv.setVisibility(View.GONE);
            }
            if (speLine.getSpeline_time() != null && !"0".equals(speLine.getSpeline_time()) && !"".equals(speLine.getSpeline_time())) {
                if (speLine.getSpeline_timetype() != null) {
                    tvTimeBar.setVisibility(View.VISIBLE);
                    time.setVisibility(View.VISIBLE);
                    switch (speLine.getSpeline_timetype()) {
                        case "0":
                            time.setText(speLine.getSpeline_time() + "小时");
                            break;
                        case "1":
                            time.setText(speLine.getSpeline_time() + "天");
                            break;
                        case "2":
                            time.setText(speLine.getSpeline_time() + "多天");
                            break;
                    }
                }
            } else {
                time.setVisibility(View.GONE);
                tvTimeBar.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(speLine.getPriceMore()) && !"0".equals(speLine.getPriceMore())) {
                min.setText(speLine.getPriceMore() + "元");
                min.setVisibility(View.VISIBLE);
                lowPrice.setVisibility(View.VISIBLE);
            } else {
                min.setVisibility(View.GONE);
                lowPrice.setVisibility(View.GONE);
            }
            if (speLine.getIsvip() == 1 && !TextUtils.isEmpty(speLine.getWxtYear())) {
                year.setVisibility(View.VISIBLE);
                yearUnit.setVisibility(View.VISIBLE);
                wtVip.setVisibility(View.VISIBLE);
                wtVipF.setVisibility(View.VISIBLE);
                String wtYear = speLine.getWxtYear();
                year.setText(wtYear);
            } else {
                year.setVisibility(View.GONE);
                yearUnit.setVisibility(View.GONE);
                wtVip.setVisibility(View.GONE);
                wtVipF.setVisibility(View.GONE);
            }
            if (speLine.getZhyuanjia() != null && !speLine.getZhyuanjia().equals("null")) {
                if (!"".equals(speLine.getZhyuanjia()) && !"0.00".equals(speLine.getZhyuanjia())) {
                    weightUnit.setVisibility(View.VISIBLE);
                    if ("0".equals(speLine.getYjdanwei())) {
                        weightUnit.setText("元/公斤");
                    } else if ("1".equals(speLine.getYjdanwei())) {
                        weightUnit.setText("元/吨");
                    }
                    weight.setText(speLine.getZhyuanjia());
                } else {
                    weight.setText("面议      ");
                    weightUnit.setVisibility(View.GONE);
                }
            }
            if (speLine.getQhyuanjia() != null && !speLine.getQhyuanjia().equals("null")) {
                if (!"".equals(speLine.getQhyuanjia()) && !"0.00".equals(speLine.getQhyuanjia())) {
                    light.setText(speLine.getQhyuanjia());
                    lightUnit.setVisibility(View.VISIBLE);
                } else {
                    light.setText("面议      ");
                    lightUnit.setVisibility(View.GONE);
                }
            }

        }
    }


    @Override
    public void onClick(View v) {
        // Both area popups are created on first use and reused afterwards.
        switch (v.getId()) {
            case R.id.cb_search_factory_list_from:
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
            // Back while the map is shown unchecks the toggle, which returns to the list.
            // Otherwise it closes the screen.
            case R.id.im_back:
                if (cbMap.isChecked()) {
                    cbMap.setChecked(false);
                } else {
                    finish();
                }
                break;
            case R.id.img_voice:
                doVoice();
                break;
            default:
                break;
        }
    }

    /**
     * Starts voice input right away when the audio permission is held. Otherwise it asks for it,
     * and onRequestPermissionsResult continues.
     */
    public void doVoice() {
        boolean hasPermission = PhoneUtils.checkPermission(this, Manifest.permission.RECORD_AUDIO);
        if(hasPermission){
            getVoice();
        }else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
        }
    }

    /**
     * Opens the recognizer dialog and sends the recognized text to the voice-search service. Every
     * outcome is posted to handler as VOICE_SUCCESS or VOICE_FAILED.
     */
    private void getVoice() {
        if (iat == null) {
            iat = new Iat(this);
        }
        iat.iatDialog();
        // The result listener is set again on each call and replaces the previous one.
        iat.setSetRestult(new Iat.setResult() {
            @Override
            public void succeed(String result) {
                if(TextUtilsWT.isEmpty(result)){
                    return;
                }
                // A fixed suffix is added to the spoken text before it is sent to the server.
                result += "配货专线";
                HashMap<String, String> params = new HashMap<>();
                params.put("text", TextUtilsWT.getStringEmpty(result));
                params.put("type", "voiceSearch");
                HttpRequest.instance().sendPost("https://api.freight-app.example/ComServer.ashx?type=voiceSearch", params, SearchFactoryActivity.this, new StringCallBack() {
                    @Override
                    public void onError(int errorNo, String errorMsg) {
                        Message message = new Message();
                        message.what = VOICE_FAILED;
                        message.obj = errorMsg;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(String response) {
                        // A reply that Gson cannot parse is reported as a retry message instead of
                        // a crash.
                        try {
                            VoiceBean voiceBean = new Gson().fromJson(response, VoiceBean.class);
                            Message message = new Message();
                            message.what = VOICE_SUCCESS;
                            message.obj = voiceBean;
                            handler.sendMessage(message);

                        } catch (Exception e) {
                            Message message = new Message();
                            message.what = VOICE_FAILED;
                            message.obj = "请重试！";
                            handler.sendMessage(message);
                        }

                    }

                    @Override
                    public void onNetError(Exception e) {
                        Message message = new Message();
                        message.what = VOICE_FAILED;
                        message.obj = "请检查您的网络！";
                        handler.sendMessage(message);
                    }
                });
                LogUtils.LogEInfo("zhefu_home_voice", result);
            }

            @Override
            public void failed(String failedString) {
                Message message = new Message();
                message.what = VOICE_FAILED;
                message.obj = failedString;
                handler.sendMessage(message);
            }
        });
    }

    private void initFromWindow(View view) {
        // Reacts only when the selection came from the departure checkbox. It updates both
        // presenters, resets the zoom bands and reloads the visible view.
        fromWindow = new AreaPopUpWindow(this, view);
        fromWindow.setSelectAreaListener(new AreaPopUpWindow.SelectAreaListener() {
            @Override
            public void selectAreaOk(Area curArea, View v) {
                if (v.getId() == R.id.cb_search_factory_list_from) {
                    refreshListAreaChange = true;
                    cbFrom.setText(AreaUtils.dealWithLocation(curArea));
                    cbFrom.setTextColor(getResources().getColor(R.color.home_33848));
                    factoryNewPresenter.setFromArea(""+curArea.getId());
                    mPresenter.setFromArea("" + curArea.getId());
                    mPresenter.SelectFromArea(curArea);
                    refreshRange();
                    // 更新地图的数据
                    if(isListOpen){
                        showProgressDialog();
                        factoryNewPresenter.reFreshListData(lineType);
                        refreshMapAreaChange = true;
                    }else {
                        mBaiduMap.clear();
                        mPresenter.reFreshMapData();
                    }
                }
            }
        });
    }

    /**
     * Makes all three zoom bands selectable again, resets the map to zoom 13, which is band 1, and
     * tells the map presenter to use range 1. This way the next map load starts from the closest
     * band.
     */
    public void refreshRange() {
        isMapChangeLegal_1 = true;
        isMapChangeLegal_2 = true;
        isMapChangeLegal_3 = true;
        zoom = MapStatusUpdateFactory.zoomTo(13f);
        mBaiduMap.setMapStatus(zoom);
        currentZoomValue = 1;
        zoomvalue = 1;
        mPresenter.setRange(1);
    }

    private void initToWindow(View v) {
        // Destination counterpart of initFromWindow. It also keeps the chosen Area in toArea.
        toWindow = new AreaPopUpWindow(this, v);
        toWindow.setSelectAreaListener((curArea, view) -> {
            if (view.getId() == R.id.cb_search_factory_list_to) {
                refreshListAreaChange = true;
                toArea = curArea;
                cbTo.setText(AreaUtils.dealWithLocation(toArea));
                cbTo.setTextColor(getResources().getColor(R.color.home_33848));
                mPresenter.setToArea("" + curArea.getId());
                factoryNewPresenter.setToArea(""+curArea.getId());
                refreshRange();
                // 更新地图的数据
                if(isListOpen){
                    showProgressDialog();
                    factoryNewPresenter.reFreshListData(lineType);
                    refreshMapAreaChange = true;
                }else {
                    mBaiduMap.clear();
                    mPresenter.reFreshMapData();
                }
            }
        });
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * The target comes from speLine, the tapped row, which opens as lineType 1.
     * Without one it falls back to the website id as lineType 2.
     */
    @Override
    public void addData2Intent(SpeLine speLine, int position) {
        Intent i = new Intent(this, SpeLineDetailNewActivity.class);
        i.putExtra("fromPage", "List");
        String mSpeLineId = "";
        if (speLine != null) {
            mSpeLineId = speLine.getLineId() + "";
            i.putExtra("lineType", 1);
        } else if (mWebsite != null) {
            mSpeLineId = mWebsite.getWebsiteId() + "";
            i.putExtra("lineType", 2);
        }
        i.putExtra("lineID", mSpeLineId);
        // Without a location from the list presenter, the detail page gets 0.0 / 0.0.
        LatLng latLng = factoryNewPresenter.getLatLng();
        if (latLng == null) {
            latLng = new LatLng(0.0, 0.0);
        }
        i.putExtra("lng", "" + latLng.longitude);
        i.putExtra("lat", "" + latLng.latitude);
        startActivity(i);
    }




    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(buttonView.getId() == R.id.cb_factory_list){
            if(isChecked){
                isListOpen =false;
                if(showWhat==Const.SHOW_COMPANY){
                    setTitle("附近的物流公司");
                }
                if(showWhat==Const.SHOW_ALLOT){
                    setTitle("附近的配货站");
                }
                if(refreshMapAreaChange){
                    mBaiduMap.clear();
                    mPresenter.reFreshMapData();
                    refreshMapAreaChange = false;
                }
                mMapView.setVisibility(View.VISIBLE);
                mLinearLayout.setVisibility(View.INVISIBLE);
            }else {
                if(showWhat==Const.SHOW_COMPANY){
                    setTitle("物流专线");
                }
                if(showWhat==Const.SHOW_ALLOT){
                    setTitle("配货专线");
                }
                isListOpen = true;
                mMapView.setVisibility(View.INVISIBLE);
                mLinearLayout.setVisibility(View.VISIBLE);
                if(refreshListAreaChange){
                    refreshListAreaChange = false;
                    factoryNewPresenter.reFreshListData(lineType);
                }else {
                    factoryNewPresenter.reFreshListData(lineType);
                }
            }
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Dials the stored number once the call permission is granted. The call record and the
        // charge are not sent on this path.
        if (requestCode == REQUEST_CALL_PERMISSION) {
            if (hasAllPermissionGranted(grantResults)) {
                PhoneUtils.callPhone(this,phoneNumber);
            }
        }
        if (requestCode == REQUEST_RECORD_AUDIO) {
            // Voice input continues only when exactly one result came back and it is a grant.
            // Anything else shows the no-permission toast.
            if (permissions.length == 1 && grantResults.length == 1) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showToast("暂无录音权限");
                } else {
                    getVoice();
                }
            } else {
                ToastUtils.showToast("暂无录音权限");
            }
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back while the map is shown returns to the list and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cbMap.isChecked()) {
                cbMap.setChecked(false);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the recognizer and drops pending messages, so neither the icon loop nor a late
        // voice reply reaches the views after destruction.
        if(iat!=null){
            iat.onDestroyCall();
        }
        if(handler!=null){
            handler.removeMessages(VOICE_SUCCESS);
            handler.removeMessages(VOICE_FAILED);
            handler.removeMessages(CHANGE_IMG_GIF);
            handler.removeMessages(CHANGE_IMG_PNG);
        }
    }





    /**
     * Created in initData. The list, location and paging calls all go through it.
     */
    private SearchFactoryNewPresenter factoryNewPresenter;
    /**
     * Container that holds the no-data and network-error hints over the list.
     */
    private FrameLayout flRv;
    @Override
    public void showNoDataHint() {
        super.showNoDataHint(flRv,"没有专线信息！",null,null);
    }

    @Override
    public void dismissNoDataHint() {
        super.dismissNoDataHint();
    }

    /**
     * Hides the list and shows the error hint. Its retry action reloads the first page with a
     * progress dialog.
     */
    public void showInternetErr(){
        mRecyclerView.setVisibility(View.GONE);
        super.showInternetErr(flRv, () -> {
            showProgressDialog();
            factoryNewPresenter.reFreshListData(lineType);
        });
    }


    @Override
    public void mapMoveTo(LatLng latLng) {
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        mBaiduMap.setMapStatus(mapStatusUpdate);
    }

    @Override
    public void showToWindow() {
        if (toWindow == null) {
            initToWindow(cbTo);
        }
        toWindow.showPopWindow(cbTo);
    }

    /**
     * Shows a one-time guide for the current mode when the stored config still asks for it.
     * Dismissing it saves the flag and then loads data; without a guide, data loads at once. The
     * highlight points are the screen size and cbMap's vertical position.
     */
    private void showNavigationNew() {
        NavigationConfig navigationConfig = NavigationConfig.getNavigationConfig(this);
        int[] loc = new int[2];
        cbMap.getLocationInWindow(loc);
        Display display = getWindowManager().getDefaultDisplay();
        float[] points = new float[]{display.getWidth(), display.getHeight(), display.getWidth(), loc[1]};
        if (showWhat == Const.SHOW_COMPANY && navigationConfig.isFindLogic()) {
            NavigationView navigationView = new NavigationView(this);
            navigationView.show(this, R.style.Navigation, R.drawable.tip_search_allot, "知道了", points);
            navigationView.setListener(new NavigationView.NavigationClickListener() {
                @Override
                public void navigationClick() {
                    navigationView.removeSelf();
                    saveNavigation();
                    getData();
                }
            });
        } else if (showWhat == Const.SHOW_ALLOT && navigationConfig.isFindAllot()) {
            NavigationView navigationView = new NavigationView(this);
            navigationView.show(this, R.style.Navigation, R.drawable.tip_search_company, "知道了", points);
            navigationView.setListener(new NavigationView.NavigationClickListener() {
                @Override
                public void navigationClick() {
                    navigationView.removeSelf();
                    saveNavigation();
                    getData();
                }
            });
        } else {
            getData();
        }
    }

    /**
     * Picks how the first list load starts. With both passed-in areas it searches that route. With
     * only a departure it uses an empty destination. With only a destination it uses the known
     * location as departure, or asks for a location when its id is 0. In every other case it
     * starts from the device location.
     */
    private void getData() {
        showProgressDialog();
        boolean begin = false;
        boolean end = false;
        if (BeginLocation != null && BeginLocation.getId() != 0) {
            begin = true;
        }
        if (EndLocation != null && EndLocation.getId() != 0) {
            end = true;
        }
        if (withLocation && begin && end) {
            factoryNewPresenter.withLocation(BeginLocation, EndLocation,lineType);
        } else if (withLocation && begin && !end) {
            factoryNewPresenter.withLocation(BeginLocation, new Area(),lineType);
        } else if (withLocation && !begin && end) {
            Area local = factoryNewPresenter.getLocation();
            if (local.getId() != 0) {
                factoryNewPresenter.withLocation(local, EndLocation,lineType);
            } else {
                factoryNewPresenter.getLocation(lineType);

            }
        } else {
            factoryNewPresenter.getLocation(lineType);
        }
    }

    /**
     * Turns off the guide for the current mode only and saves the config, so it does not show
     * again.
     */
    private void saveNavigation() {
        NavigationConfig navigationConfig = NavigationConfig.getNavigationConfig(this);
        if (showWhat == Const.SHOW_COMPANY) {
            navigationConfig.setFindLogic(false);
        }
        if (showWhat == Const.SHOW_ALLOT) {
            navigationConfig.setFindAllot(false);
        }
        NavigationConfig.updateNavigationConfig(this, navigationConfig);
    }


    /**
     * Asks the map presenter for a route from the passed-in areas, or otherwise for the device
     * location.
     */
    private void initLocation() {
        if (withLocation) {
            mPresenter.withLocation(BeginLocation, EndLocation);
        } else {
            mPresenter.getLocation();
        }
    }
}
