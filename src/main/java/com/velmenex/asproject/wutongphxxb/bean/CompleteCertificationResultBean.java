/*
 * Holds a single state string, kept as raw text with no validation and null until set.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 提交认证资料后的认证状态。
 */
public class CompleteCertificationResultBean implements Serializable {
    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
