/*
 * Holds the account name and password from a phone registration as two plain strings, each null
 * until its setter runs.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 手机号注册后返回的账号和密码。
 */
public class UserWithMobileBean implements Serializable {
    private String custName;
    private String custPass;

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getCustPass() {
        return custPass;
    }

    public void setCustPass(String custPass) {
        this.custPass = custPass;
    }
}
