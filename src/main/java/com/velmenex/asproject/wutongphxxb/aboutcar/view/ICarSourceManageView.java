package com.velmenex.asproject.wutongphxxb.aboutcar.view;

import android.content.Intent;

import com.velmenex.asproject.wutongphxxb.IBaseView;
import com.velmenex.asproject.wutongphxxb.bean.CarSource;

import java.util.ArrayList;

/**
 * Car source list view. It gets the server load result and can jump to the bid detail screen.
 */
public interface ICarSourceManageView extends IBaseView{


    void getCarSourceSuccess(ArrayList<CarSource> data);//获取服务器车源信息

    void getCarSourceFailed();//获取车源信息失败

    void toBidDetail(Intent intent);//跳转竞价详情

}
