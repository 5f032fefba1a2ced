/*
 * Holds the activity notice for the line edit page: an int state, message text, button text, and
 * begin and end dates kept as strings.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 线路编辑页的活动提示。state 决定提示样式，begin_time/end_time 为 yyyy-MM-dd。
 */
public class LineEditNoteResult implements Serializable {
    private int state;
    private String msg;
    private String btn_msg;
    /**
     * Because the yyyy-MM-dd form is fixed-width and zero-padded, two such strings compare in date
     * order with plain string comparison; nothing here parses them.
     */
    private String begin_time;
    private String end_time;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getBtn_msg() {
        return btn_msg;
    }

    public void setBtn_msg(String btn_msg) {
        this.btn_msg = btn_msg;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
