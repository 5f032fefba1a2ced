/*
 * Declares, over IBaseView, a same-town form. Paired show and hide calls switch the From, To and
 * goods hint, tag and detail blocks, and String setters fill their text. Intent-taking methods
 * hand navigation, including cost details, to the implementer. getDefault supplies a
 * FrequentLinkMan.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood.view;

import android.content.Intent;

import com.velmenex.asproject.wutongphxxb.IBaseView;
import com.velmenex.asproject.wutongphxxb.bean.FrequentLinkMan;

public interface ISameTownView extends IBaseView {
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

    void showGoodInfoTag();

    void hideGoodInfoTag();

    void showGoodInfoHint();

    void hideGoodInfoHint();

    void showGoodInfoDetail();

    void hideGoodInfoDetail();

    FrequentLinkMan getDefault();

    void finishThis();

    /**
     * Takes plain text for a short message; IInterTransView names its similar call
     * showShowShortToast.
     */
    void showToast(String s);

    void toCostDetail(Intent intent);
}
