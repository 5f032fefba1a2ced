/*
 * Sends the current user's car requests (list, add, edit, delete) to the server through HttpUtil
 * and reports each outcome to a caller-supplied listener. Add and edit share addOrEditCarToServer,
 * told apart by the "Operating" value. The list call can also notify an optional
 * InternetErrorListener when there is no data or the request fails. Every request reads the user
 * id from the WtUser given to the constructor.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import android.content.Context;

import com.velmenex.asproject.wutongphxxb.bean.Car;
import com.velmenex.asproject.wutongphxxb.bean.NewCarInfoBean;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 车辆处理逻辑
 */

public class CarImpl implements ICarModule {

    /**
     * The user whose id and name fill every request; it must be non-null before any method is
     * called.
     */
    private WtUser currentUser;
    private Context context;
    /**
     * Optional; every use checks it for null.
     */
    private IOnInternetErrorModule.InternetErrorListener internetErrorListener;

    public CarImpl(Context context, WtUser mUser) {
        this.currentUser = mUser;
    }

    @Override
    public void setInternetErrorListener(IOnInternetErrorModule.InternetErrorListener internetErrorListener) {
        this.internetErrorListener = internetErrorListener;
    }

    @Override
    public void addNewCar(Car car, String imgCl, String imgXcz, String isClChange, String isXczChange, OnAddOrEditCarListener onAddNewCarListener) {
        // "1" marks an add, so no che_id is sent.
        addOrEditCarToServer(car, "1", imgCl, imgXcz, isClChange, isXczChange, onAddNewCarListener);
    }

    @Override
    public void editCar(Car car, String imgCl, String imgXcz, String isClChange, String isXczChange, OnAddOrEditCarListener onEditCarListener) {
        // "2" marks an edit, which adds the car's che_id to the request.
        addOrEditCarToServer(car, "2", imgCl, imgXcz, isClChange, isXczChange, onEditCarListener);
    }

    @Override
    public void getMyCarList(String pageNum, String height, String width, final OnGetMyCarListListener onGetCarListListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "GetCarList");
        params.put("huiyuan_id", currentUser.userId + "");
        params.put("pid", pageNum);
        params.put("height", height + "");
        params.put("width", width + "");
        // Tells the server to return a JSON array.
        params.put("jsonDataType", "jsonArray");

        HttpUtil.Companion.getInstance().getService().requestCarListData(params)
                .enqueue(new BaseCallback<BaseResult<ArrayList<Car>>>() {
                    @Override
                    protected void onSuccess(BaseResult<ArrayList<Car>> response) {
                        // A null response or an empty list is reported as failure with "没有数据", and
                        // noData is raised first.
                        if(response!=null&&(!Utils.isListEmpty(response.getData()))) {
                            ArrayList<Car> carList = response.getData();
                            onGetCarListListener.Success(carList);
                        }else{
                            if (internetErrorListener != null) {
                                internetErrorListener.noData();
                            }
                            onGetCarListListener.Failed("没有数据");
                        }
                    }

                    @Override
                    protected void onFail(int errorCode, String error) {
                        // On a network or server failure the order is reversed: Failed runs first,
                        // then noData.
                        onGetCarListListener.Failed(error);
                        if (internetErrorListener != null) {
                            internetErrorListener.noData();
                        }
                    }
                });
    }

    @Override
    public void deleteCar(String id, final OnOperateCarListener onOperateCarListener) {
        Map<String, Object> params = new HashMap<>();
        // Fixed operObj and operType values select car deletion; Id is the car to remove.
        params.put("operObj", "3");
        params.put("operType", "1");
        params.put("cust_id", currentUser.userId + "");
        params.put("Id", id);

        HttpUtil.Companion.getInstance().getService().deleteCarData(params)
                .enqueue(new BaseCallback<BaseResult<String>>() {
                    @Override
                    protected void onSuccess(BaseResult<String> response) {
                        // Success is reported whatever the body holds.
                        onOperateCarListener.Success();
                    }

                    @Override
                    protected void onFail(int errorCode, String error) {
                        onOperateCarListener.Failed(error);
                    }
                });
    }

    /**
     * Builds one form for both add and edit; operating must be "1" or "2" and must not be null.
     */
    private void addOrEditCarToServer(Car car, String operating, String imgCl, String imgXcz, String isClChange, String isXczChange, final OnAddOrEditCarListener onAddOrEditCarListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("Operating", operating);
        params.put("type", "Car");
        params.put("huiyuan_id", currentUser.userId + "");
        if (operating.equals("2")) {
            params.put("che_id", car.getCheId() + "");
        }
        params.put("custName", currentUser.userName);
        params.put("custKind", currentUser.getUserType() + "");
        params.put("carNo", car.getChehao());
        params.put("length", car.getChechang());
        params.put("safeLoad", car.getZaizhong());
        params.put("newcar_type", car.getNewchexing());
        // Condition, model type, licence fields and picture fields are always sent as "0" or
        // empty; only the image strings and their change flags carry picture data.
        params.put("car_condition", "0");
        params.put("linkMan", car.getSuicheliangxiren());
        params.put("phone", car.getSuichephone());
        params.put("carAddress", car.getCarAddress());
        params.put("modelType", "");
        params.put("xingchehao", "");
        params.put("zhengjian", "");
        params.put("Img_cl", imgCl);
        params.put("Img_xcz", imgXcz);
        params.put("clpicture", "");
        params.put("xczpicture", "");
        params.put("IsClChange", isClChange); //是否修改车辆图片
        params.put("IsXczChange", isXczChange); //是否修改行车证图片
        params.put("jsonDataType", "jsonObject");

        HttpUtil.Companion.getInstance().getService().addOrEditCarData(params)
                .enqueue(new BaseCallback<BaseResult<NewCarInfoBean>>() {
                    @Override
                    protected void onSuccess(BaseResult<NewCarInfoBean> response) {
                        if (response!=null) {
                            NewCarInfoBean carInfoBean = response.getData();
                            // A missing body or a car id of 0 still counts as success, with the
                            // text "alert success". Otherwise the new id is passed as a string, so
                            // id 57 becomes "57".
                            if(carInfoBean==null||carInfoBean.getCarID()==0){
                                onAddOrEditCarListener.Success("alert success");
                            }else{
                                onAddOrEditCarListener.Success(String.valueOf(carInfoBean.getCarID()));
                            }
                        }else{
                            // A null response is the only case reported as failure in the success
                            // path.
                            onAddOrEditCarListener.Failed("failed");
                        }
                    }

                    @Override
                    protected void onFail(int errorCode, String error) {
                        onAddOrEditCarListener.Failed(error);
                    }
                });
    }
}
