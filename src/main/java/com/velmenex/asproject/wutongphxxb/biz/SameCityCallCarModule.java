/*
 * Contract for same-city vehicle calls: adding or editing, deleting, loading car-source prices and
 * loading price trials, each sent as a raw string map. Every listener separates success, a network
 * error and a failure. Each gets a message text, except that the car-source and price-trial
 * listeners receive their parsed list on success.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import com.velmenex.asproject.wutongphxxb.bean.SameCityCarSourcePrice;
import com.velmenex.asproject.wutongphxxb.bean.SameCityPriceTrial;

import java.util.List;
import java.util.Map;

public interface SameCityCallCarModule {
    void requestAddOrEditFromServer(Map<String, String> map, OnAddOrEditListener listener);


    void requestDeleteFromServer(Map<String, String> map, OnDeleteListener listener);

    void requestCarSourceFromServer(Map<String, String> map, OnCarSourceListener listener);

    void requestPriceTrialFromServer(Map<String, String> map, OnPriceTrialListener listener);


    interface OnAddOrEditListener{
        void Success(String message);

        void NetError(String message);

        void Failed(String message);

    }

    interface OnDeleteListener{
        void Success(String message);

        void NetError(String message);

        void Failed(String message);

    }

    interface OnCarSourceListener{
        void Success(List<SameCityCarSourcePrice> list);

        void NetError(String message);

        void Failed(String message);

    }

    interface OnPriceTrialListener{
        void Success(List<SameCityPriceTrial> list);

        void NetError(String message);

        void Failed(String message);

    }

}
