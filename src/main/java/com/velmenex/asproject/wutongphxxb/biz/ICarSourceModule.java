/*
 * Declares car-source operations: the home-page list, a search by start place, origin place, truck
 * id and page, delete, retransmit and share info. Each operation answers through a callback type
 * nested in CarSourceImpl, and network problems go to the inherited InternetErrorListener. The two
 * CarSourceRetransmissionFromServer overloads differ by arity: one takes an InfoHeadId, the other
 * a type and a toGoCompanyId.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import java.util.HashMap;

public interface ICarSourceModule extends IOnInternetErrorModule {

    //车源首页数据
    void getCarSourceFromServer(String code, String modularId, String pageIndex, CarSourceImpl.OnGetCarSourceListener onGetCarSourceListener);

    //查找车源
    void FindCarSourceFromServer(String startCity, String startCounty, String startTown, String originProvince, String originCity, String originCounty, String truckId, String code, String pageIndex, CarSourceImpl.OnFindCarSourceListener onFindCarSourceListener);

    //删除车源
    void CarSourceDeleteFromServer(String InfoHeadId, CarSourceImpl.OnCarSourceOperation onCarSourceOperation);

    //重传车源
    void CarSourceRetransmissionFromServer(String InfoHeadId, CarSourceImpl.OnCarSourceOperation onCarSourceOperation);

    //重传车源
    void CarSourceRetransmissionFromServer(String type, String toGoCompanyId, CarSourceImpl.OnCarSourceOperation onCarSourceOperation);

    //获取车源的分享信息
    void getShareInfo(HashMap<String,String> params, CarSourceImpl.OnGetShareInfo onGetShareInfo);
}
