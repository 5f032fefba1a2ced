/*
 * Drives the add and edit car form. It sends new or edited cars through CarImpl, launches the
 * pickers for location, car type and plate number, and reads their results back into the view.
 * Network results are posted through mHandler, so the view is updated on the constructing thread.
 * The chosen location is kept in area so the city picker can reopen with the previous choice.
 */
package com.velmenex.asproject.wutongphxxb.aboutcar.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutcar.view.ICarPublishView;
import com.velmenex.asproject.wutongphxxb.abouttool.SelectCityNewActivity;
import com.velmenex.asproject.wutongphxxb.bean.Car;
import com.velmenex.asproject.wutongphxxb.biz.CarImpl;
import com.velmenex.asproject.wutongphxxb.biz.ICarModule;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.ui.FillOutCarNumberActivity;
import com.velmenex.asproject.wutongphxxb.aboutcar.SelectCarTypeActivity;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;

import java.util.ArrayList;

public class CarPublishPresenter {

    private  ICarPublishView iCarPublishView;
    private Context context;
    private CarImpl carImpl;
    /**
     * Last location parsed in setCarLocation. It is null until a location is chosen and is sent
     * back to the picker as the AREA extra.
     */
    private Area area;
    private Handler mHandler  = new Handler();

    public CarPublishPresenter(Context context, ICarPublishView iCarPublishView) {
        this.context = context;
        this.iCarPublishView = iCarPublishView;
        carImpl = new CarImpl(context, WTUserManager.INSTANCE.getCurrentUser());
    }

    public void PublishCar(final Car car, String carTypeId,
                           String carLengthId, String isOpenRoute, String open_area){
        carImpl.addNewCar(car, carTypeId, carLengthId, isOpenRoute, open_area, new ICarModule.OnAddOrEditCarListener() {
            @Override
            public void Success(final String carId) {

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The returned id must be a decimal integer string, otherwise parseInt
                        // throws NumberFormatException. The same Car instance that was passed in
                        // is updated and handed to the view.
                        car.setCheId(Integer.parseInt(carId));
                        iCarPublishView.publishCarSuccess(car);
                    }
                });

            }

            @Override
            public void Failed(final String errorMsg) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iCarPublishView.publishCarFailed(errorMsg);
                    }
                });

            }
        });

    }

    public void AlterCar(final Car car, String carTypeId,
                           String carLengthId, String isOpenRoute, String open_area){
        carImpl.editCar(car, carTypeId, carLengthId, isOpenRoute, open_area, new ICarModule.OnAddOrEditCarListener() {
            @Override
            public void Success(final String carId) {

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Editing leaves the Car object untouched and gives the view only the id
                        // string.
                        iCarPublishView.alterCarSuccess(carId);
                    }
                });

            }

            @Override
            public void Failed(final String errorMsg) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iCarPublishView.alterCarFailed(errorMsg);
                    }
                });

            }
        });

    }

    public void SelectCarLocation(){
        //城市选择页，带上当前已选地区
        Intent intent = new Intent(context, SelectCityNewActivity.class).putExtra("AREA",area);
        iCarPublishView.startActivityForCarLocation(intent);
    }

    public void SelectCarType(){
        //车型列表
        Intent intent = new Intent(context, SelectCarTypeActivity.class);
        iCarPublishView.startActivityForCarType(intent);
    }

    public void SelectCarNumber(String carNum){
        // The current number goes in under carNumber so the input screen can start from it;
        // setCarNumber reads the result back under the same key.
        Intent intent = new Intent(context, FillOutCarNumberActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("carNumber", carNum);
        intent.putExtras(bundle);
        iCarPublishView.startActivityForCarNumber(intent);
    }

    public void setCarLocation(Intent data){
        //处理数据
        Gson gson = new Gson();
       // Gson returns null for a missing extra, so area is then null and the view keeps its old
       // text.
       area = gson.fromJson(data.getStringExtra("selectedArea"), Area.class);
       if (area != null) {
           iCarPublishView.setCarLocation(AreaUtils.formatAreaSpace(area), String.valueOf(area.getId()));
       }
    }

    public void setCarType(Intent data){
        ArrayList listArray;
        // The list's element type is unchecked: whatever the picker put under selectString3 is
        // forwarded as is, and a missing extra passes null.
        listArray = (ArrayList) data.getSerializableExtra("selectString3");
        iCarPublishView.setCarType(listArray);
    }

    public void setCarNumber(Intent data){
        String carNum =  (String) data.getSerializableExtra("carNumber");
        iCarPublishView.setCarNumber(carNum);
    }
}
