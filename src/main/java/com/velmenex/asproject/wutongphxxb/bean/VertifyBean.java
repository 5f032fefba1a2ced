/*
 * Holds the publish-permission result as three booleans plus a message string.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 发布专线前的权限检查（FbzxVerification.ashx）：能否发布、优先、竞价，msg 为不能时的提示。
 */
public class VertifyBean implements Serializable {
    /**
     * All three flags are primitive booleans that default to false, so a flag missing from the
     * response reads as not allowed.
     */
    private boolean verify;
    private boolean priority;
    private boolean bidding;
    private String msg;

    public boolean isVerify() {
        return verify;
    }

    public void setVerify(boolean verify) {
        this.verify = verify;
    }

    public boolean isPriority() {
        return priority;
    }

    public void setPriority(boolean priority) {
        this.priority = priority;
    }

    public boolean isBidding() {
        return bidding;
    }

    public void setBidding(boolean bidding) {
        this.bidding = bidding;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
