/*
 * Serializable row of an international goods listing with an int id and state, origin and
 * destination each split into a nation and a city, weight and tiJi as doubles, and descriptive
 * strings. Unlike the other goods beans, weight and volume are numeric, so arithmetic works
 * directly, but the unit comes only from the separate weightUnit text.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 我发布的国际货源。state -2 = 已承运；type 为货物计量单位类型，trantype 为运输方式。
 */
public class GoodsNationSource implements Serializable {
    private int id;
    /**
     * Test it with state == -2; the unset default 0 is a different value and so never counts as
     * carried.
     */
    private int state;
    private String fromNation;
    private String fromCity;
    private String toNation;
    private String toCity;
    /**
     * Both weight and tiJi read 0.0 when absent, and printing one gives e.g. "12.0" rather than
     * "12" unless it is formatted.
     */
    private double weight;
    private double tiJi;
    private String weightUnit;
    private String goodsName;
    private String type;
    private String trantype;
    /**
     * Kept as text with no parsing, so ordering by it is string ordering.
     */
    private String updatetime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getFromNation() {
        return fromNation;
    }

    public void setFromNation(String fromNation) {
        this.fromNation = fromNation;
    }

    public String getFromCity() {
        return fromCity;
    }

    public void setFromCity(String fromCity) {
        this.fromCity = fromCity;
    }

    public String getToNation() {
        return toNation;
    }

    public void setToNation(String toNation) {
        this.toNation = toNation;
    }

    public String getToCity() {
        return toCity;
    }

    public void setToCity(String toCity) {
        this.toCity = toCity;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getTiJi() {
        return tiJi;
    }

    public void setTiJi(double tiJi) {
        this.tiJi = tiJi;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTrantype() {
        return trantype;
    }

    public void setTrantype(String trantype) {
        this.trantype = trantype;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }
}
