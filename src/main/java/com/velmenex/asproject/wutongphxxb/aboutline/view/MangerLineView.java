package com.velmenex.asproject.wutongphxxb.aboutline.view;

import com.velmenex.asproject.wutongphxxb.IBaseView;
import com.velmenex.asproject.wutongphxxb.bean.SpeLine;

import java.util.List;

/**
 * 说明:管理线路页面View
 */

public interface MangerLineView extends IBaseView{
    /**
     * 设置界面刷新
     */
   void  notifyPriorView(int state);

    /**
     * 跳转竞标页面
     */
   void jumpBidActivity(int position);

    void showInternetErr();

   void  showNoDataHint();

   /**
    * Redeclares the IBaseView method with the same signature.
    */
   @Override
   void dismissNoDataHint();
    /**
     * 刷新适配器
     * @param isLoadMore
     * @param dataList
     */
   void notifyRecyclerView(boolean isLoadMore, List<SpeLine> dataList );
    /**
     * isClear decides whether the current list is dropped first.
     */
    void notifyReFreshList(boolean isClear, List<SpeLine> dataList );
    void notifyDeleteRecyclerview();

    void  showBidTip(boolean isTip);

}
