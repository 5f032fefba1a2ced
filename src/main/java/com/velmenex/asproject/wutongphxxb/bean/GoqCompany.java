/*
 * Holds one company entry as a plain mutable bean of fourteen private fields, each with a getter
 * and setter that store or return the value unchanged, with no validation, defaults or derived
 * values. Ints read 0 and Strings read null until set. Since every field is an int or a String,
 * Java serialization writes out the whole instance.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 物流/快递公司名录（本地表 _velmenex_goqcompany 的一行）。
 */
public class GoqCompany implements Serializable {
    private int id;
    private String name;
    /**
     * type, status and canDisplay are raw ints with no constants defined here, so their meanings
     * are fixed by whoever reads or writes them.
     */
    private int type;
    private String cName; //名称首字母
    private String category;
    private int status;
    private int canDisplay;
    private String url;
    private String contacts;
    private String contactsTel;
    private String remark;
    private int cust_id;
    /**
     * time is kept as text; this class neither parses nor checks its format.
     */
    private String time;
    private int user_add; //用户添加 1

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The pair is named getcName/setcName so that JavaBeans naming maps it to the property cName
     * rather than CName.
     */
    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCanDisplay() {
        return canDisplay;
    }

    public void setCanDisplay(int canDisplay) {
        this.canDisplay = canDisplay;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getContactsTel() {
        return contactsTel;
    }

    public void setContactsTel(String contactsTel) {
        this.contactsTel = contactsTel;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getCust_id() {
        return cust_id;
    }

    public void setCust_id(int cust_id) {
        this.cust_id = cust_id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getUser_add() {
        return user_add;
    }

    public void setUser_add(int user_add) {
        this.user_add = user_add;
    }
}
