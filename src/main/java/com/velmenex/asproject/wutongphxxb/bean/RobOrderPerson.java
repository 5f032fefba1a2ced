/*
 * Holds one person who grabbed an order, with every value kept as a String, including the quoted
 * price and time. The class only stores and returns values and contains no parsing, conversion or
 * checks.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 抢单人（ManageData.ashx type=qiangDanRen）。
 */
public class RobOrderPerson implements Serializable {
    /**
     * The IDs are Strings, so equality between two of them is text equality.
     */
    private String qdHuiyuanID;
    private String goodsId;
    private String qdCheID;
    private String qdKind;
    private String qdTel;
    private String qdName;
    /**
     * Stored as text. Nothing here confirms it is numeric, so it must be parsed before quotes are
     * compared.
     */
    private String qdPrice; //报价
    /**
     * Held as text, with no date parsing.
     */
    private String qdTime;

    public String getQdHuiyuanID() {
        return qdHuiyuanID;
    }

    public void setQdHuiyuanID(String qdHuiyuanID) {
        this.qdHuiyuanID = qdHuiyuanID;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getQdCheID() {
        return qdCheID;
    }

    public void setQdCheID(String qdCheID) {
        this.qdCheID = qdCheID;
    }

    public String getQdKind() {
        return qdKind;
    }

    public void setQdKind(String qdKind) {
        this.qdKind = qdKind;
    }

    public String getQdTel() {
        return qdTel;
    }

    public void setQdTel(String qdTel) {
        this.qdTel = qdTel;
    }

    public String getQdName() {
        return qdName;
    }

    public void setQdName(String qdName) {
        this.qdName = qdName;
    }

    public String getQdPrice() {
        return qdPrice;
    }

    public void setQdPrice(String qdPrice) {
        this.qdPrice = qdPrice;
    }

    public String getQdTime() {
        return qdTime;
    }

    public void setQdTime(String qdTime) {
        this.qdTime = qdTime;
    }
}
