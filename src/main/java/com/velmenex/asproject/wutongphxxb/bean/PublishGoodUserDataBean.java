/*
 * Public fields with no accessors; Gson builds each JSON key from the field name, so renaming a
 * field changes the key the page receives.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 交给发货网页的用户数据（Gson 转成 JSON，字段直接读写）。
 */
public class PublishGoodUserDataBean implements Serializable {
    public String custName;
    public int custID;
    public int userType;
    public String versionName;
    public boolean identifyisshow;
    public boolean identifyisclose;
    public String accesstoken;
    public String password;
    public String passwordHash;
    public boolean isShowGuide;
}
