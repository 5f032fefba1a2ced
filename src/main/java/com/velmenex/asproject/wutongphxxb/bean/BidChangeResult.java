/*
 * Holds currentPx, toppx and recommendPx as ints, a tishi string and an allPXdata list of strings.
 * Ints never set read as 0 and the object fields as null. BidRankBean carries the same fields plus
 * hasMultipleUnread and pxData.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.util.List;

public class BidChangeResult {

    private int currentPx;
    private int toppx;
    private int recommendPx;
    private String tishi;
    private List<String> allPXdata;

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

    public List<String> getAllPXdata() {
        return allPXdata;
    }

    public void setAllPXdata(List<String> allPXdata) {
        this.allPXdata = allPXdata;
    }

}
