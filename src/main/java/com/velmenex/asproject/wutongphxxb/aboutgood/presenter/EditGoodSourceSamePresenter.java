/*
 * Loads an existing goods source from a JSON intent extra and fills an edit form with it. The user
 * can then replace either contact end, the goods name and the vehicle type through other
 * activities, and the edited fields are submitted back. getData must run first: it builds
 * areaFrom/areaTo and linkManFrom/linkManTo, which the result parsers replace and publishCallCar
 * reads. publishCallCar pulls the typed text from the view, validates it and builds a string map
 * for editCallCarGood. Its callbacks only post a message to mHandler, which then drives the
 * progress dialog, messages and closing of the screen.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTBasePresenter;
import com.velmenex.asproject.wutongphxxb.aboutgood.LinkManActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.LinkManOperateActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.SelectGoodNameActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.view.IEditGoodSourceSameView;
import com.velmenex.asproject.wutongphxxb.bean.FrequentLinkMan;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.biz.AreaImpl;
import com.velmenex.asproject.wutongphxxb.biz.GoodsSourceImpl;
import com.velmenex.asproject.wutongphxxb.biz.IAreaModule;
import com.velmenex.asproject.wutongphxxb.biz.IGoodsSourceModule;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.view.SampleDialog;

import java.util.HashMap;

/**
 * Presenter for the view interface; the constructor expects the Context itself to implement that
 * interface.
 */
public class EditGoodSourceSamePresenter extends WTBasePresenter<IEditGoodSourceSameView> {
    /**
     * Same object as context, cast once so every view call goes through the interface.
     */
    private IEditGoodSourceSameView iEditGoodSourceSameView;
    private Context context;
    private IAreaModule areaModule;
    /**
     * Not created in the constructor; publishCallCar builds it on first submit and reuses it
     * afterwards.
     */
    private IGoodsSourceModule goodsSourceModule;

    /**
     * Parsed from the "good_source" extra and stays null when that extra is absent or empty;
     * publishCallCar takes goodsId from it.
     */
    private GoodsSource mGoodsSource;
    private Area areaFrom,areaTo;
    private FrequentLinkMan linkManFrom,linkManTo;

    /**
     * 0 or 1, first derived from huounit in setData, later overwritten by setUnit(int), and sent
     * as "huounit".
     */
    private int unit;
    private String goodName,requireType,weight,volume,expectPrice,remark;
    /**
     * Message codes read by mHandler; they must stay distinct so the switch can tell success from
     * failure.
     */
    private final int PUBLISH_GOOD_SUCCESS=0;
    private final int PUBLISH_GOOD_FAILED=1;
    /**
     * Throws ClassCastException if the Context does not implement IEditGoodSourceSameView.
     */
    public EditGoodSourceSamePresenter(Context context) {
        this.context = context;
        iEditGoodSourceSameView = (IEditGoodSourceSameView) context;
        areaModule = new AreaImpl();
    }

    /**
     * Reads the extras bundle, so the starting intent is expected to carry extras; nothing is
     * shown when "good_source" is missing.
     */
    public void getData(Intent intent){
        Bundle bundle = intent.getExtras();
        if (!TextUtils.isEmpty(bundle.getString("good_source"))) {
            mGoodsSource = new Gson().fromJson(bundle.getString("good_source"), GoodsSource.class);
        }
        if (mGoodsSource != null) {
            setData(mGoodsSource);
        }
    }

