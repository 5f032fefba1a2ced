package com.velmenex.asproject.wutongphxxb.main.view;

import com.velmenex.asproject.wutongphxxb.IBaseView;
import com.velmenex.asproject.wutongphxxb.view.SampleDialog;

/**
 * Screen contract driven by its presenter. setIvAdvert takes a URL and whether it points to a
 * video.
 */
public interface ILoadingView extends IBaseView {
    void setTvCount(String s1);

    void finish();

    void toMainActivity();

    void setAdvertShow();

    void showAdverts();

    void hideAdverts();

    void setIvAdvert(String url, boolean isVideo);
    void unCancelDialog(String title ,String cancel, int gravity, String text, String with, SampleDialog.OnClickListener onClickListener);
}
