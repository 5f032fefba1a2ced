package com.velmenex.asproject.wutongphxxb.biz;

import com.baidu.mapapi.model.LatLng;
import com.velmenex.asproject.wutongphxxb.bean.WebSite;

import java.util.List;

public interface WebSiteModule {
    /**
     * 获取附近的物流公司
     * @param latLng 当前地理位置
     * @param range  范围
     * @param onGetWebSiteListListener 加载监听
     */
    void getNearByLogisticsCompany(LatLng latLng,String range,OnGetWebSiteListListener onGetWebSiteListListener);

    /**
     * 加载网点的监听
     */
    interface OnGetWebSiteListListener{
        /**
         * May receive an empty list when the server returns an empty array.
         */
        void Success(List<WebSite> webSiteList);
        /**
         * Receives either the server's error text or a fixed message for a parse or network
         * failure.
         */
        void Failed(String msg);
    }
}
