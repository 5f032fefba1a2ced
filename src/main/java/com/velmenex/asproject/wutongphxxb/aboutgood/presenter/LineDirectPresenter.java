/*
 * Drives a shipment-publishing screen. The user picks origin and destination contacts, enters
 * goods details and may choose a recommended carrier, then either publishes the goods directly or
 * asks for a price trial for that carrier. Selection results come back through the save* methods.
 * These set the origin and destination areas, start a route distance search once both areas are
 * known, and reload the paged merchant list. Network callbacks post Messages to a static Handler,
 * whose HandlerMsg applies the results to the view. The isFree flag decides which branch
 * btnAcceptClick takes: selecting a merchant sets it false, and cancelling or an empty merchant
 * list sets it true.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutgood.CostDetailActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.GoodSourceManagerActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.InsteadPriceActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.LinkManActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.LinkManOperateActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.ReturnOrderActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.SelectGoodNameActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.view.ILineDirectView;
import com.velmenex.asproject.wutongphxxb.baidumap.baidu.WTRoutePlanSearch;
import com.velmenex.asproject.wutongphxxb.bean.AllGoods;
import com.velmenex.asproject.wutongphxxb.bean.AllGoodsParam;
import com.velmenex.asproject.wutongphxxb.bean.FrequentLinkMan;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.bean.RecommendedMerchant;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.biz.AreaImpl;
import com.velmenex.asproject.wutongphxxb.biz.GoodsSourceImpl;
import com.velmenex.asproject.wutongphxxb.biz.IAreaModule;
import com.velmenex.asproject.wutongphxxb.biz.IGoodsSourceModule;
import com.velmenex.asproject.wutongphxxb.biz.IRecommendedMerchantModule;
import com.velmenex.asproject.wutongphxxb.biz.RecommendedMerchantImpl;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.DateUtils;
import com.velmenex.asproject.wutongphxxb.utils.StringUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;
import com.velmenex.asproject.wutongphxxb.view.SampleDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 一键发布界面控制器
 */
public class LineDirectPresenter {

    /**
     * Tag put under the "from_where" key of every bundle and intent this presenter sends to the
     * linkman, area and cost-detail screens.
     */
    public static int FROM_LINE_DIRECT = 16;

    /**
     * All UI work goes through this view interface. The presenter only decides what to show and in
     * which order.
     */
    private ILineDirectView lineDirectView;

    private IAreaModule areaModule;
    private IRecommendedMerchantModule recommendedMerchantModule;
    private IGoodsSourceModule goodsSourceModule;

    /**
     * Origin and destination areas, looked up by id from a contact's area string. Both must be
     * present, with a non-null latitude, before the merchant list or the distance search is
     * requested.
     */
    private Area areaFrom;
    private Area areaTo;
    /**
     * Null while no carrier is chosen. The support flags below describe this merchant only.
     */
    private RecommendedMerchant selectedMerchant;
    private List<RecommendedMerchant> merchants;
    /**
     * Page number for the merchant list, starting at 1. It is reset to 1 whenever a contact
     * changes or the list is refreshed.
     */
    private int pid = 1;
    /**
     * Set just before a request and cleared by HandlerMsg when the result arrives. isLoadMore
     * tells HandlerMsg to append instead of replace.
     */
    private boolean isRefresh, isLoadMore;

    private String insteadPriceRate;
    private String protectPriceRate;
    private boolean supportProtectPrice, supportInsteadPrice, supportReturnOrder;

    /**
     * Options entered for the chosen carrier. reSetExpert clears all of them when the merchant
     * changes.
     */
    private String protectPrice;
    private int count;
    private String require;
    private int method;
    private String returnOrderRate;

    private String insteadPrice;
    private String receivePersonName, signAccount, bankName, bankNo;

    /**
     * Goods details. paramsIllegal copies them from the view on each accept click, so values set
     * elsewhere are overwritten before use.
     */
    private String goodName;
    private int sumCount;
    private String sumWeight;
    private String sumVolume;
    private String unit;
    private int goodType;

    private String send_price;
    private String pick_price;

    /**
     * Filled from the price-trial response by saveMerchantData, with "0" when a key is missing.
     */
    private String linePrice, Cost_Type;

    private FrequentLinkMan linkManFrom, linkManTo;

    /**
     * True means btnAcceptClick publishes the goods directly. False means it runs a price trial
     * for selectedMerchant.
     */
    private boolean isFree;

    private Context context;

    // 距离计算
    private WTRoutePlanSearch routePlanSearch;
    /**
     * Route distance as text with two decimals, filled by the route search listener.
     */
    private String distance;

