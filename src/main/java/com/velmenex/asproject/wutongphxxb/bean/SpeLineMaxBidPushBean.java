/*
 * Holds a reply with a prompt text, a top value and a current value, all as strings, plus two
 * string lists and a flag; Gson fills currentPx from either the key currentPx or the key
 * recommendPx.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SpeLineMaxBidPushBean implements Serializable {

    /**
     * tishi : 您今天累计发布了2次专线…
     * toppx : 15
     * currentPx : 7
     */

    private String tishi;
    /**
     * Numbers such as 15 stay strings here, so any numeric comparison needs parsing first.
     */
    private String toppx;
    /*推荐报价*/
    @SerializedName(value = "currentPx",alternate = "recommendPx")
    private String currentPx;
    /* 排名数据：BidDetailActivity 把本对象转成 BidRankBean 画排名图 */
    private List<String> pxData;
    private List<String> allPXdata;
    private boolean hasMultipleUnread;

    public String getToppx() {
        return toppx;
    }

    public void setToppx(String toppx) {
        this.toppx = toppx;
    }

    public String getCurrentPx() {
        return currentPx;
    }

    public void setCurrentPx(String currentPx) {
        this.currentPx = currentPx;
    }

    public String getTishi() {
        return tishi;
    }

    public void setTishi(String tishi) {
        this.tishi = tishi;
    }
}
