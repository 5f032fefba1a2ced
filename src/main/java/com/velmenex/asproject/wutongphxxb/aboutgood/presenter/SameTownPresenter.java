/*
 * Drives a same-city moving order screen: it holds the chosen departure and destination contacts
 * with their areas plus the goods details, pushes them into the view, and on publish asks the
 * goods-source module for a price estimate. Contacts and goods arrive from other screens' result
 * intents, from a previous posting (initOnceAgain), or from the view's default contact or the
 * current user (initPage). publishSameTown fills the shared bundle field that the handler later
 * puts on the cost-detail intent, so that bundle must be built before the price callback posts
 * TRAIL_SUCCESS. Network callbacks are turned into handler messages, and the view updates run in
 * handleMessage.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutgood.CostDetailActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.LinkManActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.LinkManOperateActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.view.ISameTownView;
import com.velmenex.asproject.wutongphxxb.bean.AllGoods;
import com.velmenex.asproject.wutongphxxb.bean.AllGoodsParam;
import com.velmenex.asproject.wutongphxxb.bean.FrequentLinkMan;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.biz.AreaImpl;
import com.velmenex.asproject.wutongphxxb.biz.GoodsSourceImpl;
import com.velmenex.asproject.wutongphxxb.biz.IAreaModule;
import com.velmenex.asproject.wutongphxxb.biz.IGoodsSourceModule;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.REUtils;
import com.velmenex.asproject.wutongphxxb.utils.StringUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;
import com.velmenex.asproject.wutongphxxb.view.SampleDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同城搬家 Presenter
 */

public class SameTownPresenter {
    /**
     * Sent as "from_where" in every intent this presenter builds and in the cost bundle, so the
     * receiving screens can tell the request came from the same-town flow.
     */
    public static int FROM_SAME_TOWN = 0x20;

    private ISameTownView sameTownView;
    private Context context;
    private IAreaModule areaModule;
    private IGoodsSourceModule goodsSourceModule;

    /**
     * Each area is looked up from its contact's area id; initOnceAgain, initPage and
     * parserAreaInfoResult set the pair together.
     */
    private Area areaFrom;
    private FrequentLinkMan linkManFrom;
    private Area areaTo;
    private FrequentLinkMan linkManTo;

    // 货物信息
    public int goodType;                // 货物种类
    /**
     * Goods fields are public and filled either from a goods result intent or from a previous
     * posting; paramsIllegal requires the name, weight and volume to be non-null and the count to
     * be non-zero.
     */
    public String goodName;             // 货物名称
    /**
     * 0 is kilograms; showGoodInfo shows any other value as tons, and initOnceAgain divides the
     * stored weight by 1000 for 1.
     */
    public int unit;                    // 重量单位：公斤/吨
    /**
     * Held as text in the unit given by unit, and sent as is in both "weight" and the AllGoods
     * entry.
     */
    public String sumWeight;            // 总重量
    public String sumVolume;            // 总体积
    public int sumCount;                // 总件数

    /**
     * Both modules are created here; areaModule is created again in initPage.
     */
    public SameTownPresenter(ISameTownView sameTownView, Context context) {
        this.sameTownView = sameTownView;
        this.context = context;

        areaModule = new AreaImpl();
        goodsSourceModule = new GoodsSourceImpl(context);
    }

    /**
     * 选择出发地
     */
    public void selectFromArea() {
        // Reuses LongDistancePresenter's target constants so the contact screens read "show_what"
        // the same way for both flows.
        selectArea(LongDistancePresenter.TARGET_IS_FROM);
    }

    /**
     * 选择收货地
     */
    public void selectToArea() {
        selectArea(LongDistancePresenter.TARGET_IS_TO);
    }

    /**
     * 选择区域 LinkMan
     */
    private void selectArea(int tag) {
        // The view launches this intent through toLinkMan; the chosen contact is later read back
        // by parserAreaInfoResult under "linkman_from" or "linkman_to".
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("show_what", tag);
        bundle.putInt("from_where", FROM_SAME_TOWN);
        intent.putExtras(bundle);
        intent.setClass(context, LinkManActivity.class);
        sameTownView.toLinkMan(intent);
    }

    public void toOperateFrom() {
        toOperate(LongDistancePresenter.TARGET_IS_FROM);
    }

    public void toOperateTo() {
        toOperate(LongDistancePresenter.TARGET_IS_TO);
    }

