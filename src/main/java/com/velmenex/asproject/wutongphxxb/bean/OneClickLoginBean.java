/*
 * Serializable holder for one int, newuser; an unset value reads 0, which lines up with the field
 * comment's treatment of absent and 0 as the same.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 一键登录bean
 */

public class OneClickLoginBean implements Serializable {
    /**
     * 注册类页面（注册页面/异步注册页面）需要展示我是谁选择界面，需要的接口字符串 1：需要；没有该字段或者0不需要
     */
    private int newuser;

    public int getNewuser() {
        return newuser;
    }

    public void setNewuser(int newuser) {
        this.newuser = newuser;
    }
}
