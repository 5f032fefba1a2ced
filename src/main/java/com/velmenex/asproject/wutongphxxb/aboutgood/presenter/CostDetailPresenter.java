/*
 * Turns the price-trial extras into a cost breakdown on the view, then sends the goods to the
 * server. parserBundle must run first: it keeps the bundle, parses the goods, contacts and
 * merchant, picks the same-town or dedicated-line branch, and sets totalPrice. publishGood later
 * reads that total and the raw bundle fields to build the request. The goods module's answers are
 * posted to the main looper, and only then does the view drop its progress dialog and either move
 * on or show the error.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.WTBasePresenter;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutgood.CostDetailActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.view.ICostDetailView;
import com.velmenex.asproject.wutongphxxb.bean.AllGoods;
import com.velmenex.asproject.wutongphxxb.bean.AllGoodsParam;
import com.velmenex.asproject.wutongphxxb.bean.FrequentLinkMan;
import com.velmenex.asproject.wutongphxxb.bean.RecommendedMerchant;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.biz.GoodsSourceImpl;
import com.velmenex.asproject.wutongphxxb.biz.IGoodsSourceModule;
import com.velmenex.asproject.wutongphxxb.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 费用明细 Presenter. Reads the price-trial bundle of LineDirectPresenter (from_where
 * FROM_LINE_DIRECT: "allGoods", the chosen merchant, line/pick/send prices and the return-order,
 * collect-on-delivery and insured-price services) or of SameTownPresenter (from_where
 * FROM_SAME_TOWN: "allGood", price, distance, disprice), shows the breakdown and publishes the goods
 * with the chosen payer (1 = the sender pays, 0 = the receiver pays).
 */
public class CostDetailPresenter extends WTBasePresenter<ICostDetailView> {
    private final ICostDetailView costDetailView;
    private final IGoodsSourceModule goodsSourceModule;
    /**
     * Callbacks are posted through this main-looper handler so that view calls run on the UI
     * thread, whichever thread the module answers on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The bundle is kept because publishGood reads prices and service fields from it again. It is
     * never null once parserBundle has run.
     */
    private Bundle bundle;
    private int fromWhere;
    private AllGoods allGoods;
    private FrequentLinkMan linkManFrom;
    private FrequentLinkMan linkManTo;
    private RecommendedMerchant merchant;
    /**
     * Holds "0" until a show method sets it. publishGood sends this exact string as "price", so
     * the server gets the figure the user saw.
     */
    private String totalPrice = "0";
    /**
     * Defaults to the sender paying. setPayMethod stores any int unchecked.
     */
    private int payMethod = 1;

