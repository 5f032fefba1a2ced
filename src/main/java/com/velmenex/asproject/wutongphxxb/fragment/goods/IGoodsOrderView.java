/*
 * Covers what a goods order screen must do: refresh or add to lists, show an empty tip, set an
 * adapter, and show rob-order dialogs.
 */
package com.velmenex.asproject.wutongphxxb.fragment.goods;

import com.velmenex.asproject.wutongphxxb.IBaseView;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;

import java.util.List;

public interface IGoodsOrderView extends IBaseView {
    void setViewBack();
    /**
     * fragmentType comes first here but last in loadMore; keep each order.
     */
    void refreshData(int fragmentType,List<GoodsSource> dataList);
    void loadMore(List<GoodsSource> dataList,int fragmentType);
    void showNoData(String tip);
    /**
     * pagePosition is meant for the adapter constructor, where it selects the row icon rules.
     */
    void setAdapter(List<GoodsSource> dataList, int pagePosition);
    void setRecycleViewHeight();
    void showRobOrderQuoteDialog(GoodsSource goodsSource);
    void showRobOrderSuccess(GoodsSource goodsSource);
}
