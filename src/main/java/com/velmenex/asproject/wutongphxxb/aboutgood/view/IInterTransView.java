package com.velmenex.asproject.wutongphxxb.aboutgood.view;

import android.content.Intent;

import com.velmenex.asproject.wutongphxxb.IBaseView;
import com.velmenex.asproject.wutongphxxb.bean.FrequentLinkMan;

/**
 * getFromArea and getToArea return void and take the area text, so they push data into the view
 * rather than read from it.
 */
public interface IInterTransView extends IBaseView {
    void SelectFromArea(Intent intent);

    void getFromArea(String area);

    void SelectToArea(Intent intent);

    void getToArea(String area);

    FrequentLinkMan getDefault();

    void setGoodsName(String goodsName);

    void setTransType(String transType);

    void choseContainerType(Intent intent);

    void setContainerType(String containerType);

    void choseTrainsTypes(Intent intent);

    void setTrainsTypes(String trainsTypes);

    void choseTranType(Intent intent);

    /**
     * Type and length are passed as two Strings in this order.
     */
    void setCarTypes(String carType,String carLength);

    void showShowShortToast(String tip);

    void finishThis();

    String getGoodTransType();

    String getAirTransType();

    String getGoodWeight();

    String getGoodVolume();

    String getEndTime();

    String getLeaveMessage();

    @Override
    void showProgressDialog();

    void toManager();
}
