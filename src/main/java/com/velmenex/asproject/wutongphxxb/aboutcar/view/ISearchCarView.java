/*
 * Extends IBaseView with callbacks for a car search list: show the resident area, receive new list
 * data, end refreshing and show a message.
 */
package com.velmenex.asproject.wutongphxxb.aboutcar.view;

import com.velmenex.asproject.wutongphxxb.IBaseView;
import com.velmenex.asproject.wutongphxxb.bean.SearchCar;

import java.util.ArrayList;

public interface ISearchCarView extends IBaseView{
    void setResidentArea(String area);

    void changeListData(ArrayList<SearchCar> requestList);

    void setRefreshFinish();

    void showMsg(String msg);
}
