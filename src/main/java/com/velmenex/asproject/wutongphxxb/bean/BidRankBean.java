/*
 * Holds the same currentPx, toppx, recommendPx, tishi and allPXdata fields as BidChangeResult,
 * plus a second list pxData and a hasMultipleUnread flag.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.util.List;

public class BidRankBean {

    /**
     * The explicit false and 0 match Java's defaults, so an object with nothing set reads
     * hasMultipleUnread as false and currentPx as 0, just as toppx and recommendPx do implicitly.
     */
    private boolean hasMultipleUnread = false;
    private int currentPx = 0;
    private int toppx;
    private int recommendPx;
    private String tishi;

    /**
     * pxData and allPXdata are independent lists; neither is derived from the other and both are
     * null until set.
     */
    private List<String> pxData;
    private List<String> allPXdata;

    public boolean isHasMultipleUnread() {
        return hasMultipleUnread;
    }

    public void setHasMultipleUnread(boolean hasMultipleUnread) {
        this.hasMultipleUnread = hasMultipleUnread;
    }

    public int getCurrentPx() {
        return currentPx;
    }

    public void setCurrentPx(int currentPx) {
        this.currentPx = currentPx;
    }

    public int getToppx() {
        return toppx;
    }

    public void setToppx(int toppx) {
        this.toppx = toppx;
    }

    public int getRecommendPx() {
        return recommendPx;
    }

    public void setRecommendPx(int recommendPx) {
        this.recommendPx = recommendPx;
    }

    public String getTishi() {
        return tishi;
    }

    public void setTishi(String tishi) {
        this.tishi = tishi;
    }

    public List<String> getPxData() {
        return pxData;
    }

    public void setPxData(List<String> pxData) {
        this.pxData = pxData;
    }

    public List<String> getAllPXdata() {
        return allPXdata;
    }

    public void setAllPXdata(List<String> allPXdata) {
        this.allPXdata = allPXdata;
    }
}