    /**
     * Rebuilds both ends as FrequentLinkMan objects, the same type LinkManOperateActivity results
     * are parsed into, so later code treats loaded and chosen contacts alike. A
     * NullPointerException anywhere inside, including in the view calls, is only printed, and
     * fields assigned before it keep their values.
     */
    private void setData(GoodsSource goodsSource) {
        try {
            areaFrom = areaModule.getAreaById(goodsSource.getFrom_area());
            areaTo = areaModule.getAreaById(goodsSource.getTo_area());
            linkManFrom = new FrequentLinkMan();
            linkManTo = new FrequentLinkMan();
            // Area id is kept as text, e.g. from_area 42 becomes "42"; parserAreaInfoResult turns
            // such text back into an int with Integer.valueOf.
            linkManFrom.setArea(goodsSource.getFrom_area() + "");
            linkManTo.setArea(goodsSource.getTo_area() + "");
            linkManFrom.setAddress(goodsSource.getFrom_detail_address());
            linkManTo.setAddress(goodsSource.getTo_detail_address());
            linkManFrom.setName(goodsSource.getHuo_contact());
            linkManTo.setName(goodsSource.getDaoHuo_contact());
            linkManFrom.setPhone(goodsSource.getHuo_phone());
            linkManTo.setPhone(goodsSource.getDaoHuo_phone());
            linkManFrom.setIsDefault("0");
            linkManTo.setIsDefault("0");
            linkManFrom.setLat(goodsSource.getFrom_lat());
            linkManTo.setLat(goodsSource.getTo_lat());
            linkManFrom.setLng(goodsSource.getFrom_lng());
            linkManTo.setLng(goodsSource.getTo_lng());
            // A null huounit is treated like any other text. Unit is 0 only for an exact "公斤"
            // match; any other text becomes 1.
            if ("公斤".equals(goodsSource.getHuounit())) {
                unit=0;
            } else {
                unit=1;
            }
            // Price, weight, volume and remark stay strings exactly as the goods source holds
            // them.
            goodName = goodsSource.getGoods_name();
            requireType = goodsSource.getCarType();
            weight = goodsSource.getZaizhong();
            volume = goodsSource.getTiji();
            expectPrice = goodsSource.getHuo_freight_rates();
            remark = goodsSource.getShuo_ming();
            setViewData();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hints are hidden and detail rows shown before their text is filled, so the loaded values are
     * visible.
     */
    private void setViewData() {
        iEditGoodSourceSameView.hideFromAreaHint();
        iEditGoodSourceSameView.hideToAreaHint();
        iEditGoodSourceSameView.showFromAreaDetail();
        iEditGoodSourceSameView.showToAreaDetail();
        setAreaInfoFrom();
        setAreaInfoTo();
        setGoodName();
        setWeight();
        setUnit();
        setVolume();
        setCarType();
        setPrice();
        setRemark();
    }

    private void setAreaInfoFrom() {
        // Detail line is the formatted area, one space, then the contact's street address.
        iEditGoodSourceSameView.setFromAreaDetailText(AreaUtils.formatAreaInfo(areaFrom)+" "+linkManFrom.getAddress());
        iEditGoodSourceSameView.setFromAreaPersonName(linkManFrom.getName());
        iEditGoodSourceSameView.setFromAreaPersonPhone(linkManFrom.getPhone());
    }
    private void setAreaInfoTo() {
        iEditGoodSourceSameView.setToAreaDetailText(AreaUtils.formatAreaInfo(areaTo)+" "+linkManTo.getAddress());
        iEditGoodSourceSameView.setToAreaPersonName(linkManTo.getName());
        iEditGoodSourceSameView.setToAreaPersonPhone(linkManTo.getPhone());
    }
    private void setGoodName() {
        iEditGoodSourceSameView.setGoodName(goodName);
    }
    private void setWeight() {
        iEditGoodSourceSameView.setWeight(weight);
    }
    private void setUnit() {
        // The view receives the current weight text together with the unit code.
        iEditGoodSourceSameView.setUnit(weight,unit);
    }
    private void setVolume() {
        iEditGoodSourceSameView.setVolume(volume);
    }
    private void setCarType() {
        iEditGoodSourceSameView.setRequireType(requireType);
    }
    private void setPrice() {
        // A stored price of "0" is displayed as "面议"; publishCallCar maps "面议" back to "0" before
        // sending. The field itself is changed here.
        if ("0".equals(expectPrice)) {
            expectPrice="面议";
        }
        iEditGoodSourceSameView.setExceptPrice(expectPrice);
    }
    private void setRemark() {
        iEditGoodSourceSameView.setRemark(remark);
    }

    /**
     * Called from the view when the user picks a unit; the value is stored without checking its
     * range.
     */
    public void setUnit(int i){
        this.unit=i;
    }
    public void toOperateFrom(){
        toOperate(LongDistancePresenter.TARGET_IS_FROM);
    }
    public void toOperateTo(){
        toOperate(LongDistancePresenter.TARGET_IS_TO);
    }
    /**
     * Only the side being edited is serialized into the bundle, under "linkman_from" or
     * "linkman_to", and that key is left out while the side's contact is still null. from_where
     * marks the request as same-town.
     */
    private void toOperate(int show_what){
        Intent intent = new Intent();
        intent.setClass(context, LinkManOperateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("show_what",show_what);
        bundle.putInt("from_where",SameTownPresenter.FROM_SAME_TOWN);
        if (show_what==LongDistancePresenter.TARGET_IS_FROM) {
            if (linkManFrom!=null) {
                bundle.putString("linkman_from", new Gson().toJson(linkManFrom));
            }
        } else {
            if (linkManTo!=null) {
                bundle.putString("linkman_to", new Gson().toJson(linkManTo));
            }
        }
        intent.putExtras(bundle);
        iEditGoodSourceSameView.toOperate(intent);
    }
    public void selectFromArea(){
        selectArea(LongDistancePresenter.TARGET_IS_FROM);
    }
    public void selectToArea(){
        selectArea(LongDistancePresenter.TARGET_IS_TO);
    }

    /**
     * Unlike toOperate, no current contact is passed; only which side to fill and the same-town
     * marker.
     */
    private void selectArea(int flag){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("show_what",flag);
        bundle.putInt("from_where",SameTownPresenter.FROM_SAME_TOWN);
        intent.putExtras(bundle);
        intent.setClass(context, LinkManActivity.class);
        iEditGoodSourceSameView.toLinkMan(intent);
    }

    /**
     * SelectGoodNameActivity serves both goods name and vehicle type; show_what selects the list.
     */
    public void toSelectGoodName(){
        Intent intent = new Intent().setClass(context, SelectGoodNameActivity.class);
        intent.putExtra("show_what", SelectGoodNameActivity.SELECT_GOOD_NAME);
        iEditGoodSourceSameView.toGoodName(intent);
    }
    public void toRequireType(){
        Intent intent = new Intent().setClass(context, SelectGoodNameActivity.class);
        intent.putExtra("show_what", SelectGoodNameActivity.REQUIRE_CAR_TYPE);
        iEditGoodSourceSameView.toRequireCarType(intent);
    }

    /**
     * Either key, both or neither may be present. Each present key replaces that side's contact
     * and looks its area up again, e.g. area "42" gives getAreaById(42). Non-numeric area text
     * throws NumberFormatException.
     */
    public void parserAreaInfoResult(Intent data){
        Bundle bundle = data.getExtras();
        if (bundle.getString("linkman_from")!=null) {
            linkManFrom = new Gson().fromJson(bundle.getString("linkman_from"), FrequentLinkMan.class);
            areaFrom = areaModule.getAreaById(Integer.valueOf(linkManFrom.getArea()));
            setAreaInfoFrom();
        }
        if (bundle.getString("linkman_to")!=null) {
            linkManTo = new Gson().fromJson(bundle.getString("linkman_to"), FrequentLinkMan.class);
            areaTo = areaModule.getAreaById(Integer.valueOf(linkManTo.getArea()));
            setAreaInfoTo();
        }
    }
    /**
     * Stored as returned, possibly null; paramsIllegal then rejects it through TextUtils.isEmpty.
     */
    public void parserGoodNameResult(Intent data) {
        goodName = data.getStringExtra("good_name");
        iEditGoodSourceSameView.setGoodName(goodName);
    }
    public void parserRequireType(Intent data){
        // Vehicle types come back under the same "good_name" key because SelectGoodNameActivity is
        // reused with show_what 1; there the value is the row of R.array.requirement_car_type.
        int checkId = Integer.valueOf(data.getStringExtra("good_name"));
        // An index outside the array throws ArrayIndexOutOfBoundsException.
        requireType = context.getResources().getStringArray(R.array.requirement_car_type)[checkId];
        iEditGoodSourceSameView.setRequireType(requireType);
    }

    /**
     * The view is read first so validation and the request use what the user currently typed.
     * paramsIllegal runs before the contact checks and guarantees both areas and their cities are
     * non-null before the province-plus-city comparison below.
     */
    public void publishCallCar() {
        weight = iEditGoodSourceSameView.getWeight();
        volume = iEditGoodSourceSameView.getVolume();
        expectPrice = iEditGoodSourceSameView.getExceptPrice();
        remark = iEditGoodSourceSameView.getRemark();
        if (paramsIllegal()) {
            return;
        }
        if (linkManFrom==null) {
            iEditGoodSourceSameView.showShortString("请选择发货地");
            return;
        }
        if (linkManTo==null) {
            iEditGoodSourceSameView.showShortString("请选择收货地");
            return;
        }
        // This check compares province plus city, not just the city as paramsIllegal does. On a
        // mismatch it shows a message and returns without hiding anything.
        if (!(areaFrom.getSheng()+areaFrom.getShi()).equals(areaTo.getSheng()+areaTo.getShi())) {
            iEditGoodSourceSameView.showShortString("所选城市不相同，不能使用同城配送");
            return;
        }
        HashMap<String,String> paramsMap = new HashMap<>();
        // goodsId comes from the loaded goods source, so it identifies the record being edited.
        paramsMap.put("goodsId", mGoodsSource.getGoodsId() + "");
        paramsMap.put("from_area", areaFrom.getId() + "");
        // With no street address, the province and city names are sent as the detail address
        // instead.
        if (TextUtils.isEmpty(linkManFrom.getAddress())) {
            paramsMap.put("detailFromArea", areaFrom.getSheng() + areaFrom.getShi());
        } else {
            paramsMap.put("detailFromArea", linkManFrom.getAddress());
        }
        paramsMap.put("huo_contact", linkManFrom.getName());
        paramsMap.put("huo_phone", linkManFrom.getPhone());
        // If the origin contact's latitude is null, both origin coordinates are taken from its
        // area.
        if (linkManFrom.getLat() == null) {
            paramsMap.put("flng", areaFrom.getLng());
            paramsMap.put("flat", areaFrom.getLat());
        } else {
            paramsMap.put("flng", linkManFrom.getLng());
            paramsMap.put("flat", linkManFrom.getLat());
        }

        paramsMap.put("to_area", areaTo.getId() + "");
        if (TextUtils.isEmpty(linkManTo.getAddress())) {
            paramsMap.put("detailToArea", areaTo.getSheng() + areaTo.getShi());
        } else {
            paramsMap.put("detailToArea", linkManTo.getAddress());
        }
        paramsMap.put("huo_contact_to", linkManTo.getName());
        paramsMap.put("huo_phone_to", linkManTo.getPhone());
        // If the destination contact's longitude is null, both destination coordinates are taken
        // from its area.
        if (linkManTo.getLng() == null) {
            paramsMap.put("tlng", areaTo.getLng());
            paramsMap.put("tlat", areaTo.getLat());
        } else {
            paramsMap.put("tlng", linkManTo.getLng());
            paramsMap.put("tlat", linkManTo.getLat());
        }

        paramsMap.put("goods_name", goodName);
        // Sent as "0" or "1".
        paramsMap.put("huounit", unit + "");
        paramsMap.put("weight", weight);
        paramsMap.put("tiji", volume);
        paramsMap.put("cheType", requireType);
        // Undoes the display mapping from setPrice, so "面议" goes out as "0".
        if (expectPrice.equals("面议")) {
            expectPrice="0";
        }
        paramsMap.put("qwYunjia", expectPrice);
        paramsMap.put("shuoming", remark);

        if (goodsSourceModule==null) {
            goodsSourceModule = new GoodsSourceImpl(context);
        }
        // Shown before the request starts; both handler branches dismiss it.
        iEditGoodSourceSameView.showProgressDialog();
        // The response body passed to Success is ignored. Each callback only posts its code, so
        // view work runs on the looper of the thread that built this presenter.
        goodsSourceModule.editCallCarGood(paramsMap, new IGoodsSourceModule.OnGetResponseDataListener() {
            @Override
            public void Success(String data) {
                Message msg = mHandler.obtainMessage();
                msg.what=PUBLISH_GOOD_SUCCESS;
                mHandler.sendMessage(msg);
            }
            @Override
            public void Failed(String error) {
                Message msg = mHandler.obtainMessage();
                msg.what=PUBLISH_GOOD_FAILED;
                mHandler.sendMessage(msg);
            }
        });
    }
    /**
     * The no-argument Handler binds to the looper of the constructing thread. The presenter must
     * therefore be created on a looper thread such as the main thread, or construction throws.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PUBLISH_GOOD_SUCCESS:
                    // 当修改成功的时候，直接关闭当前的页面
                    iEditGoodSourceSameView.dismissProgressDialog();
                    iEditGoodSourceSameView.showShortString("修改成功");
                    iEditGoodSourceSameView.finishThis();
                    break;
                case PUBLISH_GOOD_FAILED:
                    // 当修改失败的时候，提示修改失败，然后让用户选择是否重试
                    iEditGoodSourceSameView.dismissProgressDialog();
                    // onPositive only closes the dialog, leaving the form open so publishCallCar
                    // can be called again; onNegative closes the dialog and finishes the screen.
                    iEditGoodSourceSameView.showDialog("修改", "修改失败，是否重试?", 1, "否", "是", new SampleDialog.OnClickListener() {
                        @Override
                        public void onPositive() {
                            iEditGoodSourceSameView.dismissDialog();
                        }

                        @Override
                        public void onNegative() {
                            iEditGoodSourceSameView.dismissDialog();
                            iEditGoodSourceSameView.finishThis();
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Returns true at the first failing check after showing that check's message, so the order of
     * checks decides which message the user sees. For example, an empty weight with everything
     * before it valid shows "请填写货物重量" and stops there.
     */
    private boolean paramsIllegal() {
        if (areaFrom == null) {
            iEditGoodSourceSameView.showShortString("请选择发货地");
            return true;
        }
        if (areaTo == null) {
            iEditGoodSourceSameView.showShortString("请选择收货地");
            return true;
        }
        // A missing city on either end is reported as a missing place, with the same message as a
        // missing area.
        if (areaFrom.getShi()==null) {
            iEditGoodSourceSameView.showShortString("请选择发货地");
            return true;
        }
        if (areaTo.getShi()==null) {
            iEditGoodSourceSameView.showShortString("请选择收货地");
            return true;
        }
        // Cities are compared by name only here; publishCallCar compares province plus city later.
        if (!areaFrom.getShi().equals(areaTo.getShi())) {
            iEditGoodSourceSameView.showShortString("所选城市不相同，不能使用同城配送");
            return true;
        }
        if (TextUtils.isEmpty(goodName)) {
            iEditGoodSourceSameView.showShortString("请选择货物名称");
            return true;
        }
        // Weight and volume are compared with the empty string, whereas goods name and vehicle
        // type go through TextUtils.isEmpty.
        if (weight.equals("")) {
            iEditGoodSourceSameView.showShortString("请填写货物重量");
            return true;
        }
        if (volume.equals("")) {
            iEditGoodSourceSameView.showShortString("请填写货物总体积");
            return true;
        }
        if (TextUtils.isEmpty(requireType)) {
            iEditGoodSourceSameView.showShortString("请填写需求车型");
            return true;
        }
        return false;
    }

}
