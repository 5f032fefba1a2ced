/*
 * Carries the five strings needed to share a mini-program card: path, title, cover image, web page
 * address and description. It has no logic, each field stays null until its setter runs, and
 * Serializable lets the whole object be written out as one unit.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 微信小程序分享内容：小程序路径、标题、封面图、网页地址。
 */
public class ShareInfo implements Serializable {
    private String path;
    private String title;
    private String imgUrl;
    private String webUrl;
    private String description;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
