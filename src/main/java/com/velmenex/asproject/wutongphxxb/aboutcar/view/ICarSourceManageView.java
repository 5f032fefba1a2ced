/*
 * Declares view callbacks for managing car sources, extending IBaseView. Fetching delivers a
 * CarSource list and sharing delivers a ShareInfo, and both failure callbacks take no argument.
 * The two toggles, republish, one-key refresh and delete report success with no data and failure
 * with a message string. toBidDetail passes an Intent for the view to launch.
 */
package com.velmenex.asproject.wutongphxxb.aboutcar.view;

import android.content.Intent;

import com.velmenex.asproject.wutongphxxb.IBaseView;
import com.velmenex.asproject.wutongphxxb.bean.CarSource;
import com.velmenex.asproject.wutongphxxb.bean.ShareInfo;

import java.util.ArrayList;

public interface ICarSourceManageView extends IBaseView{


    void getCarSourceSuccess(ArrayList<CarSource> data);//获取服务器车源信息

    void getCarSourceFailed();//获取车源信息失败

    void toBidDetail(Intent intent);//跳转竞价详情

    void setFirstSuccess();//设置/取消优先成功

    void setFirstFailed(String msg);

    void setOftenOrNotSuccess();//设为/取消常跑成功

    void setOftenOrNotFailed(String msg);

    void RetransmissionCarSourceSuccess();//重新发布成功

    void RetransmissionCarSourceFailed(String msg);

    void OneKeyRetransmissionCarSourceSuccess();//一键刷新成功

    void OneKeyRetransmissionCarSourceFailed(String msg);

    void DeleteCarSourceSuccess();//删除成功

    void DeleteCarSourceFailed(String msg);

    void GetShareInfoSuccess(ShareInfo shareInfo);//获取分享信息

    void GetShareInfoFailed();

}
