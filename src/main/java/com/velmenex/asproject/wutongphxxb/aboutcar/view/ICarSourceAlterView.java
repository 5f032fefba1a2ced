/*
 * Declares view callbacks for editing a car source: plain and dialog messages, success, failure,
 * limit and duplicate results, and three Intent launchers for plate, origin and destination
 * pickers whose choices come back through the matching setters.
 */
package com.velmenex.asproject.wutongphxxb.aboutcar.view;

import android.content.Intent;

public interface ICarSourceAlterView {
    void setMessage(String msg);//弹出消息

    void setDialogMessage(String msg);//添加到货弹出消息

    void AlterCarSourceSuccess();//修改成功

    void AlterCarSourceFailed(String msg);//修改失败

    void PublishCarSourceTopLimit(String msg);//发布数量已达上限

    void PublishCarSourceRepetition(String msg);//重复发布

    void startResultForFromCarNumberInfo(Intent intent);//跳转车牌号选择

    void startResultForFromAreaInfo(Intent intent);//跳转出发地选择

    void startResultForToAreaInfo(Intent intent);//跳转目的地选择

    void setAreaInfoFrom(String areaInfo, String areaId);//出发地

    void setAreaInfoTo(String areaInfo, String areaId);//目的地

    void setCarNumber(String carNumber, String custId);//车牌号

}
