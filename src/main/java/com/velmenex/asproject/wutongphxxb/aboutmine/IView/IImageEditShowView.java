/*
 * Callbacks that ImageEditShowPresenter drives: list data, network error, an empty state that can
 * carry a failure reason, and the signals sent after display images are updated or images are
 * deleted.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine.IView;

import com.velmenex.asproject.wutongphxxb.IBaseView;
import com.velmenex.asproject.wutongphxxb.bean.CompanyAllImagesBean;

import java.util.List;

public interface IImageEditShowView extends IBaseView {
    /**
     * Presenters pass the other images first and the display images second.
     */
    void setAdapterData(List<CompanyAllImagesBean.DisplayImgsBean> otherImgs,List<CompanyAllImagesBean.DisplayImgsBean> displayImgs);
    void showNetWorkError();
    /**
     * The reason can be an empty string when there is simply no data.
     */
    void showEmptyView(String reason);

    void uploadDeleteImgs();

    void finishSelfWithResult();
}
