/*
 * Declares view callbacks for publishing or altering a car: result callbacks carrying a Car or a
 * message, and three pairs that each hand over an Intent to launch and later receive the chosen
 * value.
 */
package com.velmenex.asproject.wutongphxxb.aboutcar.view;

import android.content.Intent;

import com.velmenex.asproject.wutongphxxb.bean.Car;

import java.util.ArrayList;

public interface ICarPublishView {
    void publishCarSuccess(Car car);

    void publishCarFailed(String msg);  //这里简单展示错误结果

    void alterCarSuccess(String msg);  //这里简单展示成功结果

    void alterCarFailed(String msg);  //这里简单展示失败结果

    void startActivityForCarNumber(Intent intent);

    void setCarNumber(String carNumber);

    void startActivityForCarType(Intent intent);

    void setCarType(ArrayList<String> carType);

    void startActivityForCarLocation(Intent intent);

    void setCarLocation(String carLocal, String carArea);
}
