/*
 * Serializable price row that stores chechang as a double and lowprice as text, so any formatting
 * or parsing of the price is left to the caller.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 某车长的整车参考价：lowprice 为最低合理报价。
 */
public class CheChangNormalResult implements Serializable {
    /**
     * Primitive double, so it reads 0.0 until set.
     */
    private double chechang;
    private String lowprice;

    public double getChechang() {
        return chechang;
    }

    public void setChechang(double chechang) {
        this.chechang = chechang;
    }

    public String getLowprice() {
        return lowprice;
    }

    public void setLowprice(String lowprice) {
        this.lowprice = lowprice;
    }
}
