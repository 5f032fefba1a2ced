/*
 * Declares the contract of an editing screen over IBaseView. Two startResultFor methods take
 * prepared Intents. Mirrored show, hide and setter groups cover the From and To contact blocks.
 * Getters return weight, volume, expected price and remark as Strings for the caller to check.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood.view;

import android.content.Intent;

import com.velmenex.asproject.wutongphxxb.IBaseView;

public interface IEditGoodSourceLongView extends IBaseView {
    void startResultForLinkMan(Intent intent);

    void startResultForAreaInfo(Intent intent);

    void finishThis();

    void hideDetailFrom();

    void showDetailFrom();

    void setNameFrom(String name);

    void setPhoneFrom(String phone);

    void setProvinceFrom(String province);

    void hideHintFrom();

    void showHintFrom();

    void hideDetailTo();

    void showDetailTo();

    void setNameTo(String name);

    void setPhoneTo(String phone);

    void setProvinceTo(String province);

    void hideHintTo();

    void showHintTo();

    void setGoodName(String goodName);

    /**
     * Unit comes first and weight second, both Strings; IEditGoodSourceSameView.setUnit instead
     * takes weight and an int position.
     */
    void setUnit(String unit, String weight);

    void setVolume(String volume);

    String getGoodWeight();

    String getGoodVolume();

    String getExceptPrice();

    void setPrice(String price);

    String getRemark();

    void setRemark(String remark);

    void setCarRequirement(String carRequirement);
}
