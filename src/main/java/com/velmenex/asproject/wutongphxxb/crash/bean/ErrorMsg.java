package com.velmenex.asproject.wutongphxxb.crash.bean;

import java.io.Serializable;

/**
 * An error or feedback report sent to the server: where it happened (url), what happened (msg),
 * the device id (imei), when (time) and who sent it (sender).
 */
public class ErrorMsg implements Serializable {
    private String url;
    private String msg;
    private String imei;
    private String time;
    private String sender;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }
}
