/*
 * Serializable record of an article handed to the editing page: two ids, a title, the HTML body
 * and an image, all kept as Strings. Numeric ids from other records must be converted to text
 * before they are set here.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 交给文章编辑网页的专线动态（fastjson）。
 */
public class ZxdtResult implements Serializable {
    private String id;
    private String zxdtId;
    private String title;
    private String html;
    private String img;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getZxdtId() {
        return zxdtId;
    }

    public void setZxdtId(String zxdtId) {
        this.zxdtId = zxdtId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
