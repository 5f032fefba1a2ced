/*
 * Carries the two phone fields only; the cell-first fallback is not done here, so callers check
 * cell themselves before using phone.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 货源状态检查结果里的货主电话：cell 为空时用 phone。
 */
public class HuoStateBean implements Serializable {
    private String cell;
    private String phone;

    public String getCell() {
        return cell;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
