/*
 * Holds one viewer of a posted goods source: who they are, where they are and when they looked.
 * Every field is a String that starts null and is stored unchanged. The underscored field names
 * carry into the accessors, such as getCust_kind.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 查看过我的货源的人。verify 为认证状态。
 */
public class ScanDetailBean implements Serializable {
    /**
     * Even this kind code is a String, so comparisons against it are text comparisons.
     */
    private String cust_kind;
    private String contact;
    private String cell;
    private String com_name;
    /**
     * Kept as raw text; this class does not map it to any status value.
     */
    private String verify;
    private String pro;
    private String city;
    private String county;
    /**
     * Stored as text, with no date parsing.
     */
    private String time;
    private String car_type;

    public String getCust_kind() {
        return cust_kind;
    }

    public void setCust_kind(String cust_kind) {
        this.cust_kind = cust_kind;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getCell() {
        return cell;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }

    public String getCom_name() {
        return com_name;
    }

    public void setCom_name(String com_name) {
        this.com_name = com_name;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public String getPro() {
        return pro;
    }

    public void setPro(String pro) {
        this.pro = pro;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }
}
