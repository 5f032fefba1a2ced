package com.velmenex.asproject.wutongphxxb.biz;

import com.velmenex.asproject.wutongphxxb.bean.RecommendedMerchant;
import com.velmenex.asproject.wutongphxxb.db.Area;

import java.util.List;

/**
 * Merchants are fetched by start and origin Area with a page index; results come back through
 * OnGetMerchantListListener.
 */
public interface IRecommendedMerchantModule {

    public interface OnGetMerchantListListener {
        void Success(List<RecommendedMerchant> result);
        void Failed(String error);
    }

    //获取推荐商家数据
    void getMerchantList(Area startArea, Area originArea, int index, String users, OnGetMerchantListListener listener);
}
