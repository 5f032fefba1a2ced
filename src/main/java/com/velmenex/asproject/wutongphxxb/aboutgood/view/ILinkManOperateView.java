/*
 * Declares, over IBaseView, a contact edit screen. initFromPage and initToPage set it up for one
 * side. Getters and setters exchange the name, phone, area, address, street and extra text as
 * Strings. Show and hide pairs switch the search, street, POI list, more and detail blocks.
 * initPoiList takes Baidu map PoiInfo results.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood.view;

import android.content.Intent;

import com.baidu.mapapi.search.core.PoiInfo;
import com.velmenex.asproject.wutongphxxb.IBaseView;

import java.util.List;

public interface ILinkManOperateView extends IBaseView {
    void initFromPage();

    void initToPage();

    void setMore(String more);

    void setPersonName(String personName);

    String getMore();

    String getPersonName();

    String getPersonPhone();

    String getAreaInfo();

    String getAddressDetail();

    String getStreet();

    void hidePoiList();

    void showPoiList();

    void hideSearch();

    void showSearch();

    void hideStreet();

    void showStreet();

    void setAddressDetail(String addressDetail);

    void setPhoneToHint(String phoneToHint);

    void setNameToHint(String nameToHint);

    void setPersonPhone(String personPhone);

    void setAreaInfo(String areaInfo);

    void setStreet(String street);

    void setDefault(boolean aDefault);

    void initPoiList(List<PoiInfo> poiInfos);

    void hideMore();

    void showMore();
    void hideDetail();
    void showDetail();

    void backToPublishGood(Intent intent);

    /**
     * Returns a boolean that mirrors setDefault(boolean), unlike getDefault in the other
     * interfaces here, which returns a FrequentLinkMan.
     */
    boolean getDefault();

    void goToLinkMan(Intent intent);
}
