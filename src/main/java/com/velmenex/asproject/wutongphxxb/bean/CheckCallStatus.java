/*
 * Serializable wrapper around one boolean callstatus flag, which reads false until set because it
 * is a primitive.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 能否直接拨打货主电话。
 */
public class CheckCallStatus implements Serializable {
    private boolean callstatus;

    public boolean isCallstatus() {
        return callstatus;
    }

    public void setCallstatus(boolean callstatus) {
        this.callstatus = callstatus;
    }
}