    /**
     * Message.what codes that callbacks post to mHandler. Each value selects one branch in
     * HandlerMsg.
     */
    private final int GET_MERCHANT_SUCCESS = 0, GET_MERCHANT_FAILED = 1,
            PRICE_TRAIL_SUCCESS = 2, PRICE_TRAIL_FAILED = 3,
            PUBLISH_FREE_SUCCESS = 4, PUBLISH_FREE_FAILED = 5;
    /**
     * Static, so each constructor call replaces it. Callbacks post through whichever handler is
     * current at the time they fire.
     */
    private static Handler mHandler;
    /**
     * Runs on the handler's thread for every posted result. Each branch dismisses the progress
     * dialog that the matching request opened.
     */
    private void HandlerMsg(Message msg) {
        switch (msg.what) {
            case GET_MERCHANT_SUCCESS:
                lineDirectView.dismissProgressDialog();
                List<RecommendedMerchant> list = (List<RecommendedMerchant>) msg.obj;
                // A load-more result is appended to the current list, and an empty page is
                // reported as the end of the list. Otherwise, including a refresh, the result
                // replaces merchants.
                if (isLoadMore) {
                    int len = list.size();
                    for (int i = 0; i < len; i++)
                        merchants.add(list.get(i));
                    if (list.isEmpty())
                        lineDirectView.showShortString("已加载全部承运商");
                    lineDirectView.loadMoreData(merchants);
                } else {
                    merchants = list;
                    // A non-empty first page fills the adapter and shows the merchant sections. An
                    // empty one switches the screen to free publishing with no carrier sections.
                    if (merchants.size()>0){
                        lineDirectView.initAdapter(merchants);
                        showMerchantViews(true);
                    }else{
                        showFreeViewsNoMerchant();

                    }
                }
                // Both flags are cleared on success and on failure, so a later call to showList is
                // treated as a plain replace unless loadMoreMerchantList sets isLoadMore again.
                isLoadMore = false;
                isRefresh = false;
                break;
            case GET_MERCHANT_FAILED:
                // Undoes the page increment from loadMoreMerchantList, so the next load-more asks
                // for the same page again. For example, pid 2 becomes 3, the request fails, pid
                // returns to 2, and the retry requests 3.
                if (isLoadMore)
                    --pid;
                isLoadMore = false;
                isRefresh = false;
                lineDirectView.dismissProgressDialog();
                break;
            case PRICE_TRAIL_SUCCESS:
                lineDirectView.dismissProgressDialog();
                Bundle bundle = (Bundle) msg.obj;
                // The bundle built by saveMerchantData gets the caller tag here, just before
                // CostDetailActivity is started with request code 0.
                bundle.putInt("from_where", FROM_LINE_DIRECT);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(context, CostDetailActivity.class);
                lineDirectView.toActivity(intent, 0);
                break;
            case PRICE_TRAIL_FAILED:
                lineDirectView.dismissProgressDialog();
                lineDirectView.showShortString("价格试算失败");
                break;
            case PUBLISH_FREE_SUCCESS:
                lineDirectView.dismissProgressDialog();
                // After a successful free publish the screen opens the goods-source manager with
                // request code 1.
                lineDirectView.toActivity(new Intent().setClass(context,
                        GoodSourceManagerActivity.class), 1);
                break;
            case PUBLISH_FREE_FAILED:
                lineDirectView.dismissProgressDialog();
                // Both buttons dismiss the dialog. Only the onNegative callback also finishes the
                // screen; onPositive leaves the user on the form.
                lineDirectView.showDialog("发布失败", "发布失败，是否重发？", 1, "否", "是", new SampleDialog.OnClickListener() {
                    @Override
                    public void onPositive() {
                        lineDirectView.dismissDialog();
                    }

                    @Override
                    public void onNegative() {
                        lineDirectView.dismissDialog();
                        lineDirectView.finishThis();
                    }
                });
                break;
            default:
                break;
        }
    }

