/*
 * Feeds a goods-source list screen: showData, firstLoadMore and loadMore each take the same
 * ListDTO list. Separate calls signal a network error, no more data or no data. setFromArea passes
 * an Area.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood.view;

import com.velmenex.asproject.wutongphxxb.IBaseView;
import com.velmenex.asproject.wutongphxxb.bean.GoodsNewSource;
import com.velmenex.asproject.wutongphxxb.db.Area;

import java.util.List;

public interface IGoodSourceListView extends IBaseView {
    void showInternetErr();

    void firstLoadMore(List<GoodsNewSource.ListDTO> newSources);

    void showData(List<GoodsNewSource.ListDTO> newSources);

    void loadMore(List<GoodsNewSource.ListDTO> newSources);

    void showNoMoreData();

    void showNoDataHint();

    void setViewBack();

    void setFromArea(Area fromArea);
}
