/*
 * Holds the from and to areas of a car-source form, fills them from the city picker's JSON result
 * and shows them formatted in the view. Until something is chosen, the getters fall back to
 * AreaUtils.noArea(), and clearAll resets the whole form.
 */
package com.velmenex.asproject.wutongphxxb.aboutcar.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.aboutcar.view.ICarSourcePublishView;
import com.velmenex.asproject.wutongphxxb.abouttool.SelectCityNewActivity;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;

public class CarSourcePublishPresenter {
    private Context context;
    private ICarSourcePublishView carSourcePublishView;
    private Area mFrom;
    private Area mTo;

    public CarSourcePublishPresenter(Context context, ICarSourcePublishView carSourcePublishView) {
        this.context = context;
        this.carSourcePublishView = carSourcePublishView;
    }

    public void setAreaFrom(Intent data){
        //处理数据
        Gson gson = new Gson();
        mFrom = gson.fromJson(data.getStringExtra("selectedArea"),Area.class);
        if(mFrom!=null){
            carSourcePublishView.setAreaInfoFrom(AreaUtils.formatAreaSpace(mFrom));

        }
    }

    public Area getAreaFrom(){
        return mFrom == null ? AreaUtils.noArea() : mFrom;
    }

    /**
     * Uses its parameter, not the field of the same name. Hong Kong, Macau and Taiwan give just
     * that name; other areas join province, city and county, so sheng A, shi B and xian C give
     * A-B-C. A null area or an empty province gives an empty string.
     */
    public String getAddress(Area mTo){
        if(mTo==null || TextUtils.isEmpty(mTo.getSheng())) return "";
        if(mTo.getSheng().contains("香港")){
            return "香港";
        } else if(mTo.getSheng().contains("澳门")){
            return "澳门";

        }else if(mTo.getSheng().contains("台湾")){
            return "台湾";

        }else{
            return mTo.getSheng()+"-"+mTo.getShi()+"-"+mTo.getXian();

        }
    }

    public void setAreaTo(Intent data){
        //处理数据
        Gson gson = new Gson();
        mTo = gson.fromJson(data.getStringExtra("selectedArea"),Area.class);
        if(mTo!=null){
            carSourcePublishView.setAreaInfoTo(AreaUtils.formatAreaSpace(mTo));

        }

    }

    public Area getAreaTo(){
        return mTo == null ?  AreaUtils.noArea() : mTo;
    }

    public void selectAreaFrom() {
        // Passes the current selection, which is null at first, so the picker can start from it.
        Intent intent = new Intent(context, SelectCityNewActivity.class).putExtra("AREA",mFrom);
        carSourcePublishView.startResultForFromAreaInfo(intent);
    }

    public void selectAreaTo() {
        Intent intent = new Intent(context, SelectCityNewActivity.class).putExtra("AREA",mTo);
        carSourcePublishView.startResultForToAreaInfo(intent);
    }

    /**
     * Sets empty Area objects rather than null, so afterwards the getters return those instead of
     * noArea().
     */
    public void clearAll(){
        mFrom = new Area();
        mTo = new Area();
        carSourcePublishView.setAreaInfoTo("");
        carSourcePublishView.setAreaInfoFrom("");
        carSourcePublishView.setMessage("");
    }
}
