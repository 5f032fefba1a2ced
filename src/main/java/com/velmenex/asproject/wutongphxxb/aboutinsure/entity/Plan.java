/*
 * Mutable bean for one insurance plan with a plain getter and setter per field; nothing is
 * validated, unset ints read 0 and the unset name reads null.
 */
package com.velmenex.asproject.wutongphxxb.aboutinsure.entity;

import java.io.Serializable;

/**
 * 险种：planId 为险种编号，name 为险种名称（与 insName* 字符串相同），kind 为险种类别。
 */
public class Plan implements Serializable {
    private int planId;
    private String name;
    private int kind;

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }
}
