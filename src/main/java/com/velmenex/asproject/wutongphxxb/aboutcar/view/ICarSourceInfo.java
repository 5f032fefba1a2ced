/*
 * Extends IBaseView with one callback that hands back an action string.
 */
package com.velmenex.asproject.wutongphxxb.aboutcar.view;

import com.velmenex.asproject.wutongphxxb.IBaseView;

public interface ICarSourceInfo extends IBaseView {
    void getSelectOverData(String action);//返回数据

}
