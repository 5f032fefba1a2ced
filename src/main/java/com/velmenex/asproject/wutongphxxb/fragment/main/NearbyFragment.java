/*
 * Shows vehicle sources around a departure area as markers on a Baidu map, with filters, calling
 * and goods publishing. initData loads the marker icons, sets departure id 9 and starts location;
 * the location callbacks write lng and lat into the shared params map and set fromArea. Each
 * filter change (area dialog, screen popup, radio group) runs checkParams, which writes the other
 * query keys, before fetchDataFromServer. Results come back through addMark2Map, which clears the
 * map and adds markers 700 at a time, resuming on zoom changes. Tapping a car marker builds an
 * info window whose buttons act on the entry kept in dituCheyuan.
 */
package com.velmenex.asproject.wutongphxxb.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutgood.PublishGoodNewActivity;
import com.velmenex.asproject.wutongphxxb.bean.DiTuNewCheYuan;
import com.velmenex.asproject.wutongphxxb.bean.NavigationConfig;
import com.velmenex.asproject.wutongphxxb.bean.PublishGoodNewBean;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.biz.AreaImpl;
import com.velmenex.asproject.wutongphxxb.biz.NearbyFragPresenter;
import com.velmenex.asproject.wutongphxxb.biz.NearbyView;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.ui.NavigationView;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.DensityUtil;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.REUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Tools;
import com.velmenex.asproject.wutongphxxb.view.Area3LSelectionDialog;
import com.velmenex.asproject.wutongphxxb.view.MakeNetCallDialog;
import com.velmenex.asproject.wutongphxxb.view.MapJumpDialog;
import com.velmenex.asproject.wutongphxxb.view.ScreenCarView;

import java.util.HashMap;
import java.util.List;

/**
 * 功能描述：附近车源Fragment
 */

