/*
 * Edits an already published long-distance goods source. getData parses the goods, rebuilds both
 * contacts and their areas from its fields, and fills the form. The select and frequent methods
 * open contact screens for a result, and saveLinkMan, saveGoodName and saveCarRequirement fold
 * those results back into the shared fields. publishGoodSource checks the fields in a fixed order
 * and sends them. It shows a toast and closes the screen on success, and offers a dialog on
 * failure. Every network answer is posted to the main looper before it touches the view.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTBasePresenter;
import com.velmenex.asproject.wutongphxxb.aboutgood.EditGoodSourceLongActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.LinkManActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.LinkManOperateActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.view.IEditGoodSourceLongView;
import com.velmenex.asproject.wutongphxxb.bean.FrequentLinkMan;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.biz.AreaImpl;
import com.velmenex.asproject.wutongphxxb.biz.GoodsSourceImpl;
import com.velmenex.asproject.wutongphxxb.biz.IAreaModule;
import com.velmenex.asproject.wutongphxxb.biz.IGoodsSourceModule;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.Tools;
import com.velmenex.asproject.wutongphxxb.view.SampleDialog;

import java.util.HashMap;

/**
 * 修改长途货源 Presenter: the long-distance twin of EditGoodSourceSamePresenter. The goods come as
 * Gson JSON under "good_source"; the changes are sent again with the goods id, which makes the
 * long-distance publish update that goods source.
 */
public class EditGoodSourceLongPresenter extends WTBasePresenter<IEditGoodSourceLongView> {
    private final EditGoodSourceLongActivity context;
    private final IEditGoodSourceLongView view;
    /**
     * Resolves stored area ids into Area rows, which supply the ids checked and sent at publish
     * time.
     */
    private final IAreaModule areaModule = new AreaImpl();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private GoodsSource mGoodsSource;
    /**
     * A null area keeps that side's hint on screen and makes publishing stop at that side's
     * message.
     */
    private Area areaFrom, areaTo;
    private FrequentLinkMan linkManFrom, linkManTo;
    /** 1 = tonnes, 0 = kilograms (the unit spinner's positions 0 and 1). */
    private int unit = 1;
    private String goodName, carType, carLength;

    public EditGoodSourceLongPresenter(EditGoodSourceLongActivity activity) {
        this.context = activity;
        this.view = activity;
    }

