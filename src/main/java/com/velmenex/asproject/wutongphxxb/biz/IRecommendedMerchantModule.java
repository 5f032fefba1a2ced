package com.velmenex.asproject.wutongphxxb.biz;

import com.velmenex.asproject.wutongphxxb.bean.RecommendedMerchant;
import com.velmenex.asproject.wutongphxxb.db.Area;

import java.util.List;

/**
 * Merchants are fetched by start and target Area with a page index; results come back through
 * OnGetMerchantListListener.
 */
public interface IRecommendedMerchantModule {

    public interface OnGetMerchantListListener {
        void Success(List<RecommendedMerchant> result);
        void Failed(String error);
    }

    //获取推荐商家数据
    void getMerchantList(Area startArea, Area targetArea, int pageIndex, String lineId, OnGetMerchantListListener listener);
}
