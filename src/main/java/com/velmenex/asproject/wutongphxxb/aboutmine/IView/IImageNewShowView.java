/*
 * Callbacks for a paged image list: setAdapterData fills the first page, loadMoreData receives
 * later pages' other images, plus error and empty states.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine.IView;

import com.velmenex.asproject.wutongphxxb.IBaseView;
import com.velmenex.asproject.wutongphxxb.bean.CompanyAllImagesBean;

import java.util.List;

public interface IImageNewShowView extends IBaseView{
    void setAdapterData(List<CompanyAllImagesBean.DisplayImgsBean> showList,List<CompanyAllImagesBean.DisplayImgsBean> imgsList);
    void loadMoreData(List<CompanyAllImagesBean.DisplayImgsBean> imgsList);
    void showNetWorkError();
    void showEmptyView();
}
