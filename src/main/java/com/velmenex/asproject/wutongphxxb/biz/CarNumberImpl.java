/*
 * Fetches the current user's list of car numbers from the server and reports the result through
 * OnGetCarNumberListener.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import android.content.Context;

import com.velmenex.asproject.wutongphxxb.bean.CarNumber;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 车牌管理实现类
 */
public class CarNumberImpl implements ICarNumberModule {
    private Context context;
    private WtUser currentUser;

    /**
     * The user's id is read when the request is built, so mUser must be non-null by then.
     */
    public CarNumberImpl(Context context, WtUser mUser) {
        this.context = context;
        this.currentUser = mUser;
    }

    @Override
    public void getCarNumberFromServer(final OnGetCarNumberListener onGetCarNumberListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", String.valueOf(currentUser.userId));
        params.put("type", "CarId");
        // Tells the server to return a JSON array.
        params.put("jsonDataType", "jsonArray");

        HttpUtil.Companion.getInstance().getService().requestCarNumberListData(params)
                .enqueue(new BaseCallback<BaseResult<ArrayList<CarNumber>>>() {
                    @Override
                    protected void onSuccess(BaseResult<ArrayList<CarNumber>> response) {
                        // A null response and a null list are both failures, with different
                        // messages. A null list tells the user to add a car first, while an empty
                        // but non-null list is passed on as success.
                        if(response==null){
                            onGetCarNumberListener.onGetCarNumberFailed("response is null");
                        }else if(response.getData()==null){
                            onGetCarNumberListener.onGetCarNumberFailed("请先增加车辆");
                        }else{
                            onGetCarNumberListener.onGetCarNumberSuccess(response.getData());
                        }
                    }

                    @Override
                    protected void onFail(int errorCode, String error) {
                        onGetCarNumberListener.onGetCarNumberFailed(error);
                    }
                });
    }

    /**
     * Callback for getCarNumberFromServer; exactly one of its methods runs for each request.
     */
    public interface OnGetCarNumberListener {

        void onGetCarNumberSuccess(ArrayList<CarNumber> carNumberList);

        void onGetCarNumberFailed(String msg);

    }

}
