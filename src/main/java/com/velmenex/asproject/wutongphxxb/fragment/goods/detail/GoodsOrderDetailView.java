/*
 * Screen contract the goods order detail presenter drives: initviews takes a state string, with
 * "-1" for unavailable orders, while initData, robSuccessState and iFinish fill, update or close
 * it.
 */
package com.velmenex.asproject.wutongphxxb.fragment.goods.detail;

import com.velmenex.asproject.wutongphxxb.IBaseView;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;

public interface GoodsOrderDetailView extends IBaseView {

    void initviews(String jsonFromNet);
    void iFinish();

    void initData(GoodsSource goodsSource);

    void showRobOrderSuccess(GoodsSource goodsSource);

    void robSuccessState();

    void setOrderCallTimeShow(boolean isShow);
    void setOrderCallTimeText(String timeText);

    void getGoodSourceFailed();
}
