/*
 * Holds one order row as four strings, orderNumber, huoId, zhuangTai and time, each stored and
 * returned unchanged by its accessor pair. Even the ids are text, so leading zeros are kept and
 * nothing here parses them as numbers.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 我的订单。
 */
public class MyOrder implements Serializable {
    private String orderNumber;
    private String huoId;
    private String zhuangTai;
    private String time;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getHuoId() {
        return huoId;
    }

    public void setHuoId(String huoId) {
        this.huoId = huoId;
    }

    public String getZhuangTai() {
        return zhuangTai;
    }

    public void setZhuangTai(String zhuangTai) {
        this.zhuangTai = zhuangTai;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
