/*
 * Declares, over IBaseView, the fields and navigation of an editing screen. Setters and getters
 * exchange every value as a String, except setUnit's int position. Show and hide pairs switch the
 * From and To hint and detail blocks, and four Intent-taking methods hand navigation to the
 * implementer.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood.view;

import android.content.Intent;

import com.velmenex.asproject.wutongphxxb.IBaseView;

public interface IEditGoodSourceSameView extends IBaseView {
    void finishThis();

    void setGoodName(String goodName);

    void setRequireType(String requireType);

    /**
     * Weight, volume, expected price and remark come back as raw Strings, so any numeric checks
     * happen where they are used.
     */
    String getWeight();

    String getVolume();

    String getExceptPrice();

    String getRemark();

    void setRemark(String remark);

    void setFromAreaPersonName(String personName);

    void setFromAreaPersonPhone(String personPhone);

    void setFromAreaDetailText(String detailText);

    void setToAreaPersonName(String personName);

    void setToAreaPersonPhone(String personPhone);

    void setToAreaDetailText(String detailText);

    /**
     * Takes the weight String first and an int position second, unlike the two-String setUnit in
     * IEditGoodSourceLongView.
     */
    void setUnit(String weight, int position);

    void setWeight(String weight);

    void setVolume(String volume);

    void setExceptPrice(String price);

    void hideFromAreaHint();

    void showFromAreaHint();

    void showFromAreaDetail();

    void hideFromAreaDetail();

    void hideToAreaHint();

    void showToAreaHint();

    void hideToAreaDetail();

    void showToAreaDetail();

    void toGoodName(Intent intent);

    void toRequireCarType(Intent intent);

    void toLinkMan(Intent intent);

    void toOperate(Intent intent);

    void showShortString(String shortString);
}
