/*
 * Serializable record of one logistics outlet, built from a server JSON object by parseWebsite,
 * which copies each key into the field of the same name through the setters. Absent text keys
 * become empty strings and absent number keys become 0, so the fields it fills never end up null.
 * sheng, shi and xian are not read from the JSON and stay null until they are set.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流网点（PostData.ashx type=4）。colorType 1..3 为地图标记颜色；sheng/shi/xian 由调用方按 area 填写。
 */
public class WebSite implements Serializable {
    private int websiteId;
    private String websiteName;
    private String company;
    private String lianxiren;
    private String phone;
    private String mobilephone;
    private String chuanzhen;
    private String address;
    private int area;
    private String sheng;
    private String shi;
    private String xian;
    /**
     * Coordinates are kept as text exactly as sent, and parseWebsite stores an empty string when a
     * key is absent, so code that converts them to numbers must handle the empty case.
     */
    private String lat;
    private String lng;
    private int colorType;

    public int getWebsiteId() {
        return websiteId;
    }

    public void setWebsiteId(int websiteId) {
        this.websiteId = websiteId;
    }

    public String getWebsiteName() {
        return websiteName;
    }

    public void setWebsiteName(String websiteName) {
        this.websiteName = websiteName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getLianxiren() {
        return lianxiren;
    }

    public void setLianxiren(String lianxiren) {
        this.lianxiren = lianxiren;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getChuanzhen() {
        return chuanzhen;
    }

    public void setChuanzhen(String chuanzhen) {
        this.chuanzhen = chuanzhen;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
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

    public int getColorType() {
        return colorType;
    }

    public void setColorType(int colorType) {
        this.colorType = colorType;
    }

    /**
     * Each opt call falls back to its default instead of throwing, so a missing or mistyped key
     * never stops parsing. For {"websiteId":"12","colorType":"x"}, websiteId becomes 12 because a
     * numeric string is converted, and colorType becomes 0, which lies outside the 1..3 marker
     * range. Every text field of that input becomes an empty string.
     */
    public static WebSite parseWebsite(JSONObject json) throws JSONException {
        WebSite site = new WebSite();
        site.setWebsiteId(json.optInt("websiteId", 0));
        site.setWebsiteName(json.optString("websiteName", ""));
        site.setCompany(json.optString("company", ""));
        site.setLianxiren(json.optString("lianxiren", ""));
        site.setPhone(json.optString("phone", ""));
        site.setMobilephone(json.optString("mobilephone", ""));
        site.setChuanzhen(json.optString("chuanzhen", ""));
        site.setAddress(json.optString("address", ""));
        site.setArea(json.optInt("area", 0));
        site.setLat(json.optString("lat", ""));
        site.setLng(json.optString("lng", ""));
        site.setColorType(json.optInt("colorType", 0));
        return site;
    }
}