    public CostDetailPresenter(CostDetailActivity activity) {
        this.costDetailView = activity;
        this.goodsSourceModule = new GoodsSourceImpl(activity);
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    /**
     * Must run before publishGood. With no extras an empty bundle is used: no "allGood" key means
     * the dedicated-line branch, every price reads as 0 and the total is "0".
     */
    public void parserBundle(Intent intent) {
        bundle = intent.getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        Gson gson = new Gson();
        // SameTownPresenter adds from_where only when its price trial could be read.
        fromWhere = bundle.getInt("from_where", bundle.containsKey("allGood")
                ? SameTownPresenter.FROM_SAME_TOWN : LineDirectPresenter.FROM_LINE_DIRECT);
        // LineDirectPresenter names the goods "allGoods", SameTownPresenter "allGood".
        String goods = bundle.getString("allGoods");
        // When both goods keys are present, "allGoods" wins and "allGood" is ignored.
        if (goods == null) {
            goods = bundle.getString("allGood");
        }
        // Malformed JSON makes Gson throw. When the key is absent, allGoods stays null and
        // publishGood refuses to send.
        if (goods != null) {
            allGoods = gson.fromJson(goods, AllGoods.class);
        }
        if (bundle.getString("linkman_from") != null) {
            linkManFrom = gson.fromJson(bundle.getString("linkman_from"), FrequentLinkMan.class);
        }
        if (bundle.getString("linkman_to") != null) {
            linkManTo = gson.fromJson(bundle.getString("linkman_to"), FrequentLinkMan.class);
        }
        if (bundle.getString("merchant") != null) {
            merchant = gson.fromJson(bundle.getString("merchant"), RecommendedMerchant.class);
        }
        // Only the exact same-town code takes the same-town branch; any other from_where value
        // shows the dedicated-line breakdown.
        if (fromWhere == SameTownPresenter.FROM_SAME_TOWN) {
            showSameTown();
        } else {
            showLineDirect();
        }
    }

    /**
     * Same town: one delivery price; the promotion price (disprice) is what is paid when given.
     */
    private void showSameTown() {
        costDetailView.hideLine();
        costDetailView.hidePickPrice();
        costDetailView.hideProtectPrice();
        // number turns a missing or empty price into "0", so the row reads "0元" rather than
        // "null元".
        String price = number(bundle.getString("price"));
        String disprice = number(bundle.getString("disprice"));
        costDetailView.showSendPrice();
        costDetailView.setSendPrice(price + "元");
        totalPrice = toDouble(disprice) > 0 ? disprice : price;
        costDetailView.setTotalPrice(totalPrice + "元");
    }

    /**
     * Dedicated line: line price plus pick-up and delivery fees and the insurance fee (insured
     * value × rate per mille).
     */
    private void showLineDirect() {
        double line = toDouble(bundle.getString("line_price"));
        double pick = toDouble(bundle.getString("pick_price"));
        double send = toDouble(bundle.getString("send_price"));
        // Example: an insured value of 10000 at a rate of 3 gives 10000 × 3 / 1000 = 30.
        double protect = toDouble(bundle.getString("protect_price")) * toDouble(bundle.getString("protect_rate")) / 1000;
        costDetailView.setLinePrice(format(line) + "元");
        // Each fee row is shown only when its fee is positive. A zero or negative fee hides the
        // row, but it still counts in the sum below.
        if (pick > 0) {
            costDetailView.showPickPrice();
            costDetailView.setPickPrice(format(pick) + "元");
        } else {
            costDetailView.hidePickPrice();
        }
        if (send > 0) {
            costDetailView.showSendPrice();
            costDetailView.setSendPrice(format(send) + "元");
        } else {
            costDetailView.hideSendPrice();
        }
        if (protect > 0) {
            costDetailView.showProtectPrice();
            costDetailView.setProtectPrice(format(protect) + "元");
        } else {
            costDetailView.hideProtectPrice();
        }
        totalPrice = format(line + pick + send + protect);
        costDetailView.setTotalPrice(totalPrice + "元");
    }

    public void publishGood() {
        WtUser user = WTUserManager.INSTANCE.getCurrentUser();
        // Sending is refused while no user is logged in or any of the goods and both contacts
        // failed to parse.
        if (user == null || allGoods == null || linkManFrom == null || linkManTo == null) {
            costDetailView.showShortString("货源信息不完整，请返回重新填写");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        List<AllGoods> list = new ArrayList<>();
        list.add(allGoods);
        // The single goods item is wrapped in a one-element list inside AllGoodsParam and sent as
        // JSON under "AllGoods".
        AllGoodsParam allGoodsParam = new AllGoodsParam();
        allGoodsParam.setAllGoodsList(list);
        params.put("AllGoods", new Gson().toJson(allGoodsParam));
        params.put("UserType", "" + user.getUserType());
        params.put("huiyuan_id", "" + user.userId);
        params.put("huiyuan_name", user.userName);
        params.put("from_area", linkManFrom.getArea());
        params.put("to_area", linkManTo.getArea());
        params.put("flat", linkManFrom.getLat());
        params.put("flng", linkManFrom.getLng());
        params.put("tlat", linkManTo.getLat());
        params.put("tlng", linkManTo.getLng());
        // A null or empty address is sent as "" instead of being left out.
        params.put("detailFromArea", TextUtils.isEmpty(linkManFrom.getAddress()) ? "" : linkManFrom.getAddress());
        params.put("detailToArea", TextUtils.isEmpty(linkManTo.getAddress()) ? "" : linkManTo.getAddress());
        params.put("huo_contact", linkManFrom.getName());
        params.put("huo_phone", linkManFrom.getPhone());
        params.put("huo_contact_to", linkManTo.getName());
        params.put("huo_phone_to", linkManTo.getPhone());
        params.put("goods_name", allGoods.getName());
        params.put("Goods_type", allGoods.getGoodsType());
        params.put("weight", allGoods.getWeight());
        params.put("huounit", allGoods.getWeightUnit());
        params.put("tiji", allGoods.getOneVol());
        params.put("shuliang", allGoods.getCount());
        params.put("payType", String.valueOf(payMethod));
        params.put("price", totalPrice);
        params.put("android", "android");
        // One listener serves both publish branches. Success moves to goods management, and
        // failure shows the server's message or "发布失败".
        IGoodsSourceModule.OnGetResponseDataListener listener = new IGoodsSourceModule.OnGetResponseDataListener() {
            @Override
            public void Success(String backResult) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        costDetailView.dismissProgressDialog();
                        costDetailView.toManagerGood();
                    }
                });
            }

