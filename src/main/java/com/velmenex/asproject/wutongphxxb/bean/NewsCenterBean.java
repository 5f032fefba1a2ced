/*
 * Serializable top-level holder for the same three strings that NewsCenter.BaseMsg carries. It has
 * an implicit no-arg constructor, so it can be created or deserialised without an enclosing
 * instance.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

public class NewsCenterBean implements Serializable {
    private String kind;
    private String topTitle;
    private String topReaded;

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public String getTopReaded() {
        return topReaded;
    }

    public void setTopReaded(String topReaded) {
        this.topReaded = topReaded;
    }
}
