/*
 * Serializable holder for one bound phone number, its id and an int edit flag. Each value passes
 * through its getter and setter unchanged.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 绑定的电话号码。isedit 为 1 是注册手机号（不可修改），0 为可修改的第二个号码。
 */
public class BindTelResult implements Serializable {
    private int id;
    private String phone;
    /**
     * The flag is stored as an int, so compare it directly against 1 or 0, not against a string.
     */
    private int isedit;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getIsedit() {
        return isedit;
    }

    public void setIsedit(int isedit) {
        this.isedit = isedit;
    }
}