            @Override
            public void Failed(final String errorMessage) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        costDetailView.dismissProgressDialog();
                        costDetailView.showShortString(TextUtils.isEmpty(errorMessage) ? "发布失败" : errorMessage);
                    }
                });
            }
        };
        // The dialog is shown before the request, and both callbacks dismiss it.
        costDetailView.showProgressDialog();
        if (fromWhere == SameTownPresenter.FROM_SAME_TOWN) {
            // Only the same-town branch sends the trial distance, as "0" when it is missing.
            params.put("distance", number(bundle.getString("distance")));
            publishSameTown(params, listener);
        } else {
            // Without a chosen merchant the line and customer ids are left out of the request.
            if (merchant != null) {
                params.put("wshiMainlineid", merchant.getSplineId());
                params.put("CY_Custs_id", merchant.getCustId());
            }
            // These are the raw bundle strings, not the formatted breakdown. number sends "0" for
            // the numeric fields that are missing or empty.
            params.put("linePrice", number(bundle.getString("line_price")));
            params.put("Cost_Type", number(bundle.getString("Cost_Type")));
            params.put("Receipt_Num", number(bundle.getString("return_count")));
            params.put("Receipt_Type", number(bundle.getString("return_type")));
            // Bundle.getString with a default covers a missing key, so free-text fields go out as
            // "".
            params.put("Receipt_Remark", bundle.getString("return_require", ""));
            params.put("daishou", number(bundle.getString("instead_price")));
            params.put("bankName", bundle.getString("bank_name", ""));
            params.put("bankNo", bundle.getString("bank_no", ""));
            params.put("signAccount", bundle.getString("sign_account", ""));
            params.put("receiveName", bundle.getString("receive_name", ""));
            params.put("baojia", number(bundle.getString("protect_price")));
            params.put("isChangqi", "1");
            // Always flagged with "1" and stamped with today's date string from DateUtils.
            params.put("yxq", DateUtils.getyMdDateString());
            goodsSourceModule.publishGoodSourceFreeBear(params, listener);
        }
    }

    /**
     * Same-town goods are published as a same-city car call, priced by the trial.
     */
    private void publishSameTown(HashMap<String, String> params, IGoodsSourceModule.OnGetResponseDataListener listener) {
        // The same-town request is the call-car publish with orderCarType "0" added to the shared
        // parameters.
        params.put("orderCarType", "0");
        goodsSourceModule.publishCallCarGood(params, listener);
    }

    /**
     * Null or empty becomes "0"; anything else passes through unchanged, even text that is not a
     * number.
     */
    private static String number(String s) {
        return TextUtils.isEmpty(s) ? "0" : s;
    }

    private static double toDouble(String s) {
        try {
            return TextUtils.isEmpty(s) ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Whole values drop their decimals and other values keep two. Example: 121.0 gives "121" and
     * 121.456 gives "121.46". Locale.ROOT keeps "." as the decimal separator whatever the device
     * locale.
     */
    private static String format(double d) {
        if (d == Math.rint(d)) {
            return String.valueOf((long) d);
        }
        return String.format(java.util.Locale.ROOT, "%.2f", d);
    }
}
