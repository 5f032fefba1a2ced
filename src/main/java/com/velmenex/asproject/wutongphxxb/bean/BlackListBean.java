/*
 * Serializable holder for one blacklist entry: an int id and four String fields for phone, name,
 * content and time. All are exposed through plain getters and setters with no validation.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 黑名单查询结果。
 */
public class BlackListBean implements Serializable {
    private int id;
    private String phone;
    private String name;
    private String content;
    /**
     * The time stays as the text received. No parsing or format rule is applied here.
     */
    private String time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
