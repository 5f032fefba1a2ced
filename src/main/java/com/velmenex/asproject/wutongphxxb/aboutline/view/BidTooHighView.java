/*
 * Besides the IBaseView methods, declares initAdapter, which hands the screen its BidNotifyBean
 * list, and turnToManager.
 */
package com.velmenex.asproject.wutongphxxb.aboutline.view;

import com.velmenex.asproject.wutongphxxb.IBaseView;
import com.velmenex.asproject.wutongphxxb.bean.BidNotifyBean;

import java.util.List;

/**
 * 竞标过高提示页面 view
 */
public interface BidTooHighView extends IBaseView {
    void turnToManager();

    void initAdapter(List<BidNotifyBean> dataList);
}
