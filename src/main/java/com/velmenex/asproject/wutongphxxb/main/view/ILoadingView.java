/*
 * View contract extending IBaseView: countdown text via setTvCount, advert setup and show/hide
 * with a URL and isVideo flag, onward navigation, and unCancelDialog.
 */
package com.velmenex.asproject.wutongphxxb.main.view;

import com.velmenex.asproject.wutongphxxb.IBaseView;
import com.velmenex.asproject.wutongphxxb.view.SampleDialog;

public interface ILoadingView extends IBaseView {
    void setTvCount(String time);

    void finish();

    void toMainActivity();

    void setAdvertShow();

    void showAdverts();

    void hideAdverts();

    void setIvAdvert(String url, boolean isVideo);
    void unCancelDialog(String title ,String content, int type, String tvOne, String tvTwo, SampleDialog.OnClickListener listener);
}
