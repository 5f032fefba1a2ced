/*
 * Describes one cell in a region picker. It carries the names of the province, city and county
 * levels alongside the cell's own name, plus two identifiers and the two integer codes defined in
 * the class comment. The selected flag is kept beside the server data, and isSelected and
 * getSelected both read that same field.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 地区选择格子。selectRank 0 省、1 市、2 县、3 乡镇；send 为 1 时该县已发布过（按需置灰）；
 * areaID 为地区编码，id 为地区库行号；selected 只在界面上使用。
 */
public class SelectAreaBean implements Serializable {
    private String name;
    private String province;
    private String city;
    private String county;
    private String areaID;
    private String id;
    /**
     * Primitive int, so an unset rank reads 0, which is the province level.
     */
    private int selectRank;
    /**
     * Primitive int that defaults to 0, so an unset cell is not flagged as published.
     */
    private int send;
    /**
     * Starts as false for every new cell.
     */
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getAreaID() {
        return areaID;
    }

    public void setAreaID(String areaID) {
        this.areaID = areaID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSelectRank() {
        return selectRank;
    }

    public void setSelectRank(int selectRank) {
        this.selectRank = selectRank;
    }

    public int getSend() {
        return send;
    }

    public void setSend(int send) {
        this.send = send;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Same flag as isSelected(), for Kotlin code that reads the property as `selected`.
     */
    public boolean getSelected() {
        return selected;
    }
}
