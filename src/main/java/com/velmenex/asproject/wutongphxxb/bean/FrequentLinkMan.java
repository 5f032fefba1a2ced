/*
 * Contact record filled either by Gson, where the annotation maps the JSON key "default" onto
 * isDefault, or by the static parser from an org.json JSONObject. Both paths read the same keys.
 * The parser gives "" for any missing text key and "0" for a missing default, while Gson leaves
 * absent fields null. Code that reads these fields therefore sees different empties depending on
 * which path built the object.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import org.json.JSONObject;

/**
 * 常用联系人（发货 From / 收货 To）。area 为地区ID文本；isDefault "1" 为默认联系人，收发时键名为 "default"。
 */
public class FrequentLinkMan implements Serializable {
    private String id;
    private String name;
    private String phone;
    private String area;
    private String address;
    private String addressRemark;
    private String lat;
    private String lng;
    /**
     * Needed because default is a reserved word in Java and cannot be a field name.
     */
    @SerializedName("default")
    private String isDefault;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressRemark() {
        return addressRemark;
    }

    public void setAddressRemark(String addressRemark) {
        this.addressRemark = addressRemark;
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

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * Reads one contact of the AddData2.ashx type=Contacts list.
     */
    public static FrequentLinkMan parser(JSONObject json) {
        FrequentLinkMan linkMan = new FrequentLinkMan();
        // Stays a String even when the JSON holds a number, e.g. 42 becomes "42".
        linkMan.setId(json.optString("id", ""));
        linkMan.setName(json.optString("name", ""));
        linkMan.setPhone(json.optString("phone", ""));
        linkMan.setArea(json.optString("area", ""));
        linkMan.setAddress(json.optString("address", ""));
        linkMan.setAddressRemark(json.optString("addressRemark", ""));
        // lat and lng stay text and are "" when missing, so parse them before any map use.
        linkMan.setLat(json.optString("lat", ""));
        linkMan.setLng(json.optString("lng", ""));
        // A missing flag falls back to "0" rather than "1", so a list with no flags has no default
        // contact.
        linkMan.setIsDefault(json.optString("default", "0"));
        return linkMan;
    }
}
