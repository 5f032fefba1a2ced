/*
 * Declares, over IBaseView, a transport form where each chooser takes a prepared Intent and the
 * matching setter later receives the picked value as a String. Getters return transport types,
 * weight, volume, end time and message as Strings. getDefault supplies a FrequentLinkMan.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood.view;

import android.content.Intent;

import com.velmenex.asproject.wutongphxxb.IBaseView;
import com.velmenex.asproject.wutongphxxb.bean.FrequentLinkMan;

public interface IInterTransView extends IBaseView {
    void SelectFromArea(Intent intent);

    void setFromArea(String area);

    void SelectToArea(Intent intent);

    void setToArea(String area);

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
