/*
 * Drives a long-distance freight publishing form: it keeps the chosen origin and destination areas
 * with their contacts, the goods name, weight unit, car type and length, loading time and remarks,
 * and pushes display text to the ILongDistanceView. Whenever both areas are known it asks
 * WTRoutePlanSearch for a route, and the mileage listener set in the constructor stores the
 * rounded distance that publishing later sends. initPage fills the origin from a default contact,
 * the user profile and the device location, while initOnceAgain refills every field from an
 * earlier GoodsSource. publishGoodSource validates the fields in a fixed order, builds the request
 * map and hands the outcome to mHandler, which drives the view on the handler's looper.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutgood.view.ILongDistanceView;
import com.velmenex.asproject.wutongphxxb.abouttool.SelectAreaNewActivity;
import com.velmenex.asproject.wutongphxxb.baidumap.baidu.BTLocation;
import com.velmenex.asproject.wutongphxxb.baidumap.baidu.WTRoutePlanSearch;
import com.velmenex.asproject.wutongphxxb.bean.FrequentLinkMan;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.biz.AreaImpl;
import com.velmenex.asproject.wutongphxxb.biz.GoodsSourceImpl;
import com.velmenex.asproject.wutongphxxb.biz.IAreaModule;
import com.velmenex.asproject.wutongphxxb.biz.IGoodsSourceModule;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.StringUtils;
import com.velmenex.asproject.wutongphxxb.view.SampleDialog;

import java.math.BigDecimal;
import java.util.HashMap;

public class LongDistancePresenter {

    public static int FROM_LONG_DISTANCE;

    private Context context;

    /**
     * Rounded mileage string written by the route listener; it stays null until a route result
     * arrives, and publishing then leaves it out.
     */
    private String distance;        //距离
    private String carType;         //车辆类型
    private String carlengthPush;               //车辆长度
    /**
     * Starts empty, so a Loadingtime value is sent even when no time was chosen.
     */
    private String Loadingtime = "";       //用车时间
    private String mremarksText = "";   //说明文字的字段
    private String goodName;        //货物名称
    /**
     * NormalPrice reads 0 as kilograms and 1 as tonnes; this field is changed only through
     * setUnit.
     */
    private int unit;               //运送单位

    /**
     * Sent unchanged as isNewCheChang with every publish.
     */
    private String isNewCheChang = "1";//是否新车长

    private ILongDistanceView longDistanceView;

    /**
     * Null until an area is chosen or restored; publishGoodSource rejects the form while either
     * one is null.
     */
    private Area areaFrom;
    private Area areaTo;

    private FrequentLinkMan linkManFrom;
    private FrequentLinkMan linkManTo;


    private IAreaModule areaModule;

    /**
     * Taken from the location cached in MyApplication or from a one-shot BTLocation fix.
     */
    private BDLocation bdLocation;
    private MyApplication app;

    /**
     * Created in the constructor so its mileage listener is in place before any loadDistance call.
     */
    private WTRoutePlanSearch routePlanSearch;

    /**
     * Passed with the area-picker intent to mark whether the result is for the origin or the
     * destination.
     */
    public static int TARGET_IS_FROM = 16;
    public static int TARGET_IS_TO = 17;

    //发布情况下的handler
    private final int PARAMS_ILLEGAL = 11;        //参数有误
    private final int PUBLISH_SUCCESS = 0;        //发布成功
    private final int PUBLISH_FAILED = 1;         //发布失败

    public LongDistancePresenter(Context context, ILongDistanceView longDistanceView) {
        this.context = context;
        this.longDistanceView = longDistanceView;
        routePlanSearch = new WTRoutePlanSearch(context);
        routePlanSearch.setOnGetMileageListener(new WTRoutePlanSearch.onGetMileageListener() {

            @Override
            public void onGetMileage(double mileage) {
                longDistanceView.dismissProgressDialog();
                // new BigDecimal(double) takes the exact binary value and rounds it half up to two
                // decimals, then goes back through double so trailing zeros drop: 123.456 gives
                // "123.46", 12.5 stays "12.5", and 2.675, stored just below itself, gives "2.67".
                BigDecimal b = new BigDecimal(mileage);
                distance = String.valueOf(b.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
                longDistanceView.showDiatance(distance);
            }

            @Override
            public void onGetMileageFailed() {
                // Only closes the progress dialog and toasts; any distance from an earlier route
                // is kept.
                longDistanceView.dismissProgressDialog();
                longDistanceView.showShortString("计算距离失败了，请检查您的网络");
            }
        });
    }

    //处理发布结果的handler
    private Handler mHandler = new Handler() {
        // The no-argument Handler is bound to the looper of the thread that builds the presenter,
        // so all view updates for publish results run there.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                /**
                 * 发布成功
                 */
                case PUBLISH_SUCCESS:
                    longDistanceView.dismissProgressDialog();
                    longDistanceView.toManager();
                    break;
                /**
                 * 发布失败
                 */
                case PUBLISH_FAILED:
                    longDistanceView.dismissProgressDialog();
                    String msgFail = (String) msg.obj;

                    // msg.obj carries the failure text from the publish callback; when it is null,
                    // the default text asks whether to resend.
                    if (msg.obj != null) {
                        msgFail = (String) msg.obj;
                    } else {
                        msgFail = "发布失败，是否重发?";
                    }
                    // The positive callback only closes the dialog and leaves the form as filled,
                    // while the negative one also finishes the screen.
                    longDistanceView.showDialog("发布失败", msgFail, 1, "否", "是",
                            new SampleDialog.OnClickListener() {
                                @Override
                                public void onPositive() {
                                    longDistanceView.dismissDialog();
                                }

                                @Override
                                public void onNegative() {
                                    longDistanceView.dismissDialog();
                                    longDistanceView.finishThis();
                                }
                            }
                    );
                    break;
                /**
                 * 参数有误
                 */
                case PARAMS_ILLEGAL:
                    // paramsIllegal always attaches text, so this fallback shows only for a
                    // message posted without obj.
                    String msgFailed = "Params Illegal.";
                    if (msg.obj != null) {
                        msgFailed = (String) msg.obj;
                    }
                    longDistanceView.showShowShortToast(msgFailed);
                    break;
            }
        }
    };

    //再次发布
    public void initOnceAgain(GoodsSource good) {
        //初始化发货地，收货地
        areaFrom = new AreaImpl().getAreaById(good.getFrom_area());
        // Both areas are looked up by their stored ids, and both contacts are rebuilt from the
        // stored names, phones and detail addresses, each passed through StringUtils.StringDeal.
        areaTo = new AreaImpl().getAreaById(good.getTo_area());
        linkManFrom = new FrequentLinkMan();
        linkManTo = new FrequentLinkMan();

        //初始化发货人收货人
        linkManFrom.setName(StringUtils.StringDeal(good.getHuo_contact()));
        linkManFrom.setPhone(StringUtils.StringDeal(good.getHuo_phone()));
        linkManFrom.setAddress(StringUtils.StringDeal(good.getFrom_detail_address()));
        linkManFrom.setArea(String.valueOf(good.getFrom_area()));

        linkManTo.setName(StringUtils.StringDeal(good.getDaoHuo_contact()));
        linkManTo.setPhone(StringUtils.StringDeal(good.getDaoHuo_phone()));
        linkManTo.setAddress(StringUtils.StringDeal(good.getTo_detail_address()));
        linkManTo.setArea(String.valueOf(good.getTo_area()));

        // loadDistance requests the route now that both areas are set, unless a lookup gave null
        // or an area whose getSheng() is null.
        longDistanceView.setFromAreaDetailText(getAddress(linkManFrom));
        longDistanceView.setToAreaDetailText(getAddress(linkManTo));
        loadDistance();

        //货物名称
        goodName = StringUtils.StringDeal(good.getGoods_name());
        longDistanceView.setGoodName(goodName);

        String huounits = StringUtils.StringDeal(good.getHuounit());
        String tiji = StringUtils.StringDeal(good.getTiji());
        // A stored volume of "0" counts as not entered, so the volume field is left untouched.
        if (!TextUtils.isEmpty(tiji)) {
            if (!tiji.equals("0")) {
                longDistanceView.setGoodVolume(tiji);
            }
        }
        String weightText = StringUtils.StringDeal(good.getZaizhong());
        String weight = "";
        // The string from dealWeightStr decides the unit: a 公斤 suffix selects unit text "0",
        // anything else is treated as tonnes with "1", and the suffix is stripped before the
        // weight is shown.
        if(StringUtils.dealWeightStr(huounits,weightText).contains("公斤")){
            weight = StringUtils.dealWeightStr(huounits,weightText).replace("公斤", "");
            longDistanceView.setGoodUnit("0");
        } else{
            weight = StringUtils.dealWeightStr(huounits,weightText).replace("吨", "");
            longDistanceView.setGoodUnit("1");

        }
        longDistanceView.setGoodWeight(weight);

        // getCarType supplies the type text shown after the length; carType and carlengthPush hold
        // the values sent with a later publish.
        String carlength = good.getCarType();
        if(TextUtils.isEmpty(carlength)){
            longDistanceView.setCarRequirement("");
            // The expected price and the remarks are still restored below.
        }else{
            String[] arrayCarLength = StringUtils.getCarTypeArray(carlength);
            carType = StringUtils.getCarTypePush(carlength,context);

            carlengthPush = good.getCarLength();
            String length = StringUtils.getCarLengthShow(carlengthPush);
            if(TextUtils.isEmpty(length)){
                longDistanceView.setCarRequirement("");
                // An empty display length keeps carType and carlengthPush, and the price and
                // remarks are still restored below.
            }else{
                String[] arrayLength = StringUtils.getSelectCarLengthArray(carlengthPush);
                longDistanceView.setCarRequirement(length+"米，"+carlength);
                longDistanceView.setSelectTypeLengthArray(arrayCarLength,arrayLength);
            }

        }

        // A stored price of "0" is not restored, leaving the view's price field as it was.
        String exceptPrice = good.getHuo_freight_rates();
        if (!TextUtils.isEmpty(exceptPrice)) {
            if (!exceptPrice.equals("0")) {
                longDistanceView.setExceptPrice(StringUtils.StringDeal(exceptPrice));
            }
        }

        //发货说明
        mremarksText = good.getShuo_ming();
        // The raw remark is kept in mremarksText for publishing, while a converted form is what
        // the user sees.
        String remarkShow = StringUtils.RemarkTransShowString(mremarksText);
        longDistanceView.setRemark(remarkShow);
        longDistanceView.setPublishRemark(mremarksText);
    }

    //发货页面的初始化
    public void initPage() {
        // The origin contact comes from the view's default; failing that, it is built from the
        // current user's area and contact details, and with no user or no user area the method
        // stops before any location lookup.
        longDistanceView.hideFromAreaDetail();
        longDistanceView.hideToAreaDetail();

        linkManFrom = longDistanceView.getDefault();//发货人

        areaModule = new AreaImpl();
        if (linkManFrom != null) {
            // Integer.valueOf throws NumberFormatException if the stored area is not a whole
            // number.
            areaFrom = areaModule.getAreaById(Integer.valueOf(linkManFrom.getArea()));
        } else {
            WtUser personalInfor = WTUserManager.INSTANCE.getCurrentUser();
            if (personalInfor == null) {
                return;
            }
            if (TextUtils.isEmpty(personalInfor.getArea())) {
                return;
            }
            areaFrom = areaModule.getAreaById(Integer.valueOf(personalInfor.getArea()));
            linkManFrom = new FrequentLinkMan();
            linkManFrom.setArea("" + areaFrom.getId());
            linkManFrom.setLat(areaFrom.getLat());
            linkManFrom.setLng(areaFrom.getLng());

            linkManFrom.setName(personalInfor.getLinkMan());
            linkManFrom.setPhone(personalInfor.getLinkPhone());
            linkManFrom.setAddress(personalInfor.getDetail_address());
        }

        // Runs last and replaces the origin area, coordinates and address with the located ones,
        // keeping the contact's name and phone.
        getCurrentLocation();
    }


    /**
     * Depends on areaModule and linkManFrom having been set by initPage. A location cached in
     * MyApplication is used at once; otherwise a BTLocation is started and stopped on its first
     * success.
     */
    private void getCurrentLocation() {
        app = (MyApplication) context.getApplicationContext();
        bdLocation = app.getBdLocation();
        if (bdLocation == null) {
            final BTLocation btLocation = new BTLocation(context);
            btLocation.setSetBTLocation(new BTLocation.setBTLocation() {
                @Override
                public void succeed(BDLocation vo) {
                    btLocation.stop();
                    bdLocation = vo;
                    areaFrom = areaModule.convertLocation2Area(bdLocation);
                    linkManFrom.setArea(StringUtils.StringDeal(""+areaFrom.getId()));
                    linkManFrom.setLat(StringUtils.StringDeal(areaFrom.getLat()));
                    linkManFrom.setLng(StringUtils.StringDeal(areaFrom.getLng()));
                    linkManFrom.setAddress(StringUtils.StringDeal(areaFrom.getXian()));
                    longDistanceView.setFromAreaDetailText(StringUtils.StringDeal(getAddress(linkManFrom)));
                }

                @Override
                public void failed() {
                    // On failure, the origin text shows whatever linkManFrom already holds.
                    longDistanceView.setFromAreaDetailText(StringUtils.StringDeal(getAddress(linkManFrom)));
                }
            });
            btLocation.start();
        } else {
            areaFrom = areaModule.convertLocation2Area(bdLocation);
            linkManFrom.setArea(StringUtils.StringDeal(""+areaFrom.getId()));
            linkManFrom.setLat(StringUtils.StringDeal(areaFrom.getLat()));
            linkManFrom.setLng(StringUtils.StringDeal(areaFrom.getLng()));
            linkManFrom.setAddress(StringUtils.StringDeal(areaFrom.getXian()));
            getAddress(linkManFrom);
            longDistanceView.setFromAreaDetailText(StringUtils.StringDeal(getAddress(linkManFrom)));
        }
    }

    /**
     * Read by NormalPrice and sent as huounit.
     */
    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void selectNewAreaFrome() {
        newSelectArea(TARGET_IS_FROM);
    }

    public void selectNewAreaTo() {
        newSelectArea(TARGET_IS_TO);
    }

    /**
     * Opens SelectAreaNewActivity through the view, passing target along with the intent.
     */
    private void newSelectArea(int target) {
        Intent intent = new Intent();
        intent.setClass(context, SelectAreaNewActivity.class);
        longDistanceView.startNewResultForAreaInfor(intent, target);
    }

    /**
     * Parses the Area JSON stored under "selectedArea". An existing origin contact keeps its name
     * and phone, and only its area, coordinates and address change.
     */
    public void getFromArea(Intent data) {
        String areaString = data.getStringExtra("selectedArea");
        Gson gson = new Gson();
        areaFrom = gson.fromJson(areaString, Area.class);
        //初始化发货人
        if (linkManFrom == null) {
            linkManFrom = new FrequentLinkMan();
        }
        linkManFrom.setArea("" + areaFrom.getId());
        linkManFrom.setLat(areaFrom.getLat());
        linkManFrom.setLng(areaFrom.getLng());
        linkManFrom.setAddress(areaFrom.getXian());
        longDistanceView.setFromAreaDetailText(getAddress(linkManFrom));

        loadDistance();
    }

    /**
     * Unlike the origin, a new contact is made on every pick, so any destination name or phone
     * restored earlier is dropped.
     */
    public void getToArea(Intent data) {
        String areaString = data.getStringExtra("selectedArea");
        Gson gson = new Gson();
        areaTo = gson.fromJson(areaString, Area.class);
        linkManTo = new FrequentLinkMan();

        //初始化收货人
        linkManTo.setArea("" + areaTo.getId());
        linkManTo.setLat(areaTo.getLat());
        linkManTo.setLng(areaTo.getLng());
        linkManTo.setAddress(areaTo.getXian());

        longDistanceView.setToAreaDetailText(getAddress(linkManTo));

        loadDistance();
    }

    /**
     * Does nothing until both areas are known with a non-null getSheng(). Coordinates are parsed
     * with Double.valueOf, so a null or non-numeric lat or lng throws. The mileage arrives later
     * through the listener set in the constructor.
     */
    private void loadDistance() {
        if (areaFrom == null) return;
        if (areaTo == null) return;
        if (areaFrom.getSheng() == null) return;
        if (areaTo.getSheng() == null) return;

        LatLng latLngFrom = new LatLng(Double.valueOf(areaFrom.getLat()), Double.valueOf(areaFrom.getLng()));
        LatLng latLngTo = new LatLng(Double.valueOf(areaTo.getLat()), Double.valueOf(areaTo.getLng()));

        routePlanSearch.searchRoute(latLngFrom, latLngTo);
    }

    /**
     * Returns "" for a missing contact or an empty area id, so the view gets blank text instead of
     * a failed lookup.
     */
    private String getAddress(FrequentLinkMan linkMan) {
        if (linkMan == null) return "";
        if (TextUtils.isEmpty(linkMan.getArea())) return "";
        return areaAddress(linkMan);
    }

    /**
     * Looks the area up again by id instead of reusing areaFrom or areaTo.
     */
    private String areaAddress(FrequentLinkMan linkMan) {
        int area = Integer.valueOf(linkMan.getArea());
        return AreaUtils.formatAreaInfoNoXian(new AreaImpl().getAreaById(area));
    }

    //保存货物名称
    public void saveGoodName(Intent data) {
        // Sent as goods_name; publishGoodSource rejects a null or empty value.
        goodName = data.getStringExtra("good_name");
        longDistanceView.setGoodName(goodName);
    }

    //保存车辆需求
    public void saveCarRequirement(Intent data) {
        // The push values are stored even when the display strings are empty, so the carType check
        // at publish depends on the cartypePush extra, not on the text shown. A missing
        // cartypeShow or carlengthShow extra makes equals throw NullPointerException.
        carlengthPush = data.getStringExtra("carlengthPush");
        carType = data.getStringExtra("cartypePush");

        String carlengthShow = data.getStringExtra("carlengthShow");
        String cartypeShow = data.getStringExtra("cartypeShow");

        String[] selectType = data.getStringArrayExtra("selectTypeArray");
        String[] selectLength = data.getStringArrayExtra("selectLengthArray");

        if (cartypeShow.equals("")) {
            longDistanceView.setCarRequirement("");
        } else if (carlengthShow.equals("")) {
            longDistanceView.setCarRequirement("");
        } else {
            longDistanceView.setCarRequirement(carlengthShow + "米，" + cartypeShow);
            longDistanceView.setSelectTypeLengthArray(selectType, selectLength);
        }
    }

    //获取用车时间
    public void getCarUserTime(String content) {
        // Sent as Loadingtime on publish.
        this.Loadingtime = content;


    }

    //获取发货说明
    public void setRemarksText(String remarksText) {
        // Sent as shuoming on publish.
        this.mremarksText = remarksText;
    }

    //发布货源
    public void publishGoodSource() {
        // Checks run in this order, and the first failure posts its text through paramsIllegal and
        // returns, so only one error shows per attempt.
        if (areaFrom == null) {
            paramsIllegal("请选择发货地");
            return;
        }
        if (areaTo == null) {
            paramsIllegal("请选择收货地");
            return;
        }
        if (goodName == null) {
            paramsIllegal("请选择货物名称");
            return;
        }else{
            if(goodName.equals("")){
                paramsIllegal("请选择货物名称");
                return;
            }
        }
        // Weight, volume and price are read from the view on each call rather than kept in fields.
        if(longDistanceView.getGoodWeight().equals("")&&longDistanceView.getGoodVolume().equals("")){
            paramsIllegal("货物重量和体积至少填写一项");
            return;
        }

        if (!NormalPrice(longDistanceView.getGoodWeight(), unit, longDistanceView.getGoodVolume())) {
            paramsIllegal("请输入合理的运价");
            return;
        }

        if (TextUtils.isEmpty(carType)) {
            paramsIllegal("请选择车辆需求");
            return;
        }
        // Compares ids only, so two separate Area objects for the same place are still rejected.
        if (areaFrom.getId() == areaTo.getId()) {
            paramsIllegal("发货地和收货地不能是同一个地点");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("from_area", "" + areaFrom.getId());
        // Origin contact fields are sent as they are, while the destination name and phone fall
        // back to "" when empty.
        params.put("detailFromArea", linkManFrom.getAddress());
        params.put("huo_contact", linkManFrom.getName());
        params.put("huo_phone", linkManFrom.getPhone());
        params.put("flng", areaFrom.getLng());
        params.put("flat", areaFrom.getLat());

        params.put("to_area", "" + areaTo.getId());
        params.put("detailToArea", linkManTo.getAddress());
        if(TextUtils.isEmpty(linkManTo.getName())){
            params.put("huo_contact_to", "");
        }else{
            params.put("huo_contact_to", linkManTo.getName());
        }
        if(TextUtils.isEmpty(linkManTo.getPhone())){
            params.put("huo_phone_to", "");
        }else{
            params.put("huo_phone_to", linkManTo.getPhone());
        }
        params.put("tlng", areaTo.getLng());
        params.put("tlat", areaTo.getLat());

        // Left out if no route result has arrived yet.
        if (!TextUtils.isEmpty(distance)) {
            params.put("distance", distance);
        }
        params.put("goods_name", goodName);
        params.put("huounit", "" + unit);

        params.put("weight",longDistanceView.getGoodWeight());
        params.put("tiji", longDistanceView.getGoodVolume());

        // 面议 is sent as price 0.
        if(longDistanceView.getExceptPrice().equals("面议")){
            params.put("qwYunjia", "0");
        }else{
            params.put("qwYunjia", longDistanceView.getExceptPrice());
        }

        if (carlengthPush != null) {
            params.put("cheChang", carlengthPush);
        }
        params.put("isNewCheChang", isNewCheChang);

        if (carType != null) {
            params.put("cheType", carType);
        }
        if (Loadingtime != null) {
            params.put("Loadingtime", Loadingtime);
        }
        params.put("shuoming", mremarksText);

        // The dialog stays open until mHandler handles the success or failure message.
        longDistanceView.showProgressDialog();
        //开始发布
        new GoodsSourceImpl(context).publishLongDistanceGood(params, new IGoodsSourceModule.OnGetResponseDataListener() {
            @Override
            public void Success(String resultSource) {
                // Both callbacks only post messages, so the view is updated on mHandler's looper
                // whatever thread the module calls back on.
                Message messageSuccess = mHandler.obtainMessage();
                messageSuccess.what = PUBLISH_SUCCESS;
                messageSuccess.obj = resultSource;
                mHandler.sendMessage(messageSuccess);
            }

            @Override
            public void Failed(String failEntity) {
                Message messageFail = new Message();
                messageFail.what = PUBLISH_FAILED;
                messageFail.obj = failEntity;
                mHandler.sendMessage(messageFail);
            }
        });

    }

    //发布货源时的参数检查
    private void paramsIllegal(String failEntity) {
        // Posted rather than calling the view directly, so the toast appears after the current
        // call returns.
        Message messageFail = mHandler.obtainMessage();
        messageFail.what = PARAMS_ILLEGAL;
        messageFail.obj = failEntity;
        mHandler.sendMessage(messageFail);
    }


    /**
     * 运价检查：重量不超过100公斤、1吨（或只填体积且不超过1）时运价不低于50，
     * 超过时运价不低于100
     * 结果返回true，false
     */
    private boolean NormalPrice(String weight, int unit, String volume){
        // Any weight with unit 0 or 1 is checked first; volume is checked only when weight is
        // empty. Double.parseDouble throws NumberFormatException on non-numeric text.
        String price = longDistanceView.getExceptPrice();
        // A negotiable price is treated like an empty one.
        if ("面议".equals(price)) {
            price = "";
        }
        if(!TextUtils.isEmpty(weight)&&!TextUtils.isEmpty(price)){
            if(unit == 0){
                // Example: unit 0, weight "150", price "80": 150 > 100 and 80 < 100, so the result
                // is false; the same price with weight "100" passes.
                if(Double.parseDouble(weight)<=100){
                    if(Double.parseDouble(price)<50){
                        return false;
                    }else{
                        return true;
                    }
                }else{
                    // Only a weight that parses to NaN fails both comparisons and reaches the true
                    // below.
                    if(Double.parseDouble(weight)>100){
                        if(Double.parseDouble(price)<100){
                            return false;
                        }else{
                            return true;
                        }
                    }else{
                        return true;
                    }
                }
            }
            else if(unit == 1){
                // Tonnes: up to 1 needs a price of at least 50, above 1 at least 100.
                if(Double.parseDouble(weight)<=1){
                    if(Double.parseDouble(price)<50){
                        return false;
                    }else{
                        return true;
                    }
                }else{
                    if(Double.parseDouble(weight)>1){
                        if(Double.parseDouble(price)<100){
                            return false;
                        }else{
                            return true;
                        }
                    }else{
                        return true;
                    }
                }
            }
        }

        // With no weight, volume uses the same boundary of 1. A weight given with a unit other
        // than 0 or 1 skips every check and passes at the end.
        if(TextUtils.isEmpty(weight)){
            if(!TextUtils.isEmpty(volume)&&!TextUtils.isEmpty(price)){
                if(Double.parseDouble(volume)<=1){
                    if(Double.parseDouble(price)<50){
                        return false;
                    }else{
                        return true;
                    }
                }else{
                    if(Double.parseDouble(volume)>1){
                        if(Double.parseDouble(price)<100){
                            return false;
                        }else{
                            return true;
                        }
                    }else{
                        return true;
                    }
                }
            }else{
                // With no volume or no price there is nothing to compare, so the form passes.
                return true;
            }
        }

        return true;
    }
}
