/*
 * Serializable record of one vehicle on the map, with identifiers and area ids as ints, vehicle
 * attributes and location as strings, and two flags, isOften and isVip. Because lat and lng are
 * text, callers convert them to numbers before placing a marker. The int fields read 0 when unset,
 * so a missing id cannot be told apart from a real 0.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 地图上的车源（/202/api/TruckDriverLine/GetCarByMap）。
 */
public class DiTuNewCheYuan implements Serializable {
    private int id;
    private int custId;
    private String chehao;
    /**
     * Text here, whereas CheChangNormalResult holds chechang as a double, so matching the two
     * needs parsing.
     */
    private String chechang;
    private String chexing;
    private String zaizhong;
    private String huicheng; //回程车/本地车
    private String csheng; //常驻省
    private String cshi;
    private String cxian;
    private String suichelianxiren;
    private String suichedianhua;
    /**
     * Callers parse lat and lng, e.g. Double.parseDouble("30.5") gives 30.5; a null value makes
     * that call throw NullPointerException, and an empty one NumberFormatException.
     */
    private String lat;
    private String lng;
    /**
     * An int code rather than a boolean, so it is read by its numeric value and is 0 when unset.
     */
    private int isOften;
    /**
     * The getter for this boolean is isIsVip and the setter is setIsVip, both derived from the
     * field name as written.
     */
    private boolean isVip;
    /**
     * Area ids are ints that read 0 when unset.
     */
    private int fromareaId;
    private int toareaId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCustId() {
        return custId;
    }

    public void setCustId(int custId) {
        this.custId = custId;
    }

    public String getChehao() {
        return chehao;
    }

    public void setChehao(String chehao) {
        this.chehao = chehao;
    }

    public String getChechang() {
        return chechang;
    }

    public void setChechang(String chechang) {
        this.chechang = chechang;
    }

    public String getChexing() {
        return chexing;
    }

    public void setChexing(String chexing) {
        this.chexing = chexing;
    }

    public String getZaizhong() {
        return zaizhong;
    }

    public void setZaizhong(String zaizhong) {
        this.zaizhong = zaizhong;
    }

    public String getHuicheng() {
        return huicheng;
    }

    public void setHuicheng(String huicheng) {
        this.huicheng = huicheng;
    }

    public String getCsheng() {
        return csheng;
    }

    public void setCsheng(String csheng) {
        this.csheng = csheng;
    }

    public String getCshi() {
        return cshi;
    }

    public void setCshi(String cshi) {
        this.cshi = cshi;
    }

    public String getCxian() {
        return cxian;
    }

    public void setCxian(String cxian) {
        this.cxian = cxian;
    }

    public String getSuichelianxiren() {
        return suichelianxiren;
    }

    public void setSuichelianxiren(String suichelianxiren) {
        this.suichelianxiren = suichelianxiren;
    }

    public String getSuichedianhua() {
        return suichedianhua;
    }

    public void setSuichedianhua(String suichedianhua) {
        this.suichedianhua = suichedianhua;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public int getIsOften() {
        return isOften;
    }

    public void setIsOften(int isOften) {
        this.isOften = isOften;
    }

    public boolean isIsVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public int getFromareaId() {
        return fromareaId;
    }

    public void setFromareaId(int fromareaId) {
        this.fromareaId = fromareaId;
    }

    public int getToareaId() {
        return toareaId;
    }

    public void setToareaId(int toareaId) {
        this.toareaId = toareaId;
    }
}
