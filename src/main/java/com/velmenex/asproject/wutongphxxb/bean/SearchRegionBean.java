/*
 * Pairs one region-search result string with the text to emphasize inside it; both fields are
 * plain Strings, set through the constructor or the setters.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 地区搜索的一条结果及要高亮的文字。
 */
public class SearchRegionBean implements Serializable {
    private String regionDetail;
    private String heightString;

    /**
     * No-argument constructor that leaves both fields null, for code that fills the bean through
     * the setters.
     */
    public SearchRegionBean() {
    }

    public SearchRegionBean(String regionDetail, String heightString) {
        this.regionDetail = regionDetail;
        this.heightString = heightString;
    }

    public String getRegionDetail() {
        return regionDetail;
    }

    public void setRegionDetail(String regionDetail) {
        this.regionDetail = regionDetail;
    }

    public String getHeightString() {
        return heightString;
    }

    public void setHeightString(String heightString) {
        this.heightString = heightString;
    }
}
