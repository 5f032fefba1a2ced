/*
 * Serializable holder for the WeChat Pay order fields, one private String per field with a plain
 * getter and setter each. Nothing is parsed, checked or defaulted here, so every field stays null
 * until its setter is called, and the timestamp is kept as text rather than as a number.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 微信支付下单结果。
 */
public class WXOrderBean implements Serializable {
    private String partnerid;
    private String prepayid;
    /**
     * Java reserves the word package, so this field cannot carry that name; its accessors are
     * getPackageValue and setPackageValue.
     */
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;
    private String out_trade_no;

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }
}
