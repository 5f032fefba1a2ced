/*
 * Two independent strings with no logic. Both start null, so a response that sets neither reads as
 * not sent under the rule in the class comment.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 短信验证码请求的结果：authCode 非空表示已发送，errorMsg 为失败原因。
 */
public class VerificationCodeBean implements Serializable {
    private String authCode;
    private String errorMsg;

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