    /**
     * 操作 LinkMan
     */
    private void toOperate(int tag) {
        Intent intent = new Intent();
        intent.setClass(context, LinkManOperateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("show_what", tag);
        bundle.putInt("from_where", FROM_SAME_TOWN);
        // Only the contact for the requested side is attached, as Gson JSON under the matching
        // key; if none is chosen yet the key is left out.
        if (tag == LongDistancePresenter.TARGET_IS_FROM) {
            if (linkManFrom != null) {
                bundle.putString("linkman_from", new Gson().toJson(linkManFrom));
            }
        } else {
            if (linkManTo != null) {
                bundle.putString("linkman_to", new Gson().toJson(linkManTo));
            }
        }
        intent.putExtras(bundle);
        sameTownView.toOperate(intent);
    }

    /**
     * 再次发布
     *
     * @param goodsSource 货源对象
     */
    public void initOnceAgain(GoodsSource goodsSource) {
        // Resets all three sections to their hint state first; showFromDetail, showToDetail and
        // showGoodInfo then switch each section to its detail view.
        initShowOrHide(); //显示 hint 界面

        //地址对象
        areaFrom = new AreaImpl().getAreaById(goodsSource.getFrom_area());
        areaTo = new AreaImpl().getAreaById(goodsSource.getTo_area());

        //链接人对象
        linkManFrom = new FrequentLinkMan();
        linkManTo = new FrequentLinkMan();
        linkManFrom.setName(StringUtils.StringDeal(goodsSource.getHuo_contact()));
        linkManFrom.setLat(StringUtils.StringDeal(goodsSource.getFrom_lat()));
        linkManFrom.setLng(StringUtils.StringDeal(goodsSource.getFrom_lng()));
        linkManFrom.setPhone(StringUtils.StringDeal(goodsSource.getHuo_phone()));
        linkManFrom.setAddress(StringUtils.StringDeal(goodsSource.getFrom_detail_address()));
        // The area is kept as the decimal text of the area id because getAddress and
        // parserAreaInfoResult parse it back with Integer.valueOf.
        linkManFrom.setArea(String.valueOf(goodsSource.getFrom_area()));
        linkManTo.setName(StringUtils.StringDeal(goodsSource.getDaoHuo_contact()));
        linkManTo.setLat(StringUtils.StringDeal(goodsSource.getTo_lat()));
        linkManTo.setLng(StringUtils.StringDeal(goodsSource.getTo_lng()));
        linkManTo.setPhone(StringUtils.StringDeal(goodsSource.getDaoHuo_phone()));
        linkManTo.setAddress(StringUtils.StringDeal(goodsSource.getTo_detail_address()));
        linkManTo.setArea(String.valueOf(goodsSource.getTo_area()));

        //hint 隐藏 detail 显示
        showFromDetail();
        showToDetail();

        //货物信息
        // goods_type_str is the type's code (0 规则, 1 不规则), the form PublishGoodNewBean sends
        // back as goods_type; empty or other text counts as 0.
        goodType = TextUtilsWT.isEmptyInt(goodsSource.getGoods_type_str());
        goodName = StringUtils.StringDeal(goodsSource.getGoods_name());
        // Integer.valueOf throws NumberFormatException when huounit or shuliang is not a whole
        // number, so those fields must be numeric.
        unit = Integer.valueOf(goodsSource.getHuounit());
        sumVolume = StringUtils.StringDeal(goodsSource.getTiji());
        sumCount = Integer.valueOf(goodsSource.getShuliang());
        String realWeight = StringUtils.StringDeal(goodsSource.getZaizhong());
        String tempWeight;
        // For unit 1 the stored weight is divided by 1000: "2500" gives 2.5, and the text "2.5"
        // goes to REUtils.subZeroAndDot. An empty weight in that case, or any unit other than 0
        // and 1, leaves sumWeight at its earlier value.
        switch (unit) {
            case 0:
                sumWeight = realWeight;
                break;
            case 1:
                if (!TextUtils.isEmpty(realWeight)) {
                    tempWeight = String.valueOf(Double.parseDouble(realWeight) / 1000);
                    sumWeight = REUtils.subZeroAndDot(tempWeight);

                }
                break;
        }
        showGoodInfo();
    }

    /**
     * Only the departure side is filled here. The view's default contact wins; otherwise the
     * contact is built from the current user's area, and nothing is shown when there is no user or
     * the user's area is empty.
     */
    public void initPage() {
        initShowOrHide();
        this.linkManFrom = sameTownView.getDefault();
        areaModule = new AreaImpl();
        if (linkManFrom != null) {
            // The default contact's area must be numeric text, or Integer.valueOf throws.
            areaFrom = areaModule.getAreaById(Integer.valueOf(linkManFrom.getArea()));
            showFromDetail();
        } else {
            WtUser user = WTUserManager.INSTANCE.getCurrentUser();

            if (user == null) {
                return;
            }
            if (TextUtils.isEmpty(user.getArea()))
                return;
            areaFrom = areaModule.getAreaById(Integer.valueOf(user.getArea()));
            linkManFrom = new FrequentLinkMan();
            // Without a saved contact, the area's own coordinates and its county name stand in for
            // the contact's location and street address, while name and phone come from the user.
            linkManFrom.setArea("" + areaFrom.getId());
            linkManFrom.setLat(areaFrom.getLat());
            linkManFrom.setLng(areaFrom.getLng());
            linkManFrom.setName(user.getLinkMan());
            linkManFrom.setPhone(user.getLinkPhone());
            linkManFrom.setAddress(areaFrom.getXian());
            showFromDetail();
        }
    }

    /**
     * 初始化 显示和隐藏
     */
    private void initShowOrHide() {
        sameTownView.showFromAreaHint();
        sameTownView.showToAreaHint();

        sameTownView.hideFromAreaDetail();
        sameTownView.hideToAreaDetail();

        sameTownView.showGoodInfoHint();
        sameTownView.hideGoodInfoDetail();
    }

    /**
     * 解析区域信息结果
     */
    public void parserAreaInfoResult(Intent data) {
        // Each side is replaced only when its key is present, so a result for one side leaves the
        // other side's contact and area unchanged.
        Bundle bundle = data.getExtras();
        if (bundle.getString("linkman_from") != null) {
            linkManFrom = new Gson().fromJson(bundle.getString("linkman_from"), FrequentLinkMan.class);
            areaFrom = areaModule.getAreaById(Integer.valueOf(linkManFrom.getArea()));
            showFromDetail();
        }
        if (bundle.getString("linkman_to") != null) {
            linkManTo = new Gson().fromJson(bundle.getString("linkman_to"), FrequentLinkMan.class);
            areaTo = areaModule.getAreaById(Integer.valueOf(linkManTo.getArea()));
            showToDetail();
        }
    }

    /**
     * linkManFrom must be non-null here: getAddress tolerates null, but the name and phone calls
     * dereference it.
     */
    private void showFromDetail() {
        sameTownView.hideFromAreaHint();
        sameTownView.showFromAreaDetail();
        sameTownView.setFromAreaDetailText(getAddress(linkManFrom));
        sameTownView.setFromAreaPersonName(linkManFrom.getName());
        sameTownView.setFromAreaPersonPhone(linkManFrom.getPhone());
    }

    /**
     * Same as showFromDetail for the destination; linkManTo must be set.
     */
    private void showToDetail() {
        sameTownView.hideToAreaHint();
        sameTownView.showToAreaDetail();
        sameTownView.setToAreaDetailText(getAddress(linkManTo));
        sameTownView.setToAreaPersonName(linkManTo.getName());
        sameTownView.setToAreaPersonPhone(linkManTo.getPhone());
    }

    /**
     * Builds the display address as the formatted area text followed by the street address, or by
     * the address remark when the street address is empty, or the area text alone when both are
     * empty. Returns "" for a null contact or an empty area. Example: area text "A", address "B"
     * gives "AB".
     */
    private String getAddress(FrequentLinkMan object) {
        if (object == null) {
            return "";
        }
        if (TextUtils.isEmpty(object.getArea())) {
            return "";
        }
        String addressA = "";
        addressA = areaAddress(object);
        if (TextUtils.isEmpty(object.getAddress())) {
            if (TextUtils.isEmpty(object.getAddressRemark())) {
                return addressA;
            } else {
                return addressA + object.getAddressRemark();
            }
        } else {
            return addressA + object.getAddress();
        }
    }

    private String areaAddress(FrequentLinkMan frequentLinkManTag) {
        // Looks up the area by its id each call rather than using the cached areaFrom or areaTo.
        int areaId = Integer.valueOf(frequentLinkManTag.getArea());
        return AreaUtils.formatAreaInfo(new AreaImpl().getAreaById(areaId));
    }

    /**
     * 解析货物信息
     */
    public void parserGoodInfoResult(Intent data) {
        Bundle bundle = data.getExtras();

        // getInt returns 0 for a missing "sum_count" or "unit", and getString returns null for
        // missing text keys; paramsIllegal later rejects those gaps, except that unit 0 is valid
        // kilograms.
        goodType = bundle.getInt("good_type", 0);
        goodName = bundle.getString("good_name");
        sumWeight = bundle.getString("sum_weight");
        sumVolume = bundle.getString("sum_volume");
        sumCount = bundle.getInt("sum_count");
        unit = bundle.getInt("unit");

        showGoodInfo();
    }

    private void showGoodInfo() {
        sameTownView.hideGoodInfoTag();
        sameTownView.showGoodInfoDetail();
        sameTownView.hideGoodInfoHint();

        // Example: name "沙发", count 3, weight "50", unit 0, volume "2" shows "沙发 3件 50公斤 2方".
        String unitS = unit == 0 ? "公斤" : "吨";
        sameTownView.setGoodInfo(goodName + " " + sumCount + "件 " + sumWeight + unitS + " " + sumVolume + "方");
    }

    /**
     * 发布货源
     */
    public void publishSameTown() {
        //封装货源
        AllGoods good = new AllGoods();
        // A single AllGoods entry carries the totals: length, width and height are "0", and the
        // per-piece weight and volume are set equal to the totals.
        good.setGoodsType(goodType + "");
        good.setName(goodName);
        good.setWeight(sumWeight);
        good.setWeightUnit(unit + "");
        good.setLength("0");
        good.setWidth("0");
        good.setHeight("0");
        good.setCount(sumCount + "");
        good.setOneWeight(sumWeight);
        good.setOneVol(sumVolume);
        good.setVol(sumVolume);

        HashMap<String, String> params = new HashMap<>();
        ArrayList<AllGoods> goods = new ArrayList<>();
        goods.add(good);

        AllGoodsParam allGoodsParam = new AllGoodsParam();
        allGoodsParam.setAllGoodsList(goods);

        // The goods JSON is built before validation; when validation fails it is simply discarded.
        String allGoodsStr = new Gson().toJson(allGoodsParam);  //货物对象转换为json字符串
        // paramsIllegal shows its own message, so returning here just stops the publish.
        if (paramsIllegal()) {
            return;
        }
        // A new bundle each publish; it must be this field because the handler reads it when
        // TRAIL_SUCCESS arrives.
        bundle = new Bundle();
        WtUser currentUser = WTUserManager.INSTANCE.getCurrentUser();
        if (currentUser == null) {
            return;
        }
        if (linkManFrom == null) {
            return;
        }
        // 出发地信息
        if (linkManFrom.getLat() == null) {
            if (areaFrom == null) {
                return;
            }
            params.put("flat", areaFrom.getLat());
            params.put("flng", areaFrom.getLng());
        } else {
            if (areaFrom == null) {
                return;
            }
            params.put("flat", linkManFrom.getLat());
            params.put("flng", linkManFrom.getLng());
            params.put("detailFromArea", areaFrom.getSheng() + areaFrom.getShi());
            params.put("from_area", "" + areaFrom.getId());

            params.put("huo_phone", linkManFrom.getPhone());
            params.put("huo_contact", linkManFrom.getName());
        }
        Gson gson = new Gson();
        // The goods entry and the departure contact travel to the cost screen as JSON alongside
        // the price fields added later.
        bundle.putString("allGood", gson.toJson(good));
        bundle.putString("linkman_from", gson.toJson(linkManFrom));

        //收货地
        if (linkManTo == null) {
            return;
        }
        // Destination mirrors the departure branch, with the "t" and "_to" keys.
        if (linkManTo.getLat() == null) {
            if (areaTo == null) {
                return;
            }
            params.put("tlat", areaTo.getLat());
            params.put("tlng", areaTo.getLng());
        } else {
            if (areaTo == null) {
                return;
            }
            params.put("tlat", linkManTo.getLat());
            params.put("tlng", linkManTo.getLng());
            params.put("detailToArea", areaTo.getSheng() + areaTo.getShi());
            params.put("to_area", "" + areaTo.getId());

            params.put("huo_phone_to", linkManTo.getPhone());
            params.put("huo_contact_to", linkManTo.getName());
        }
        bundle.putString("linkman_to", gson.toJson(linkManTo));


        // The remaining keys repeat the goods totals and add the current user's identity and type.
        params.put("AllGoods", allGoodsStr);
        params.put("UserType", "" + currentUser.getUserType());
        params.put("huiyuan_id", "" + currentUser.userId);
        params.put("huiyuan_name", currentUser.userName);

        params.put("shuliang", "" + sumCount);
        params.put("huounit", "" + unit);
        params.put("weight", sumWeight);
        params.put("goods_name", goodName);
        params.put("goods_type", "" + goodType);//货物种类
        params.put("tiji", sumVolume);//体积

        params.put("android", "android");

        // Both handler branches dismiss this dialog, so every outcome of the request closes it.
        sameTownView.showProgressDialog();

        // 访问接口获得租车参考价
        goodsSourceModule.sameTownPriceTrail(params, new IGoodsSourceModule.OnGetResponseDataListener() {
            @Override
            public void Success(String str) {
                // If the reply cannot be parsed, TRAIL_FAILED is posted instead and the cost
                // screen is not opened.
                try {
                    // Only the first object of the reply array is read; an empty array or a
                    // missing key throws JSONException, which posts TRAIL_FAILED.
                    JSONArray array = new JSONArray(str);
                    JSONObject jsonObject1 = array.getJSONObject(0);
                    price = jsonObject1.getString("price");
                    distance = jsonObject1.getString("distance");
                    disprice = jsonObject1.getString("disprice");
                    bundle.putString("price", price);
                    bundle.putString("distance", distance);
                    bundle.putString("disprice", disprice);
                    bundle.putInt("from_where", FROM_SAME_TOWN);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(TRAIL_FAILED);
                    return;
                }
                // The result goes through the handler instead of touching the view from this
                // callback.
                Message msg = mHandler.obtainMessage();
                msg.what = TRAIL_SUCCESS;
                mHandler.sendMessage(msg);
            }

            @Override
            public void Failed(String str) {
                Message msg = mHandler.obtainMessage();
                msg.what = TRAIL_FAILED;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Filled by the Success callback and copied into bundle; they are not read anywhere else here.
     */
    private String price;       // 预算价
    private String distance;    // 距离
    private String disprice;    // 促销价
    private Bundle bundle;

    /**
     * Message codes used by the price callbacks and switched on in mHandler.
     */
    private final int TRAIL_SUCCESS = 0;    // 租车参考价试算 网络请求 成功
    private final int TRAIL_FAILED = 1;     // 租车参考价试算 网络请求 失败

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case TRAIL_SUCCESS:
                    sameTownView.dismissProgressDialog();
                    Intent intent = new Intent();
                    intent.setClass(context, CostDetailActivity.class);
                    intent.putExtras(bundle);
                    sameTownView.toCostDetail(intent);
                    break;

                case TRAIL_FAILED:
                    sameTownView.dismissProgressDialog();
                    // onPositive only closes the dialog and leaves the screen open so the user can
                    // publish again; onNegative closes it and finishes the screen.
                    sameTownView.showDialog("", "算价失败了，是否重试？", 0, "退出", "重试",
                            new SampleDialog.OnClickListener() {
                                @Override
                                public void onPositive() {
                                    sameTownView.dismissDialog();
                                }

                                @Override
                                public void onNegative() {
                                    sameTownView.dismissDialog();
                                    sameTownView.finishThis();
                                }
                            });
                    break;

            }
        }

    };

    /**
     * 检测货物信息是否完整
     *
     * @return true：不完整
     */
    private boolean paramsIllegal() {
        // Checks run in order and the first failure shows its message and returns true, so only
        // one message appears per attempt.
        if (areaFrom == null) {
            sameTownView.showShortString("请选择发货地");
            return true;
        }

        if (areaTo == null) {
            sameTownView.showShortString("请选择收货地");
            return true;
        }

        if (areaFrom.getSheng() == null || areaTo.getSheng() == null) {
            sameTownView.showShortString("请填写完整的发货地与收货地");
            return true;
        }

        // Same city is decided by comparing the two areas' shi text with equals.
        if (!areaFrom.getShi().equals(areaTo.getShi())) {
            sameTownView.showShortString("请填写相同的城市");
            return true;
        }

        // A count of 0 counts as missing, but empty weight or volume text passes this check.
        if (goodName == null || sumWeight == null || sumCount == 0 || sumVolume == null) {
            sameTownView.showShortString("请填写货物信息");
            return true;
        }

        return false;
    }
}