    /**
     * Without a "good_source" extra everything stays null and publishing stops at "货源信息有误".
     */
    public void getData(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("good_source"))) {
            mGoodsSource = new Gson().fromJson(bundle.getString("good_source"), GoodsSource.class);
        }
        if (mGoodsSource == null) {
            return;
        }
        GoodsSource g = mGoodsSource;
        // Either lookup may return null for an unknown id, and setViewState then shows that side's
        // hint.
        areaFrom = areaModule.getAreaById(g.getFrom_area());
        areaTo = areaModule.getAreaById(g.getTo_area());
        // The contacts are rebuilt from the goods' own fields and marked as not default, so the
        // form starts from what was published.
        linkManFrom = new FrequentLinkMan();
        linkManFrom.setArea(g.getFrom_area() + "");
        linkManFrom.setAddress(g.getFrom_detail_address());
        linkManFrom.setName(g.getHuo_contact());
        linkManFrom.setPhone(g.getHuo_phone());
        linkManFrom.setLat(g.getFrom_lat());
        linkManFrom.setLng(g.getFrom_lng());
        linkManFrom.setIsDefault("0");
        linkManTo = new FrequentLinkMan();
        linkManTo.setArea(g.getTo_area() + "");
        linkManTo.setAddress(g.getTo_detail_address());
        linkManTo.setName(g.getDaoHuo_contact());
        linkManTo.setPhone(g.getDaoHuo_phone());
        linkManTo.setLat(g.getTo_lat());
        linkManTo.setLng(g.getTo_lng());
        linkManTo.setIsDefault("0");
        goodName = g.getGoods_name();
        carType = g.getCarType();
        carLength = g.getCarLength();
        // The unit comes as its name or as its code (0 kg, 1 t).
        unit = "公斤".equals(g.getHuounit()) || "0".equals(g.getHuounit()) ? 0 : 1;
        view.setGoodName(goodName);
        // The unit label follows the decoded code, and getZaizhong supplies the weight value that
        // goes with it.
        view.setUnit(unit == 0 ? "公斤" : "吨", g.getZaizhong());
        view.setVolume(g.getTiji());
        view.setCarRequirement(carRequirement());
        String price = g.getHuo_freight_rates();
        // An empty or "0" freight rate is shown as "面议", and publishGoodSource turns "面议" back
        // into "0".
        view.setPrice(TextUtils.isEmpty(price) || "0".equals(price) ? "面议" : price);
        view.setRemark(g.getShuo_ming());
    }

    /**
     * Example: carLength "A" and carType "B" give "A B"; with only the type set the result is "B";
     * with neither set it is "".
     */
    private String carRequirement() {
        String s = "";
        if (!TextUtils.isEmpty(carLength)) s += carLength + " ";
        if (!TextUtils.isEmpty(carType)) s += carType;
        return s.trim();
    }

    /**
     * Shows each side's contact when there is one, its hint otherwise.
     */
    public void setViewState() {
        // The filled-in card needs both the contact and its resolved area; if either is missing,
        // the hint is shown.
        if (linkManFrom != null && areaFrom != null) {
            view.hideHintFrom();
            view.showDetailFrom();
            view.setProvinceFrom(AreaUtils.formatAreaInfo(areaFrom) + " " + str(linkManFrom.getAddress()));
            view.setNameFrom(linkManFrom.getName());
            view.setPhoneFrom(linkManFrom.getPhone());
        } else {
            view.showHintFrom();
            view.hideDetailFrom();
        }
        if (linkManTo != null && areaTo != null) {
            view.hideHintTo();
            view.showDetailTo();
            view.setProvinceTo(AreaUtils.formatAreaInfo(areaTo) + " " + str(linkManTo.getAddress()));
            view.setNameTo(linkManTo.getName());
            view.setPhoneTo(linkManTo.getPhone());
        } else {
            view.showHintTo();
            view.hideDetailTo();
        }
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    /**
     * Stores the spinner's code unchecked. It is sent as "huounit" exactly as stored.
     */
    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void selectAreaFrom() {
        toOperate(LongDistancePresenter.TARGET_IS_FROM);
    }

    public void selectAreaTo() {
        toOperate(LongDistancePresenter.TARGET_IS_TO);
    }

    /**
     * The side's current contact is passed under its own key, so the edit screen starts from it.
     * When no contact is set, only show_what is sent.
     */
    private void toOperate(int showWhat) {
        Intent intent = new Intent(context, LinkManOperateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("show_what", showWhat);
        FrequentLinkMan man = showWhat == LongDistancePresenter.TARGET_IS_FROM ? linkManFrom : linkManTo;
        if (man != null) {
            bundle.putString(showWhat == LongDistancePresenter.TARGET_IS_FROM ? "linkman_from" : "linkman_to", new Gson().toJson(man));
        }
        intent.putExtras(bundle);
        view.startResultForAreaInfo(intent);
    }

    public void toFrequentFrom() {
        toFrequent(LongDistancePresenter.TARGET_IS_FROM);
    }

    public void toFrequentTo() {
        toFrequent(LongDistancePresenter.TARGET_IS_TO);
    }

    /**
     * Only the side is passed; the chosen contact comes back through saveLinkMan.
     */
    private void toFrequent(int showWhat) {
        Intent intent = new Intent(context, LinkManActivity.class);
        intent.putExtra("show_what", showWhat);
        view.startResultForLinkMan(intent);
    }

    /**
     * A null result is ignored. Either side or both may be replaced, and each new area is looked
     * up from the id held in the contact's area string.
     */
    public void saveLinkMan(Intent data) {
        if (data == null) {
            return;
        }
        Gson gson = new Gson();
        if (data.getStringExtra("linkman_from") != null) {
            linkManFrom = gson.fromJson(data.getStringExtra("linkman_from"), FrequentLinkMan.class);
            areaFrom = areaModule.getAreaById(Integer.valueOf(linkManFrom.getArea()));
        }
        if (data.getStringExtra("linkman_to") != null) {
            linkManTo = gson.fromJson(data.getStringExtra("linkman_to"), FrequentLinkMan.class);
            areaTo = areaModule.getAreaById(Integer.valueOf(linkManTo.getArea()));
        }
        setViewState();
    }

    /**
     * A missing extra leaves goodName null, and publishing then stops at "请选择货物名称".
     */
    public void saveGoodName(Intent data) {
        goodName = data.getStringExtra("good_name");
        view.setGoodName(goodName);
    }

    /**
     * CarRequirementActivity returns the checked rows of R.array.car_type and R.array.car_length.
     */
    public void saveCarRequirement(Intent data) {
        String type = data.getStringExtra("car_type");
        String length = data.getStringExtra("car_length");
        // Both indices are required; if either is missing, the previous type and length are kept.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(length)) {
            return;
        }
        // The returned strings are row indices. Example: car_type "2" picks the third entry of
        // R.array.car_type.
        carType = context.getResources().getStringArray(R.array.car_type)[Integer.parseInt(type)];
        carLength = context.getResources().getStringArray(R.array.car_length)[Integer.parseInt(length)];
        view.setCarRequirement(carRequirement());
    }

    /**
     * The checks run in order and the first one that fails shows its message, so a user missing
     * several fields sees only the first gap.
     */
    public void publishGoodSource() {
        if (mGoodsSource == null) {
            view.showShortString("货源信息有误");
            return;
        }
        if (areaFrom == null || linkManFrom == null) {
            view.showShortString("请选择发货地");
            return;
        }
        if (areaTo == null || linkManTo == null) {
            view.showShortString("请选择收货地");
            return;
        }
        if (TextUtils.isEmpty(goodName)) {
            view.showShortString("请选择货物名称");
            return;
        }
        String weight = view.getGoodWeight().trim();
        String volume = view.getGoodVolume().trim();
        // Whitespace is trimmed first, so a field holding only spaces counts as empty. Either
        // weight or volume alone is enough.
        if (weight.isEmpty() && volume.isEmpty()) {
            view.showShortString("货物重量和体积至少填写一项");
            return;
        }
        // A car type is required, but the car length is optional and is sent only when it is not
        // null.
        if (TextUtils.isEmpty(carType)) {
            view.showShortString("请选择车辆需求");
            return;
        }
        // Areas are compared by id, so two different addresses in the same area are still refused.
        if (areaFrom.getId() == areaTo.getId()) {
            view.showShortString("发货地和收货地不能是同一个地点");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("goodsId", mGoodsSource.getGoodsId() + "");
        params.put("from_area", "" + areaFrom.getId());
        params.put("detailFromArea", str(linkManFrom.getAddress()));
        params.put("huo_contact", str(linkManFrom.getName()));
        params.put("huo_phone", str(linkManFrom.getPhone()));
        params.put("flng", Tools.getString(linkManFrom.getLng(), areaFrom.getLng()));
        params.put("flat", Tools.getString(linkManFrom.getLat(), areaFrom.getLat()));
        params.put("to_area", "" + areaTo.getId());
        params.put("detailToArea", str(linkManTo.getAddress()));
        params.put("huo_contact_to", str(linkManTo.getName()));
        params.put("huo_phone_to", str(linkManTo.getPhone()));
        params.put("tlng", Tools.getString(linkManTo.getLng(), areaTo.getLng()));
        params.put("tlat", Tools.getString(linkManTo.getLat(), areaTo.getLat()));
        params.put("goods_name", goodName);
        // The unit goes out as its code, "0" for kilograms or "1" for tonnes.
        params.put("huounit", "" + unit);
        params.put("weight", weight);
        params.put("tiji", volume);
        String price = view.getExceptPrice().trim();
        // An empty price or "面议" is sent as "0"; any other text is sent as typed.
        params.put("qwYunjia", price.isEmpty() || "面议".equals(price) ? "0" : price);
        if (carLength != null) {
            params.put("cheChang", carLength);
        }
        params.put("cheType", carType);
        params.put("shuoming", view.getRemark());
        view.showProgressDialog();
        new GoodsSourceImpl(context).publishLongDistanceGood(params, new IGoodsSourceModule.OnGetResponseDataListener() {
            @Override
            public void Success(String backResult) {
                // After a successful save the toast is shown and the screen closes.
                handler.post(() -> {
                    view.dismissProgressDialog();
                    view.showShortString("修改成功");
                    view.finishThis();
                });
            }

            @Override
            public void Failed(String errorMessage) {
                handler.post(() -> {
                    view.dismissProgressDialog();
                    // onPositive only closes the dialog and leaves the form for another tap on
                    // publish. onNegative also closes the screen. Neither one resends the request.
                    view.showDialog("修改", "修改失败，是否重试?", 1, "否", "是", new SampleDialog.OnClickListener() {
                        @Override
                        public void onPositive() {
                            view.dismissDialog();
                        }

                        @Override
                        public void onNegative() {
                            view.dismissDialog();
                            view.finishThis();
                        }
                    });
                });
            }
        });
    }
}
