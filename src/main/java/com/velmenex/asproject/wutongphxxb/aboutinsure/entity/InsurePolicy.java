/*
 * Turns one JSON object from the policy list into a policy record whose fields can be changed from
 * outside only through parsePolicy, since there are no setters and the getters hand the values
 * back unchanged. Every value except the premium stays a string, so amounts and dates keep the
 * server's formatting.
 */
package com.velmenex.asproject.wutongphxxb.aboutinsure.entity;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 保单（getapplicationlist.ashx 返回数组的一项）。attchUrl 为保单 PDF 地址，未出单时为空。
 */
public class InsurePolicy implements Serializable {
    private String applicationId; //投保单号
    private String policyNo; //保单号
    private String insComName; //保险公司
    private String goodsName; //货物名称
    private String invoiceAmt; //保险金额
    private double premium; //保费
    private String startDate; //起保日期
    private String endDate; //终保日期
    private String status; //保单状态
    private String attchUrl; //保单文件地址

    /**
     * 缺少的键取 0 或空串。
     */
    public static InsurePolicy parsePolicy(JSONObject json) {
        // Starts from a fresh instance, so each call yields an independent object.
        InsurePolicy o = new InsurePolicy();
        o.applicationId = json.optString("applicationId", "");
        o.policyNo = json.optString("policyNo", "");
        o.insComName = json.optString("insComName", "");
        // The goods name is read from the "description" key, not from a "goodsName" key.
        o.goodsName = json.optString("description", "");
        o.invoiceAmt = json.optString("invoiceAmt", "");
        // The premium is the only value parsed as a number; a value that cannot be read as a
        // double also falls back to 0.
        o.premium = json.optDouble("premium", 0);
        o.startDate = json.optString("startDate", "");
        o.endDate = json.optString("endDate", "");
        o.status = json.optString("status", "");
        o.attchUrl = json.optString("attchUrl", "");
        return o;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public String getInsComName() {
        return insComName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getInvoiceAmt() {
        return invoiceAmt;
    }

    public double getPremium() {
        return premium;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStatus() {
        return status;
    }

    public String getAttchUrl() {
        return attchUrl;
    }
}
