/*
 * Holds one saved account as an int id, a name, password text and an int auto-login flag, each
 * stored and returned unchanged.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 保存在本机的登录账号（prefs "LocalUserList" 中的 Gson 文本）。auto_login 1 = 自动登录。
 */
public class LocalUser implements Serializable {
    /**
     * Gson matches JSON keys to these field names, so renaming a field, auto_login included,
     * leaves that value unread in lists saved before the rename.
     */
    private int userId;
    private String userName;
    private String userPwd;
    private int auto_login;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public int getAuto_login() {
        return auto_login;
    }

    public void setAuto_login(int auto_login) {
        this.auto_login = auto_login;
    }
}
