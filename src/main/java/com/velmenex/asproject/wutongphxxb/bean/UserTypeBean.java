/*
 * Holds two user codes; custkind is a String while userType is an int, so test the first with
 * equals and the second with ==.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

public class UserTypeBean implements Serializable {
    private String custkind; //1货主和中介，2货车
    private int userType; //1普通货主，10运输公司，9资讯部、业务部、货源部人员，6中介公司

    public String getCustkind() {
        return custkind;
    }

    public void setCustkind(String custkind) {
        this.custkind = custkind;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
