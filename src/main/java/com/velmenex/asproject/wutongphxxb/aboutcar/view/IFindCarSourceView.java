/*
 * Declares view callbacks for searching car sources between two areas: Intent launchers for origin
 * and destination pickers, setters taking each area's name and code, hooks for network error,
 * timeout and no data, and success and failure callbacks that carry a CarSourceSearch list with
 * the page number requested.
 */
package com.velmenex.asproject.wutongphxxb.aboutcar.view;

import android.content.Intent;

import com.velmenex.asproject.wutongphxxb.bean.CarSourceSearch;

import java.util.ArrayList;

public interface IFindCarSourceView {
    /**
     * 获取地址数据
     */
    void startResultForFromAreaInfo(Intent intent);
    /**
     * 获取地址数据
     */
    void startResultForToAreaInfo(Intent intent);
    /**
     * 获取起点地址数据
     */
    void setAreaInfoFrom(String areaName, String areaCode);
    /**
     * 获取目的地地址数据
     */
    void setAreaInfoTo(String areaName, String areaCode);
    /**
     * 网络失败
     */
    void onNetError();
    /**
     * 请求数据超时
     */
    void onTimeOut();
    /**
     * 无数据
     */
    void onNoData();
    /**
     * 刷新数据，更新列表
     * @param requestList 请求的新数据
     * @param currentTurn 请求的当前页数
     */
    void FindCarSourceSuccess(ArrayList<CarSourceSearch> requestList, int currentTurn);

    void FindCarSourceFailed(ArrayList<CarSourceSearch> carNullList, int currentTurn);

}
