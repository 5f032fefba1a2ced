/*
 * Holds one tracking record of a shipment as two text fields, time and context, stored and
 * returned unchanged; time is not parsed here.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 快递单的一条跟踪记录。
 */
public class HuoDan implements Serializable {
    private String time;
    private String context;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
