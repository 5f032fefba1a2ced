/*
 * Holds a login check result: an error message, a registered flag and an int user type, each read
 * and written through plain accessors with no checks.
 */
package com.velmenex.asproject.wutongphxxb.bean;

public class LoginCheckBean {
    private String errorMsg;
    private boolean hasRegistered;
    /**
     * Reads 0 until set, so an unset type cannot be told apart from a real 0.
     */
    private int userType;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isHasRegistered() {
        return hasRegistered;
    }

    public void setHasRegistered(boolean hasRegistered) {
        this.hasRegistered = hasRegistered;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
