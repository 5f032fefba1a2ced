/*
 * Holds five int values, two location beans and three strings behind plain accessors. from and to
 * use SpeLine's nested FromBean and ToBean types, not Bidding's, so the two classes' location
 * beans cannot be swapped for each other.
 */
package com.velmenex.asproject.wutongphxxb.bean;

public class BidNotifyBean {

    private int currentPX;
    private int downPX;
    private int lineID;
    private int pxNum;
    private int lineState;
    private SpeLine.FromBean from;
    private SpeLine.ToBean to;
    /**
     * The "0" initializer runs on construction, so an object built with new, or by a mapper that
     * calls the no-argument constructor, reports "0" rather than null when the key is absent;
     * setting null explicitly still stores null.
     */
    private String fromArea="0";
    private String toArea="0";
    /**
     * pushKind has no initializer and stays null until set.
     */
    private String pushKind;


    public SpeLine.FromBean getFrom() {
        return from;
    }

    public void setFrom(SpeLine.FromBean from) {
        this.from = from;
    }

    public SpeLine.ToBean getTo() {
        return to;
    }

    public void setTo(SpeLine.ToBean to) {
        this.to = to;
    }

    public int getCurrentPX() {
        return currentPX;
    }

    public void setCurrentPX(int currentPX) {
        this.currentPX = currentPX;
    }

    public int getDownPX() {
        return downPX;
    }

    public void setDownPX(int downPX) {
        this.downPX = downPX;
    }

    public int getLineID() {
        return lineID;
    }

    public void setLineID(int lineID) {
        this.lineID = lineID;
    }

    public int getPxNum() {
        return pxNum;
    }

    public void setPxNum(int pxNum) {
        this.pxNum = pxNum;
    }

    public int getLineState() {
        return lineState;
    }

    public void setLineState(int lineState) {
        this.lineState = lineState;
    }

    public String getFromArea() {
        return fromArea;
    }

    public void setFromArea(String fromArea) {
        this.fromArea = fromArea;
    }

    public String getToArea() {
        return toArea;
    }

    public void setToArea(String toArea) {
        this.toArea = toArea;
    }

    public String getPushKind() {
        return pushKind;
    }

    public void setPushKind(String pushKind) {
        this.pushKind = pushKind;
    }
}
