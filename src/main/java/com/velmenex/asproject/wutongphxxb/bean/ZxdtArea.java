/*
 * Serializable record of an area that can be chosen for publishing. It holds the names of four
 * levels (province, city, area and town), each alongside its matching _Py string, plus two numeric
 * ids and the send flag. Nothing is parsed here; every field is set through its setter, and
 * strings stay null and numbers 0 until then.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 专线动态可发布的地区（含拼音）。send 为 1 表示已发布过。
 */
public class ZxdtArea implements Serializable {
    private int id;
    private String province;
    private String city;
    private String area;
    private String town;
    /**
     * Separate from id: both are plain ints set independently, and nothing here ties one to the
     * other.
     */
    private int area_id;
    private String pro_Py;
    private String city_Py;
    private String area_Py;
    private String town_Py;
    /**
     * An int, not a boolean, and 0 when never set, so only an explicit 1 reads as already
     * published.
     */
    private int send;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getPro_Py() {
        return pro_Py;
    }

    public void setPro_Py(String pro_Py) {
        this.pro_Py = pro_Py;
    }

    public String getCity_Py() {
        return city_Py;
    }

    public void setCity_Py(String city_Py) {
        this.city_Py = city_Py;
    }

    public String getArea_Py() {
        return area_Py;
    }

    public void setArea_Py(String area_Py) {
        this.area_Py = area_Py;
    }

    public String getTown_Py() {
        return town_Py;
    }

    public void setTown_Py(String town_Py) {
        this.town_Py = town_Py;
    }

    public int getSend() {
        return send;
    }

    public void setSend(int send) {
        this.send = send;
    }
}
