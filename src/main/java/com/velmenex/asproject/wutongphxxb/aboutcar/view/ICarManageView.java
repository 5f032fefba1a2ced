/*
 * Declares view callbacks for a car list: success with the fetched Car list, failure callbacks for
 * fetching and deleting, and a reload request.
 */
package com.velmenex.asproject.wutongphxxb.aboutcar.view;

import com.velmenex.asproject.wutongphxxb.IBaseView;
import com.velmenex.asproject.wutongphxxb.bean.Car;

import java.util.ArrayList;

public interface ICarManageView extends IBaseView {


    void GetCarsFromServerSuccess(ArrayList<Car> data);//获取服务器车辆信息

    void GetCarsFromServerFailed();//获取车辆信息失败

    void DeleteCarSuccess();//删除车辆

    void DeleteCarFailed();//删除车辆失败

    void setViewBack();

    void reLoadData();//重新请求数据

}
