/*
 * Holds one named group of international area names, which SelectAreaInterAdapter shows as a title
 * above a four-column grid.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 一组国际地区名（热门城市、东南亚、美洲…），供国际地区选择页按组显示。
 */
public class AreaInter implements Serializable {
    private String areaType; //组名
    private String[] areaNames; //组内地区名

    public String getAreaType() {
        return areaType;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    /**
     * Returns the stored array itself; SelectAreaInterAdapter treats null as an empty group.
     */
    public String[] getAreaNames() {
        return areaNames;
    }

    public void setAreaNames(String[] areaNames) {
        this.areaNames = areaNames;
    }
}