    public LineDirectPresenter(ILineDirectView lineDirectView, Activity context) {
        // Defaults: empty weight and volume, no carrier services, free mode, first page.
        // pick_price and send_price start as "0" and are passed unchanged into the price-trial
        // bundle.
        goodType = 0;
        sumWeight = "";
        sumVolume = "";
        supportProtectPrice = supportInsteadPrice = supportReturnOrder = false;
        distance = "";
        pick_price = "0";
        send_price = "0";
        isFree = true;
        pid = 1;
        isLoadMore = isRefresh = false;
        this.lineDirectView = lineDirectView;
        this.context = context;
        goodsSourceModule = new GoodsSourceImpl(context);

        // Handler() without a Looper binds to the looper of the thread that runs this constructor,
        // so HandlerMsg runs on that thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                HandlerMsg(msg);
            }
        };
        routePlanSearch = new WTRoutePlanSearch(this.context);
        // The listener is registered once here. Every later loadDistance call reports back through
        // it.
        routePlanSearch.setOnGetMileageListener(new WTRoutePlanSearch.onGetMileageListener(){
            @Override
            public void onGetMileage(double distance) {
                lineDirectView.dismissProgressDialog();
                BigDecimal b = new BigDecimal(distance);
                // Rounds the distance half-up to two places before it is shown. For example,
                // 123.456 becomes the text "123.46".
                LineDirectPresenter.this.distance = String.valueOf(b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                lineDirectView.showDiatance(LineDirectPresenter.this.distance);
            }

            @Override
            public void onGetMileageFailed() {
                lineDirectView.dismissProgressDialog();
                lineDirectView.showShortString("计算距离失败了，请检查您的网络");
            }
        });
    }

    /**
     * 再来一单
     */
    public void initOnceAgain(GoodsSource gs) {
        // Resets the sections first, then rebuilds both contacts from the earlier goods source,
        // shows them, and starts the distance search and the merchant list for the same areas.
        initShowOrHide();
        // data
        areaFrom = new AreaImpl().getAreaById(gs.getFrom_area());
        areaTo = new AreaImpl().getAreaById(gs.getTo_area());
        linkManFrom = new FrequentLinkMan();
        linkManTo = new FrequentLinkMan();
        linkManFrom.setName(StringUtils.StringDeal(gs.getHuo_contact()));
        linkManFrom.setPhone(StringUtils.StringDeal(gs.getHuo_phone()));
        linkManFrom.setAddress(StringUtils.StringDeal(gs.getFrom_detail_address()));
        linkManFrom.setArea(String.valueOf(gs.getFrom_area()));
        linkManFrom.setLat(StringUtils.StringDeal(gs.getFrom_lat()));
        linkManFrom.setLng(StringUtils.StringDeal(gs.getFrom_lng()));
        linkManTo.setName(StringUtils.StringDeal(gs.getDaoHuo_contact()));
        linkManTo.setPhone(StringUtils.StringDeal(gs.getDaoHuo_phone()));
        linkManTo.setAddress(StringUtils.StringDeal(gs.getTo_detail_address()));
        linkManTo.setArea(String.valueOf(gs.getTo_area()));
        linkManTo.setLat(StringUtils.StringDeal(gs.getTo_lat()));
        linkManTo.setLng(StringUtils.StringDeal(gs.getTo_lng()));
        // view
        lineDirectView.showFromDetail();
        lineDirectView.hideFromHint();
        lineDirectView.setFromAddressDetail(getAddress(linkManFrom));
        lineDirectView.setFromName(linkManFrom.getName());
        lineDirectView.setFromPhone(linkManFrom.getPhone());
        lineDirectView.showToDetail();
        lineDirectView.hideToHint();
        lineDirectView.setToAddressDetail(getAddress(linkManTo));
        String toName = linkManTo.getName();
        String toPhone = linkManTo.getPhone();
        // The destination name and phone row is hidden only when both are empty.
        if (TextUtils.isEmpty(toName) && TextUtils.isEmpty(toPhone))
            lineDirectView.hideToNamePhone();
        else
            lineDirectView.showToNamePhone();
        lineDirectView.setToName(toName);
        lineDirectView.setToPhone(toPhone);
        /** 加载计算距离 */
        loadDistance();
        // data
        goodName = StringUtils.StringDeal(gs.getGoods_name());
        // view
        lineDirectView.setGoodName(goodName);
        // 体积
        String sumVolume = StringUtils.StringDeal(gs.getTiji());
        // 单位
        String sumUnit = StringUtils.StringDeal(gs.getHuounit());
        // 数量
        String sumCount = StringUtils.StringDeal(gs.getShuliang());
        // 重量
        String sumWeight = StringUtils.StringDeal(gs.getZaizhong());
        // Volume is filled into the view only when it is non-empty and not "0". The count below
        // follows the same rule. These locals shadow the fields of the same names, and the fields
        // are filled from the view later by paramsIllegal.
        if (!TextUtils.isEmpty(sumVolume) && !sumVolume.equals("0"))
            lineDirectView.setGoodVolume(sumVolume);
        String smweight = StringUtils.dealWeightStr(sumUnit, sumWeight);
        // When the weight text carries the 公斤 suffix, that suffix is stripped and unit "1" is set.
        // Otherwise the 吨 suffix is stripped and unit "0" is set. The view's unit is what
        // paramsIllegal reads back later.
        if (StringUtils.dealWeightStr(sumUnit, sumWeight).contains("公斤")){
            smweight = smweight.replace("公斤", "");
            lineDirectView.setGoodUnit("1");
        } else {
            smweight = smweight.replace("吨", "");
            lineDirectView.setGoodUnit("0");
        }
        lineDirectView.setGoodWight(smweight);
        if (!TextUtils.isEmpty(sumCount) && !sumCount.equals("0"))
            lineDirectView.setCount(sumCount);
        lineDirectView.showGoodDescription();
        lineDirectView.showAgreement();
        lineDirectView.setBtnAcceptText("立即发布");
        // Requests page pid of the merchant list. It does nothing unless both areas have a
        // latitude.
        showList();
    }

    public void initPage() {
        initShowOrHide();
        // Prefers the view's default contact as the origin. Otherwise it builds an origin from the
        // current user's area, using the area's coordinates and county text as the address.
        linkManFrom = lineDirectView.getDefault();
        areaModule = new AreaImpl();
        if (null != linkManFrom) {
            areaFrom = areaModule.getAreaById(Integer.valueOf(linkManFrom
                    .getArea()));
            lineDirectView.showFromDetail();
            lineDirectView.hideFromHint();
            lineDirectView.setFromAddressDetail(getAddress(linkManFrom));
            lineDirectView.setFromName(linkManFrom.getName());
            lineDirectView.setFromPhone(linkManFrom.getPhone());
        } else {
            WtUser master = WTUserManager.INSTANCE.getCurrentUser();
            if (null != master) {
                // If the user has no area, the origin is left unset and the origin details stay
                // hidden.
                if (TextUtils.isEmpty(master.getArea())) {
                    return;
                }
                areaFrom = areaModule.getAreaById(Integer.valueOf(master
                        .getArea()));
                // This method sets only the origin. It requests neither a distance nor a merchant
                // list.
                linkManFrom = new FrequentLinkMan();
                linkManFrom.setArea(""+areaFrom.getId());
                linkManFrom.setLat(areaFrom.getLat());
                linkManFrom.setLng(areaFrom.getLng());
                linkManFrom.setName(master.getLinkMan());
                linkManFrom.setPhone(master.getLinkPhone());
                linkManFrom.setAddress(areaFrom.getXian());
                lineDirectView.showFromDetail();
                lineDirectView.hideFromHint();
                lineDirectView.setFromAddressDetail(getAddress(linkManFrom));
                lineDirectView.setFromName(linkManFrom.getName());
                lineDirectView.setFromPhone(linkManFrom.getPhone());
            }
        }
    }

    /**
     * Collapses every optional section, hides both contact detail blocks and sets the button text
     * to "下一步". Both init methods start from this layout.
     */
    private void initShowOrHide() {
        lineDirectView.hideGoodDescription();
        lineDirectView.hideSelect();
        lineDirectView.hideTag();
        lineDirectView.hideList();
        lineDirectView.hideTip();
        lineDirectView.hideService();
        lineDirectView.hideExpert();
        lineDirectView.hideMoney();
        lineDirectView.hideInsteadPrice();
        lineDirectView.hideReturnOrder();
        lineDirectView.hideAgreement();
        lineDirectView.setBtnAcceptText("下一步");
        lineDirectView.hideFromDetail();
        lineDirectView.hideToDetail();
    }

    public void selectAreaFrom() {
        toSelectArea(LongDistancePresenter.TARGET_IS_FROM);
    }

    public void selectAreaTo() {
        toSelectArea(LongDistancePresenter.TARGET_IS_TO);
    }

    /**
     * Opens the contact editor for one side. The current contact for that side, if any, is sent as
     * Gson JSON under linkman_from or linkman_to, the same keys saveLinkMan reads back.
     */
    private void toSelectArea(int show) {
        Intent i = new Intent();
        i.setClass(context, LinkManOperateActivity.class);
        Bundle b = new Bundle();
        b.putInt("show_what", show);
        if (show == LongDistancePresenter.TARGET_IS_FROM && null != linkManFrom) {
            String s_info = new Gson().toJson(linkManFrom);
            b.putString("linkman_from", s_info);
        }
        if (show == LongDistancePresenter.TARGET_IS_TO && null != linkManTo) {
            String s_info = new Gson().toJson(linkManTo);
            b.putString("linkman_to", s_info);
        }
        b.putInt("from_where", FROM_LINE_DIRECT);
        i.putExtras(b);
        lineDirectView.startActivityForAreaInfo(i);
    }

    public void toFrequentFrom() {
        toFrequent(LongDistancePresenter.TARGET_IS_FROM);
    }

    public void toFrequentTo() {
        toFrequent(LongDistancePresenter.TARGET_IS_TO);
    }

    /**
     * Opens the frequent-contacts list for the chosen side. Only the side and the caller tag are
     * passed.
     */
    private void toFrequent(int show) {
        Intent i = new Intent();
        i.setClass(context, LinkManActivity.class);
        Bundle b = new Bundle();
        b.putInt("from_where", FROM_LINE_DIRECT);
        b.putInt("show_what", show);
        i.putExtras(b);
        lineDirectView.startActivityFromLinkMan(i);
    }

    public void toGoodName() {
        Intent intent = new Intent();
        intent.setClass(context, SelectGoodNameActivity.class);
        intent.putExtra("show_what", SelectGoodNameActivity.SELECT_GOOD_NAME);
        lineDirectView.startActivityForGoodName(intent);
    }

    /**
     * Stores the chosen goods name. paramsIllegal later replaces it with the view's text.
     */
    public void saveGoodName(Intent intent) {
        goodName = intent.getStringExtra("good_name");
        lineDirectView.setGoodName(goodName);
    }

    /**
     * Handles a result from the contact screens. Each side present in the extras resets pid to 1
     * and replaces that contact and its area.
     */
    public void saveLinkMan(Intent intent) {
        areaModule = new AreaImpl();
        if (null != intent.getExtras()) {
            // from
            if (null != intent.getStringExtra("linkman_from")) {
                pid =1;
                String linkman_from = intent.getStringExtra("linkman_from");
                linkManFrom = new Gson().fromJson(linkman_from, FrequentLinkMan.class);
                // An origin is applied only when its phone is non-null. A destination, below, is
                // applied only when its area is non-null.
                if (linkManFrom.getPhone() != null) {
                    areaFrom = areaModule.getAreaById(Integer
                            .valueOf(linkManFrom.getArea()));
                    lineDirectView.showFromDetail();
                    lineDirectView.hideFromHint();
                    // Called after each side is set. It does nothing until both areas and their
                    // coordinates are known, so only the second side to arrive starts the search.
                    loadDistance();
                    lineDirectView.setFromAddressDetail(getAddress(linkManFrom));
                    lineDirectView.setFromName(linkManFrom.getName());
                    lineDirectView.setFromPhone(linkManFrom.getPhone());
                }
            }
            // to
            if (null != intent.getStringExtra("linkman_to")) {
                pid = 1;
                String linkman_to = intent.getStringExtra("linkman_to");
                linkManTo = new Gson()
                        .fromJson(linkman_to, FrequentLinkMan.class);
                if (linkManTo.getArea() != null) {
                    areaTo = areaModule.getAreaById(Integer.valueOf(linkManTo
                            .getArea()));
                    lineDirectView.showToDetail();
                    lineDirectView.hideToHint();
                    loadDistance();
                    lineDirectView.setToAddressDetail(getAddress(linkManTo));
                    String toName = linkManTo.getName();
                    String toPhone = linkManTo.getPhone();
                    if (TextUtils.isEmpty(toName) && TextUtils.isEmpty(toPhone))
                        lineDirectView.hideToNamePhone();
                    else
                        lineDirectView.showToNamePhone();
                    lineDirectView.setToName(toName);
                    lineDirectView.setToPhone(toPhone);
                    // Picking a destination is what opens the goods description and agreement and
                    // switches the button text to "立即发布".
                    lineDirectView.showGoodDescription();
                    lineDirectView.showAgreement();
                    lineDirectView.setBtnAcceptText("立即发布");
                }
            }
        } else {
            // With no extras at all, both detail blocks are hidden and both hints are shown.
            lineDirectView.hideToDetail();
            lineDirectView.hideFromDetail();
            lineDirectView.showFromHint();
            lineDirectView.showToHint();
        }
        // Runs in both cases. showList itself returns early unless both areas have a latitude.
        showList();
    }

    private void loadDistance(){
        // Each guard returns quietly. The search runs only when both areas have a province and
        // non-empty latitude and longitude.
        if (areaFrom == null) return;
        if (areaTo == null) return;
        if (areaFrom.getSheng() == null) return;
        if (areaTo.getSheng() == null) return;
        if (TextUtilsWT.isEmpty(areaFrom.getLat()) ||
                TextUtilsWT.isEmpty(areaFrom.getLng()) ||
                TextUtilsWT.isEmpty(areaTo.getLat()) ||
                TextUtilsWT.isEmpty(areaTo.getLng())
                ) return;
        // Coordinates come from the areas, not from the contacts, so the distance is area-to-area.
        // The result arrives through the listener set in the constructor.
        LatLng startPoint = new LatLng(Double.valueOf(areaFrom.getLat()), Double.valueOf(areaFrom.getLng()));
        LatLng endPoint = new LatLng(Double.valueOf(areaTo.getLat()), Double.valueOf(areaTo.getLng()));
        routePlanSearch.searchRoute(startPoint, endPoint);
    }

    /**
     * Builds the display address as the formatted area followed by the contact's address, or by
     * its address remark if the address is empty. With neither, it returns the area alone. A null
     * contact or an empty area gives "".
     */
    private String getAddress(FrequentLinkMan flm) {
        if (null == flm)
            return "";
        if (TextUtils.isEmpty(flm.getArea()))
            return "";
        String address = areaAddress(flm);
        if (TextUtils.isEmpty(flm.getAddress())) {
            if (TextUtils.isEmpty(flm.getAddressRemark()))
                return address;
            else
                return address + flm.getAddressRemark();
        } else
            return address + flm.getAddress();
    }

    /**
     * Parses the contact's area string as an integer id and formats the area found for it.
     */
    private String areaAddress(FrequentLinkMan flm) {
        String areaId = flm.getArea();
        int aId = Integer.valueOf(areaId);
        Area area = new AreaImpl().getAreaById(aId);
        return AreaUtils.formatAreaInfo(area);
    }

    /**
     * Copies the instead-price result fields when extras are present. With no extras, earlier
     * values stay.
     */
    public void saveInsteadPrice(Intent intent) {
        Bundle b = intent.getExtras();
        if (null != b) {
            insteadPrice = b.getString("instead_price");
            receivePersonName = b.getString("person_name");
            signAccount = b.getString("sign_account");
            bankName = b.getString("bank_name");
            bankNo = b.getString("bank_no");
            showInsteadPriceInfo();
        }
    }

    public void saveReturnOrder(Intent intent) {
        Bundle b = intent.getExtras();
        if (null != b) {
            // A missing count reads as 0, which btnAcceptClick treats as no return-order
            // information.
            count = b.getInt("count", 0);
            require = b.getString("require");
            method = b.getInt("method", 0);
            showReturnOrderInfo();
        }
    }

    /**
     * The module is created on first use. It is never recreated.
     */
    private void showList() {
        if (null == recommendedMerchantModule)
            recommendedMerchantModule = new RecommendedMerchantImpl();
        // Both areas need a non-null latitude. Otherwise no request is made and no progress dialog
        // is opened.
        if (null == areaFrom || null == areaFrom.getLat())
            return;
        if (null == areaTo || null == areaTo.getLat())
            return;
        lineDirectView.showProgressDialog();
        // Results are posted to mHandler instead of touching the view here. Whether this is a
        // refresh or a load-more is decided by the flags when the message is handled.
        recommendedMerchantModule.getMerchantList(areaFrom, areaTo, pid, null, new IRecommendedMerchantModule.OnGetMerchantListListener() {
            @Override
            public void Success(List<RecommendedMerchant> merchantList) {
                Message m = mHandler.obtainMessage();
                m.what = GET_MERCHANT_SUCCESS;
                m.obj = merchantList;
                mHandler.sendMessage(m);
            }

            @Override
            public void Failed(String message) {
                Message m = mHandler.obtainMessage();
                m.what = GET_MERCHANT_FAILED;
                m.obj = message;
                mHandler.sendMessage(m);
            }
        });
    }

    /**
     * Restarts at page 1. The result replaces the list, because isLoadMore stays false.
     */
    public void refreshMerchantList(){
        pid = 1;
        isRefresh = true;
        showList();
    }

    /**
     * Advances the page before the request. A failure undoes this in HandlerMsg.
     */
    public void loadMoreMerchantList(){
        ++pid;
        isLoadMore = true;
        showList();
    }

    /**
     * Swaps the instead-price tag for its description and shows the saved values.
     */
    private void showInsteadPriceInfo() {
        lineDirectView.hideInsteadPriceTag();
        lineDirectView.showInsteadDescription();
        lineDirectView.setInsteadPrice(insteadPrice, receivePersonName,
                signAccount, bankName, bankNo);
    }

    /**
     * Swaps the return-order tag for its detail view and shows count, method and requirement.
     */
    private void showReturnOrderInfo() {
        lineDirectView.hideReturnTag();
        lineDirectView.showReturnDetail();
        lineDirectView.setReturnOrder(count, method, require);
    }

    /**
     * Requires a selected merchant that supports instead price, as set by setSupportBoolean. The
     * merchant's rate is passed along with the values already entered.
     */
    public void toInsteadPrice(String price, String name, String account, String bank, String bankNo) {
        if (null == selectedMerchant) {
            lineDirectView.showWaring("请先选择承运商");
            return;
        }
        if (!supportInsteadPrice) {
            lineDirectView.showWaring("该承运商不支持代收货款");
            return;
        }
        Bundle b = new Bundle();
        b.putString("instead_price_rate", selectedMerchant.getDaishouRate());
        b.putString("money", price);
        b.putString("name", name);
        b.putString("signAccount", account);
        b.putString("bankName", bank);
        b.putString("bankAccount", bankNo);
        Intent i = new Intent();
        i.putExtras(b);
        i.setClass(context, InsteadPriceActivity.class);
        lineDirectView.startActivityForInsteadPrice(i);
    }

    /**
     * Same guards as toInsteadPrice, using the return-order support flag.
     */
    public void toReturnOrder(int count, int type, String requeat) {
        if (null == selectedMerchant) {
            lineDirectView.showWaring("请先选择承运商");
            return;
        }
        if (!supportReturnOrder) {
            lineDirectView.showWaring("该承运商不支持回单");
            return;
        }
        Intent i = new Intent();
        i.putExtra("count", count);
        i.putExtra("method", type);
        i.putExtra("require",requeat);
        i.setClass(context, ReturnOrderActivity.class);
        lineDirectView.startActivityForReturnOrder(i);
    }

    /**
     * Showing the protect-price amount input needs a selected merchant. Hiding it, below, has no
     * guard.
     */
    public void keepPrice() {
        if (null == selectedMerchant) {
            lineDirectView.showWaring("请先选择承运商");
            return;
        }
        lineDirectView.showMoney();
    }

    public void hidePrice() {
        lineDirectView.hideMoney();
    }

    /**
     * Despite its name, this shows the instead-price section, and again only when a merchant is
     * selected.
     */
    public void saveMoney() {
        if (null == selectedMerchant) {
            lineDirectView.showWaring("请先选择承运商");
            return;
        }
        lineDirectView.showInsteadPrice();
    }

    public void hideMoney() {
        lineDirectView.hideInsteadPrice();
    }

    public void showOrder() {
        lineDirectView.showReturnOrder();
    }

    public void hideOrder() {
        lineDirectView.hideReturnOrder();
    }

    /**
     * Only a checked event selects the merchant at that position in the current list. Unchecking
     * goes through cancleSelectedMerchant.
     */
    public void setSelectedMerchant(int position, boolean isChecked) {
        if (isChecked) {
            selectedMerchant = merchants.get(position);
            setSupportBoolean();
            reSetExpert();
        }
    }

    /**
     * Returns to free publishing. The service sections are hidden and every carrier option is
     * cleared.
     */
    public void cancleSelectedMerchant() {
        selectedMerchant= null;
        isFree = true;
        lineDirectView.setBtnAcceptText("立即发布");
        lineDirectView.hideExpert();
        lineDirectView.hideService();
        reSetExpert();
    }

    /**
     * Unchecks all three option boxes and clears the instead-price and return-order data, so
     * nothing entered for one carrier carries over to another.
     */
    private void reSetExpert() {
        lineDirectView.setSelcetChecked(false, false, false);

        // clearReturnOrder below also clears protectPrice.
        protectPrice = "";

        lineDirectView.showInsteadPriceTag();
        lineDirectView.hideInsteadDescription();
        lineDirectView.setInsteadPrice("", "", "", "", "");
        clearInstead();

        lineDirectView.showReturnTag();
        lineDirectView.hideReturnDetail();
        lineDirectView.setReturnOrder(0, 0, "");
        clearReturnOrder();
    }

    /**
     * Picking a merchant always switches to the price-trial branch, even when the merchant offers
     * no extra services.
     */
    private void setSupportBoolean() {
        isFree = false;
        lineDirectView.setBtnAcceptText("下一步");
        // Protect price is supported when the merchant's rate is a non-empty string.
        if (null == selectedMerchant)
            return;
        // 保价
        if (null != selectedMerchant.getBaojiaRate()) {
            if (!selectedMerchant.getBaojiaRate().equals("")) {
                supportProtectPrice = true;
                protectPriceRate = selectedMerchant.getBaojiaRate();
                lineDirectView.setKeepPricePercent(protectPriceRate);
            } else {
                supportProtectPrice = false;
            }
        } else
            supportProtectPrice = false;

        // 代收货款
        if (null != selectedMerchant.getDaishouRate()) {
            // Instead price also requires the rate to parse above zero. For example, "0" is
            // unsupported and "0.5" is supported.
            if (!selectedMerchant.getDaishouRate().equals("")
                    && Float.parseFloat(selectedMerchant.getDaishouRate()) > 0) {
                insteadPriceRate = selectedMerchant.getDaishouRate();
                supportInsteadPrice = true;
            } else
                supportInsteadPrice = false;
        } else
            supportInsteadPrice = false;

        // 是否回单，-1 表示不支持回单
        if (!selectedMerchant.getBackReceipt().equals("-1")) {
            returnOrderRate = selectedMerchant.getBackReceipt();
            supportReturnOrder = true;
        } else {
            supportReturnOrder = false;
        }

        // The service sections are shown when any of the three services is supported, and hidden
        // when none is.
        if (supportProtectPrice || supportInsteadPrice || supportReturnOrder) {
            lineDirectView.showExpert();
            lineDirectView.showServiceTag();
        } else {
            lineDirectView.hideExpert();
            lineDirectView.hideService();
        }
        lineDirectView.showSupportService(supportProtectPrice,
                supportInsteadPrice, supportReturnOrder);
    }

    /**
     * Whatever is stored here is replaced by the view's unit in paramsIllegal before either accept
     * branch reads it.
     */
    public void setUnit(String sign) {
        unit = sign;
    }

    /**
     * The price-trial branch re-reads the amount from the view, so this value matters only until
     * then.
     */
    public void setProtectPrice(String price) {
        protectPrice = price;
        lineDirectView.setProtectPrice(price);
    }

    /**
     * Rebuilt from the current fields on each free publish and each price-trial response.
     */
    private AllGoods allGoods;

    public void btnAcceptClick() {
        // In both branches paramsIllegal runs first. It validates the areas and copies the goods
        // fields from the view.
        if (isFree) {
            if (paramsIllegal())
                return;
            allGoods = new AllGoods();
            allGoods.setGoodsType(""+goodType);
            allGoods.setName(goodName);
            // Empty weight or volume is sent as "0". paramsIllegal already ensured at least one of
            // them was entered.
            if (TextUtils.isEmpty(sumWeight)) {
                sumWeight = "0";
            }
            if (TextUtils.isEmpty(sumVolume)) {
                sumVolume = "0";
            }
            allGoods.setWeight(sumWeight);
            allGoods.setWeightUnit(""+unit);
            allGoods.setLength("0");
            allGoods.setWidth("0");
            allGoods.setHeight("0");
            allGoods.setCount(""+sumCount);
            allGoods.setOneWeight(sumWeight);
            allGoods.setOneVol(sumVolume);
            allGoods.setVol("0.00");
            // The goods list is sent as a single JSON string under the "AllGoods" key, next to the
            // flat fields.
            Map<String, String> publishMap = new HashMap<>();
            List<AllGoods> goodsList = new ArrayList<>();
            goodsList.add(allGoods);
            AllGoodsParam agp = new AllGoodsParam();
            agp.setAllGoodsList(goodsList);
            String str_goodsList = new Gson().toJson(agp);
            WtUser wtUser = WTUserManager.INSTANCE.getCurrentUser();
            // Missing user, contacts or areas end the click without any message.
            if (null == wtUser) return;
            if (null == linkManFrom) return;
            // When the contact has no latitude, only the area's coordinates are sent. The area id,
            // region text, phone and contact keys are added only when the contact has its own
            // latitude.
            if (null == linkManFrom.getLat()) {
                if (null == areaFrom) return;
                publishMap.put("flat", areaFrom.getLat());
                publishMap.put("flng", areaFrom.getLng());
            } else {
                if (null == areaFrom) return;
                publishMap.put("flat", linkManFrom.getLat());
                publishMap.put("flng", linkManFrom.getLng());
                publishMap.put("detailFromArea", areaFrom.getSheng() + areaFrom.getShi());
                publishMap.put("from_area", "" + areaFrom.getId());
                publishMap.put("huo_phone", linkManFrom.getPhone());
                publishMap.put("huo_contact", linkManFrom.getName());
            }
            if (null == linkManTo) return;
            if (null == linkManTo.getLat()) {
                if (null == areaTo) return;
                publishMap.put("tlat", areaTo.getLat());
                publishMap.put("tlng", areaTo.getLng());
            } else {
                if (null == areaTo) return;
                publishMap.put("tlat", linkManTo.getLat());
                publishMap.put("tlng", linkManTo.getLng());
                publishMap.put("detailToArea", areaTo.getSheng() + areaTo.getShi());
                publishMap.put("to_area", "" + areaTo.getId());
                publishMap.put("huo_phone_to", linkManTo.getPhone());
                publishMap.put("huo_contact_to", linkManTo.getName());
            }
            // Same-area shipments are rejected only after the map is built, and before any request
            // is sent.
            if (areaFrom.getId() == areaTo.getId()) {
                lineDirectView.showShortString("发货地和收货地不能是同一个地点");
                return;
            }
            publishMap.put("AllGoods", str_goodsList);
            publishMap.put("UserType", "" + wtUser.getUserType());
            publishMap.put("huiyuan_id", "" + wtUser.userId);
            publishMap.put("huiyuan_name", wtUser.userName);
            publishMap.put("shuliang", ""+sumCount);
            publishMap.put("huounit", ""+unit);
            publishMap.put("weight", sumWeight);
            publishMap.put("goods_name", goodName);
            publishMap.put("Goods_type", "" + goodType);
            publishMap.put("tiji", sumVolume);
            publishMap.put("android", "android");
            publishMap.put("isChangqi", "1");
            publishMap.put("yxq", DateUtils.getyMdDateString());
            publishMap.put("shuoming", "");
            publishMap.put("qwYunjia", "0");
            lineDirectView.showProgressDialog();
            // Success and failure are posted to mHandler. The response body is not read.
            goodsSourceModule.publishGoodSourceFreeBear(publishMap, new IGoodsSourceModule.OnGetResponseDataListener() {
                @Override
                public void Success(String responsesuccess) {
                    Message m = mHandler.obtainMessage();
                    m.what = PUBLISH_FREE_SUCCESS;
                    mHandler.sendMessage(m);
                }

                @Override
                public void Failed(String message) {
                    Message m = mHandler.obtainMessage();
                    m.what = PUBLISH_FREE_FAILED;
                    mHandler.sendMessage(m);
                }
            });

        } else {
            // The carrier branch additionally needs a selected merchant and complete data for each
            // checked option.
            if (paramsIllegal())
                return;
            if (null == selectedMerchant) {
                lineDirectView.showShortString("请选择推荐承运商");
                return;
            }
            // The protect-price amount comes from the view here. Instead-price and return-order
            // data come from the fields filled by their result screens.
            protectPrice = lineDirectView.getkeepPrice();
            if (lineDirectView.getKeepPriceCheck()) {
                if (TextUtils.isEmpty(protectPrice)) {
                    lineDirectView.showShortString("请输入保价金额");
                    return;
                }
            }
            if (lineDirectView.getInsteadPriceCheck()) {
                if (TextUtils.isEmpty(insteadPrice)) {
                    lineDirectView.showShortString("请输入代收货款信息");
                    return;
                }
            }
            // A checked return order with count 0 counts as not filled in.
            if (lineDirectView.getBackListCheck()) {
                if (count == 0) {
                    lineDirectView.showShortString("请输入回单信息");
                    return;
                }
            }

            Map<String, String> params = new HashMap<String, String>();
            params.put("wshiMainlineid", selectedMerchant.getSplineId());
            if (TextUtils.isEmpty(sumWeight)) {
                sumWeight = "0";
            }
            if (TextUtils.isEmpty(sumVolume)) {
                sumVolume = "0";
            }
            // Any unit other than "0" multiplies the weight by 1000 and resets unit to "0". For
            // example, "2.5" with unit "1" becomes "2500.0". Both fields are read from the view
            // again on the next click.
            if (!unit.equals("0")) {
                sumWeight = "" +  (1000 * Double.valueOf(sumWeight));
                unit = "0";
            }
            // For goodType 0 the trial uses volume and weight. For any other type it sends zero
            // volume and weight and uses the count instead.
            if (goodType == 0) {
                params.put("tiji", ""+sumVolume);
                params.put("weight", ""+sumWeight);
                params.put("err_shuliang", ""+0);
            } else {
                params.put("tiji", ""+0);
                params.put("weight", ""+0);
                params.put("err_shuliang", ""+sumCount);
            }
            params.put("from_area", "" + areaFrom.getId());
            params.put("to_area", "" + areaTo.getId());
            // Contact coordinates are preferred. The area's coordinates are used when the contact
            // has no latitude.
            if (null != linkManFrom.getLat()) {
                params.put("flng", linkManFrom.getLng());
                params.put("flat", linkManFrom.getLat());
            } else {
                params.put("flng", areaFrom.getLng());
                params.put("flat", areaFrom.getLat());
            }
            if (null != linkManTo.getLat()) {
                params.put("tlng", linkManTo.getLng());
                params.put("tlat", linkManTo.getLat());
            } else {
                params.put("tlng", areaTo.getLng());
                params.put("tlat", areaTo.getLat());
            }
            lineDirectView.showProgressDialog();
            goodsSourceModule.zeroLinePriceTrail(params, new IGoodsSourceModule.OnGetResponseDataListener() {
                @Override
                public void Success(String responsesuccess) {
                    Bundle bundle = saveMerchantData(responsesuccess);
                    Message m = mHandler.obtainMessage();
                    // A response that saveMerchantData cannot parse is reported as a failed trial.
                    m.what = null == bundle ? PRICE_TRAIL_FAILED : PRICE_TRAIL_SUCCESS;
                    m.obj = bundle;
                    mHandler.sendMessage(m);
                }

                @Override
                public void Failed(String message) {
                    Message m = mHandler.obtainMessage();
                    m.what = PRICE_TRAIL_FAILED;
                    mHandler.sendMessage(m);
                }
            });

        }
    }

    /**
     * Builds the bundle for the cost-detail screen from the trial response and the current form
     * state.
     */
    private Bundle saveMerchantData(String linePrice) {
        try {
            JSONArray array = new JSONArray(linePrice);
            // Only the first element of the response array is read. Missing keys default to "0".
            // On a parse error no bundle is built and null is returned.
            JSONObject jsonObj = array.getJSONObject(0);
            // A null or empty protect price becomes "0".
            if (protectPrice != null) {
                if (protectPrice.equals(""))
                    protectPrice = "0";
            } else
                protectPrice = "0";
            // For example, a response of [{"linePrice":"120"}] gives linePrice "120" and Cost_Type
            // "0". An empty array throws on getJSONObject(0) and takes the null path.
            this.linePrice = jsonObj.optString("linePrice", "0");
            Cost_Type = jsonObj.optString("Cost_Type", "0");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        Bundle b = new Bundle();

        Gson gson = new Gson();

        // Uses the weight and unit as converted in btnAcceptClick, so the goods entry matches the
        // trial request.
        allGoods = new AllGoods();
        allGoods.setGoodsType("" + goodType);
        allGoods.setName(goodName);
        allGoods.setWeight(sumWeight);
        allGoods.setWeightUnit("" + unit);
        allGoods.setLength("0");
        allGoods.setWidth("0");
        allGoods.setHeight("0");
        allGoods.setCount("" + sumCount);
        allGoods.setOneWeight(sumWeight);
        allGoods.setOneVol(sumVolume);
        allGoods.setVol("0.00");
        b.putString("allGoods", gson.toJson(allGoods));
        b.putString("linkman_from", gson.toJson(linkManFrom));
        b.putString("linkman_to", gson.toJson(linkManTo));
        b.putString("merchant", gson.toJson(selectedMerchant));

        // The rates are always included. The amounts for each option are included only when its
        // box is checked in the view; otherwise they are zero or empty.
        b.putString("return_cost", returnOrderRate);
        if (lineDirectView.getBackListCheck()) {
            b.putString("return_count", "" + count);
            b.putString("return_require", require);
            b.putString("return_type", "" + method);
        } else {
            b.putString("return_count", "0");
            b.putString("return_require", "");
            b.putString("return_type", "0");
        }

        b.putString("instead_rate", insteadPriceRate);
        if (lineDirectView.getInsteadPriceCheck()) {
            b.putString("instead_price", insteadPrice);
            b.putString("bank_name", bankName);
            b.putString("bank_no", bankNo);
            b.putString("sign_account", signAccount);
            b.putString("receive_name", receivePersonName);
        } else {
            b.putString("instead_price", "0");
            b.putString("bank_name", "");
            b.putString("bank_no", "");
            b.putString("sign_account", "");
            b.putString("receive_name", "");
        }

        b.putString("protect_rate", protectPriceRate);
        if (lineDirectView.getKeepPriceCheck()) {
            b.putString("protect_price", protectPrice);
        } else {
            b.putString("protect_price", "0");
        }

        // Both stay at their constructor value "0" unless something else assigns them.
        b.putString("send_price", send_price);
        b.putString("pick_price", pick_price);
        b.putString("line_price", this.linePrice);
        b.putString("Cost_Type", Cost_Type);

        return b;
    }

    /**
     * Blanks every instead-price field. After this, a checked instead-price box fails validation
     * until new data arrives.
     */
    private void clearInstead() {
        insteadPrice = "";
        bankName = "";
        bankNo = "";
        signAccount = "";
        receivePersonName = "";
    }

    /**
     * Resets the return-order data and also blanks protectPrice.
     */
    private void clearReturnOrder() {
        protectPrice = "";
        count = 0;
        require = "";
        method = 0;
    }

    // 非法返回true
    private boolean paramsIllegal() {
        // The checks run in order: origin, destination, province on both, goods name, weight or
        // volume, then count. The first failure shows its message and stops.
        if (null == areaFrom) {
            lineDirectView.showShortString("请选择发货地");
            return true;
        }
        if (null == areaTo) {
            lineDirectView.showShortString("请选择收货地");
            return true;
        }
        if (areaFrom.getSheng() == null || areaTo.getSheng() == null) {
            lineDirectView.showShortString("请填写完整的发货地收货地");
            return true;
        }

        // Side effect: the goods fields are copied from the view here, so every accept click works
        // on the current input.
        goodName = lineDirectView.getGoodName();
        sumWeight = lineDirectView.getSumWeight();
        sumVolume = lineDirectView.getSumVolume();
        unit = lineDirectView.getUnit();

        if (TextUtils.isEmpty(goodName)) {
            lineDirectView.showShortString("请您填写货物名称");
            return true;
        }

        // Only one of weight and volume is needed.
        if (TextUtils.isEmpty(sumWeight) && TextUtils.isEmpty(sumVolume)) {
            lineDirectView.showShortString("重量、体积至少填写一项");
            return true;
        }

        // An empty count becomes 0. Otherwise the text is parsed as an integer.
        if (TextUtils.isEmpty(lineDirectView.getSumCount())) {
            sumCount = 0;
        } else {
            sumCount = Integer.valueOf(lineDirectView.getSumCount());
        }

        return false;
    }

    /**
     * Shows the merchant list, tag, tip and selection. Passing false does nothing.
     */
    public void showMerchantViews(boolean isRecommended){
        if (!isRecommended) return;
        lineDirectView.showSelect();
        lineDirectView.showList();
        lineDirectView.showTag();
        lineDirectView.showTip();
    }

    /**
     * Used when no carriers are found. It forces free publishing and hides every carrier-related
     * section.
     */
    private void showFreeViewsNoMerchant(){
        isFree = true;
        lineDirectView.setBtnAcceptText("立即发布");
        lineDirectView.hideTag();
        lineDirectView.hideTip();
        lineDirectView.hideSelect();
        lineDirectView.hideList();
        lineDirectView.hideExpert();
        lineDirectView.hideInsteadPrice();
        lineDirectView.hideReturnOrder();
        lineDirectView.hideService();
        lineDirectView.hideMoney();
    }

}
