/*
 * Contract for querying logistics orders from a caller-built parameter map, returning a list of
 * HuoDan items or a failure text.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import com.velmenex.asproject.wutongphxxb.bean.HuoDan;

import java.util.ArrayList;
import java.util.Map;

public interface IQueryLogisticsOrderModule {
    void queryLogisticsOrder(Map<String, String> map, RequestResult requestResult);
    interface RequestResult{
        void onSuccess(ArrayList<HuoDan> huoDanList);
        void onFailed(String text);
    }
}
