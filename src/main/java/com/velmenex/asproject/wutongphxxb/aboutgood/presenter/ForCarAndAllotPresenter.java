/*
 * Backs a screen where a user publishes a goods shipment and is shown recommended cars and lines
 * for it. The view is the same object as the context. It supplies the shipper and consignee
 * contacts, areas, vehicle requirement, loading time and remarks, and this class fills in
 * coordinates, asks the route search for the distance, checks the form and sends the listing.
 * Module callbacks never touch the view directly: they post a message code to mHandler, which
 * updates the view. Shared fields hold the two contacts, an optional match source read from the
 * launch bundle (a line, a car source, a map car source or a searched car), the result lists and
 * their page counters. Car and line requests read both contacts, so they run only after both are
 * set.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTBasePresenter;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutgood.view.IForCarAndAllot;
import com.velmenex.asproject.wutongphxxb.abouttool.SelectAreaNewActivity;
import com.velmenex.asproject.wutongphxxb.baidumap.baidu.WTRoutePlanSearch;
import com.velmenex.asproject.wutongphxxb.bean.CarSourceSearch;
import com.velmenex.asproject.wutongphxxb.bean.DituCheyuan;
import com.velmenex.asproject.wutongphxxb.bean.FrequentLinkMan;
import com.velmenex.asproject.wutongphxxb.bean.RecommendCar;
import com.velmenex.asproject.wutongphxxb.bean.RecommendLineForLongDistance;
import com.velmenex.asproject.wutongphxxb.bean.SearchCar;
import com.velmenex.asproject.wutongphxxb.bean.SpeLine;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.biz.AreaImpl;
import com.velmenex.asproject.wutongphxxb.biz.FrequentLinkManImpl;
import com.velmenex.asproject.wutongphxxb.biz.GoodsSourceImpl;
import com.velmenex.asproject.wutongphxxb.biz.IAreaModule;
import com.velmenex.asproject.wutongphxxb.biz.IFrequentLinkManModule;
import com.velmenex.asproject.wutongphxxb.biz.IGoodsSourceModule;
import com.velmenex.asproject.wutongphxxb.biz.IRecommendCarModule;
import com.velmenex.asproject.wutongphxxb.biz.IRecommendLineModule;
import com.velmenex.asproject.wutongphxxb.biz.RecommendCarImpl;
import com.velmenex.asproject.wutongphxxb.biz.RecommendLineImpl;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.view.SampleDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ForCarAndAllotPresenter(发布和推荐报货信息Pre层)
 */

public class ForCarAndAllotPresenter extends WTBasePresenter<IForCarAndAllot> {

    /**
     * Used for resource arrays, the area-picker intent and the module constructors.
     */
    private Context context;
    /**
     * Holds the same object as context, cast to the view interface, so the constructor throws
     * ClassCastException for a context that does not implement it.
     */
    private IForCarAndAllot forCarAndAllot;

    /**
     * Request flags handed to the view with the area-picker intent, one per end of the route.
     */
    public static int TARGET_IS_FROM = 16;
    public static int TARGET_IS_TO = 17;

    /**
     * Index into carLengths that carLengthParse picks; getCarInfo sends it as cheChang, and it
     * stays 0 until a match source is parsed.
     */
    private int carLengthInt = 0;
    /**
     * Length string sent as cheChang on publish, filled by saveCarRequirement or a newparseArea
     * overload; it stays null until one of them runs.
     */
    private String carlengthPush;
    /**
     * Sent unchanged as isNewCheChang with every publish.
     */
    private String isNewCheChang="1";

    /**
     * Index into carTypes, sent as cheType in the car match request.
     */
    private int carTypeInt = 0;//默认为厢式货车
    /**
     * paramsIllegal requires this to be non-empty, and publishGood sends it as cheType. parseArea
     * stores a type name here, newparseArea stores the type's index as a string, and
     * saveCarRequirement stores the cartypePush extra.
     */
    private String carType;

    /**
     * Loaded from resources and indexed by carTypeInt (up to 23) and carLengthInt (up to 7), so
     * the arrays must be at least that long.
     */
    private String[] carTypes;
    private String[] carLengths;

    /**
     * Shipper and consignee; getArea holds the area id as a decimal string, and lat/lng are
     * strings that may be empty until filled from the area table.
     */
    private FrequentLinkMan linkManFrom;
    private FrequentLinkMan linkManTo;
    /**
     * Last area read from the picker or, for areaFrom, the default contact's area; nothing else
     * here reads them back.
     */
    private Area areaFrom;
    private Area areaTo;

    private String Loadingtime;//装货日期
    private String mremarksText;
    /**
     * Rounded mileage text written by the route-search listener; publishGood adds it only when it
     * is non-empty.
     */
    private String distance;//路程

    /**
     * Answers asynchronously through the listener set in the constructor.
     */
    private WTRoutePlanSearch routePlanSearch;

    //匹配数据
    private SpeLine speLine;
    /**
     * At most one of these is normally set from the launch bundle. When any is set, matchInfo
     * works per tab instead of matching everything, and publishGood sends that source's ids.
     */
    private CarSourceSearch carSourceSearch;
    private DituCheyuan dituCheyuan;
    private SearchCar searchCar;

    /**
     * Tells mHandler whether a list reply is an extra page to append or a fresh list to show.
     */
    private boolean loadMore = false;
    /**
     * Entries picked through selectCar and selectLine; mHandler clears them when a fresh list is
     * shown.
     */
    private RecommendCar predoomCar;
    private RecommendLineForLongDistance predoomLine;
    /**
     * Pages accumulate here; matchCarInfo and matchLineInfo clear them and reset their page
     * counters to 1.
     */
    private List<RecommendCar> carList;
    private List<RecommendLineForLongDistance> lineList;
    /**
     * Radio button id read from the view, compared with R.id.rb_car and R.id.rb_line.
     */
    private int infoType;
    private IRecommendCarModule recommendCarModule;
    private IRecommendLineModule recommendLineModule;
    private IAreaModule areaModule;
    /**
     * Car list page sent as pid; page 1 is the first.
     */
    private int pid = 1;
    private int linePid = 1; // the line list's page, apart from the car list's pid

    /**
     * Mark which of the two match replies has arrived. mHandler reads them to show both lists
     * together only after both are in.
     */
    private boolean matchCarFinish = false;
    private boolean matchLineFinish = false;

    /**
     * Message codes for mHandler; callbacks set message.what to one of them.
     */
    private final int PUBLISH_SUCCESS = 0;//发布成功
    private final int PUBLISH_FAILED = 1;//发布失败
    private final int GET_LIST_DATA_SUCCESS = 12;//匹配线路和车辆成功
    private final int GET_LIST_DATA_FAILED = 13;//匹配线路和车辆失败
    private final int GET_DEFAULT_LINKMAN_SUCCESS = 14;
    private final int GET_DEFAULT_LINKMAN_FAILED = 15;

