/*
 * View contract for the goods-state screen, adding a message-alert switch to the base view.
 */
package com.velmenex.asproject.wutongphxxb.fragment.view;

import com.velmenex.asproject.wutongphxxb.IBaseView;

public interface IGoodStateView extends IBaseView {
    /**
     * 设置开启消息提示窗口
     */
    void setMsgAlert();

}
