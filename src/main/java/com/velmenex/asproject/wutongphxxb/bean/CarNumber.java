/*
 * Serializable pair of a plate number and the owning customer id, each with a plain getter and
 * setter.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 用户的车牌号（AddData.ashx type=CarId）。
 */
public class CarNumber implements Serializable {
    private String carNo;
    /**
     * The customer id is an int, 0 until set.
     */
    private int cust_id;

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public int getCust_id() {
        return cust_id;
    }

    public void setCust_id(int cust_id) {
        this.cust_id = cust_id;
    }
}
