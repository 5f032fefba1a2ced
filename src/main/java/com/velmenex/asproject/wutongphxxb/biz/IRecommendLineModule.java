/*
 * Fetches recommended long-distance lines for caller-built string parameters and returns them as a
 * list, or an error message, through OnGetDataListener.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import com.velmenex.asproject.wutongphxxb.bean.RecommendLineForLongDistance;

import java.util.List;
import java.util.Map;

public interface IRecommendLineModule {

    public interface OnGetDataListener {
        void Success(List<RecommendLineForLongDistance> list);
        void Failed(String errorMessage);
    }

    void getLineDataFromServer(Map<String, String> data, OnGetDataListener onGetDataListener);
}
