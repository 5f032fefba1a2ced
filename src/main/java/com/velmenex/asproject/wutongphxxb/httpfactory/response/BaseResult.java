package com.velmenex.asproject.wutongphxxb.httpfactory.response;

/**
 * Envelope of every Retrofit answer. The android host answers {ret, msg, data}; the webapi host
 * answers {status, detail, data, token}. code is not part of the JSON: BaseCallback stores the
 * HTTP status code there.
 */
public class BaseResult<T> {
    private int code;
    private int ret;
    private String msg;
    private int status;
    private String detail;
    private T data;
    private Token token;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Token getToken() {
        return token;
    }

    public void setToken(Token token) {
        this.token = token;
    }

    /**
     * Login answers carry the bearer token here.
     */
    public static class Token {
        private String access_token;

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }
    }
}
