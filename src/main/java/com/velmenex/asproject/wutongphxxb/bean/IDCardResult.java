/*
 * Wraps an ID card check reply: result is the query status as text, and info is the nested Info
 * with the outcome, null until set.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 身份证核验（ComServer.ashx type=IDcard）：result "0" 为查询成功，info 为核验结果。
 */
public class IDCardResult implements Serializable {
    private String result;
    private Info info;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }
}
