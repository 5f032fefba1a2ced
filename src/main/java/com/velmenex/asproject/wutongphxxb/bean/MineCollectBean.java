/*
 * Holds a per-user summary of string states, a VIP flag and several int counts, read and written
 * through plain accessors. The int fields read 0 and the String fields read null until set, so a
 * summary that was never filled looks like a real zero count.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

public class MineCollectBean implements Serializable {

    private String renzhengType;
    private String shimingState;
    /**
     * A field-based mapper such as Gson matches the JSON key isVip here, while the accessor pair
     * isVip()/setVip() follows the bean property name vip.
     */
    private boolean isVip;
    /**
     * Kept as a String even though the nearby counts are ints, so any arithmetic on it needs
     * parsing first.
     */
    private String scoreAll;
    private int vipYear;
    /**
     * Stored as raw text; nothing here parses or checks its format.
     */
    private String closeVipTime;
    private int collectCount;
    private int infoCount;
    private int couponNum;
    private String tip;
    /**
     * An int that reads 0 when never set, which cannot be told apart from a real value of 0.
     */
    private int vipSurplusDays;
    private int couponBlockCount;

    public String getScoreAll() {
        return scoreAll;
    }

    public void setScoreAll(String scoreAll) {
        this.scoreAll = scoreAll;
    }

    public String getShimingState() {
        return shimingState;
    }

    public void setShimingState(String shimingState) {
        this.shimingState = shimingState;
    }

    public String getRenzhengType() {
        return renzhengType;
    }

    public void setRenzhengType(String renzhengType) {
        this.renzhengType = renzhengType;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public int getVipYear() {
        return vipYear;
    }

    public void setVipYear(int vipYear) {
        this.vipYear = vipYear;
    }

    public String getCloseVipTime() {
        return closeVipTime;
    }

    public void setCloseVipTime(String closeVipTime) {
        this.closeVipTime = closeVipTime;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getVipSurplusDays() {
        return vipSurplusDays;
    }

    public void setVipSurplusDays(int vipSurplusDays) {
        this.vipSurplusDays = vipSurplusDays;
    }

    public int getCouponBlockCount() {
        return couponBlockCount;
    }

    public void setCouponBlockCount(int couponBlockCount) {
        this.couponBlockCount = couponBlockCount;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public int getInfoCount() {
        return infoCount;
    }

    public void setInfoCount(int infoCount) {
        this.infoCount = infoCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }
}
