/*
 * Describes a route's two ends, each with an Area object, an address string, a contact and a
 * phone, plus a lng/lat pair. It can travel both through Gson, using the annotated keys, and
 * through Java serialization. Every value is plain state reached through getters and setters, and
 * nothing is derived.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import com.google.gson.annotations.SerializedName;
import com.velmenex.asproject.wutongphxxb.db.Area;

import java.io.Serializable;

/**
 * 线路信息
 */

@SuppressWarnings("all")
public class AreaInfo implements Serializable {
    /** 发货地xiangxi地址*/
    @SerializedName(value = "fromAddress")
    private String fromAddress;
    /** 收货地xiangxi地址*/
    @SerializedName(value = "toAddress")
    private String toAddress;
    /** 发货地*/
    @SerializedName(value = "fromArea")
    private Area fromArea;
    /** 收货地*/
    @SerializedName(value = "toArea")
    private Area toArea;
    /** 发货人*/
    @SerializedName(value = "fromAreaContact")
    private String fromAreaContact;
    /** 发货电话*/
    @SerializedName(value = "fromAreaPhone")
    private String fromAreaPhone;

    /** 收货人*/
    @SerializedName(value = "toAreaContact")
    private String toAreaContact;
    /** 收货电话*/
    @SerializedName(value = "toAreaPhone")
    private String toAreaPhone;
    /**
     * lng and lat are kept as strings, not numbers, so callers parse them before any arithmetic,
     * and a missing key leaves them null.
     */
    @SerializedName(value = "lng")
    private String lng;
    @SerializedName(value = "lat")
    private String lat;



    /**
     * Java serialization of this object also writes the two Area fields, so it fails with
     * NotSerializableException unless Area is serializable or those fields are null. No
     * serialVersionUID is declared, so changing the fields changes the computed one and stops
     * older serialized copies from being read.
     */
    public Area getFromArea() {
        return fromArea;
    }

    public void setFromArea(Area fromArea) {
        this.fromArea = fromArea;
    }

    public String getFromAreaContact() {
        return fromAreaContact;
    }

    public void setFromAreaContact(String fromAreaContact) {
        this.fromAreaContact = fromAreaContact;
    }

    public String getFromAreaPhone() {
        return fromAreaPhone;
    }

    public void setFromAreaPhone(String fromAreaPhone) {
        this.fromAreaPhone = fromAreaPhone;
    }

    public Area getToArea() {
        return toArea;
    }

    public void setToArea(Area toArea) {
        this.toArea = toArea;
    }

    public String getToAreaContact() {
        return toAreaContact;
    }

    public void setToAreaContact(String toAreaContact) {
        this.toAreaContact = toAreaContact;
    }

    public String getToAreaPhone() {
        return toAreaPhone;
    }

    public void setToAreaPhone(String toAreaPhone) {
        this.toAreaPhone = toAreaPhone;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }
}
