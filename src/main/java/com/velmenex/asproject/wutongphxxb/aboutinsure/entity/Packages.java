/*
 * Holds one packaging option as a mutable bean: each field has a plain getter and setter with no
 * checks or defaults, so an unset int reads 0 and an unset String reads null. Entries form a tree
 * only through parentId matching another entry's c_key.
 */
package com.velmenex.asproject.wutongphxxb.aboutinsure.entity;

import java.io.Serializable;

/**
 * 包装方式：c_key 为代码，c_value 为名称；parentId 为上级的 c_key（一级为 "0"），planId 为险种。
 */
public class Packages implements Serializable {
    private int id;
    private String c_key;
    private String c_value;
    private String parentId;
    private int planId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getC_key() {
        return c_key;
    }

    public void setC_key(String c_key) {
        this.c_key = c_key;
    }

    public String getC_value() {
        return c_value;
    }

    public void setC_value(String c_value) {
        this.c_value = c_value;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }
}
