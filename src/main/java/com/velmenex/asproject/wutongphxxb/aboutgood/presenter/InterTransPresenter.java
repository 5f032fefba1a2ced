/*
 * Collects the fields of an international freight listing from picker screens and the view, checks
 * them, and sends them as a parameter map through GoodsSourceImpl.publishInterGood. Each select or
 * chose method builds an Intent for a picker and hands it to the view to start, and the matching
 * get method reads the picker's result into a field and echoes it to the view. publishGoodSource
 * then reads weight, volume and pallet type from the view, validates in a fixed order and maps the
 * pallet type to an Action code. Validation errors and network results all go through mHandler,
 * whose handleMessage updates the view.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.mobstat.StatService;
import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutgood.SelectAreaInterActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.SelectTransTypeActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.view.IInterTransView;
import com.velmenex.asproject.wutongphxxb.baidumap.baidu.BTLocation;
import com.velmenex.asproject.wutongphxxb.bean.FrequentLinkMan;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.biz.GoodsSourceImpl;
import com.velmenex.asproject.wutongphxxb.biz.IGoodsSourceModule;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.StringUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.view.SampleDialog;

import java.util.HashMap;

public class InterTransPresenter {

    private String transType = "";//物流类型||
    private String goodTransType = "";//货盘类型||
    /**
     * Stored as country and city joined by "|", while the view shows them joined by spaces.
     */
    private String fromArea = "";//起运地
    private String toArea = "";//目的地
    private String goodName = "";//物品名称
    private String containerType = "";//海运箱型
    private String carType = "";//公路车型
    private String carLength = "";//公路车长
    private String trainType = "";//铁路车型
    private String weight = "";//重量
    private String volume = "";//体积
    /**
     * Any other value leaves WeightUnit out of the request.
     */
    private int unit;//0 公斤 1 吨


    /**
     * Must differ from PUBLISH_SUCCESS and PUBLISH_FAILED because all three are told apart in the
     * same mHandler switch.
     */
    private final int PARAMS_ILLEGAL = 11;


    private BDLocation bdLocation;  //记录当前位置
    private FrequentLinkMan linkManFrom; //联系人

    private Context mContext;
    private IInterTransView mView;

    public InterTransPresenter(Context context, IInterTransView view) {
        mContext = context;
        mView = view;
    }
    /**
     * Uses the location cached on the application when there is one, and otherwise starts a
     * one-off BTLocation lookup whose result fills the start area later. Creating linkManFrom here
     * makes it non-null, so publishGoodSource takes that contact's name and phone rather than the
     * current user's unless initLinkMan replaces it.
     */
    public void getCurrentLocation() {
        bdLocation = ((MyApplication) mContext.getApplicationContext()).getBdLocation();
        if (linkManFrom == null) {
            //初始化
            linkManFrom = new FrequentLinkMan();
        }
        if (bdLocation == null) {
            BTLocation btLocation = new BTLocation(mContext);
            btLocation.setSetBTLocation(new BTLocation.setBTLocation() {
                @Override
                public void succeed(BDLocation result) {
                    // Stopped as soon as the first result arrives so the start area is set from a
                    // single fix.
                    btLocation.stop();
                    bdLocation = result;

                    String country = bdLocation.getCountry();
                    String city = bdLocation.getCity();
                    // The city is cut at its first "市", so "Abc市" becomes "Abc". A city without
                    // that character is kept whole.
                    int cityEnd = city.indexOf("市");
                    String cuttedCityFrom = cityEnd >= 0 ? city.substring(0, cityEnd) : city;
                    mView.setFromArea(country + "  " + cuttedCityFrom);
                    fromArea = country + "|" + cuttedCityFrom;
                }

                @Override
                public void failed() {
                    // Only the display is cleared. fromArea keeps its earlier value, which is ""
                    // unless an area was already picked, and then publishing stops with the
                    // start-area prompt.
                    mView.setFromArea("");
                }
            });
            btLocation.start();
        } else {
            // Same formatting as the callback, applied to the cached location at once.
            String country = bdLocation.getCountry();
            String city = bdLocation.getCity();
            int cityEnd = city.indexOf("市");
            String cuttedCityFrom = cityEnd >= 0 ? city.substring(0, cityEnd) : city;
            mView.setFromArea(country + "  " + cuttedCityFrom);
            fromArea = country + "|" + cuttedCityFrom;
        }
    }

    public void selectFromAreaP(String strChosed) {
        Intent intent;
        intent = new Intent().setClass(mContext, SelectAreaInterActivity.class);
        intent.putExtra("strChosed", strChosed);
        mView.SelectFromArea(intent);
    }

    /**
     * The picker returns "countryName" with a space between its parts. It is shown as is, then
     * every space is turned into "|" for the server, so "A B" is stored as "A|B". A null or empty
     * result is stored unchanged.
     */
    public void getFromAreaP(Intent data) {
        fromArea = data.getStringExtra("countryName");
        mView.setFromArea(fromArea);
        if (!TextUtils.isEmpty(fromArea)){
            fromArea = fromArea.replace(" ","|");
        }
    }

    public void selectToAreaP(String strChosed) {
        Intent intent;
        intent = new Intent().setClass(mContext, SelectAreaInterActivity.class);
        intent.putExtra("strChosed", strChosed);
        mView.SelectToArea(intent);
    }

    public void getToAreaP(Intent data) {
        toArea = data.getStringExtra("countryName");
        mView.setToArea(toArea);
        if (!TextUtils.isEmpty(toArea)){
            toArea = toArea.replace(" ","|");
        }
    }
    //选择物流类型
    public void choseTransType(String strChosed) {
        Intent intent = new Intent().setClass(mContext,SelectTransTypeActivity.class);
        intent.putExtra("type","1");
        intent.putExtra("strChosed",strChosed);
        mView.choseTranType(intent);
    }
    /**
     * Only used in publishGoodSource to decide whether a car type is required. The Action code
     * comes from the view's pallet type instead.
     */
    public void getTransType(Intent data){
        transType = data.getStringExtra("transType");
        mView.setTransType(transType);
    }
    public void saveGoodName(Intent data){
        goodName = data.getStringExtra("good_name");
        mView.setGoodsName(goodName);
    }
    public void choseContainerTypes(String strChosed) {
        Intent intent = new Intent().setClass(mContext,SelectTransTypeActivity.class);
        intent.putExtra("type","2");
        intent.putExtra("strChosed",strChosed);
        mView.choseContainerType(intent);
    }
    public void getContainerType(Intent data){
        containerType = data.getStringExtra("transType");
        mView.setContainerType(containerType);
    }
    /**
     * The car type may hold several types joined by "、", which publishGoodSource rejoins before
     * sending.
     */
    public void getCarTypeP(Intent data){
        carLength = data.getStringExtra("carlengthShow");
        carType = data.getStringExtra("cartypeShow");
        mView.setCarTypes(carType,carLength);
    }
    public void choseTrainTypeP(String strChosed) {
        Intent intent = new Intent().setClass(mContext,SelectTransTypeActivity.class);
        intent.putExtra("type","4");
        intent.putExtra("strChosed",strChosed);
        mView.choseTrainsTypes(intent);
    }
    public void getTrainTypeP(Intent data){
        trainType = data.getStringExtra("transType");
        mView.setTrainsTypes(trainType);
    }
    // 初始化单位
    public void setUnit(int i) {
        unit = i;
    }
    // 联系信息处理
    public void initLinkMan(){
        //初始化联系人信息
        linkManFrom = mView.getDefault();
    }

    /**
     * The checks run in order: pallet type, start area, destination, goods name, weight or volume,
     * then car type. The first failure posts one PARAMS_ILLEGAL message and returns before any
     * request is made.
     */
    public void publishGoodSource() {
        goodTransType = mView.getGoodTransType();
        weight = mView.getGoodWeight();
        volume = mView.getGoodVolume();

        //增加一些控制
        if (mView.getGoodTransType().equals("")) {
            paramsIllegal("请选择货盘类型！");
            return;
        }

        if (fromArea.equals("")) {
            paramsIllegal("请选择起运地！");
            return;
        }
        if (toArea.equals("")) {
            paramsIllegal("请选择目的地！");
            return;
        }
        if (goodName.equals("")) {
            paramsIllegal("请选择货物品名！");
            return;
        }
        // Either weight or volume is enough. Only both empty is rejected.
        if (mView.getGoodWeight().equals("") && mView.getGoodVolume().equals("")) {
            paramsIllegal("货物重量和体积至少填写一项");
            return;
        }
        // Keyed on the picker's transType, not the view's pallet type that selects the Land branch
        // below.
        if (transType.equals("公路")){
            if (carType.equals("")) {
                paramsIllegal("请选择车辆需求！");
                return;
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("Cust_id", WTUserManager.INSTANCE.getCurrentUser().userId+"");
        params.put("FromArea", fromArea);//起运地
        params.put("ToArea", toArea);//目的地
        params.put("GoodsName", goodName);//物品名称
        // Empty strings stand in for null so the map always carries both keys.
        if (weight==null){
            weight="";
        }
        if (volume==null){
            volume="";
        }
        params.put("Weight", weight);//重量
        switch (unit) {
            case 0://公斤
                params.put("WeightUnit", "公斤");
                break;
            case 1://吨
                params.put("WeightUnit", "吨");
                break;
            default:
                break;
        }
        params.put("TiJi", volume);//体积
        params.put("BeiZhu", mView.getLeaveMessage());//备注信息
        // Pallet types map to Action codes: 海运整箱 to Fcl, 海运拼箱 to Lcl, 海运散杂 to Bulk, 空运 to Air, 公路
        // to Land and 铁路 to Rail. Any other value sends no Action. Fields that belong to other
        // modes are sent as "", so every request has the same keys.
        if (mView.getGoodTransType().equals("海运整箱")) {
            params.put("Action", "Fcl");
            params.put("BoxType", containerType);//集装箱型

        }
        else if (mView.getGoodTransType().equals("海运拼箱")){
            params.put("Action", "Lcl");
            params.put("BoxType", containerType);//集装箱型

        }
        else {
            params.put("BoxType", "");//集装箱型
        }
        if (mView.getGoodTransType().equals("海运散杂")) {
            params.put("Action", "Bulk");
        }
        if (mView.getGoodTransType().equals("空运")) {
            params.put("Action", "Air");
            params.put("TranWay", mView.getAirTransType());//空运方式
        }
        else {
            params.put("TranWay", "");//空运方式
        }


        if (mView.getGoodTransType().equals("公路")) {
            params.put("Action", "Land");
            //修改传回服务器的跑车那的参数
            String cartype;
            //如多车型
            String[] carArr = carType.split("、");
            if(carArr.length >= 2){
                cartype = "";
                for(int i=0;i<carArr.length;i++){
                    //不为最后加，
                    if(i != carArr.length-1){
                        cartype += carArr[i]+"，";
                    }
                    else {
                        cartype += carArr[i];
                    }
                }
            }else {
                cartype = carType;
            }
            params.put("RequireCheXing", cartype);//车型
            params.put("RequireCheChang", carLength);//车长
        }
        else {
            params.put("RequireCheXing", "");//车型
            params.put("RequireCheChang", "");//车长
        }
        if (mView.getGoodTransType().equals("铁路")) {
            params.put("Action", "Rail");
            params.put("ChePiType", trainType);//车皮类型
        }
        else {
            params.put("ChePiType", "");//车皮类型
        }
        // A contact set by getCurrentLocation or initLinkMan wins. Only a null contact falls back
        // to the user profile, and with no user the publish is abandoned with a toast.
        if (linkManFrom!= null) {
            params.put("LinkMan", StringUtils.TextDeal(linkManFrom.getName()));//联系人
            params.put("LinkPhone", StringUtils.TextDeal(linkManFrom.getPhone()));
        }
        else {
            WtUser currentUser = WTUserManager.INSTANCE.getCurrentUser();
            if (currentUser == null) {
                ToastUtils.showToast("请完善个人信息");
                return;
            }
            params.put("LinkMan", StringUtils.TextDeal(currentUser.getLinkMan()));//联系人
            params.put("LinkPhone", StringUtils.TextDeal(currentUser.getLinkPhone()));
        }

        // User types 1 to 8 get a label, and any other value leaves CustType out of the request.
        switch (WTUserManager.INSTANCE.getCurrentUser().getUserType()) {
            case 1:
                params.put("CustType", "车主");
                break;
            case 2:
                params.put("CustType", "发货企业或个人");
                break;
            case 3:
                params.put("CustType", "国内物流公司");
                break;
            case 4:
                params.put("CustType", "配货信息部");
                break;
            case 5:
                params.put("CustType", "国际物流企业");
                break;
            case 6:
                params.put("CustType", "快递公司");
                break;
            case 7:
                params.put("CustType", "搬家公司");
                break;
            case 8:
                params.put("CustType", "物流设备企业");
                break;

        }

        // Shown before the request starts. Both the success and failure branches of mHandler
        // dismiss it.
        mView.showProgressDialog();
        new GoodsSourceImpl(mContext).publishInterGood(params, new IGoodsSourceModule.OnGetResponseDataListener() {
            @Override
            public void Success(String str) {
                LogUtils.LogEInfo("InterTrans","发布货源成功！");
                Message message = mHandler.obtainMessage();
                message.what = PUBLISH_SUCCESS;
                message.obj = str;
                mHandler.sendMessage(message);
            }

            @Override
            public void Failed(String str) {

                Message message = new Message();
                message.what = PUBLISH_FAILED;
                message.obj = str;
                mHandler.sendMessage(message);
            }
        });


    }
    private final int PUBLISH_SUCCESS = 0;
    private final int PUBLISH_FAILED = 1;
    /**
     * Created with the default constructor, so it runs on the looper of the thread that built the
     * presenter. Network callbacks and paramsIllegal both reach the view through here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PUBLISH_SUCCESS:
                    StatService.onEvent(mContext, "publishGood_inter", "发货成功", 1);
                    mView.dismissProgressDialog();
                    mView.toManager();
                    break;
                case PUBLISH_FAILED:
                    mView.dismissProgressDialog();
                    // Used when the server gives no failure text.
                    String errorMsg = "发布失败，是否重发?";
                    if (msg.obj != null) {
                        errorMsg = (String) msg.obj;
                    }
                    // One button only closes the dialog so the form stays open for another try.
                    // The other also finishes the screen.
                    mView.showDialog("发布失败", errorMsg, 1, "否", "是", new SampleDialog.OnClickListener() {
                        @Override
                        public void onPositive() {

                            mView.dismissDialog();
                        }

                        @Override
                        public void onNegative() {
                            mView.dismissDialog();
                            mView.finishThis();
                        }
                    });
                    break;
                case PARAMS_ILLEGAL:
                    String mDefaultMsg = "Params Illegal.";
                    if (msg.obj != null) {
                        mDefaultMsg = (String) msg.obj;
                    }
                    mView.showShowShortToast(mDefaultMsg);
                    break;
            }
        }
    };

    /***************************以下是辅助方法*/
    private void paramsIllegal(String str) {
        Message message = mHandler.obtainMessage();
        message.what = PARAMS_ILLEGAL;
        message.obj = str;
        mHandler.sendMessage(message);
    }
    //重置已选的运输类型
    public void defaultAllTransType(){
        containerType = "";
        carType = "";
        trainType = "";
    }

}