public class NearbyFragment extends BaseFragment implements View.OnClickListener, NearbyView,
        RadioGroup.OnCheckedChangeListener, BaiduMap.OnMarkerClickListener {

    private TextView tvTitle;
    private ImageView imBack;
    private CheckBox cbFrom;
    private CheckBox cbTo;
    private CheckBox cbSreen;
    /**
     * The map widget whose BaiduMap receives every overlay; onDestroy destroys the view and sets
     * mapView to null, so it may not be used after that.
     */
    private MapView mapView;
    private BaiduMap mBaiduMap;
    /**
     * Filter popup built in code in initView rather than found in the layout; its finish callback
     * in initData copies the three chosen indexes into carTypeValue, carLongValue and
     * carLoadValue.
     */
    private ScreenCarView mScreenCarView;
    private RadioGroup radioGroup;//回程车，本地车
    private ImageButton ibMapJump; // 地图跳转
    /**
     * Set only when a departure is picked in the area dialog, and passed back as the preselection
     * when the departure box is tapped again; the location callbacks change fromArea but not this
     * field.
     */
    private Area fArea;//用户选择的出发地
    /**
     * The marker icons below are created together in initMap and recycled in onDestroy; forEachAdd
     * picks one by the entry's trimmed vehicle type text, and bd_info is used when no type
     * matches.
     */
    private BitmapDescriptor bgc; //半挂车
    private BitmapDescriptor bwc; //保温车
    private BitmapDescriptor zbhc;//中巴货车
    private BitmapDescriptor ptc; //爬梯车
    private BitmapDescriptor zlc; //中栏车
    private BitmapDescriptor qgc; //全挂车
    private BitmapDescriptor jbgdc;//金杯车（高顶）
    private BitmapDescriptor jbddc;//金杯车（低顶）
    private BitmapDescriptor glc; //高栏车
    private BitmapDescriptor dlc; //低栏车
    private BitmapDescriptor bd_info; //兜底
    private BitmapDescriptor gsc; //罐式车
    private BitmapDescriptor pbc; //平板车
    private BitmapDescriptor mbc; //面包车
    private BitmapDescriptor gdbc; //高低板车
    private BitmapDescriptor xshc; //厢式货车
    private BitmapDescriptor zxc; // 自卸车
    private BitmapDescriptor lcc; //冷藏车
    /**
     * Own-position icon, created anew by onLocationSucceed and by each addLocation call; the field
     * keeps the latest one, which onDestroy recycles.
     */
    private BitmapDescriptor bdMine;//自己的位置
    private BitmapDescriptor tlc; //铁笼车
    private BitmapDescriptor jcgc;//加长挂车
    private BitmapDescriptor jcysc;//轿车运输车
    private BitmapDescriptor jxxysc;//集装箱运输车
    private BitmapDescriptor djysc;//大件运输车
    private BitmapDescriptor qzc; //起重车
    private BitmapDescriptor wxpc; //危险品车
    /**
     * Shared request parameters for fetchDataFromServer. checkParams writes FromAreaId, ToAreaId,
     * TruckType, the length and load bounds and Source; the location callbacks and a departure
     * pick write lng and lat, which addMark2Map reads back to redraw the own-position marker.
     */
    private HashMap<String, String> params;
    private NearbyFragPresenter mPresenter;

    private LatLng mLatLng;
    private AreaImpl areaImpl;
    private View view;
    /**
     * One dialog serves both the departure and destination boxes; it is created on the first tap
     * of either box and then reopened from either one, with the tapped box passed to
     * showPopWindow.
     */
    private Area3LSelectionDialog areaPop;//出发地目的地选择pop
    private Area toAreaInfo;

    /**
     * 0 means no departure chosen, which makes checkParams refuse to build a request; initData
     * sets it to 9 before any location result arrives.
     */
    private int fromArea;//出发地
    /**
     * 0 means no destination; only then does forEachAdd draw the return-trip label, and
     * initinfoWin also reads it in its return-line check.
     */
    private int toArea;//目的地
    private int carTypeValue;//0,车辆类型（车辆类型数组下标）
    private int carLongValue;//1,车长（车长数组下标）
    private int carLoadValue;//2,载重（载重数组下标）

    /**
     * Set by onCheckedChanged to one of "", "回程车", "常跑车" or "本地车" and sent as Source by
     * checkParams; "" or "回程车" also allow forEachAdd to draw return-trip labels.
     */
    String carsource = "";//车源类型 回程，常跑，本地

    private MyApplication myApplication;
    private MapStatusUpdate latUpdate;
    /**
     * Starts at the same 12 that initMap zooms to, so MiOnMapStatusChangeListener counts only a
     * real change of level as a new zoom.
     */
    private float currentZoom = 12.0f;//当前缩放级别
    private MakeNetCallDialog dialog;
    private MapJumpDialog jumpDialog;

    private View popView;
    private DiTuNewCheYuan dituCheyuan;//用于按钮点击事件
    /**
     * Time in milliseconds of the last recorded call; callRecord skips records within 2000 ms of
     * it. Starting at 0 lets the first call through.
     */
    private long firstTime = 0;
    /**
     * Resume position and flag for the batched marker loop in threadAddMark; addMark2Map resets
     * both for each new list, and the loop reads and changes them on the UI thread.
     */
    int markIndex = 0;
    boolean hasPendingMarkers = true;
    private InfoWindow infoWindow;

    /**
     * Inflates without a parent, then wires the views before initData, because initData uses
     * mScreenCarView and ibMapJump, which initView creates or finds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_nearby, null);
        myApplication = (MyApplication) getActivity().getApplication();
        initView();
        initData();
        return view;
    }

    @Override
    protected void initView() {
        // Each filter box sends taps to onClick, which tells them apart by view id.
        cbFrom = (CheckBox) getChildView(view, R.id.cb_nearby_fragment_from);
        cbFrom.setOnClickListener(this);
        cbTo = (CheckBox) getChildView(view, R.id.cb_nearby_fragment_to);
        cbTo.setOnClickListener(this);
        cbSreen = (CheckBox) getChildView(view, R.id.cb_nearby_fragment_sreen);
        cbSreen.setOnClickListener(this);
        // Shown with showAsDropDown under the filter box; checkParams and both area boxes dismiss
        // it, so it is closed before the area dialog opens or a request is built.
        mScreenCarView = new ScreenCarView(mActivity);
        mScreenCarView.setTouchable(true);
        mapView = (MapView) getChildView(view, R.id.mapview_find_car);
        mBaiduMap = mapView.getMap();
        mBaiduMap.setOnMarkerClickListener(this);
        radioGroup = (RadioGroup) getChildView(view, R.id.rg_nearby_car);
        radioGroup.setOnCheckedChangeListener(this);

        ibMapJump = (ImageButton) getChildView(view, R.id.ib_map_jump);
        ibMapJump.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        params = new HashMap<>();
        areaImpl = new AreaImpl();
        // The presenter receives this fragment as its NearbyView, whose methods onLocationSucceed,
        // onLocationFailed, addMark2Map, addLocation and showToast are implemented below.
        mPresenter = new NearbyFragPresenter(mActivity, NearbyFragment.this);
        // 默认出发地
        fromArea = 9;
        // Runs before startLocation so the zoom level and all marker icons are ready when the
        // location callbacks move the map and fetch data.
        initMap();
        mPresenter.startLocation();
        /**
         * 筛选车源，筛选回调
         */
        mScreenCarView.setOnFinishScreenListener(new ScreenCarView.OnFinishScreenListener() {
            @Override
            public void screen(int carType, int carLong, int carLoad) {
                // The popup reports array indexes, not values; checkParams turns them into request
                // strings, and the fetch is skipped while fromArea is still 0.
                carTypeValue = carType;
                carLongValue = carLong;
                carLoadValue = carLoad;
                if (checkParams()) {
                    mPresenter.fetchDataFromServer(params);
                }
            }
        });
        // Posted to the button's queue so showNavigation runs later on the UI thread, once the
        // view is attached and laid out and getLocationInWindow returns its real position.
        ibMapJump.post(new Runnable() {
            @Override
            public void run() {
                showNavigation();
            }
        });
    }

    /**
     * Whether the fragment is being hidden or shown, any open info window is closed.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mBaiduMap != null) {
            mBaiduMap.hideInfoWindow();
        }
    }

    /**
     * Fills a fresh info window view from one entry and stores the entry in dituCheyuan, which the
     * call and publish buttons read in onClick; both buttons send their taps to this fragment's
     * onClick.
     */
    private void initinfoWin(DiTuNewCheYuan info) {
        dituCheyuan = info;
        popView = LayoutInflater.from(mActivity).inflate(R.layout.info_window_car, null);
        TextView tvBackLine = popView.findViewById(R.id.tv_info_car_back_line);//回程线路
        TextView tvNumber = popView.findViewById(R.id.tv_info_car_number);//车牌号
        ImageView imWxt = popView.findViewById(R.id.im_info_car_wxt);//vip
        TextView tvSource = popView.findViewById(R.id.tv_info_car_source);//车辆类型
        TextView tvInfo = popView.findViewById(R.id.tv_info_car_info);//车辆详情
        TextView tvLinkMan = popView.findViewById(R.id.tv_info_car_link_man);//联系人
        TextView tvOftenArea = popView.findViewById(R.id.tv_car_info_often_area); //常驻地
        Button btCall = popView.findViewById(R.id.bt_car_info_call);//拨打电话
        Button btPublish = popView.findViewById(R.id.bt_car_info_publish_goods);//发布货源
        btCall.setOnClickListener(this);
        btPublish.setOnClickListener(this);
        if (!TextUtils.isEmpty(info.getChehao())) {
            tvNumber.setText(info.getChehao());
        }
        // Joins type, length and load with two spaces, dropping empty or "0" parts; e.g. type 高栏车,
        // length 9.6, load 0 gives "高栏车  9.6米".
        StringBuffer deteailBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(info.getChexing())) {
            deteailBuffer.append(info.getChexing());
        }
        if (!TextUtils.isEmpty(info.getChechang()) && !"0".equals(info.getChechang())) {
            deteailBuffer.append("  " + info.getChechang() + "米");
        }
        if (!TextUtils.isEmpty(info.getZaizhong()) && !"0".equals(info.getZaizhong())) {
            deteailBuffer.append("  " + info.getZaizhong() + "吨");
        }
        tvInfo.setText(deteailBuffer.toString());
        //车辆信息
        if (!TextUtils.isEmpty(info.getSuichelianxiren())) {
            tvLinkMan.setText(info.getSuichelianxiren());
        }
        // The home area is province, city and county joined with no separator, each part passed
        // through Tools.getString.
        if (!TextUtils.isEmpty(info.getCsheng())) {
            String oftenAreaTemp = Tools.getString(info.getCsheng())
                    + Tools.getString(info.getCshi())
                    + Tools.getString(info.getCxian());
            tvOftenArea.setText("常驻地：" + oftenAreaTemp);
        }
        // Label order: 常跑车 is set first, a huicheng of 回程车 or 本地车 overwrites it, and any other
        // non-empty huicheng falls back to 本地车 only while the label text is still empty.
        if (info.getIsOften() == 1) {
            tvSource.setText("常跑车");
            tvSource.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(info.getHuicheng())) {//回程
            if ("回程车".equals(info.getHuicheng())) {//回程车
                tvSource.setText("回程车");
                tvSource.setVisibility(View.VISIBLE);
                // Java binds && before ||, so this reads fromArea != 0 || (toArea == 0 && home
                // province present); with a departure chosen, the line is shown even when a
                // destination is set.
                if (fromArea != 0 || toArea == 0 && !TextUtils.isEmpty(info.getCsheng())) {
                    //显示回程路线
                    tvBackLine.setVisibility(View.VISIBLE);
                    String backAreaTemp = Tools.getString(info.getCsheng())
                            + Tools.getString(info.getCshi())
                            + Tools.getString(info.getCxian());
                    // Pairs the departure box's current text with the entry's home area, e.g.
                    // "<departure city> ⇋  <province city county>".
                    tvBackLine.setText(cbFrom.getText() + " ⇋  " + backAreaTemp);
                }
            } else if ("本地车".equals(info.getHuicheng())) {
                tvSource.setText("本地车");
                tvSource.setVisibility(View.VISIBLE);
            } else {
                if (TextUtils.isEmpty(tvSource.getText().toString())) {
                    tvSource.setText("本地车");
                    tvSource.setVisibility(View.VISIBLE);
                }
            }
        }
        if (info.isIsVip()) {
            imWxt.setVisibility(View.VISIBLE);
        } else {
            imWxt.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the zoom and scale controls, zooms to 12 and loads the 25 car-type icons; onDestroy
     * recycles the same 25, so adding an icon here needs a matching recycle there.
     */
    private void initMap() {
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        MapStatusUpdate status = MapStatusUpdateFactory.zoomTo(12f);
        mBaiduMap.setMapStatus(status);
        bd_info = BitmapDescriptorFactory.fromResource(R.drawable.icon_car_type_1);
        xshc = BitmapDescriptorFactory.fromResource(R.drawable.icon_car_type_2);
        mbc = BitmapDescriptorFactory.fromResource(R.drawable.icon_car_type_3);
        jbgdc = BitmapDescriptorFactory.fromResource(R.drawable.icon_car_type_4);
        jbddc = BitmapDescriptorFactory.fromResource(R.drawable.icon_car_type_5);
        zbhc = BitmapDescriptorFactory.fromResource(R.drawable.icon_car_type_6);
        glc = BitmapDescriptorFactory.fromResource(R.drawable.icon_car_type_7);
        dlc = BitmapDescriptorFactory.fromResource(R.drawable.icon_car_type_8);
        pbc = BitmapDescriptorFactory.fromResource(R.drawable.icon_car_type_9);
        gdbc = BitmapDescriptorFactory.fromResource(R.drawable.icon_car_type_10);
        bgc = BitmapDescriptorFactory.fromResource(R.drawable.icon_car_type_11);
        zxc = BitmapDescriptorFactory.fromResource(R.drawable.icon_car_type_12);
        lcc = BitmapDescriptorFactory.fromResource(R.drawable.icon_car_type_13);
        bwc = BitmapDescriptorFactory.fromResource(R.drawable.icon_car_type_14);
        gsc = BitmapDescriptorFactory.fromResource(R.drawable.icon_car_type_15);
        tlc = BitmapDescriptorFactory.fromResource(R.drawable.icon_car_type_16);
        jxxysc = BitmapDescriptorFactory.fromResource(R.drawable.icon_car_type_17);
        jcysc = BitmapDescriptorFactory.fromResource(R.drawable.icon_car_type_18);
        djysc = BitmapDescriptorFactory.fromResource(R.drawable.icon_car_type_19);
        qzc = BitmapDescriptorFactory.fromResource(R.drawable.icon_car_type_20);
        wxpc = BitmapDescriptorFactory.fromResource(R.drawable.icon_car_type_21);
        ptc = BitmapDescriptorFactory.fromResource(R.drawable.icon_car_type_22);
        zlc = BitmapDescriptorFactory.fromResource(R.drawable.icon_car_type_23);
        qgc = BitmapDescriptorFactory.fromResource(R.drawable.icon_car_type_24);
        jcgc = BitmapDescriptorFactory.fromResource(R.drawable.icon_car_type_25);

        mBaiduMap.setOnMarkerClickListener(this);

        // Tapping bare map closes any open info window; POI taps are ignored.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                mBaiduMap.hideInfoWindow();
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });
    }

    /**
     * Handles taps from the three filter boxes, the map-jump button and the two info-window
     * buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The filter popup is closed first so the area dialog opens alone. The dialog is
            // created on first use, and fArea, when set, preselects the previous departure.
            case R.id.cb_nearby_fragment_from://出发地
                if (mScreenCarView.isShowing()) {
                    mScreenCarView.dismiss();
                }
                if (null == areaPop) {
                    initAreaPopWindow(v);
                }
                if (fArea != null) {
                    areaPop.setSelectedArea(fArea);
                }
                areaPop.showPopWindow(v);
                break;
            case R.id.cb_nearby_fragment_to://目的地
                if (mScreenCarView.isShowing()) {
                    mScreenCarView.dismiss();
                }
                mScreenCarView.dismiss();
                if (null == areaPop) {
                    initAreaPopWindow(v);
                }
                // The destination box preselects the last chosen destination area, which is null
                // until one is picked.
                areaPop.setSelectedArea(toAreaInfo);
                areaPop.showPopWindow(v);
                break;
            case R.id.cb_nearby_fragment_sreen://筛选
                // Toggles the filter popup, anchored below the filter box.
                if (mScreenCarView.isShowing()) {
                    mScreenCarView.dismiss();
                } else {
                    mScreenCarView.showAsDropDown(cbSreen);
                }
                break;
            case R.id.bt_car_info_call://拨打电话
                // The call goes on only when ActivityUtils.toLoginActivity returns true; the same
                // check guards publishing inside publishGoodsClick.
                if (!ActivityUtils.toLoginActivity(mActivity)) {
                    return;
                }
                mBaiduMap.hideInfoWindow();
                call();
                break;
            case R.id.bt_car_info_publish_goods://发布货源
                mBaiduMap.hideInfoWindow();
                // Passes the entry stored by the last initinfoWin, i.e. the one whose window was
                // open.
                publishGoodsClick(dituCheyuan);
                break;
            case R.id.ib_map_jump:
                showJumpDialog();
                break;
            default:
                break;
        }
    }

    /**
     * calling
     */
    private void call() {
        // Reads the number from the entry of the last tapped marker; the record request is sent
        // before PhoneUtils.callPhone opens the dialer.
        String phone = dituCheyuan.getSuichedianhua();
        if (!TextUtilsWT.isEmpty(phone)) {
            callRecord(phone);
            PhoneUtils.callPhone(requireActivity(),phone);
        }else {
            showShortString("找不到联系号码");
        }

    }

    /**
     * 拨打电话记录
     *
     * @param phone 被叫号码
     */
    private void callRecord(String phone) {
        // Throttle: a record is sent only if more than 2000 ms passed since the last one; e.g.
        // calls at 10000 ms and 11500 ms send one record, since 1500 is not over 2000.
        if (System.currentTimeMillis() - firstTime > 2000) {
            firstTime = System.currentTimeMillis();
            HashMap<String, String> map = new HashMap<>();
            // Reads the user id from WTUserManager; onClick reaches this path only after the login
            // check.
            int userId = WTUserManager.INSTANCE.getCurrentUser().getUserId();
            map.put("phone", "" + phone);
            if (TextUtilsWT.isEmpty(phone)) {
                showShortString("");
                return;
            }
            map.put("resourceID", "" + dituCheyuan.getId());
            map.put("custID", "" + dituCheyuan.getCustId());
            map.put("interviewee", "" + userId);
            map.put("resourceType", "2");
            map.put("type", "dataRecords");
            map.put("source", "Android");
            // Sent asynchronously with enqueue; a failure shows the server's message as a toast,
            // and success needs no handling.
            HttpUtil.Companion.getInstance().getService().callRecordData(map).enqueue(new BaseCallback<BaseResult<String>>() {
                @Override
                protected void onFail(int code, String message) {
                    ToastUtils.showToast(message);
                }

                @Override
                protected void onSuccess(BaseResult<String> baseResult) {
                }
            });
        }

    }

    /**
     * 发布货源--新
     */
    private void publishGoodsClick(DiTuNewCheYuan publishCheyuanInfo) {
        // After the login check, converts the entry into a PublishGoodNewBean with lineType 0 and
        // hands it to PublishGoodNewActivity as a JSON string under the "PublishGoodInfo" extra.
        if (!ActivityUtils.toLoginActivity(mActivity)) {
            return;
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        PublishGoodNewBean goodBean = new PublishGoodNewBean();
        // convertDituCheyuan2PublishGoodNewBean is given the new bean and its result replaces it,
        // so the returned bean is the one serialized.
        goodBean = goodBean.convertDituCheyuan2PublishGoodNewBean(publishCheyuanInfo, goodBean);
        goodBean.lineType = 0;
        bundle.putString("PublishGoodInfo", new Gson().toJson(goodBean));
        intent.putExtras(bundle);

        intent.setClass(getContext(), PublishGoodNewActivity.class);
        startActivity(intent);
    }

    /*
     * 弹出跳转选择地图弹窗
     * */
    private void showJumpDialog() {
        // A new dialog is built on each tap of the map-jump button.
        jumpDialog = new MapJumpDialog(mActivity);
        jumpDialog.show();
    }

    /**
     * Picks a caller number for MakeNetCallDialog: the SIM line number with its first three
     * characters removed if that passes REUtils.isMobilePhoneNum, otherwise the user's link phone;
     * it stops with a toast when the vehicle number or both caller numbers are missing.
     */
    private void showCallDialog() {
        WtUser user = WTUserManager.INSTANCE.getCurrentUser();
        String toPhoneNum = dituCheyuan.getSuichedianhua();
        if (TextUtils.isEmpty(toPhoneNum)) {
            showToast("无法获取此车辆电话");
            return;
        }
        String fromPhoneNum;
        TelephonyManager tm = (TelephonyManager) mActivity.getSystemService(
                Context.TELEPHONY_SERVICE);
        String phoneNum = tm.getLine1Number();
        // A line number whose remainder after the first three characters is a valid mobile number
        // is used as that remainder; an empty line number moves on to the link phone.
        if (!TextUtils.isEmpty(phoneNum) && REUtils.isMobilePhoneNum(phoneNum.substring(3))) {
            fromPhoneNum = phoneNum.substring(3);
            if (!REUtils.isMobilePhoneNum(fromPhoneNum)) {
                fromPhoneNum = "";
            }
        } else if (TextUtils.isEmpty(user.getLinkPhone())) {
            showToast("无法获取有效的本机号码");
            return;
        } else {
            fromPhoneNum = user.getLinkPhone();
        }
        dialog = new MakeNetCallDialog(mActivity, fromPhoneNum, toPhoneNum);
        dialog.show();
    }

    /**
     * 检查参数
     *
     * @return 出发地已选择时返回true
     */
    public boolean checkParams() {
        if (mScreenCarView != null && mScreenCarView.isShowing()) {
            mScreenCarView.dismiss();
        }

        if (fromArea == 0) {
            showToast("请选择出发地");
            return false;
        }

        params.put("FromAreaId", "" + fromArea);
        params.put("ToAreaId", "" + toArea);
        //0,车辆类型（车辆类型数组下标）
        params.put("TruckType", Tools.getNoBuXianString(mActivity, 0, carTypeValue, 0));
        //1,车长，（车长数组下标）
        params.put("MinLength", Tools.getNoBuXianString(mActivity, 1, carLongValue, 0));
        // MinLength and MaxLength differ only in the last argument, 0 for Min and 1 for Max; the
        // load keys follow the same pattern with array kind 2.
        params.put("MaxLength", Tools.getNoBuXianString(mActivity, 1, carLongValue, 1));
        //2,载重（载重数组下标）
        params.put("MinLoad", Tools.getNoBuXianString(mActivity, 2, carLoadValue, 0));
        params.put("MaxLoad", Tools.getNoBuXianString(mActivity, 2, carLoadValue, 1));
        params.put("Source", carsource);//回程车，本地车
        return true;
    }

    /**
     * 弹出出发地，目的地页面--修改
     *
     * @param v 触发弹窗的控件
     */
    private void initAreaPopWindow(View v) {
        // The dialog is anchored to the view of the first tap; its close listener unchecks both
        // boxes, whichever one opened it.
        areaPop = new Area3LSelectionDialog(mActivity, v);
        areaPop.setActivity((AppCompatActivity) getActivity());
        areaPop.setOnClickListener(() -> {
            cbFrom.setChecked(false);
            cbTo.setChecked(false);
        });

        // The switch on v12's id decides whether the picked area becomes the departure or the
        // destination.
        areaPop.setSelectAreaListener((areaInfo, v12) -> {
            switch (v12.getId()) {
                case R.id.cb_nearby_fragment_from://出发地
                    cbFrom.setText(areaInfo.getShi());
                    // fromArea and the box text are updated before the coordinate check, so a pick
                    // without coordinates still changes the departure but leaves the map and
                    // markers as they were.
                    fromArea = areaInfo.getId();
                    fArea = areaInfo;

                    if (checkParams()) {
                        if (TextUtils.isEmpty(areaInfo.getLng()) || TextUtils.isEmpty(areaInfo.getLat())) {
                            showShortString("选择位置错误");
                            return;
                        }
                        // The picked area's coordinates replace the location fix in params, so the
                        // next addMark2Map draws the own-position marker at this area; LatLng
                        // takes latitude first.
                        params.put("lng", areaInfo.getLng());
                        params.put("lat", areaInfo.getLat());
                        LatLng latLng = new LatLng(Double.parseDouble(areaInfo.getLat()), Double.parseDouble(areaInfo.getLng()));
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
                        mPresenter.fetchDataFromServer(params);
                    }
                    break;
                case R.id.cb_nearby_fragment_to://目的地
                    cbTo.setText(areaInfo.getShi());
                    // The destination changes only the ToAreaId filter; the map is not moved.
                    toArea = areaInfo.getId();
                    toAreaInfo = areaInfo;
                    if (checkParams()) {
                        mPresenter.fetchDataFromServer(params);
                    }
                    break;
            }
        });
    }

    /**
     * Falls back to the area with id 9 from AreaImpl: its stored coordinates go into params, the
     * map centres there and the departure box shows its city before fetching. fArea stays unset,
     * so the departure dialog gets no preselection from this.
     */
    @Override
    public void onLocationFailed() {
        // 定位失败时使用默认地区
        Area info = areaImpl.getAreaById(9);

        params.put("lng", info.getLng());
        params.put("lat", info.getLat());

        mLatLng = new LatLng(Double.parseDouble(info.getLat()), Double.parseDouble(info.getLng()));
        latUpdate = MapStatusUpdateFactory.newLatLng(mLatLng);
        mBaiduMap.setMapStatus(latUpdate);
        if (info != null) {

            fromArea = info.getId();
            cbFrom.setText(info.getShi());
            if (checkParams()) {
                mPresenter.fetchDataFromServer(params);
            }
        }
    }


    /**
     * Stores the fix in MyApplication, writes its coordinates to params, centres the map and adds
     * an own-position marker. If convertLocation2Area finds no area, fromArea keeps its earlier
     * value (9 from initData) and no request is sent.
     */
    @Override
    public void onLocationSucceed(BDLocation location) {
        myApplication.setBdLocation(location);

        params.put("lng", String.valueOf(location.getLongitude()));
        params.put("lat", String.valueOf(location.getLatitude()));

        mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        latUpdate = MapStatusUpdateFactory.newLatLng(mLatLng);
        mBaiduMap.setMapStatus(latUpdate);
        bdMine = BitmapDescriptorFactory.fromResource(R.drawable.ic_loction_new);

        // This marker is removed by the next addMark2Map clear and redrawn there from the
        // coordinates in params.
        OverlayOptions oo = new MarkerOptions().position(mLatLng).icon(bdMine);
        mBaiduMap.addOverlay(oo);
        Area areaInfo = new AreaImpl().convertLocation2Area(location);
        if (areaInfo != null) {
            fromArea = areaInfo.getId();
            cbFrom.setText(areaInfo.getShi());
            if (checkParams()) {
                mPresenter.fetchDataFromServer(params);
            }
        }


    }

    /**
     * Adds markers for at most 700 list entries per call, resuming from markIndex. For a 1500-entry
     * list the first call adds entries 0 to 699. Each later zoom change adds 700 to 1399, then 1400
     * to 1499. On that last call markIndex is reset to 0 and hasPendingMarkers turns false, so
     * further zooms add nothing until addMark2Map runs again.
     */
    public void threadAddMark( final List<DiTuNewCheYuan> list) {
        // The progress dialog opened here is closed when a batch of 700 ends or the list is used
        // up.
        showProgressDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The marker loop runs on the UI thread; this worker thread only waits 100 ms
                    // before posting it.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // The fragment may be detached by the time the delay ends. In that case nothing is
                // added, and markIndex and hasPendingMarkers keep their values.
                if (getActivity() != null) {

                    // Overlays are added on the UI thread. This keeps markIndex and
                    // hasPendingMarkers on the same thread that resets them in addMark2Map.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 分批添加标记，每批700个
                            while (hasPendingMarkers) {
                                if (markIndex >= list.size()) {
                                    markIndex = 0;
                                    hasPendingMarkers = false;
                                    dismissProgressDialog();
                                    break;
                                }
                                forEachAdd(list, markIndex);
                                markIndex++;
                                // Stops after every 700th marker and leaves hasPendingMarkers true,
                                // so the next zoom change continues from this index.
                                if (markIndex != 0 && markIndex % 700 == 0) {
                                    dismissProgressDialog();
                                    break;
                                }
                            }
                        }
                    });
                }

            }
        }).start();
    }

    /**
     * Holds the list from the latest non-empty addMark2Map and continues its batches when the zoom
     * level changes; addMark2Map installs a new listener per list, replacing the old one.
     */
    class MiOnMapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener {

        private List<DiTuNewCheYuan> list;

        MiOnMapStatusChangeListener(List<DiTuNewCheYuan> list) {
            this.list = list;
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // Compares with the last zoom: panning at the same level does nothing, while going
            // from 12.0 to 13.0 adds the next batch if any remain. currentZoom is updated even
            // when nothing is pending.
            if (currentZoom != mapStatus.zoom) {
                if (hasPendingMarkers) {
                    threadAddMark(list);
                }
                currentZoom = mapStatus.zoom;
            }
        }
    }

    @Override
    public void addMark2Map(List<DiTuNewCheYuan> list) {
        // Flags are reset before clearing so a new list starts at index 0 even if the previous
        // list stopped mid-way.
        hasPendingMarkers = list != null && list.size() > 0;
        markIndex = 0;
        // clear removes every overlay, including the own-position marker, which is why the next
        // lines redraw it from params.
        mBaiduMap.clear();
        String latStr = params.get("lat");
        String lngStr = params.get("lng");
        if (!TextUtils.isEmpty(latStr) && !TextUtils.isEmpty(lngStr)) {
            LatLng latlng = new LatLng(Double.parseDouble(latStr), Double.parseDouble(lngStr));
            addLocation(latlng);
        }

        // For an empty or null list, the previous status listener stays installed. Because
        // hasPendingMarkers is false, a later zoom does not re-run it on its old list.
        if (list != null && list.size() > 0) {
            mBaiduMap.setOnMapStatusChangeListener(new MiOnMapStatusChangeListener(list));

            // Adds the first batch now; later batches wait for zoom changes seen by the listener
            // above.
            threadAddMark(list);

        }
    }

    /**
     * 按车型为单个车源添加地图标记
     */
    private void forEachAdd(List<DiTuNewCheYuan> list, int i) {
        //定义Maker坐标点---经纬度
        LatLng point = null;
        double lat = 0;
        double lng = 0;
        // If the coordinates fail to parse, or the entry is null, the exception is swallowed and
        // no marker is added.
        try {
            lat = Double.valueOf(list.get(i).getLat());
            lng = Double.valueOf(list.get(i).getLng());
        } catch (Exception exp) {
            exp.printStackTrace();
            return;
        }
        point = new LatLng(lat, lng);
        Bundle bundle = new Bundle();
        if (list.get(i) != null) {
            bundle.putSerializable("carInfo", list.get(i));
        }

        // Anchor (0.5, 0.0) puts the icon's horizontal centre and top edge at the point.
        MarkerOptions markerOptions = new MarkerOptions()
                .position(point)
                .icon(bd_info)
                .extraInfo(bundle)
                .anchor(0.5f, 0.0f);
        // The 回程 text overlay is built for every entry but added only when the check at the end
        // passes.
        TextOptions overlayOptions = new TextOptions().position(point).fontSize(DensityUtil.sp2px(14, mActivity)).bgColor(getResources().getColor(R.color.area_cheng)).
                text("回程").fontColor(Color.WHITE).align(4, 16);

        if (list.get(i) != null && !TextUtils.isEmpty(list.get(i).getChexing())) {
            // Spaces are stripped before matching, so "高栏 车" and " 高栏车 " both pick the 高栏车 icon;
            // names must otherwise match exactly, including the ASCII parentheses in the 金杯车
            // names.
            String str = list.get(i).getChexing().trim();
            str = str.replace(" ", "");
            if ("厢式货车".equals(str)) {
                markerOptions = new MarkerOptions()
                        .position(point)
                        .icon(xshc)
                        .extraInfo(bundle)
                        .anchor(0.5f, 0.0f);
            } else if ("面包车".equals(str)) {
                markerOptions = new MarkerOptions()
                        .position(point)
                        .icon(mbc)
                        .extraInfo(bundle)
                        .anchor(0.5f, 0.0f);
            } else if ("金杯车(高顶)".equals(str)) {
                markerOptions = new MarkerOptions()
                        .position(point)
                        .icon(jbgdc)
                        .extraInfo(bundle)
                        .anchor(0.5f, 0.0f);
            } else if ("金杯车(低顶)".equals(str)) {
                markerOptions = new MarkerOptions()
                        .position(point)
                        .icon(jbddc)
                        .extraInfo(bundle)
                        .anchor(0.5f, 0.0f);
            } else if ("中巴货车".equals(str)) {
                markerOptions = new MarkerOptions()
                        .position(point)
                        .icon(zbhc)
                        .extraInfo(bundle)
                        .anchor(0.5f, 0.0f);
            } else if ("高栏车".equals(str)) {
                markerOptions = new MarkerOptions()
                        .position(point)
                        .icon(glc)
                        .extraInfo(bundle)
                        .anchor(0.5f, 0.0f);
            } else if ("低栏车".equals(str)) {
                markerOptions = new MarkerOptions()
                        .position(point)
                        .icon(dlc)
                        .extraInfo(bundle)
                        .anchor(0.5f, 0.0f);
            } else if ("平板车".equals(str)) {
                markerOptions = new MarkerOptions()
                        .position(point)
                        .icon(pbc)
                        .extraInfo(bundle)
                        .anchor(0.5f, 0.0f);
            } else if ("高低板车".equals(str)) {
                markerOptions = new MarkerOptions()
                        .position(point)
                        .icon(gdbc)
                        .extraInfo(bundle)
                        .anchor(0.5f, 0.0f);
            } else if ("半挂车".equals(str)) {
                markerOptions = new MarkerOptions()
                        .position(point)
                        .icon(bgc)
                        .extraInfo(bundle)
                        .anchor(0.5f, 0.0f);
            } else if ("自卸车".equals(str)) {
                markerOptions = new MarkerOptions()
                        .position(point)
                        .icon(zxc)
                        .extraInfo(bundle)
                        .anchor(0.5f, 0.0f);
            } else if ("冷藏车".equals(str)) {
                markerOptions = new MarkerOptions()
                        .position(point)
                        .icon(lcc)
                        .extraInfo(bundle)
                        .anchor(0.5f, 0.0f);
            } else if ("保温车".equals(str)) {
                markerOptions = new MarkerOptions()
                        .position(point)
                        .icon(bwc)
                        .extraInfo(bundle)
                        .anchor(0.5f, 0.0f);
            } else if ("罐式车".equals(str)) {
                markerOptions = new MarkerOptions()
                        .position(point)
                        .icon(gsc)
                        .extraInfo(bundle)
                        .anchor(0.5f, 0.0f);
            } else if ("铁笼车".equals(str)) {
                markerOptions = new MarkerOptions()
                        .position(point)
                        .icon(tlc)
                        .extraInfo(bundle)
                        .anchor(0.5f, 0.0f);
            } else if ("集装箱运输车".equals(str)) {
                markerOptions = new MarkerOptions()
                        .position(point)
                        .icon(jxxysc)
                        .extraInfo(bundle)
                        .anchor(0.5f, 0.0f);
            } else if ("轿车运输车".equals(str)) {
                markerOptions = new MarkerOptions()
                        .position(point)
                        .icon(jcysc)
                        .extraInfo(bundle)
                        .anchor(0.5f, 0.0f);
            } else if ("大件运输车".equals(str)) {
                markerOptions = new MarkerOptions()
                        .position(point)
                        .icon(djysc)
                        .extraInfo(bundle)
                        .anchor(0.5f, 0.0f);
            } else if ("起重车".equals(str)) {
                markerOptions = new MarkerOptions()
                        .position(point)
                        .icon(qzc)
                        .extraInfo(bundle)
                        .anchor(0.5f, 0.0f);
            } else if ("危险品车".equals(str)) {
                markerOptions = new MarkerOptions()
                        .position(point)
                        .icon(wxpc)
                        .extraInfo(bundle)
                        .anchor(0.5f, 0.0f);
            } else if ("爬梯车".equals(str)) {
                markerOptions = new MarkerOptions()
                        .position(point)
                        .icon(ptc)
                        .extraInfo(bundle)
                        .anchor(0.5f, 0.0f);
            } else if ("中栏车".equals(str)) {
                markerOptions = new MarkerOptions()
                        .position(point)
                        .icon(zlc)
                        .extraInfo(bundle)
                        .anchor(0.5f, 0.0f);
            } else if ("全挂车".equals(str)) {
                markerOptions = new MarkerOptions()
                        .position(point)
                        .icon(qgc)
                        .extraInfo(bundle)
                        .anchor(0.5f, 0.0f);
            } else if ("加长挂车".equals(str)) {
                markerOptions = new MarkerOptions()
                        .position(point)
                        .icon(jcgc)
                        .extraInfo(bundle)
                        .anchor(0.5f, 0.0f);

            }
        }
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(markerOptions);

        //回程的在地图上添加TextOption，并显示
        if (fromArea != 0 && toArea == 0 && (TextUtils.isEmpty(carsource) || "回程车".equals(carsource)) && list.get(i) != null && !"".equals(list.get(i).getHuicheng()) &&
                "回程车".equals(list.get(i).getHuicheng())) {
            // Reached when a departure is set, no destination is set, the source filter is "" or
            // 回程车, and the entry's huicheng is 回程车; e.g. choosing a destination drops these labels
            // on the next reload.
            mBaiduMap.addOverlay(overlayOptions);
        }
    }

    /**
     * Destroys the map view and recycles the own-position icon, if any, and the 25 car-type icons,
     * which relies on initMap having created them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
        mapView = null;
        //释放图标资源
        if (bdMine != null) {
            bdMine.recycle();
        }
        bd_info.recycle();
        xshc.recycle();
        mbc.recycle();
        jbgdc.recycle();
        jbddc.recycle();
        zbhc.recycle();
        glc.recycle();
        dlc.recycle();
        pbc.recycle();
        gdbc.recycle();
        bgc.recycle();
        zxc.recycle();
        lcc.recycle();
        bwc.recycle();
        gsc.recycle();
        tlc.recycle();
        jxxysc.recycle();
        jcysc.recycle();
        djysc.recycle();
        qzc.recycle();
        wxpc.recycle();
        ptc.recycle();
        zlc.recycle();
        qgc.recycle();
        jcgc.recycle();
    }

    @Override
    public void showToast(String err) {
        // NearbyView toast hook; checkParams and showCallDialog also use it.
        showShortToast(err);
    }

    @Override
    public void addLocation(LatLng p) {
        // Each call creates a fresh icon and keeps it in bdMine; addMark2Map calls this right
        // after clearing the map.
        bdMine = BitmapDescriptorFactory.fromResource(R.drawable.ic_loction_new);
        OverlayOptions oo = new MarkerOptions().position(p).icon(bdMine);
        mBaiduMap.addOverlay(oo);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // IDs outside the four buttons leave carsource unchanged; the fetch still runs if a
        // departure is set.
        switch (i) {
            case R.id.rb_nearby_no_limit://无限制
                carsource = "";
                break;
            case R.id.rb_nearby_back_car://回程车
                carsource = "回程车";
                break;
            case R.id.rb_nearby_often_car://常跑车
                carsource = "常跑车";
                break;
            case R.id.rb_nearby_local_car://本地车
                carsource = "本地车";
                break;
        }
        if (checkParams()) {
            mPresenter.fetchDataFromServer(params);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Any open window closes first, so tapping a marker without car info just closes it.
        // Returning true marks the click as handled.
        mBaiduMap.hideInfoWindow();
        Bundle bundle = marker.getExtraInfo();
        if (bundle != null) {
            // The entry comes from the bundle forEachAdd attached; initinfoWin rebuilds popView
            // and dituCheyuan from it before the window is shown.
            DiTuNewCheYuan info = (DiTuNewCheYuan) bundle.getSerializable("carInfo");
            if (info != null) {
                initinfoWin(info);
                //创建InfoWindow
                infoWindow = new InfoWindow(popView, marker.getPosition(), -11);
                mBaiduMap.showInfoWindow(infoWindow);
            }
        }
        return true;
    }

    /**
     * 展示地图跳转引导
     */
    private void showNavigation() {
        NavigationConfig navigationDialog = NavigationConfig.getNavigationConfig(mActivity);
        if (navigationDialog != null && navigationDialog.isMapToList()) {
            int[] location = new int[2];
            ibMapJump.getLocationInWindow(location);
            Display defaultDisplay = mActivity.getWindowManager()
                    .getDefaultDisplay();
            float[] radius = {(float) defaultDisplay.getWidth(), (float) defaultDisplay.getHeight()
                    , (float) defaultDisplay.getWidth(), (float) location[1]};
            NavigationView view = new NavigationView(getActivity());
            view.show(mActivity, R.style.Navigation, R.drawable.tip_map_for_car_source, "知道了", radius);
            view.setListener(new NavigationView.NavigationClickListener() {
                @Override
                public void navigationClick() {
                    // The tip is removed and the flag saved together, on the tip's button tap.
                    view.removeSelf();
                    saveNavigation();
                }
            });
        }

    }

    /**
     * Re-reads the config and writes it back with mapToList false, so later showNavigation calls
     * read the updated value. Reached only from the tip tap, after showNavigation found a config.
     */
    private void saveNavigation() {
        NavigationConfig navigationDialog = NavigationConfig.getNavigationConfig(mActivity);
        navigationDialog.setMapToList(false);
        NavigationConfig.updateNavigationConfig(mActivity, navigationDialog);
    }
}
