/*
 * Drives a same-city call-car form: it keeps the shipper and receiver contacts with their areas,
 * the required car type, the goods details and the extra requirements, and pushes each change to
 * an ICallCarView. Choosing or editing an address serializes contacts to JSON for other screens,
 * and their results come back through the parser methods. Once both contacts have coordinates, a
 * route search computes the distance, and its callback triggers a paged price-trial request for
 * matching cars. Network callbacks post Messages to mHandler, which updates the view, and
 * publishCallCar validates the form and submits the order map.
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
import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutgood.ExtraGoodInfoActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.ExtraRequirementActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.LinkManActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.LinkManOperateActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.SelectGoodNameActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.view.ICallCarView;
import com.velmenex.asproject.wutongphxxb.baidumap.baidu.WTRoutePlanSearch;
import com.velmenex.asproject.wutongphxxb.bean.FrequentLinkMan;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.bean.SameCityPriceTrial;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.biz.AreaImpl;
import com.velmenex.asproject.wutongphxxb.biz.GoodsSourceImpl;
import com.velmenex.asproject.wutongphxxb.biz.IAreaModule;
import com.velmenex.asproject.wutongphxxb.biz.IGoodsSourceModule;
import com.velmenex.asproject.wutongphxxb.biz.SameCityCallCarImpl;
import com.velmenex.asproject.wutongphxxb.biz.SameCityCallCarModule;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.GetUserLocation;
import com.velmenex.asproject.wutongphxxb.utils.StringUtils;
import com.velmenex.asproject.wutongphxxb.view.SampleDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallCarPresenter {
    /**
     * Public constant with no reader in the code shown; the address screens are instead told their
     * caller through SameTownPresenter.FROM_SAME_TOWN.
     */
    public static int FROM_CALL_CAR = 48;
    private Context context;
    /**
     * Resolved areas for the two ends; paramsIllegal and publishCallCar require both to be
     * non-null with the same city before anything is published.
     */
    private Area areaFrom,areaTo;
    /**
     * Shipper and receiver contacts; their area strings must parse as integers wherever
     * getAreaById or areaAddress is called, and their lat/lng strings feed the route search and
     * list query.
     */
    private FrequentLinkMan linkManFrom,linkManTo;
    private MyApplication myApplication;
    private IAreaModule areaModule;
    private ICallCarView callCarView;
    private IGoodsSourceModule goodsSourceModule;
    private ExtraRequirementActivity.ExtraRequirement extraRequirement;
    private String requireType;
    /**
     * Position of requireType inside R.array.requirement_car_type; getData sends it as the CarType
     * parameter.
     */
    private int carTypeCheckId;
    // 选中车型的下标，传往下一级窗体
    private String carTypeCheckIdStr = "";
    private String extraStr;
    private ExtraGoodInfoActivity.GoodInfo goodInfo;
    private String goodName;
    private String weight;// 重量，单位可是是kg或t，两者分别为 千克/吨
    private String volume;// 立方数
    private int unit;// 重量单位（0:千克,1:吨）
    private SameCityCallCarModule sameCityCallCarModule;//获取同城叫车列表数据接口
    /**
     * Accumulated price-trial rows: initNewList empties it, each successful page is appended, and
     * publishCallCar reads the price of the row at the view's checked position.
     */
    private List<SameCityPriceTrial> list;
    private WTRoutePlanSearch routePlanSearch;
    /**
     * Stays 0 until the first mileage callback, so any list query before then sends Distance=0.0.
     */
    private double distance;// 计算得到的运送距离
    private final int PUBLISH_GOOD_SUCCESS = 0;
    private final int PUBLISH_GOOD_FAILED = 1;
    private final int GET_LIST_DATA_SUCCESS = 2;
    private final int GET_LIST_DATA_FAILED = 3;
    /**
     * 1-based page number; loadMoreList raises it before requesting and a failed load-more lowers
     * it again.
     */
    private int pid = 1;// 获取轮询车辆列表所需pid参数，当前页
    /**
     * Chooses whether mHandler replaces the view's car list or appends to it, and how a failed
     * request is handled.
     */
    private boolean isLoadMore = false;// 是否为loadmore列表数据
    private int orderCarType = 0;// 用车时间类型（1=预约）
    private int payMethod = 0;// 支付方式
    /**
     * Builds the data modules and registers the mileage listener once, so every later getDistance
     * result comes back through this single listener.
     */
    public CallCarPresenter(Context ctx, ICallCarView ICallCarView){
        this.callCarView = ICallCarView;
        this.context = ctx;
        myApplication = (MyApplication) ctx.getApplicationContext();
        areaModule = new AreaImpl();
        goodsSourceModule = new GoodsSourceImpl(ctx);
        sameCityCallCarModule = new SameCityCallCarImpl(ctx);
        routePlanSearch = new WTRoutePlanSearch(ctx);
        // The listener is the only place distance is set and the only path from a route search to
        // a list refresh.
        routePlanSearch.setOnGetMileageListener(new WTRoutePlanSearch.onGetMileageListener() {
            @Override
            public void onGetMileage(double distance) {
                callCarView.dismissProgressDialog();
                // Rounds to two decimals half-up, for example 3.14159 becomes 3.14, before both
                // showing the value and sending it as the Distance parameter.
                BigDecimal bigDecimal =new BigDecimal(distance);
                CallCarPresenter.this.distance =  bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                callCarView.setDistance(String.valueOf(CallCarPresenter.this.distance));
                // 当距离得到的时候，就可以正常获取车辆列表数据了
                getListData();
            }

            @Override
            public void onGetMileageFailed() {
                callCarView.dismissProgressDialog();
                callCarView.showShortString("计算距离失败了，请检查您的网络");
            }
        });
    }

    /**
     * 根据重发的货源详情初始化数据
     */
    public void initOnceAgain(GoodsSource goodsSource){
        initShowOrHide();
        this.requireType = goodsSource.getCarType();
        // Maps the stored car-type name onto an entry of the car-type array: an exact "中巴货车" match
        // first, then substring tests in a fixed order, so a name containing both "高栏" and "厢"
        // becomes the high-rail type. Names matching none of these are kept unchanged.
        if(requireType.equals("中巴货车")){
            requireType ="4.2米中巴";
        }else if(requireType.contains("高栏")){
            requireType ="4.2米高栏";
        }else if(requireType.contains("厢")){
            requireType ="4.2米厢车";
        }else if(requireType.contains("低栏")){
            requireType ="4.2米低栏";
        }
        this.carTypeCheckId = Arrays.asList(context.getResources().getStringArray(R.array.requirement_car_type)).indexOf(requireType);
        this.carTypeCheckIdStr = String.valueOf(carTypeCheckId);
        callCarView.setRequireType(requireType);
        // On a fresh presenter linkManFrom is still null here, so this returns without a request;
        // the list is fetched once the route search started by getDistance below reports a
        // mileage.
        getListData();
        // Each end is looked up by its stored area id; these areas are what paramsIllegal later
        // checks for a matching city.
        areaFrom = new AreaImpl().getAreaById(goodsSource.getFrom_area());
        areaTo =new AreaImpl().getAreaById(goodsSource.getTo_area());
        linkManFrom = new FrequentLinkMan();
        linkManTo = new FrequentLinkMan();
        // 装货信息
        linkManFrom.setName(StringUtils.StringDeal(goodsSource.getHuo_contact()));
        linkManFrom.setLat(StringUtils.StringDeal(goodsSource.getFrom_lat()));
        linkManFrom.setLng(StringUtils.StringDeal(goodsSource.getFrom_lng()));
        linkManFrom.setPhone(StringUtils.StringDeal(goodsSource.getHuo_phone()));
        linkManFrom.setAddress(StringUtils.StringDeal(goodsSource.getFrom_detail_address()));
        linkManFrom.setArea(String.valueOf(goodsSource.getFrom_area()));
        // 卸货信息
        linkManTo.setName(StringUtils.StringDeal(goodsSource.getDaoHuo_contact()));
        linkManTo.setLat(StringUtils.StringDeal(goodsSource.getTo_lat()));
        linkManTo.setLng(StringUtils.StringDeal(goodsSource.getTo_lng()));
        linkManTo.setPhone(StringUtils.StringDeal(goodsSource.getDaoHuo_phone()));
        linkManTo.setAddress(StringUtils.StringDeal(goodsSource.getTo_detail_address()));
        linkManTo.setArea(String.valueOf(goodsSource.getTo_area()));

        // Runs after both contacts have coordinates, because getDistance returns silently when
        // either contact is null and only shows a hint when a latitude is empty.
        getDistance();


        // 展示
        showFromDetail();
        showToDetail();

        // 额外要求
        initExtraRequire(
                goodsSource.getFuWuType(),
                goodsSource.getShuo_ming());
        // 解析额外要求并展示到页面
        parserExtraRequirement();

        // 货物信息
        // 首先，初始化界面数据
        goodName = StringUtils.StringDeal(goodsSource.getGoods_name());
        // huounit is parsed with Integer.valueOf, so a null or non-numeric value throws
        // NumberFormatException here.
        unit = Integer.valueOf(goodsSource.getHuounit());
        volume = StringUtils.StringDeal(goodsSource.getTiji());
        weight = StringUtils.StringDeal(goodsSource.getZaizhong());
        String weightStr = StringUtils.dealWeightStr(StringUtils.StringDeal(goodsSource.getHuounit()),weight);
        String volumeStr = "";
        // A volume of "0" is treated as absent and produces no "立方米" text.
        if(!TextUtils.isEmpty(volume) && !volume.equals("0")){
            volumeStr = volume+"立方米";
        }
        String goodInfoStr = goodName +" "+weightStr+" "+volumeStr;
        callCarView.setGoodInfo(goodInfoStr);
        // 其次，设置传递给其他页面的对象
        ExtraGoodInfoActivity extraGoodInfoActivity = new ExtraGoodInfoActivity();
        goodInfo = extraGoodInfoActivity.new GoodInfo();
        goodInfo.setName(goodName);
        goodInfo.setUnit(unit);
        goodInfo.setVolume(volume);
        goodInfo.setWeight(weight);
    }

    /**
     * 启动本界面，初始化列表，即直接启动这个界面就展示默认地址
     */
    public void initPage(){
        initShowOrHide();
        linkManFrom = callCarView.getDefault();
        areaModule = new AreaImpl();
        if(linkManFrom != null){
            areaFrom = areaModule.getAreaById(Integer.valueOf(linkManFrom.getArea()));
            // The receiver placeholder copies the shipper's area, so getAddress shows area-level
            // text for it instead of an empty string.
            if(linkManTo == null){
                linkManTo = new FrequentLinkMan();
                linkManTo.setName("");
                linkManTo.setPhone("");
                linkManTo.setAddress("");
                linkManTo.setAddressRemark("");
                linkManTo.setArea(linkManFrom.getArea());
                showToDetail();
            }
            showFromDetail();
        }else{
            WtUser user = WTUserManager.INSTANCE.getCurrentUser();
            // When no location area is available, the shipper gets an empty area string, and
            // getAddress then shows an empty address instead of parsing it.
            areaFrom = new GetUserLocation(context).getLocationArea();
            linkManFrom = new FrequentLinkMan();
            if (areaFrom == null) {
                linkManFrom.setArea("");
            } else {
                linkManFrom.setArea(areaFrom.getId() + "");
                linkManFrom.setLat(areaFrom.getLat());
                linkManFrom.setLng(areaFrom.getLng());
                linkManFrom.setAddress(areaFrom.getXian());
            }
            linkManFrom.setName(user.getLinkMan());
            linkManFrom.setPhone(user.getLinkPhone());
            if (linkManTo == null) {
                linkManTo = new FrequentLinkMan();
                linkManTo.setName("");
                linkManTo.setPhone("");
                linkManTo.setAddress("");
                linkManTo.setAddressRemark("");
                linkManTo.setArea(linkManFrom.getArea());
                showToDetail();
            }
            showFromDetail();
        }
    }

    /**
     * 初始化显示和隐藏的View
     */
    private void initShowOrHide(){
        callCarView.showFromAreaHint();
        callCarView.showToAreaHint();
        callCarView.hideFromAreaDetail();
        callCarView.hideToAreaDetail();
    }

    /**
     * 用重发的货源数据填充额外要求对象
     * @param followStr 服务类型，多个以-分隔
     * @param exstr 用户自己填的信息
     */
    private void initExtraRequire(String followStr,String exstr){
        ExtraRequirementActivity extraRequirementActivity = new ExtraRequirementActivity();
        extraRequirement = extraRequirementActivity.new ExtraRequirement();
        if(!TextUtils.isEmpty(followStr)){
            if(!followStr.contains("-")) {
                if (followStr.contains("跟车")) {
                    extraRequirement.setFollow(true);
                }
                if (followStr.contains("需要搬运")) {
                    extraRequirement.setPick(true);
                }
                if (followStr.contains("回单")) {
                    extraRequirement.setReturnOrder(true);
                }
                if (followStr.contains("板车")) {
                    extraRequirement.setFlatcar(true);
                }
                if (followStr.contains("拆装")) {
                    extraRequirement.setDismantle(true);
                }
            }else{
                List<String> list = Arrays.asList(followStr.split("-"));
                if(list.contains("跟车")){
                    extraRequirement.setFollow(true);
                }
                if(list.contains("需要搬运")){
                    extraRequirement.setPick(true);
                }
                if(list.contains("回单")){
                    extraRequirement.setReturnOrder(true);
                }
                if(list.contains("板车")){
                    extraRequirement.setFlatcar(true);
                }
                if(list.contains("拆装")){
                    extraRequirement.setDismantle(true);
                }
            }
            // The remark is stored only when followStr is non-empty; otherwise the object keeps
            // all flags false and its default remark.
            extraRequirement.setRemark(exstr);
        }
    }

    /**
     * 当重量单位改变的时候，设置相关参数
     */
    public void setUnit(int unit){
        this.unit = unit;
    }

    /**
     * 跳转到修改发货人地址信息
     */
    public void toOperateFrom(){
        toOperate(LongDistancePresenter.TARGET_IS_FROM);
    }

    /**
     * 跳转到修改收货人地址信息
     */
    public void toOperateTo(){
        toOperate(LongDistancePresenter.TARGET_IS_TO);
    }

    /**
     * 跳转去操作地址信息
     * @param where 目标（发货地或收货地）
     */
    private void toOperate(int where){
        Intent intent = new Intent();
        intent.setClass(context, LinkManOperateActivity.class);
        Bundle bd = new Bundle();
        bd.putInt("show_what", where);
        bd.putInt("from_where", SameTownPresenter.FROM_SAME_TOWN);
        if(where == LongDistancePresenter.TARGET_IS_FROM){
            if(linkManFrom != null){
                Gson gson = new Gson();
                bd.putString("linkman_from", gson.toJson(linkManFrom));
            }

        }else{
            if(linkManTo != null){
                Gson gson = new Gson();
                bd.putString("linkman_to", gson.toJson(linkManTo));
            }
        }
        intent.putExtras(bd);
        callCarView.toOperate(intent);
    }

    public void selectFromArea(){
        selectArea(LongDistancePresenter.TARGET_IS_FROM);
    }

    public void selectToArea(){
        selectArea(LongDistancePresenter.TARGET_IS_TO);
    }

    /**
     * 选择地址
     */
    private void selectArea(int where){
        Intent intent = new Intent();
        Bundle bd = new Bundle();
        bd.putInt("show_what", where);
        bd.putInt("from_where", SameTownPresenter.FROM_SAME_TOWN);
        intent.putExtras(bd);
        intent.setClass(context, LinkManActivity.class);
        callCarView.toLinkMan(intent);
    }

    /**
     * 解析选址返回参数
     */
    public void parserAreaInfoResult(Intent data){
        Bundle bd = data.getExtras();
        if(bd.getString("linkman_from")!=null){
            Gson gson = new Gson();
            linkManFrom = gson.fromJson(bd.getString("linkman_from"),FrequentLinkMan.class);
            areaFrom = areaModule.getAreaById(Integer.valueOf(linkManFrom.getArea()));
            if(linkManTo == null){
                linkManTo = new FrequentLinkMan();
                linkManTo.setName("");
                linkManTo.setPhone("");
                linkManTo.setAddress("");
                linkManTo.setAddressRemark("");
                linkManTo.setArea(linkManFrom.getArea());
                showToDetail();
            }
            showFromDetail();
        }
        if(bd.getString("linkman_to")!=null){
            Gson gson = new Gson();
            linkManTo = gson.fromJson(bd.getString("linkman_to"),FrequentLinkMan.class);
            areaTo = areaModule.getAreaById(Integer.valueOf(linkManTo.getArea()));
            if(linkManFrom == null){
                linkManFrom = new FrequentLinkMan();
                linkManFrom.setName("");
                linkManFrom.setPhone("");
                linkManFrom.setAddress("");
                linkManFrom.setAddressRemark("");
                linkManFrom.setArea(linkManTo.getArea());
                showFromDetail();
            }
            showToDetail();
        }
        getDistance();
    }

    /**
     * 计算距离
     */
    private void getDistance(){
        if(linkManFrom != null && linkManTo !=null){
            // The origin and destination latitudes are checked. Every coordinate must parse with
            // Double.valueOf, and a null or non-numeric value throws NumberFormatException.
            if(linkManFrom.getLat()== null || linkManFrom.getLat().equals("")){
                callCarView.showShortString("请完善发货地");
            }else if(linkManTo.getLat()== null || linkManTo.getLat().equals("")){
                callCarView.showShortString("请完善收货地");
            }else{
                callCarView.showProgressDialog("正在计算运送距离...");
                // Longitudes are not checked, so an empty or null lng with a present lat still
                // throws NumberFormatException from Double.valueOf.
                LatLng startPoint = new LatLng(Double.valueOf(linkManFrom.getLat()),Double.valueOf(linkManFrom.getLng()));
                LatLng endPoint = new LatLng(Double.valueOf(linkManTo.getLat()),Double.valueOf(linkManTo.getLng()));
                routePlanSearch.searchRoute(startPoint,endPoint);
            }
        }
    }

    /**
     * 展示修改后的发货人地址信息
     */
    private void showFromDetail(){
        callCarView.hideFromAreaHint();
        callCarView.showFromAreaDetail();
        callCarView.setFromAreaDetailText(getAddress(linkManFrom));
        callCarView.setFromAreaPersonName(linkManFrom.getName());
        callCarView.setFromAreaPersonPhone(linkManFrom.getPhone());
    }

    /**
     * 展示修改后的收货人地址信息
     */
    private void showToDetail(){
        callCarView.hideToAreaHint();
        callCarView.showToAreaDetail();
        callCarView.setToAreaDetailText(getAddress(linkManTo));
        callCarView.setToAreaPersonName(linkManTo.getName());
        callCarView.setToAreaPersonPhone(linkManTo.getPhone());
    }

    /**
     * Returns the formatted area plus the street address, falling back to the address remark only
     * when the address is empty; for example area text "AB" with address "C" gives "ABC", and with
     * an empty address and remark "D" gives "ABD".
     */
    private String getAddress(FrequentLinkMan linkMan){
        if(linkMan == null){
            return "";
        }else if(TextUtils.isEmpty(linkMan.getArea())){
            return "";
        }else{
            String address = areaAddress(linkMan);
            if(TextUtils.isEmpty(linkMan.getAddress())){
                if(TextUtils.isEmpty(linkMan.getAddressRemark())){
                    return address;
                }else{
                    return address + linkMan.getAddressRemark();
                }
            }else{
                return address + linkMan.getAddress();
            }
        }
    }

    /**
     * 地址
     */
    private String areaAddress(FrequentLinkMan linkMan) {
        int areaId = Integer.valueOf(linkMan.getArea());
        AreaImpl areaModule = new AreaImpl();
        Area area = areaModule.getAreaById(areaId);
        return AreaUtils.formatAreaInfo(area);
    }

    /**
     * 跳转到货物信息界面
     */
    public void toExtraGoodInfo(){
        Intent intent = new Intent().setClass(context,ExtraGoodInfoActivity.class);
        if(goodInfo != null){
            Bundle bd = new Bundle();
            Gson gson = new Gson();
            bd.putString("goodInfo",gson.toJson(goodInfo));
            intent.putExtras(bd);
        }
        callCarView.toGoodName(intent);
    }

    /**
     * 解析货物信息
     */
    public void parserGoodInfo(Intent intent){
        Bundle bd = intent.getExtras();
        if(bd != null){
            Gson gson = new Gson();
            goodInfo =gson.fromJson(bd.getString("goodInfo"),ExtraGoodInfoActivity.GoodInfo.class);
            String weight = "";
            String volume = "";
            String unitName = "";
            if(goodInfo.getUnit()==0){
                unitName = "公斤 ";
            }else{
                unitName = "吨  ";
            }
            if(!TextUtils.isEmpty(goodInfo.getWeight()) && !goodInfo.getWeight().equals("0")){
                weight = goodInfo.getWeight()+unitName;
            }
            if(!TextUtils.isEmpty(goodInfo.getVolume()) && !goodInfo.getVolume().equals("0")){
                volume = goodInfo.getVolume()+"立方米";
            }
            String goodInfoStr = goodInfo.getName()+" "+weight+" "+volume;
            goodName = goodInfo.getName();
            this.weight = goodInfo.getWeight();
            this.volume = goodInfo.getVolume();
            this.unit = goodInfo.getUnit();
            callCarView.setGoodInfo(goodInfoStr);
        }
    }

    /**
     * 跳转到选择车辆类型界面
     */
    public void toRequireType(){
        Intent intent = new Intent().setClass(context,SelectGoodNameActivity.class);
        intent.putExtra("show_what", SelectGoodNameActivity.REQUIRE_CAR_TYPE);
        intent.putExtra("checkId", carTypeCheckIdStr);
        callCarView.toRequireCarType(intent);
    }

    /**
     * 解析车辆类型
     */
    public void parserRequireType(Intent intent){
        carTypeCheckIdStr = intent.getStringExtra("good_name");
        String[] carTypeArray = context.getResources().getStringArray(R.array.requirement_car_type);
        if(!TextUtils.isEmpty(carTypeCheckIdStr)) {
            carTypeCheckId = Integer.valueOf(carTypeCheckIdStr);
            requireType = carTypeArray[carTypeCheckId];
            callCarView.setRequireType(requireType);
            getListData();
        }
    }

    public void setPayMethod(int payMethod){
        this.payMethod = payMethod;
    }

    /**
     * 获取同城叫车列表数据
     */
    private void getListData(){
        if(linkManFrom == null){
            return;
        }else if(linkManTo == null){
            return;
        }else if(TextUtils.isEmpty(requireType)){
            return;
        }else if(TextUtils.isEmpty(linkManFrom.getLat())){
            return;
        }else if(TextUtils.isEmpty(linkManTo.getLat())){
            return;
        }else if(TextUtils.isEmpty(requireType)){
            return;
        }
        initNewList();
    }

    /**
     * 进入界面，刷新列表数据
     */
    public void initNewList() {
        pid = 1;
        isLoadMore = false;
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }
        callCarView.showProgressDialog();
        getData();
    }

    /**
     * 加载更多列表数据
     */
    public void loadMoreList() {
        isLoadMore = true;
        pid += 1;
        callCarView.showProgressDialog();
        getData();
    }

    /**
     * Builds the query from the current page, the rounded distance, the car-type index and both
     * ends' areas and coordinates; callers must have checked that both contacts exist.
     */
    private void getData(){
        Map<String,String> params = new HashMap<>();
        params.put("pid",String.valueOf(pid));
        params.put("Distance",String.valueOf(distance));
        params.put("CarType",String.valueOf(carTypeCheckId));
        params.put("from_area",linkManFrom.getArea());
        params.put("to_area",linkManTo.getArea());
        params.put("flat",linkManFrom.getLat());
        params.put("flng",linkManFrom.getLng());
        params.put("tlat",linkManTo.getLat());
        params.put("tlng",linkManTo.getLng());
        sameCityCallCarModule.requestPriceTrialFromServer(params, new SameCityCallCarModule.OnPriceTrialListener() {

            @Override
            public void Success(List<SameCityPriceTrial> mlist) {
                // Rows are appended here, on the callback's thread, before the message is posted;
                // mHandler then hands the same list object to the view.
                list.addAll(mlist);
                Message message = mHandler.obtainMessage();
                message.what = GET_LIST_DATA_SUCCESS;
                mHandler.sendMessage(message);
            }

            @Override
            public void Failed(String failedString) {
                Message message = mHandler.obtainMessage();
                message.what = GET_LIST_DATA_FAILED;
                message.obj = failedString;
                mHandler.sendMessage(message);
            }

            @Override
            public void NetError(String errorString) {
                Message message = mHandler.obtainMessage();
                message.what = GET_LIST_DATA_FAILED;
                message.obj = errorString;
                mHandler.sendMessage(message);
            }

        });
    }

    /**
     * 跳转到额外要求界面
     */
    public void toExtraRequirement(){
        Intent intent = new Intent().setClass(context,ExtraRequirementActivity.class);
        if(extraRequirement != null){
            Bundle bd = new Bundle();
            Gson gson = new Gson();
            bd.putString("extraRequirement",gson.toJson(extraRequirement));
            intent.putExtras(bd);
        }
        callCarView.toExtraRequirement(intent);
    }

    /**
     * 重发订单的时候，直接处理额外要求信息成字符串展现在界面上
     */
    public void parserExtraRequirement(){
        extraStr = "";
        if(extraRequirement.isFollow()){
            extraStr +="跟车、";
        }
        if(extraRequirement.isPick()){
            extraStr +="需要搬运、";
        }
        if(extraRequirement.isReturnOrder()){
            extraStr +="回单、";
        }
        if(extraRequirement.isFlatcar()){
            extraStr +="板车、";
        }
        if(extraRequirement.isDismantle()){
            extraStr +="拆装、";
        }
        if(!TextUtils.isEmpty(extraStr)){
            extraStr = extraStr.substring(0,extraStr.length()-1);
        }
        extraStr +=" "+extraRequirement.getRemark();
        callCarView.setExtraRequirement(extraStr.trim());
    }

    /**
     * 额外要求被赋值，用户在额外要求界面点击确定按钮时，返回的intent，将内容set到界面上
     */
    public void parserExtraRequirement(Intent intent){
        extraStr = "";
        Bundle bd = intent.getExtras();
        Gson gson = new Gson();
        extraRequirement =gson.fromJson(bd.getString("extraRequirement"),ExtraRequirementActivity.ExtraRequirement.class);
        if(extraRequirement.isFollow()){
            extraStr +="跟车、";
        }
        if(extraRequirement.isPick()){
            extraStr +="需要搬运、";
        }
        if(extraRequirement.isReturnOrder()){
            extraStr +="回单、";
        }
        if(extraRequirement.isFlatcar()){
            extraStr +="板车、";
        }
        if(extraRequirement.isDismantle()){
            extraStr +="拆装、";
        }
        if(!TextUtils.isEmpty(extraStr)){
            extraStr = extraStr.substring(0,extraStr.length()-1);
        }
        extraStr +=" "+extraRequirement.getRemark();
        callCarView.setExtraRequirement(extraStr.trim());
    }

    /**
     * 发布叫车
     */
    public void publishCallCar(){
        if(paramsIllegal()){
            return;
        }else if(linkManFrom == null){
            return;
        }else if(linkManTo == null){
            return;
        }else if(!(areaFrom.getSheng()+areaFrom.getShi()).equals((areaTo.getSheng()+areaTo.getShi()))){
            return;
        }
        HashMap<String, String> tempMap = new HashMap<String, String>();
        tempMap.put("from_area", areaFrom.getId() + "");
        // An empty street address falls back to province plus city, so the detail field is never
        // blank for a resolved area.
        if (TextUtils.isEmpty(linkManFrom.getAddress())) {
            tempMap.put("detailFromArea",  areaFrom.getSheng() + areaFrom.getShi());
        } else {
            tempMap.put("detailFromArea", linkManFrom.getAddress());
        }
        tempMap.put("huo_contact", linkManFrom.getName());
        tempMap.put("huo_phone", linkManFrom.getPhone());
        // Shipper coordinates fall back to the area's only when the latitude is null, while
        // receiver coordinates fall back only when the longitude is null.
        if(linkManFrom.getLat()==null){
            tempMap.put("flng", areaFrom.getLng());
            tempMap.put("flat", areaFrom.getLat());
        }else{
            tempMap.put("flng", linkManFrom.getLng());
            tempMap.put("flat", linkManFrom.getLat());
        }
        tempMap.put("to_area", areaTo.getId() + "");
        if (TextUtils.isEmpty(linkManTo.getAddress())) {
            tempMap.put("detailToArea",  areaTo.getSheng() + areaTo.getShi());
        } else {
            tempMap.put("detailToArea", linkManTo.getAddress());
        }

        tempMap.put("huo_contact_to", linkManTo.getName());
        tempMap.put("huo_phone_to", linkManTo.getPhone());
        if(linkManTo.getLng()==null){
            tempMap.put("tlng", areaTo.getLng());
            tempMap.put("tlat", areaTo.getLat());
        }else{
            tempMap.put("tlng", linkManTo.getLng());
            tempMap.put("tlat", linkManTo.getLat());
        }
        // 货物信息
        if(!TextUtils.isEmpty(goodName)) {
            tempMap.put("goods_name", goodName);
            tempMap.put("huounit", unit + "");
        }
        if(!TextUtils.isEmpty(weight)) {
            tempMap.put("weight", weight);
        }
        if(!TextUtils.isEmpty(volume)) {
            tempMap.put("tiji", volume);
        }
        // 指定承运商
        if(!callCarView.getCheckCar().equals("")) {
            tempMap.put("ChengYun_id", callCarView.getCheckCar());
            tempMap.put("payType", String.valueOf(payMethod));
        }
        // 支付对象
        if(!callCarView.getCarCustId().equals("")) {
            tempMap.put("CY_Custs_id", callCarView.getCarCustId());
        }
        // 用车类型
        tempMap.put("orderCarType", String.valueOf(orderCarType));
        // 预约用车
        if(orderCarType == 1){
            tempMap.put("orderCarTime", callCarView.getDateTimeTag());
        }
        // 额外要求
        if(!getOtherNeed(extraRequirement).equals("")) {
            tempMap.put("otherNeed", getOtherNeed(extraRequirement));
        }
        // 托运时说明
        if(extraRequirement != null ) {
            tempMap.put("shuoming",extraRequirement.getRemark());
        }
        // 车辆类型
        tempMap.put("cheType", requireType);
        // 运输距离
        tempMap.put("distance", String.valueOf(distance));
        // 价格，取自选中车辆的试算结果
        if(!TextUtils.isEmpty(callCarView.getCheckPosition())){
            tempMap.put("price", list.get(Integer.valueOf(callCarView.getCheckPosition())).getCalcPrice());
        }

        callCarView.showProgressDialog();
        goodsSourceModule.publishCallCarGood(tempMap,new IGoodsSourceModule.OnGetResponseDataListener() {

            @Override
            public void Success(String result) {
                Message message = mHandler.obtainMessage();
                message.what = PUBLISH_GOOD_SUCCESS;
                mHandler.sendMessage(message);
            }

            @Override
            public void Failed(String result) {
                Message message = mHandler.obtainMessage();
                message.what = PUBLISH_GOOD_FAILED;
                mHandler.sendMessage(message);
            }

        });
    }

    public void setOrderCarType(int i){
        this.orderCarType = i;
    }

    /**
     * 得到所有额外要求的前缀字符串
     */
    private String getOtherNeed(ExtraRequirementActivity.ExtraRequirement extra) {
        String otherNeed = "";
        if (extra != null) {
            if (extra.isFollow()) {
                otherNeed += "0" + ";";
            }
            if (extra.isPick()) {
                otherNeed += "1" + ";";
            }
            if (extra.isReturnOrder()) {
                otherNeed += "2" + ";";
            }
            if (extra.isFlatcar()) {
                otherNeed += "3" + ";";
            }
            if (extra.isDismantle()) {
                otherNeed += "4" + ";";
            }
            if(otherNeed.length()>0) {
                otherNeed = otherNeed.substring(0, otherNeed.length() - 1);
            }
        }
        return otherNeed;
    }

    /**
     * Created while the presenter is constructed, so with the no-argument constructor messages run
     * on that thread's looper; every network callback routes view updates through here.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PUBLISH_GOOD_SUCCESS:
                    callCarView.dismissProgressDialog();
                    callCarView.toManager();
                    break;
                case PUBLISH_GOOD_FAILED:
                    callCarView.dismissProgressDialog();
                    // The positive "是" button only closes the dialog, leaving the form filled in
                    // so the user can submit again; "否" also closes the screen.
                    callCarView.showDialog("发布失败", "发布失败，是否重发?", 1, "否", "是", new SampleDialog.OnClickListener() {
                        @Override
                        public void onPositive() {
                            callCarView.dismissDialog();
                            // 什么都不做
                        }
                        @Override
                        public void onNegative() {
                            callCarView.dismissDialog();
                            // 返回上一级
                            callCarView.finishThis();
                        }
                    });
                    break;
                case GET_LIST_DATA_SUCCESS:
                    callCarView.dismissProgressDialog();
                    // A first page replaces the view's list, while a load-more passes the
                    // accumulated list and shows a completion toast.
                    if(isLoadMore){
                        callCarView.showMoreCar(list);
                    }else {
                        callCarView.initCarList(list);
                    }
                    if(isLoadMore){
                        callCarView.showShortString("已加载完毕");
                    }
                    break;
                case GET_LIST_DATA_FAILED:
                    callCarView.dismissProgressDialog();
                    // A failed first page clears the list shown. A failed load-more instead steps
                    // pid back, so the next load-more asks for the same page again; for example a
                    // failed page 3 leaves pid at 2.
                    if(!isLoadMore){
                        callCarView.showShortString("没有匹配到车辆");
                        list.clear();
                        callCarView.initCarList(list);
                    }else{
                        pid -= 1;
                    }
                    break;
            }
        }
    };

    /**
     * 检测用户输入参数的完整性和合法性
     */
    private boolean paramsIllegal() {
        if (TextUtils.isEmpty(requireType)) {
            callCarView.showShortString("请选择需求车型");
            return true;
        } else if (areaFrom == null) {
            callCarView.showShortString("请选择发货地");
            return true;
        } else if (areaTo == null) {
            callCarView.showShortString("请选择收货地");
            return true;
        } else if (areaFrom.getShi() == null) {
            callCarView.showShortString("请选择发货地");
            return true;
        } else if (areaTo.getShi() == null) {
            callCarView.showShortString("请选择收货地");
            return true;
        } else if(!areaFrom.getShi().equals(areaTo.getShi())){
            callCarView.showShortString("请选择相同的城市");
            return true;
        } else{
            return false;
        }
    }
}
