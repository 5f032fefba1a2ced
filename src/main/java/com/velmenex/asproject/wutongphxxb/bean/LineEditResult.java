/*
 * Holds one dedicated line with its current rates: an int id, an origin and a destination each
 * split into three text parts, a heavy and a light goods rate each with its own unit, and an
 * update time. Every accessor stores or returns its value unchanged.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 带当日运价的专线。
 */
public class LineEditResult implements Serializable {
    /**
     * id is an int, so an unset bean reads 0.
     */
    private int id;
    private String frompro;
    private String fromcity;
    private String fromcounty;
    private String topro;
    private String tocity;
    private String tocounty;
    /**
     * Rates are strings, not numbers, so any arithmetic needs a parse first, and the caller must
     * handle a blank or non-numeric value; each rate is read together with the unit field that
     * follows it.
     */
    private String heavyGoodsRate;
    private String heavyGoodsUnit;
    private String lightGoodsRate;
    private String lightGoodsUnit;
    /**
     * updateTime is plain text; no format is parsed or checked here.
     */
    private String updateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getHeavyGoodsRate() {
        return heavyGoodsRate;
    }

    public void setHeavyGoodsRate(String heavyGoodsRate) {
        this.heavyGoodsRate = heavyGoodsRate;
    }

    public String getHeavyGoodsUnit() {
        return heavyGoodsUnit;
    }

    public void setHeavyGoodsUnit(String heavyGoodsUnit) {
        this.heavyGoodsUnit = heavyGoodsUnit;
    }

    public String getLightGoodsRate() {
        return lightGoodsRate;
    }

    public void setLightGoodsRate(String lightGoodsRate) {
        this.lightGoodsRate = lightGoodsRate;
    }

    public String getLightGoodsUnit() {
        return lightGoodsUnit;
    }

    public void setLightGoodsUnit(String lightGoodsUnit) {
        this.lightGoodsUnit = lightGoodsUnit;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
