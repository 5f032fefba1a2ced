/*
 * Holds the list of ZxdtArea entries under lineArea. It stays null until set or parsed, and the
 * accessors pass the list itself.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;
import java.util.List;

/**添加省市查询结果*/

public class ZxdtAreaResult implements Serializable {

    private List<ZxdtArea> lineArea;

    public List<ZxdtArea> getLineArea() {
        return lineArea;
    }

    public void setLineArea(List<ZxdtArea> lineArea) {
        this.lineArea = lineArea;
    }

}
