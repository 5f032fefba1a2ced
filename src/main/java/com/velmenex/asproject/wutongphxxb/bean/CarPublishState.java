/*
 * Serializable reply holding a state code and a message, both Strings that pass through unchanged.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 发布/修改车源被拒时的回复：state "1" 已达发布上限，"2" 重复发布。
 */
public class CarPublishState implements Serializable {
    /**
     * Compare the code as text, for example "1".equals(state). A null state matches no code.
     */
    private String state;
    private String message;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
