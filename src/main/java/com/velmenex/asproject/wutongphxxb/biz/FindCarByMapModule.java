/*
 * Contract for map-based vehicle lookups: RequestListener returns parsed DituCheyuan items, a
 * failure text or a network error text, and getCall takes post parameters with a CallRequest for
 * string results.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import com.velmenex.asproject.wutongphxxb.bean.DituCheyuan;

import java.util.List;
import java.util.Map;

public interface FindCarByMapModule {
    void requestCarFromServer(Map<String, String> map, RequestListener requestListener);


    interface RequestListener {
        void onCarSucceed(List<DituCheyuan> carList);

        void onCarFailed(String carFailed);

        void onNetError(String netError);
    }


    void getCall(Map<String, String> map, CallRequest callRequest);

    interface CallRequest {
        void onCarSucceed(String str);
        void onNetError(String str);
    }
}
