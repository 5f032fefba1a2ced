package com.velmenex.asproject.wutongphxxb.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Values stay strings as the server sends them. Serializable lets the bean be passed in an Intent
 * or Bundle.
 */
public class SpeLineMaxBidPushBean implements Serializable {

    /**
     * tishi : 您今天累计发布了2次专线…
     * toppx : 15
     * currentPx : 7
     */

    private String tishi;
    private String toppx;
    /*推荐报价*/
    @SerializedName(value = "currentPx",alternate = "recommendPx")
    private String currentPx;

    public String getToppx() {
        return toppx;
    }

    public void setToppx(String toppx) {
        this.toppx = toppx;
    }

    /**
     * Gson fills currentPx from either the currentPx or the recommendPx key, so this getter serves
     * both response shapes.
     */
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
