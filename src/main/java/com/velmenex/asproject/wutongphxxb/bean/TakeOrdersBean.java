/*
 * Holds the outcome of taking an order as two strings, the order id and a message, both null until
 * set.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 接单结果。
 */
public class TakeOrdersBean implements Serializable {
    private String orderId;
    private String msg;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
