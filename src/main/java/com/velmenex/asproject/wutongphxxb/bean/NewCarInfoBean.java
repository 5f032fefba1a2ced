/*
 * Serializable holder for a single int CarID, which reads 0 until set.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

public class NewCarInfoBean implements Serializable {

    private int CarID;

    public int getCarID() {
        return CarID;
    }

    public void setCarID(int CarID) {
        this.CarID = CarID;
    }
}
