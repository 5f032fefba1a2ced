/*
 * Declares, over IBaseView, a long-distance form. Setters push goods, car requirement, price,
 * remark and area texts as Strings, and getters read price, weight, volume and remark back.
 * startNewResultForAreaInfor pairs an Intent with an int. getDefault supplies a FrequentLinkMan.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood.view;

import android.content.Intent;

import com.velmenex.asproject.wutongphxxb.IBaseView;
import com.velmenex.asproject.wutongphxxb.bean.FrequentLinkMan;

public interface ILongDistanceView extends IBaseView {
    void setCarRequirement(String carRequirement);

    String getExceptPrice();

    void setExceptPrice(String exceptPrice);

    String getGoodWeight();

    String getGoodVolume();

    void finishThis();

    void setFromAreaDetailText(String fromAreaDetailText);

    void hideFromAreaDetail();

    void setToAreaDetailText(String toAreaDetailText);

    void hideToAreaDetail();

    String getRemark();

    void setRemark(String remark);

    void startNewResultForAreaInfor(Intent intent, int groupOfPageNow);

    /**
     * The type array comes first and the length array second, the same order as in
     * IForCarAndAllot.
     */
    void setSelectTypeLengthArray(String[] lengthType, String[] carLength);

    void showDiatance(String distance);

    void showShowShortToast(String noDataHint);

    void toSelectGoodName();

    void setGoodName(String goodName);

    void setGoodWeight(String weight);

    void setGoodUnit(String unit);

    void setGoodVolume(String volume);

    void setPublishRemark(String remark);

    void toManager();

    FrequentLinkMan getDefault();
}
