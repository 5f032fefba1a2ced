/*
 * Holds an upgrade type code and the text describing the update, both passed through the accessors
 * unchanged; a missing upgradetype reads as 0.
 */
package com.velmenex.asproject.wutongphxxb.bean;

public class UpdateAppResult {

    /**
     * upgradetype : 1
     * upgradecontent : 新增用户等级、积分、云市场专线推荐功能，优化用户体验
     */

    private int upgradetype;
    private String upgradecontent;

    public int getUpgradetype() {
        return upgradetype;
    }

    public void setUpgradetype(int upgradetype) {
        this.upgradetype = upgradetype;
    }

    public String getUpgradecontent() {
        return upgradecontent;
    }

    public void setUpgradecontent(String upgradecontent) {
        this.upgradecontent = upgradecontent;
    }
}
