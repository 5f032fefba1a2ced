/*
 * Serializable holder for three long counters, present_px, px and sendpx, each exposed by a getter
 * and setter that do no validation.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

public class LoginQianDao implements Serializable {

    /**
     * 当日签到获取的星币
     */

    private long present_px;
    /**
     * 总获得星币
     */
    private long px;

    /**
     * Like the other two counters it is a long and reads 0 until set.
     */
    private long sendpx;

    public long getPresent_px() {
        return present_px;
    }

    public void setPresent_px(long present_px) {
        this.present_px = present_px;
    }

    public long getPx() {
        return px;
    }

    public void setPx(long px) {
        this.px = px;
    }

    public long getSendpx() {
        return sendpx;
    }

    public void setSendpx(long sendpx) {
        this.sendpx = sendpx;
    }
}
