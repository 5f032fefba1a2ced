/*
 * Serializable holder for one charge record. The amount, text, IP and time are Strings and the
 * blacklist flag is an int, and every setter stores its value unchanged.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 一次竞价扣费的明细。text 形如 "说明：内容"；ismsd 为 1 表示该 IP 已在黑名单。
 */
public class BidRecordDetailResult implements Serializable {
    private String px;
    /**
     * The setter stores the whole text. No splitting at the colon into label and content happens
     * in this class.
     */
    private String text;
    private String ip;
    private String time;
    /**
     * A new instance holds 0 here, so an unset flag reads as not equal to 1.
     */
    private int ismsd;

    public String getPx() {
        return px;
    }

    public void setPx(String px) {
        this.px = px;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getIsmsd() {
        return ismsd;
    }

    public void setIsmsd(int ismsd) {
        this.ismsd = ismsd;
    }
}
