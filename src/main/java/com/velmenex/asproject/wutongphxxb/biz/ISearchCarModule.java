/*
 * Contract for vehicle searches: getDataFromServer and getMyFimiliesCarFromServer both return
 * SearchCar lists through RequestResult, while getCall returns a plain string through CallRequest.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import com.velmenex.asproject.wutongphxxb.bean.SearchCar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public interface ISearchCarModule {
    void getDataFromServer(Map<String, String> map, RequestResult listener);
    void getCall(HashMap<String, String> map, CallRequest listener);
    void getMyFimiliesCarFromServer(Map<String, String> map, RequestResult listener);
    interface RequestResult{
        void onSuccess(ArrayList<SearchCar> searchCars);
        void onFailed(String text);
    }
    interface CallRequest{
        void onSuccess(String text);
        void onFailed(String text);
    }
}