    /**
     * Context must implement IForCarAndAllot. The route-search listener is set here, so distance
     * updates are possible right after construction.
     */
    public ForCarAndAllotPresenter(final Context context) {
        this.context = context;
        forCarAndAllot = (IForCarAndAllot) context;

        carLengths = context.getResources().getStringArray(R.array.car_length);
        carTypes = context.getResources().getStringArray(R.array.car_type);

        routePlanSearch = new WTRoutePlanSearch(context);
        routePlanSearch.setOnGetMileageListener(new WTRoutePlanSearch.onGetMileageListener() {
            @Override
            public void onGetMileage(double mileage) {
                // Rounds to two decimals, half up: a mileage of 123.456 becomes "123.46", and 87.0
                // becomes "87.0".
                BigDecimal bigDecimal = new BigDecimal(mileage);
                distance = String.valueOf(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                //设置距离
                forCarAndAllot.showDiatance(distance);
            }

            @Override
            public void onGetMileageFailed() {
                // On failure the view shows a toast and distance keeps its previous value, which
                // publishGood still sends.
                forCarAndAllot.showShortString("计算距离失败了，请检查您的网络");
            }
        });
    }

    //获取默认联系人(默认为地址列表中的常用地址)
    public void getNewDefaultLinkman(){
        // Seeds the shipper from the view's default address but clears its area, address and
        // coordinates, so only name and phone remain and an area must be picked later.
        // Integer.valueOf throws NumberFormatException if the default's area is not numeric.
        // Without a default, the current user's name and phone are used. If there is no user or
        // the user has no area, the method returns before the consignee request, so mHandler never
        // calls initView.
        linkManFrom = forCarAndAllot.getDefault();
        areaModule = new AreaImpl();
        if(linkManFrom!=null){
            areaFrom = areaModule.getAreaById(Integer.valueOf(linkManFrom.getArea()));
            linkManFrom.setArea("");
            linkManFrom.setAddress("");
            linkManFrom.setLat("");
            linkManFrom.setLng("");
        }else{
            WtUser currentUser = WTUserManager.INSTANCE.getCurrentUser();
            if (currentUser == null) {
                return;
            }
            String area = currentUser.getArea();
            if(TextUtils.isEmpty(area)){
                return;
            }
            linkManFrom = new FrequentLinkMan();
            linkManFrom.setName(currentUser.getLinkMan());
            linkManFrom.setPhone(currentUser.getLinkPhone());
        }

        IFrequentLinkManModule iFrequentLinkManModule = new FrequentLinkManImpl();
        // Only the first returned contact is checked. If its isDefault is "1", it becomes the
        // consignee with area, coordinates and address cleared. Every outcome posts a message, and
        // mHandler calls initView for success and failure alike.
        iFrequentLinkManModule.getLinkManListTo("", "1", new IFrequentLinkManModule.OnGetLinkManListListener() {
            @Override
            public void Success(ArrayList<FrequentLinkMan> linkManFroms) {
                if (!linkManFroms.isEmpty()) {
                    FrequentLinkMan linkMan = linkManFroms.get(0);
                    if (linkMan.getIsDefault().equals("1")) {
                        linkManTo = new FrequentLinkMan();
                        // linkManTo refers to the returned list entry itself, so the clearing
                        // below changes that entry.
                        linkManTo = linkMan;
                        linkManTo.setArea("");
                        linkManTo.setLat("");
                        linkManTo.setLng("");
                        linkManTo.setAddress("");
                        Message message = mHandler.obtainMessage();
                        message.what = GET_DEFAULT_LINKMAN_SUCCESS;
                        mHandler.sendMessage(message);
                    } else {
                        Message message = mHandler.obtainMessage();
                        message.what = GET_DEFAULT_LINKMAN_FAILED;
                        mHandler.sendMessage(message);
                    }
                } else {
                    Message message = mHandler.obtainMessage();
                    message.what = GET_DEFAULT_LINKMAN_FAILED;
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void Failed(String erroInfo) {
                Message message = mHandler.obtainMessage();
                message.what = GET_DEFAULT_LINKMAN_FAILED;
                mHandler.sendMessage(message);
            }
        });
    }

    //获取默认联系人(默认为当前用户的联系人)
    public void getDefaultLinkman() {
        // Seeds the shipper from the current user, including area id and formatted address when
        // the area lookup succeeds. Unlike getNewDefaultLinkman, the consignee keeps its area,
        // address and coordinates.
        areaModule = new AreaImpl();

        linkManFrom = new FrequentLinkMan();

        // A NullPointerException here, as when there is no current user, is only printed, leaving
        // linkManFrom with whatever fields were set before it.
        try {
            WtUser currentUser = WTUserManager.INSTANCE.getCurrentUser();
            Area area = null;
            if (!TextUtils.isEmpty(currentUser.getArea())) {
                area = areaModule.getAreaById(Integer.valueOf(currentUser.getArea()));
            }
            linkManFrom.setName(currentUser.getLinkMan());
            linkManFrom.setPhone(currentUser.getLinkPhone());
            if (area != null) {
                linkManFrom.setArea(currentUser.getArea());
                linkManFrom.setAddress(AreaUtils.formatAreaInfo(area));
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // This path shows the progress dialog. Both replies post a message, and mHandler dismisses
        // the dialog either way.
        forCarAndAllot.showProgressDialog();
        IFrequentLinkManModule iFrequentLinkManModule = new FrequentLinkManImpl();
        iFrequentLinkManModule.getLinkManListTo("", "1", new IFrequentLinkManModule.OnGetLinkManListListener() {
            @Override
            public void Success(ArrayList<FrequentLinkMan> linkManFroms) {
                if (!linkManFroms.isEmpty()) {
                    FrequentLinkMan linkMan = linkManFroms.get(0);
                    if (linkMan.getIsDefault().equals("1")) {
                        linkManTo = new FrequentLinkMan();
                        linkManTo = linkMan;
                        Message message = mHandler.obtainMessage();
                        message.what = GET_DEFAULT_LINKMAN_SUCCESS;
                        mHandler.sendMessage(message);
                    } else {
                        Message message = mHandler.obtainMessage();
                        message.what = GET_DEFAULT_LINKMAN_FAILED;
                        mHandler.sendMessage(message);
                    }
                } else {
                    Message message = mHandler.obtainMessage();
                    message.what = GET_DEFAULT_LINKMAN_FAILED;
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void Failed(String erroInfo) {
                Message message = mHandler.obtainMessage();
                message.what = GET_DEFAULT_LINKMAN_FAILED;
                mHandler.sendMessage(message);
            }
        });
    }

    public void saveCarRequirement(Intent data) {
        // Reads the car-requirement picker result. The local carType holds the carlengthShow extra
        // and the local carlengthShow holds cartypeShow, so the text reads length, then type:
        // "4.2" and a type name give "4.2米，" followed by that name. The text is cleared if either
        // shown value is empty, and the selection arrays are passed to the view only when both are
        // present.
        carlengthPush = data.getStringExtra("carlengthPush");
        String carType = data.getStringExtra("carlengthShow");
        String carlengthShow = data.getStringExtra("cartypeShow");
        // Pushed type and length go to the fields that publishGood sends as cheType and cheChang.
        this.carType = data.getStringExtra("cartypePush");

        String[] selectTypeArray = data.getStringArrayExtra("selectTypeArray");
        String[] selectLengthArray = data.getStringArrayExtra("selectLengthArray");
        if (carlengthShow.equals("")) {
            forCarAndAllot.setCarRequirement("");
        } else {
            if ("".equals(carType)) {
                forCarAndAllot.setCarRequirement("");
            } else {
                forCarAndAllot.setCarRequirement(carType + "米，" + carlengthShow);
                forCarAndAllot.setSelectTypeLengthArray(selectTypeArray,selectLengthArray);
            }
        }
    }

    public void selectNewAreaFrome(){
        // Both entry points share newSelectArea and differ only in the flag passed with the
        // intent.
        newSelectArea(TARGET_IS_FROM);
    }

    public void selectNewAreaTo(){
        newSelectArea(TARGET_IS_TO);
    }

    private void newSelectArea(int targetFlag) {
        // The intent targets SelectAreaNewActivity. The view launches it, passing the flag for the
        // chosen end.
        Intent intent = new Intent();
        intent.setClass(context, SelectAreaNewActivity.class);
        forCarAndAllot.startNewResultForAreaInfor(intent, targetFlag);
    }

    //选取新地址
    public void getFromArea(Intent data) {
        // Parses the picked Area from the JSON extra selectedArea. The existing shipper keeps its
        // name and phone, and its area id, coordinates and address are replaced. Unlike
        // saveLinkManFrom, this leaves the match sources untouched.
        Gson gson = new Gson();
        String data1 = data.getStringExtra("selectedArea");
        // As in getToArea, the linkman is created when missing. The address takes the county name,
        // while the displayed text comes from formatAreaInfoNoXian.
        areaFrom = gson.fromJson(data1, Area.class);
        if (linkManFrom == null) {
            linkManFrom = new FrequentLinkMan();
        }
        // 设置ID
        linkManFrom.setArea(areaFrom.getId() + "");
        linkManFrom.setLat(areaFrom.getLat());
        linkManFrom.setLng(areaFrom.getLng());
        linkManFrom.setAddress(areaFrom.getXian());

        // Shows the province and city text for the new area id, then asks for the distance, which
        // loadDistance requests only once the consignee also has an area.
        forCarAndAllot.setFromAreaDetailText(getAddress(linkManFrom));

        loadDistance();
    }

    //选取新地址
    public void getToArea(Intent data) {
        // Mirror of getFromArea for the consignee: the picked area replaces area id, coordinates
        // and county address, and the distance is requested again.
        Gson gson = new Gson();
        String data2 = data.getStringExtra("selectedArea");
        areaTo = gson.fromJson(data2, Area.class);
        if (linkManTo == null) {
            linkManTo = new FrequentLinkMan();
        }
        linkManTo.setArea(areaTo.getId() + "");
        linkManTo.setLat(areaTo.getLat());
        linkManTo.setLng(areaTo.getLng());
        linkManTo.setAddress(areaTo.getXian());

        forCarAndAllot.setToAreaDetailText(getAddress(linkManTo));

        loadDistance();
    }

    private String getAddress(FrequentLinkMan linkMan) {
        // Returns an empty string when there is no contact or no area id, so the view can show a
        // blank instead of failing.
        if (linkMan == null) {
            return "";
        }
        String areaid = linkMan.getArea();
        if (TextUtils.isEmpty(areaid)) {
            return "";
        }
        return areaAddress(linkMan);
    }

    //返回地区地址(不含县)
    private String areaAddress(FrequentLinkMan linkMan) {
        // Integer.valueOf throws NumberFormatException on a non-numeric id. The area is looked up
        // again from its id rather than taken from the contact.
        int id = Integer.valueOf(linkMan.getArea());
        Area area = new AreaImpl().getAreaById(id);
        return AreaUtils.formatAreaInfoNoXian(area);
    }


    public void getCarUserTime(String selectedTime) {
        // Stored as given; publishGood sends Loadingtime only when this is non-null.
        this.Loadingtime = selectedTime;
    }

    public void setRemarksText(String remarksText) {
        this.mremarksText = remarksText;
    }

    //保存发布人信息
    public void saveLinkManFrom(FrequentLinkMan data) {
        // Adopts the passed contact as the shipper; the caller's object is kept and changed, not
        // copied. On the first call it only fills missing coordinates from the area table and asks
        // for the distance. Later calls first compare area ids: if they differ, such as "120" to
        // "130", speLine and carSourceSearch are cleared, while dituCheyuan and searchCar stay.
        IAreaModule areaModule = new AreaImpl();
        FrequentLinkMan linkManFrom = data;

        if (this.linkManFrom == null) {
            this.linkManFrom = linkManFrom;
            if(TextUtils.isEmpty(linkManFrom.getLat())){
                // Integer.parseInt throws on an empty or non-numeric area, so a contact passed
                // here needs an area id.
                Area area = areaModule.getAreaById(Integer.parseInt(linkManFrom.getArea()));
                linkManFrom.setLat(area.getLat());
                linkManFrom.setLng(area.getLng());
            }
            loadDistance();
            return;
        }

        // The current shipper must have a non-null area here, or equals throws.
        String before = this.linkManFrom.getArea();
        String after = linkManFrom.getArea();
        if(!before.equals(after)){
            //清除匹配数据
            speLine = null;
            // Dropping these switches matchInfo and publishGood out of line and car-source mode
            // for this shipment.
            carSourceSearch = null;
        }

        if(TextUtils.isEmpty(linkManFrom.getLat())){
            Area area = areaModule.getAreaById(Integer.parseInt(linkManFrom.getArea()));
            linkManFrom.setLat(area.getLat());
            linkManFrom.setLng(area.getLng());
        }

        this.linkManFrom = linkManFrom;

        loadDistance();
    }

    //保存收货人信息
    public void saveLinkManTo(FrequentLinkMan data) {
        // Same flow as saveLinkManFrom, but for the consignee: adopt the contact, clear speLine
        // and carSourceSearch when the area id changes, fill missing coordinates and ask for the
        // distance.
        IAreaModule areaModule = new AreaImpl();
        FrequentLinkMan linkManTo = data;

        if (this.linkManTo == null) {
            this.linkManTo = linkManTo;
            if(TextUtils.isEmpty(linkManTo.getLat())){
                Area area = areaModule.getAreaById(Integer.parseInt(linkManTo.getArea()));
                linkManTo.setLat(area.getLat());
                linkManTo.setLng(area.getLng());
            }
            loadDistance();
            return;
        }

        String before = this.linkManTo.getArea();
        String after = linkManTo.getArea();
        if(!before.equals(after)){
            //清除匹配数据
            speLine = null;
            carSourceSearch = null;
        }
        if(TextUtils.isEmpty(linkManTo.getLat())){
            Area area = areaModule.getAreaById(Integer.parseInt(linkManTo.getArea()));
            linkManTo.setLat(area.getLat());
            linkManTo.setLng(area.getLng());
        }

        this.linkManTo = linkManTo;

        loadDistance();
    }

    private void loadDistance() {
        // Starts an asynchronous route search between the two areas' own coordinates from the area
        // table, not the contacts' lat/lng. Each guard returns silently: a missing contact, empty
        // area id, unknown area or null province. The distance field then keeps its old value.
        // Double.valueOf throws if an area's lat or lng text is empty or non-numeric.
        AreaImpl areaModule = new AreaImpl();
        if (linkManFrom == null) {
            return;
        }
        if (linkManTo == null) {
            return;
        }
        if(TextUtils.isEmpty(linkManFrom.getArea())){
            return;
        }
        if(TextUtils.isEmpty(linkManTo.getArea())){
            return;
        }

        Area startArea = areaModule.getAreaById(Integer.valueOf(linkManFrom.getArea()));

        if (startArea == null) {
            return;
        }

        String stopId = linkManTo.getArea();
        if(TextUtils.isEmpty(stopId)){
            return;
        }
        Area endArea = areaModule.getAreaById(Integer.valueOf(stopId));
        if (endArea == null) {
            return;
        }

        if (startArea.getSheng() == null) {
            return;
        }
        if (endArea.getSheng() == null) {
            return;
        }

        LatLng start;
        LatLng end;

        start = new LatLng(Double.valueOf(startArea.getLat()), Double.valueOf(startArea.getLng()));
        end = new LatLng(Double.valueOf(endArea.getLat()), Double.valueOf(endArea.getLng()));

        // The result comes back through onGetMileage or onGetMileageFailed, set in the
        // constructor.
        routePlanSearch.searchRoute(start, end);
    }

    //发布
    public void publishGood() {
        // Builds the publish request only when paramsIllegal returns null. paramsIllegal is called
        // a second time to get the message text. A shipper without name or phone stops the method
        // with a toast partway through building the map, before any request. Empty consignee name,
        // phone and both addresses are sent as empty strings rather than left out.
        if (!TextUtils.isEmpty(paramsIllegal())) {
            forCarAndAllot.showShortString(paramsIllegal());
        } else {

            HashMap<String, String> paramPublish = new HashMap<>();

            // A view unit of 0 is sent as huounit "1", and any other unit as "0".
            if (forCarAndAllot.getUnit() == 0) {
                paramPublish.put("huounit", "1");
            } else {
                paramPublish.put("huounit", "0");
            }
            // Contacts chosen without coordinates get them from the area table here, so flat/flng
            // and tlat/tlng are filled when the area exists.
            if(TextUtils.isEmpty(linkManFrom.getLat())){
                Area area = new AreaImpl().getAreaById(Integer.parseInt(linkManFrom.getArea()));
                linkManFrom.setLat(area.getLat());
                linkManFrom.setLng(area.getLng());
            }
            if(TextUtils.isEmpty(linkManTo.getLat())){
                Area area = new AreaImpl().getAreaById(Integer.parseInt(linkManTo.getArea()));
                linkManTo.setLat(area.getLat());
                linkManTo.setLng(area.getLng());
            }
            paramPublish.put("tlat", linkManTo.getLat());
            if (TextUtils.isEmpty(linkManTo.getName())) {
                paramPublish.put("huo_contact_to", "");
            }else{
                paramPublish.put("huo_contact_to", linkManTo.getName());
            }
            paramPublish.put("flng", linkManFrom.getLng());
            paramPublish.put("weight", forCarAndAllot.getWeight());
            if (TextUtils.isEmpty(linkManFrom.getAddress())) {
                paramPublish.put("detailFromArea", "");
            }else{
                paramPublish.put("detailFromArea", linkManFrom.getAddress());
            }
            paramPublish.put("goods_name", forCarAndAllot.getGoodName());
            paramPublish.put("tlng", linkManTo.getLng());
            if (TextUtils.isEmpty(linkManFrom.getName())) {
                forCarAndAllot.showShortString("请先完善发货人信息");
                return;
            }
            paramPublish.put("huo_contact", linkManFrom.getName());
            paramPublish.put("qwYunjia", forCarAndAllot.getExceptPrice());
            if (TextUtils.isEmpty(linkManTo.getPhone())) {
                paramPublish.put("huo_phone_to", "");
            }else{
                paramPublish.put("huo_phone_to", linkManTo.getPhone());
            }
            if (TextUtils.isEmpty(linkManTo.getAddress())) {
                paramPublish.put("detailToArea", "");
            }else{
                paramPublish.put("detailToArea", linkManTo.getAddress());
            }
            // Appending "" turns the area id into text. paramsIllegal has already ensured it is
            // non-empty.
            paramPublish.put("from_area", linkManFrom.getArea() + "");
            paramPublish.put("to_area", linkManTo.getArea() + "");
            paramPublish.put("tiji", forCarAndAllot.getVolume());
            paramPublish.put("flat", linkManFrom.getLat());
            if (!TextUtils.isEmpty(distance)) {
                paramPublish.put("distance", distance);
            }
            if (TextUtils.isEmpty(linkManFrom.getPhone())) {
                forCarAndAllot.showShortString("请先完善发货人信息");
                return;
            }
            paramPublish.put("huo_phone", linkManFrom.getPhone());

            if (this.Loadingtime != null) {
                paramPublish.put("Loadingtime", this.Loadingtime);
            }

            // cheChang is whatever the car-requirement picker or a newparseArea overload stored,
            // and may be null if neither ran.
            paramPublish.put("cheChang", carlengthPush);
            paramPublish.put("isNewCheChang", isNewCheChang);

            paramPublish.put("cheType", carType);

            if (TextUtils.isEmpty(mremarksText)) {
                mremarksText = "";
            }
            paramPublish.put("shuoming", mremarksText);

            //判断是否是从匹配的进入
            if(dituCheyuan!=null){
                // The source checks run in order and each overwrites sendCheId, sendCust_id and
                // DeliverySource. If several sources are set, the last one wins: speLine (source
                // "2") over carSourceSearch ("1") over searchCar and dituCheyuan (both "3").
                paramPublish.put("sendCheId",dituCheyuan.getCheid());
                paramPublish.put("sendCust_id",dituCheyuan.getCustId());
                paramPublish.put("DeliverySource","3");
            }

            if(searchCar!=null){
                paramPublish.put("sendCheId",searchCar.getCarId());
                paramPublish.put("sendCust_id",searchCar.getOwnerId());
                paramPublish.put("DeliverySource","3");
            }

            if(carSourceSearch!=null){
                paramPublish.put("sendCheId",String.valueOf(carSourceSearch.getChelineId()));
                paramPublish.put("sendCust_id",String.valueOf(carSourceSearch.getCust_id()));
                paramPublish.put("DeliverySource","1");
            }

            if(speLine!=null){
                paramPublish.put("sendCheId",String.valueOf(speLine.getLineId()));
                paramPublish.put("sendCust_id",String.valueOf(speLine.getCust_id()));
                paramPublish.put("DeliverySource","2");
            }

            // The dialog stays up until mHandler gets PUBLISH_SUCCESS or PUBLISH_FAILED with the
            // server text in obj.
            forCarAndAllot.showProgressDialog();

            GoodsSourceImpl goodsSource = new GoodsSourceImpl(context);
            goodsSource.publishLongDistanceGood(paramPublish, new IGoodsSourceModule.OnGetResponseDataListener() {
                @Override
                public void Success(String data) {
                    Message message = new Message();
                    message.what = PUBLISH_SUCCESS;
                    message.obj = data;
                    mHandler.sendMessage(message);
                }

                @Override
                public void Failed(String error) {
                    Message message = new Message();
                    message.what = PUBLISH_FAILED;
                    message.obj = error;
                    mHandler.sendMessage(message);
                }
            });
        }
    }

    private String paramsIllegal() {
        // Returns the first failed check's message, or null when all pass, so the order of checks
        // decides which message the user sees. Same area ids on both ends are rejected. Weight and
        // volume fail only when both are exactly empty strings.
        if(linkManFrom==null){
            return "请选择发货地";
        }
        if (TextUtils.isEmpty(linkManFrom.getArea())) {
            return "请选择发货地";
        }
        if (linkManTo == null) {
            return "请选择收货地";
        }
        if (TextUtils.isEmpty(linkManTo.getArea())) {
            return "请选择收货地";
        }
        if (linkManFrom.getArea().equals(linkManTo.getArea())) {
            return "发货地和收货地不能是同一个地点";
        }
        if (TextUtils.isEmpty(forCarAndAllot.getGoodName())) {
            return "请选择货物名称";
        }
        if (forCarAndAllot.getWeight().equals("") && forCarAndAllot.getVolume().equals("")) {
            return "货物重量和体积至少填写一项";
        }
        if (TextUtils.isEmpty(carType)) {
            return "请选择车辆需求";
        }
        return null;
    }

    //匹配所有数据
    private void getAllMatchInfo() {
        // Used when no match source is set. Both finish flags are reset, then car and line
        // requests run together, and mHandler shows both lists once both flags are true. A missing
        // contact returns silently after the requirement check, without showing any dialog.
        if (TextUtils.isEmpty(forCarAndAllot.getCarRequirement())) {
            forCarAndAllot.showShortString("请先完善车辆需求信息");
            forCarAndAllot.dismissProgressDialog();
            return;
        }
        if (linkManFrom == null) {
            return;
        }
        if (linkManTo == null) {
            return;
        }
        matchCarFinish = false;
        matchLineFinish = false;
        forCarAndAllot.showProgressDialog("正在为您匹配车辆与专线...");
        matchCarInfo();
        matchLineInfo();
    }

    //匹配信息
    public void matchInfo() {
        // With no match source, everything is matched at once. Otherwise only the checked tab is
        // fetched, with loadMore reset so the reply replaces that tab's list. A map or searched
        // car source skips the car request on the car tab.
        if (dituCheyuan == null && carSourceSearch == null && speLine == null && searchCar == null) {
            getAllMatchInfo();
            return;
        }

        infoType = forCarAndAllot.getChecked();
        LogUtils.LogEInfo("matchInfo", "true");
        loadMore = false;

        if (infoType == R.id.rb_car) {
            if (dituCheyuan != null) {
                return;
            }
            if (searchCar != null) {
                return;
            }
            if (TextUtils.isEmpty(forCarAndAllot.getCarRequirement())) {
                forCarAndAllot.showShortString("请先完善车辆需求信息");
                forCarAndAllot.dismissProgressDialog();
                // Moves the view to setChecked(1), the same value parseIntent uses when a line
                // source is passed.
                forCarAndAllot.setChecked(1);
                return;
            }
            if (linkManFrom == null) {
                return;
            }
            if (linkManTo == null) {
                return;
            }
            forCarAndAllot.showProgressDialog("正在为您匹配车辆与专线...");
            matchCarInfo();
        }
        if (infoType == R.id.rb_line) {
            LogUtils.LogEInfo("line","match");
            // getLineInfo returns without a request when a map or search car source is set, and
            // then closes this dialog itself.
            forCarAndAllot.showProgressDialog("正在为您匹配车辆与专线...");
            matchLineInfo();
        }

    }

    public void matchCarInfo() {
        // Creates the module on first use, empties the list and restarts at page 1. loadMore
        // becomes false, so the next reply is shown as a fresh list.
        if (recommendCarModule == null) {
            recommendCarModule = new RecommendCarImpl(context);
        }
        if (carList == null) {
            carList = new ArrayList<>();
        }else{
            carList.clear();
        }
        loadMore = false;
        pid = 1;
        getCarInfo();
    }

    public void matchLineInfo() {
        // Line counterpart of matchCarInfo: lazy module, empty list, page 1, loadMore false.
        if (recommendLineModule == null) {
            recommendLineModule = new RecommendLineImpl(context);
        }
        if (lineList == null) {
            lineList = new ArrayList<>();
        }else{
            lineList.clear();
        }
        loadMore = false;
        linePid = 1;
        getLineInfo();
    }

    private void getLineInfo() {
        // Needs both contacts to be set, since their area ids are read without checks. With a map
        // or searched car source it only closes the dialog and sends nothing. With a line source,
        // the request names that lineId.
        if (dituCheyuan != null) {
            forCarAndAllot.dismissProgressDialog();
            return;
        }
        if (searchCar != null) {
            forCarAndAllot.dismissProgressDialog();
            return;
        }
        LogUtils.LogEInfo("line", "get");
        Map<String, String> params = new HashMap<>();
        params.put("pid", String.valueOf(linePid));
        if(speLine!=null){
            params.put("lineId", String.valueOf(speLine.getLineId()));
        }
        params.put("from_area", linkManFrom.getArea());
        params.put("to_area", linkManTo.getArea());

        recommendLineModule.getLineDataFromServer(params, new IRecommendLineModule.OnGetDataListener() {
            @Override
            public void Success(List<RecommendLineForLongDistance> data) {
                // Each page is appended. Success and failure both set matchLineFinish so a full
                // match can complete even when one side fails.
                lineList.addAll(data);
                matchLineFinish = true;
                Message message = mHandler.obtainMessage();
                message.what = GET_LIST_DATA_SUCCESS;
                mHandler.sendMessage(message);
            }

            @Override
            public void Failed(String error) {
                matchLineFinish = true;
                Message message = mHandler.obtainMessage();
                message.what = GET_LIST_DATA_FAILED;
                message.obj = error;
                mHandler.sendMessage(message);
            }
        });
    }

    public void loadMoreCarInfo() {
        // The page advances only when the next page is fetched.
        if (dituCheyuan != null) {
            return;
        }
        if (searchCar != null) {
            return;
        }
        if (TextUtils.isEmpty(forCarAndAllot.getCarRequirement())) {
            forCarAndAllot.showShortString("请先完善车辆需求信息");
            forCarAndAllot.dismissProgressDialog();
            return;
        }
        if (linkManFrom == null) {
            return;
        }
        if (linkManTo == null) {
            return;
        }
        forCarAndAllot.showProgressDialog("正在为您匹配车辆与专线...");
        // The page counter moves only after the guards pass. A blocked call leaves pid on the last
        // page that was fetched.
        pid ++;
        getCarInfo();
    }

    public void loadMoreLineInfo() {
        // Unlike the car version, this has no guards. linePid goes up even when getLineInfo then
        // returns early for a map or searched car source.
        linePid++;
        forCarAndAllot.showProgressDialog("正在为您匹配车辆与专线...");
        getLineInfo();
    }

    public void loadMoreInfo() {
        // Sets loadMore before dispatching, so the reply is appended through showMoreCarInfo or
        // showMoreLineInfo. A later matchCarInfo or matchLineInfo resets it to false.
        infoType = forCarAndAllot.getChecked();
        loadMore = true;
        if (infoType == R.id.rb_car) {
            loadMoreCarInfo();
        }
        if (infoType == R.id.rb_line) {
            loadMoreLineInfo();
        }
    }

    private void getCarInfo() {
        // Needs both contacts to be set. CheId comes from the car source or, if also set, the map
        // source, which is written second. cheChang and cheType are the array indexes, not the
        // text, and are 0 by default.
        Map<String, String> params = new HashMap<>();
        params.put("pid", String.valueOf(pid));
        if (carSourceSearch != null) {
            params.put("CheId", String.valueOf(carSourceSearch.getChelineId()));
        }
        if (dituCheyuan != null) {
            params.put("CheId", String.valueOf(dituCheyuan.getCarLineId()));
        }
        params.put("from_area", linkManFrom.getArea());
        params.put("to_area", linkManTo.getArea());
        params.put("cheChang", String.valueOf(carLengthInt));
        params.put("cheType", String.valueOf(carTypeInt));
        LogUtils.LogEInfo("car", "true");
        recommendCarModule.getRecommendCarListFromServer(params, new IRecommendCarModule.OnGetDataListener() {
            @Override
            public void Success(List<RecommendCar> data) {
                // Appends the page and marks the car side finished on success and failure alike,
                // as getLineInfo does.
                carList.addAll(data);
                matchCarFinish = true;
                Message message = mHandler.obtainMessage();
                message.what = GET_LIST_DATA_SUCCESS;
                mHandler.sendMessage(message);
            }

            @Override
            public void Failed(String error) {
                matchCarFinish = true;
                Message message = mHandler.obtainMessage();
                message.what = GET_LIST_DATA_FAILED;
                message.obj = error;
                mHandler.sendMessage(message);
            }
        });
    }

    public void selectCar(int postion, boolean isChecked) {
        if (isChecked) {
            // postion must be a valid index into carList as it stands now. Unchecking clears the
            // pick whichever row it was.
            predoomCar = carList.get(postion);
        } else {
            predoomCar = null;
        }
    }

    public void selectLine(int postion, boolean isChecked) {
        if (isChecked) {
            // postion indexes lineList, and unchecking clears the pick.
            predoomLine = lineList.get(postion);
        } else {
            predoomLine = null;
        }
    }

    //解析跳转参数
    public void parseIntent() {
        // Each bundle key holds JSON for one source type. They are checked in turn, so several can
        // be set at once and the last setChecked call decides the tab: a line gives 1 and any car
        // source gives 0. The distance is requested once at the end, after the parseArea calls
        // have set the areas.
        Bundle bundle = forCarAndAllot.getBundle();
        if (bundle != null) {
            Gson gson = new Gson();
            if (!TextUtils.isEmpty(bundle.getString("speline"))) {
                speLine = gson.fromJson(bundle.getString("speline"), SpeLine.class);
                parseArea(speLine);
                forCarAndAllot.setChecked(1);
            }
            if (!TextUtils.isEmpty(bundle.getString("CarSource"))) {
                carSourceSearch = gson.fromJson(bundle.getString("CarSource"), CarSourceSearch.class);
                parseArea(carSourceSearch);
                forCarAndAllot.setChecked(0);
            }
            if (!TextUtils.isEmpty(bundle.getString("mapCarSource"))) {
                dituCheyuan = gson.fromJson(bundle.getString("mapCarSource"), DituCheyuan.class);
                parseArea(dituCheyuan);
                forCarAndAllot.setChecked(0);
            }
            if (!TextUtils.isEmpty(bundle.getString("searchCar"))) {
                searchCar = gson.fromJson(bundle.getString("searchCar"), SearchCar.class);
                parseArea(searchCar);
                forCarAndAllot.setChecked(0);
            }
            loadDistance();
        }
    }

    //新解析跳转参数
    public void newParesIntent() {
        // Same keys as parseIntent but uses the newparseArea overloads. Those set the requirement
        // text and selection arrays, and the line and car-source ones request the distance
        // themselves, so there is no final loadDistance here.
        Bundle bundle = forCarAndAllot.getBundle();
        if (bundle != null) {
            Gson gson = new Gson();
            if (!TextUtils.isEmpty(bundle.getString("speline"))) {
                speLine = gson.fromJson(bundle.getString("speline"), SpeLine.class);
                newparseArea(speLine);
                forCarAndAllot.setChecked(1);
            }
            if (!TextUtils.isEmpty(bundle.getString("CarSource"))) {
                carSourceSearch = gson.fromJson(bundle.getString("CarSource"), CarSourceSearch.class);
                newparseArea(carSourceSearch);
                forCarAndAllot.setChecked(0);
            }
            if (!TextUtils.isEmpty(bundle.getString("mapCarSource"))) {
                dituCheyuan = gson.fromJson(bundle.getString("mapCarSource"), DituCheyuan.class);
                newparseArea(dituCheyuan);
                forCarAndAllot.setChecked(0);
            }
            if (!TextUtils.isEmpty(bundle.getString("searchCar"))) {
                searchCar = gson.fromJson(bundle.getString("searchCar"), SearchCar.class);
                newparseArea(searchCar);
                forCarAndAllot.setChecked(0);
            }
        }
    }

    private void parseArea(CarSourceSearch carSourceSearch) {
        // Copies the source's area ids and coordinates but not its addresses. It pushes both
        // contacts to the view, and sets the type name, type index and length bucket used by
        // getCarInfo and the requirement text.
        if (carSourceSearch != null) {
            if (linkManFrom == null) {
                linkManFrom = new FrequentLinkMan();
            }
            if (linkManTo == null) {
                linkManTo = new FrequentLinkMan();
            }

            linkManFrom.setArea(carSourceSearch.getFrom_area() + "");
            linkManTo.setArea(carSourceSearch.getTo_area() + "");
            linkManFrom.setLat(carSourceSearch.getFrom_lat());
            linkManFrom.setLng(carSourceSearch.getFrom_lng());
            linkManTo.setLat(carSourceSearch.getTo_lat());
            linkManTo.setLng(carSourceSearch.getTo_lng());

            forCarAndAllot.setLinkManFrom(linkManFrom);
            forCarAndAllot.setLinkManTo(linkManTo);

            carTypeInt = carTypeParse(carSourceSearch.getCar_type());
            carType = carSourceSearch.getCar_type();
            carLengthInt = carLengthParse(carSourceSearch.getCar_length());

            //设置车辆需求
            forCarAndAllot.setCarRequirement(carTypes[carTypeInt] + "  " + carLengths[carLengthInt]);
        }
    }

    //新解析车辆需求
    private void newparseArea(CarSourceSearch carSourceSearch) {
        // Only the final character is cut when the length contains "米", so "4.2米" becomes "4.2".
        // carType becomes the type's index as text, such as "2" for 高栏车, or "0" for an unknown
        // name. The source's areas and coordinates then set both contacts, whose area texts are
        // shown before the distance is requested.
        if (carSourceSearch != null) {
            String carleng = carSourceSearch.getCar_length();
            String cartype = carSourceSearch.getCar_type();

            if (carleng.contains("米")) {
                carleng = carleng.substring(0,carleng.length()-1);
            }
            this.carlengthPush = carleng;
            this.carType = ""+carTypeParse(cartype);

            forCarAndAllot.setCarRequirement(carleng + "米，" + cartype);
            String[] selectTypeArray = {cartype};
            String[] selectLengthArray = {carleng};
            //把选择的车型车长传过去
            forCarAndAllot.setSelectTypeLengthArray(selectTypeArray,selectLengthArray);

            //发货收货地
            if (linkManFrom == null) {
                linkManFrom = new FrequentLinkMan();
            }
            if (linkManTo == null) {
                linkManTo = new FrequentLinkMan();
            }

            linkManFrom.setArea(carSourceSearch.getFrom_area() + "");
            linkManTo.setArea(carSourceSearch.getTo_area() + "");
            linkManFrom.setLat(carSourceSearch.getFrom_lat());
            linkManFrom.setLng(carSourceSearch.getFrom_lng());
            linkManTo.setLat(carSourceSearch.getTo_lat());
            linkManTo.setLng(carSourceSearch.getTo_lng());
            forCarAndAllot.setToAreaDetailText(getAddress(linkManTo));
            forCarAndAllot.setFromAreaDetailText(getAddress(linkManFrom));
            loadDistance();

        }
    }



    private void parseArea(SpeLine speLine) {
        // Copies area ids, addresses and coordinates from the line into both contacts, creating
        // them if needed, and pushes them to the view. The car requirement is left as it was.
        if (speLine != null) {
            if (linkManFrom == null) {
                linkManFrom = new FrequentLinkMan();
            }
            if (linkManTo == null) {
                linkManTo = new FrequentLinkMan();
            }

            linkManFrom.setArea(speLine.getFrom_area() + "");
            linkManTo.setArea(speLine.getTo_area() + "");
            linkManFrom.setAddress(speLine.getFrom_address());
            linkManTo.setAddress(speLine.getTo_address());
            linkManFrom.setLat(speLine.getFrom_lat());
            linkManFrom.setLng(speLine.getFrom_lng());
            linkManTo.setLat(speLine.getTo_lat());
            linkManTo.setLng(speLine.getTo_lng());

            forCarAndAllot.setLinkManFrom(linkManFrom);
            forCarAndAllot.setLinkManTo(linkManTo);
        }
    }

    //新专线发货地与收货地
    private void newparseArea(SpeLine speLine) {
        // Same copying as parseArea for a line, plus the area texts shown on the view and a
        // distance request.
        if (speLine != null) {
            if (linkManFrom == null) {
                linkManFrom = new FrequentLinkMan();
            }
            if (linkManTo == null) {
                linkManTo = new FrequentLinkMan();
            }

            linkManFrom.setArea(speLine.getFrom_area() + "");
            linkManTo.setArea(speLine.getTo_area() + "");
            linkManFrom.setAddress(speLine.getFrom_address());
            linkManTo.setAddress(speLine.getTo_address());
            linkManFrom.setLat(speLine.getFrom_lat());
            linkManFrom.setLng(speLine.getFrom_lng());
            linkManTo.setLat(speLine.getTo_lat());
            linkManTo.setLng(speLine.getTo_lng());

            forCarAndAllot.setLinkManFrom(linkManFrom);
            forCarAndAllot.setLinkManTo(linkManTo);
            forCarAndAllot.setToAreaDetailText(getAddress(linkManTo));
            forCarAndAllot.setFromAreaDetailText(getAddress(linkManFrom));
            loadDistance();
        }
    }


    private void parseArea(DituCheyuan dituCheyuan) {
        if (dituCheyuan != null) {

            // Takes the requirement from the map car's type and length. Both contacts are then set
            // to null, so the shipment areas must be picked again and loadDistance does nothing
            // until then. carLengthParse needs a plain number here.
            carTypeInt = carTypeParse(dituCheyuan.getChexing());
            carType = dituCheyuan.getChexing();
            carLengthInt = carLengthParse(dituCheyuan.getChechang());

            //设置车辆需求
            forCarAndAllot.setCarRequirement(carTypes[carTypeInt] + "  " + carLengths[carLengthInt]);

            linkManFrom = null;
            linkManTo = null;
        }
    }

    //新地图车辆需求
    private void newparseArea(DituCheyuan dituCheyuan) {
        // Sets only the pushed length, the type index text and the requirement display. Unlike
        // parseArea for this source, the contacts are kept.
        if (dituCheyuan != null) {
            String carleng = dituCheyuan.getChechang();
            String cartype = dituCheyuan.getChexing();

            if (carleng.contains("米")) {
                carleng = carleng.substring(0,carleng.length()-1);
            }
            this.carlengthPush = carleng;
            this.carType = ""+carTypeParse(cartype);
            forCarAndAllot.setCarRequirement(carleng + "米，" +  cartype);
            String[] selectTypeArray = {cartype};
            String[] selectLengthArray = {carleng};
            forCarAndAllot.setSelectTypeLengthArray(selectTypeArray,selectLengthArray);
        }
    }

    //车型车长
    private void parseArea(SearchCar searchCar){
        // replace removes every "米", so "9.6米" becomes "9.6" before the bucket lookup. As with the
        // map source, both contacts are cleared afterwards.
        if(searchCar!=null){
            String cartype = searchCar.getCarType();
            carTypeInt = carTypeParse(cartype);
            this.carType = cartype;
            String carlengthString = searchCar.getCarLength();
            carlengthString = carlengthString.replace("米","");
            carLengthInt = carLengthParse(carlengthString);
            forCarAndAllot.setCarRequirement(carTypes[carTypeInt] + "  " + carLengths[carLengthInt]);
            linkManFrom = null;
            linkManTo = null;
        }
    }

    //新车型车长，车辆需求
    private void newparseArea(SearchCar searchCar){
        // Cuts only the final character when the length contains "米", stores the pushed length and
        // type index, and shows the requirement. The contacts are kept.
        if(searchCar!=null){
            String cartype = searchCar.getCarType();
            String carlengthString = searchCar.getCarLength();
            if (carlengthString.contains("米")) {
                carlengthString = carlengthString.substring(0,carlengthString.length()-1);
            }
            this.carlengthPush = carlengthString;
            this.carType = ""+carTypeParse(cartype);

            forCarAndAllot.setCarRequirement(carlengthString + "米，" + cartype);

            String[] selectTypeArray = {cartype};
            String[] selectLengthArray = {carlengthString};
            forCarAndAllot.setSelectTypeLengthArray(selectTypeArray,selectLengthArray);

        }
    }

    /**
     * Maps a type name to its position in the type list. Each check runs independently, and any
     * unknown name gives 0, the same as 厢式货车. carType must be non-null, since equals is called on
     * it.
     */
    private static int carTypeParse(String carType) {
        int result = 0;

        if (carType.equals("厢式货车")) {
            result = 0;
        }
        if (carType.equals("中巴货车")) {
            result = 1;
        }
        if (carType.equals("高栏车")) {
            result = 2;
        }
        if (carType.equals("低栏车")) {
            result = 3;
        }
        if (carType.equals("平板车")) {
            result = 4;
        }
        if (carType.equals("高低板车")) {
            result = 5;
        }
        if (carType.equals("半挂车")) {
            result = 6;
        }
        if (carType.equals("自卸车")) {
            result = 7;
        }
        if (carType.equals("冷藏车")) {
            result = 8;
        }
        if (carType.equals("保温车")) {
            result = 9;
        }
        if (carType.equals("罐式车")) {
            result = 10;
        }
        if (carType.equals("铁笼车")) {
            result = 11;
        }
        if (carType.equals("集装箱运输车")) {
            result = 12;
        }
        if (carType.equals("轿车运输车")) {
            result = 13;
        }
        if (carType.equals("大件运输车")) {
            result = 14;
        }
        if (carType.equals("起重车")) {
            result = 15;
        }
        if (carType.equals("危险品车")) {
            result = 16;
        }
        if (carType.equals("爬梯车")) {
            result = 17;
        }
        if (carType.equals("中栏车")) {
            result = 18;
        }
        if (carType.equals("全挂车")) {
            result = 19;
        }
        if (carType.equals("加长挂车")) {
            result = 20;
        }
        if (carType.equals("面包车")) {
            result = 21;
        }
        if (carType.equals("金杯车(高顶)")) {
            result = 22;
        }
        if (carType.equals("金杯车(低顶)")) {
            result = 23;
        }
        return result;
    }

    public static int carLengthParse(String carLength) {
        // Buckets a length in meters into a carLengths index. 9.6 gives 3 and 17.5 gives 6;
        // anything above 17.5 gives 7. Values in the gaps, such as 3.85, 5.5 or 8.5, and values
        // below 2, fall to 0. Float.parseFloat throws NumberFormatException on text such as
        // "4.2米", which is why callers strip the unit first.
        float carLengthFloat = Float.parseFloat(carLength);

        if (2 <= carLengthFloat && carLengthFloat <= 3.8F) {
            return 0;
        }
        if (3.9F <= carLengthFloat && carLengthFloat <= 5) {
            return 1;
        }
        if (6 <= carLengthFloat && carLengthFloat <= 8) {
            return 2;
        }
        if (9 <= carLengthFloat && carLengthFloat <= 10) {
            return 3;
        }
        if (11 <= carLengthFloat && carLengthFloat <= 12) {
            return 4;
        }
        if (13 <= carLengthFloat && carLengthFloat <= 15) {
            return 5;
        }
        if(16<=carLengthFloat && carLengthFloat<=17.5F){
            return 6;
        }
        if(17.5F<carLengthFloat){
            return 7;
        }

        return 0;
    }

    private String getCustId() {
        // Priority is line, then car source, then map car. A searched car alone, or no source,
        // yields null.
        if(speLine!=null){
            return String.valueOf(speLine.getCust_id());
        }
        if(carSourceSearch!=null){
            return String.valueOf(carSourceSearch.getCust_id());
        }
        if(dituCheyuan!=null){
            return dituCheyuan.getCustId();
        }
        if(searchCar!=null){
        }
        return null;
    }

    private String getCarId(){
        // Same priority as getCustId, returning the line id, car-line id or map car id, or null
        // otherwise.
        if(speLine!=null){
            return String.valueOf(speLine.getLineId());
        }
        if(carSourceSearch!=null){
            return String.valueOf(carSourceSearch.getChelineId());
        }
        if(dituCheyuan!=null){
            return dituCheyuan.getCheid();
        }
        if(searchCar!=null){
        }
        return null;
    }

    /**
     * Created with the no-argument Handler during field setup, so it is bound to the looper of the
     * thread that builds the presenter. Every module callback posts here, and the view updates run
     * on that thread.
     */
    private Handler mHandler = new Handler() {
        // PUBLISH_FAILED offers a dialog: onPositive only closes it, leaving the filled form so
        // the user can publish again, while onNegative closes the screen. Nothing is re-sent
        // automatically.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PUBLISH_SUCCESS:
                    forCarAndAllot.dismissProgressDialog();
                    forCarAndAllot.showShortString("发布成功");
                    forCarAndAllot.toManager();
                    forCarAndAllot.finishThis();
                    break;

                case PUBLISH_FAILED:
                    forCarAndAllot.dismissProgressDialog();
                    forCarAndAllot.showDialog("发布失败", "发布失败，是否重发?", 1, "否", "是", new SampleDialog.OnClickListener() {
                        @Override
                        public void onPositive() {
                            forCarAndAllot.dismissDialog();
                        }

                        @Override
                        public void onNegative() {
                            forCarAndAllot.dismissDialog();
                            forCarAndAllot.finishThis();
                        }
                    });

                    break;

                case GET_LIST_DATA_SUCCESS:
                    // With no source, a full match sends two replies. After the first, one flag is
                    // true, so the second if closes the dialog and shows the checked tab's list.
                    // After the second, both are true, so showAllMatchInfo runs and resets both
                    // flags, and the second if is then skipped. Single-tab or load-more replies
                    // leave one flag true and take the second path.
                    if (dituCheyuan == null && carSourceSearch == null && speLine == null && searchCar == null) {
                        if (matchCarFinish && matchLineFinish) {
                            forCarAndAllot.showAllMatchInfo(carList,lineList);
                            forCarAndAllot.dismissProgressDialog();
                            matchCarFinish = false;
                            matchLineFinish = false;
                        }
                        if ((matchCarFinish || matchLineFinish)) {
                            forCarAndAllot.dismissProgressDialog();

                            infoType = forCarAndAllot.getChecked();
                            switch (infoType) {
                                case R.id.rb_car:
                                    if(loadMore){
                                        forCarAndAllot.showMoreCarInfo(carList);
                                    }else{
                                        forCarAndAllot.showCarInfoList(carList);
                                    }
                                    break;
                                case R.id.rb_line:
                                    if(loadMore){
                                        forCarAndAllot.showMoreLineInfo(lineList);
                                    }else{
                                        forCarAndAllot.showLineInfoList(lineList);
                                    }
                                    break;
                            }
                        }
                    } else {
                        // With a source set, each reply updates only the checked tab. A fresh list
                        // clears the previous pick before it is shown.
                        forCarAndAllot.dismissProgressDialog();
                        infoType = forCarAndAllot.getChecked();

                        switch (infoType) {
                            case R.id.rb_car:
                                if(loadMore){
                                    forCarAndAllot.showMoreCarInfo(carList);
                                }else{
                                    if (speLine!=null) {
                                        // With a line source, an empty first car page switches the
                                        // view to the line tab and starts a fresh line match.
                                        if (carList.isEmpty()) {
                                            forCarAndAllot.setChecked(1);
                                            forCarAndAllot.showShortString("没有匹配到推荐的车辆数据");
                                            matchLineInfo();
                                        } else {
                                            predoomCar =  null;
                                            forCarAndAllot.showCarInfoList(carList);
                                        }
                                    } else {
                                        predoomCar = null;
                                        forCarAndAllot.showCarInfoList(carList);
                                    }
                                }
                                break;

                            case R.id.rb_line:
                                if(loadMore){
                                    forCarAndAllot.showMoreLineInfo(lineList);
                                }else{
                                    predoomLine =  null;
                                    forCarAndAllot.showLineInfoList(lineList);
                                }
                                break;
                        }
                    }

                    break;

                case GET_LIST_DATA_FAILED:
                    // Shows the error text from obj. The lists keep what they had, and the
                    // callback has already set its finish flag.
                    forCarAndAllot.dismissProgressDialog();
                    forCarAndAllot.showShortString((String) msg.obj);

                    break;

                case GET_DEFAULT_LINKMAN_SUCCESS:
                    // Success and failure both end with initView, so the screen is built whether
                    // or not a default consignee was found.
                    forCarAndAllot.dismissProgressDialog();
                    forCarAndAllot.initView();
                    break;

                case GET_DEFAULT_LINKMAN_FAILED:
                    forCarAndAllot.dismissProgressDialog();
                    forCarAndAllot.initView();
                    break;
            }
        }
    };

}
