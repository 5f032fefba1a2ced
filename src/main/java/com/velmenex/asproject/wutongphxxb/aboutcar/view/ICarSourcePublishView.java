/*
 * Declares view callbacks for a car-source publish screen: two Intent launchers for area pickers,
 * setters for the chosen addresses, and two message hooks.
 */
package com.velmenex.asproject.wutongphxxb.aboutcar.view;

import android.content.Intent;

public interface ICarSourcePublishView {

    void startResultForFromAreaInfo(Intent intent);//跳转常驻地选择

    void setAreaInfoFrom(String areaInfo);//获取常驻地地址

    void setAreaInfoTo(String areaInfo);//获取地址

    void startResultForToAreaInfo(Intent intent);//跳转目的地选择

    void setMessage(String msg);//弹出消息

    void setDialogMessage(String msg);//添加到货弹出消息
}
