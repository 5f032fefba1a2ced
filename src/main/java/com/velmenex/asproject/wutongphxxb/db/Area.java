package com.velmenex.asproject.wutongphxxb.db;

import java.io.Serializable;

/**
 * One row of the area table _velmenex_area_town (see AreaDao): a county (xian) of a city (shi) of
 * a province (sheng), or a town of a county. A city itself is the row whose xian is "市辖区".
 * County rows carry their own id in areaId, town rows the id of their county. lat/lng are kept as
 * text. areaType, street, street_number, send and isNational are not columns: they are filled by
 * the code that builds an Area from a location, from a server list or for the pickers.
 */
public class Area implements Serializable {
    private int id;
    private String sheng;
    private String shi;
    private String xian;
    private String town;
    private String lat;
    private String lng;
    private String areaId;
    private String propy;
    private String citypy;
    private String areapy;
    private String townpy;
    private int division;

    /** 0 = the area of the current location */
    private int areaType;
    private String street;
    private String street_number;
    private int send;

    /** The "全国" (whole country) entry of the area pickers: id 0, no names. */
    public boolean isNational;

    public Area() {
    }

    public static Area newNational() {
        Area area = new Area();
        area.isNational = true;
        return area;
    }

    public Area(int id, String sheng, String shi, String xian, String town, String lat, String lng,
                String areaId, String propy, String citypy, String areapy, String townpy, int division) {
        this.id = id;
        this.sheng = sheng;
        this.shi = shi;
        this.xian = xian;
        this.town = town;
        this.lat = lat;
        this.lng = lng;
        this.areaId = areaId;
        this.propy = propy;
        this.citypy = citypy;
        this.areapy = areapy;
        this.townpy = townpy;
        this.division = division;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSheng() {
        return sheng;
    }

    public void setSheng(String sheng) {
        this.sheng = sheng;
    }

    public String getShi() {
        return shi;
    }

    public void setShi(String shi) {
        this.shi = shi;
    }

    public String getXian() {
        return xian;
    }

    public void setXian(String xian) {
        this.xian = xian;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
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

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getPropy() {
        return propy;
    }

    public void setPropy(String propy) {
        this.propy = propy;
    }

    public String getCitypy() {
        return citypy;
    }

    public void setCitypy(String citypy) {
        this.citypy = citypy;
    }

    public String getAreapy() {
        return areapy;
    }

    public void setAreapy(String areapy) {
        this.areapy = areapy;
    }

    public String getTownpy() {
        return townpy;
    }

    public void setTownpy(String townpy) {
        this.townpy = townpy;
    }

    public int getDivision() {
        return division;
    }

    public void setDivision(int division) {
        this.division = division;
    }

    public int getAreaType() {
        return areaType;
    }

    public void setAreaType(int areaType) {
        this.areaType = areaType;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreet_number() {
        return street_number;
    }

    public void setStreet_number(String street_number) {
        this.street_number = street_number;
    }

    public int getSend() {
        return send;
    }

    public void setSend(int send) {
        this.send = send;
    }
}
