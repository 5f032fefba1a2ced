/*
 * Fetches recommended cars for caller-built string parameters and returns a RecommendCar list or
 * an error message through OnGetDataListener.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import com.velmenex.asproject.wutongphxxb.bean.RecommendCar;

import java.util.List;
import java.util.Map;

public interface IRecommendCarModule {

    public interface OnGetDataListener {
        void Success(List<RecommendCar> list);
        void Failed(String errorMessage);
    }

    void getRecommendCarListFromServer(Map<String, String> data, OnGetDataListener onGetDataListener);
}
