package com.velmenex.asproject.wutongphxxb.aboutmine.IView;

import com.velmenex.asproject.wutongphxxb.IBaseView;
import com.velmenex.asproject.wutongphxxb.bean.CompanyAllImagesBean;

import java.util.List;

public interface IImageEditShowView extends IBaseView {
    /**
     * Presenters pass the other images as showList and the display images as imgsList.
     */
    void setAdapterData(List<CompanyAllImagesBean.DisplayImgsBean> showList,List<CompanyAllImagesBean.DisplayImgsBean> imgsList);
    void showNetWorkError();
    void showEmptyView(String reason);

    void uploadDeleteImgs();

    void finishSelfWithResult();
}
