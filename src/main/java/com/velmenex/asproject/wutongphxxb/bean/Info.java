/*
 * Holds the outcome of an ID card check as three strings, state, name and idCard, each stored and
 * returned unchanged; callers compare state against the matching value themselves.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 身份证核验结果，state 为 "一致" 表示姓名与号码相符。
 */
public class Info implements Serializable {
    private String state;
    private String name;
    private String idCard;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
