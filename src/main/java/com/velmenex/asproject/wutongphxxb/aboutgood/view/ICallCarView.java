/*
 * Declares what an implementing screen must offer beyond IBaseView. Methods that take an Intent
 * hand navigation to the implementer. Paired show and hide calls switch the sender and receiver
 * hint and detail blocks, and String setters fill text. Getters read the current choices back as
 * Strings, so any parsing of ids, positions or times stays with the caller.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood.view;

import android.content.Intent;

import com.velmenex.asproject.wutongphxxb.IBaseView;
import com.velmenex.asproject.wutongphxxb.bean.FrequentLinkMan;
import com.velmenex.asproject.wutongphxxb.bean.SameCityPriceTrial;

import java.util.List;

public interface ICallCarView extends IBaseView {
    void showProgressDialog(String msg);

    void toOperate(Intent intent);

    void toLinkMan(Intent intent);

    void hideFromAreaHint();

    void showFromAreaHint();

    void showFromAreaDetail();

    void hideFromAreaDetail();

    void hideToAreaHint();

    void showToAreaHint();

    void hideToAreaDetail();

    void showToAreaDetail();

    void setFromAreaPersonName(String name);

    void setFromAreaPersonPhone(String phone);

    void setFromAreaDetailText(String text);

    void setToAreaPersonName(String name);

    void setToAreaPersonPhone(String phone);

    void setToAreaDetailText(String text);

    void setGoodInfo(String goodInfo);

    void setDateTime(String dateTime);

    void setDateTimeTag(String tag);

    FrequentLinkMan getDefault();

    String getDateTimeTag();

    String getDateTime();

    /**
     * getCheckPosition, getCheckCar, getCarSourceId and getCarCustId all return Strings, so a
     * numeric index or id must be converted wherever it is used.
     */
    String getCheckPosition();

    String getCheckCar();

    String getCarSourceId();

    String getCarCustId();

    void setRequireType(String requireType);

    void setExtraRequirement(String extra);

    void setDistance(String distance);

    void toRequireCarType(Intent intent);

    void toExtraRequirement(Intent intent);

    void showMoreCar(List<SameCityPriceTrial> list);

    void initCarList(List<SameCityPriceTrial> list);

    void toGoodName(Intent intent);

    void finishThis();

    void showShortString(String shortString);

    void showPayMethod();

    void toManager();
}
