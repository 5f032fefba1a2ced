/*
 * Callbacks a nearby-vehicles screen implements to receive location results, vehicle markers and
 * toast messages from its presenter, on top of the base view methods.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.velmenex.asproject.wutongphxxb.IBaseView;
import com.velmenex.asproject.wutongphxxb.bean.DiTuNewCheYuan;

import java.util.List;

public interface NearbyView extends IBaseView {
    void addLocation(LatLng latLng);

    void onLocationSucceed(BDLocation bdLocation);

    void onLocationFailed();

    void addMark2Map(List<DiTuNewCheYuan> list);

    void showToast(String msg);
}
