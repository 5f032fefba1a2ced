/*
 * Result codes for the bid list and the actions a bid screen offers on an item chosen by its list
 * position.
 */
package com.velmenex.asproject.wutongphxxb.main.view;

public interface IBidView {
    /**
     * 数据状态常量
     */
    int GET_DATA_SUCCESS = 0;
    int GET_DATA_FAILED = 1;
    int DELETE_SUCCESS = 2;
    int DELETE_FAILED = 3;
    int EDIT_SUCCESS = 4;
    int OPEN_BID_FAILED = 6;
    int OPEN_BID_SUCCESS = 7;
    /**
     * Unlike the open pair, success takes the lower code here: 8 for success and 9 for failure.
     */
    int STOP_BID_FAILED = 9;
    int STOP_BID_SUCCESS = 8;
    int EDIT_FAILED_S = 15;
    int EDIT_FAILED_P = 16;

    /**
     * 初始化Adapter
     */
    void initAdapter();

    /**
     * 去详情
     */
    void toBidDetail(int position);

    /**
     * 删除
     */
    void delete(int position);

    /**
     * 启动竞价
     */
    void startBid(int position);

    /**
     * 停止竞价
     */
    void stopBid(int position);
}
