/*
 * Declares, over IBaseView, a screen that lists recommended cars and long-distance lines. Separate
 * calls show a first list, append more items, or show cars and lines together. Getters hand the
 * entered goods data back as Strings. Sender and receiver contacts arrive as FrequentLinkMan
 * objects with separate detail-text setters.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood.view;

import android.content.Intent;
import android.os.Bundle;

import com.velmenex.asproject.wutongphxxb.IBaseView;
import com.velmenex.asproject.wutongphxxb.bean.FrequentLinkMan;
import com.velmenex.asproject.wutongphxxb.bean.RecommendCar;
import com.velmenex.asproject.wutongphxxb.bean.RecommendLineForLongDistance;

import java.util.List;

public interface IForCarAndAllot extends IBaseView {
    void showProgressDialog(String msg);

    void finishThis();

    void showCarInfoList(List<RecommendCar> carList);

    void setLinkManFrom(FrequentLinkMan linkManFrom);

    String getGoodName();

    String getWeight();

    String getVolume();

    String getRemark();

    String getExceptPrice();

    void setFromAreaDetailText(String fromAreaDetailText);

    void setLinkManTo(FrequentLinkMan linkManTo);

    void setToAreaDetailText(String toAreaDetailText);

    void showLineInfoList(List<RecommendLineForLongDistance> lineList);

    void showMoreCarInfo(List<RecommendCar> carList);

    void showMoreLineInfo(List<RecommendLineForLongDistance> lineList);
    Bundle getBundle();

    void showAllMatchInfo(List<RecommendCar> carList, List<RecommendLineForLongDistance> lineList);

    void toManager();

    FrequentLinkMan getDefault();

    /**
     * Takes a request code with the Intent, unlike the single-argument navigation calls in this
     * interface.
     */
    void startNewResultForAreaInfor(Intent nextIntent, int requestCode);

    void initView();

    /**
     * Returns an int, while getUnit in IForCompanySpeLine and ILineDirectView returns a String.
     */
    int getUnit();

    /**
     * The two arrays are passed as the type list first and the length list second.
     */
    void setSelectTypeLengthArray(String[] typeList,String[] lengthList);

    void showDiatance(String distance);

    void setCarRequirement(String carRequirement);

    String getCarRequirement();

    /**
     * getChecked and setChecked exchange the selection as an int.
     */
    int getChecked();

    void setChecked(int which);
}
