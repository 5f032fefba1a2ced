/*
 * Pairs a display name with an address; both start null and are stored unchanged, with no parsing
 * or validation in this class.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 登录页显示的协议名称和地址。
 */
public class RegisterProtocol implements Serializable {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
