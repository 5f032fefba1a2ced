/*
 * Serializable record for one bid route. It carries the origin and destination both as numeric
 * area ids and as province, city and county names, together with rank, bid amount and three flags.
 * Each private field has one getter and one setter that pass the value through without checks or
 * conversion.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 竞价管理中的一条线路：排名 paim、出价 px、状态 state（2 = 竞价已关闭）、remind 为 1 时可提醒加价。
 */
public class BidListResult implements Serializable {
    private int id; //线路ID
    /**
     * This is the numeric origin id. The same origin is also held as names in frompro, fromcity
     * and fromcounty, and nothing here keeps the two forms consistent.
     */
    private int fromAreaId;
    private int toAreaId;
    /**
     * Origin names run from province down to county, and each stays null until its setter is
     * called.
     */
    private String frompro;
    private String fromcity;
    private String fromcounty;
    /**
     * The destination name fields mirror the three origin fields above and are just as unchecked.
     */
    private String topro;
    private String tocity;
    private String tocounty;
    /**
     * The rank is a primitive int, so an unset rank reads as 0 rather than null.
     */
    private int paim; //当前排名
    /**
     * The amount is held as text, so any comparison or sum must parse it first. It is null until
     * set.
     */
    private String px; //出价（物流币）
    /**
     * This is an int flag, unlike isshow, which is a String flag. Compare each with the matching
     * type: 1 here, "1" there.
     */
    private int remind;
    /**
     * The state is compared as an int, for example 2, and never as text.
     */
    private int state;
    /**
     * Because this is a String, test it with "1".equals(isshow) rather than ==. A null value
     * simply fails that test.
     */
    private String isshow; //"1" 显示排名

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFromAreaId() {
        return fromAreaId;
    }

    public void setFromAreaId(int fromAreaId) {
        this.fromAreaId = fromAreaId;
    }

    public int getToAreaId() {
        return toAreaId;
    }

    public void setToAreaId(int toAreaId) {
        this.toAreaId = toAreaId;
    }

    public String getFrompro() {
        return frompro;
    }

    public void setFrompro(String frompro) {
        this.frompro = frompro;
    }

    public String getFromcity() {
        return fromcity;
    }

    public void setFromcity(String fromcity) {
        this.fromcity = fromcity;
    }

    public String getFromcounty() {
        return fromcounty;
    }

    public void setFromcounty(String fromcounty) {
        this.fromcounty = fromcounty;
    }

    public String getTopro() {
        return topro;
    }

    public void setTopro(String topro) {
        this.topro = topro;
    }

    public String getTocity() {
        return tocity;
    }

    public void setTocity(String tocity) {
        this.tocity = tocity;
    }

    public String getTocounty() {
        return tocounty;
    }

    public void setTocounty(String tocounty) {
        this.tocounty = tocounty;
    }

    public int getPaim() {
        return paim;
    }

    public void setPaim(int paim) {
        this.paim = paim;
    }

    public String getPx() {
        return px;
    }

    public void setPx(String px) {
        this.px = px;
    }

    public int getRemind() {
        return remind;
    }

    public void setRemind(int remind) {
        this.remind = remind;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getIsshow() {
        return isshow;
    }

    public void setIsshow(String isshow) {
        this.isshow = isshow;
    }
}
