/*
 * Pairs a dbversion string with a url string, both plain text, so any version comparison must
 * parse dbversion itself.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 地区数据库版本。
 */
public class DataBaseVersionBean implements Serializable {
    private String dbversion;
    private String url;

    public String getDbversion() {
        return dbversion;
    }

    public void setDbversion(String dbversion) {
        this.dbversion = dbversion;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
