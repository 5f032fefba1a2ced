/*
 * Carries four strings for a promotion request: the price text, the company name and address, and
 * the cozeBotId value. The price is kept as text rather than a number, and every field stays null
 * until its setter runs.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 推广获客：线路运价说明和公司信息，cozeBotId 为生成文案用的机器人。
 */
public class TghkAddLineBean implements Serializable {
    private String price;
    private String companyName;
    private String companyAddress;
    private String cozeBotId;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCozeBotId() {
        return cozeBotId;
    }

    public void setCozeBotId(String cozeBotId) {
        this.cozeBotId = cozeBotId;
    }
}
